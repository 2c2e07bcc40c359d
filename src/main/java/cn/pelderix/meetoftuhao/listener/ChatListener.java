package cn.pelderix.meetoftuhao.listener;

/**
 * 聊天界面监听：会话附加信息或标题变化时回调
 */
public interface ChatListener {

	void onExtraChanged(String key);

	void onTitleChanged(String title);
}
