/*
 * Runs queued analytics work in the background: the action of each incoming Intent picks one of
 * three jobs, builds an UploadRequest through AnalyticsRequests and passes it to sendRequest with
 * a numeric request type. The prefetch job sends a legacy request keyed by the device id. The user
 * job sends a User together with locally stored microspot data. The event job sends a named event
 * with an optional numeric value, the device id and the IP address. handleResponse and resetState
 * switch on the same type numbers, 110 and 114 to 118, and the shared state they change lives in
 * AnalyticsManager (debugMode and the session) and in Prefs flags.
 */
package frame.analytics.service;

import android.content.Intent;
import android.text.TextUtils;

import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.analytics.AnalyticsManager;
import frame.analytics.LocalMicrospot;
import frame.analytics.config.AnalyticsKeys;
import frame.analytics.config.AppInfo;
import frame.analytics.net.AnalyticsRequests;
import frame.http.ErrorReporter;
import frame.upload.HttpResponse;
import frame.upload.UploadRequest;
import frame.util.Logger;
import frame.util.Prefs;

import java.util.Arrays;

import org.json.JSONObject;

public class MyBackService extends BaseService {

    /**
     * Still dispatched in onHandleIntent despite being deprecated; it leads to the type-110 legacy
     * request.
     */
    @Deprecated
    public static final String ACTION_PREFETCH = StringDecoder.decode("");
    public static final String ACTION_UPLOAD_USER = StringDecoder.decode("");
    public static final String ACTION_TRACK_EVENT = StringDecoder.decode("");

