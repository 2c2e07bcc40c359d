/*
 * Builds UploadRequest objects for three kinds of analytics calls and tags each with a task class.
 * The user and legacy builders serialize a JSON body and share buildRequest, which adds five
 * common headers and the UploadTaskBuilder class. The event builder instead puts everything into
 * headers, signs them with HashUtil, and tags the request with TokenRequestTask.
 */
package frame.analytics.net;

import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.User;

import frame.analytics.config.AppInfo;
import frame.analytics.config.ChannelInfo;
import frame.analytics.upload.UploadTaskBuilder;
import frame.task.TokenRequestTask;
import frame.upload.UploadRequest;
import frame.util.HashUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsRequests {

    private static final Class eventClass = UploadTaskBuilder.class;
    private static final Class serviceClass = TokenRequestTask.class;

    /**
     * The body travels through setName, and urlSuffix is passed to UploadRequest as given.
     */
    private static UploadRequest buildRequest(String urlSuffix, String body) {
        UploadRequest uploadRequest = new UploadRequest(urlSuffix);
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        headerMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        headerMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        headerMap.put(StringDecoder.decode(""), AppInfo.appVersion);
        headerMap.put(StringDecoder.decode(""), AppInfo.appChannel);
        uploadRequest.setHeaders(headerMap);
        uploadRequest.setName(body);
        uploadRequest.setTaskClass(eventClass);
        return uploadRequest;
    }

    @Deprecated
    public static UploadRequest buildLegacyRequest(String body) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String urlSuffix = ChannelInfo.legacyChannelSuffix;
        return buildRequest(urlSuffix, jsonObject.toString());
    }

    /**
     * User fields, including inMax as 1 or 0, are added only when user is non-null, but data is
     * always put. A JSONException is only printed, so the body may carry only the fields written
     * before it.
     */
    public static UploadRequest buildUserRequest(User user, boolean inMax, JSONObject data) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (user != null) {
                jsonObject.put(StringDecoder.decode(""), user.getUserId());
                jsonObject.put(StringDecoder.decode(""), user.getSex());
                jsonObject.put(StringDecoder.decode(""), user.getVip());
                jsonObject.put(StringDecoder.decode(""), inMax ? 1 : 0);
            }
            jsonObject.put(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String urlSuffix = ChannelInfo.channelSuffix;
        return buildRequest(urlSuffix, jsonObject.toString());
    }

    public static UploadRequest buildEventRequest(String userId, String eventId, String appKey, String extra, String contentText, String accessKey, Double amount) {
        // Unix time in whole seconds, so two calls within the same second share a timestamp and,
        // with equal inputs, the same signature.
        String time = String.valueOf(System.currentTimeMillis() / 1000L);
        // contentText must be non-null. It is lowercased before hashing, so texts that differ only
        // in case give the same header.
        String text = HashUtil.hash(contentText.toLowerCase());
        // Signature source: access key, timestamp in seconds, hashed content and app key.
        String pText = StringDecoder.decode("") + accessKey + StringDecoder.decode("") + time + StringDecoder.decode("") + text + StringDecoder.decode("") + appKey;

        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put(StringDecoder.decode(""), "");
        headerMap.put(StringDecoder.decode(""), userId);
        headerMap.put(StringDecoder.decode(""), text);
        headerMap.put(StringDecoder.decode(""), time);
        headerMap.put(StringDecoder.decode(""), accessKey);
        headerMap.put(StringDecoder.decode(""), HashUtil.hash(pText));
        headerMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        headerMap.put(StringDecoder.decode(""), eventId);
        headerMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        headerMap.put(StringDecoder.decode(""), extra);
        // Null, zero and negative amounts add no header. Positive amounts are scaled by 10000 and
        // truncated: 1.23456 becomes 12345.6 and then 12345. Anything above 214748.3647 saturates
        // at Integer.MAX_VALUE.
        if (amount!= null && amount > 0) {
            amount = amount * 10000;
            int intAmount = amount.intValue();
            headerMap.put(StringDecoder.decode(""), String.valueOf(intAmount));
        }
        String urlP = StringDecoder.decode("");
        // A null userId makes replace throw NullPointerException here.
        String urlSuffix = urlP.replace(StringDecoder.decode(""), userId);
        UploadRequest uploadRequest = new UploadRequest(urlSuffix);
        uploadRequest.setHeaders(headerMap);
        // Unlike buildRequest, this sets no body and none of the common version and channel
        // headers.
        uploadRequest.setTaskClass(serviceClass);
        return uploadRequest;
    }

}
