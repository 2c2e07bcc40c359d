package cn.pelderix.meetoftuhao.parser;

import android.net.Uri;

import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.Agora;
import cn.pelderix.meetoftuhao.bean.Present;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.bean.UserDataConfig;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.UmengStatsUtil;
import frame.util.Logger;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BeanParser{
	public static void applyUserData(JSONObject jsonObject, boolean isGetUser) {
		if (!jsonObject.isNull(StringDecoder.decode(""))) {
			JSONObject pointJson =jsonObject.optJSONObject(StringDecoder.decode(""));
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
			MyApplication.userDataConfig.setChannel(jsonObject.optString(StringDecoder
					.decode("")));
			UmengStatsUtil.channel=jsonObject.optString(StringDecoder
					.decode(""));
		}
		if (!jsonObject.isNull(StringDecoder.decode(""))) {
			Logger.log(StringDecoder
					.decode(""),StringDecoder
					.decode(""));
			JSONObject auditJson = jsonObject
					.optJSONObject(StringDecoder
							.decode(""));
			if (MyApplication.userDataConfig == null) {
				MyApplication.userDataConfig = new UserDataConfig();
			}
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
			MyApplication.userDataConfig.setHasNewFunction(false);
		}
		if (!jsonObject.isNull(StringDecoder.decode(""))) {
			JSONObject connectTopJson =  jsonObject
					.optJSONObject(StringDecoder.decode(""));
			if (MyApplication.userDataConfig == null) {
				MyApplication.userDataConfig = new UserDataConfig();
			}
			if (!connectTopJson.isNull(StringDecoder.decode(""))) {
				MyApplication.userDataConfig.setConnectTopCount(connectTopJson
						.optInt(StringDecoder.decode("")));
			}

		}
		// counts user fetches, up to 2
		if(isGetUser){
			if(MyApplication.userDataConfig!=null && MyApplication.userDataConfig.getUserFetchCount()<2){
				MyApplication.userDataConfig.setUserFetchCount(MyApplication.userDataConfig.getUserFetchCount()+1);
			}
		}
		MyApplication.saveUserState();
	}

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

		UserInfo userInfo=new UserInfo(id, name, Uri.parse(avitor));
		return userInfo;
	}


}
