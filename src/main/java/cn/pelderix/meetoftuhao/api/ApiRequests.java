/*
 * Builds the UploadRequest objects for the app's server calls, with one static factory per call.
 * Most factories fill a JSONObject from their arguments and from values held by MyApplication,
 * such as the current user id and name, saved account fields, channel and device id. Each of them
 * serialises that object once and passes the text to buildRequest, which stores it in a header map
 * with a signature from signParams and fixed EnvConfig values, then attaches the JSON task class.
 * The file-upload factories take another path: they put an UploadBatch holding the file, plus the
 * same channel and version values, into a parameter map and attach an upload task class. When a
 * put fails, the exception is printed and the request is still built from the entries written
 * before the failure.
 */
package cn.pelderix.meetoftuhao.api;

import android.os.Build;
import android.text.TextUtils;

import cn.pelderix.meetoftuhao.Strings;
import cn.pelderix.meetoftuhao.bean.BankCard;
import cn.pelderix.meetoftuhao.bean.CreateDate;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.RechangeCard;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.config.EnvConfig;
import cn.pelderix.meetoftuhao.module.dynamic.bean.PublishImgFileBean;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.callback.Callback;
import frame.net.task.FileUploadTask;
import frame.task.PlainRequestTask;
import frame.task.TokenRequestTask;
import frame.net.task.VideoUploadTask;
import frame.upload.UploadBatch;
import frame.upload.UploadRequest;
import frame.util.HashUtil;
import frame.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequests {
    /**
     * Task class that buildRequest attaches to every JSON-bodied request, so all of those requests
     * share one task type.
     */
    private static final Class jsonParser = TokenRequestTask.class;
    /**
     * Task class attached by the avatar, photo, id card and image uploads, all of which send a
     * multipart parameter map instead of a signed JSON header.
     */
    private static final Class uploadParser = FileUploadTask.class;
    /**
     * Used only by uploadVideo, which also stores a caller-supplied Callback on the request.
     */
    private static final Class imageParser = VideoUploadTask.class;
    private static final Class rawParser = PlainRequestTask.class;

    /**
     * Builds the login body without reading the current user id. It writes a literal 0, then mark,
     * extra2 and extra1 in that order, which is not parameter order. A fixed string, the saved
     * account, channel, password, nickname and avatar follow, and the current time comes last. The
     * finished text goes to EnvConfig.loginUrl through buildRequest.
     */
    public static UploadRequest login(String mark, String extra1, String extra2) {
        UploadRequest result = null;
        JSONObject params = new JSONObject();

        try {
            params.put(Strings.get(""), 0);
            params.put(Strings.get(""), mark);
            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), Strings.get(""));
            params.put(Strings.get(""), MyApplication.getSavedAccount());
            params.put(Strings.get(""), MyApplication.getChannel());
            params.put(Strings.get(""), MyApplication.getSavedPassword());
            params.put(Strings.get(""), MyApplication.getSavedNickname());
            params.put(Strings.get(""), MyApplication.getSavedAvatar());
            // The millisecond timestamp changes the JSON text on every call, so two logins with
            // identical saved data still produce different strings and therefore different
            // signatures from signParams.
            params.put(Strings.get(""), System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.loginUrl, params.toString());

        return result;
    }

    /**
     * Builds a report body that starts with a literal 2, then adds a fixed string, the device id
     * from MyApplication.deviceInfo, saved account and phone fields, and the channel. The caller's
     * extra1, type_value and content follow, with extra3 last when present. Like login, it does
     * not read the current user id and posts to EnvConfig.loginUrl.
     */
    public static UploadRequest submitReport(String extra1, int type_value, String content, String extra3) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            params.put(Strings.get(""), 2);
            params.put(Strings.get(""), Strings.get(""));
            params.put(Strings.get(""), MyApplication.deviceInfo.deviceId);
            // The first of two separate System.currentTimeMillis calls. If the clock ticks between
            // them, the two timestamp values in the body can differ by a millisecond or more.
            params.put(Strings.get(""), System.currentTimeMillis());
            params.put(Strings.get(""), MyApplication.getSavedAccount());
            params.put(Strings.get(""), MyApplication.getSavedPassword());
            params.put(Strings.get(""), MyApplication.getSavedNickname());
            params.put(Strings.get(""), MyApplication.getSavedAvatar());
            params.put(Strings.get(""), MyApplication.getChannel());
            params.put(Strings.get(""), MyApplication.getSavedPhone());
            params.put(Strings.get(""), System.currentTimeMillis());

            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), type_value);
            params.put(Strings.get(""), content);

            // A null extra3 leaves its key absent instead of sending a JSON null. Any non-null
            // string, including an empty one, is written as given.
            if (extra3 != null) {
                params.put(Strings.get(""), extra3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.loginUrl, params.toString());

        return result;
    }

    /**
     * extra5 must be non-null, because thirteen of its getters are read. The NullPointerException
     * from a null User is not a JSONException, so it escapes this method and no request is
     * returned. No current user id is added: extra1 is the only identifier written.
     */
    public static UploadRequest updateProfile(long extra1, String content, User extra5) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            // When a getter returns a null object, JSONObject.put removes that key instead of
            // storing null, so unset profile fields simply do not appear in the serialised text.
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), content);
            params.put(Strings.get(""), extra5.getRealName());
            params.put(Strings.get(""), extra5.getSex());
            params.put(Strings.get(""), extra5.getIndustry());
            params.put(Strings.get(""), extra5.getSchool());
            params.put(Strings.get(""), extra5.getCompany());
            params.put(Strings.get(""), extra5.getJob());
            params.put(Strings.get(""), extra5.getHometown());
            params.put(Strings.get(""), extra5.getInterest());
            params.put(Strings.get(""), extra5.getVip());
            params.put(Strings.get(""), extra5.getHobby());
            params.put(Strings.get(""), extra5.getPersonality());
            params.put(Strings.get(""), extra5.getProvinceName());
            params.put(Strings.get(""), extra5.getSmoking());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.updateProfileUrl, params.toString());

        return result;
    }

    /**
     * Builds an app-info body from the current user id and name (when an id exists) plus five
     * saved account fields. It is the only factory whose catch covers every Exception rather than
     * only JSONException, so a runtime failure in any MyApplication getter is also printed and the
     * request is still built.
     */
    public static UploadRequest getAppInfo() {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            // The user id and name are written as a pair only when an id exists. A logged-out
            // caller therefore gets a body with only the saved fields below, and the name is never
            // sent without the id.
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), MyApplication.getSavedPassword());
            params.put(Strings.get(""), MyApplication.getSavedAccount());
            params.put(Strings.get(""), MyApplication.getSavedNickname());
            params.put(Strings.get(""), MyApplication.getSavedAvatar());
            params.put(Strings.get(""), MyApplication.getSavedPhone());
        } catch (Exception e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.appInfoUrl, params.toString());

        return result;
    }

    /**
     * Builds the device-login body from extra1, the push token, a fixed string, the device id and
     * Build.MODEL (Android's model string for the handset). Saved account, password, nickname,
     * avatar and phone follow, ending with a timestamp. The current user id is not read.
     */
    public static UploadRequest loginByDevice(String extra1, String pushToken) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), pushToken);
            params.put(Strings.get(""), Strings.get(""));
            params.put(Strings.get(""), MyApplication.deviceInfo.deviceId);
            // Build.MODEL comes from the platform, not from MyApplication, so this value is the
            // same for every account on the device.
            params.put(Strings.get(""), Build.MODEL);
            params.put(Strings.get(""), MyApplication.getSavedAccount());
            params.put(Strings.get(""), MyApplication.getSavedPassword());
            params.put(Strings.get(""), MyApplication.getSavedNickname());
            params.put(Strings.get(""), MyApplication.getSavedAvatar());
            params.put(Strings.get(""), MyApplication.getSavedPhone());
            params.put(Strings.get(""), System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.deviceLoginUrl, params.toString());

        return result;
    }

    /**
     * extra1 must be non-null, since every field below is read directly from it without a check.
     * The body mixes the date's own fields with saved account data and, when present, the current
     * user id and name, and is sent to EnvConfig.createDateUrl.
     */
    public static UploadRequest createDate(CreateDate extra1) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1.theme);
            params.put(Strings.get(""), extra1.content);
            params.put(Strings.get(""), extra1.address);
            params.put(Strings.get(""), extra1.startDate);
            params.put(Strings.get(""), extra1.endDate);
            params.put(Strings.get(""), extra1.startTime);
            params.put(Strings.get(""), extra1.endTime);
            params.put(Strings.get(""), extra1.days);
            params.put(Strings.get(""), extra1.provinceId);
            params.put(Strings.get(""), extra1.provinceName);
            params.put(Strings.get(""), extra1.cityName);
            params.put(Strings.get(""), MyApplication.getSavedAccount());
            params.put(Strings.get(""), MyApplication.getSavedPassword());
            params.put(Strings.get(""), MyApplication.getSavedNickname());
            params.put(Strings.get(""), MyApplication.getSavedAvatar());
            params.put(Strings.get(""), MyApplication.getSavedPhone());
            // Visibility, cost, requirement and remark are written unconditionally, even at their
            // default values, unlike the three optional fields that follow.
            params.put(Strings.get(""), extra1.visibility);
            params.put(Strings.get(""), extra1.cost);
            params.put(Strings.get(""), extra1.requirement);
            params.put(Strings.get(""), extra1.remark);

            // -1 marks an unset coordinate, 0 an unset gift
            if (extra1.latitude != -1) {
                params.put(Strings.get(""), extra1.latitude);
            }
            // Each coordinate is checked on its own. A CreateDate with latitude -1 and longitude
            // 120.5 sends only the longitude key, and one with both at -1 sends neither.
            if (extra1.longitude != -1) {
                params.put(Strings.get(""), extra1.longitude);
            }
            if (extra1.giftId != 0) {
                params.put(Strings.get(""), extra1.giftId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.createDateUrl, params.toString());

        return result;
    }

    /**
     * Sends type_value and extra1, in that order, after the optional user id pair. Both are
     * primitives, so both keys are always present and neither can be dropped as a null.
     */
    public static UploadRequest getRedPacket(long extra1, int type_value) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), type_value);
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.redPacketUrl, params.toString());

        return result;
    }

    /**
     * Builds the same two-value shape as sendMessage, with the long written before the string.
     * Only the target URL differs, so a change to one body layout does not carry over to the other
     * automatically.
     */
    public static UploadRequest sendGift(String extra1, long value) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), value);
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.sendGiftUrl, params.toString());

        return result;
    }

    /**
     * Mirrors sendGift field for field, but posts to EnvConfig.sendMessageUrl.
     */
    public static UploadRequest sendMessage(String extra1, long value) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), value);
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.sendMessageUrl, params.toString());

        return result;
    }

    /**
     * Writes extra2 and extra1 unconditionally. The two boxed Doubles are written only when they
     * are non-null, so a caller without a fix can pass null for both.
     */
    public static UploadRequest updateLocation(String extra1, long extra2, Double extra3, Double extra4) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), extra1);
            if (extra3 != null) {
                // JSONObject.put rejects NaN and infinite doubles with a JSONException. If extra3
                // is NaN, the catch below runs before extra4 is reached, and the request is built
                // with neither coordinate.
                params.put(Strings.get(""), extra3);
            }
            if (extra4 != null) {
                params.put(Strings.get(""), extra4);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.updateLocationUrl, params.toString());

        return result;
    }

    /**
     * Body is the optional user id pair, then type_value, then extra1, posted to
     * EnvConfig.queryByTypeUrl.
     */
    public static UploadRequest queryByType(String extra1, int type_value) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }

            params.put(Strings.get(""), type_value);
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.queryByTypeUrl, params.toString());

        return result;
    }

    /**
     * Identical to queryByType in shape, but sent to EnvConfig.queryByStatusUrl, so the same
     * integer is read by that endpoint.
     */
    public static UploadRequest queryByStatus(String extra1, int type_value) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }

            params.put(Strings.get(""), type_value);
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.queryByStatusUrl, params.toString());

        return result;
    }

    /**
     * Writes type_value first and then the two strings in reverse parameter order: extra2 before
     * extra1.
     */
    public static UploadRequest queryWithType(String extra1, String extra2, int type_value) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }

            params.put(Strings.get(""), type_value);
            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.queryWithTypeUrl, params.toString());

        return result;
    }

    /**
     * Turns a serialised JSON body into a signed request. The text is stored as one entry of a
     * header map beside its signature, EnvConfig.channelId, EnvConfig.versionName and several
     * fixed strings, and jsonParser is attached as the task class. Each JSON factory ends by
     * calling this method, so a change here affects every one of them.
     */
    private static UploadRequest buildRequest(String path, String params) {
        UploadRequest result = new UploadRequest(path);
        HashMap<String, String> headers = new HashMap<String, String>();
        // The same String object that is stored here is passed to signParams below. The stored
        // body and the signed body therefore always match, as long as callers pass the result of a
        // single toString call.
        headers.put(Strings.get(""), params);
        headers.put(Strings.get(""), Strings.get(""));
        headers.put(Strings.get(""), Strings.get(""));
        headers.put(Strings.get(""), signParams(params));
        headers.put(Strings.get(""), Strings.get(""));
        headers.put(Strings.get(""), EnvConfig.channelId);
        headers.put(Strings.get(""), EnvConfig.versionName);
        headers.put(Strings.get(""), Strings.get(""));
        // The map is attached whole through setHeaders. Nothing is added to the request's
        // parameter map on this path, unlike the multipart uploads that call setParams.
        result.setHeaders(headers);

        result.setTaskClass(jsonParser);
        return result;
    }

    /**
     * Computes a signature with two nested HashUtil.hash passes. The first pass hashes params
     * followed by a fixed string from Strings.get. The second pass hashes that result, and its
     * output is returned. For a body of "{}", the result is hash(hash("{}" + suffix)), so changing
     * any single character of the body changes the input to the first pass.
     */
    private static String signParams(String params) {
        Logger.log(Strings.get(""), "" + params);
        String hash1 = HashUtil.hash(params + Strings.get(""));
        String sign = HashUtil.hash(hash1);
        Logger.log(Strings.get(""), "" + sign);
        return sign;
    }

    /**
     * Writes the setting type, saved password and account, then value and show. A null Long value
     * makes JSONObject.put drop that key, so clearing a setting sends no value field at all, while
     * show is always written.
     */
    public static UploadRequest updateSetting(String type, Long value, boolean show) {

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), type);
            params.put(Strings.get(""), MyApplication.getSavedPassword());
            params.put(Strings.get(""), MyApplication.getSavedAccount());
            params.put(Strings.get(""), value);
            params.put(Strings.get(""), show);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return buildRequest(EnvConfig.updateSettingUrl, params.toString());
    }

    /**
     * Sends extra1 before type_value after the optional user id pair. Both are primitives and
     * always present.
     */
    public static UploadRequest getCardList(long extra1, int type_value) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), type_value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.cardListUrl, params.toString());

        return result;
    }

    /**
     * Builds the order body with id, num, type, submitStatus and brokerCount. A null brokerCount
     * removes its key, so submitOrder(5, 1, 2, 0, null) sends four order fields, not five.
     */
    public static UploadRequest submitOrder(long id, int num, int type, int submitStatus, Integer brokerCount) {
        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), id);
            params.put(Strings.get(""), num);
            params.put(Strings.get(""), type);
            params.put(Strings.get(""), submitStatus);
            params.put(Strings.get(""), brokerCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return buildRequest(EnvConfig.submitOrderUrl, params.toString());
    }

    /**
     * Same fields, same order and same null handling as submitOrder. Only the URL,
     * EnvConfig.cancelOrderUrl, tells the two requests apart.
     */
    public static UploadRequest cancelOrder(long id, int num, int type, int submitStatus, Integer brokerCount) {
        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), id);
            params.put(Strings.get(""), num);
            params.put(Strings.get(""), type);
            params.put(Strings.get(""), submitStatus);
            params.put(Strings.get(""), brokerCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return buildRequest(EnvConfig.cancelOrderUrl, params.toString());
    }

    /**
     * A third copy of the order body, posted to EnvConfig.payOrderUrl. Changing the fields of one
     * of these three factories does not change the other two.
     */
    public static UploadRequest payOrder(long id, int num, int type, int submitStatus, Integer brokerCount) {
        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), id);
            params.put(Strings.get(""), num);
            params.put(Strings.get(""), type);
            params.put(Strings.get(""), submitStatus);
            params.put(Strings.get(""), brokerCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return buildRequest(EnvConfig.payOrderUrl, params.toString());
    }

    /**
     * Sends only extra1 and the channel from MyApplication, without the current user id, so it
     * works before any user is signed in.
     */
    public static UploadRequest checkVersion(String extra1) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), MyApplication.getChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.checkVersionUrl, params.toString());

        return result;
    }

    /**
     * Writes content, type, submitStatus, id and followStatus, in that order. The id is written
     * after the text fields even though it is the first parameter.
     */
    public static UploadRequest sendComment(long id, String content, String type, int submitStatus, boolean followStatus) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), content);
            params.put(Strings.get(""), type);
            params.put(Strings.get(""), submitStatus);
            params.put(Strings.get(""), id);
            params.put(Strings.get(""), followStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.sendCommentUrl, params.toString());

        return result;
    }

    /**
     * Reply body with id, content and submitStatus. A null content makes JSONObject.put remove the
     * key, so a null reply text is sent with no content field.
     */
    public static UploadRequest sendReply(long id, String content, int submitStatus) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), id);
            params.put(Strings.get(""), content);
            params.put(Strings.get(""), submitStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.sendReplyUrl, params.toString());

        return result;
    }

    /**
     * The boxed Long extra2 and Integer extra3 may be null, and each null simply drops its key.
     * extra1 and the boolean extra4 are always present.
     */
    public static UploadRequest reportUser(long extra1, Long extra2, Integer extra3, boolean extra4) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), extra3);
            params.put(Strings.get(""), extra4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.sendCommentUrl, params.toString());

        return result;
    }

    /**
     * Sends the two longs and the string in parameter order after the optional user id pair. A
     * null extra3 leaves its key out.
     */
    public static UploadRequest blockUser(long extra1, long extra2, String extra3) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), extra3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.blockUserUrl, params.toString());

        return result;
    }

    /**
     * Only id is written unconditionally, and a null id is dropped. Each text field is added only
     * when TextUtils.isEmpty is false, that is, when it is neither null nor zero length.
     * editProfile(7L, "", "hi", null, ...) therefore sends id and the introduction only.
     */
    public static UploadRequest editProfile(Long id, String nickname, String introduction, String extra4, long extra5, int extra6) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), id);
            if (!TextUtils.isEmpty(nickname)) {
                params.put(Strings.get(""), nickname);
            }
            if (!TextUtils.isEmpty(introduction)) {
                params.put(Strings.get(""), introduction);
            }
            if (!TextUtils.isEmpty(extra4)) {
                params.put(Strings.get(""), extra4);
            }
            // The concatenation turns the long into its decimal text, so 42 becomes "42", and that
            // text is compared with a string from Strings.get. extra5 and extra6 are written
            // together only when the two differ, so extra6 is never sent without extra5.
            if (!TextUtils.equals("" + extra5, Strings.get(""))) {
                params.put(Strings.get(""), extra5);
                params.put(Strings.get(""), extra6);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.editProfileUrl, params.toString());

        return result;
    }


    /**
     * Builds a multipart avatar upload with a raw HashMap instead of a JSON body. No signature is
     * computed on this path; the map holds the UploadBatch, the channel and version from
     * EnvConfig, and fixed strings.
     */
    public static UploadRequest uploadAvatar(File extra1) {
        UploadRequest result = new UploadRequest(EnvConfig.uploadAvatarUrl);
        UploadBatch batch = new UploadBatch();
        // The raw map holds values of mixed types, such as Long, String and UploadBatch, so
        // whatever reads it must handle each type it meets.
        HashMap params = new HashMap();

        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            // addFile declares FileNotFoundException, which is why the catch below compiles. If it
            // throws, the map keeps only the user id and name written above.
            batch.addFile(Strings.get(""), extra1);
            params.put(Strings.get(""), batch);
            params.put(Strings.get(""), Strings.get(""));
            params.put(Strings.get(""), Strings.get(""));
            params.put(Strings.get(""), Strings.get(""));
            params.put(Strings.get(""), EnvConfig.channelId);
            params.put(Strings.get(""), EnvConfig.versionName);
            params.put(Strings.get(""), Strings.get(""));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // setParams and setTaskClass run after the catch. A missing file therefore still yields a
        // request carrying the partial map and uploadParser, without the file entry.
        result.setParams(params);


        result.setTaskClass(uploadParser);

        return result;
    }

    /**
     * Photo upload that does not read the current user id. It sends extra2, extra3, the batch and
     * a literal 1, followed by fixed strings and the EnvConfig channel and version.
     */
    public static UploadRequest uploadPhoto(File extra1, long extra2, String extra3) {
        UploadRequest result = new UploadRequest(EnvConfig.uploadPhotoUrl);
        UploadBatch batch = new UploadBatch();

        try {
            batch.addFile(Strings.get(""), extra1);
            HashMap params = new HashMap();
            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), extra3);
            params.put(Strings.get(""), batch);
            params.put(Strings.get(""), 1);

            params.put(Strings.get(""), Strings.get(""));
            params.put(Strings.get(""), Strings.get(""));
            params.put(Strings.get(""), Strings.get(""));

            params.put(Strings.get(""), EnvConfig.channelId);
            params.put(Strings.get(""), EnvConfig.versionName);
            params.put(Strings.get(""), Strings.get(""));

            // Here setParams and setTaskClass sit inside the try. If the file is missing, the
            // caller gets a request with only its URL: no parameters and no task class.
            result.setParams(params);
            result.setTaskClass(uploadParser);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Sends the target user id extra1 after the optional current user pair. A null extra1 drops
     * its key, leaving only the caller's own identity in the body.
     */
    public static UploadRequest getUserInfo(Long extra1) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();

        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.userInfoUrl, params.toString());

        return result;
    }

    /**
     * The search string extra1 is written as given. Empty text is sent, and only a null value
     * drops the key.
     */
    public static UploadRequest searchUser(String extra1) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.searchUserUrl, params.toString());

        return result;
    }

    /**
     * Writes the two strings in parameter order after the optional user id pair, posting to
     * EnvConfig.bindAccountUrl.
     */
    public static UploadRequest bindAccount(String extra1, String extra2) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.bindAccountUrl, params.toString());

        return result;
    }

    /**
     * extra1 is a boxed Long, so passing null omits it while extra2 is always sent.
     */
    public static UploadRequest getTaskList(Long extra1, int extra2) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.taskListUrl, params.toString());

        return result;
    }

    /**
     * Body is the optional user id pair plus extra1, posted to EnvConfig.fansListUrl.
     */
    public static UploadRequest getFansList(Long extra1) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.fansListUrl, params.toString());

        return result;
    }

    /**
     * Mixes saved credentials with the caller's id and two integers, then adds the saved avatar
     * and the saved token. The token is read from MyApplication.getSavedToken, which only a few
     * factories use.
     */
    public static UploadRequest getNearby(long id, int extra2, int extra3) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), MyApplication.getSavedPassword());
            params.put(Strings.get(""), MyApplication.getSavedAccount());
            params.put(Strings.get(""), id);
            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), extra3);
            params.put(Strings.get(""), MyApplication.getSavedAvatar());
            params.put(Strings.get(""), MyApplication.getSavedToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.nearbyUrl, params.toString());

        return result;
    }

    /**
     * Sends extra1 then value. value is a primitive long and is always present, while a null
     * extra1 drops its key.
     */
    public static UploadRequest getChatHistory(String extra1, long value) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.chatHistoryUrl, params.toString());

        return result;
    }

    /**
     * Writes the saved password and account, then extra1 through extra4 in order. A null extra1 or
     * extra4 drops its key, while the two ints are always present.
     */
    public static UploadRequest queryGoods(Long extra1, int extra2, int extra3, String extra4) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), MyApplication.getSavedPassword());
            params.put(Strings.get(""), MyApplication.getSavedAccount());
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), extra3);
            params.put(Strings.get(""), extra4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.queryGoodsUrl, params.toString());

        return result;
    }

    /**
     * The body holds nothing but the optional user id pair. With no user signed in it serialises
     * to "{}", and that empty object is still signed.
     */
    public static UploadRequest getSystemConfig() {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.systemConfigUrl, params.toString());

        return result;
    }

    /**
     * Both lists must be non-null, because size() is called on each outside any null check.
     * Elements are copied in index order into two JSONArrays, so empty lists are sent as [] rather
     * than omitted.
     */
    public static UploadRequest uploadTags(List<String> extra1, List<String> extra2) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            JSONArray labels1 = new JSONArray();
            int size = extra1.size();

            for (int i = 0; i < size; i++) {
                labels1.put(extra1.get(i));
            }

            JSONArray labels2 = new JSONArray();
            size = extra2.size();

            for (int i = 0; i < size; i++) {
                labels2.put(extra2.get(i));
            }

            params.put(Strings.get(""), labels1);
            params.put(Strings.get(""), labels2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.uploadTagsUrl, params.toString());

        return result;
    }

    /**
     * The boolean is written through put(String, boolean), so true and false are both always
     * present.
     */
    public static UploadRequest setOnline(boolean extra1) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.setOnlineUrl, params.toString());

        return result;
    }

    /**
     * Starts with a literal 1, type1 and amount. Extra fields depend on amount and status
     * together, as traced at the branch below. mark is typed Object because its class depends on
     * status.
     */
    public static UploadRequest submitWithdraw(long type1, int amount, Object mark, int status) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), 1);
            params.put(Strings.get(""), type1);
            params.put(Strings.get(""), amount);

            // Only amount 4 adds status and card details. Amount 4 with status 3 sends bank name,
            // card number, holder and branch; amount 4 with status 4 sends the card number and
            // password; amount 4 with status 1 sends just the status; amount 2 sends neither.
            if (amount == 4) {
                params.put(Strings.get(""), status);
                if (status == 3) {
                    // When status is 3, mark must be a BankCard. Any other object raises a
                    // ClassCastException, which is not caught here, so no request is returned.
                    BankCard temp = (BankCard) mark;
                    params.put(Strings.get(""), temp.getBankName());
                    params.put(Strings.get(""), temp.getCardNumber());
                    params.put(Strings.get(""), temp.getHolderName());
                    params.put(Strings.get(""), temp.getBranchName());
                } else if (status == 4) {
                    // With status 4, mark must be a RechangeCard, for the same reason as the
                    // BankCard cast above.
                    RechangeCard temp = (RechangeCard) mark;
                    params.put(Strings.get(""), temp.getCardNumber());
                    params.put(Strings.get(""), temp.getCardPassword());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        result = buildRequest(EnvConfig.withdrawUrl, params.toString());

        return result;
    }

    /**
     * Follows the same amount and status rules as submitWithdraw, but also writes the string mark
     * and the order id. The card argument is cast exactly as there: status 3 needs a BankCard and
     * status 4 a RechangeCard.
     */
    public static UploadRequest submitPayment(long type1, Long orderId, int amount, Object card, int status, String mark) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), 1);
            params.put(Strings.get(""), type1);
            params.put(Strings.get(""), mark);
            params.put(Strings.get(""), amount);
            // A null orderId drops its key, so a payment not tied to an order goes out without
            // that field.
            params.put(Strings.get(""), orderId);

            if (amount == 4) {
                params.put(Strings.get(""), status);
                if (status == 3) {
                    BankCard temp = (BankCard) card;
                    params.put(Strings.get(""), temp.getBankName());
                    params.put(Strings.get(""), temp.getCardNumber());
                    params.put(Strings.get(""), temp.getHolderName());
                    params.put(Strings.get(""), temp.getBranchName());
                } else if (status == 4) {
                    RechangeCard temp = (RechangeCard) card;
                    params.put(Strings.get(""), temp.getCardNumber());
                    params.put(Strings.get(""), temp.getCardPassword());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        result = buildRequest(EnvConfig.paymentUrl, params.toString());
        return result;
    }

    /**
     * Keys are written in the order extra5, extra1, extra2, extra4, extra3, not parameter order.
     * extra6 is written only when non-zero, so addGoodsRecord(..., 0) sends five goods fields and
     * no sixth.
     */
    public static UploadRequest addGoodsRecord(long extra1, int extra2, int extra3, long extra4, int extra5, long extra6) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }

            params.put(Strings.get(""), extra5);
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), extra4);
            params.put(Strings.get(""), extra3);
            if (extra6 != 0) {
                params.put(Strings.get(""), extra6);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.goodsRecordUrl, params.toString());

        return result;
    }

    /**
     * Body is the optional user id pair plus the boxed extra1, which drops out when null.
     */
    public static UploadRequest getCoupon(Long extra1) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.couponUrl, params.toString());

        return result;
    }

    /**
     * Sends the single long extra1 after the optional user pair, posting to EnvConfig.messagesUrl.
     */
    public static UploadRequest getMessages(long extra1) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }

            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.messagesUrl, params.toString());

        return result;
    }

    /**
     * Carries only the optional user id pair, so the request identifies its user through those two
     * fields alone.
     */
    public static UploadRequest getOrders() {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.ordersUrl, params.toString());

        return result;
    }

    /**
     * Writes extra1 followed by a literal 0 and posts to EnvConfig.noticeUrl.
     */
    public static UploadRequest getNotice(long extra1) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }

            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.noticeUrl, params.toString());

        return result;
    }

    /**
     * The same body as getNotice with the trailing literal set to 1 instead of 0, posted to the
     * same URL; the constant is the only difference between the two.
     */
    public static UploadRequest getBalance(long extra1) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }

            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.noticeUrl, params.toString());

        return result;
    }

    /**
     * Body is the optional user pair plus extra1, posted to EnvConfig.likesUrl.
     */
    public static UploadRequest getLikes(long extra1) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }

            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.likesUrl, params.toString());

        return result;
    }

    /**
     * Same shape as getLikes, sent to EnvConfig.visitorsUrl.
     */
    public static UploadRequest getVisitors(long extra1) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }

            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.visitorsUrl, params.toString());

        return result;
    }

    /**
     * Writes extra1, a literal 0 and extra2. The goods count and price are added only when extra3
     * is non-null, so a null Goods publishes without either value.
     */
    public static UploadRequest publishGoods(Long extra1, String extra2, Goods extra3) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }

            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), 0);
            params.put(Strings.get(""), extra2);

            if (extra3 != null) {
                params.put(Strings.get(""), extra3.getCount());
                params.put(Strings.get(""), extra3.getPrice());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.goodsUrl, params.toString());

        return result;
    }

    /**
     * Shares EnvConfig.goodsUrl with publishGoods and writes 1 where publishGoods writes 0. It
     * never sends count or price.
     */
    public static UploadRequest buyGoods(Long extra1, String extra2) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }

            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), 1);
            params.put(Strings.get(""), extra2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.goodsUrl, params.toString());

        return result;
    }

    /**
     * Writes extra2, extra3 and then extra1, so the first parameter is the last key written. A
     * null extra2 drops its key.
     */
    public static UploadRequest getRank(int extra1, Long extra2, int extra3) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }

            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), extra3);
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.rankUrl, params.toString());

        return result;
    }

    /**
     * Same body and ordering as getRank, posted to EnvConfig.dayRankUrl.
     */
    public static UploadRequest getRankByDay(int extra1, Long extra2, int extra3) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }

            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), extra3);
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.dayRankUrl, params.toString());

        return result;
    }

    /**
     * Body matches getTaskList field for field, but goes to EnvConfig.userTaskListUrl.
     */
    public static UploadRequest getTaskListByUser(Long extra1, int extra2) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.userTaskListUrl, params.toString());

        return result;
    }

    /**
     * Writes extra1, extra3 and then extra2. Either boxed Long may be null and then drops its key,
     * while the int extra2 is always present.
     */
    public static UploadRequest getHistory(Long extra1, int extra2, Long extra3) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra3);
            params.put(Strings.get(""), extra2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.historyUrl, params.toString());

        return result;
    }

    /**
     * Unlike uploadAvatar and uploadPhoto, a missing file is not caught: the FileNotFoundException
     * from addFile propagates to the caller before any map is built. The user id and name are put
     * without a null check, which HashMap accepts as null values.
     */
    public static UploadRequest uploadIdCard(File extra1) throws FileNotFoundException {
        UploadRequest result = new UploadRequest(EnvConfig.uploadIdCardUrl);
        UploadBatch batch = new UploadBatch();
        batch.addFile(Strings.get(""), extra1);

        HashMap params = new HashMap();
        params.put(Strings.get(""), MyApplication.getCurrentUserId());
        params.put(Strings.get(""), MyApplication.getCurrentUserName());
        params.put(Strings.get(""), batch);
        params.put(Strings.get(""), 1);

        params.put(Strings.get(""), Strings.get(""));
        params.put(Strings.get(""), Strings.get(""));
        params.put(Strings.get(""), Strings.get(""));

        params.put(Strings.get(""), EnvConfig.channelId);
        params.put(Strings.get(""), EnvConfig.versionName);
        params.put(Strings.get(""), Strings.get(""));
        result.setParams(params);

        result.setTaskClass(uploadParser);

        return result;
    }

    /**
     * Sends only extra1, with no user id, so the product list can be requested without a signed-in
     * user.
     */
    public static UploadRequest getProducts(String extra1) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.productsUrl, params.toString());

        return result;
    }

    /**
     * Two strings in parameter order, with no user id, posted to EnvConfig.categoryProductsUrl.
     */
    public static UploadRequest getProductsByCategory(String extra1, String extra2) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.categoryProductsUrl, params.toString());

        return result;
    }

    /**
     * Sends the three strings in parameter order without any user identity; a null string drops
     * its key.
     */
    public static UploadRequest addAddress(String extra1, String extra2, String extra3) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), extra3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.addAddressUrl, params.toString());

        return result;
    }

    /**
     * Writes the int extra1 and then both boxed Longs, dropping each Long that is null.
     */
    public static UploadRequest getSignLog(int extra1, Long extra2, Long extra3) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }

            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), extra3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.signLogUrl, params.toString());

        return result;
    }

    /**
     * Carries only the optional user pair, posted to EnvConfig.followersUrl.
     */
    public static UploadRequest getFollowers() {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.followersUrl, params.toString());

        return result;
    }

    /**
     * When extra1 equals a string returned by Strings.get, a different fixed string from
     * Strings.get is sent in its place. Any other value, null included, is passed to put
     * unchanged, and a null then drops the key.
     */
    public static UploadRequest setNickname(String extra1) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            if (TextUtils.equals(extra1, Strings.get(""))) {
                params.put(Strings.get(""), Strings.get(""));
            } else {
                params.put(Strings.get(""), extra1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.nicknameUrl, params.toString());

        return result;
    }

    /**
     * Sends the saved avatar alongside the optional user pair and nothing else.
     */
    public static UploadRequest getLevel() {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), MyApplication.getSavedAvatar());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.levelUrl, params.toString());

        return result;
    }

    /**
     * Multipart video upload that throws FileNotFoundException to the caller rather than catching
     * it. The caller's Callback is stored on result.callback, and the request uses imageParser
     * rather than uploadParser.
     */
    public static UploadRequest uploadVideo(File extra1, int extra2, Double extra3, String extra4, Callback extra5,
                                            int extra6, double extra7, double extra8) throws FileNotFoundException {
        UploadRequest result = new UploadRequest(EnvConfig.uploadVideoUrl);
        UploadBatch batch = new UploadBatch();
        batch.addFile(Strings.get(""), extra1);

        HashMap params = new HashMap();
        params.put(Strings.get(""), MyApplication.getCurrentUserId());
        params.put(Strings.get(""), MyApplication.getCurrentUserName());
        params.put(Strings.get(""), batch);
        params.put(Strings.get(""), extra2);
        params.put(Strings.get(""), extra3);
        params.put(Strings.get(""), extra4);

        // extra6 is not sent itself. Any positive value adds a literal 1 under one key, and zero
        // or negative values add nothing.
        if (extra6 > 0) {
            params.put(Strings.get(""), 1);
        }

        // Both coordinates must be non-zero. A pair of (31.2, 0.0) sends neither value, because
        // the condition fails as a whole and the two are written only together.
        if (0.0 != extra7 && 0.0 != extra8) {
            params.put(Strings.get(""), extra7);
            params.put(Strings.get(""), extra8);
        }

        params.put(Strings.get(""), Strings.get(""));
        params.put(Strings.get(""), Strings.get(""));
        params.put(Strings.get(""), Strings.get(""));

        params.put(Strings.get(""), EnvConfig.channelId);
        params.put(Strings.get(""), EnvConfig.versionName);
        params.put(Strings.get(""), Strings.get(""));
        result.callback = extra5;
        result.setParams(params);

        result.setTaskClass(imageParser);
        return result;
    }

    /**
     * extra5 must be non-null, since size() is called on it without a check. The body combines
     * saved account fields, the four leading arguments, the tag array and the two doubles. extra9
     * contributes an image array only when it has entries.
     */
    public static UploadRequest publishDynamic(String extra1, Integer extra2, String extra3, Integer extra4,
                                               List<String> extra5, double extra6, double extra7, List<String> extra8,
                                               List<PublishImgFileBean> extra9) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), MyApplication.getSavedPassword());
            params.put(Strings.get(""), MyApplication.getSavedAccount());
            params.put(Strings.get(""), MyApplication.getSavedNickname());
            params.put(Strings.get(""), MyApplication.getSavedAvatar());
            params.put(Strings.get(""), MyApplication.getSavedPhone());
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), extra3);
            params.put(Strings.get(""), extra4);
            JSONArray tags = new JSONArray();
            for (int i = 0; i < extra5.size(); i++) {
                tags.put(extra5.get(i));
            }
            params.put(Strings.get(""), tags);
            // Non-finite doubles make put throw, so a NaN extra6 skips extra7, the images and
            // everything after it. The request is still built from the fields written so far.
            params.put(Strings.get(""), extra6);
            params.put(Strings.get(""), extra7);
            // Each PublishImgFileBean becomes one JSON object holding its thumbnail, small and
            // full URLs, in list order. A null or empty list leaves the images key out entirely.
            if (extra9 != null && !extra9.isEmpty()) {
                JSONArray images = new JSONArray();
                int length = extra9.size();

                for (int i = 0; i < length; i++) {
                    JSONObject image = new JSONObject();
                    image.put(Strings.get(""), extra9.get(i).getThumbUrl());
                    image.put(Strings.get(""), extra9.get(i).getSmallUrl());
                    image.put(Strings.get(""), extra9.get(i).getUrl());

                    images.put(image);
                }

                params.put(Strings.get(""), images);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.publishDynamicUrl, params.toString());

        return result;
    }

    /**
     * Writes the boxed extra1 and the two strings in order, posting to EnvConfig.feedbackUrl.
     */
    public static UploadRequest sendFeedback(Long extra1, String extra2, String extra3) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }

            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), extra3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.feedbackUrl, params.toString());

        return result;
    }

    /**
     * Body is the optional user pair plus extra1, posted to EnvConfig.wallFeedUrl.
     */
    public static UploadRequest getWallFeed(Long extra1) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }

            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.wallFeedUrl, params.toString());

        return result;
    }

    /**
     * The int extra2 is written before extra1, so key order is the reverse of parameter order.
     */
    public static UploadRequest getOnlineStatus(Long extra1, int extra2) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.onlineStatusUrl, params.toString());

        return result;
    }

    /**
     * Sends extra1 after the optional user pair; a null extra1 leaves only the pair.
     */
    public static UploadRequest getGifts(Long extra1) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }

            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.giftsUrl, params.toString());

        return result;
    }

    /**
     * Writes extra1 then extra2, posting to EnvConfig.rewardsUrl.
     */
    public static UploadRequest getRewards(Long extra1, int extra2) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }

            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.rewardsUrl, params.toString());

        return result;
    }

    /**
     * The Boolean extra3 is written first, and a null drops it. extra1 is added only when it is
     * non-null and greater than 0, so passing 0 or a negative id sends no key for it. The
     * remaining boxed values drop out individually when null.
     */
    public static UploadRequest getRecommend(Long extra1, Long extra2, Boolean extra3, Long extra4, Integer extra5) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra3);
            if (extra1 != null && extra1 > 0) {
                params.put(Strings.get(""), extra1);
            }
            params.put(Strings.get(""), MyApplication.getSavedPassword());
            params.put(Strings.get(""), MyApplication.getSavedAccount());
            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), extra4);
            params.put(Strings.get(""), extra5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.recommendUrl, params.toString());

        return result;
    }

    /**
     * Sends extra1, extra2 and four saved account fields after the optional user pair.
     */
    public static UploadRequest getPhotos(String extra1, Long extra2) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), MyApplication.getSavedPassword());
            params.put(Strings.get(""), MyApplication.getSavedAccount());
            params.put(Strings.get(""), MyApplication.getSavedNickname());
            params.put(Strings.get(""), MyApplication.getSavedAvatar());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.photosUrl, params.toString());

        return result;
    }

    /**
     * Writes extra2 before extra1, surrounded by saved password, account and avatar.
     */
    public static UploadRequest getLiveRoom(String extra1, Long extra2) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), MyApplication.getSavedPassword());
            params.put(Strings.get(""), MyApplication.getSavedAccount());
            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), MyApplication.getSavedAvatar());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.liveRoomUrl, params.toString());

        return result;
    }

    /**
     * Keys are written as extra1, extra6, the saved nickname, extra7, extra8, the saved password
     * and account, then the four Integers. Each null Integer or string drops its own key.
     */
    public static UploadRequest postComment(String extra1, Integer extra2, Integer extra3, Integer extra4, Integer extra5, String extra6, String extra7, String extra8) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra6);
            params.put(Strings.get(""), MyApplication.getSavedNickname());
            params.put(Strings.get(""), extra7);
            params.put(Strings.get(""), extra8);
            params.put(Strings.get(""), MyApplication.getSavedPassword());
            params.put(Strings.get(""), MyApplication.getSavedAccount());
            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), extra3);
            params.put(Strings.get(""), extra4);
            params.put(Strings.get(""), extra5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.postCommentUrl, params.toString());

        return result;
    }

    /**
     * One of several factories whose body is only the optional user pair; here the URL is
     * EnvConfig.statisticsUrl.
     */
    public static UploadRequest getStatistics() {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.statisticsUrl, params.toString());

        return result;
    }

    /**
     * Body carries only the optional user pair and goes to EnvConfig.rankingUrl.
     */
    public static UploadRequest getRanking() {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.rankingUrl, params.toString());

        return result;
    }

    /**
     * Body carries only the optional user pair and goes to EnvConfig.matchUrl.
     */
    public static UploadRequest getMatch() {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.matchUrl, params.toString());

        return result;
    }

    /**
     * Body carries only the optional user pair and goes to EnvConfig.recentVisitorsUrl.
     */
    public static UploadRequest getRecentVisitors() {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.recentVisitorsUrl, params.toString());

        return result;
    }

    /**
     * Body carries only the optional user pair and goes to EnvConfig.trendingUrl.
     */
    public static UploadRequest getTrending() {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.trendingUrl, params.toString());

        return result;
    }

    /**
     * Sends the int extra1, which is always present, after the optional user pair.
     */
    public static UploadRequest getCityList(int extra1) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.cityListUrl, params.toString());

        return result;
    }

    /**
     * Writes five saved account fields and extra1. Only extra1 among the parameters reaches the
     * body.
     */
    public static UploadRequest getStores(int extra1, int extra2) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), MyApplication.getSavedPassword());
            params.put(Strings.get(""), MyApplication.getSavedAccount());
            params.put(Strings.get(""), MyApplication.getSavedNickname());
            params.put(Strings.get(""), MyApplication.getSavedAvatar());
            params.put(Strings.get(""), MyApplication.getSavedPhone());
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.storesUrl, params.toString());

        return result;
    }

    /**
     * Writes the saved token before extra1, one of the few requests that carry the token in the
     * body.
     */
    public static UploadRequest getCategories(int extra1) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }

            params.put(Strings.get(""), MyApplication.getSavedToken());
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.categoriesUrl, params.toString());

        return result;
    }

    /**
     * Writes the saved avatar, then extra2 and then extra1, so parameter order is reversed in the
     * body.
     */
    public static UploadRequest getPayHistory(long extra1, int extra2) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }

            params.put(Strings.get(""), MyApplication.getSavedAvatar());
            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.payHistoryUrl, params.toString());

        return result;
    }

    /**
     * Body is the optional user pair plus the long extra1.
     */
    public static UploadRequest getMemberInfo(long extra1) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }

            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.memberInfoUrl, params.toString());

        return result;
    }

    /**
     * The body is an empty JSONObject, so the text signed and sent is "{}", regardless of whether
     * a user is signed in.
     */
    public static UploadRequest getEmptyConfig() {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        result = buildRequest(EnvConfig.emptyConfigUrl, params.toString());
        return result;
    }

    /**
     * Same empty "{}" body as getEmptyConfig, sent to EnvConfig.protocolUrl.
     */
    public static UploadRequest getProtocol() {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        result = buildRequest(EnvConfig.protocolUrl, params.toString());
        return result;
    }

    /**
     * Writes extra1 and extra2 in parameter order, posting to EnvConfig.depositsUrl.
     */
    public static UploadRequest getDeposits(long extra1, int extra2) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }

            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.depositsUrl, params.toString());

        return result;
    }

    /**
     * Three primitives in parameter order, all always present.
     */
    public static UploadRequest getFavorites(long extra1, long extra2, int extra3) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }

            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), extra3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.favoritesUrl, params.toString());

        return result;
    }

    /**
     * Sends extra1 and extra2 to EnvConfig.readStatusUrl after the optional user pair.
     */
    public static UploadRequest getReadStatus(long extra1, int extra2) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }

            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.readStatusUrl, params.toString());

        return result;
    }

    /**
     * Body carries only the optional user pair and goes to EnvConfig.relationUrl.
     */
    public static UploadRequest getRelation() {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.relationUrl, params.toString());

        return result;
    }

    /**
     * extra1 must be decimal integer text. "07" is sent as 7, but "abc" raises a
     * NumberFormatException that the JSONException catch does not handle, so no request is
     * returned. The parse comes last, after every other field has been written.
     */
    public static UploadRequest getStatsByRange(String extra1, int extra2, int extra3) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), MyApplication.getSavedNickname());
            params.put(Strings.get(""), MyApplication.getSavedAvatar());
            params.put(Strings.get(""), MyApplication.getSavedPhone());
            params.put(Strings.get(""), MyApplication.getSavedPassword());
            params.put(Strings.get(""), MyApplication.getSavedAccount());
            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), extra3);
            params.put(Strings.get(""), Integer.parseInt(extra1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.statsByRangeUrl, params.toString());

        return result;
    }

    /**
     * Writes the string, int and long in parameter order, posting to EnvConfig.progressUrl.
     */
    public static UploadRequest getProgress(String extra1, int extra2, long extra3) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), extra3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.progressUrl, params.toString());

        return result;
    }

    /**
     * Sends extra1 and extra2 with no user identity at all.
     */
    public static UploadRequest getTagInfo(String extra1, int extra2) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.tagInfoUrl, params.toString());

        return result;
    }

    /**
     * MyApplication.currentUser and its sex must both be non-null. Otherwise a
     * NullPointerException escapes the JSONException catch and no request is returned. A trailing
     * literal 1 distinguishes this body from getSearchPage, which shares EnvConfig.searchUrl.
     */
    public static UploadRequest getSearchResult(String extra1, String extra2, int extra3) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();

        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), MyApplication.currentUser.getSex().intValue());
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), extra3);
            params.put(Strings.get(""), 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.searchUrl, params.toString());

        return result;
    }

    /**
     * Posts to the same EnvConfig.searchUrl as getSearchResult, with a literal 2 between extra2
     * and extra3 and without reading the user's sex.
     */
    public static UploadRequest getSearchPage(String extra1, Long extra2, int extra3) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();

        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }

            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), 2);
            params.put(Strings.get(""), extra3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.searchUrl, params.toString());

        return result;
    }

    /**
     * extra1 gets the same substitution as in setNickname. extra2 is skipped when it is -1, and
     * extra3 only when it is null or empty, so getFilterList(x, -1, "") sends just the extra1
     * value.
     */
    public static UploadRequest getFilterList(String extra1, int extra2, String extra3) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();

        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }

            if (TextUtils.equals(extra1, Strings.get(""))) {
                params.put(Strings.get(""), Strings.get(""));
            } else {
                params.put(Strings.get(""), extra1);
            }

            if (extra2 != -1) {
                params.put(Strings.get(""), extra2);
            }
            if (!TextUtils.isEmpty(extra3)) {
                params.put(Strings.get(""), extra3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.filterListUrl, params.toString());

        return result;
    }

    /**
     * Sends extra1 and MyApplication.isVip() as 1 or 0 rather than a boolean, and adds no user
     * pair.
     */
    public static UploadRequest getAccountStatus(long extra1) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), MyApplication.isVip() ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.accountStatusUrl, params.toString());

        return result;
    }

    /**
     * The boolean becomes 1 for true and 2 for false, never 0, before being written after extra1.
     */
    public static UploadRequest setFlag(long extra1, boolean extra2) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
            if (extra2) {
                params.put(Strings.get(""), 1);
            } else {
                params.put(Strings.get(""), 2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.flagUrl, params.toString());

        return result;
    }

    /**
     * Body is the optional user pair plus the int extra1, posted to EnvConfig.storeListUrl.
     */
    public static UploadRequest getStoreList(int extra1) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.storeListUrl, params.toString());

        return result;
    }

    /**
     * MyApplication.lastTag and extra1 are sent together only when the tag is non-empty and extra1
     * is non-null. A literal 1 is added when userDataConfig exists with state 1, and another when
     * extra2 is 1. With no tag, no config and extra2 of 0, only the user pair remains.
     */
    public static UploadRequest getNearbyByLabel(Integer extra1, int extra2) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();

        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            if (!TextUtils.isEmpty(MyApplication.lastTag) && extra1 != null) {
                params.put(Strings.get(""), MyApplication.lastTag);
                params.put(Strings.get(""), extra1);
            }

            if (MyApplication.userDataConfig != null) {
                if (MyApplication.userDataConfig.getState() == 1) {
                    params.put(Strings.get(""), 1);
                }
            }

            if (extra2 == 1) {
                params.put(Strings.get(""), 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.nearbyByLabelUrl, params.toString());

        return result;
    }

    /**
     * Writes all four primitives in parameter order. The two doubles must be finite, or put throws
     * and the later fields are skipped.
     */
    public static UploadRequest getNearbyByPos(int extra1, long extra2, double extra3, double extra4) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();

        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), extra3);
            params.put(Strings.get(""), extra4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.nearbyByPosUrl, params.toString());

        return result;
    }

    /**
     * Sends the text and its int type after the optional user pair.
     */
    public static UploadRequest submitText(String text, int type) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();

        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), text);
            params.put(Strings.get(""), type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.submitTextUrl, params.toString());

        return result;
    }

    /**
     * Writes a literal 2 before extra1, posting to EnvConfig.timelineUrl.
     */
    public static UploadRequest getTimeline(String extra1) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();

        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), 2);
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.timelineUrl, params.toString());

        return result;
    }

    /**
     * Writes a literal 2 and a fixed string, then the three caller strings in order, and posts to
     * EnvConfig.addAddressUrl.
     */
    public static UploadRequest getTokenInfo(String extra1, String extra2, String extra3) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();

        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), 2);
            params.put(Strings.get(""), Strings.get(""));
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), extra3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.addAddressUrl, params.toString());

        return result;
    }

    /**
     * Body carries only the optional user pair and goes to EnvConfig.inboxCountUrl.
     */
    public static UploadRequest getInboxCount() {
        UploadRequest result = null;

        JSONObject params = new JSONObject();

        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.inboxCountUrl, params.toString());

        return result;
    }

    /**
     * Sends extra1 after the optional user pair, posting to EnvConfig.subscribeUrl.
     */
    public static UploadRequest getSubscribe(String extra1) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();

        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.subscribeUrl, params.toString());

        return result;
    }

    /**
     * Sends only the nickname, with no user id or name, posting to EnvConfig.unsubscribeUrl.
     */
    public static UploadRequest getUnsubscribe(String nickname) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();

        try {
            params.put(Strings.get(""), nickname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.unsubscribeUrl, params.toString());

        return result;
    }

    /**
     * Two strings in parameter order, posted to EnvConfig.searchHistoryUrl.
     */
    public static UploadRequest getSearchHistory(String extra1, String extra2) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();

        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.searchHistoryUrl, params.toString());

        return result;
    }

    /**
     * Sends the given nickname after the optional user pair, posting to EnvConfig.bannerUrl.
     */
    public static UploadRequest getBanner(String nickname) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();

        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), nickname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.bannerUrl, params.toString());

        return result;
    }

    /**
     * Writes the attribute, real name, phone, comment and agreement flag in parameter order. Null
     * strings drop their keys, while the int and boolean are always present.
     */
    public static UploadRequest submitAuth(int attribute, String realName, String phone, String comment, boolean agreement) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();

        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), attribute);
            params.put(Strings.get(""), realName);
            params.put(Strings.get(""), phone);
            params.put(Strings.get(""), comment);
            params.put(Strings.get(""), agreement);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.authUrl, params.toString());

        return result;
    }

    /**
     * Body is the optional user pair plus extra1, posted to EnvConfig.likeListUrl.
     */
    public static UploadRequest getLikeList(String extra1) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();

        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.likeListUrl, params.toString());

        return result;
    }

    /**
     * Same shape as getLikeList, posted to EnvConfig.followListUrl.
     */
    public static UploadRequest getFollowList(String extra1) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();

        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.followListUrl, params.toString());

        return result;
    }

    /**
     * Each Goods in the Vector becomes a one-field object holding its id, in iteration order. An
     * empty Vector sends an empty array, while a null Vector throws a NullPointerException that
     * escapes the catch.
     */
    public static UploadRequest batchSave(Vector<Goods> extra1) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();

        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            JSONArray targetIds = new JSONArray();
            for (Goods temp : extra1) {
                targetIds.put(new JSONObject().put(Strings.get(""), temp.getId()));
            }

            params.put(Strings.get(""), targetIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.batchSaveUrl, params.toString());

        return result;
    }

    /**
     * Body is the optional user pair plus extra1, posted to EnvConfig.commentListUrl.
     */
    public static UploadRequest getCommentList(String extra1) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();

        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.commentListUrl, params.toString());

        return result;
    }

    /**
     * Three primitives in parameter order, all always present, posted to EnvConfig.quotaUrl.
     */
    public static UploadRequest getQuota(long extra1, int extra2, int extra3) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();

        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), extra3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.quotaUrl, params.toString());

        return result;
    }

    /**
     * extra1 and extra3 are always sent, and the rest depends on extra1 and extra2. With (2, 4,
     * ...), extra2, extra4 and extra5 are all added; with (2, 1, ...), extra2 and extra5; with (2,
     * 3, ...), only extra2; with any extra1 other than 2, none of them.
     */
    public static UploadRequest getTaskProgress(int extra1, int extra2, long extra3, int extra4, int extra5) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();

        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
            if (extra1 == 2) {
                params.put(Strings.get(""), extra2);
            }

            params.put(Strings.get(""), extra3);
            if (extra1 == 2 && extra2 == 4) {
                params.put(Strings.get(""), extra4);
            }
            if (extra1 == 2 && (extra2 == 1 || extra2 == 4)) {
                params.put(Strings.get(""), extra5);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.taskProgressUrl, params.toString());

        return result;
    }

    /**
     * Writes the saved avatar before extra1, posting to EnvConfig.rankByTypeUrl.
     */
    public static UploadRequest getRankByType(int extra1) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();

        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), MyApplication.getSavedAvatar());
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.rankByTypeUrl, params.toString());

        return result;
    }

    /**
     * Sends the long, string and int in parameter order after the optional user pair.
     */
    public static UploadRequest getUserActions(long extra1, String extra2, int extra3) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();

        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), extra3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.userActionsUrl, params.toString());

        return result;
    }

    /**
     * Body is the optional user pair plus extra1, posted to EnvConfig.taggedUrl.
     */
    public static UploadRequest getTagged(String extra1) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();

        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.taggedUrl, params.toString());

        return result;
    }

    /**
     * Two ints in parameter order, both always present, posted to EnvConfig.pageDataUrl.
     */
    public static UploadRequest getPageData(int extra1, int extra2) {
        UploadRequest result = null;

        JSONObject params = new JSONObject();

        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = buildRequest(EnvConfig.pageDataUrl, params.toString());

        return result;
    }

    /**
     * Returns buildRequest directly instead of going through a local result. The body is the
     * optional user pair plus extra1.
     */
    public static UploadRequest getCommentDetail(Long extra1) {
        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(EnvConfig.commentDetailUrl, params.toString());
    }

    /**
     * Sends extra1 then extra2, posting to EnvConfig.logsUrl.
     */
    public static UploadRequest getLogs(String extra1, int extra2) {
        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(EnvConfig.logsUrl, params.toString());
    }

    /**
     * Body is the optional user pair plus the int extra1, posted to EnvConfig.mediaUrl.
     */
    public static UploadRequest getMedia(int extra1) {
        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(EnvConfig.mediaUrl, params.toString());
    }

    /**
     * Body carries only the optional user pair and goes to EnvConfig.payChannelSwitchUrl.
     */
    public static UploadRequest getPayChannelSwitch() {
        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(EnvConfig.payChannelSwitchUrl, params.toString());
    }

    /**
     * Writes the boolean extra1, which is always present, after the optional user pair.
     */
    public static UploadRequest getPayTagList(boolean extra1) {
        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(EnvConfig.payTagListUrl, params.toString());
    }

    /**
     * Body is the optional user pair plus the int extra1, posted to EnvConfig.presentListUrl.
     */
    public static UploadRequest getPresentList(int extra1) {
        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(EnvConfig.presentListUrl, params.toString());
    }

    /**
     * Body carries only the optional user pair and goes to EnvConfig.sellInfoUrl.
     */
    public static UploadRequest getSellInfo() {
        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(EnvConfig.sellInfoUrl, params.toString());
    }

    /**
     * Sends the long, string and int in parameter order, posting to EnvConfig.givePresentUrl.
     */
    public static UploadRequest givePresent(long extra1, String extra2, int extra3) {
        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), extra3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(EnvConfig.givePresentUrl, params.toString());
    }

    /**
     * Two strings in parameter order, posted to EnvConfig.orderStatusUrl; a null string drops its
     * key.
     */
    public static UploadRequest queryOrderStatus(String extra1, String extra2) {
        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(EnvConfig.orderStatusUrl, params.toString());
    }

    /**
     * Sends a single text field to the same EnvConfig.feedbackUrl used by sendFeedback, but
     * without the Long and second string that sendFeedback writes.
     */
    public static UploadRequest submitFeedback(String extra1) {
        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(EnvConfig.feedbackUrl, params.toString());
    }

    /**
     * Body carries only the optional user pair and goes to EnvConfig.verifyRechargeUrl.
     */
    public static UploadRequest verifyRecharge() {
        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(EnvConfig.verifyRechargeUrl, params.toString());
    }

    /**
     * Image upload with the smallest parameter map: the user id (unchecked, possibly null), the
     * batch, and the channel and version. It has no user name and none of the fixed strings the
     * other uploads add.
     */
    public static UploadRequest uploadImage(File extra1) {
        UploadRequest result = new UploadRequest(EnvConfig.uploadImageUrl);
        UploadBatch batch = new UploadBatch();

        try {
            batch.addFile(Strings.get(""), extra1);
            HashMap params = new HashMap();
            params.put(Strings.get(""), MyApplication.getCurrentUserId());
            params.put(Strings.get(""), batch);
            params.put(Strings.get(""), EnvConfig.channelId);
            params.put(Strings.get(""), EnvConfig.versionName);

            // As in uploadPhoto, a missing file skips setParams and setTaskClass, so the returned
            // request carries only its URL.
            result.setParams(params);
            result.setTaskClass(uploadParser);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Sends the long and int in parameter order, posting to EnvConfig.closeDateUrl.
     */
    public static UploadRequest closeDate(long extra1, int extra2) {
        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(EnvConfig.closeDateUrl, params.toString());
    }

    /**
     * Body is the optional user pair plus extra1, posted to EnvConfig.confirmDateUrl.
     */
    public static UploadRequest confirmDate(Long extra1) {
        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(EnvConfig.confirmDateUrl, params.toString());
    }

    /**
     * Writes four values in parameter order, alternating string and int, posting to
     * EnvConfig.createOrderUrl.
     */
    public static UploadRequest createOrder(String extra1, int extra2, String extra3, int extra4) {
        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), extra3);
            params.put(Strings.get(""), extra4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(EnvConfig.createOrderUrl, params.toString());
    }

    /**
     * Body is the optional user pair plus extra1, posted to EnvConfig.deleteCommentUrl.
     */
    public static UploadRequest deleteComment(Long extra1) {
        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(EnvConfig.deleteCommentUrl, params.toString());
    }

    /**
     * Two strings and an int in parameter order, posted to EnvConfig.deleteDateUrl.
     */
    public static UploadRequest deleteDate(String extra1, String extra2, int extra3) {
        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), extra3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(EnvConfig.deleteDateUrl, params.toString());
    }

    /**
     * The one-argument form sends only extra1. The overload below adds an int under a second key
     * and posts to the same EnvConfig.deleteDynamicUrl.
     */
    public static UploadRequest deleteDynamic(Long extra1) {
        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(EnvConfig.deleteDynamicUrl, params.toString());
    }

    /**
     * The int extra2 is always present here, so callers choose the overload by whether that second
     * field should appear at all.
     */
    public static UploadRequest deleteDynamic(Long extra1, int extra2) {
        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(EnvConfig.deleteDynamicUrl, params.toString());
    }

    /**
     * Writes the five arguments in parameter order. The boolean is always present, while a null
     * Long, string or Integer drops its own key.
     */
    public static UploadRequest getDynamicDetail(Long extra1, String extra2, boolean extra3, String extra4, Integer extra5) {
        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), extra3);
            params.put(Strings.get(""), extra4);
            params.put(Strings.get(""), extra5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(EnvConfig.dynamicDetailUrl, params.toString());
    }

    /**
     * Sends extra1 then extra2, posting to EnvConfig.friendListUrl.
     */
    public static UploadRequest getFriendList(Long extra1, int extra2) {
        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(EnvConfig.friendListUrl, params.toString());
    }

    /**
     * Body is the optional user pair plus the long extra1, posted to EnvConfig.giftListUrl.
     */
    public static UploadRequest getGiftList(long extra1) {
        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(EnvConfig.giftListUrl, params.toString());
    }

    /**
     * Writes the boxed id and the int in parameter order, posting to EnvConfig.likeDynamicUrl.
     */
    public static UploadRequest likeDynamic(Long extra1, int extra2) {
        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(EnvConfig.likeDynamicUrl, params.toString());
    }

    /**
     * Body is the optional user pair plus extra1, posted to EnvConfig.reportDynamicUrl.
     */
    public static UploadRequest reportDynamic(Long extra1) {
        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(EnvConfig.reportDynamicUrl, params.toString());
    }

    /**
     * Two strings and a nullable Integer in parameter order. A null extra3 drops its key, so the
     * greeting can go out without that field.
     */
    public static UploadRequest sayHello(String extra1, String extra2, Integer extra3) {
        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), extra3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(EnvConfig.sayHelloUrl, params.toString());
    }

    /**
     * Sends the boxed id and the int state, posting to EnvConfig.goodsStateUrl.
     */
    public static UploadRequest setGoodsState(Long extra1, int extra2) {
        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(EnvConfig.goodsStateUrl, params.toString());
    }

    /**
     * Same two-field shape as setGoodsState with a primitive id, posted to EnvConfig.goodsUsedUrl.
     */
    public static UploadRequest setGoodsUsed(long extra1, int extra2) {
        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(EnvConfig.goodsUsedUrl, params.toString());
    }

    /**
     * Writes two strings and an int in parameter order, posting to EnvConfig.replyStateUrl.
     */
    public static UploadRequest updateReplyState(String extra1, String extra2, int extra3) {
        JSONObject params = new JSONObject();
        try {
            if (MyApplication.getCurrentUserId() != null) {
                params.put(Strings.get(""), MyApplication.getCurrentUserId());
                params.put(Strings.get(""), MyApplication.getCurrentUserName());
            }
            params.put(Strings.get(""), extra1);
            params.put(Strings.get(""), extra2);
            params.put(Strings.get(""), extra3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(EnvConfig.replyStateUrl, params.toString());
    }
}
