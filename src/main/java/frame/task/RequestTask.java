/*
 * Serves as the base for background HTTP tasks. setup() stores the request, listener, index and
 * async flag, and run() calls the subclass's doRequest on the background thread. Each outcome is
 * reported twice: once directly through the listener's InBackground method, then as a message to
 * the handler. Message 819 means failure, 820 means success with the response in obj, and 821
 * means skipped. A success whose JSON code is -100 rewrites the index to -100 and zeroes that
 * field. If a user is logged in, it then disconnects RongIM and sends the user to LoadingActivity.
 */
package frame.task;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.module.base.activity.LoadingActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.analytics.AnalyticsManager;
import frame.base.BackgroundTask;
import frame.http.TaskListener;
import frame.upload.HttpResponse;
import frame.upload.UploadRequest;
import frame.util.Logger;
import frame.util.Prefs;

import io.rong.imkit.RongIM;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RequestTask extends BackgroundTask {

    private UploadRequest request;
    private TaskListener callback;
    private boolean async;
    private int index;

    /**
     * Uses the no-argument Handler constructor, so it binds to the looper of the thread that
     * constructs the task. Each case re-checks cancelled because it may change between posting and
     * delivery.
     */
    protected Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            HttpResponse response = null;
            JSONObject responseObj;
            int code;
            switch (msg.what) {

                // request failed
                case 819:
                    if (!cancelled)
                        callback.onFailure(index);
                    break;

                // request succeeded
                case 820:
                    if (!cancelled) {
                        response = (HttpResponse) msg.obj;
                        responseObj = response.getJson();
                        code = responseObj.optInt(StringDecoder.decode(""));

                        // With code -100, the listener receives index -100 instead of the tag
                        // given to setup(). The JSON field read above is overwritten with 0 in the
                        // same object passed to onSuccess.
                        if (code == -100) {

                            index = -100;
                            try {
                                responseObj.put(StringDecoder.decode(""), 0);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }

                        callback.onSuccess(response, index);

                        // Runs only after onSuccess and only while MyApplication.currentUser is
                        // set. An exception from the disconnect is logged, and the flow continues.
                        // The activity launch and toast happen only if an activity is currently
                        // showing, using CLEAR_TOP.
                        if ((code == -100) && MyApplication.currentUser != null) {
                            AnalyticsManager.startBackService(MyApplication.currentUser, MyApplication.isFlagSet);
                            try {
                                Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                                RongIM.getInstance().disconnect();
                                Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                            } catch (Exception e) {
                                Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                            }
                            Prefs.putBoolean(StringDecoder.decode(""), true);
                            if (BaseActivity.currentActivity != null) {
                                Prefs.putBoolean(StringDecoder.decode(""), true);
                                Intent intent = new Intent(BaseActivity.currentActivity,
                                        LoadingActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                BaseActivity.currentActivity.startActivity(intent);
                                Prefs.putBoolean(StringDecoder.decode(""), false);
                                Toast.makeText(BaseActivity.currentActivity,
                                        StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                // request skipped
                case 821:
                    if (!cancelled)
                        callback.onSkipped(index);
                    break;
            }
        }

        ;
    };

    /**
     * 配置参数
     *
     * @param tag      通常表示请求的类型
     */
    public void setup(UploadRequest request, TaskListener listener,
                      int tag, boolean async) {
        this.request = request;
        this.callback = listener;
        this.async = async;
        this.index = tag;
    }

    /**
     * 执行任务
     */
    public void run() {

        // In async mode no request is made; only onSkipped is delivered, through message 821.
        if (async) {
            if (callback != null && !cancelled) {
                handler.sendEmptyMessage(821);
            }
            return;
        }

        if (!cancelled) {
            HttpResponse response = doRequest(request, cancelled);
            // Failure is reported only when retry(2) returns false; in either case run() ends
            // here.
            if (response == null || response.getBody() == null) {
                if (!retry(2)) {
                    if (callback != null && !cancelled) {
                        callback.onFailureInBackground(index);
                        handler.sendEmptyMessage(819);
                    }
                }
                return;
            }
            if (callback != null && !cancelled) {
                // A body that yields no JSON counts as a failure, which is why handler case 820
                // can call getJson() without a null check.
                if (response.getJson() == null) {
                    callback.onFailureInBackground(index);
                    handler.sendEmptyMessage(819);
                } else {
                    callback.onSuccessInBackground(response, index);
                    handler.obtainMessage(820, response).sendToTarget();
                }
            }
        }
    }

    /**
     * Instantiates clazz through its no-argument constructor. A null class, a failed construction
     * or a class that does not extend RequestTask all return null, and UploadRequest.send then
     * does nothing.
     */
    public static RequestTask create(Class clazz) {
        if (clazz == null)
            return null;

        Object instance = null;
        try {
            instance = clazz.newInstance();
        } catch (Exception e) {

            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + clazz.toString() + "  " + e.getMessage());
        }

        if (instance == null) {
            return null;
        }
        if (instance instanceof RequestTask == false) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            return null;
        }

        return (RequestTask) instance;
    }

    /**
     * Called on the background thread with the cancelled value as it stood at call time. A null
     * response or a null body sends run() into its retry path.
     */
    public abstract HttpResponse doRequest(UploadRequest req, Boolean cancelled);
}
