package cn.pelderix.meetoftuhao.module.pay.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式分组：类型1为直接支付的头部，类型2为可展开填写卡信息的二级列表
 */
public class PayGroup {

    public int type;
    public String title;
    public int iconRes;
    public String tips;
    public List<PayChild> children = new ArrayList<PayChild>();

    public PayGroup(int type, String title, int iconRes, String tips) {
        this.type = type;
        this.title = title;
        this.iconRes = iconRes;
        this.tips = tips;
    }

    /**
     * 分组下的内容项：类型1为银行卡，类型2为充值卡
     */
    public static class PayChild {
        public int type;

        public PayChild(int type) {
            this.type = type;
        }
    }
}
