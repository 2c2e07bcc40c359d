/*
 * Base activity that gives screens shared helpers: request callbacks with empty defaults, one
 * reusable toast, one progress dialog at a time, and shortcuts that build an Intent, attach extras
 * and flags, and start another activity. A network failure closes the dialog and shows a toast.
 * Errors and cancel messages go through ErrorReporter. onDestroy detaches the activity from
 * ErrorReporter and closes any open progress dialog. Each dialog-showing method first dismisses
 * the current progress dialog, and the progress methods then replace the field.
 */
package frame.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.pelderix.meetoftuhao.StringDecoder;

import frame.http.ActivityCallbacks;
import frame.http.ErrorReporter;
import frame.upload.HttpResponse;
import frame.util.ProgressDialogFactory;

import java.io.Serializable;

/**
 * Activity基类
 */
public class FrameActivity extends FragmentActivity implements ActivityCallbacks {
    /**
     * Shared by showProgressDialogWithCancel and showLoadingDialog; dismissDialog closes it only
     * while it is showing.
     */
    public Dialog progressDialog;
    protected Toast toast = null;

    @Override
    public void onTaskError(BackgroundTask task, String errMessage) {
        ErrorReporter.reportTaskError(FrameActivity.this, task, errMessage);
    }

    public void showMessage(String errMessage) {
        ErrorReporter.reportMessage(FrameActivity.this, null, errMessage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching and dismissing here means an open progress dialog is closed along with the
        // activity.
        ErrorReporter.detach(this);
        dismissDialog();
    }

    @Override
    public void onRequestFailed(int statusCode) {
        // Closes any progress dialog so a failed request does not leave a spinner on screen, then
        // shows a decoded message.
        dismissDialog();
        showToast(StringDecoder.decode(""));
    }

    /**
     * Empty defaults, so subclasses override only the callbacks they need.
     */
    @Override
    public void onResponse(HttpResponse resp, int requestId) {
    }

    @Override
    public void onRequestStart(int requestId) {
    }

    @Override
    public void onResponseFailed(HttpResponse resp, int requestId) {
    }

    @Override
    public void onRequestFinish(int requestId) {
    }

    public FrameActivity getSelf() {
        return this;
    }
    
    

    public void showToast(String content) {
        // Whichever method creates the toast first decides its context: this activity here, or the
        // application context in showToastCentered. Later calls from either method reuse that same
        // toast.
        if (toast == null) {
            toast = Toast.makeText(getSelf(), content, Toast.LENGTH_SHORT);
        } else {
            toast.setText(content);
        }
        toast.show();
    }
    
    public void showToastCentered(String content) {
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), content, Toast.LENGTH_SHORT);
        } else {
            toast.setText(content);
        }
        // Gravity stays on the shared toast, so a later showToast also appears centered.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void navigateTo(Class target) {
        Intent mIntent = new Intent(getSelf(), target);
        getSelf().startActivity(mIntent);
    }

    public void navigateToWithExtra(Class target, String key, Serializable extra) {
        Intent mIntent = new Intent(getSelf(), target);
        mIntent.putExtra(key, extra);
        getSelf().startActivity(mIntent);
    }

    public void navigateToWithExtras(Class target, String key, Serializable extra,
            String key2, Serializable extra2) {
        Intent mIntent = new Intent(getSelf(), target);
        mIntent.putExtra(key, extra);
        mIntent.putExtra(key2, extra2);
        getSelf().startActivity(mIntent);
    }

    public void navigateToWithFourExtras(Class target, String key, Serializable extra,
            String key2, Serializable extra2, String key3, Serializable extra3, String key4,
            Serializable extra4) {
        Intent mIntent = new Intent(getSelf(), target);
        mIntent.putExtra(key, extra);
        mIntent.putExtra(key2, extra2);
        mIntent.putExtra(key3, extra3);
        mIntent.putExtra(key4, extra4);
        getSelf().startActivity(mIntent);
    }

    public void navigateToWithExtrasAndString(Class target, String key, Serializable extra,
            String key2, Serializable extra2, String key3, String extra3) {
        Intent mIntent = new Intent(getSelf(), target);
        mIntent.putExtra(key, extra);
        mIntent.putExtra(key2, extra2);
        mIntent.putExtra(key3, extra3);
        getSelf().startActivity(mIntent);
    }

    public void navigateToWithClassExtra(Class target, String key, Class extra) {
        Intent mIntent = new Intent(getSelf(), target);
        // Class implements Serializable, so this call uses the Serializable overload of putExtra.
        mIntent.putExtra(key, extra);
        getSelf().startActivity(mIntent);
    }

    public void navigateToClearTop(Class clazz) {
        Intent mIntent = new Intent(getSelf(), clazz);
        // With CLEAR_TOP, if the target already runs in this task, the activities above it are
        // finished and the target is brought to the top instead of a second copy being stacked.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.putExtra(StringDecoder.decode(""), true);
        getSelf().startActivity(mIntent);
    }

    public void navigateToClearTopWithExtra(Class clazz, String key, Serializable extra) {
        Intent mIntent = new Intent(getSelf(), clazz);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.putExtra(key, extra);
        getSelf().startActivity(mIntent);
    }

    public void navigateToNoHistory(Class target) {
        Intent mIntent = new Intent(getSelf(), target);
        // REORDER_TO_FRONT moves an existing instance of the target to the front of the task
        // without finishing the activities above it. A new instance is created only when none
        // exists.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        getSelf().startActivity(mIntent);
    }

    public void navigateToNoHistoryWithExtra(Class target, String key, Serializable extra) {
        Intent mIntent = new Intent(getSelf(), target);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        mIntent.putExtra(key, extra);
        getSelf().startActivity(mIntent);
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showProgressDialog(String tips, final String message) {
        // Both wrappers pass a null title. showProgressMessage also passes a null message, so its
        // dialog gets no cancel listener.
        showProgressDialogWithCancel(null, tips, message);
    }

    public void showProgressMessage(String tips) {
        showProgressDialogWithCancel(null, tips, null);
    }

    public void showProgressDialogWithCancel(String title, String newTips, final String message) {
        dismissDialog();
        // The two trailing true arguments make the spinner indeterminate and cancelable, and
        // cancelling it is what fires the listener below.
        progressDialog = ProgressDialog.show(getSelf(), title, newTips, true, true);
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

    public void showSystemInfoDialog() {
        dismissDialog();
        // Shows a dialog built around the platform release version. The positive button has no
        // listener, so tapping it only closes the dialog. This dialog is not stored in
        // progressDialog, so dismissDialog cannot close it.
        new AlertDialog.Builder(this).setTitle(null).setMessage(StringDecoder.decode("") + Build.VERSION.RELEASE + StringDecoder.decode("")).setPositiveButton(StringDecoder.decode(""), null).show();
    }

    public void showLoadingDialog(final String message) {
        dismissDialog();
        // Same as showProgressDialogWithCancel, except that the dialog comes from
        // ProgressDialogFactory and has no title or text arguments.
        progressDialog = ProgressDialogFactory.create(getSelf());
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

    /**
     * 获取去掉头尾空白符的TextView的文本
     */
    public String getTrimmedText(TextView textView) {
        String str = null;
        // The instanceof check is false for null, so a null view returns null instead of throwing.
        if (textView instanceof TextView) {
            str = textView.getText().toString().trim();
        }
        return str;
    }

    /**
     * Can be set as a view's click listener to close this activity.
     */
    public View.OnClickListener finishClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
}
