package cn.pelderix.meetoftuhao.module.base.common;

/**
 * 首页：{@link cn.pelderix.meetoftuhao.module.base.init.AppInitializer#start} 开启首页的另一种形态时通知它。
 */
public interface HomeView {
}
