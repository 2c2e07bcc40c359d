package cn.pelderix.meetoftuhao.module.mall.bean;

import java.io.Serializable;

/**
 * 商城跳转参数：类型、名称、参数
 */
public class JumpMall implements Serializable {
    private static final long serialVersionUID = 1L;

    public int type;
    public String name;
    public long param;

    public JumpMall(int type, String name, long param) {
        this.type = type;
        this.name = name;
        this.param = param;
    }
}
