package cn.pelderix.meetoftuhao.module.message.provider;

import io.rong.imkit.DefaultExtensionModule;

/**
 * 应用自己的聊天扩展模块，代替融云默认的扩展模块注册
 */
public class CustomExtensionModule extends DefaultExtensionModule {
}
