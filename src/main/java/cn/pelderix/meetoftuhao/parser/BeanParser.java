/*
 * Converts JSON objects from server responses into the app's bean objects: users, appointments,
 * dynamics, goods, themes, places, VIP offers, messaging and call data. Each response shape has
 * its own static method, and the class holds no instance state. JSON keys are passed through
 * StringDecoder or Strings calls, so the key text is not visible in the source. Most methods
 * create a fresh bean and copy fields with org.json opt getters. Where isNull reports a missing
 * value, they use a decoded default or a fixed number, and paged responses fill a PageList with
 * the items and a next page, cursor or key. applyUserData instead writes into
 * MyApplication.currentUser and MyApplication.userDataConfig and saves them, and parseUpdateInfo
 * writes one value to Prefs.
 */
package cn.pelderix.meetoftuhao.parser;

import android.net.Uri;
import android.text.TextUtils;

import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.Strings;
import cn.pelderix.meetoftuhao.bean.Ad;
import cn.pelderix.meetoftuhao.bean.Agora;
import cn.pelderix.meetoftuhao.bean.AppointmentDetail;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.bean.AppointmentSummary;
import cn.pelderix.meetoftuhao.bean.CityDate;
import cn.pelderix.meetoftuhao.bean.Comments;
import cn.pelderix.meetoftuhao.bean.CoordinateBounds;
import cn.pelderix.meetoftuhao.bean.DateTheme;
import cn.pelderix.meetoftuhao.bean.DateThemeDetail;
import cn.pelderix.meetoftuhao.bean.DateThemePush;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.DynamicComment;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.Greet;
import cn.pelderix.meetoftuhao.bean.Home;
import cn.pelderix.meetoftuhao.bean.HomeDynamicList;
import cn.pelderix.meetoftuhao.bean.HotPlace;
import cn.pelderix.meetoftuhao.bean.Interest;
import cn.pelderix.meetoftuhao.bean.InterestList;
import cn.pelderix.meetoftuhao.bean.KeyValuePair;
import cn.pelderix.meetoftuhao.bean.LongContentSection;
import cn.pelderix.meetoftuhao.bean.MessageExtra;
import cn.pelderix.meetoftuhao.bean.Notice;
import cn.pelderix.meetoftuhao.bean.PayTag;
import cn.pelderix.meetoftuhao.bean.PersonalHome;
import cn.pelderix.meetoftuhao.bean.PhoneBillName;
import cn.pelderix.meetoftuhao.bean.Pic;
import cn.pelderix.meetoftuhao.bean.Present;
import cn.pelderix.meetoftuhao.bean.Privileges;
import cn.pelderix.meetoftuhao.bean.QuestionOption;
import cn.pelderix.meetoftuhao.bean.RecommendPlace;
import cn.pelderix.meetoftuhao.bean.ReplyData;
import cn.pelderix.meetoftuhao.bean.ReplyMessage;
import cn.pelderix.meetoftuhao.bean.Sign;
import cn.pelderix.meetoftuhao.bean.SignLog;
import cn.pelderix.meetoftuhao.bean.SingleTheme;
import cn.pelderix.meetoftuhao.bean.TextPair;
import cn.pelderix.meetoftuhao.bean.ThemeList;
import cn.pelderix.meetoftuhao.bean.Topic;
import cn.pelderix.meetoftuhao.bean.TopicList;
import cn.pelderix.meetoftuhao.bean.Topics;
import cn.pelderix.meetoftuhao.bean.UpdateInfo;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.bean.UserCashCoupon;
import cn.pelderix.meetoftuhao.bean.UserDataConfig;
import cn.pelderix.meetoftuhao.bean.Video;
import cn.pelderix.meetoftuhao.bean.Vip;
import cn.pelderix.meetoftuhao.bean.VipTag;
import cn.pelderix.meetoftuhao.bean.WantGo;
import cn.pelderix.meetoftuhao.module.dynamic.bean.MultiPictureBean;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.UmengStatsUtil;

