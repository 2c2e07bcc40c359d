package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 充值卡支付信息
 */
public class RechangeCard implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cardNumber;
    private String cardPassword;

    public RechangeCard(String cardNumber, String cardPassword) {
        this.cardNumber = cardNumber;
        this.cardPassword = cardPassword;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardPassword() {
        return cardPassword;
    }
}
