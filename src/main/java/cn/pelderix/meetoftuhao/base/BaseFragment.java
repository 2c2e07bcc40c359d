/*
 * Gives app fragments a shared base that ties visibility changes to data loading, keeps one
 * progress dialog at a time, and routes network callbacks from ActivityCallbacks into hooks that
 * subclasses override. A true visibility hint calls loadData through onVisible, and a false one
 * goes through onInvisible to onHidden. Requests run through ErrorReporter with this fragment as
 * owner, so cancelling a tagged dialog cancels its request and onDestroy cancels all of them. A
 * successful response is split on a numeric JSON field: zero goes to onJsonResult, and any other
 * value goes to handleErrorCode, which shows a toast.
 */
package cn.pelderix.meetoftuhao.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.Toast;

import cn.pelderix.meetoftuhao.StringDecoder;

import frame.base.BackgroundTask;
import frame.http.ActivityCallbacks;
import frame.http.ErrorReporter;
import frame.util.ProgressDialogFactory;
import frame.util.Logger;
import frame.upload.HttpResponse;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class BaseFragment extends Fragment implements ActivityCallbacks {
	/**
	 * Mirrors the latest visibility hint so subclasses can test it directly.
	 */
	protected boolean userVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
		// Reads the hint back after super has stored it. Every true hint calls loadData again, so
		// loadData must cope with repeated calls.
		if (getUserVisibleHint()) {
			userVisible = true;
			onVisible();
		} else {
			userVisible = false;
			onInvisible();

		}
	}

	/**
	 * Called each time the fragment becomes visible to the user; subclasses fetch or refresh their
	 * content here.
	 */
	protected abstract void loadData();

	protected void onVisible() {
		loadData();
	}

	protected void onInvisible() {
		onHidden();
	}

	protected void onHidden() {
	}

	/**
	 * The only dialog this fragment tracks. showLoadingDialog replaces it and dismissDialog closes
	 * it.
	 */
	public Dialog progressDialog;

	public void dismissDialog() {
		if ((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void showLoadingDialog(final String tag) {
		// Closes any earlier dialog first, because the field is about to be overwritten and the
		// old dialog would otherwise stay on screen untracked.
		dismissDialog();
		progressDialog = ProgressDialogFactory.create(getActivity());
		// With a null tag no cancel listener is set, so cancelling the dialog leaves any request
		// running.
		if(tag!=null) {
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					cancelRequest(tag);
				}
			});
		}
		progressDialog.show();
	}

	public void startActivityNewTaskWithExtra(Class<?> cls, String key,
			Serializable val) {
		Intent it = new Intent(getActivity(), cls);
		// REORDER_TO_FRONT brings an existing instance of the target activity forward instead of
		// creating another one.
		it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		it.putExtra(key, val);

		getFragment().startActivity(it);
	}

	public void startActivityWithTwoExtras(Class<?> cls, String key,
			Serializable val, String key2, Serializable val2) {
		Intent it = new Intent(getActivity(), cls);
		it.putExtra(key, val);
		it.putExtra(key2, val2);

		getFragment().startActivity(it);
	}

	public void startActivityWithExtra(Class<?> cls, String key,
			Serializable val) {
		Intent it = new Intent(getActivity(), cls);
		it.putExtra(key, val);

		getFragment().startActivity(it);
	}

	@Override
	public void startTask(BackgroundTask task, String msg) {
		// Registers the task with this fragment as owner, so its results come back through the
		// callbacks below and cancelRequest or onDestroy can stop it.
		ErrorReporter.startTask(this, task, msg);
	}

	public void cancelRequest(String tag) {
		// Cancels only the request registered under this tag for this fragment.
		ErrorReporter.cancel(this, null, tag);
	}

	@Override
	public void onDestroy() {
		// Cancels every request this fragment owns before the fragment is torn down.
		ErrorReporter.cancelAll(this);
		super.onDestroy();
	}

	@Override
	public void onRequestFailed(int failHttpCode) {
		// On failure the loading dialog is closed and a toast is shown before the subclass hook
		// receives the HTTP code.
		dismissDialog();
		showToast(StringDecoder.decode(""));
		handleRequestFailure(failHttpCode);
	}

	/** 请求失败（首页等页面用这个名字） */
	public void handleRequestFailure(int action) {
	}

	@Override
	public void onSuccessInBackground(HttpResponse response, int action) {
		// Forwards the background-thread delivery unchanged; override handleResponseInBackground
		// for work that must stay off the main thread.
		handleResponseInBackground(response, action);
	}

	/** 后台线程收到请求结果 */
	public void handleResponseInBackground(HttpResponse response, int action) {
	}

	@Override
	public void onResponse(HttpResponse response, int action) {
		// Runs the interface's default handling first, then the subclass hook.
		ActivityCallbacks.super.onResponse(response, action);
		handleResponse(response, action);
	}

	/** 主线程收到请求结果 */
	public void handleResponse(HttpResponse response, int action) {
	}

	@Override
	public void onRequestStart(int code) {
	}

	@Override
	public void onRequestCancelled(int code) {
	}

	@Override
	public void onRequestSuccess(HttpResponse response, int action) {
		JSONObject jsonObject = response.getJson();
		// optInt yields 0 when the field is missing or not numeric, so such responses are treated
		// as success.
		int c = jsonObject.optInt(StringDecoder.decode(""));
		// For example, a value of 0 goes to onJsonResult, while 1 or -1 goes to handleErrorCode.
		if (c != 0) {
			handleErrorCode(c, jsonObject, action);
		} else {
			onJsonResult(jsonObject, action);
		}
	}

	@Override
	public void onRequestComplete(HttpResponse response, int action) {
	}

	public void handleErrorCode(int code, JSONObject jsonObject, int action) {
		// optString gives an empty string when the field is missing, so the toast can be blank.
		String msg = jsonObject.optString(StringDecoder.decode(""));
		showToast(msg);
	}

	public void onJsonResult(JSONObject json, int action) {
	}

	public void showToast(String string) {
		Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT).show();
	}
	
	public void showToastCenter(String string) {
		Toast toast=Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	/** 所在的 Activity */
	public Context getContext() {
		// Returns the host activity, which is null while the fragment is not attached.
		return getActivity();
	}

	/** 打开页面，extras 依次为 key, value, key, value ... */
	public void startActivityWithExtras(Class<?> cls, Serializable... extras) {
		Intent intent = new Intent(getActivity(), cls);
		// Reads the varargs in key/value pairs. A trailing unpaired value is ignored: with three
		// extras only the first pair is added. Each key must be a String, or the cast throws
		// ClassCastException.
		for (int i = 0; i + 1 < extras.length; i += 2) {
			intent.putExtra((String) extras[i], extras[i + 1]);
		}
		getActivity().startActivity(intent);
	}

	public BaseFragment getFragment(){
		return BaseFragment.this;
	}
	
	public void startActivity2(Class<?> cls) {
		Intent it = new Intent(getActivity(), cls);
		getActivity().startActivity(it);
	}
	public void startActivityNewTask(Class<?> cls) {
		Intent it = new Intent(getActivity(), cls);
		it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		getActivity().startActivity(it);
	}
	public void startActivityClearTop(Class<?> cls) {
		Intent it = new Intent(getActivity(), cls);
		// CLEAR_TOP finishes the activities above an existing instance of the target in the task,
		// which leaves that instance on top.
		it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		getActivity().startActivity(it);
	}
}