import frame.base.bean.PageList;
import frame.util.Logger;
import frame.util.Prefs;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeanParser {
	// Returns the string stored under the key, or null when it is missing or JSON null.
	private static String getStringValue(JSONObject jobj, String key) {
		// Checking isNull first means a missing key or JSON null gives null, not the empty string
		// optString would return. Because the key is known to exist when getString runs, getString
		// returns a non-string value such as a number as its text form. Any JSONException is
		// swallowed and also ends in the null return below.
		try {
			if (!jobj.isNull(key)) {
				return jobj.getString(key);
			}
		} catch (JSONException e) {
		}
		return null;
	}

	// Same as getStringValue: the string under the key, or null.
	private static String optStringOrNull(JSONObject jobj, String key) {
		// Callers such as parsePersonalHome and parsePayTagList use this where a missing text
		// value must stay null instead of becoming the empty string that optString gives.
		return getStringValue(jobj, key);
	}

	/**
	 * Builds a User from a nested user object plus a goods array that sits beside that object in
	 * the same response. Returns null when the user key is missing or JSON null. Otherwise numeric
	 * fields take the org.json defaults for absent values (0 for ints and longs, NaN for doubles)
	 * unless a branch below substitutes another value.
	 */
	public static User parseUser2(JSONObject jobj) {
		User result = null;
		if (jobj.isNull(StringDecoder.decode(""))) {
			// Callers must check for null: this early return is the only path that yields no User.
			return null;
		}	
		JSONObject node = jobj.optJSONObject(StringDecoder.decode(""));
		// The User is created only after the presence check, so every later setter works on a
		// fresh object.
		result = new User();
		result.setUserId(node.optLong(StringDecoder.decode("")));
		// Nickname goes through getStringValue, so it stays null when missing, while most other
		// text fields below use optString and become the empty string.
		result.setNickname(getStringValue(node, StringDecoder.decode("")));
		
		// Gender is copied only when present, so a missing value leaves whatever the User
		// constructor sets.
		if (!node.isNull(StringDecoder.decode("")))
			result.setGender(node.optInt(StringDecoder.decode("")));
		// Debug log of one string field; it reads the value a second time and has no effect on the
		// result.
		Logger.log(StringDecoder.decode(""),StringDecoder.decode("")+getStringValue(node, StringDecoder.decode("")));
		result.setAvatarUrl(getStringValue(node, StringDecoder.decode("")));
		result.setSignature(getStringValue(node, StringDecoder.decode("")));
		// optDouble returns NaN for a missing or non-numeric value. That case and JSON null both
		// fall back to a decoded constant parsed with Double.valueOf, so 30.5 is kept while an
		// unreadable value is replaced by the fallback.
		if (node.isNull(StringDecoder.decode("")) || Double.isNaN(node.optDouble(StringDecoder.decode("")))) {
			result.setLatitude(Double.valueOf(StringDecoder.decode("")));
		} else {
			result.setLatitude(node.optDouble(StringDecoder.decode("")));
		}

		// Longitude follows the same rule as latitude: isNull or NaN selects the decoded fallback,
		// anything else keeps the server value.
		if (node.isNull(StringDecoder.decode("")) || Double.isNaN(node.optDouble(StringDecoder.decode("")))) {
			result.setLongitude(Double.valueOf(StringDecoder.decode("")));
		} else {
			result.setLongitude(node.optDouble(StringDecoder.decode("")));
		}

		// optString never returns null; a missing key gives the empty string, so these text fields
		// can be used without null checks.
		result.setProvince(node.optString(StringDecoder.decode("")));
		result.setCity(node.optString(StringDecoder.decode("")));
		result.setAge(node.optInt(StringDecoder.decode("")));
		result.setVipLevel(node.optInt(StringDecoder.decode("")));
		// Status becomes 0 when its key is missing or null, so the setter always receives a number
		// here.
		if (!node.isNull(StringDecoder.decode("")))
			result.setStatus(node.optInt(StringDecoder.decode("")));
		else
			result.setStatus(0);
		
		
		// A level of 0 is raised to 1. optInt also returns 0 for a missing or non-numeric value,
		// so those cases become 1 as well, while a level of 3 stays 3.
		if (node.optInt(StringDecoder.decode("")) == 0)
			result.setLevel(1);
		else
			result.setLevel(node.optInt(StringDecoder.decode("")));
		// These counts use plain optInt, so an absent count is stored as 0 with no distinction
		// from a real zero.
		result.setFollowCount(node.optInt(StringDecoder.decode("")));
		result.setFansCount(node.optInt(StringDecoder.decode("")));
		result.setPhotoCount(node.optInt(StringDecoder.decode("")));
		
		// Balance and income are set only when present. Otherwise the User keeps its own defaults
		// rather than the NaN that optDouble would give.
		if (!node.isNull(StringDecoder.decode("")))
			result.setBalance(node.optDouble(StringDecoder.decode("")));
		if (!node.isNull(StringDecoder.decode("")))
			result.setIncome(node.optDouble(StringDecoder.decode("")));

		result.setProfession(node.optString(StringDecoder.decode("")));
		result.setInterests(node.optString(StringDecoder.decode("")));
		result.setEducation(node.optString(StringDecoder.decode("")));
		result.setMaritalStatus(node.optString(StringDecoder.decode("")));
		result.setIntroduction(node.optString(StringDecoder.decode("")));
		result.setCharm(node.optInt(StringDecoder.decode("")));
		// Times are read as longs; a missing time becomes 0.
		result.setRegisterTime(node.optLong(StringDecoder.decode("")));
		result.setLastLoginTime(node.optLong(StringDecoder.decode("")));
		result.setVipExpireTime(node.optLong(StringDecoder.decode("")));
		result.setUpdateTime(node.optLong(StringDecoder.decode("")));
		result.setBirthday(node.optLong(StringDecoder.decode("")));

		result.setStatus(node.optInt(StringDecoder.decode("")));
		result.setOnlineState(node.optInt(StringDecoder.decode("")));
		// Account uses optString, so it is the empty string rather than null when absent.
		result.setAccount(node.optString(StringDecoder.decode("")));
		// The goods array comes from the outer object passed in, not from the nested user node.
		JSONArray goodsNodes = jobj.optJSONArray(StringDecoder.decode(""));
		// A map is always set on the user, empty when the goods array is missing, null, not an
		// array or of length zero.
		ConcurrentHashMap<Integer, Goods> goodsMap = new ConcurrentHashMap<Integer, Goods>();
		if (goodsNodes != null && goodsNodes.length() > 0) {
			// The length is read once into cnt, and elements are visited in array order.
			for (int i = 0, cnt = goodsNodes.length(); i < cnt; i++) {
				JSONObject goodsNode = goodsNodes.optJSONObject(i);
				Goods goods = new Goods();
				goods.setId(goodsNode.optLong(StringDecoder.decode("")));
				goods.setName(goodsNode.optString(StringDecoder.decode("")));
				goods.setImageUrl(goodsNode.optString(StringDecoder.decode("")));
				goods.setType(goodsNode.optInt(StringDecoder.decode("")));
				goods.setPrice(goodsNode.optInt(StringDecoder.decode("")));
				goods.setCount(goodsNode.optInt(StringDecoder.decode("")));
				goods.setDays(goodsNode.optInt(StringDecoder.decode("")));
				goods.setState(goodsNode.optInt(StringDecoder.decode("")));
				goods.setSort(goodsNode.optInt(StringDecoder.decode("")));
				// Discount falls back to the decoded constant when the key is missing or null;
				// otherwise optDouble gives the server value.
				if (goodsNode.isNull(StringDecoder.decode(""))) {
					goods.setDiscount(Double.valueOf(StringDecoder.decode("")));
				} else {
					goods.setDiscount(goodsNode.optDouble(StringDecoder.decode("")));
				}
				
				// Entries are keyed by the value getCategory() returns for this Goods.
				// ConcurrentHashMap.put replaces an existing entry, so two goods with the same key
				// leave only the later one in the map.
				goodsMap.put(goods.getCategory(), goods);
			}
		}
		result.setGoodsMap(goodsMap);
		return result;
	}

	/**
	 * Builds a CityDate from a list of appointments, each with an owner object. When the list key
	 * is missing or null, the CityDate comes back without appointments or paging set. Paging is
	 * set only when the has-more flag is true, as the current page plus one, so page 2 gives next
	 * page 3.
	 */
	@SuppressWarnings("Duplicates")
	public static CityDate parseCityDate(JSONObject jobj){
		CityDate cd=new CityDate();
		// A raw ArrayList is assigned to the typed list; only AppointmentMessage objects are added
		// to it.
		List<AppointmentMessage> appointmentMessages=new ArrayList();
		if (!jobj.isNull(StringDecoder.decode(""))){
			JSONArray nodes = jobj.optJSONArray(StringDecoder.decode(""));
			for(int i=0;i<nodes.length();i++) {
				JSONObject node = nodes.optJSONObject(i);
				AppointmentMessage appointmentMessage = new AppointmentMessage();
				// A new User is made for each appointment and holds the owner's fields.
				User user=new User();
				appointmentMessage.setStatus(node.optInt(StringDecoder.decode("")));
				appointmentMessage.setTitle(node.optString(StringDecoder.decode("")));
				appointmentMessage.setPayType(node.optInt(StringDecoder.decode("")));
				// Cost falls back to the decoded constant on a missing or null value, the same
				// rule used for other money fields in this class.
				if (node.isNull(StringDecoder.decode(""))) {
					appointmentMessage.setCost(Double.valueOf(StringDecoder.decode("")));
				} else {
					appointmentMessage.setCost(node.optDouble(StringDecoder.decode("")));
				}
				appointmentMessage.setAddress(node.optString(StringDecoder.decode("")));
				appointmentMessage.setDescription(node.optString(StringDecoder.decode("")));
				appointmentMessage.setCreateTime(node.optLong(StringDecoder.decode("")));
				appointmentMessage.setId(node.optLong(StringDecoder.decode("")));
				appointmentMessage.setAppointTime(node.optString(StringDecoder.decode("")));
				appointmentMessage.setThemeName(node.optString(StringDecoder.decode("")));
				appointmentMessage.setJoinCount(node.optInt(StringDecoder.decode("")));
				appointmentMessage.setPeopleLimit(node.optInt(StringDecoder.decode("")));
				appointmentMessage.setObjectGender(node.optInt(StringDecoder.decode("")));
				appointmentMessage.setThemeType(node.optInt(StringDecoder.decode("")));
				appointmentMessage.setCheckState(node.optInt(StringDecoder.decode("")));
				appointmentMessage.setImageUrl(node.optString(StringDecoder.decode("")));
				appointmentMessage.setViewCount(node.optInt(StringDecoder.decode("")));
				appointmentMessage.setCommentCount(node.optInt(StringDecoder.decode("")));
				// Reward amount has no fallback, so a missing value is stored as NaN.
				appointmentMessage.setRewardAmount(node.optDouble(StringDecoder.decode("")));
				// Remark is copied only when present; otherwise the appointment keeps its own
				// default.
				if (!node.isNull(StringDecoder.decode("")))
					appointmentMessage.setRemark(node.optString(StringDecoder.decode("")));
				appointmentMessage.setType(node.optInt(StringDecoder.decode("")));
				// The owner details come from a nested object, but the owner's distance is read
				// from the appointment node itself.
				JSONObject owner_node=node.optJSONObject(StringDecoder.decode(""));
                // A missing or null distance uses the decoded fallback instead of NaN.
                if (node.isNull(StringDecoder.decode("")))
                    user.setDistance(Double.valueOf(StringDecoder.decode("")));
                else
				    user.setDistance(node.optDouble(StringDecoder.decode("")));
				user.setAvatarUrl(owner_node.optString(StringDecoder.decode("")));
				user.setSignature(owner_node.optString(StringDecoder.decode("")));
				user.setNickname(owner_node.optString(StringDecoder.decode("")));
				user.setUserId(owner_node.optLong(StringDecoder.decode("")));
				user.setCharm(owner_node.optInt(StringDecoder.decode("")));
				user.setGender(owner_node.optInt(StringDecoder.decode("")));
				user.setPhotoCount(owner_node.optInt(StringDecoder.decode("")));
				user.setStatus(owner_node.optInt(StringDecoder.decode("")));
				user.setLevel(owner_node.optInt(StringDecoder.decode("")));
				user.setVipLevel(owner_node.optInt(StringDecoder.decode("")));
				appointmentMessage.setUser(user);
				appointmentMessages.add(appointmentMessage);
			}
			// Appointments are set once the loop finishes, still inside the presence check.
			cd.setAppointments(appointmentMessages);
			// optBoolean with false as fallback means paging stays unset unless the server sends a
			// true flag.
			if(jobj.optBoolean(StringDecoder.decode(""),false)){
				cd.setNextPage(jobj.optInt(StringDecoder.decode(""))+1);
				cd.setHasMore(true);
			}
		}
		return cd;
	}

	/**
	 * Reads the same appointment-and-owner layout as parseCityDate into a PageList backed by a
	 * Vector. The list is set only inside the presence check, so a response without the list key
	 * leaves PageList's own default list.
	 */
	public static PageList<AppointmentMessage> parseAppointmentPage(JSONObject jobj2) {
		PageList<AppointmentMessage> pl = new PageList<AppointmentMessage>();
		Vector<AppointmentMessage> amList = new Vector<AppointmentMessage>();
        if (!jobj2.isNull(StringDecoder.decode(""))) {
        	JSONArray amNodes = jobj2.optJSONArray(StringDecoder.decode(""));
			for (int i = 0, cnt = amNodes.length(); i < cnt; i++) {
				JSONObject amNode = amNodes.optJSONObject(i);
				AppointmentMessage am = new AppointmentMessage();
				// The local named id is a User that receives the owner fields from the nested
				// object below.
				User id = new User();
				am.setStatus(amNode.optInt(StringDecoder.decode("")));
				am.setTitle(amNode.optString(StringDecoder.decode("")));
				am.setPayType(amNode.optInt(StringDecoder.decode("")));
				// Cost uses the decoded fallback when missing or null.
				if (amNode.isNull(StringDecoder.decode("")))
					am.setCost(Double.valueOf(StringDecoder.decode("")));
				else
                    am.setCost(amNode.optDouble(StringDecoder.decode("")));
				am.setAddress(amNode.optString(StringDecoder.decode("")));
				am.setDescription(amNode.optString(StringDecoder.decode("")));
				am.setId(amNode.optLong(StringDecoder.decode("")));
				am.setAppointTime(amNode.optString(StringDecoder.decode("")));
				am.setThemeName(amNode.optString(StringDecoder.decode("")));
				am.setJoinCount(amNode.optInt(StringDecoder.decode("")));
				am.setPeopleLimit(amNode.optInt(StringDecoder.decode("")));
				am.setObjectGender(amNode.optInt(StringDecoder.decode("")));
				am.setThemeType(amNode.optInt(StringDecoder.decode("")));
				am.setCheckState(amNode.optInt(StringDecoder.decode("")));
				am.setImageUrl(amNode.optString(StringDecoder.decode("")));
				am.setType(amNode.optInt(StringDecoder.decode("")));
				am.setJoinCount(amNode.optInt(StringDecoder.decode("")));
				am.setCreateTime(amNode.optLong(StringDecoder.decode("")));
				am.setViewCount(amNode.optInt(StringDecoder.decode("")));
				am.setCommentCount(amNode.optInt(StringDecoder.decode("")));
				// Remark is copied only when present.
				if (!amNode.isNull(StringDecoder.decode("")))
					am.setRemark(amNode.optString(StringDecoder.decode("")));
				
				// The owner comes from a nested object, while distance is read from the
				// appointment element.
				JSONObject id_node = amNode.optJSONObject(StringDecoder.decode(""));
				if (amNode.isNull(StringDecoder.decode("")))
					id.setDistance(Double.valueOf(StringDecoder.decode("")));
				else
					id.setDistance(amNode.optDouble(StringDecoder.decode("")));
	            id.setAvatarUrl(id_node.optString(StringDecoder.decode("")));
	            id.setSignature(id_node.optString(StringDecoder.decode("")));
	            id.setNickname(id_node.optString(StringDecoder.decode("")));
	            id.setUserId(id_node.optLong(StringDecoder.decode("")));
	            id.setCharm(id_node.optInt(StringDecoder.decode("")));
	            id.setGender(id_node.optInt(StringDecoder.decode("")));
                id.setPhotoCount(id_node.optInt(StringDecoder.decode("")));
                id.setStatus(id_node.optInt(StringDecoder.decode("")));
                id.setLevel(id_node.optInt(StringDecoder.decode("")));
                id.setVipLevel(id_node.optInt(StringDecoder.decode("")));
	            am.setUser(id);
				amList.add(am);
			}
			pl.setList(amList);
			// Example: page 3 with the has-more flag true sets next page 4 and hasMore true;
			// without the flag both keep PageList defaults.
			if(jobj2.optBoolean(StringDecoder.decode(""),false)){
				pl.setNextPage(jobj2.optInt(StringDecoder.decode(""))+1);
				pl.setHasMore(true);
			}
        }
		return pl;
	}

	/**
	 * Returns a list that is never null. A missing key, a JSON null or a value that is not an
	 * array all give an empty list. Each push holds its own list of themes, which is empty when
	 * its nested array is absent.
	 */
	public static List<DateThemePush> parseDateThemePushes(JSONObject jobj2) {
		List<DateThemePush> dtps = new ArrayList<DateThemePush>();
		if (!jobj2.isNull(StringDecoder.decode(""))) {
			JSONArray nodes = jobj2.optJSONArray(StringDecoder.decode(""));
			// optJSONArray returns null for a value that is present but not an array, and this
			// check covers that case.
			if(nodes != null) {
				for (int i = 0, cnt = nodes.length(); i < cnt; i++) {
					DateThemePush dtp = new DateThemePush();
					JSONObject dtpNode = nodes.optJSONObject(i);
					dtp.setId(dtpNode.optLong(StringDecoder.decode("")));
					List<DateTheme> dts = new ArrayList<DateTheme>();
					JSONArray dtNodes = dtpNode.optJSONArray(StringDecoder.decode(""));
					if(dtNodes != null) {
						for (int j = 0, jNodes = dtNodes.length(); j < jNodes; j++) {
							DateTheme dt = new DateTheme();
							JSONObject dtNode = dtNodes.optJSONObject(j);
							dt.setId(dtNode.optLong(StringDecoder.decode("")));
							dt.setName(dtNode.optString(StringDecoder.decode("")));
							dt.setIconUrl(dtNode.optString(StringDecoder.decode("")));
							dt.setType(dtNode.optInt(StringDecoder.decode("")));
							// Selected uses optBoolean, so a missing flag reads as false.
							dt.setSelected(dtNode.optBoolean(StringDecoder.decode("")));
							dt.setDescription(dtNode.optString(StringDecoder.decode("")));
							dts.add(dt);
						}
					}
					// Themes are set even when empty, so a push never has a null theme list from
					// this method.
					dtp.setThemes(dts);
					dtps.add(dtp);
				}
			}
		}
		return dtps;
	}

	/**
	 * Builds a page of AppointmentDetail items, each wrapping a partial AppointmentMessage with
	 * only the fields needed for a list row. Paging uses a cursor rather than a page number.
	 */
	public static PageList<AppointmentDetail> parseAppointmentItemPage(JSONObject jobj2) {
		PageList<AppointmentDetail> pl = new PageList<AppointmentDetail>();
		Vector<AppointmentDetail> ads = new Vector<AppointmentDetail>();
        if (!jobj2.isNull(StringDecoder.decode(""))) {
        	JSONArray nodes = jobj2.optJSONArray(StringDecoder.decode(""));
        	if(nodes != null) {
	        	for (int i = 0, cnt = nodes.length(); i < cnt; i++) {
	        		AppointmentDetail ad = new AppointmentDetail();
	        		// base holds the appointment fields and is wrapped by the detail through
	        		// setAppointment.
	        		AppointmentMessage base = new AppointmentMessage();
	        		JSONObject adNode = nodes.optJSONObject(i);
	        		base.setId(adNode.optLong(StringDecoder.decode("")));
	        		base.setImageUrl(adNode.optString(StringDecoder.decode("")));
	        		base.setTitle(adNode.optString(StringDecoder.decode("")));
	        		base.setThemeName(adNode.optString(StringDecoder.decode("")));
	        		base.setApplyState(adNode.optInt(StringDecoder.decode("")));
	        		base.setJoinCount(adNode.optInt(StringDecoder.decode("")));
	        		base.setCreateTime(adNode.optLong(StringDecoder.decode("")));
	        		base.setStatus(adNode.optInt(StringDecoder.decode("")));
	        		// The wrapper is filled after the base, and the detail's own apply count and
	        		// status come from the same element.
	        		ad.setAppointment(base);
	        		ad.setApplyCount(adNode.optInt(StringDecoder.decode("")));
	        		ad.setStatus(adNode.optInt(StringDecoder.decode("")));
	        		ads.add(ad);
	        	}
        	}
        	// The cursor is the decimal text of a long: a server value of 1024 becomes "1024", and
        	// a missing value becomes "0". It is set only when the has-more flag is true.
        	if(jobj2.optBoolean(StringDecoder.decode(""),false)){
				pl.setNextCursor(""+jobj2.optLong(StringDecoder.decode("")));
				pl.setHasMore(true);
			}
			// The list is set after paging but still inside the presence check. With the key
			// absent the page has neither list nor cursor from this method.
			pl.setList(ads);
        }
		return pl;
	}

	/**
	 * Builds a page of AppointmentSummary items, each wrapping a partial AppointmentMessage, with
	 * cursor paging like parseAppointmentItemPage. Here the list is set before the paging fields.
	 */
	public static PageList<AppointmentSummary> parseAppointmentEntryPage(JSONObject jobj2) {
		PageList<AppointmentSummary> pl = new PageList<AppointmentSummary>();
		Vector<AppointmentSummary> ass = new Vector<AppointmentSummary>();
        if (!jobj2.isNull(StringDecoder.decode(""))) {
        	JSONArray nodes = jobj2.optJSONArray(StringDecoder.decode(""));
        	if(nodes != null) {
	        	for (int i = 0, cnt = nodes.length(); i < cnt; i++) {
	        		AppointmentSummary as = new AppointmentSummary();
	        		AppointmentMessage base = new AppointmentMessage();
	        		JSONObject asNode = nodes.optJSONObject(i);
	        		base.setId(asNode.optLong(StringDecoder.decode("")));
	        		base.setImageUrl(asNode.optString(StringDecoder.decode("")));
	        		base.setApplyState(asNode.optInt(StringDecoder.decode("")));
	        		base.setTitle(asNode.optString(StringDecoder.decode("")));
	        		base.setThemeName(asNode.optString(StringDecoder.decode("")));
	        		base.setJoinCount(asNode.optInt(StringDecoder.decode("")));
	        		base.setCreateTime(asNode.optLong(StringDecoder.decode("")));
	        		// The summary's own content, time, status and type are read after the wrapped
	        		// appointment is attached.
	        		as.setAppointment(base);
	        		as.setContent(asNode.optString(StringDecoder.decode("")));
	        		as.setTime(asNode.optString(StringDecoder.decode("")));
	        		as.setStatus(asNode.optInt(StringDecoder.decode("")));
	        		as.setType(asNode.optInt(StringDecoder.decode("")));
	        		ass.add(as);
	        	}
        	}
			pl.setList(ass);
        	if(jobj2.optBoolean(StringDecoder.decode(""),false)){
				// Same cursor rule: the long is converted to text, so 0 is used as "0" when
				// missing.
				pl.setNextCursor(""+jobj2.optLong(StringDecoder.decode("")));
				pl.setHasMore(true);
			}
        }
		return pl;
	}


	/**
	 * The vector is attached before parsing, so the page always carries a list, empty when the key
	 * is missing. The page key and has-more flag are both set whenever the list key is present,
	 * not only when more data exists.
	 */
	public static PageList<User> parseUserPageWithStats(JSONObject jsonObject) {
		PageList<User> sup = new PageList<User>();
		Vector<User> sub = new Vector<User>();
		sup.setList(sub);
		if (!jsonObject.isNull(StringDecoder.decode(""))) {
			JSONArray userList = jsonObject.optJSONArray(StringDecoder.decode(""));
			if (userList != null) {
				for (int i = 0; i < userList.length(); i++) {
					JSONObject userInfo = userList.optJSONObject(i);
					User user = new User();
					user.setUserId(userInfo.optLong(StringDecoder.decode("")));
					user.setNickname(userInfo.optString(StringDecoder.decode("")));
					user.setAge(userInfo.optInt(StringDecoder.decode("")));
					user.setHeight(userInfo.optInt(StringDecoder.decode("")));
					user.setAvatar(userInfo.optString(StringDecoder.decode("")));
					user.setSignature(userInfo.optString(StringDecoder.decode("")));
					user.setSex(userInfo.optInt(StringDecoder.decode("")));
					user.setVipLevel(userInfo.optInt(StringDecoder.decode("")));
					user.setAuthState(userInfo.optInt(StringDecoder.decode("")));
					user.setOnlineState(userInfo.optInt(StringDecoder.decode("")));
					user.setCity(userInfo.optString(StringDecoder.decode("")));
					user.setLastActiveTime(userInfo.optLong(StringDecoder.decode("")));
					user.setPhotoCount(userInfo.optInt(StringDecoder.decode("")));
					user.setGiftCount(userInfo.optInt(StringDecoder.decode("")));
					// Distance uses the decoded fallback when missing or null.
					if(userInfo.isNull(StringDecoder.decode(""))){
					    user.setDistance(Double.valueOf(StringDecoder.decode("")));
					}else{
					    user.setDistance(userInfo.optDouble(StringDecoder.decode("")));
					}
					sub.add(user);
				}
			}
			// Page key is the long converted to text; a missing value gives "0".
			sup.setPageKey("" + jsonObject.optLong(StringDecoder.decode("")));
			// hasMore is copied directly from the flag, so a false or missing flag clears it.
			sup.setHasMore(jsonObject.optBoolean(StringDecoder.decode("")));
			// Debug log of the has-more flag only.
			Logger.log(StringDecoder.decode(""), "" + jsonObject.optBoolean(StringDecoder.decode("")));
		}
		return sup;
	}
	
	/**
	 * Uses the same list handling as parseUserPageWithStats with fewer fields per user. The page
	 * key is taken as a string and set only when the has-more flag is true, so the last page keeps
	 * the PageList default key.
	 */
	public static PageList<User> parseUserPageWithMore(JSONObject jsonObject){
	    PageList<User> sup = new PageList<User>();
        Vector<User> sub = new Vector<User>();
        sup.setList(sub);
        if (!jsonObject.isNull(StringDecoder.decode(""))) {
            JSONArray userList = jsonObject.optJSONArray(StringDecoder.decode(""));
            if (userList != null) {
                for (int i = 0; i < userList.length(); i++) {
                    JSONObject userInfo = userList.optJSONObject(i);
                    User user = new User();
                    user.setUserId(userInfo.optLong(StringDecoder.decode("")));
                    user.setNickname(userInfo.optString(StringDecoder.decode("")));
                    user.setAge(userInfo.optInt(StringDecoder.decode("")));
                    user.setHeight(userInfo.optInt(StringDecoder.decode("")));
                    user.setAvatar(userInfo.optString(StringDecoder.decode("")));
                    user.setSex(userInfo.optInt(StringDecoder.decode("")));
                    user.setVipLevel(userInfo.optInt(StringDecoder.decode("")));
                    user.setAuthState(userInfo.optInt(StringDecoder.decode("")));
                    user.setOnlineState(userInfo.optInt(StringDecoder.decode("")));
                    user.setCity(userInfo.optString(StringDecoder.decode("")));
                    // Distance uses the decoded fallback when missing or null.
                    if(userInfo.isNull(StringDecoder.decode(""))){
                        user.setDistance(Double.valueOf(StringDecoder.decode("")));
                    }else{
                        user.setDistance(userInfo.optDouble(StringDecoder.decode("")));
                    }
                    sub.add(user);
                }
            }
            
            // optBoolean with false as fallback makes a missing flag end paging.
            boolean hasmore = jsonObject.optBoolean(StringDecoder.decode(""), false);
            if(hasmore){
                //获取加载点key
                sup.setPageKey(jsonObject.optString(StringDecoder.decode("")));
                sup.setHasMore(true);
            }
        }
        return sup;
    }
	
	/**
	 * Builds minimal user entries: id, nickname, avatar and sex. The page key is a long turned
	 * into text, so a server value of 7 becomes "7", and it is set only when more data exists.
	 */
	public static PageList<User> parseUserPageSimple(JSONObject jsonObject){
	    PageList<User> sup = new PageList<User>();
        Vector<User> sub = new Vector<User>();
        sup.setList(sub);
        if (!jsonObject.isNull(StringDecoder.decode(""))) {
            JSONArray userList = jsonObject.optJSONArray(StringDecoder.decode(""));
            if (userList != null) {
                for (int i = 0; i < userList.length(); i++) {
                    JSONObject userInfo = userList.optJSONObject(i);
                    User user = new User();
                    user.setUserId(userInfo.optLong(StringDecoder.decode("")));
                    user.setNickname(userInfo.optString(StringDecoder.decode("")));
                    user.setAvatar(userInfo.optString(StringDecoder.decode("")));
                    user.setSex(userInfo.optInt(StringDecoder.decode("")));
                    sub.add(user);
                }
            }
            
            boolean hasmore = jsonObject.optBoolean(StringDecoder.decode(""), false);
            if(hasmore){
                //获取加载点key
                sup.setPageKey("" + jsonObject.optLong(StringDecoder.decode("")));
                sup.setHasMore(true);
            }
        }
        return sup;
	}

	/**
	 * Returns an empty vector when the key is missing or null. Otherwise it adds one TextPair per
	 * array element, in array order, with both parts read by optString.
	 */
	public static Vector<TextPair> parseNameValueList(JSONObject jsonObject) {
		Vector<TextPair> nVList = new Vector<TextPair>();
		if (!jsonObject.isNull(StringDecoder.decode("")))
		{
			JSONArray nameValueList = jsonObject.optJSONArray(StringDecoder.decode(""));
			for (int i = 0; i < nameValueList.length(); i++)
			{
				JSONObject explainConfigsInfo = nameValueList.optJSONObject(i);
				TextPair testview = new TextPair();
				testview.setName(explainConfigsInfo.optString(StringDecoder.decode("")));
				testview.setValue(explainConfigsInfo.optString(StringDecoder.decode("")));
				nVList.add(testview);
			}
		}
		return nVList;
	}
	
	/**
	 * Walks the array the same way as parseNameValueList but produces KeyValuePair objects through
	 * setKey instead of setName.
	 */
	public static Vector<KeyValuePair> parseTitleContentList(JSONObject jsonObject) {
		Vector<KeyValuePair> nVList = new Vector<KeyValuePair>();
		if (!jsonObject.isNull(StringDecoder.decode("")))
		{
			JSONArray nameValueList = jsonObject.optJSONArray(StringDecoder.decode(""));
			for (int i = 0; i < nameValueList.length(); i++)
			{
				JSONObject explainConfigsInfo = nameValueList.optJSONObject(i);
				KeyValuePair testview = new KeyValuePair();
				testview.setKey(explainConfigsInfo.optString(StringDecoder.decode("")));
				testview.setValue(explainConfigsInfo.optString(StringDecoder.decode("")));
				nVList.add(testview);
			}
		}
		return nVList;
	}

	/**
	 * Returns null, not an empty list, when the key is missing or null, so callers must check for
	 * null. An empty array gives an empty list.
	 */
	public static java.util.ArrayList<ReplyMessage> parseReplyMessages(JSONObject suppressData)
	{
		java.util.ArrayList<ReplyMessage> replyMessages = new java.util.ArrayList<ReplyMessage>();
		if (suppressData.isNull(StringDecoder.decode("")))
		{
			// The pre-built list is dropped here; this assignment is what makes the method return
			// null.
			replyMessages = null;
		}
		else
		{
			JSONArray explains = suppressData.optJSONArray(StringDecoder.decode(""));
			for (int i = 0; i < explains.length(); i++)
			{
				ReplyMessage replyMessage = new ReplyMessage();
				JSONObject explainsInfo = explains.optJSONObject(i);
				// The sender object is optional; without it the message has no user set.
				if (!explainsInfo.isNull(StringDecoder.decode("")))
				{
					JSONObject userinfo = explainsInfo.optJSONObject(StringDecoder.decode(""));
					User user = new User();
					user.setUserId(userinfo.optLong(StringDecoder.decode("")));
					user.setNickname(userinfo.optString(StringDecoder.decode("")));
					user.setHeight(userinfo.optInt(StringDecoder.decode("")));
					user.setAge(userinfo.optInt(StringDecoder.decode("")));
					user.setAvatar(userinfo.optString(StringDecoder.decode("")));
					user.setSex(userinfo.optInt(StringDecoder.decode("")));
					user.setAuthState(userinfo.optInt(StringDecoder.decode("")));
					user.setVipLevel(userinfo.optInt(StringDecoder.decode("")));
					// Wealth level is copied only when present, so an absent value keeps the User
					// default.
					if(!userinfo.isNull(StringDecoder.decode("")))
					    user.setWealthLevel(userinfo.optInt(StringDecoder.decode("")));
	                user.setOnlineState(userinfo.optInt(StringDecoder.decode("")));
					replyMessage.setUser(user);
				}
				
				// The goods object is optional too; a message without it has no goods attached.
				if (!explainsInfo.isNull(StringDecoder.decode("")))
				{
					JSONObject goodsInfo = explainsInfo.optJSONObject(StringDecoder.decode(""));
					Goods goods = new Goods();
					goods.setId(goodsInfo.optLong(StringDecoder.decode("")));
					goods.setName(goodsInfo.optString(StringDecoder.decode("")));
					goods.setStock(goodsInfo.optInt(StringDecoder.decode("")));
					goods.setImage(goodsInfo.optString(StringDecoder.decode("")));
					goods.setPoints(goodsInfo.optInt(StringDecoder.decode("")));
					// Pay type is chosen by comparing one string field with two decoded constants:
					// a match on the first gives 1, a match on the second gives 2, and any other
					// value leaves the Goods default. TextUtils.equals is null-safe and treats two
					// nulls as equal.
					if (TextUtils.equals(goodsInfo.optString(StringDecoder.decode("")), StringDecoder.decode("")))
					{
						goods.setPayType(1);
					}
					else if (TextUtils.equals(goodsInfo.optString(StringDecoder.decode("")), StringDecoder.decode("")))
					{
						goods.setPayType(2);
					}
					// Price uses optDouble, so a missing price is NaN.
					goods.setPrice(goodsInfo.optDouble(StringDecoder.decode("")));
					replyMessage.setGoods(goods);
				}
				// Message id and create time are kept as text, not parsed into numbers.
				replyMessage.setMessageId(explainsInfo.optString(StringDecoder.decode("")));
				replyMessage.setContent(explainsInfo.optString(StringDecoder.decode("")));				
				replyMessage.setType(explainsInfo.optInt(StringDecoder.decode("")));
				replyMessage.setImageUrl(explainsInfo.optString(StringDecoder.decode("")));
				replyMessage.setState(explainsInfo.optInt(StringDecoder.decode("")));
				replyMessage.setCreateTime(explainsInfo.optString(StringDecoder.decode("")));
				replyMessage.setReplyCount(explainsInfo.optInt(StringDecoder.decode("")));
				// Amount has no fallback and reads NaN when missing.
				replyMessage.setAmount(explainsInfo.optDouble(StringDecoder.decode("")));
				replyMessage.setGoodsCount(explainsInfo.optInt(StringDecoder.decode("")));
				replyMessage.setRemark(explainsInfo.optString(StringDecoder.decode("")));
				replyMessage.setSource(explainsInfo.optInt(StringDecoder.decode("")));
				// Each message is added after all its fields are set, keeping server order.
				replyMessages.add(replyMessage);
			}
		}
		return replyMessages;
	}

	/**
	 * Builds the UpdateInfo and, when one field is present, also stores that field in Prefs as a
	 * side effect. The write happens on every call that carries the field, replacing any earlier
	 * stored value.
	 */
	public static UpdateInfo parseUpdateInfo(JSONObject jsonObject) {
		UpdateInfo updateInfo = new UpdateInfo();
		updateInfo.setVersion(jsonObject.optString(StringDecoder.decode("")));
		updateInfo.setDescription(jsonObject.optString(StringDecoder.decode("")));
		updateInfo.setDownloadUrl(jsonObject.optString(StringDecoder.decode("")));
		// Force-update reads false when missing.
		updateInfo.setForceUpdate(jsonObject.optBoolean(StringDecoder.decode("")));
		// The Prefs write is skipped when the value is missing or null, so an older stored value
		// survives.
		if(!jsonObject.isNull(StringDecoder.decode("")))
			Prefs.putString(StringDecoder.decode(""), jsonObject.optString(StringDecoder.decode("")));
		return updateInfo;
	}

	



    /**
     * Reads an appointment detail response: the appointment body, its target user, a list of reply
     * users and two comment lists. Keys here go through Strings.decode rather than StringDecoder.
     * When the top-level key is missing or null, the result is an empty AppointmentMessage with no
     * target, reply or comments set.
     */
    public static AppointmentMessage parseAppointment(JSONObject o) {
        AppointmentMessage res = new AppointmentMessage();
        User tempUse = new User();
        if (!o.isNull(Strings.decode(""))) {
            // The finished flag is read from the outer object, next to the body rather than inside
            // it.
            res.setFinished(o.optBoolean(Strings.decode("")));
            JSONObject appJson = o.optJSONObject(Strings.decode(""));
            res.setVisible(appJson.optInt(Strings.decode("")));
            res.setDistrict(appJson.optString(Strings.decode("")));
            res.setMinCount(appJson.optInt(Strings.decode("")));
            // Distance uses the decoded fallback when missing or null.
            if (appJson.isNull(Strings.decode("")))
                res.setDistance(Double.valueOf(Strings.decode("")));
            else
                res.setDistance(appJson.optDouble(Strings
                        .decode("")));
            res.setLocation(appJson.optString(Strings.decode("")));

            res.setDate(appJson.optString(Strings.decode("")));
            res.setTimestamp(appJson.optLong(Strings.decode("")));
            res.setUserId(appJson.optLong(Strings.decode("")));
            res.setType(appJson.optInt(Strings.decode("")));
            res.setTitle(appJson.optString(Strings.decode("")));
            // Count is set only when present, leaving the bean default otherwise.
            if (!appJson.isNull(Strings.decode("")))
                res.setCount(appJson.optInt(Strings.decode("")));
            // Pay status is forced to 0 when missing, unlike count above.
            if (!appJson.isNull(Strings.decode("")))
                res.setPayStatus(appJson.optInt(Strings.decode("")));
            else
                res.setPayStatus(0);
            res.setJoinStatus(appJson.optInt(Strings.decode("")));
            res.setContactName(appJson.optString(Strings.decode("")));
            res.setFlag(appJson.optInt(Strings.decode("")));
            // Coordinates are copied only when present; otherwise the AppointmentMessage keeps its
            // defaults.
            if (!appJson.isNull(Strings.decode(""))) {
                res.setLongitude(appJson.optDouble(Strings.decode("")));
            }
            if (!appJson.isNull(Strings.decode("")))
                res.setLatitude(appJson.optDouble(Strings.decode("")));
            res.setExtra(appJson.optString(Strings.decode("")));
            res.setLevel(appJson.optInt(Strings.decode("")));
            res.setStartTime(appJson.optLong(Strings.decode("")));
            res.setExpireTime(appJson.optLong(Strings.decode("")));
            if (!appJson.isNull(Strings.decode("")))
                res.setMaxPeople(appJson.optInt(Strings.decode("")));
            res.setPrice(appJson.optDouble(Strings.decode("")));
            // Note, score and note time are read together, gated on one key; without it all three
            // keep their defaults.
            if (!appJson.isNull(Strings.decode(""))) {
                res.setNote(appJson.optString(Strings.decode("")));
                res.setScore(appJson.optLong(Strings.decode("")));
                res.setNoteTime(appJson.optLong(Strings.decode("")));
            }
            res.setAge(appJson.optInt(Strings.decode("")));
            if (!appJson.isNull(Strings.decode("")))
                res.setMaxCount(appJson.optInt(Strings.decode("")));
            if (!appJson.isNull(Strings.decode("")))
                res.setPageNo(appJson.optInt(Strings.decode("")));
            res.setPhone(appJson.optString(Strings.decode("")));
            res.setAddress(appJson.optString(Strings.decode("")));
            res.setDescription(appJson.optString(Strings.decode("")));
            // The target user comes from an object nested inside the appointment body.
            JSONObject targetJson = appJson.optJSONObject(Strings.decode(""));
            tempUse.setUserId(targetJson.optLong(Strings.decode("")));
            tempUse.setRealName(targetJson.optString(Strings.decode("")));
            tempUse.setLevel(targetJson.optInt(Strings.decode("")));
            // Sex defaults to 1, not 0, when the target's value is missing or null.
            if (!targetJson.isNull(Strings.decode(""))) {
                tempUse.setSex(targetJson.optInt(Strings.decode("")));
            } else {
                tempUse.setSex(1);
            }
            tempUse.setMinAge(targetJson.optInt(Strings.decode("")));

            tempUse.setAvatar(targetJson.optString(Strings.decode("")));
            // The target's distance is read from the appointment body rather than the target
            // object, and no fallback is applied, so a missing value is NaN.
            tempUse.setDistance(appJson.optDouble(Strings.decode("")));
            tempUse.setProvinceCode(targetJson.optInt(Strings.decode("")));
            tempUse.setVip(targetJson.optInt(Strings.decode("")));
            tempUse.setHobbyList(targetJson.optInt(Strings.decode("")));
            tempUse.setHobby(targetJson.optString(Strings.decode("")));
            tempUse.setSignature(targetJson.optString(Strings.decode("")));
            // A second read can replace the min age set above, but only when its key is present.
            if (!targetJson.isNull(Strings.decode(""))) {
                tempUse.setMinAge(targetJson.optInt(Strings.decode("")));
            }
            tempUse.setSmoking(targetJson.optInt(Strings.decode("")));
            res.setTarget(tempUse);

            // Reply data is always attached, holding an empty user list when the reply array is
            // missing.
            ReplyData replyData = new ReplyData();
            List<User> list = new ArrayList<>();
            if (!o.isNull(Strings.decode(""))) {
                JSONArray replyArray = o.optJSONArray(Strings.decode(""));
                for (int i = 0; i < replyArray.length(); ++i) {
                    JSONObject jsonObject = replyArray.optJSONObject(i);
                    User user = new User();
                    user.setUserId(jsonObject.optLong(Strings.decode("")));
                    user.setRealName(jsonObject.optString(Strings.decode("")));
                    user.setLevel(jsonObject.optInt(Strings.decode("")));
                    user.setSex(jsonObject.optInt(Strings.decode("")));
                    user.setAvatar(jsonObject.optString(Strings.decode("")));
                    // Head image is copied only when present.
                    if (!jsonObject.isNull(Strings.decode("")))
                        user.setHeadImage(jsonObject.optString(Strings.decode("")));
                    // Coin falls back to the decoded constant when missing or null.
                    if (jsonObject.isNull(Strings.decode("")))
                        user.setCoin(Double.valueOf(Strings.decode("")));
                    else
                        user.setCoin(jsonObject.optDouble(Strings.decode("")));
                    user.setVip(jsonObject.optInt(Strings.decode("")));
                    user.setHobbyList(jsonObject.optInt(Strings.decode("")));
                    if (!jsonObject.isNull(Strings.decode("")))
                        user.setMinAge(jsonObject.optInt(Strings.decode("")));
                    user.setSmoking(jsonObject.optInt(Strings.decode("")));
                    list.add(user);
                }
            }
            replyData.setUserList(list);
            res.setReply(replyData);

            // The first comment list and the sub-comment list below read the same fields. The only
            // difference is that a sub-comment's reply count is copied only when present.
            List<Comments> commentsList = new ArrayList<Comments>();
            JSONArray comments = o.optJSONArray(Strings.decode(""));
            // optJSONArray gives null for a missing or non-array value, so the list stays empty in
            // that case.
            if (comments != null) {
                for (int i = 0; i < comments.length(); ++i) {
                    JSONObject jsonObject = comments.optJSONObject(i);
                    Comments comments1 = new Comments();
                    User user = new User();
                    comments1.setParentId(jsonObject.optLong(Strings.decode("")));
                    comments1.setStatus(jsonObject.optInt(Strings.decode("")));
                    comments1.setReplyTime(jsonObject.optString(Strings
                            .decode("")));
                    comments1.setContent(jsonObject.optString(Strings.decode("")));
                    comments1.setTargetId(jsonObject.optLong(Strings.decode("")));
                    comments1.setQuote(jsonObject.optString(Strings.decode("")));
                    comments1.setLikeCount(jsonObject.optInt(Strings.decode("")));
                    comments1.setReplyCount(jsonObject.optInt(Strings.decode("")));
                    user.setUserId(jsonObject.optLong(Strings.decode("")));
                    user.setAvatar(jsonObject.optString(Strings.decode("")));
                    user.setRealName(jsonObject.optString(Strings.decode("")));
                    comments1.setUser(user);
                    commentsList.add(comments1);
                }
            }
            res.setComments(commentsList);
            //二级回复列表
            List<Comments> subcommentsList = new ArrayList<Comments>();
            // Sub-comments come from their own array on the outer object and are stored separately
            // through setSubComments.
            JSONArray subComments = o.optJSONArray(Strings.decode(""));
            if (subComments != null) {
                for (int i = 0; i < subComments.length(); ++i) {
                    JSONObject jsonObject = subComments.optJSONObject(i);
                    Comments comments1 = new Comments();
                    User user = new User();
                    comments1.setParentId(jsonObject.optLong(Strings.decode("")));
                    comments1.setStatus(jsonObject.optInt(Strings.decode("")));
                    comments1.setReplyTime(jsonObject.optString(Strings
                            .decode("")));
                    comments1.setContent(jsonObject.optString(Strings.decode("")));
                    comments1.setTargetId(jsonObject.optLong(Strings.decode("")));
                    comments1.setQuote(jsonObject.optString(Strings.decode("")));
                    comments1.setLikeCount(jsonObject.optInt(Strings.decode("")));
                    // Reply count here is guarded by isNull, unlike the first list.
                    if (!jsonObject.isNull(Strings.decode("")))
                        comments1.setReplyCount(jsonObject.optInt(Strings.decode("")));
                    user.setUserId(jsonObject.optLong(Strings.decode("")));
                    user.setAvatar(jsonObject.optString(Strings.decode("")));
                    user.setRealName(jsonObject.optString(Strings.decode("")));
                    comments1.setUser(user);
                    subcommentsList.add(comments1);
                }
            }
            res.setSubComments(subcommentsList);
        }
        return res;
    }

    /**
     * Reads only the finished flag and one comment list into a new AppointmentMessage. It uses the
     * same comment fields as parseAppointment in a different read order. The list is empty when
     * the array is missing.
     */
    public static AppointmentMessage parseComments(JSONObject o) {
        AppointmentMessage appointmentMessage = new AppointmentMessage();
        List<Comments> commentsList = new ArrayList<Comments>();
        appointmentMessage.setFinished(o.optBoolean(Strings.decode("")));
        JSONArray comments = o.optJSONArray(Strings.decode(""));
        // Comments are parsed only when the value is an array; otherwise the empty list is set.
        if (comments != null) {
            for (int i = 0; i < comments.length(); ++i) {
                JSONObject jsonObject = comments.optJSONObject(i);
                Comments comments1 = new Comments();
                User user = new User();
                comments1.setParentId(jsonObject.optLong(Strings.decode("")));
                comments1.setReplyTime(jsonObject.optString(Strings
                        .decode("")));
                comments1.setContent(jsonObject.optString(Strings.decode("")));
                comments1.setStatus(jsonObject.optInt(Strings.decode("")));
                comments1.setLikeCount(jsonObject.optInt(Strings.decode("")));
                comments1.setReplyCount(jsonObject.optInt(Strings.decode("")));
                comments1.setTargetId(jsonObject.optLong(Strings.decode("")));
                comments1.setQuote(jsonObject.optString(Strings.decode("")));
                user.setUserId(jsonObject.optLong(Strings.decode("")));
                user.setAvatar(jsonObject.optString(Strings.decode("")));
                user.setRealName(jsonObject.optString(Strings.decode("")));
                comments1.setUser(user);
                commentsList.add(comments1);
            }
        }
        appointmentMessage.setComments(commentsList);
        return appointmentMessage;
    }

    /**
     * The vector is attached first, so the page always has a list. Has-more and the next page are
     * set only when the array exists and is not empty, so an empty array leaves PageList's
     * defaults even if the server reports more.
     */
    public static PageList<Goods> parseGoodsPage(JSONObject json) {
        PageList<Goods> list = new PageList<Goods>();
        Vector<Goods> vector = new Vector<Goods>();
        list.setList(vector);

        if (!json.isNull(Strings.decode(""))) {
            JSONArray jsonArray = json.optJSONArray(Strings.decode(""));
            if (jsonArray != null && jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    Goods goods = new Goods();
                    goods.setId(jsonObject.optLong(Strings.decode("")));
                    goods.setType(jsonObject.optInt(Strings.decode("")));
                    goods.setName(jsonObject.optString(Strings.decode("")));
                    goods.setImageUrl(jsonObject.optString(Strings.decode("")));
                    // Price and original price each fall back to the decoded constant, unboxed
                    // with doubleValue, when missing or null.
                    if (jsonObject.isNull(Strings.decode("")))
                        goods.setPrice(Double.valueOf(Strings.decode("")).doubleValue());
                    else
                        goods.setPrice(jsonObject.optDouble(Strings.decode("")));
                    if (jsonObject.isNull(Strings.decode("")))
                        goods.setOriginalPrice(Double.valueOf(Strings.decode("")).doubleValue());
                    else
                        goods.setOriginalPrice(jsonObject.optDouble(Strings.decode("")));
                    goods.setPoints(jsonObject.optInt(Strings.decode("")));
                    goods.setStock(jsonObject.optInt(Strings.decode("")));
                    goods.setSoldCount(jsonObject.optInt(Strings.decode("")));
                    goods.setStatus(jsonObject.optInt(Strings.decode("")));
                    goods.setSortOrder(jsonObject.optInt(Strings.decode("")));
                    // Discount is read as an int and boxed with Integer.valueOf, so a fractional
                    // server value such as 8.5 arrives as 8.
                    if (!jsonObject.isNull(Strings.decode("")))
                        goods.setDiscount(Integer.valueOf(jsonObject.optInt(Strings.decode(""))));
                    vector.add(goods);
                }
                // The has-more flag is copied even when false, which clears any earlier value on
                // the page.
                list.setHasMore(json.optBoolean(Strings.decode(""), false));
                // Example: current page 4 with more data gives next page 5.
                if (list.hasMore())
                    list.setNextPage(json.optInt(Strings.decode("")) + 1);
            }
        }

        return list;
    }

