package cn.pelderix.meetoftuhao.parser;
import android.text.TextUtils;

import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.bean.DateThemeDetail;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.Greet;
import cn.pelderix.meetoftuhao.bean.HotPlace;
import cn.pelderix.meetoftuhao.bean.Interest;
import cn.pelderix.meetoftuhao.bean.InterestList;
import cn.pelderix.meetoftuhao.bean.LongContentSection;
import cn.pelderix.meetoftuhao.bean.MessageExtra;
import cn.pelderix.meetoftuhao.bean.QuestionOption;
import cn.pelderix.meetoftuhao.bean.RecommendPlace;
import cn.pelderix.meetoftuhao.bean.SingleTheme;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.bean.WantGo;

import frame.base.bean.PageList;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Turns JSON objects into theme, appointment, interest, place, greeting and
 * message-extra beans.
 */
public class BeanParser {

	public static SingleTheme parseSingleTheme(JSONObject jsonObject) {
		SingleTheme theme = new SingleTheme();
		PageList<HotPlace> pl = new PageList<HotPlace>();
		Vector<HotPlace> tmp = new Vector<HotPlace>();
		if (!jsonObject.isNull(StringDecoder.get(""))) {
			JSONArray jsonArray = jsonObject.optJSONArray(StringDecoder.get(""));
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject2 = jsonArray.optJSONObject(i);
				HotPlace hotPlace = new HotPlace();
				User hotPlaceUser = new User();
				hotPlace.setId(jsonObject2.optLong(StringDecoder.get("")));
				hotPlace.setName(jsonObject2.optString(StringDecoder.get("")));
				hotPlace.setAddress(jsonObject2.optString(StringDecoder.get("")));
				hotPlace.setImageUrl(jsonObject2.optString(StringDecoder.get("")));
				hotPlace.setDescription(jsonObject2.optString(StringDecoder.get("")));
				hotPlaceUser.setUserId(jsonObject2.optLong(StringDecoder.get("")));
				hotPlaceUser.setRealName(jsonObject2.optString(StringDecoder.get("")));
				hotPlaceUser.setMobile(jsonObject2.optString(StringDecoder.get("")));
				hotPlaceUser.setAccountStatus(jsonObject2.optInt(StringDecoder.get("")));
				hotPlaceUser.setLevel(jsonObject2.optInt(StringDecoder.get("")));
				hotPlace.setWantCount(jsonObject2.optInt(StringDecoder.get("")));
				hotPlace.setVisitCount(jsonObject2.optInt(StringDecoder.get("")));
				if (!jsonObject2.isNull(StringDecoder.get(""))) {
					List<User> userList2 = new ArrayList<User>();
					JSONArray jsonArray2 = jsonObject2.optJSONArray(StringDecoder.get(""));
					for (int j = 0; j < jsonArray2.length(); j++) {
						JSONObject jsonObject3 = jsonArray2.optJSONObject(j);
						User user2 = new User();
						user2.setUserId(jsonObject3.optLong(StringDecoder.get("")));
						user2.setRealName(jsonObject3.optString(StringDecoder.get("")));
						user2.setMobile(jsonObject3.optString(StringDecoder.get("")));
						userList2.add(user2);
					}
					hotPlace.setVisitors(userList2);
				}
				if (!jsonObject2.isNull(StringDecoder.get(""))) {
					hotPlace.setDistance(jsonObject2.optDouble(StringDecoder.get("")));
				}
				hotPlace.setWanted(jsonObject2.optBoolean(StringDecoder.get("")));
				hotPlace.setUser(hotPlaceUser);
				tmp.add(hotPlace);
			}
		}
		pl.setList(tmp);
		pl.setHasMore(jsonObject.optBoolean(StringDecoder.get("")));
		pl.setPageNo(jsonObject.optInt(StringDecoder.get("")) + 1);
		theme.setTitle(jsonObject.optString(StringDecoder.get("")));
		theme.setImageUrl(jsonObject.optString(StringDecoder.get("")));
		theme.setDescription(jsonObject.optString(StringDecoder.get("")));
		theme.setPlaces(pl);
		return theme;
	}

	public static DateThemeDetail parseDateThemeDetail(JSONObject jsonObject) {
		DateThemeDetail dateThemeDetail = new DateThemeDetail();
		if (null != jsonObject) {
			dateThemeDetail.setTitle(jsonObject.optString(StringDecoder.get("")));
			dateThemeDetail.setImageUrl(jsonObject.optString(StringDecoder.get("")));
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

			List<User> targetUsers = new ArrayList<User>();
			if (!jsonObject.isNull(StringDecoder.get(""))) {
				JSONArray targetUsersArray = jsonObject.optJSONArray(StringDecoder.get(""));
				for (int j = 0; j < targetUsersArray.length(); j++) {
					JSONObject targetUsersJObject = targetUsersArray.optJSONObject(j);
					User targetUser = new User();
					targetUser.setUserId(targetUsersJObject.optLong(StringDecoder.get("")));
					targetUser.setRealName(targetUsersJObject.optString(StringDecoder.get("")));
					targetUser.setMobile(targetUsersJObject.optString(StringDecoder.get("")));
					targetUsers.add(targetUser);
				}
			}
			dateThemeDetail.setWantUsers(targetUsers);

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
				localUser.setMobile(jsonObject2.optString(StringDecoder.get("")));
				localUser.setConstellation(jsonObject2.optInt(StringDecoder.get("")));
				subItem.setUser(localUser);
				subItem.setTime(jsonObject2.optLong(StringDecoder.get("")));
				localList.add(subItem);
			}
		}
		interestList.setInterests(localList);
		return interestList;
	}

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
				if (!jsonObject2.isNull(StringDecoder.get(""))) {
					am.setNote(jsonObject2.optString(StringDecoder.get("")));
				}

				JSONObject userJObj = jsonObject2.optJSONObject(StringDecoder.get(""));
				if (jsonObject2.isNull(StringDecoder.get(""))) {
					au.setDistance(Double.valueOf(StringDecoder.get("")));
				} else {
					au.setDistance(jsonObject2.optDouble(StringDecoder.get("")));
				}
				au.setMobile(userJObj.optString(StringDecoder.get("")));
				au.setRealName(userJObj.optString(StringDecoder.get("")));
				au.setUserId(userJObj.optLong(StringDecoder.get("")));
				au.setLevel(userJObj.optInt(StringDecoder.get("")));
				au.setAccountStatus(userJObj.optInt(StringDecoder.get("")));
				au.setProvinceCode(userJObj.optInt(StringDecoder.get("")));
				au.setConstellation(userJObj.optInt(StringDecoder.get("")));
				au.setMinAge(userJObj.optInt(StringDecoder.get("")));
				au.setHobbyList(userJObj.optInt(StringDecoder.get("")));
				am.setTarget(au);
				tmp.add(am);
			}
			pl.setList(tmp);

			if (jsonObject.optBoolean(StringDecoder.get(""), false)) {
				pl.setPageNo(jsonObject.optInt(StringDecoder.get("")) + 1);
				pl.setHasMore(true);
			}
		}
		return pl;
	}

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

	public static Greet parseGreet(JSONObject jsonObject) {
		Greet greet = new Greet();
		greet.setType(jsonObject.optInt(StringDecoder.get("")));
		greet.setCount(jsonObject.optInt(StringDecoder.get("")));
		greet.setContent(jsonObject.optString(StringDecoder.get("")));
		greet.setTitle(jsonObject.optString(StringDecoder.get("")));
		return greet;
	}

	public static MessageExtra parseMessageExtra(JSONObject jsonObject) {
		MessageExtra msgExtra = new MessageExtra();
		msgExtra.setTitle(jsonObject.optString(StringDecoder.get("")));
		msgExtra.setContent(jsonObject.optString(StringDecoder.get("")));
		msgExtra.setImageUrl(jsonObject.optString(StringDecoder.get("")));
		if (!jsonObject.isNull(StringDecoder.get(""))) {
			msgExtra.setSelectedOption(Integer.valueOf(jsonObject.optInt(StringDecoder.get(""))));
		} else {
			msgExtra.setSelectedOption((Integer) null);
		}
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
			msgExtra.setStatus(jsonObject.optInt(StringDecoder.get(""), 2));
			msgExtra.setCount(jsonObject.optInt(StringDecoder.get("")));
		}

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

		if (TextUtils.equals(jsonObject.optString(StringDecoder.get("")), StringDecoder.get(""))) {
			msgExtra.setRelatedId(jsonObject.optLong(StringDecoder.get("")));
		}
		if (TextUtils.equals(jsonObject.optString(StringDecoder.get("")), StringDecoder.get(""))) {
			msgExtra.setRelatedId(jsonObject.optLong(StringDecoder.get("")));
			msgExtra.setStatus(jsonObject.optInt(StringDecoder.get(""), 2));
		}
		if (TextUtils.equals(jsonObject.optString(StringDecoder.get("")), StringDecoder.get(""))) {
			msgExtra.setRelatedId(jsonObject.optLong(StringDecoder.get("")));
			msgExtra.setStartTime(jsonObject.optLong(StringDecoder.get("")));
			msgExtra.setEndTime(jsonObject.optLong(StringDecoder.get("")));
		}
		if (TextUtils.equals(jsonObject.optString(StringDecoder.get("")), StringDecoder.get(""))) {
			msgExtra.setRecordId(jsonObject.optLong(StringDecoder.get("")));
		}
		return msgExtra;
	}

}
