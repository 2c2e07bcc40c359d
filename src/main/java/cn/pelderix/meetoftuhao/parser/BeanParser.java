package cn.pelderix.meetoftuhao.parser;

import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.bean.AppointmentSummary;
import cn.pelderix.meetoftuhao.bean.AppointmentDetail;
import cn.pelderix.meetoftuhao.bean.CityDate;
import cn.pelderix.meetoftuhao.bean.DateTheme;
import cn.pelderix.meetoftuhao.bean.DateThemePush;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.User;

import frame.base.bean.PageList;
import frame.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeanParser {
	// Returns the string stored under the key, or null when it is missing or JSON null.
	private static String getStringValue(JSONObject jobj, String key) {
		try {
			if (!jobj.isNull(key)) {
				return jobj.getString(key);
			}
		} catch (JSONException e) {
		}
		return null;
	}

	public static User parseUser2(JSONObject jobj) {
		User result = null;
		if (jobj.isNull(StringDecoder.decode(""))) {
			return null;
		}	
		JSONObject node = jobj.optJSONObject(StringDecoder.decode(""));
		result = new User();
		result.setUserId(node.optLong(StringDecoder.decode("")));
		result.setNickname(getStringValue(node, StringDecoder.decode("")));
		
		if (!node.isNull(StringDecoder.decode("")))
			result.setGender(node.optInt(StringDecoder.decode("")));
		Logger.log(StringDecoder.decode(""),StringDecoder.decode("")+getStringValue(node, StringDecoder.decode("")));
		result.setAvatarUrl(getStringValue(node, StringDecoder.decode("")));
		result.setSignature(getStringValue(node, StringDecoder.decode("")));
		if (node.isNull(StringDecoder.decode("")) || Double.isNaN(node.optDouble(StringDecoder.decode("")))) {
			result.setLatitude(Double.valueOf(StringDecoder.decode("")));
		} else {
			result.setLatitude(node.optDouble(StringDecoder.decode("")));
		}

		if (node.isNull(StringDecoder.decode("")) || Double.isNaN(node.optDouble(StringDecoder.decode("")))) {
			result.setLongitude(Double.valueOf(StringDecoder.decode("")));
		} else {
			result.setLongitude(node.optDouble(StringDecoder.decode("")));
		}

		result.setProvince(node.optString(StringDecoder.decode("")));
		result.setCity(node.optString(StringDecoder.decode("")));
		result.setAge(node.optInt(StringDecoder.decode("")));
		result.setVipLevel(node.optInt(StringDecoder.decode("")));
		if (!node.isNull(StringDecoder.decode("")))
			result.setStatus(node.optInt(StringDecoder.decode("")));
		else
			result.setStatus(0);
		
		
		if (node.optInt(StringDecoder.decode("")) == 0)
			result.setLevel(1);
		else
			result.setLevel(node.optInt(StringDecoder.decode("")));
		result.setFollowCount(node.optInt(StringDecoder.decode("")));
		result.setFansCount(node.optInt(StringDecoder.decode("")));
		result.setPhotoCount(node.optInt(StringDecoder.decode("")));
		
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
		result.setRegisterTime(node.optLong(StringDecoder.decode("")));
		result.setLastLoginTime(node.optLong(StringDecoder.decode("")));
		result.setVipExpireTime(node.optLong(StringDecoder.decode("")));
		result.setUpdateTime(node.optLong(StringDecoder.decode("")));
		result.setBirthday(node.optLong(StringDecoder.decode("")));

		result.setStatus(node.optInt(StringDecoder.decode("")));
		result.setOnlineState(node.optInt(StringDecoder.decode("")));
		result.setAccount(node.optString(StringDecoder.decode("")));
		JSONArray goodsNodes = jobj.optJSONArray(StringDecoder.decode(""));
		ConcurrentHashMap<Integer, Goods> goodsMap = new ConcurrentHashMap<Integer, Goods>();
		if (goodsNodes != null && goodsNodes.length() > 0) {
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
				if (goodsNode.isNull(StringDecoder.decode(""))) {
					goods.setDiscount(Double.valueOf(StringDecoder.decode("")));
				} else {
					goods.setDiscount(goodsNode.optDouble(StringDecoder.decode("")));
				}
				
				goodsMap.put(goods.getCategory(), goods);
			}
		}
		result.setGoodsMap(goodsMap);
		return result;
	}

	@SuppressWarnings("Duplicates")
	public static CityDate parseCityDate(JSONObject jobj){
		CityDate cd=new CityDate();
		List<AppointmentMessage> appointmentMessages=new ArrayList();
		if (!jobj.isNull(StringDecoder.decode(""))){
			JSONArray nodes = jobj.optJSONArray(StringDecoder.decode(""));
			for(int i=0;i<nodes.length();i++) {
				JSONObject node = nodes.optJSONObject(i);
				AppointmentMessage appointmentMessage = new AppointmentMessage();
				User user=new User();
				appointmentMessage.setStatus(node.optInt(StringDecoder.decode("")));
				appointmentMessage.setTitle(node.optString(StringDecoder.decode("")));
				appointmentMessage.setPayType(node.optInt(StringDecoder.decode("")));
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
				appointmentMessage.setRewardAmount(node.optDouble(StringDecoder.decode("")));
				if (!node.isNull(StringDecoder.decode("")))
					appointmentMessage.setRemark(node.optString(StringDecoder.decode("")));
				appointmentMessage.setType(node.optInt(StringDecoder.decode("")));
				JSONObject owner_node=node.optJSONObject(StringDecoder.decode(""));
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
				user.setPhotoCount((int)owner_node.optInt(StringDecoder.decode("")));
				user.setStatus(owner_node.optInt(StringDecoder.decode("")));
				user.setLevel((int)owner_node.optInt(StringDecoder.decode("")));
				user.setVipLevel((int)owner_node.optInt(StringDecoder.decode("")));
				appointmentMessage.setUser(user);
				appointmentMessages.add(appointmentMessage);
			}
			cd.setAppointments(appointmentMessages);
			if(jobj.optBoolean(StringDecoder.decode(""),false)){
				cd.setNextPage(jobj.optInt(StringDecoder.decode(""))+1);
				cd.setHasMore(true);
			}
		}
		return cd;
	}

	public static PageList<AppointmentMessage> parseAppointmentPage(JSONObject jobj2) {
		PageList<AppointmentMessage> pl = new PageList<AppointmentMessage>();
		Vector<AppointmentMessage> amList = new Vector<AppointmentMessage>();
        if (!jobj2.isNull(StringDecoder.decode(""))) {
        	JSONArray amNodes = jobj2.optJSONArray(StringDecoder.decode(""));
			for (int i = 0, cnt = amNodes.length(); i < cnt; i++) {
				JSONObject amNode = amNodes.optJSONObject(i);
				AppointmentMessage am = new AppointmentMessage();
				User id = new User();
				am.setStatus(amNode.optInt(StringDecoder.decode("")));
				am.setTitle(amNode.optString(StringDecoder.decode("")));
				am.setPayType(amNode.optInt(StringDecoder.decode("")));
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
				if (!amNode.isNull(StringDecoder.decode("")))
					am.setRemark(amNode.optString(StringDecoder.decode("")));
				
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
                id.setPhotoCount((int)id_node.optInt(StringDecoder.decode("")));
                id.setStatus(id_node.optInt(StringDecoder.decode("")));
                id.setLevel((int)id_node.optInt(StringDecoder.decode("")));
                id.setVipLevel((int)id_node.optInt(StringDecoder.decode("")));
	            am.setUser(id);
				amList.add(am);
			}
			pl.setList(amList);
			if(jobj2.optBoolean(StringDecoder.decode(""),false)){
				pl.setNextPage(jobj2.optInt(StringDecoder.decode(""))+1);
				pl.setHasMore(true);
			}
        }
		return pl;
	}

	public static List<DateThemePush> parseDateThemePushes(JSONObject jobj2) {
		List<DateThemePush> dtps = new ArrayList<DateThemePush>();
		if (!jobj2.isNull(StringDecoder.decode(""))) {
			JSONArray nodes = jobj2.optJSONArray(StringDecoder.decode(""));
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
							dt.setSelected(dtNode.optBoolean(StringDecoder.decode("")));
							dt.setDescription(dtNode.optString(StringDecoder.decode("")));
							dts.add(dt);
						}
					}
					dtp.setThemes(dts);
					dtps.add(dtp);
				}
			}
		}
		return dtps;
	}

	public static PageList<AppointmentDetail> parseAppointmentItemPage(JSONObject jobj2) {
		PageList<AppointmentDetail> pl = new PageList<AppointmentDetail>();
		Vector<AppointmentDetail> ads = new Vector<AppointmentDetail>();
        if (!jobj2.isNull(StringDecoder.decode(""))) {
        	JSONArray nodes = jobj2.optJSONArray(StringDecoder.decode(""));
        	if(nodes != null) {
	        	for (int i = 0, cnt = nodes.length(); i < cnt; i++) {
	        		AppointmentDetail ad = new AppointmentDetail();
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
	        		ad.setAppointment(base);
	        		ad.setApplyCount(adNode.optInt(StringDecoder.decode("")));
	        		ad.setStatus(adNode.optInt(StringDecoder.decode("")));
	        		ads.add(ad);
	        	}
        	}
        	if(jobj2.optBoolean(StringDecoder.decode(""),false)){
				pl.setNextCursor(""+jobj2.optLong(StringDecoder.decode("")));
				pl.setHasMore(true);
			}
			pl.setList(ads);
        }
		return pl;
	}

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
				pl.setNextCursor(""+jobj2.optLong(StringDecoder.decode("")));
				pl.setHasMore(true);
			}
        }
		return pl;
	}
}