/**
 * 以下是解析json为java对象的相关方法
 */

    /**
     * 个人主页
     */
    public static PersonalHome parsePersonalHome(JSONObject res) {
        // Builds a personal home page from several sibling objects in one response: the user
        // object, a goods array, an appointment-summary object, an optional latest dynamic, an
        // optional date theme, a voice object and a photo array. Every part is read from the
        // top-level object passed in.
        PersonalHome ph = new PersonalHome();
        JSONObject uJSON = res.optJSONObject(StringDecoder.decode(""));

        User u = new User();
        u.setUserId(uJSON.optLong(StringDecoder.decode("")));//用户ID
        // Real name, avatar and phone use optStringOrNull, so they stay null when missing instead
        // of becoming the empty string.
        u.setRealName(optStringOrNull(uJSON, StringDecoder.decode("")));
        // Sex is copied only when present.
        if (!uJSON.isNull(StringDecoder.decode("")))
            u.setSex(uJSON.optInt(StringDecoder.decode("")));//性别
        u.setAvatar(optStringOrNull(uJSON, StringDecoder.decode("")));//头像
        u.setPhone(optStringOrNull(uJSON, StringDecoder.decode("")));//电话
        // Coin and the second coin field each fall back to the decoded constant when missing or
        // null.
        if (uJSON.isNull(StringDecoder.decode(""))) u.setCoin(Double.valueOf(StringDecoder.decode("")));
        else u.setCoin(uJSON.optDouble(StringDecoder.decode("")));
        if (uJSON.isNull(StringDecoder.decode(""))) u.setFcoin(Double.valueOf(StringDecoder.decode("")));
        else u.setFcoin(uJSON.optDouble(StringDecoder.decode("")));
        u.setInterest(uJSON.optString(StringDecoder.decode("")));//兴趣
        u.setPersonality(uJSON.optString(StringDecoder.decode("")));//个性
        u.setPhotoCount(uJSON.optInt(StringDecoder.decode("")));
        u.setHobbyList(uJSON.optInt(StringDecoder.decode("")));
        u.setSmoking(uJSON.optInt(StringDecoder.decode("")));
        u.setVip(uJSON.optInt(StringDecoder.decode("")));
        u.setMinAge(uJSON.optInt(StringDecoder.decode("")));
        u.setProvinceCode(uJSON.optInt(StringDecoder.decode("")));
        // Coordinates are copied only when present, so a missing one keeps the User default rather
        // than NaN.
        if (!uJSON.isNull(StringDecoder.decode("")))
            u.setLatitude(uJSON.optDouble(StringDecoder.decode("")));
        if (!uJSON.isNull(StringDecoder.decode("")))
            u.setLongitude(uJSON.optDouble(StringDecoder.decode("")));

        u.setHometown(uJSON.optString(StringDecoder.decode("")));
        u.setIndustry(uJSON.optString(StringDecoder.decode("")));
        u.setSchool(uJSON.optString(StringDecoder.decode("")));
        u.setHobby(uJSON.optString(StringDecoder.decode("")));
        u.setSignature(uJSON.optString(StringDecoder.decode("")));
        u.setCompany(uJSON.optString(StringDecoder.decode("")));
        u.setJob(uJSON.optString(StringDecoder.decode("")));

        u.setLevel(uJSON.optInt(StringDecoder.decode("")));
        u.setSmoking(uJSON.optInt(StringDecoder.decode("")));

        u.setProvinceName(uJSON.optString(StringDecoder.decode("")));

        // Distance uses the decoded fallback when missing or null.
        if (uJSON.isNull(StringDecoder.decode(""))) u.setDistance(Double.valueOf(StringDecoder.decode("")));
        else u.setDistance(uJSON.optDouble(StringDecoder.decode("")));
        // Credit defaults to 1, not 0, when the value is missing or null.
        if (uJSON.isNull(StringDecoder.decode(""))) u.setCredit(1);
        else u.setCredit(uJSON.optInt(StringDecoder.decode("")));

        ph.setCreateTime(uJSON.optLong(StringDecoder.decode("")));
        ph.setUpdateTime(uJSON.optLong(StringDecoder.decode("")));
        // This publish count is replaced further down by the value from the appointment-summary
        // object, clamped at 0.
        ph.setPublishCount(uJSON.optInt(StringDecoder.decode("")));
        ph.setRemark(uJSON.optString(StringDecoder.decode("")));

        // Rating is 0 when missing, so the page never holds the NaN optDouble would return.
        if (!uJSON.isNull(StringDecoder.decode(""))) ph.setRating(uJSON.optDouble(StringDecoder.decode("")));
        else ph.setRating(0);

        u.setRegisterTime(uJSON.optLong(StringDecoder.decode("")));
        u.setLastActiveTime(uJSON.optLong(StringDecoder.decode("")));
        u.setVipTime(uJSON.optLong(StringDecoder.decode("")));
        // Balance and points are read as longs, so a fractional value such as 12.7 is truncated to
        // 12.
        u.setBalance(uJSON.optLong(StringDecoder.decode("")));
        u.setPoints(uJSON.optLong(StringDecoder.decode("")));
        u.setEducation(uJSON.optInt(StringDecoder.decode("")));
        u.setAge(uJSON.optInt(StringDecoder.decode("")));
        u.setRank(uJSON.optInt(StringDecoder.decode("")));


        // Goods come from an array beside the user object, and an empty map is still set when it
        // is absent.
        JSONArray tuArr = res.optJSONArray(StringDecoder.decode(""));
        ConcurrentHashMap<Integer, Goods> gmap = new ConcurrentHashMap<Integer, Goods>();
        if (tuArr != null && tuArr.length() > 0) {
            for (int i = 0; i < tuArr.length(); i++) {
                JSONObject cJSON = tuArr.optJSONObject(i);
                Goods g = new Goods();
                g.setId(cJSON.optLong(StringDecoder.decode("")));
                g.setUserId(cJSON.optLong(StringDecoder.decode("")));
                g.setName(cJSON.optString(StringDecoder.decode("")));
                g.setImage(cJSON.optString(StringDecoder.decode("")));
                // Price is read with optInt here, so any fractional part is dropped.
                g.setPrice(cJSON.optInt(StringDecoder.decode("")));
                g.setType(cJSON.optInt(StringDecoder.decode("")));
                g.setStock(cJSON.optInt(StringDecoder.decode("")));
                g.setSoldCount(cJSON.optInt(StringDecoder.decode("")));
                g.setStatus(cJSON.optInt(StringDecoder.decode("")));
                g.setCategory(cJSON.optInt(StringDecoder.decode("")));
                // Discount uses the decoded fallback when missing or null.
                if (cJSON.isNull(StringDecoder.decode(""))) g.setDiscount(Double.valueOf(StringDecoder.decode("")));
                else g.setDiscount(cJSON.optDouble(StringDecoder.decode("")));

                // Entries are keyed by getPosition(); a later goods with the same key replaces the
                // earlier one.
                gmap.put(g.getPosition(), g);
            }
        }
        u.setGoodsMap(gmap);

        // The appointment summary is read from its own sibling object and filled with contact and
        // paging fields.
        JSONObject mapJSON = res.optJSONObject(StringDecoder.decode(""));
        AppointmentMessage am = new AppointmentMessage();
        am.setPhone(mapJSON.optString(StringDecoder.decode("")));//手机号码
        am.setTitle(mapJSON.optString(StringDecoder.decode("")));//标题
        am.setPageNo(mapJSON.optInt(StringDecoder.decode("")));//页号
        am.setDistrict(mapJSON.optString(StringDecoder.decode("")));
        am.setContactName(mapJSON.optString(StringDecoder.decode("")));//联系人
        am.setFlag(mapJSON.optInt(StringDecoder.decode("")));

        //最新动态
        if (!res.isNull(StringDecoder.decode(""))) {
            JSONObject dJSON = res.optJSONObject(StringDecoder.decode(""));
            Dynamic dynamic = new Dynamic();
            // Content becomes the empty string when missing or null, while the other dynamic
            // fields use optString directly.
            if (!dJSON.isNull(StringDecoder.decode("")))
                dynamic.setContent(dJSON.optString(StringDecoder.decode("")));
            else dynamic.setContent("");
            dynamic.setTitle(dJSON.optString(StringDecoder.decode("")));
            dynamic.setImageUrl(dJSON.optString(StringDecoder.decode("")));
            dynamic.setPublishTime(dJSON.optString(StringDecoder.decode("")));
            ph.setLatestDynamic(dynamic);
        }

        // The date theme is optional; without it the page keeps its default theme.
        if (!res.isNull(StringDecoder.decode(""))) {
            JSONObject dtJson = res.optJSONObject(StringDecoder.decode(""));
            DateTheme dt = new DateTheme();
            dt.setId(dtJson.optLong(StringDecoder.decode("")));
            dt.setTitle(dtJson.optString(StringDecoder.decode("")));
            dt.setDescription(dtJson.optString(StringDecoder.decode("")));
            dt.setImage(dtJson.optString(StringDecoder.decode("")));
            ph.setDateTheme(dt);
        }

        //个人语音签名
        JSONObject voiceJSON = res.optJSONObject(StringDecoder.decode(""));
        // Voice paths are set only when the array has at least one entry; otherwise the
        // PersonalHome keeps its own default.
        JSONArray vs = voiceJSON.optJSONArray(StringDecoder.decode(""));
        if (vs != null && vs.length() > 0) {
            // The array is sized to the JSON length and filled by index, so path order matches the
            // server order.
            String[] voicePathArr = new String[vs.length()];
            for (int i = 0; i < vs.length(); i++) {
                String path = vs.optString(i);
                voicePathArr[i] = path;//添加语音路径
            }
            ph.setVoicePaths(voicePathArr);
        }

        //个人照片
        JSONArray photoArr = res.optJSONArray(StringDecoder.decode(""));
        // Photos are always set, as an empty list when the array is missing or empty.
        List<Pic> photoVec = new ArrayList<>();
        if (photoArr != null && photoArr.length() > 0) {
            for (int i = 0; i < photoArr.length(); i++) {
                JSONObject pJSON = photoArr.optJSONObject(i);
                Pic p = new Pic();
                p.setPath(pJSON.optString(StringDecoder.decode("")));
                p.setIndex(pJSON.optInt(StringDecoder.decode("")));
                photoVec.add(p);
            }
        }
        ph.setPhotos(photoVec);

        // The user is attached only after its goods map has been set.
        ph.setUser(u);

        //视频数量
        int videoCount = voiceJSON.optInt(StringDecoder.decode(""));
        // The video count comes from the same object as the voice paths.
        ph.setVideoCount(videoCount);

        // The appointment summary is attached here. The apply and publish counts read next come
        // from the same object and are clamped so a negative value such as -1 becomes 0. That
        // publish count replaces the one set earlier from the user object. The praise, flower and
        // gift counts are read from the top-level object.
        ph.setAppointmentMessage(am);

        //应招数
        if (mapJSON.optInt(StringDecoder.decode("")) < 0)
            ph.setApplyCount(0);
        else ph.setApplyCount(mapJSON.optInt(StringDecoder.decode("")));
        //发布数量
        if (mapJSON.optInt(StringDecoder.decode("")) < 0)
            ph.setPublishCount(0);
        else ph.setPublishCount(mapJSON.optInt(StringDecoder.decode("")));

        //获赞
        ph.setPraiseCount(res.optInt(StringDecoder.decode("")));
        //送花
        ph.setFlowerCount(res.optInt(StringDecoder.decode("")));
        //赠与
        ph.setGiftCount(res.optInt(StringDecoder.decode("")));
        return ph;
    }


    /**
     * 解析公用照片
     *
     * @param json
     */
    public static List<Pic> parsePicList(JSONObject json) {
        // Returns an empty list when the key is missing, null or not an array. The loop reassigns
        // the json parameter to each element, but its bound comes from array, so the iteration is
        // unaffected.
        List<Pic> list = new ArrayList<>();
        if (!json.isNull(StringDecoder.decode(""))) {
            JSONArray array = json.optJSONArray(StringDecoder.decode(""));
            if (array == null) return list;
            if (array.length() != 0) {
                Pic pic;
                for (int i = 0; i < array.length(); i++) {
                    json = array.optJSONObject(i);
                    pic = new Pic();
                    // Each Pic keeps id, url, name, time, type and four int flags, all with
                    // org.json defaults when absent.
                    pic.setId(json.optLong(StringDecoder.decode("")));
                    pic.setUrl(json.optString(StringDecoder.decode("")));
                    pic.setName(json.optString(StringDecoder.decode("")));
                    pic.setTime(json.optLong(StringDecoder.decode("")));
                    pic.setType(json.optInt(StringDecoder.decode("")));
                    pic.setIntegrity(json.optInt(StringDecoder.decode("")));
                    pic.setPriceQuery(json.optInt(StringDecoder.decode("")));
                    pic.setRealNameValidated(json.optInt(StringDecoder.decode("")));
                    pic.setValidatePicture(json.optInt(StringDecoder.decode("")));
                    list.add(pic);
                }
            }
        }
        return list;
    }

    /**
     * 解析公用视频
     *
     * @param json
     */
    public static List<Video> parseVideoList(JSONObject json) {
        // Follows the same pattern as parsePicList for videos: an empty list on a missing or
        // non-array value and one Video per element, with the json parameter reused inside the
        // loop.
        List<Video> list = new ArrayList<>();
        if (!json.isNull(StringDecoder.decode(""))) {
            JSONArray array = json.optJSONArray(StringDecoder.decode(""));
            if (array == null) return list;
            if (array.length() != 0) {
                Video video;
                for (int i = 0; i < array.length(); i++) {
                    json = array.optJSONObject(i);
                    video = new Video();
                    video.setId(json.optLong(StringDecoder.decode("")));
                    video.setUrl(json.optString(StringDecoder.decode("")));
                    video.setCoverUrl(json.optString(StringDecoder.decode("")));
                    video.setTime(json.optLong(StringDecoder.decode("")));
                    video.setType(json.optInt(StringDecoder.decode("")));
                    list.add(video);
                }
            }
        }
        return list;
    }

    /**
     * 解析用户分页列表
     */
    public static PageList<User> parseUserPageList(JSONObject json) {
        // Uses setItems rather than setList; the vector is attached before parsing. The page
        // number becomes the current page plus one, and has-more becomes true, only when the flag
        // is true, so page 1 with more data gives 2.
        PageList<User> pl = new PageList<User>();
        Vector<User> list = new Vector<User>();
        pl.setItems(list);
        if (!json.isNull(StringDecoder.decode(""))) {
            JSONArray array = json.optJSONArray(StringDecoder.decode(""));
            if (array != null) {
                JSONObject jItem;
                User user;
                for (int i = 0; i < array.length(); i++) {
                    jItem = array.optJSONObject(i);
                    user = new User();
                    user.setUserId(jItem.optLong(StringDecoder.decode("")));
                    user.setRealName(jItem.optString(StringDecoder.decode("")));
                    user.setLevel(jItem.optInt(StringDecoder.decode("")));
                    user.setSex(jItem.optInt(StringDecoder.decode("")));
                    user.setAvatar(jItem.optString(StringDecoder.decode("")));
                    user.setVip(jItem.optInt(StringDecoder.decode("")));
                    user.setHobbyList(jItem.optInt(StringDecoder.decode("")));
                    user.setMinAge(jItem.optInt(StringDecoder.decode("")));
                    user.setPersonality(jItem.optString(StringDecoder.decode("")));
                    user.setScore(jItem.optInt(StringDecoder.decode("")));
                    user.setSmoking(jItem.optInt(StringDecoder.decode("")));

                    // Distance uses the decoded fallback when missing or null.
                    if (jItem.isNull(StringDecoder.decode("")))
                        user.setDistance(Double.valueOf(StringDecoder.decode("")));
                    else user.setDistance(jItem.optDouble(StringDecoder.decode("")));

                    user.setOccupation(jItem.optString(StringDecoder.decode("")));
                    user.setMarriage(jItem.optInt(StringDecoder.decode("")));
                    list.add(user);
                }
            }

            // A missing has-more flag reads as false, which leaves paging untouched.
            boolean b = json.optBoolean(StringDecoder.decode(""), false);
            if (b) {
                pl.setPageNo(json.optInt(StringDecoder.decode("")) + 1);
                pl.setHasMore(true);
            }
        }

        return pl;
    }

    /**
     * 解析用户列表
     */
    public static Vector<User> parseUserList2(JSONObject json) {
        // Reads the array directly without an isNull check. It returns an empty vector when the
        // value is missing or not an array, and reads no paging fields.
        JSONObject jItem;
        Vector<User> list = new Vector<>();
        JSONArray array = json.optJSONArray(StringDecoder.decode(""));
        User user;
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                jItem = array.optJSONObject(i);
                user = new User();
                user.setUserId(jItem.optLong(StringDecoder.decode("")));
                user.setRealName(jItem.optString(StringDecoder.decode("")));
                user.setLevel(jItem.optInt(StringDecoder.decode("")));
                user.setSex(jItem.optInt(StringDecoder.decode("")));
                user.setAvatar(jItem.optString(StringDecoder.decode("")));
                user.setVip(jItem.optInt(StringDecoder.decode("")));
                user.setHobbyList(jItem.optInt(StringDecoder.decode("")));
                user.setMinAge(jItem.optInt(StringDecoder.decode("")));
                user.setPersonality(jItem.optString(StringDecoder.decode("")));
                user.setScore(jItem.optInt(StringDecoder.decode("")));
                user.setOccupation(jItem.optString(StringDecoder.decode("")));
                list.add(user);
            }

        }

        return list;
    }

    /**
     * 赠送标签列表
     */
    public static Vector<PayTag> parsePayTagList(JSONObject json) {
        // Returns an empty vector when the array is missing. Tag text fields use optStringOrNull,
        // so absent names, icons and descriptions are null.
        Vector<PayTag> list = new Vector<>();
        JSONArray array = json.optJSONArray(StringDecoder.decode(""));
        if (array != null) {
            JSONObject jItem;
            PayTag pt;
            for (int i = 0; i < array.length(); i++) {
                jItem = array.optJSONObject(i);
                pt = new PayTag();
                pt.setId(jItem.optLong(StringDecoder.decode("")));
                pt.setName(optStringOrNull(jItem, StringDecoder.decode("")));
                pt.setIcon(optStringOrNull(jItem, StringDecoder.decode("")));
                pt.setDescription(optStringOrNull(jItem, StringDecoder.decode("")));
                list.add(pt);
            }
        }
        return list;
    }

    /**
     * 解析商品分页列表
     */
    public static PageList<Goods> parseGoodsPageList(JSONObject json) {
        // Unlike parseGoodsPage, this sets the page number and has-more on every call, even when
        // the list key is missing: a missing page value of 0 becomes 1.
        PageList<Goods> pl = new PageList<>();
        Vector<Goods> list = new Vector<>();
        pl.setItems(list);

        if (!json.isNull(StringDecoder.decode(""))) {
            JSONArray array = json.optJSONArray(StringDecoder.decode(""));
            Goods goods;
            JSONObject jItem;
            for (int i = 0; i < array.length(); i++) {
                jItem = array.optJSONObject(i);
                goods = new Goods();
                goods.setId(jItem.optLong(StringDecoder.decode("")));
                goods.setName(jItem.optString(StringDecoder.decode("")));
                goods.setImage(jItem.optString(StringDecoder.decode("")));
                // Price is read as an int, dropping any fraction.
                goods.setPrice(jItem.optInt(StringDecoder.decode("")));
                goods.setType(jItem.optInt(StringDecoder.decode("")));
                goods.setStock(jItem.optInt(StringDecoder.decode("")));
                goods.setSoldCount(jItem.optInt(StringDecoder.decode("")));
                goods.setViewCount(jItem.optInt(StringDecoder.decode("")));
                goods.setLikeCount(jItem.optInt(StringDecoder.decode("")));
                goods.setCommentCount(jItem.optInt(StringDecoder.decode("")));
                goods.setStatus(jItem.optInt(StringDecoder.decode("")));
                goods.setCategory(jItem.optInt(StringDecoder.decode("")));
                // Discount uses the decoded fallback when missing or null.
                if (jItem.isNull(StringDecoder.decode("")))
                    goods.setDiscount(Double.valueOf(StringDecoder.decode("")));
                else goods.setDiscount(jItem.optDouble(StringDecoder.decode("")));

                // 所属用户
                if (!jItem.isNull(StringDecoder.decode(""))) {
                    // The owner carries only id and real name; without the owner object the goods
                    // has no owner set.
                    JSONObject ownerJson = jItem.optJSONObject(StringDecoder.decode(""));
                    User u = new User();
                    u.setUserId(ownerJson.optLong(StringDecoder.decode("")));
                    u.setRealName(ownerJson.optString(StringDecoder.decode("")));
                    goods.setOwner(u);
                }

                list.add(goods);
            }
        }

        // Page number is the current page plus one, and has-more is copied directly, so a false
        // flag clears it.
        pl.setPageNo(json.optInt(StringDecoder.decode("")) + 1);
        pl.setHasMore(json.optBoolean(StringDecoder.decode("")));

        return pl;
    }



    /**
     * Builds a page of dynamics, each with its author, liking users, topics, comments and
     * pictures. Paging is cursor based: the id of the last dynamic in the page becomes the cursor
     * for the next request. The vector is attached first, so the page always has a list.
     */
    public static PageList<Dynamic> parseDynamicPage2(JSONObject json)
    {
        PageList<Dynamic> page = new PageList<Dynamic>();
        Vector<Dynamic> dynamics = new Vector<Dynamic>();
        page.setList(dynamics);
        if (!json.isNull(StringDecoder.decode("")))
        {
            JSONArray varray = json.optJSONArray(StringDecoder.decode(""));
            // A present but non-array value gives null from optJSONArray, and this check skips
            // parsing in that case.
            if (null != varray)
            {
                for (int i = 0; i < varray.length(); i++)
                {
                    JSONObject joVarray = null;
                    Dynamic dynamic = new Dynamic();
                    joVarray = varray.optJSONObject(i);
                    // 分享数
                    dynamic.setShareCount(joVarray.optInt(StringDecoder.decode("")));
                    // 动态id
                    dynamic.setDynamicId(joVarray.optLong(StringDecoder.decode("")));
                    // 文字内容
                    dynamic.setContent(joVarray.optString(StringDecoder.decode("")));
                    // 发布地址
                    dynamic.setLocation(joVarray.optString(StringDecoder.decode("")));
                    // 动态类型
                    dynamic.setType(joVarray.optInt(StringDecoder.decode("")));
                    // 创建时间
                    dynamic.setCreateTime(joVarray.optString(StringDecoder.decode("")));
                    // 图片
                    dynamic.setImage(joVarray.optString(StringDecoder.decode("")));
                    // 两点距离
                    if (!joVarray.isNull(StringDecoder.decode("")))
                        dynamic.setDistance(joVarray.optDouble(StringDecoder.decode("")));
                    // 星级
                    if (!joVarray.isNull(StringDecoder.decode("")))
                        dynamic.setRating(joVarray.optDouble(StringDecoder.decode("")));
                    // 区域
                    dynamic.setDistrict(joVarray.optString(StringDecoder.decode("")));
                    // 状态
                    dynamic.setStatus(joVarray.optInt(StringDecoder.decode("")));
                    // 浏览数
                    dynamic.setViewCount(joVarray.optInt(StringDecoder.decode("")));
                    // 回复数
                    dynamic.setReplyCount(joVarray.optInt(StringDecoder.decode("")));
                    // 文章标题
                    dynamic.setTitle(joVarray.optString(StringDecoder.decode("")));
                    // 置顶状态
                    dynamic.setPinned(joVarray.optBoolean(StringDecoder.decode("")));
                    // 用户
                    User u = new User();
                    JSONObject joUser = joVarray.optJSONObject(StringDecoder.decode(""));
                    // When the user object is absent, an empty User is still attached, so each
                    // dynamic from this method has a user object.
                    if (null != joUser)
                    {
                        // 用户id
                        u.setUserId(joUser.optLong(StringDecoder.decode("")));
                        // 真实名字
                        u.setRealName(joUser.optString(StringDecoder.decode("")));
                        // 用户状态
                        u.setSex(joUser.optInt(StringDecoder.decode("")));
                        // 手机
                        u.setAvatar(joUser.optString(StringDecoder.decode("")));
                        // 星座
                        u.setVip(joUser.optInt(StringDecoder.decode("")));
                        u.setMinAge(joUser.optInt(StringDecoder.decode("")));
                        // 距离
                        if (joUser.isNull(StringDecoder.decode("")))
                            u.setDistance(Double.valueOf(StringDecoder.decode("")));
                        else u.setDistance(joUser.optDouble(StringDecoder.decode("")));
                        // 是否抽烟
                        u.setSmoking(joUser.optInt(StringDecoder.decode("")));
                        // 用户爱好
                        u.setHobby(joUser.optString(StringDecoder.decode("")));
                        // 个性签名
                        u.setSignature(joUser.optString(StringDecoder.decode("")));
                        u.setHobbyList(joUser.optInt(StringDecoder.decode("")));
                        // 用户等级
                        u.setLevel(joUser.optInt(StringDecoder.decode("")));
                    }
                    dynamic.setUser(u);
                    /* likeUsers */
                    ArrayList<User> users = new ArrayList<User>();
                    // Liking users carry only id and real name here; parseDynamic also reads an
                    // avatar.
                    JSONArray vlikeUsers = joVarray.optJSONArray(StringDecoder.decode(""));
                    if (null != vlikeUsers)
                    {
                        for (int j = 0; j < vlikeUsers.length(); j++)
                        {
                            JSONObject joVlikeUsers = null;
                            User userTmp = new User();
                            joVlikeUsers = vlikeUsers.optJSONObject(j);
                            userTmp.setUserId(joVlikeUsers.optLong(StringDecoder.decode("")));
                            userTmp.setRealName(joVlikeUsers.optString(StringDecoder.decode("")));
                            users.add(userTmp);
                        }
                    }
                    dynamic.setLikeUsers(users);
                    /* topicList */
                    ArrayList<Topics> topics = new ArrayList<Topics>();
                    // Topics keep name and id only; an absent array gives an empty list.
                    JSONArray vtopicList = joVarray.optJSONArray(StringDecoder.decode(""));
                    if (null != vtopicList)
                    {
                        for (int j = 0; j < vtopicList.length(); j++)
                        {
                            JSONObject joVtopicList = null;
                            Topics topicTmp = new Topics();
                            joVtopicList = vtopicList.optJSONObject(j);
                            // 话题名称
                            topicTmp
                                    .setTopicName(joVtopicList.optString(StringDecoder.decode("")));
                            topicTmp.setTopicId(joVtopicList.optLong(StringDecoder.decode("")));
                            topics.add(topicTmp);
                        }
                    }
                    dynamic.setTopicList(topics);

                    /* comments */
                    ArrayList<DynamicComment> comments = new ArrayList<DynamicComment>();
                    // Comments keep the commenter, type and content, and an absent array gives an
                    // empty list.
                    JSONArray varrayComments = joVarray.optJSONArray(StringDecoder.decode(""));
                    if (null != varrayComments)
                    {
                        for (int j = 0; j < varrayComments.length(); j++)
                        {
                            JSONObject joVarrayComments = null;
                            DynamicComment dynamicComment = new DynamicComment();
                            joVarrayComments = varrayComments.optJSONObject(j);
                            // 评论用户id
                            dynamicComment
                                    .setUserId(joVarrayComments.optLong(StringDecoder.decode("")));
                            // 评论真实名字
                            dynamicComment
                                    .setRealName(joVarrayComments.optString(StringDecoder.decode("")));
                            // 头像
                            dynamicComment
                                    .setImage(joVarrayComments.optString(StringDecoder.decode("")));
                            // 评论类型
                            dynamicComment
                                    .setType(joVarrayComments.optString(StringDecoder.decode("")));
                            // 评论内容
                            dynamicComment
                                    .setContent(joVarrayComments.optString(StringDecoder.decode("")));
                            // Reply target id and name are copied together, gated on a single key;
                            // without it both stay unset.
                            if (!joVarrayComments.isNull(StringDecoder.decode("")))
                            {
                                dynamicComment
                                		.setReplyUserId(joVarrayComments.optString(StringDecoder.decode("")));
                                dynamicComment
                                		.setReplyUserName(joVarrayComments.optString(StringDecoder.decode("")));
                            }
                            comments.add(dynamicComment);
                        }
                    }
                    dynamic.setComments(comments);
                    /* pictures */
                    ArrayList<MultiPictureBean> pictures = new ArrayList<MultiPictureBean>();
                    // Picture coordinates use optDouble directly, so a missing value is stored as
                    // NaN.
                    JSONArray vpictures = joVarray.optJSONArray(StringDecoder.decode(""));
                    if (null != vpictures)
                    {
                        for (int j = 0; j < vpictures.length(); j++)
                        {
                            JSONObject joVpictures = null;
                            MultiPictureBean picture = new MultiPictureBean();
                            joVpictures = vpictures.optJSONObject(j);
                            picture
                                    .setUrl(joVpictures.optString(StringDecoder.decode("")));
                            picture
                                    .setAddDate(joVpictures.optString(StringDecoder.decode("")));
                            picture
                                    .setLatitude(joVpictures.optDouble(StringDecoder.decode("")));
                            picture
                                    .setLongitude(joVpictures.optDouble(StringDecoder.decode("")));
                            picture
                                    .setType(joVpictures.optInt(StringDecoder.decode("")));
                            pictures.add(picture);
                        }
                    }
                    dynamic.setPictures(pictures);
                    // Dynamics are added in server order, which the cursor below relies on: it
                    // takes the last entry added.
                    dynamics.add(dynamic);
                }
            }
            // 还有更多数据时，以最后一条动态的id作为下一页的起点
            if (json.optBoolean(StringDecoder.decode(""), false))
            {
                // Example: items with ids 101, 98 and 95 give the cursor "95"; the id becomes text
                // through string concatenation.
                page.setLastId(dynamics.get(dynamics.size() - 1).getDynamicId() + "");
                page.setHasMore(true);
            }
        }
        return page;
    }

    /**
     * Reads one dynamic detail. A user id and a visibility flag come from the top level, and
     * everything else comes from a nested object. The field layout matches parseDynamicPage2, with
     * comment time, like-user avatars and long-content sections added.
     */
    public static Dynamic parseDynamic(JSONObject joDynamic)
    {
        Dynamic dynamic = new Dynamic();
        dynamic.setUserId(joDynamic.optLong(StringDecoder.decode("")));
        dynamic.setVisible(joDynamic.optBoolean(StringDecoder.decode("")));
        JSONObject joVarray = null;
        // All further fields come from this nested object rather than from the argument.
        joVarray = joDynamic.optJSONObject(StringDecoder.decode(""));
        // 分享数
        dynamic.setShareCount(joVarray.optInt(StringDecoder.decode("")));
        // 动态id
        dynamic.setDynamicId(joVarray.optLong(StringDecoder.decode("")));
        // 文字内容
        dynamic.setContent(joVarray.optString(StringDecoder.decode("")));
        // 发布地址
        dynamic.setLocation(joVarray.optString(StringDecoder.decode("")));
        // 动态类型
        dynamic.setType(joVarray.optInt(StringDecoder.decode("")));
        // 创建时间
        dynamic.setCreateTime(joVarray.optString(StringDecoder.decode("")));
        // 图片
        dynamic.setImage(joVarray.optString(StringDecoder.decode("")));
        // 两点距离
        if (!joVarray.isNull(StringDecoder.decode("")))
            dynamic.setDistance(joVarray.optDouble(StringDecoder.decode("")));
        // 星级
        if (!joVarray.isNull(StringDecoder.decode("")))
            dynamic.setRating(joVarray.optDouble(StringDecoder.decode("")));
        // 区域
        dynamic.setDistrict(joVarray.optString(StringDecoder.decode("")));
        // 状态
        dynamic.setStatus(joVarray.optInt(StringDecoder.decode("")));
        // 浏览数
        dynamic.setViewCount(joVarray.optInt(StringDecoder.decode("")));
        // 回复数
        dynamic.setReplyCount(joVarray.optInt(StringDecoder.decode("")));

        // 文章标题
        dynamic.setTitle(joVarray.optString(StringDecoder.decode("")));
        // 置顶状态
        dynamic.setPinned(joVarray.optBoolean(StringDecoder.decode("")));
        /* user */
        User u = new User();
        JSONObject joUser = joVarray.optJSONObject(StringDecoder.decode(""));
        // An empty User is attached when the user object is absent.
        if (null != joUser)
        {
            // 用户id
            u.setUserId(joUser.optLong(StringDecoder.decode("")));
            // 真实名字
            u.setRealName(joUser.optString(StringDecoder.decode("")));
            // 用户状态
            u.setSex(joUser.optInt(StringDecoder.decode("")));
            // 手机
            u.setAvatar(joUser.optString(StringDecoder.decode("")));
            // 星座
            u.setVip(joUser.optInt(StringDecoder.decode("")));
            u.setMinAge(joUser.optInt(StringDecoder.decode("")));
            // 距离
            if (joUser.isNull(StringDecoder.decode("")))
                u.setDistance(Double.valueOf(StringDecoder.decode("")));
            else u.setDistance(joUser.optDouble(StringDecoder.decode("")));
            // 是否抽烟
            u.setSmoking(joUser.optInt(StringDecoder.decode("")));
            // 用户信用
            u.setCredit(joUser.optInt(StringDecoder.decode("")));
            // 用户爱好
            u.setHobby(joUser.optString(StringDecoder.decode("")));
            // 个性签名
            u.setSignature(joUser.optString(StringDecoder.decode("")));
            u.setHobbyList(joUser.optInt(StringDecoder.decode("")));
            // 用户等级
            u.setLevel(joUser.optInt(StringDecoder.decode("")));
        }
        dynamic.setUser(u);
        /* likeUsers */
        ArrayList<User> users = new ArrayList<User>();
        JSONArray vlikeUsers = joVarray.optJSONArray(StringDecoder.decode(""));
        if (null != vlikeUsers)
        {
            for (int j = 0; j < vlikeUsers.length(); j++)
            {
                JSONObject joVlikeUsers = null;
                User userTmp = new User();
                joVlikeUsers = vlikeUsers.optJSONObject(j);
                userTmp
                        .setUserId(joVlikeUsers.optLong(StringDecoder.decode("")));
                userTmp
                        .setRealName(joVlikeUsers.optString(StringDecoder.decode("")));
                // Like-user entries here also carry an avatar.
                userTmp
                		.setAvatar(joVlikeUsers.optString(StringDecoder.decode("")));
                users.add(userTmp);
            }
        }
        dynamic.setLikeUsers(users);

        /* topicList */
        ArrayList<Topics> topics = new ArrayList<Topics>();
        JSONArray vtopicList = joVarray.optJSONArray(StringDecoder.decode(""));
        if (null != vtopicList)
        {
            for (int j = 0; j < vtopicList.length(); j++)
            {
                JSONObject joVtopicList = null;
                Topics topicTmp = new Topics();
                joVtopicList = vtopicList.optJSONObject(j);
                // 话题名称
                topicTmp
                        .setTopicName(joVtopicList.optString(StringDecoder.decode("")));
                topicTmp.setTopicId(joVtopicList.optLong(StringDecoder.decode("")));
                topics.add(topicTmp);
            }
        }
        dynamic.setTopicList(topics);
        /* comments */
        ArrayList<DynamicComment> comments = new ArrayList<DynamicComment>();
        JSONArray varrayComments = joVarray.optJSONArray(StringDecoder.decode(""));
        if (null != varrayComments)
        {
            for (int j = 0; j < varrayComments.length(); j++)
            {
                JSONObject joVarrayComments = null;
                DynamicComment dynamicComment = new DynamicComment();
                joVarrayComments = varrayComments.optJSONObject(j);
                // 评论用户id
                dynamicComment
                        .setUserId(joVarrayComments.optLong(StringDecoder.decode("")));
                // 评论真实名字
                dynamicComment
                        .setRealName(joVarrayComments.optString(StringDecoder.decode("")));
                // 头像
                dynamicComment
                        .setImage(joVarrayComments.optString(StringDecoder.decode("")));
                // 评论类型
                dynamicComment
                        .setType(joVarrayComments.optString(StringDecoder.decode("")));
                // 评论时间
                dynamicComment
                        .setCommentTime(joVarrayComments.optString(StringDecoder.decode("")));
                // 评论内容
                dynamicComment
                        .setContent(joVarrayComments.optString(StringDecoder.decode("")));
                // Every comment gets the same decoded tag value, whatever its content.
                dynamicComment
                			.setTag(StringDecoder.decode(""));
                // The reply id and name are copied as a pair only when their gating key is
                // present.
                if (!joVarrayComments.isNull(StringDecoder.decode("")))
                {
                    dynamicComment
                            .setReplyUserId(joVarrayComments.optString(StringDecoder.decode("")));
                    dynamicComment.setReplyUserName(joVarrayComments.optString(StringDecoder.decode("")));
                }
                comments.add(dynamicComment);
            }
        }
        dynamic.setComments(comments);
        /* pictures */
        ArrayList<MultiPictureBean> pictures = new ArrayList<MultiPictureBean>();
        // Picture coordinates have no fallback and read NaN when missing.
        JSONArray vpictures = joVarray.optJSONArray(StringDecoder.decode(""));
        if (null != vpictures)
        {
            for (int j = 0; j < vpictures.length(); j++)
            {
                JSONObject joVpictures = null;
                MultiPictureBean picture = new MultiPictureBean();
                joVpictures = vpictures.optJSONObject(j);
                picture.setUrl(joVpictures.optString(StringDecoder.decode("")));
                picture.setAddDate(joVpictures.optString(StringDecoder.decode("")));
                picture.setLatitude(joVpictures.optDouble(StringDecoder.decode("")));
                picture.setLongitude(joVpictures.optDouble(StringDecoder.decode("")));
                picture.setType(joVpictures.optInt(StringDecoder.decode("")));
                pictures.add(picture);
            }
        }
        dynamic.setPictures(pictures);

        /* sections */
        JSONArray vsections = joVarray.optJSONArray(StringDecoder.decode(""));
        // Sections are attached only when the array exists, so a dynamic without it keeps the
        // Dynamic default rather than an empty list.
        if (null != vsections)
        {
            ArrayList<LongContentSection> sections = new ArrayList<LongContentSection>();
            for (int j = 0; j < vsections.length(); j++)
            {
                JSONObject joVsections = null;
                LongContentSection section = new LongContentSection();
                joVsections = vsections.optJSONObject(j);
                section
                        .setContent(joVsections.optString(StringDecoder.decode("")));// 内容片段
                section
                        .setCreateTime(joVsections.optString(StringDecoder.decode("")));// 创建时间
                // Missing section coordinates become 0.0, not NaN as in the picture loop.
                if (!joVsections.isNull(StringDecoder.decode("")))
                    section
                            .setLatitude(joVsections.optDouble(StringDecoder.decode("")));// 纬度
                else section.setLatitude(0.0D);// 纬度
                if (!joVsections.isNull(StringDecoder.decode("")))
                    section
                            .setLongitude(joVsections.optDouble(StringDecoder.decode("")));// 经度
                else section.setLongitude(0.0D);// 经度
                sections.add(section);
            }

            dynamic.setSections(sections);
        }

        return dynamic;
    }

    /**
     * Fills a CoordinateBounds with six boxed coordinates. Each one is null when its key is
     * missing or null, so callers can tell an absent coordinate from a zero one.
     */
    public static CoordinateBounds parseScores(JSONObject json)
    {
        CoordinateBounds bounds = new CoordinateBounds();
        // Example: a value of 31.2 is stored as 31.2, while a missing or null value is stored as
        // null rather than NaN.
        if (json.isNull(StringDecoder.decode("")))
            bounds
                    .setMinLatitude(null);
        else bounds
                .setMinLatitude(Double.valueOf(json.optDouble(StringDecoder.decode(""))));
        if (json.isNull(StringDecoder.decode("")))
            bounds
                    .setMaxLatitude(null);
        else bounds
                .setMaxLatitude(json.optDouble(StringDecoder.decode("")));
        if (json.isNull(StringDecoder.decode("")))
            bounds
                    .setMinLongitude(null);
        else bounds
                .setMinLongitude(json.optDouble(StringDecoder.decode("")));
        if (json.isNull(StringDecoder.decode("")))
            bounds
                    .setMaxLongitude(null);
        else bounds
                .setMaxLongitude(json.optDouble(StringDecoder.decode("")));
        if (json.isNull(StringDecoder.decode("")))
            bounds
                    .setCenterLatitude(null);
        else bounds
                .setCenterLatitude(json.optDouble(StringDecoder.decode("")));
        if (json.isNull(StringDecoder.decode("")))
            bounds
                    .setCenterLongitude(null);
        else bounds
                .setCenterLongitude(json.optDouble(StringDecoder.decode("")));
        return bounds;
    }

    /**
     * Builds one SignLog per element with year, month, day and a signed flag. Returns an empty
     * vector when the key is missing or null.
     */
    public static Vector<SignLog> parseSignLogs(JSONObject json)
    {
        Vector<SignLog> vector = new Vector<SignLog>();
        if (!json.isNull(StringDecoder.decode("")))
        {
            JSONArray ja = json.optJSONArray(StringDecoder.decode(""));
            for (int i = 0; i < ja.length(); i++)
            {
                JSONObject jo = ja.optJSONObject(i);
                SignLog sl = new SignLog();
                sl
                        .setYear(jo.optInt(StringDecoder.decode("")));
                sl
                        .setMonth(jo.optInt(StringDecoder.decode("")));
                sl
                        .setDay(jo.optInt(StringDecoder.decode("")));
                // Signed reads false when missing.
                sl.setSigned(jo.optBoolean(StringDecoder.decode("")));
                vector.add(sl);
            }
        }

        return vector;
    }

    /**
     * A null argument or a missing key returns an empty Sign rather than null.
     */
    public static Sign parseSign(JSONObject json)
    {
        Sign sign = new Sign();
        if (null == json || json.isNull(StringDecoder.decode("")))
            return sign;
        JSONObject jo = json.optJSONObject(StringDecoder.decode(""));
        sign.setTitle(jo
                .optString(StringDecoder.decode("")));
        sign
                .setDescription(jo
                        .optString(StringDecoder.decode("")));
        // Reward has no fallback and is NaN when missing.
        sign.setReward(jo.optDouble(StringDecoder.decode("")));
        sign.setDayCount(jo.optInt(StringDecoder.decode("")));

        return sign;
    }

    /**
     * Has-more and the next page are set whether or not the list key exists. The next page is
     * always the current page plus one, so a missing page value gives 1.
     */
    public static PageList<Topics> parseTopicPage(JSONObject json)
    {
        PageList<Topics> mPage = new PageList<Topics>();
        Vector<Topics> mArray = new Vector<Topics>();
        if (!json.isNull(StringDecoder.decode("")))
        {
            JSONArray ja = json.optJSONArray(StringDecoder.decode(""));
            for (int i = 0; i < ja.length(); i++)
            {
                Topics t = new Topics();
                JSONObject jo = ja.optJSONObject(i);
                t.setTopicId(jo.optLong(StringDecoder.decode("")));
                t.setDescription(jo.optString(StringDecoder.decode("")));
                t.setTopicName(jo.optString(StringDecoder.decode("")));
                t.setSelected(jo.optBoolean(StringDecoder.decode("")));
                mArray.add(t);
            }
        }
        // The list is set even when the key was missing, so the page always has a vector.
        mPage.setList(mArray);
        mPage.setHasMore(json.optBoolean(StringDecoder.decode("")));
        // 下一页页码
        mPage.setNextPage(json.optInt(StringDecoder.decode("")) + 1);
        return mPage;
    }
    
	/**
	 * Follows the same pattern as parseTopicPage but returns a TopicList with a plain List. Ids
	 * are boxed into Long, and paging is set on every call as the current page plus one.
	 */
	public static TopicList parseTopicList(JSONObject json) {
		
		TopicList topicList = new TopicList();
		List<Topic> array = new ArrayList<Topic>();
		
		if (!json.isNull(StringDecoder.decode(""))) {
			JSONArray ja = json.optJSONArray(StringDecoder.decode(""));
			for (int i = 0; i < ja.length(); i++) {
				Topic topic = new Topic();
				JSONObject jo = ja.optJSONObject(i);

				topic.setTopicId(Long.valueOf(jo.optLong(StringDecoder.decode(""))));
				topic.setName(jo.optString(StringDecoder.decode("")));
				topic.setDescription(jo.optString(StringDecoder.decode("")));
				array.add(topic);
			}
		}

		topicList.setTopics(array);
		topicList.setHasMore(json.optBoolean(StringDecoder.decode("")));
		// 下一页页码
		topicList.setNextPage(json.optInt(StringDecoder.decode("")) + 1);
		return topicList;
	
		}

