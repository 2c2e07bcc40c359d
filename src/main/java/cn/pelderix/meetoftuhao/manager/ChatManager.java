package cn.pelderix.meetoftuhao.manager;

import cn.pelderix.meetoftuhao.listener.ChatListener;

/**
 * 聊天管理类：持有当前聊天界面的监听，融云连接成功后通知其刷新
 */
public class ChatManager {

	private static ChatManager instance;

	private ChatListener listener;

	public static synchronized ChatManager getInstance() {
		if (instance == null) {
			instance = new ChatManager();
		}
		return instance;
	}

	public void setListener(ChatListener listener) {
		this.listener = listener;
	}

	/**
	 * 会话附加信息变化：通知聊天界面
	 */
	public void notifyExtraChanged(String key) {
		if (listener != null) {
			listener.onExtraChanged(key);
		}
	}

	/**
	 * 融云连接成功：通知聊天界面重新读取会话附加信息
	 */
	public void onConnected() {
		if (listener != null) {
			listener.onExtraChanged(null);
		}
	}
}
