package cn.pelderix.meetoftuhao.parser;
import android.text.TextUtils;

import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.ReplyMessage;
import cn.pelderix.meetoftuhao.bean.UpdateInfo;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.bean.KeyValuePair;
import cn.pelderix.meetoftuhao.bean.TextPair;

import frame.base.bean.PageList;
import frame.util.Prefs;
import frame.util.Logger;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class BeanParser {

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
					if(userInfo.isNull(StringDecoder.decode(""))){
					    user.setDistance(Double.valueOf(StringDecoder.decode("")));
					}else{
					    user.setDistance(userInfo.optDouble(StringDecoder.decode("")));
					}
					sub.add(user);
				}
			}
			sup.setPageKey("" + jsonObject.optLong(StringDecoder.decode("")));
			sup.setHasMore(jsonObject.optBoolean(StringDecoder.decode("")));
			Logger.log(StringDecoder.decode(""), "" + jsonObject.optBoolean(StringDecoder.decode("")));
		}
		return sup;
	}
	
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
                    if(userInfo.isNull(StringDecoder.decode(""))){
                        user.setDistance(Double.valueOf(StringDecoder.decode("")));
                    }else{
                        user.setDistance(userInfo.optDouble(StringDecoder.decode("")));
                    }
                    sub.add(user);
                }
            }
            
            boolean hasmore = jsonObject.optBoolean(StringDecoder.decode(""), false);
            if(hasmore){
                //获取加载点key
                sup.setPageKey(jsonObject.optString(StringDecoder.decode("")));
                sup.setHasMore(true);
            }
        }
        return sup;
    }
	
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

	public static java.util.ArrayList<ReplyMessage> parseReplyMessages(JSONObject suppressData)
	{
		java.util.ArrayList<ReplyMessage> replyMessages = new java.util.ArrayList<ReplyMessage>();
		if (suppressData.isNull(StringDecoder.decode("")))
		{
			replyMessages = null;
		}
		else
		{
			JSONArray explains = suppressData.optJSONArray(StringDecoder.decode(""));
			for (int i = 0; i < explains.length(); i++)
			{
				ReplyMessage replyMessage = new ReplyMessage();
				JSONObject explainsInfo = explains.optJSONObject(i);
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
					if(!userinfo.isNull(StringDecoder.decode("")))
					    user.setWealthLevel(userinfo.optInt(StringDecoder.decode("")));
	                user.setOnlineState(userinfo.optInt(StringDecoder.decode("")));
					replyMessage.setUser(user);
				}
				
				if (!explainsInfo.isNull(StringDecoder.decode("")))
				{
					JSONObject goodsInfo = explainsInfo.optJSONObject(StringDecoder.decode(""));
					Goods goods = new Goods();
					goods.setId(goodsInfo.optLong(StringDecoder.decode("")));
					goods.setName(goodsInfo.optString(StringDecoder.decode("")));
					goods.setStock(goodsInfo.optInt(StringDecoder.decode("")));
					goods.setImage(goodsInfo.optString(StringDecoder.decode("")));
					goods.setPoints(goodsInfo.optInt(StringDecoder.decode("")));
					if (TextUtils.equals(goodsInfo.optString(StringDecoder.decode("")), StringDecoder.decode("")))
					{
						goods.setPayType(1);
					}
					else if (TextUtils.equals(goodsInfo.optString(StringDecoder.decode("")), StringDecoder.decode("")))
					{
						goods.setPayType(2);
					}
					goods.setPrice(goodsInfo.optDouble(StringDecoder.decode("")));
					replyMessage.setGoods(goods);
				}
				replyMessage.setMessageId(explainsInfo.optString(StringDecoder.decode("")));
				replyMessage.setContent(explainsInfo.optString(StringDecoder.decode("")));				
				replyMessage.setType(explainsInfo.optInt(StringDecoder.decode("")));
				replyMessage.setImageUrl(explainsInfo.optString(StringDecoder.decode("")));
				replyMessage.setState(explainsInfo.optInt(StringDecoder.decode("")));
				replyMessage.setCreateTime(explainsInfo.optString(StringDecoder.decode("")));
				replyMessage.setReplyCount(explainsInfo.optInt(StringDecoder.decode("")));
				replyMessage.setAmount(explainsInfo.optDouble(StringDecoder.decode("")));
				replyMessage.setGoodsCount(explainsInfo.optInt(StringDecoder.decode("")));
				replyMessage.setRemark(explainsInfo.optString(StringDecoder.decode("")));
				replyMessage.setSource(explainsInfo.optInt(StringDecoder.decode("")));
				replyMessages.add(replyMessage);
			}
		}
		return replyMessages;
	}

	public static UpdateInfo parseUpdateInfo(JSONObject jsonObject) {
		UpdateInfo updateInfo = new UpdateInfo();
		updateInfo.setVersion(jsonObject.optString(StringDecoder.decode("")));
		updateInfo.setDescription(jsonObject.optString(StringDecoder.decode("")));
		updateInfo.setDownloadUrl(jsonObject.optString(StringDecoder.decode("")));
		updateInfo.setForceUpdate(jsonObject.optBoolean(StringDecoder.decode("")));
		if(!jsonObject.isNull(StringDecoder.decode("")))
			Prefs.putString(StringDecoder.decode(""), jsonObject.optString(StringDecoder.decode("")));
		return updateInfo;
	}

	
}