    /**
     * Tag for every log line written after construction.
     */
    private final String logTag = StringDecoder.decode("");
    public MyBackService() {
        super(MyBackService.class.getName());
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Stays null when no branch builds a request, and a null req is never sent.
        UploadRequest req = null;
        Logger.log(logTag, StringDecoder.decode(""));
        // A null intent skips all work, so only the start and end log lines are written.
        if (null != intent) {
            if (TextUtils.equals(intent.getAction(), ACTION_PREFETCH)) {
                // MyApplication.deviceInfo must already be set, because deviceId is read from it
                // here.
                req = AnalyticsRequests.buildLegacyRequest(MyApplication.deviceInfo.deviceId);
                sendRequest(req, 110, StringDecoder.decode(""));
            } else if (TextUtils.equals(intent.getAction(), ACTION_UPLOAD_USER)) {
                User user = (User)intent.getSerializableExtra(StringDecoder.decode(""));
                // A missing extra defaults to true, so an intent without the flag is treated as a
                // new user.
                boolean isNewUser = intent.getBooleanExtra(StringDecoder.decode(""), true);
                LocalMicrospot spot = AnalyticsManager.getMicrospot();
                // Without a microspot holding at least one entry nothing is uploaded, and only a
                // log line is written.
                if (null != spot && spot.getCount() > 0) {
                    // Set before sending. handleResponse type 114 clears it again on either
                    // outcome, and so does resetState(114), so a finished or failed upload does
                    // not leave it on.
                    AnalyticsManager.debugMode = true;
                    req = AnalyticsRequests.buildUserRequest(user, isNewUser, spot.getData());
                    sendRequest(req, 114, StringDecoder.decode(""));
                } else {
                    Logger.log(logTag, StringDecoder.decode(""));
                }
            } else if (TextUtils.equals(intent.getAction(), ACTION_TRACK_EVENT)) {
                // Events need a non-empty device id; otherwise the event is dropped with a log
                // line.
                if (!TextUtils.isEmpty(MyApplication.deviceInfo.deviceId)) {
                    String name = intent.getStringExtra(StringDecoder.decode(""));
                    String paramValue = intent.getStringExtra(StringDecoder.decode(""));
                    // Boxed so that "no value" can be passed to buildEventRequest as null.
                    Double value = null;
                    if (!TextUtils.isEmpty(paramValue)) {
                        try {
                            // A string such as "3.5" gives 3.5. A non-numeric string is swallowed
                            // and leaves value null, so the event is still sent, only without a
                            // value.
                            value = Double.parseDouble(paramValue);
                        } catch (NumberFormatException e) {
                        }
                    }
                    // The outer conditions are tried in order, and only the first true one is
                    // entered. Inside it, AppInfo.appChannel is looked up in the AnalyticsKeys
                    // channel lists, and a channel found in none of them leaves req null.
                    if (StringDecoder.decode("").contains(StringDecoder.decode(""))) {
                        if (Arrays.asList(AnalyticsKeys.emptyKeyList).contains(AppInfo.appChannel)) {
                            // Channels in emptyKeyList get empty strings for the first three
                            // arguments instead of decoded ones.
                            req = AnalyticsRequests.buildEventRequest(
                                    "", "", "", name, MyApplication.deviceInfo.deviceId, AppUtils2.getIpAddress2(this), value);
                        } else if (Arrays.asList(AnalyticsKeys.stringKeyListA).contains(AppInfo.appChannel)) {
                            req = AnalyticsRequests.buildEventRequest(
                                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), name, MyApplication.deviceInfo.deviceId, AppUtils2.getIpAddress2(this), value);
                        }
                    } else if (StringDecoder.decode("").equals(StringDecoder.decode(""))) {
                        if (Arrays.asList(AnalyticsKeys.stringKeyListM).contains(AppInfo.appChannel)) {
                            req = AnalyticsRequests.buildEventRequest(
                                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), name, MyApplication.deviceInfo.deviceId, AppUtils2.getIpAddress2(this), value);
                        } else if (Arrays.asList(AnalyticsKeys.stringKeyListI).contains(AppInfo.appChannel)) {
                            req = AnalyticsRequests.buildEventRequest(
                                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), name, MyApplication.deviceInfo.deviceId, AppUtils2.getIpAddress2(this), value);
                        }
                    } else if (StringDecoder.decode("").equals(StringDecoder.decode(""))) {
                        if (Arrays.asList(AnalyticsKeys.stringKeyListU).contains(AppInfo.appChannel)) {
                            req = AnalyticsRequests.buildEventRequest(
                                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), name, MyApplication.deviceInfo.deviceId, AppUtils2.getIpAddress2(this), value);
                        } else if (Arrays.asList(AnalyticsKeys.stringKeyListQ).contains(AppInfo.appChannel)) {
                            req = AnalyticsRequests.buildEventRequest(
                                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), name, MyApplication.deviceInfo.deviceId, AppUtils2.getIpAddress2(this), value);
                        }
                    } else if (StringDecoder.decode("").equals(StringDecoder.decode(""))) {
                        if (Arrays.asList(AnalyticsKeys.stringKeyListY).contains(AppInfo.appChannel)) {

                            req = AnalyticsRequests.buildEventRequest(
                                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), name, MyApplication.deviceInfo.deviceId, AppUtils2.getIpAddress2(this), value);
                        }
                    } else if (StringDecoder.decode("").equals(StringDecoder.decode(""))) {
                        if (Arrays.asList(AnalyticsKeys.stringKeyListC).contains(AppInfo.appChannel)) {
                            req = AnalyticsRequests.buildEventRequest(
                                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), name, MyApplication.deviceInfo.deviceId, AppUtils2.getIpAddress2(this), value);
                        }
                    } else if (StringDecoder.decode("").equals(StringDecoder.decode(""))) {
                        if (Arrays.asList(AnalyticsKeys.stringKeyListG).contains(AppInfo.appChannel)) {
                            req = AnalyticsRequests.buildEventRequest(
                                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), name, MyApplication.deviceInfo.deviceId, AppUtils2.getIpAddress2(this), value);
                        }
                    }

                    // The event name decides which type number, 115 to 118, the request goes out
                    // under. A name that matches none of the four is built but never sent.
                    if (!(null == req)) {
                        if (TextUtils.equals(name, StringDecoder.decode(""))) {
                            sendRequest(req, 115, StringDecoder.decode(""));
                        }
                        if (TextUtils.equals(name, StringDecoder.decode(""))) {
                            sendRequest(req, 116, StringDecoder.decode(""));
                        }
                        if (TextUtils.equals(name, StringDecoder.decode(""))) {
                            sendRequest(req, 117, StringDecoder.decode(""));
                        }
                        if (TextUtils.equals(name, StringDecoder.decode(""))) {
                            sendRequest(req, 118, StringDecoder.decode(""));
                        }
                    }
                } else {
                    Logger.log(logTag, StringDecoder.decode(""));
                }
            }
        }
        Logger.log(logTag, StringDecoder.decode(""));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown, so this service is detached from ErrorReporter once it
        // stops.
        ErrorReporter.detach(this);
        Logger.log(logTag, StringDecoder.decode(""));
    }

    @Override
    public void handleResponse(HttpResponse response, int requestType) {
    	JSONObject obj = response.getJson();
    	// optInt returns 0 when the key is missing or not numeric, so such a reply takes the
    	// non-200 path.
    	int code = obj.optInt(StringDecoder.decode(""));
    	switch (requestType) {
    		case 110 :
                // Success sets a Prefs flag to true. Failure only logs and leaves the flag as it
                // was.
                if (code == 200) {
                    Logger.log(logTag, StringDecoder.decode(""));
                    Prefs.putBoolean(StringDecoder.decode(""), true);
                } else {
                    Logger.log(logTag, StringDecoder.decode(""));
                }
    		  break;
    		case 114 :
                if (code == 200) {
                    Logger.log(logTag, StringDecoder.decode(""));
                    // Both outcomes clear the debugMode set in onHandleIntent. Success refreshes
                    // the session and records its time, while failure ends the session.
                    AnalyticsManager.debugMode = false;
                    AnalyticsManager.updateSession();
                    AnalyticsManager.recordSessionTime();
                } else {
                    Logger.log(logTag, StringDecoder.decode(""));
                    AnalyticsManager.debugMode = false;
                    AnalyticsManager.endSession();
                }
    		  break;
    		case 115 :
                // Types 115 to 118 judge success by a field equal to 0 instead of the code read
                // above. Because optInt returns 0 for a missing key, a reply without that field
                // counts as success.
                if (obj.optInt(StringDecoder.decode("")) == 0) {
                    // Only type 115 records a Prefs flag on success; types 116 to 118 just log.
                    Prefs.putBoolean(StringDecoder.decode(""), true);
                    Logger.log(logTag, StringDecoder.decode(""));
                } else {
                    // The value of the failing field is appended to the log message.
                    Logger.log(logTag, StringDecoder.decode("") + obj.optInt(StringDecoder.decode("")));
                }
    		  break;
    		case 116 :
                if (obj.optInt(StringDecoder.decode("")) == 0) {
                    Logger.log(logTag, StringDecoder.decode(""));
                } else {
                    Logger.log(logTag, StringDecoder.decode("") + obj.optInt(StringDecoder.decode("")));
                }
    		  break;
    		case 117 :
                if (obj.optInt(StringDecoder.decode("")) == 0) {
                    Logger.log(logTag, StringDecoder.decode(""));
                } else {
                    Logger.log(logTag, StringDecoder.decode("") + obj.optInt(StringDecoder.decode("")));
                }
    		  break;
    		case 118 :
                if (obj.optInt(StringDecoder.decode("")) == 0) {
                    Logger.log(logTag, StringDecoder.decode(""));
                } else {
                    Logger.log(logTag, StringDecoder.decode("") + obj.optInt(StringDecoder.decode("")));
                }
    		  break;
    		default:
    			break;
    	}
    }

    @Override
    public void resetState(int requestType) {
        switch (requestType) {
            case 114:
                Logger.log(logTag, StringDecoder.decode(""));
                AnalyticsManager.debugMode = false;
                AnalyticsManager.endSession();
                break;
            default:
                break;
        }
    }

}
