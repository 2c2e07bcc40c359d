package cn.pelderix.meetoftuhao.config;

/**
 * 应用配置
 */
public class AppConfig {

	// 渠道号
	public static final String CHANNEL = EnvConfig.channelId;
}
