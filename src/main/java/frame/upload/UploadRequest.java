/*
 * Holds the url, headers, params and task class for one HTTP request and starts it through send().
 * Every send overload ends in the five-argument form. That form builds a RequestTask from
 * taskClass, passes it this request, the listener and the what code through setup(), and submits
 * it with the RequestTag and tag string. setTaskClass must be called before send; otherwise
 * RequestTask.create returns null and the request is dropped without any callback.
 */
package frame.upload;

import cn.pelderix.meetoftuhao.StringDecoder;

import frame.http.ActivityCallbacks;
import frame.http.RequestTag;
import frame.http.TaskListener;
import frame.task.RequestTask;

import java.util.Map;

public class UploadRequest {

	private String url;
	/**
	 * Public and read directly by TokenRequestTask, which copies it into HttpUtil.extraHeader when
	 * it is not null.
	 */
	public String tag;
	private String name;
	private Map<String, String> headers;
	private Map params;
	public frame.callback.Callback callback;
	private Class taskClass;
	private String charset = StringDecoder.decode("");
	private String encoding = StringDecoder.decode("");

	public UploadRequest() {

	}
	public UploadRequest(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	public void setParams(Map params) {
		this.params = params;
	}
	public String getEncoding() {
		return encoding;
	}
	public Map getParams() {
		return params;
	}

	public Class getTaskClass() {
		return taskClass;
	}

	public void setTaskClass(Class taskClass) {
		this.taskClass = taskClass;
	}
	/**
	 * The ActivityCallbacks object serves as both the task listener and the RequestTag, with no
	 * tag string and blocked set to false.
	 */
	public void send(ActivityCallbacks listener, int what) {
		send(listener, what, listener, null, false);
	}

	public void send(ActivityCallbacks listener, int what, String tag) {
		send(listener, what, listener, tag, false);
	}

	public void send(TaskListener taskListener, int what, RequestTag listener,
			String tag) {
		send(taskListener, what, listener, tag, false);
	}

	/**
	 * blocked becomes the task's async flag; when true, RequestTask.run reports the request as
	 * skipped and sends nothing. what becomes the index echoed to every listener callback.
	 */
	public void send(TaskListener taskListener, int what, RequestTag listener,
			String tag, boolean blocked) {
		RequestTask task = RequestTask.create(taskClass);
		if (task != null) {
			task.setup(this, taskListener, what, blocked);
			task.submit(listener, tag);
		}
	}
}
