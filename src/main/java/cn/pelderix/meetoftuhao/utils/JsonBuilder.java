package cn.pelderix.meetoftuhao.utils;

import cn.pelderix.meetoftuhao.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 构造聊天消息附加信息的 JSON
 */
public class JsonBuilder {

	/**
	 * 只带类型的附加信息
	 */
	public static String build(String kind) {
		JSONObject json = new JSONObject();
		try {
			json.put(StringDecoder.decode(""), kind);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * 报名/回复约会的附加信息
	 */
	public static String buildRequestJson(String kind, long dateId, long recordId, long userId, String text) {
		JSONObject json = new JSONObject();
		try {
			json.put(StringDecoder.decode(""), kind);
			json.put(StringDecoder.decode(""), dateId);
			json.put(StringDecoder.decode(""), recordId);
			json.put(StringDecoder.decode(""), userId);
			json.put(StringDecoder.decode(""), text);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public static String buildAppointmentContent(String kind, long dateId, long recordId, long userId, String text) {
		return buildRequestJson(kind, dateId, recordId, userId, text);
	}

	public static String buildDateReply(String kind, long dateId, long recordId, long userId, String text) {
		return buildRequestJson(kind, dateId, recordId, userId, text);
	}

	/**
	 * 同意约会的附加信息
	 */
	public static String buildDateAgree(String kind, long dateId, long recordId) {
		JSONObject json = new JSONObject();
		try {
			json.put(StringDecoder.decode(""), kind);
			json.put(StringDecoder.decode(""), dateId);
			json.put(StringDecoder.decode(""), recordId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * 邀约消息的附加信息
	 */
	public static String buildUserJson(String kind, long userId, int credit, String dateTime, String text, int category) {
		JSONObject json = new JSONObject();
		try {
			json.put(StringDecoder.decode(""), kind);
			json.put(StringDecoder.decode(""), userId);
			json.put(StringDecoder.decode(""), credit);
			json.put(StringDecoder.decode(""), dateTime);
			json.put(StringDecoder.decode(""), text);
			json.put(StringDecoder.decode(""), category);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * 视频通话邀请：双方资料
	 */
	public static String buildDetailJson(int gender, Long fromId, String fromName, Integer fromStatus, Integer fromLevel,
			String fromMobile, String fromAvatar, Long toId, String toName, Integer toStatus, Integer toLevel,
			String toMobile, String toAvatar, int presentEnabled) {
		JSONObject json = new JSONObject();
		try {
			json.put(StringDecoder.decode(""), gender);
			json.put(StringDecoder.decode(""), fromId);
			json.put(StringDecoder.decode(""), fromName);
			json.put(StringDecoder.decode(""), fromStatus);
			json.put(StringDecoder.decode(""), fromLevel);
			json.put(StringDecoder.decode(""), fromMobile);
			json.put(StringDecoder.decode(""), fromAvatar);
			json.put(StringDecoder.decode(""), toId);
			json.put(StringDecoder.decode(""), toName);
			json.put(StringDecoder.decode(""), toStatus);
			json.put(StringDecoder.decode(""), toLevel);
			json.put(StringDecoder.decode(""), toMobile);
			json.put(StringDecoder.decode(""), toAvatar);
			json.put(StringDecoder.decode(""), presentEnabled);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
