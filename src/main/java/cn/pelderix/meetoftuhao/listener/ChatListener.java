package cn.pelderix.meetoftuhao.listener;

import cn.pelderix.meetoftuhao.bean.User;

/**
 * 聊天界面监听：会话附加信息或标题变化时回调
 */
public interface ChatListener {

	void onExtraChanged(String key);

	void onTitleChanged(String title);

	/** 重发上次发送失败、留存待发的消息 */
	void resendPendingMessages();

	/** 向该用户发起语音通话 */
	void onStartCall(User user);
}