/*
 * Turns server JSON into dynamic feeds, the home page and date theme lists.
 */
	
	//转换为一页动态列表
	public static PageList<Dynamic> parseDynamicPage(JSONObject jsonobject){
		// A missing or null list key returns at once with an empty item vector and no paging.
		// Paging uses page numbers, unlike the cursor in parseDynamicPage2.
		PageList<Dynamic> pageList = new PageList<Dynamic>();
		Vector<Dynamic> dynamics = new Vector<Dynamic>();
		// Items are attached before the early return, so even that path gives a page with an empty
		// vector.
		pageList.setItems(dynamics);

		if(jsonobject.isNull(StringDecoder.decode(""))){			
			return pageList;
		}

		JSONArray dynamicsJson = jsonobject.optJSONArray(StringDecoder.decode(""));
		if(dynamicsJson != null){
			for(int i=0;i<dynamicsJson.length();i++){
				Dynamic dynamic = new Dynamic();
				JSONObject json = dynamicsJson.optJSONObject(i);
				dynamic.setId(Long.valueOf(json.optLong(StringDecoder.decode(""))));
				dynamic.setContent(json.optString(StringDecoder.decode("")));
				dynamic.setPublishTime(json.optString(StringDecoder.decode("")));
				dynamic.setType(Integer.valueOf(json.optInt(StringDecoder.decode(""))));
				dynamic.setPictureUrl(json.optString(StringDecoder.decode("")));
				dynamic.setTitle(json.optString(StringDecoder.decode("")));
				// Coordinates are set only when present, leaving the Dynamic defaults otherwise.
				if(!json.isNull(StringDecoder.decode("")))
					dynamic.setLatitude(json.optDouble(StringDecoder.decode("")));
				if(!json.isNull(StringDecoder.decode("")))
					dynamic.setLongitude(json.optDouble(StringDecoder.decode("")));
				dynamic.setAddress(json.optString(StringDecoder.decode("")));
				dynamic.setCommentCount(json.optInt(StringDecoder.decode("")));
				dynamic.setLikeCount(json.optInt(StringDecoder.decode("")));
				dynamic.setShareCount(json.optInt(StringDecoder.decode("")));
				dynamic.setDescription(json.optString(StringDecoder.decode("")));
				// Liked is boxed from optBoolean, so a missing flag is false.
				dynamic.setLiked(Boolean.valueOf(json.optBoolean(StringDecoder.decode(""))));
				
				
				User user = new User();
				JSONObject userJson = json.optJSONObject(StringDecoder.decode(""));
				// The author is optional; without it an empty User is attached.
				if(userJson != null){
					user.setUserId(Long.valueOf(userJson.optLong(StringDecoder.decode(""))));
					user.setNickname(userJson.optString(StringDecoder.decode("")));
					user.setAge(Integer.valueOf(userJson.optInt(StringDecoder.decode(""))));
					user.setSex(Integer.valueOf(userJson.optInt(StringDecoder.decode(""))));
					user.setVip(Integer.valueOf(userJson.optInt(StringDecoder.decode(""))));
					user.setAvatar(userJson.optString(StringDecoder.decode("")));
					user.setWealthLevel(Integer.valueOf(userJson.optInt(StringDecoder.decode(""))));
					user.setCharmLevel(Integer.valueOf(userJson.optInt(StringDecoder.decode(""))));
					// Author distance uses the decoded fallback when missing or null.
					if(userJson.isNull(StringDecoder.decode(""))){
						user.setDistance(Double.valueOf(StringDecoder.decode("")));
					}else{
						user.setDistance(Double.valueOf(userJson.optDouble(StringDecoder.decode(""))));
					}
					user.setVerifyStatus(Integer.valueOf(userJson.optInt(StringDecoder.decode(""))));
					user.setCity(userJson.optString(StringDecoder.decode("")));
					user.setSignature(userJson.optString(StringDecoder.decode("")));
				}
				dynamic.setUser(user);
				
				ArrayList<Topics> topics = new ArrayList<Topics>();
				// Topics are read into Topics objects through setName and setId, a different pair
				// of setters from parseDynamic.
				JSONArray topicArray = json.optJSONArray(StringDecoder.decode(""));
				if(topicArray != null){
					for (int j = 0; j < topicArray.length();j++) {
						JSONObject topicJson = topicArray.optJSONObject(j);
						Topics tpcs = new Topics();
						tpcs.setName(topicJson.optString(StringDecoder.decode("")));
						tpcs.setId(topicJson.optLong(StringDecoder.decode("")));
						topics.add(tpcs);
					}
				}
				dynamic.setTopicsList(topics);
				
				
				ArrayList<User> reports = new ArrayList<User>();
				// Report users keep only id and nickname.
				JSONArray reportsJson = json.optJSONArray(StringDecoder.decode(""));
				if(reportsJson != null){
					for (int j = 0; j < reportsJson.length();j++) {
						JSONObject rp = reportsJson.optJSONObject(j);
						User u = new User();
						u.setUserId(Long.valueOf((rp.optLong(StringDecoder.decode("")))));
						u.setNickname((rp.optString(StringDecoder.decode(""))));
						reports.add(u);
					}
				}
				dynamic.setReportUsers(reports);
				
				
				ArrayList<DynamicComment> comments = new ArrayList<DynamicComment>();
				JSONArray commentsJson = json.optJSONArray(StringDecoder.decode(""));
				if(commentsJson != null){
					for (int j = 0; j < commentsJson.length();j++) {
						JSONObject comment = commentsJson.optJSONObject(j);
						DynamicComment c = new DynamicComment();
						c.setId(Long.valueOf(comment.optLong(StringDecoder.decode(""))));
						c.setUserName(comment.optString(StringDecoder.decode("")));
						c.setContent(comment.optString(StringDecoder.decode("")));
						c.setCreateTime(comment.optString(StringDecoder.decode("")));

						// Reply name and reply content are copied together only when their gating
						// key is present.
						if(!comment.isNull(StringDecoder.decode(""))){
							c.setReplyUserName(comment.optString(StringDecoder.decode("")));
							c.setReplyContent(comment.optString(StringDecoder.decode("")));
						}
						comments.add(c);
					}
				}
				dynamic.setComments(comments);
				
				ArrayList<MultiPictureBean> photosList = new ArrayList<MultiPictureBean>();
				JSONArray photoJsonArray = json.optJSONArray(StringDecoder.decode(""));
				if(photoJsonArray != null){
					for(int j= 0;j<photoJsonArray.length();j++){
						JSONObject jo = photoJsonArray.optJSONObject(j);
						MultiPictureBean photo = new MultiPictureBean();
						photo.setUrl(jo.optString(StringDecoder.decode("")));
						photo.setThumbUrl(jo.optString(StringDecoder.decode("")));
						// Photo width and height have no fallback, so a missing size is NaN.
						photo.setWidth(jo.optDouble(StringDecoder.decode("")));
						photo.setHeight(jo.optDouble(StringDecoder.decode("")));
						photo.setType(jo.optInt(StringDecoder.decode("")));
						photosList.add(photo);
					}
				}
				dynamic.setPictures(photosList);
				dynamics.add(dynamic);
			}
		}
		
		// Example: a current page of 2 with more data gives next page 3. Without the flag, the
		// page keeps PageList defaults.
		if(jsonobject.optBoolean(StringDecoder.decode(""),false)){
			int curPage = jsonobject.optInt(StringDecoder.decode(""));
			pageList.setNextPage(curPage+1);
			pageList.setHasMore(true);
		}
		
		return pageList;
		
	}
	
	//返回首页数据
	public static Home parseHome(JSONObject jsonobject){
		// Assembles the home screen from one response: a tip, hot topics, a notice, ads and a
		// first page of dynamics. Each list part is empty when its key is missing or null. The
		// notice is always a Notice object, empty when absent.
		Home home = new Home();
		home.setTip(jsonobject.optString(StringDecoder.decode("")));
		home.setTipUrl(jsonobject.optString(StringDecoder.decode("")));
		home.setTipType(jsonobject.optInt(StringDecoder.decode("")));
		
		List<Topic> hotTopic = new ArrayList<Topic>();
		// Hot topics are read only when the key is present, and each keeps id, name, icon and
		// count.
		if(!jsonobject.isNull(StringDecoder.decode(""))){
			JSONArray hotTopicArrays = jsonobject.optJSONArray(StringDecoder.decode(""));
			for (int i = 0; i < hotTopicArrays.length(); i++) {
				JSONObject hotTopicJson = hotTopicArrays.optJSONObject(i);
				Topic topic = new Topic();
				topic.setId(Long.valueOf(hotTopicJson.optLong(StringDecoder.decode(""))));
				topic.setName(hotTopicJson.optString(StringDecoder.decode("")));
				topic.setIconUrl(hotTopicJson.optString(StringDecoder.decode("")));
				topic.setCount(hotTopicJson.optInt(StringDecoder.decode("")));
				hotTopic.add(topic);
			}
		}
		home.setHotTopics(hotTopic);
		
		Notice notice = new Notice();
		// The Notice is created before the check, so home.setNotice never receives null here.
		if(!jsonobject.isNull(StringDecoder.decode(""))){
			JSONObject noticeJson = jsonobject.optJSONObject(StringDecoder.decode(""));
			notice.setContent(noticeJson.optString(StringDecoder.decode("")));
			notice.setUrl(noticeJson.optString(StringDecoder.decode("")));
			notice.setType(noticeJson.optInt(StringDecoder.decode("")));
		}
		home.setNotice(notice);
		
		List<Ad> ads = new ArrayList<Ad>();
		// Ads keep id, image, title, type, link and position, in array order.
		if(!jsonobject.isNull(StringDecoder.decode(""))){
			JSONArray adsArray = jsonobject.optJSONArray(StringDecoder.decode(""));
			for (int i = 0; i < adsArray.length(); i++) {
				Ad ad = new Ad();
				JSONObject adJson = adsArray.optJSONObject(i);
				ad.setId(adJson.optInt(StringDecoder.decode("")));
				ad.setImageUrl(adJson.optString(StringDecoder.decode("")));
				ad.setTitle(adJson.optString(StringDecoder.decode("")));
				ad.setType(adJson.optInt(StringDecoder.decode("")));
				ad.setLinkUrl(adJson.optString(StringDecoder.decode("")));
				ad.setPosition(adJson.optInt(StringDecoder.decode("")));
				ads.add(ad);
			}
		}
		home.setAds(ads);
		
		HomeDynamicList homeDynamicList = new HomeDynamicList();
		List<Dynamic>  homeDynamics=new ArrayList<Dynamic>();
		if(!jsonobject.isNull(StringDecoder.decode(""))){
			JSONArray dynamics = jsonobject.optJSONArray(StringDecoder.decode(""));
			for (int i = 0; i < dynamics.length(); i++) {
				JSONObject dynamicJson = dynamics.optJSONObject(i);
				Dynamic dynamic = new Dynamic();
				dynamic.setId(Long.valueOf(dynamicJson.optLong(StringDecoder.decode(""))));
				dynamic.setContent(dynamicJson.optString(StringDecoder.decode("")));
				dynamic.setPublishTime(dynamicJson.optString(StringDecoder.decode("")));
				// Dynamic type is set only when present.
				if(!dynamicJson.isNull(StringDecoder.decode(""))){
					dynamic.setType(Integer.valueOf(dynamicJson.optInt(StringDecoder.decode(""))));
				}
				
				List<Topic> topics = new ArrayList<Topic>();
				// Each dynamic may carry its own topic list, empty when missing.
				if(!dynamicJson.isNull(StringDecoder.decode(""))){
					
					JSONArray topicsJson = dynamicJson.optJSONArray(StringDecoder.decode(""));
					for (int j = 0; j < topicsJson.length(); j++) {
						JSONObject topicJson = topicsJson.optJSONObject(j);
						Topic topic = new Topic();
						topic.setId(Long.valueOf(topicJson.optLong(StringDecoder.decode(""))));
						topic.setName(topicJson.optString(StringDecoder.decode("")));
						topics.add(topic);
					}
				}
				dynamic.setTopics(topics);
				dynamic.setPictureUrl(dynamicJson.optString(StringDecoder.decode("")));
				dynamic.setViewCount(dynamicJson.optInt(StringDecoder.decode("")));
				dynamic.setTitle(dynamicJson.optString(StringDecoder.decode("")));
				dynamic.setCoverUrl(dynamicJson.optString(StringDecoder.decode("")));
				// Coordinates are copied only when present.
				if(!dynamicJson.isNull(StringDecoder.decode(""))){
					dynamic.setLatitude(dynamicJson.optDouble(StringDecoder.decode("")));
				}
				if(!dynamicJson.isNull(StringDecoder.decode(""))){
					dynamic.setLongitude(dynamicJson.optDouble(StringDecoder.decode("")));
				}

				// Picture width and height become 0 when missing, so layout code receives a number
				// rather than NaN.
				if(!dynamicJson.isNull(StringDecoder.decode(""))){
					dynamic.setPictureWidth(Double.valueOf(dynamicJson.optDouble(StringDecoder.decode(""))));
				}else{
					dynamic.setPictureWidth(Double.valueOf(0));
				}

				if(!dynamicJson.isNull(StringDecoder.decode(""))){
					dynamic.setPictureHeight(Double.valueOf(dynamicJson.optDouble(StringDecoder.decode(""))));
				}else{
					dynamic.setPictureHeight(Double.valueOf(0));
				}
				dynamic.setAddress(dynamicJson.optString(StringDecoder.decode("")));
				dynamic.setLikeCount(dynamicJson.optInt(StringDecoder.decode("")));
				dynamic.setCommentCount(dynamicJson.optInt(StringDecoder.decode("")));
				dynamic.setShareCount(dynamicJson.optInt(StringDecoder.decode("")));
				dynamic.setLiked(Boolean.valueOf(dynamicJson.optBoolean(StringDecoder.decode(""))));
				dynamic.setDescription(dynamicJson.optString(StringDecoder.decode("")));
				
				User u = new User();
				// When the user key is missing, an empty User is attached.
				if(!dynamicJson.isNull(StringDecoder.decode(""))){
					JSONObject uJson = dynamicJson.optJSONObject(StringDecoder.decode(""));
					u.setUserId(Long.valueOf(uJson.optLong(StringDecoder.decode(""))));
					u.setNickname(uJson.optString(StringDecoder.decode("")));
					u.setAge(Integer.valueOf(uJson.optInt(StringDecoder.decode(""))));
					u.setSex(Integer.valueOf(uJson.optInt(StringDecoder.decode(""))));
					u.setVip(Integer.valueOf(uJson.optInt(StringDecoder.decode(""))));
					u.setAvatar(uJson.optString(StringDecoder.decode("")));
					u.setWealthLevel(Integer.valueOf(uJson.optInt(StringDecoder.decode(""))));
					u.setCharmLevel(Integer.valueOf(uJson.optInt(StringDecoder.decode(""))));
					// Distance is taken straight from optDouble here, so a missing value is stored
					// as NaN, unlike parseDynamicPage, which substitutes a decoded default.
					u.setDistance(Double.valueOf(uJson.optDouble(StringDecoder.decode(""))));
					u.setOccupation(uJson.optString(StringDecoder.decode("")));
					u.setBirthday(uJson.optString(StringDecoder.decode("")));
					u.setPhotoCount(Integer.valueOf(uJson.optInt(StringDecoder.decode(""))));
				}
				
				dynamic.setUser(u);

				homeDynamics.add(dynamic);
			}
		}
		
		// The dynamics are wrapped in a HomeDynamicList together with their paging values.
		homeDynamicList.setDynamics(homeDynamics);
		// The next page is always the current page plus one, independent of has-more.
		homeDynamicList.setNextPage(jsonobject.optInt(StringDecoder.decode("")) + 1);
		homeDynamicList.setHasMore(jsonobject.optBoolean(StringDecoder.decode("")));
		// Debug log of the has-more flag; it does not change the result.
		Logger.log(StringDecoder.decode(""), StringDecoder.decode("")+jsonobject.optBoolean(StringDecoder.decode("")));
		
		home.setDynamicList(homeDynamicList);
		
		return home;
	}
	
	
	/**
	 * Fills a PageList through setItems with date themes. Has-more and the next page are set on
	 * every call, the next page being the current page plus one.
	 */
	public static PageList<DateTheme> parseDateThemePage(JSONObject jsonobject){
		PageList<DateTheme> themeList = new PageList<DateTheme>();
		Vector<DateTheme> themes = new Vector<DateTheme>();
		if(!jsonobject.isNull(StringDecoder.decode(""))){
			JSONArray jsArray = jsonobject.optJSONArray(StringDecoder.decode(""));
			for (int i = 0; i < jsArray.length(); i++) {
				DateTheme theme = new DateTheme();
				JSONObject json = jsArray.optJSONObject(i);
				theme.setId(json.optLong(StringDecoder.decode("")));
				theme.setName(json.optString(StringDecoder.decode("")));
				theme.setImageUrl(json.optString(StringDecoder.decode("")));
				// Checked, hot and recommended are boxed from optBoolean, so each reads false when
				// missing.
				theme.setChecked(Boolean.valueOf(json.optBoolean(StringDecoder.decode(""))));
				theme.setHot(Boolean.valueOf(json.optBoolean(StringDecoder.decode(""))));
				theme.setRecommended(Boolean.valueOf(json.optBoolean(StringDecoder.decode(""))));
				theme.setSortOrder(json.optInt(StringDecoder.decode("")));
				themes.add(theme);
			}
		}
		themeList.setItems(themes);
		themeList.setHasMore(jsonobject.optBoolean(StringDecoder.decode("")));
		themeList.setNextPage(jsonobject.optInt(StringDecoder.decode(""))+1);
		return themeList;
	}
	
	/**
	 * Reads the same theme fields as parseDateThemePage but returns a ThemeList holding a plain
	 * List. Paging is set the same way.
	 */
	public static ThemeList parseThemeList(JSONObject jsonobject){
		ThemeList themeList = new ThemeList();
		
		List<DateTheme> themes = new ArrayList<DateTheme>();
		if(!jsonobject.isNull(StringDecoder.decode(""))){
			JSONArray jsArray = jsonobject.optJSONArray(StringDecoder.decode(""));
			for (int i = 0; i < jsArray.length(); i++) {
				DateTheme theme = new DateTheme();
				JSONObject json = jsArray.optJSONObject(i);
				
				theme.setId(json.optLong(StringDecoder.decode("")));
				theme.setName(json.optString(StringDecoder.decode("")));
				theme.setImageUrl(json.optString(StringDecoder.decode("")));
				theme.setChecked(Boolean.valueOf(json.optBoolean(StringDecoder.decode(""))));
				theme.setHot(Boolean.valueOf(json.optBoolean(StringDecoder.decode(""))));
				theme.setRecommended(Boolean.valueOf(json.optBoolean(StringDecoder.decode(""))));
				theme.setSortOrder(json.optInt(StringDecoder.decode("")));
				themes.add(theme);
			}
		}
		themeList.setThemes(themes);
		themeList.setHasMore(jsonobject.optBoolean(StringDecoder.decode("")));
		themeList.setNextPage(jsonobject.optInt(StringDecoder.decode(""))+1);
		return themeList;
	}


