/*
 * Builds request parameter objects by concatenating decoded text fragments with device, channel,
 * version and app details into JSON text, then parsing it into a JSONObject. Three builders differ
 * only in how many caller values they add: none, two, or nine. Caller strings go through escape,
 * so quotes or backslashes inside them stay within their JSON string. Device and app values are
 * appended as returned. The finished text is logged through LogUtil.error before parsing, and a
 * parse failure is printed and yields null.
 */
package com.lorrotro.webpay.net;

import android.content.Context;

import cn.pelderix.meetoftuhao.StringDecoder;

import com.lorrotro.webpay.manager.AppInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class ParamBuilder
{
    /**
     * Uses only device and app details, with no caller values.
     */
    public static JSONObject buildBaseParams(Context context)
    {
        StringBuilder params = new StringBuilder(StringDecoder.decode(""));
        params.append(DeviceInfo.getMetaData(context)).append(StringDecoder.decode("")).append(DeviceInfo.getChannel(context));
        params.append(StringDecoder.decode("")).append(DeviceInfo.getVersionName(context));
        params.append(StringDecoder.decode("")).append(AppInfo.getAppInfo(context));
        params.append(StringDecoder.decode("")).append(DeviceInfo.buildDeviceInfoJson(context));
        params.append(StringDecoder.decode(""));
        // trim strips only leading and trailing whitespace and leaves the inner text unchanged.
        String result = params.toString().trim();

        StringBuilder lgTag = new StringBuilder(StringDecoder.decode(""));
        lgTag.append(result);
        // The whole parameter text, device details included, is written at error level.
        LogUtil.error(lgTag.toString());

        JSONObject json = null;
        try
        {
            // On JSONException json stays null, so every caller must check for null.
            json = new JSONObject(result);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * secondValue is appended before firstValue, so the argument order differs from the text
     * order.
     */
    public static JSONObject buildParams(Context context, String firstValue, String secondValue)
    {
        StringBuilder params = new StringBuilder("");
        params.append(StringDecoder.decode("")).append(escape(secondValue));
        params.append(StringDecoder.decode("")).append(escape(firstValue));
        params.append(StringDecoder.decode("")).append(DeviceInfo.getMetaData(context));
        params.append(StringDecoder.decode("")).append(DeviceInfo.getChannel(context));
        params.append(StringDecoder.decode("")).append(DeviceInfo.getVersionName(context));
        params.append(StringDecoder.decode("")).append(AppInfo.getAppInfo(context));
        params.append(StringDecoder.decode("")).append(DeviceInfo.buildDeviceInfoJson(context));
        params.append(StringDecoder.decode(""));
        String result = params.toString().trim();

        StringBuilder lgTag = new StringBuilder(StringDecoder.decode(""));
        lgTag.append(result);
        LogUtil.error(lgTag.toString());

        JSONObject json = null;
        try
        {
            json = new JSONObject(result);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The nine caller values go in argument order between the channel and the version name.
     */
    public static JSONObject buildFullParams(Context context, String firstValue, String secondValue, String thirdValue, String fourthValue, String fifthValue, String sixthValue, String seventhValue, String eighthValue, String ninthValue)
    {
        StringBuilder params = new StringBuilder(StringDecoder.decode(""));
        params.append(DeviceInfo.getMetaData(context)).append(StringDecoder.decode("")).append(DeviceInfo.getChannel(context));
        params.append(StringDecoder.decode("")).append(escape(firstValue));
        params.append(StringDecoder.decode("")).append(escape(secondValue));
        params.append(StringDecoder.decode("")).append(escape(thirdValue));
        params.append(StringDecoder.decode("")).append(escape(fourthValue));
        params.append(StringDecoder.decode("")).append(escape(fifthValue));
        params.append(StringDecoder.decode("")).append(escape(sixthValue));
        params.append(StringDecoder.decode("")).append(escape(seventhValue));
        params.append(StringDecoder.decode("")).append(escape(eighthValue));
        params.append(StringDecoder.decode("")).append(escape(ninthValue));
        params.append(StringDecoder.decode("")).append(DeviceInfo.getVersionName(context));
        params.append(StringDecoder.decode("")).append(AppInfo.getAppInfo(context));
        params.append(StringDecoder.decode("")).append(DeviceInfo.buildDeviceInfoJson(context));
        params.append(StringDecoder.decode(""));
        String result = params.toString().trim();

        StringBuilder lgTag = new StringBuilder(StringDecoder.decode(""));
        lgTag.append(result);
        LogUtil.error(lgTag.toString());

        JSONObject json = null;
        try
        {
            json = new JSONObject(result);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return json;
    }

    /** A caller's value as it stands inside a JSON string: quotes, backslashes and control characters escaped */
    private static String escape(String value)
    {
        // A null value returns null, which StringBuilder.append writes as the four letters null.
        if (value == null)
        {
            return null;
        }
        // quote escapes the text and wraps it in double quotes, and the substring drops those two
        // quotes because the fragments supply their own; for example, a"b becomes a\"b.
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }
}
