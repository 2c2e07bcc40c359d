/*
 * Base fragment that receives request callbacks, turns each JSON response into either a success
 * call or a server-error call, and keeps one reusable toast and one progress dialog per fragment.
 * onResponse reads an integer error field from the body and hands off to onSuccess or
 * onServerError, which subclasses override. A network failure closes the dialog and shows a toast.
 * Error reports and cancel messages go through ErrorReporter, which the fragment leaves in
 * onDestroy.
 */
package frame.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.Toast;

import cn.pelderix.meetoftuhao.StringDecoder;

import frame.http.ActivityCallbacks;
import frame.http.ErrorReporter;
import frame.upload.HttpResponse;
import frame.util.ProgressDialogFactory;

import org.json.JSONObject;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment implements ActivityCallbacks {
    /**
     * Holds at most one dialog: showProgressDialog dismisses the previous one before replacing it,
     * and dismissDialog acts only while the dialog is showing.
     */
    public Dialog progressDialog;
    protected Toast toast = null;

    @Override
    public void onTaskError(BackgroundTask task, String message) {
        ErrorReporter.reportTaskError(BaseFragment.this, task, message);
    }

    public void showMessage(String errMessage) {
        ErrorReporter.reportMessage(BaseFragment.this, null, errMessage);
    }

    @Override
    public void onDestroy() {
        // Unregisters this fragment from ErrorReporter before the base teardown runs.
        ErrorReporter.detach(this);
        super.onDestroy();
    }

    @Override
    public void onRequestFailed(int statusCode) {
        ActivityCallbacks.super.onRequestFailed(statusCode);
        dismissDialog();
        showToast(StringDecoder.decode(""));
    }

    @Override
    public void onResponse(HttpResponse resp, int requestCode) {
        ActivityCallbacks.super.onResponse(resp, requestCode);
        JSONObject jo = resp.getJsonObject();
        // optInt returns 0 when the field is missing or not numeric, so such a body counts as
        // success. Any nonzero value, such as 1 or -1, goes to onServerError.
        int errNo = jo.optInt(StringDecoder.decode(""));
        if (errNo != 0) {
            onServerError(errNo, jo, requestCode);
        } else {
            onSuccess(jo, requestCode);
        }
    }

    /**
     * By default shows the server's message field as a toast; optString gives an empty string when
     * that field is absent.
     */
    public void onServerError(int errNo, JSONObject jo, int requestCode) {
        showToast(jo.optString(StringDecoder.decode("")));
    }

    /**
     * Empty hook that subclasses override to consume a response whose error field was 0.
     */
    public void onSuccess(JSONObject jo, int requestCode) {
    }

    @Override
    public void onRequestStart(int requestCode) {
    }

    @Override
    public void onResponseFailed(HttpResponse resp, int requestCode) {
    }

    @Override
    public void onRequestFinish(int requestCode) {
    }

    public void showToast(String content) {
        // One Toast is created lazily and then reused, so a quick second call replaces the visible
        // text instead of queueing another toast.
        if (toast == null) {
            toast = Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT);
        } else {
            toast.setText(content);
        }
        toast.show();
    }
    
    public void showToastCentered(String content) {
        if (toast == null) {
            toast = Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT);
        } else {
            toast.setText(content);
        }
        // Gravity is set on the shared toast, so later showToast calls also appear centered.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public BaseFragment getSelf() {
        return this;
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    
    public void showProgressDialog(final String message) {
        dismissDialog();
        progressDialog = ProgressDialogFactory.create(getActivity());
        // With a null message the dialog gets no cancel listener, so cancelling it only closes it.
        if (message != null) {
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    showMessage(message);
                }
            });
        }
        progressDialog.show();
    }
}