/*
 * Turns JSON objects into theme, appointment, interest, place, greeting and
 * message-extra beans.
 */

	public static SingleTheme parseSingleTheme(JSONObject jsonObject) {
		// Reads one theme's title, image and description plus a page of hot places. Keys here go
		// through StringDecoder.get rather than decode. Each hot place gets a User built from flat
		// fields on the place object itself, not from a nested object.
		SingleTheme theme = new SingleTheme();
		PageList<HotPlace> pl = new PageList<HotPlace>();
		Vector<HotPlace> tmp = new Vector<HotPlace>();
		if (!jsonObject.isNull(StringDecoder.get(""))) {
			JSONArray jsonArray = jsonObject.optJSONArray(StringDecoder.get(""));
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject2 = jsonArray.optJSONObject(i);
				HotPlace hotPlace = new HotPlace();
				// The place's user is filled from fields of the same element that holds the place.
				User hotPlaceUser = new User();
				hotPlace.setId(jsonObject2.optLong(StringDecoder.get("")));
				hotPlace.setName(jsonObject2.optString(StringDecoder.get("")));
				hotPlace.setAddress(jsonObject2.optString(StringDecoder.get("")));
				hotPlace.setImageUrl(jsonObject2.optString(StringDecoder.get("")));
				hotPlace.setDescription(jsonObject2.optString(StringDecoder.get("")));
				hotPlaceUser.setUserId(jsonObject2.optLong(StringDecoder.get("")));
				hotPlaceUser.setRealName(jsonObject2.optString(StringDecoder.get("")));
				hotPlaceUser.setAvatar(jsonObject2.optString(StringDecoder.get("")));
				hotPlaceUser.setSex(jsonObject2.optInt(StringDecoder.get("")));
				hotPlaceUser.setLevel(jsonObject2.optInt(StringDecoder.get("")));
				hotPlace.setWantCount(jsonObject2.optInt(StringDecoder.get("")));
				hotPlace.setVisitCount(jsonObject2.optInt(StringDecoder.get("")));
				// Visitors are set only when present, so a place without them keeps its own
				// default list.
				if (!jsonObject2.isNull(StringDecoder.get(""))) {
					List<User> userList2 = new ArrayList<User>();
					JSONArray jsonArray2 = jsonObject2.optJSONArray(StringDecoder.get(""));
					for (int j = 0; j < jsonArray2.length(); j++) {
						JSONObject jsonObject3 = jsonArray2.optJSONObject(j);
						User user2 = new User();
						user2.setUserId(jsonObject3.optLong(StringDecoder.get("")));
						user2.setRealName(jsonObject3.optString(StringDecoder.get("")));
						user2.setAvatar(jsonObject3.optString(StringDecoder.get("")));
						userList2.add(user2);
					}
					hotPlace.setVisitors(userList2);
				}
				// Distance is copied only when present; there is no fallback value here.
				if (!jsonObject2.isNull(StringDecoder.get(""))) {
					hotPlace.setDistance(jsonObject2.optDouble(StringDecoder.get("")));
				}
				hotPlace.setWanted(jsonObject2.optBoolean(StringDecoder.get("")));
				hotPlace.setUser(hotPlaceUser);
				tmp.add(hotPlace);
			}
		}
		// The places vector is set on every call, empty when the key is missing.
		pl.setList(tmp);
		// Paging is set on every call; the page number is the current page plus one.
		pl.setHasMore(jsonObject.optBoolean(StringDecoder.get("")));
		pl.setPageNo(jsonObject.optInt(StringDecoder.get("")) + 1);
		theme.setTitle(jsonObject.optString(StringDecoder.get("")));
		theme.setImageUrl(jsonObject.optString(StringDecoder.get("")));
		theme.setDescription(jsonObject.optString(StringDecoder.get("")));
		theme.setPlaces(pl);
		return theme;
	}

	/**
	 * A null argument returns an empty detail object instead of throwing.
	 */
	public static DateThemeDetail parseDateThemeDetail(JSONObject jsonObject) {
		DateThemeDetail dateThemeDetail = new DateThemeDetail();
		if (null != jsonObject) {
			dateThemeDetail.setTitle(jsonObject.optString(StringDecoder.get("")));
			dateThemeDetail.setImageUrl(jsonObject.optString(StringDecoder.get("")));
			// When the coordinate key is missing or null, a null Double is passed to the setter
			// instead of a number.
			if (!jsonObject.isNull(StringDecoder.get(""))) {
				dateThemeDetail.setLatitude(jsonObject.optDouble(StringDecoder.get("")));
			} else {
				dateThemeDetail.setLatitude((Double) null);
			}
			if (!jsonObject.isNull(StringDecoder.get(""))) {
				dateThemeDetail.setLongitude(jsonObject.optDouble(StringDecoder.get("")));
			} else {
				dateThemeDetail.setLongitude((Double) null);
			}
			dateThemeDetail.setAddress(jsonObject.optString(StringDecoder.get("")));
			dateThemeDetail.setCity(jsonObject.optString(StringDecoder.get("")));
			dateThemeDetail.setThemeId(jsonObject.optLong(StringDecoder.get("")));
			dateThemeDetail.setOpenTime(jsonObject.optString(StringDecoder.get("")));
			dateThemeDetail.setDescription(jsonObject.optString(StringDecoder.get("")));
			dateThemeDetail.setWantCount(jsonObject.optInt(StringDecoder.get("")));
			dateThemeDetail.setJoinCount(jsonObject.optInt(StringDecoder.get("")));
			dateThemeDetail.setJoined(jsonObject.optBoolean(StringDecoder.get("")));
			dateThemeDetail.setStartTime(jsonObject.optLong(StringDecoder.get("")));

			// Three cases end in 0.0: a missing or null value, a value of exactly 0, and a value
			// optDouble cannot read as a number. A value of 2.5 is kept as 2.5.
			if (!jsonObject.isNull(StringDecoder.get(""))) {
				// 值为 0 或非数值时取 0
				if (0 != jsonObject.optDouble(StringDecoder.get(""))
						&& !Double.isNaN(jsonObject.optDouble(StringDecoder.get("")))) {
					dateThemeDetail.setDistance(jsonObject.optDouble(StringDecoder.get("")));
				} else {
					dateThemeDetail.setDistance(0.0d);
				}
			} else {
				dateThemeDetail.setDistance(0.0d);
			}

			dateThemeDetail.setWanted(jsonObject.optBoolean(StringDecoder.get("")));
			dateThemeDetail.setCollected(jsonObject.optBoolean(StringDecoder.get("")));
			dateThemeDetail.setPraised(jsonObject.optBoolean(StringDecoder.get("")));
			dateThemeDetail.setEndTime(jsonObject.optLong(StringDecoder.get("")));

			// Want users default to an empty list, filled only when the key is present.
			List<User> targetUsers = new ArrayList<User>();
			if (!jsonObject.isNull(StringDecoder.get(""))) {
				JSONArray targetUsersArray = jsonObject.optJSONArray(StringDecoder.get(""));
				for (int j = 0; j < targetUsersArray.length(); j++) {
					JSONObject targetUsersJObject = targetUsersArray.optJSONObject(j);
					User targetUser = new User();
					targetUser.setUserId(targetUsersJObject.optLong(StringDecoder.get("")));
					targetUser.setRealName(targetUsersJObject.optString(StringDecoder.get("")));
					targetUser.setAvatar(targetUsersJObject.optString(StringDecoder.get("")));
					targetUsers.add(targetUser);
				}
			}
			dateThemeDetail.setWantUsers(targetUsers);

			// Sections are attached only when the array exists; each missing image size becomes
			// 0.0.
			JSONArray arrayObj = jsonObject.optJSONArray(StringDecoder.get(""));
			if (arrayObj != null) {
				ArrayList<LongContentSection> longContentList2 = new ArrayList<LongContentSection>();
				for (int i = 0; i < arrayObj.length(); i++) {
					JSONObject jsonObject2 = arrayObj.optJSONObject(i);
					LongContentSection section2 = new LongContentSection();
					section2.setContent(jsonObject2.optString(StringDecoder.get("")));
					section2.setImageUrl(jsonObject2.optString(StringDecoder.get("")));
					if (!jsonObject2.isNull(StringDecoder.get(""))) {
						section2.setImageWidth(jsonObject2.optDouble(StringDecoder.get("")));
					} else {
						section2.setImageWidth(0.0D);
					}
					if (!jsonObject2.isNull(StringDecoder.get(""))) {
						section2.setImageHeight(jsonObject2.optDouble(StringDecoder.get("")));
					} else {
						section2.setImageHeight(0.0D);
					}
					longContentList2.add(section2);
				}
				dateThemeDetail.setSections(longContentList2);
			}
		}
		return dateThemeDetail;
	}

	/**
	 * Total and has-more are read before the list. The interest list is empty when its key is
	 * missing, and each entry wraps a small User with id, name, avatar and vip.
	 */
	public static InterestList parseInterestList(JSONObject jsonObject) {
		InterestList interestList = new InterestList();
		interestList.setTotal(jsonObject.optLong(StringDecoder.get("")));
		interestList.setHasMore(jsonObject.optBoolean(StringDecoder.get("")));

		List<Interest> localList = new ArrayList<Interest>();
		if (!jsonObject.isNull(StringDecoder.get(""))) {
			JSONArray jsonArray = jsonObject.optJSONArray(StringDecoder.get(""));
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject2 = jsonArray.optJSONObject(i);
				Interest subItem = new Interest();
				User localUser = new User();
				subItem.setId(jsonObject2.optLong(StringDecoder.get("")));
				localUser.setUserId(jsonObject2.optLong(StringDecoder.get("")));
				localUser.setRealName(jsonObject2.optString(StringDecoder.get("")));
				localUser.setAvatar(jsonObject2.optString(StringDecoder.get("")));
				localUser.setVip(jsonObject2.optInt(StringDecoder.get("")));
				subItem.setUser(localUser);
				subItem.setTime(jsonObject2.optLong(StringDecoder.get("")));
				localList.add(subItem);
			}
		}
		interestList.setInterests(localList);
		return interestList;
	}

	/**
	 * Tests with optJSONArray rather than isNull, so a value that is present but not an array is
	 * skipped and the vector stays empty.
	 */
	public static Vector<WantGo> parseWantGoList(JSONObject jsonObject) {
		Vector<WantGo> wants = new Vector<WantGo>();
		if (jsonObject.optJSONArray(StringDecoder.get("")) != null) {
			JSONArray jsonArray = jsonObject.optJSONArray(StringDecoder.get(""));
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject2 = jsonArray.optJSONObject(i);
				WantGo wantGo = new WantGo();
				wantGo.setId(jsonObject2.optLong(StringDecoder.get("")));
				wantGo.setName(jsonObject2.optString(StringDecoder.get("")));
				wantGo.setAddress(jsonObject2.optString(StringDecoder.get("")));
				wantGo.setImageUrl(jsonObject2.optString(StringDecoder.get("")));
				wantGo.setDescription(jsonObject2.optString(StringDecoder.get("")));
				wantGo.setTime(jsonObject2.optLong(StringDecoder.get("")));
				wantGo.setCity(jsonObject2.optString(StringDecoder.get("")));
				wantGo.setTitle(jsonObject2.optString(StringDecoder.get("")));
				wantGo.setWantCount(jsonObject2.optInt(StringDecoder.get("")));
				wantGo.setJoinCount(jsonObject2.optInt(StringDecoder.get("")));
				wants.add(wantGo);
			}
		}
		return wants;
	}

	/**
	 * List and paging are set only when the list key is present. Paging sets the current page plus
	 * one, and hasMore true, only when more data exists.
	 */
	public static PageList<AppointmentMessage> parseAppointmentMessages(JSONObject jsonObject) {
		PageList<AppointmentMessage> pl = new PageList<AppointmentMessage>();
		Vector<AppointmentMessage> tmp = new Vector<AppointmentMessage>();
		if (!jsonObject.isNull(StringDecoder.get(""))) {
			JSONArray jsonArray = jsonObject.optJSONArray(StringDecoder.get(""));
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject2 = jsonArray.optJSONObject(i);
				AppointmentMessage am = new AppointmentMessage();
				User au = new User();
				am.setDistrict(jsonObject2.optString(StringDecoder.get("")));
				am.setMinCount(jsonObject2.optInt(StringDecoder.get("")));
				// Distance uses the decoded fallback when missing or null.
				if (jsonObject2.isNull(StringDecoder.get(""))) {
					am.setDistance(Double.valueOf(StringDecoder.get("")));
				} else {
					am.setDistance(jsonObject2.optDouble(StringDecoder.get("")));
				}
				am.setLocation(jsonObject2.optString(StringDecoder.get("")));
				am.setDate(jsonObject2.optString(StringDecoder.get("")));
				am.setUserId(jsonObject2.optLong(StringDecoder.get("")));
				am.setTitle(jsonObject2.optString(StringDecoder.get("")));
				am.setContactName(jsonObject2.optString(StringDecoder.get("")));
				am.setFlag(jsonObject2.optInt(StringDecoder.get("")));
				am.setJoinStatus(jsonObject2.optInt(StringDecoder.get("")));
				am.setPageNo(jsonObject2.optInt(StringDecoder.get("")));
				am.setMaxCount(jsonObject2.optInt(StringDecoder.get("")));
				am.setPayStatus(jsonObject2.optInt(StringDecoder.get("")));
				am.setPhone(jsonObject2.optString(StringDecoder.get("")));
				am.setState(jsonObject2.optInt(StringDecoder.get("")));
				am.setFlag(jsonObject2.optInt(StringDecoder.get("")));
				am.setTimestamp(jsonObject2.optLong(StringDecoder.get("")));
				am.setPhone(jsonObject2.optString(StringDecoder.get("")));
				am.setSortOrder(jsonObject2.optInt(StringDecoder.get("")));
				// Note is copied only when present.
				if (!jsonObject2.isNull(StringDecoder.get(""))) {
					am.setNote(jsonObject2.optString(StringDecoder.get("")));
				}

				// The user object is nested, but the user's distance is read from the appointment
				// element.
				JSONObject userJObj = jsonObject2.optJSONObject(StringDecoder.get(""));
				if (jsonObject2.isNull(StringDecoder.get(""))) {
					au.setDistance(Double.valueOf(StringDecoder.get("")));
				} else {
					au.setDistance(jsonObject2.optDouble(StringDecoder.get("")));
				}
				au.setAvatar(userJObj.optString(StringDecoder.get("")));
				au.setRealName(userJObj.optString(StringDecoder.get("")));
				au.setUserId(userJObj.optLong(StringDecoder.get("")));
				au.setLevel(userJObj.optInt(StringDecoder.get("")));
				au.setSex(userJObj.optInt(StringDecoder.get("")));
				au.setProvinceCode(userJObj.optInt(StringDecoder.get("")));
				au.setVip(userJObj.optInt(StringDecoder.get("")));
				au.setMinAge(userJObj.optInt(StringDecoder.get("")));
				au.setHobbyList(userJObj.optInt(StringDecoder.get("")));
				am.setTarget(au);
				tmp.add(am);
			}
			pl.setList(tmp);

			// Example: page 5 with more data gives page number 6 and hasMore true.
			if (jsonObject.optBoolean(StringDecoder.get(""), false)) {
				pl.setPageNo(jsonObject.optInt(StringDecoder.get("")) + 1);
				pl.setHasMore(true);
			}
		}
		return pl;
	}

	/**
	 * Returns an empty list when the key is missing or null. Each place's coordinates are a null
	 * Double when absent.
	 */
	public static List<RecommendPlace> parseRecommendPlaces(JSONObject jsonObject) {
		List<RecommendPlace> places = new ArrayList<RecommendPlace>();
		if (!jsonObject.isNull(StringDecoder.get(""))) {
			JSONArray jsonArray = jsonObject.optJSONArray(StringDecoder.get(""));
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject2 = jsonArray.optJSONObject(i);
				RecommendPlace place = new RecommendPlace();
				place.setId(jsonObject2.optLong(StringDecoder.get("")));
				place.setName(jsonObject2.optString(StringDecoder.get("")));
				place.setAddress(jsonObject2.optString(StringDecoder.get("")));
				place.setImageUrl(jsonObject2.optString(StringDecoder.get("")));
				place.setDescription(jsonObject2.optString(StringDecoder.get("")));
				place.setTime(jsonObject2.optLong(StringDecoder.get("")));
				if (jsonObject2.isNull(StringDecoder.get(""))) {
					place.setLatitude((Double) null);
				} else {
					place.setLatitude(jsonObject2.optDouble(StringDecoder.get("")));
				}
				if (jsonObject2.isNull(StringDecoder.get(""))) {
					place.setLongitude((Double) null);
				} else {
					place.setLongitude(jsonObject2.optDouble(StringDecoder.get("")));
				}
				place.setPhone(jsonObject2.optString(StringDecoder.get("")));
				places.add(place);
			}
		}
		return places;
	}

	/**
	 * Copies four flat fields with opt getters; no field is checked for presence, so absent values
	 * take the org.json defaults.
	 */
	public static Greet parseGreet(JSONObject jsonObject) {
		Greet greet = new Greet();
		greet.setType(jsonObject.optInt(StringDecoder.get("")));
		greet.setCount(jsonObject.optInt(StringDecoder.get("")));
		greet.setContent(jsonObject.optString(StringDecoder.get("")));
		greet.setTitle(jsonObject.optString(StringDecoder.get("")));
		return greet;
	}

	/**
	 * Builds the extra data attached to a message. A fixed set of fields is read first. Then a
	 * series of independent blocks each compare a string field with a decoded constant and, on a
	 * match, read the fields for that kind of extra. Every block is tested in turn.
	 */
	public static MessageExtra parseMessageExtra(JSONObject jsonObject) {
		MessageExtra msgExtra = new MessageExtra();
		msgExtra.setTitle(jsonObject.optString(StringDecoder.get("")));
		msgExtra.setContent(jsonObject.optString(StringDecoder.get("")));
		msgExtra.setImageUrl(jsonObject.optString(StringDecoder.get("")));
		// Selected option is boxed, and a null Integer is passed when the key is missing or null.
		if (!jsonObject.isNull(StringDecoder.get(""))) {
			msgExtra.setSelectedOption(Integer.valueOf(jsonObject.optInt(StringDecoder.get(""))));
		} else {
			msgExtra.setSelectedOption((Integer) null);
		}
		// Options are set only when present, so a message without them keeps the MessageExtra
		// default.
		if (!jsonObject.isNull(StringDecoder.get(""))) {
			List<QuestionOption> options = new ArrayList<QuestionOption>();
			JSONArray optionArray = jsonObject.optJSONArray(StringDecoder.get(""));
			for (int i = 0; i < optionArray.length(); i++) {
				JSONObject jsonObject2 = optionArray.optJSONObject(i);
				QuestionOption questionOption = new QuestionOption();
				questionOption.setId(jsonObject2.optLong(StringDecoder.get("")));
				questionOption.setContent(jsonObject2.optString(StringDecoder.get("")));
				questionOption.setLabel(jsonObject2.optString(StringDecoder.get("")));
				options.add(questionOption);
			}
			msgExtra.setOptions(options);
		}

		if (TextUtils.equals(jsonObject.optString(StringDecoder.get("")), StringDecoder.get(""))) {
			// optInt with a fallback gives 2 when the status is missing or not a number, rather
			// than 0.
			msgExtra.setStatus(jsonObject.optInt(StringDecoder.get(""), 2));
			msgExtra.setCount(jsonObject.optInt(StringDecoder.get("")));
		}

		// On a match, an order-style extra gets a Goods built from the same flat object, plus
		// order number and order id.
		if (TextUtils.equals(jsonObject.optString(StringDecoder.get("")), StringDecoder.get(""))) {
			Goods goods = new Goods();
			goods.setId(jsonObject.optLong(StringDecoder.get("")));
			goods.setName(jsonObject.optString(StringDecoder.get("")));
			goods.setCount(jsonObject.optInt(StringDecoder.get("")));
			goods.setImageUrl(jsonObject.optString(StringDecoder.get("")));
			goods.setPrice(jsonObject.optDouble(StringDecoder.get("")));
			goods.setOriginalPrice(jsonObject.optDouble(StringDecoder.get("")));
			msgExtra.setGoods(goods);
			msgExtra.setOrderNo(jsonObject.optString(StringDecoder.get("")));
			msgExtra.setOrderId(jsonObject.optLong(StringDecoder.get("")));
		}

		// These blocks each fill the related id, and some add a status or a start and end time.
		if (TextUtils.equals(jsonObject.optString(StringDecoder.get("")), StringDecoder.get(""))) {
			msgExtra.setRelatedId(jsonObject.optLong(StringDecoder.get("")));
		}
		if (TextUtils.equals(jsonObject.optString(StringDecoder.get("")), StringDecoder.get(""))) {
			msgExtra.setRelatedId(jsonObject.optLong(StringDecoder.get("")));
			// Status again falls back to 2 when missing.
			msgExtra.setStatus(jsonObject.optInt(StringDecoder.get(""), 2));
		}
		if (TextUtils.equals(jsonObject.optString(StringDecoder.get("")), StringDecoder.get(""))) {
			msgExtra.setRelatedId(jsonObject.optLong(StringDecoder.get("")));
			msgExtra.setStartTime(jsonObject.optLong(StringDecoder.get("")));
			msgExtra.setEndTime(jsonObject.optLong(StringDecoder.get("")));
		}
		// A match in this last block fills only the record id.
		if (TextUtils.equals(jsonObject.optString(StringDecoder.get("")), StringDecoder.get(""))) {
			msgExtra.setRecordId(jsonObject.optLong(StringDecoder.get("")));
		}
		return msgExtra;
	}


/**
 * 
 * *<pre>
 * 类描述 : 服务器返回的json 转换成实体对象
 * </pre>
 */
      
	/**
	 * 解析礼物信息
	 * @param object
	 * @return 礼物列表，无数据时为 null
	 */
	public static ArrayList<Goods> parseGoodsList(JSONObject object){
		// Returns null, not an empty list, when the key is missing or null, so callers must check
		// for null.
		ArrayList<Goods> goodsList = new ArrayList<Goods>();
		if(object.isNull(StringDecoder.decode("")))
		{
			goodsList = null;
		}
		else 
		{
			JSONArray array = object.optJSONArray(StringDecoder.decode(""));
			JSONObject itemobject = null;
			for (int i = 0; i < array.length(); i++) {
				itemobject = array.optJSONObject(i);
				Goods goodinfo = new Goods();
				goodinfo.setGoodsId(itemobject.optLong(StringDecoder.decode("")));
				goodinfo.setName(itemobject.optString(StringDecoder.decode("")));
				// Price is read as an int, so any fractional part is dropped.
				goodinfo.setPrice(itemobject.optInt(StringDecoder.decode("")));
				goodinfo.setImageUrl(itemobject.optString(StringDecoder.decode("")));
				goodinfo.setType(itemobject.optInt(StringDecoder.decode("")));
				// Discount and original price are set only when present, leaving Goods defaults
				// otherwise.
				if(!itemobject.isNull(StringDecoder.decode("")))
				{
					goodinfo.setDiscount(itemobject.optDouble(StringDecoder.decode("")));
				}
				if(!itemobject.isNull(StringDecoder.decode("")))
				{
					goodinfo.setOriginalPrice(itemobject.optDouble(StringDecoder.decode("")));
				}
				goodsList.add(goodinfo);		
			}
		}
		return goodsList;
	}
	/**
	 * vip信息
	 * @param object
	 * @return vip信息，无数据时为 null
	 */
	public static Vip parseVip(JSONObject object){
		// Returns null when the first checked key is missing or null. Otherwise it returns a Vip
		// with its tag list and, when their keys are present, privileges, phone bill names and a
		// cash coupon.
		Vip vip = new Vip();
		if(object.isNull(StringDecoder.decode("")))
		{
			// Reassigning the pre-built Vip to null is what makes the method return null.
			vip = null;
		}
		else 
		{
			ArrayList<VipTag> vipTags = new ArrayList<VipTag>();
			JSONArray tagsarray = object.optJSONArray(StringDecoder.decode(""));
			JSONObject tagsobj = null;
			for(int i=0;i<tagsarray.length();i++)
			{
				tagsobj = tagsarray.optJSONObject(i);
				VipTag vipTag = new VipTag();
				
				vipTag.setId(tagsobj.optLong(StringDecoder.decode("")));
				vipTag.setMonths(tagsobj.optInt(StringDecoder.decode("")));
				// Price and original price use optDouble and read NaN when missing.
				vipTag.setPrice(tagsobj.optDouble(StringDecoder.decode("")));
				vipTag.setOriginalPrice(tagsobj.optDouble(StringDecoder.decode("")));	
				vipTag.setName(tagsobj.optString(StringDecoder.decode("")));
				vipTag.setDays(tagsobj.optInt(StringDecoder.decode("")));	
				vipTag.setDescription(tagsobj.optString(StringDecoder.decode("")));
				vipTag.setIconUrl(tagsobj.optString(StringDecoder.decode("")));
				vipTag.setLabel(tagsobj.optString(StringDecoder.decode("")));
				vipTag.setRemark(tagsobj.optString(StringDecoder.decode("")));
				
				vipTag.setProductCode(tagsobj.optString(StringDecoder.decode("")));
				vipTag.setPayInfo(tagsobj.optString(StringDecoder.decode("")));
				
				vipTag.setType(tagsobj.optInt(StringDecoder.decode("")));
				vipTag.setSortOrder(tagsobj.optInt(StringDecoder.decode("")));
				vipTag.setStatus(tagsobj.optInt(StringDecoder.decode("")));
				vipTag.setExtra(tagsobj.optString(StringDecoder.decode("")));
				vipTags.add(vipTag);
			}
			vip.setVipTags(vipTags);
			// Privileges are optional; when their key is absent, setPrivileges is not called.
			if(!object.isNull(StringDecoder.decode(""))){
				ArrayList<Privileges> prList = new ArrayList<Privileges>();
				JSONArray prListArr = object.optJSONArray(StringDecoder.decode(""));
				JSONObject prListObj = null;
				for(int i=0; i<prListArr.length();i++){
					prListObj = prListArr.optJSONObject(i);
					Privileges prTag = new Privileges();
					
					//数组
					ArrayList<String> desList = new ArrayList<String>();
					// Each privilege's descriptions come from a nested array, copied as strings in
					// order.
					JSONArray desArr = prListObj.optJSONArray(StringDecoder.decode(""));
					for(int j=0; j<desArr.length(); j++){
						desList.add(desArr.optString(j));
					}
					prTag.setDescriptions(desList);
					prTag.setIconUrl(prListObj.optString(StringDecoder.decode("")));
					prTag.setTitle(prListObj.optString(StringDecoder.decode("")));
					prList.add(prTag);
				}
				vip.setPrivileges(prList);
			}
			
			//充话费
			if(!object.isNull(StringDecoder.decode(""))){
				ArrayList<PhoneBillName> phList = new ArrayList<PhoneBillName>();
				JSONArray phListArr = object.optJSONArray(StringDecoder.decode(""));
				JSONObject phListObj = null;
				for(int i = 0;i<phListArr.length(); i++){
					phListObj = phListArr.optJSONObject(i);
					PhoneBillName phObj = new PhoneBillName();
					phObj.setAmount(phListObj.optInt(StringDecoder.decode("")));
					phObj.setName(phListObj.optString(StringDecoder.decode("")));
					phObj.setDescription(phListObj.optString(StringDecoder.decode("")));
					phList.add(phObj);
				}
				vip.setPhoneBillNames(phList);
			}
			
			//现金券
			if(!object.isNull(StringDecoder.decode(""))){
				JSONObject vipObject = object.optJSONObject(StringDecoder.decode(""));
				UserCashCoupon otherVip = new UserCashCoupon();
					otherVip.setId(vipObject.optLong(StringDecoder.decode("")));
					otherVip.setUserId(vipObject.optLong(StringDecoder.decode("")));
					otherVip.setAmount(vipObject.optInt(StringDecoder.decode("")));
					otherVip.setName(vipObject.optString(StringDecoder.decode("")));
					otherVip.setStatus(vipObject.optInt(StringDecoder.decode("")));
					otherVip.setType(vipObject.optInt(StringDecoder.decode("")));
					otherVip.setExpireTime(vipObject.optString(StringDecoder.decode("")));
					otherVip.setMinSpend(vipObject.optInt(StringDecoder.decode("")));
					vip.setCashCoupon(otherVip);
			}

		}
		
		return vip;
	}
	/*
	 * 匹配到的用户列表信息
	 */
	public static List<User> parseUserList(JSONObject jsonobject){
		// Returns null when the key is missing or null, so callers must check for null. Otherwise
		// it builds one User per element in array order.
		List<User> userList = new ArrayList<User>();
		if(jsonobject.isNull(StringDecoder.decode("")))
		{
			userList = null;
		}
		else 
		{
			JSONArray userListArray = jsonobject.optJSONArray(StringDecoder.decode(""));
			JSONObject userobject = null;
			for(int i=0;i<userListArray.length();i++)
			{
				userobject = userListArray.optJSONObject(i);	
				User user = new User();
					user.setAvatar(userobject.optString(StringDecoder.decode("")));
					user.setHeadImage(userobject.optString(StringDecoder.decode("")));
					user.setLevel(userobject.optInt(StringDecoder.decode("")));
					user.setRealName(userobject.optString(StringDecoder.decode("")));
					user.setSmoking(userobject.optInt(StringDecoder.decode("")));
					user.setSex(userobject.optInt(StringDecoder.decode("")));
					user.setHobbyList(userobject.optInt(StringDecoder.decode("")));
					user.setUserId(userobject.optLong(StringDecoder.decode("")));
					user.setMinAge(userobject.optInt(StringDecoder.decode("")));
				    user.setVip(userobject.optInt(StringDecoder.decode("")));
				    // Coin has no fallback here and is NaN when missing.
				    user.setCoin(userobject.optDouble(StringDecoder.decode("")));
				userList.add(user);
			}
		}
		return userList;
	}
	
	

	/**
	 * Applies a configuration response to app-wide state instead of returning a bean. It updates
	 * MyApplication.currentUser and MyApplication.userDataConfig section by section, then saves
	 * through MyApplication.saveUserData. Several sections create userDataConfig on demand first.
	 * Most fields change only when present and otherwise keep their old values, but switch fields
	 * reset to defaults when their key is missing. isGetUser only decides whether the fetch
	 * counter advances.
	 */
	public static void applyUserData(JSONObject jsonObject, boolean isGetUser) {
		if (!jsonObject.isNull(StringDecoder.decode(""))) {
			JSONObject pointJson =jsonObject.optJSONObject(StringDecoder.decode(""));
			// A NaN check is used rather than isNull, so a missing or non-numeric coordinate
			// leaves the current user's value unchanged.
			if (!Double.isNaN(pointJson.optDouble(StringDecoder.decode("")))) {
				MyApplication.currentUser.setLatitude(pointJson.optDouble(StringDecoder
						.decode("")));
			}
			if (!Double.isNaN(pointJson.optDouble(StringDecoder.decode("")))) {
				MyApplication.currentUser.setLongitude(pointJson.optDouble(StringDecoder
						.decode("")));
			}
		}
		if (!jsonObject.isNull(StringDecoder.decode(""))) {
			if (MyApplication.userDataConfig == null) {
				MyApplication.userDataConfig = new UserDataConfig();
			}
			// The channel is stored in the config and also copied into the static channel field of
			// UmengStatsUtil, so both hold the same text.
			MyApplication.userDataConfig.setChannel(jsonObject.optString(StringDecoder
					.decode("")));
			UmengStatsUtil.channel=jsonObject.optString(StringDecoder
					.decode(""));
		}
		if (!jsonObject.isNull(StringDecoder.decode(""))) {
			// Debug log calls in this block do not change any state.
			Logger.log(StringDecoder
					.decode(""),StringDecoder
					.decode(""));
			JSONObject auditJson = jsonObject
					.optJSONObject(StringDecoder
							.decode(""));
			if (MyApplication.userDataConfig == null) {
				MyApplication.userDataConfig = new UserDataConfig();
			}
			// Each audit field is written only when present, so a partial response updates just
			// those fields and keeps the rest.
			if (!auditJson.isNull(StringDecoder
					.decode(""))) {
				Logger.log(StringDecoder
						.decode(""),StringDecoder
						.decode(""));
				MyApplication.userDataConfig
						.setAuditState(auditJson
								.optInt(StringDecoder
										.decode("")));
			}
			if (!auditJson.isNull(StringDecoder
					.decode(""))) {
				MyApplication.userDataConfig
						.setAuditCode(auditJson
								.optInt(StringDecoder
										.decode("")));
			}
			// Audit amounts are read as doubles, and the counts, codes and levels as ints.
			if (!auditJson.isNull(StringDecoder
					.decode(""))) {
				MyApplication.userDataConfig
						.setAuditAmount(auditJson
								.optDouble(StringDecoder
										.decode("")));
			}
			if (!auditJson.isNull(StringDecoder
					.decode(""))) {
				Logger.log(StringDecoder
						.decode(""),StringDecoder
						.decode(""));
				MyApplication.userDataConfig
						.setAuditPayMode(auditJson
								.optInt(StringDecoder
										.decode("")));
			}
			if (!auditJson.isNull(StringDecoder
					.decode(""))) {
				MyApplication.userDataConfig
						.setAuditLimit(auditJson
								.optInt(StringDecoder
										.decode("")));
			}
			if (!auditJson.isNull(StringDecoder
					.decode(""))) {
				MyApplication.userDataConfig
						.setAuditMinAmount(auditJson
								.optDouble(StringDecoder
										.decode("")));
			}
			if (!auditJson.isNull(StringDecoder
					.decode(""))) {
				MyApplication.userDataConfig
						.setAuditMaxAmount(auditJson
								.optDouble(StringDecoder
										.decode("")));
			}
			if (!auditJson.isNull(StringDecoder
					.decode(""))) {
				MyApplication.userDataConfig
						.setAuditCount(auditJson
								.optInt(StringDecoder
										.decode("")));
			}
			if (!auditJson.isNull(StringDecoder
					.decode(""))) {
				MyApplication.userDataConfig
						.setAuditInterval(auditJson
								.optInt(StringDecoder
										.decode("")));
			}
			if (!auditJson.isNull(StringDecoder
					.decode(""))) {
				MyApplication.userDataConfig
						.setAuditType(auditJson
								.optInt(StringDecoder
										.decode("")));
			}
			if (!auditJson.isNull(StringDecoder
					.decode(""))) {
				MyApplication.userDataConfig
						.setAuditLevel(auditJson
								.optInt(StringDecoder
										.decode("")));
			}
		}
		if (!jsonObject.isNull(StringDecoder.decode(""))) {
			JSONObject switchsJson = jsonObject
					.optJSONObject(StringDecoder.decode(""));
			if (MyApplication.userDataConfig == null) {
				MyApplication.userDataConfig = new UserDataConfig();
			}
			// Switch fields reset when missing: ints to 0 and booleans to false, except the page
			// mode, which falls back to 1.
			if (!switchsJson.isNull(StringDecoder.decode(""))) {
				MyApplication.userDataConfig.setSwitchMode(switchsJson
						.optInt(StringDecoder.decode("")));
			} else {
				MyApplication.userDataConfig.setSwitchMode(0);
			}
			if (!switchsJson.isNull(StringDecoder.decode(""))) {
				MyApplication.userDataConfig.setSwitchLevel(switchsJson
						.optInt(StringDecoder.decode("")));
			} else {
				MyApplication.userDataConfig.setSwitchLevel(0);
			}
			if (!switchsJson.isNull(StringDecoder.decode(""))) {
				MyApplication.userDataConfig.setMainSwitch(switchsJson
						.optBoolean(StringDecoder.decode("")));
			} else {
				MyApplication.userDataConfig.setMainSwitch(false);
			}
			if (!switchsJson.isNull(StringDecoder.decode(""))) {
				MyApplication.userDataConfig.setChatSwitch(switchsJson
						.optBoolean(StringDecoder.decode("")));
			} else {
				MyApplication.userDataConfig.setChatSwitch(false);
			}
			if (!switchsJson.isNull(StringDecoder.decode(""))) {
				MyApplication.userDataConfig.setVideoSwitch(switchsJson
						.optBoolean(StringDecoder.decode("")));
			} else {
				MyApplication.userDataConfig.setVideoSwitch(false);
			}
			if (!switchsJson.isNull(StringDecoder.decode(""))) {
				MyApplication.userDataConfig.setGiftSwitch(switchsJson
						.optBoolean(StringDecoder.decode("")));
			} else {
				MyApplication.userDataConfig.setGiftSwitch(false);
			}
			if (!switchsJson.isNull(StringDecoder.decode(""))) {
				MyApplication.userDataConfig.setShareSwitch(switchsJson
						.optBoolean(StringDecoder
								.decode("")));
			} else {
				MyApplication.userDataConfig.setShareSwitch(false);
			}
			if (!switchsJson.isNull(StringDecoder.decode(""))) {
				MyApplication.userDataConfig.setSwitchType(switchsJson
						.optInt(StringDecoder.decode("")));
			} else {
				MyApplication.userDataConfig.setSwitchType(0);
			}
			if (!switchsJson.isNull(StringDecoder.decode(""))) {
				MyApplication.userDataConfig.setDisplayMode(switchsJson
						.optInt(StringDecoder.decode("")));
			} else {
				MyApplication.userDataConfig.setDisplayMode(0);
			}
			if (!switchsJson.isNull(StringDecoder.decode(""))) {
				MyApplication.userDataConfig.setPageMode(switchsJson
						.optInt(StringDecoder.decode("")));
			} else {
				// Page mode is the one switch whose fallback is 1 rather than 0.
				MyApplication.userDataConfig.setPageMode(1);
			}
			if (!switchsJson.isNull(StringDecoder.decode(""))) {
				MyApplication.userDataConfig.setTabIndex(switchsJson
						.optInt(StringDecoder.decode("")));
			} else {
				MyApplication.userDataConfig.setTabIndex(0);
			}
			if (!switchsJson.isNull(StringDecoder.decode(""))) {
				MyApplication.userDataConfig.setPushSwitch(switchsJson
						.optBoolean(StringDecoder.decode("")));
			} else {
				MyApplication.userDataConfig.setPushSwitch(false);
			}
			if (!switchsJson.isNull(StringDecoder
					.decode(""))) {
				MyApplication.userDataConfig.setEntryMode(switchsJson
						.optInt(StringDecoder
								.decode("")));
			} else {
				MyApplication.userDataConfig.setEntryMode(0);
			}
		}
		if (!jsonObject.isNull(StringDecoder.decode(""))) {

			JSONObject prefsJson = jsonObject.optJSONObject(StringDecoder
					.decode(""));
			if (MyApplication.userDataConfig == null) {
				MyApplication.userDataConfig = new UserDataConfig();
			}
			// Prefs version, title and content change only when present.
			if (!prefsJson.isNull(StringDecoder.decode(""))) {
				MyApplication.userDataConfig
						.setPrefsVersion(prefsJson
								.optInt(StringDecoder
										.decode("")));
			}
			if (!prefsJson.isNull(StringDecoder
					.decode(""))) {
				MyApplication.userDataConfig
						.setPrefsTitle(prefsJson
								.optString(StringDecoder
										.decode("")));
			}

			if (!prefsJson.isNull(StringDecoder
					.decode(""))) {
				MyApplication.userDataConfig
						.setPrefsContent(prefsJson
								.optString(StringDecoder
										.decode("")));
			}
		}
		if (!jsonObject.isNull(StringDecoder.decode(""))) {
			JSONObject contactJson = jsonObject
					.optJSONObject(StringDecoder.decode(""));
			if (MyApplication.userDataConfig == null) {
				MyApplication.userDataConfig = new UserDataConfig();
			}
			// Contact name, number and address are each replaced only when present.
			if (!contactJson.isNull(StringDecoder.decode(""))) {
				MyApplication.userDataConfig.setContactName(contactJson
						.optString(StringDecoder.decode("")));
			}
			if (!contactJson.isNull(StringDecoder.decode(""))) {
				MyApplication.userDataConfig.setContactNumber(contactJson
						.optString(StringDecoder.decode("")));
			}
			if (!contactJson.isNull(StringDecoder.decode(""))) {
				MyApplication.userDataConfig.setContactAddress(contactJson
						.optString(StringDecoder.decode("")));
			}
		}
		if (!jsonObject.isNull(StringDecoder.decode(""))) {

			JSONObject aboutJson = jsonObject.optJSONObject(StringDecoder
					.decode(""));
			if (MyApplication.userDataConfig == null) {
				MyApplication.userDataConfig = new UserDataConfig();
			}
			// About title, content and url follow the same present-only rule.
			if (!aboutJson.isNull(StringDecoder.decode(""))) {
				MyApplication.userDataConfig.setAboutTitle(aboutJson
						.optString(StringDecoder.decode("")));
			}
			if (!aboutJson.isNull(StringDecoder.decode(""))) {
				MyApplication.userDataConfig.setAboutContent(aboutJson
						.optString(StringDecoder.decode("")));
			}
			if (!aboutJson.isNull(StringDecoder.decode(""))) {
				MyApplication.userDataConfig.setAboutUrl(aboutJson
						.optString(StringDecoder.decode("")));
			}
		}
		if (!jsonObject.isNull(StringDecoder.decode(""))) {
			JSONObject userJson = jsonObject.optJSONObject(StringDecoder
					.decode(""));
			// Level, state, token and server time on the current user are each replaced only when
			// present.
			if (!userJson.isNull(StringDecoder.decode(""))) {
				MyApplication.currentUser.setLevel(userJson.optInt(StringDecoder
						.decode("")));
			}

			if (!userJson.isNull(StringDecoder.decode(""))) {
				MyApplication.currentUser.setState(userJson.optInt(StringDecoder
						.decode("")));
			}

			if (!userJson.isNull(StringDecoder.decode(""))) {
				Logger.log(StringDecoder
						.decode(""),StringDecoder
						.decode("") + userJson.optString(StringDecoder
						.decode("")));
				MyApplication.currentUser.setToken(userJson.optString(StringDecoder
						.decode("")));
			}

			if (!userJson.isNull(StringDecoder.decode(""))) {
				MyApplication.currentUser.setServerTime(userJson.optLong(StringDecoder
						.decode("")));
			}
		}

		// The has-new-function flag follows the presence of this key: true when present and false
		// when missing, so a response without it clears an earlier true.
		if (!jsonObject.isNull(StringDecoder.decode(""))) {
			MyApplication.userDataConfig.setHasNewFunction(true);
			JSONObject newFunction =  jsonObject
					.optJSONObject(StringDecoder.decode(""));
			if (!newFunction.isNull(StringDecoder
					.decode(""))) {
				MyApplication.userDataConfig.setNewFunctionName(newFunction
						.optString(StringDecoder
								.decode("")));
			}
			if (!newFunction.isNull(StringDecoder
					.decode(""))) {
				MyApplication.userDataConfig.setNewFunctionPrice(newFunction
						.optDouble(StringDecoder
								.decode("")));
			}
			if (!newFunction.isNull(StringDecoder
					.decode(""))) {
				MyApplication.userDataConfig.setNewFunctionType(newFunction
						.optInt(StringDecoder
								.decode("")));
			}
		}else{
			// Only the flag is cleared; the name, price and type from an earlier response stay in
			// the config.
			MyApplication.userDataConfig.setHasNewFunction(false);
		}
		if (!jsonObject.isNull(StringDecoder.decode(""))) {
			JSONObject connectTopJson =  jsonObject
					.optJSONObject(StringDecoder.decode(""));
			if (MyApplication.userDataConfig == null) {
				MyApplication.userDataConfig = new UserDataConfig();
			}
			// The connect-top count changes only when present.
			if (!connectTopJson.isNull(StringDecoder.decode(""))) {
				MyApplication.userDataConfig.setConnectTopCount(connectTopJson
						.optInt(StringDecoder.decode("")));
			}

		}
		// counts user fetches, up to 2
		if(isGetUser){
			// Example: a count of 0 becomes 1, then 2, and stays at 2 on later calls; nothing
			// changes when the config was never created.
			if(MyApplication.userDataConfig!=null && MyApplication.userDataConfig.getUserFetchCount()<2){
				MyApplication.userDataConfig.setUserFetchCount(MyApplication.userDataConfig.getUserFetchCount()+1);
			}
		}
		// Saving happens on every call, whether or not any section matched.
		MyApplication.saveUserData();
	}

 	/**
 	 * Returns an empty LinkedList when the key is missing or null. Otherwise it copies each array
 	 * element with optString(i), which turns numbers into text, keeping array order.
 	 */
 	public static LinkedList<String> parseStringList(JSONObject jsonObject) {
		LinkedList<String> strings = new LinkedList<String>();
		JSONArray jsonStrs = null;
		if (!jsonObject.isNull(StringDecoder.decode(""))) {
			jsonStrs =  jsonObject
					.optJSONArray(StringDecoder.decode(""));
			for (int i = 0; i < jsonStrs.length(); i++) {
				strings.add(jsonStrs.optString(i));
			}
		}
		return strings;
	}

	/**
	 * Channel, key and app id are each set only when present, so absent ones keep the Agora
	 * defaults.
	 */
	public static Agora parseAgora(JSONObject obj){
		Agora agora = new Agora();
		if (!obj.isNull(StringDecoder.decode(""))) {
			agora.setChannel(obj.optString(StringDecoder.decode("")));
		}

		if (!obj.isNull(StringDecoder.decode(""))) {
			agora.setKey(obj.optString(StringDecoder.decode("")));
		}

		if (!obj.isNull(StringDecoder.decode(""))) {
			agora.setAppId(obj.optString(StringDecoder.decode("")));
		}
		return agora;
	}
	/**
	 * Same as parseAgora with an int id read first under the same present-only rule.
	 */
	public static Agora parseAgoraFull(JSONObject obj){
		Agora agora = new Agora();
		if (!obj.isNull(StringDecoder.decode(""))) {
			agora.setId(obj.optInt(StringDecoder.decode("")));
		}
		if (!obj.isNull(StringDecoder.decode(""))) {
			agora.setChannel(obj.optString(StringDecoder.decode("")));
		}

		if (!obj.isNull(StringDecoder.decode(""))) {
			agora.setKey(obj.optString(StringDecoder.decode("")));
		}

		if (!obj.isNull(StringDecoder.decode(""))) {
			agora.setAppId(obj.optString(StringDecoder.decode("")));
		}
		return agora;
	}

	/**
	 * Reads a flat user object in which each field is copied only when present, so absent fields
	 * keep the User constructor's values. parseUser2, by contrast, reads a nested user object.
	 */
	public static User parseUser(JSONObject vk) {
		User mobliveUser = new User();

		if (!vk.isNull(StringDecoder.decode(""))) {
			mobliveUser.setType(vk.optInt(StringDecoder.decode("")));
		}
		if (!vk.isNull(StringDecoder.decode(""))) {
			mobliveUser.setUserId(vk.optLong(StringDecoder.decode("")));
		}
		if (!vk.isNull(StringDecoder.decode(""))) {
			mobliveUser.setNickname(vk.optString(StringDecoder.decode("")));
		}

		if (!vk.isNull(StringDecoder.decode(""))) {
			mobliveUser.setSex(vk.optInt(StringDecoder.decode("")));
		}
		if (!vk.isNull(StringDecoder.decode(""))) {
			mobliveUser.setAge(vk.optInt(StringDecoder.decode("")));
		}

		if (!vk.isNull(StringDecoder.decode(""))) {
			mobliveUser.setAvatar(vk.optString(StringDecoder.decode("")));
		}
		if (!vk.isNull(StringDecoder.decode(""))) {
			mobliveUser.setSignature(vk.optString(StringDecoder.decode("")));
		}
		return mobliveUser;
	}

	/**
	 * Returns null when the key is missing or null. Otherwise it returns a list with one Present
	 * per element, with id, price and count read as ints.
	 */
	public static List<Present> parsePresents(JSONObject obj){
		JSONArray presentsArray;
		List<Present> presents = null;
		if (!obj.isNull(StringDecoder.decode(""))) {
			presents = new ArrayList<Present>();
			presentsArray = obj.optJSONArray(StringDecoder.decode(""));
			for (int i = 0; i < presentsArray.length(); i++) {
				JSONObject item = presentsArray.optJSONObject(i);
				Present present = new Present();
				present.setId(item.optInt(StringDecoder.decode("")));
				present.setName(item.optString(StringDecoder.decode("")));
				present.setPrice(item.optInt(StringDecoder.decode("")));
				present.setIcon(item.optString(StringDecoder.decode("")));
				present.setCount(item.optInt(StringDecoder.decode("")));
				presents.add(present);
			}
		}
		return presents;
	}

	/**
	 * Builds the imported messaging UserInfo from a nested object. Id, name and avatar start as
	 * empty strings and stay so when their keys are missing.
	 */
	public static UserInfo parseRongUserInfo(JSONObject jsonObject){
		String id="";
		String name="";
		String avitor="";
		if (!jsonObject.isNull(StringDecoder.decode(""))) {
			JSONObject avitorJson =  jsonObject.optJSONObject(StringDecoder.decode(""));
			if (!avitorJson.isNull(StringDecoder.decode(""))) {
				id=avitorJson.optString(StringDecoder.decode(""));
			}
			if (!avitorJson.isNull(StringDecoder.decode(""))) {
				name=avitorJson.optString(StringDecoder.decode(""));
			}
			if (!avitorJson.isNull(StringDecoder.decode(""))) {
				avitor=avitorJson.optString(StringDecoder.decode(""));
			}
		}

		// The avatar text is always passed through Uri.parse, including when it was never filled.
		UserInfo userInfo=new UserInfo(id, name, Uri.parse(avitor));
		return userInfo;
	}


}
