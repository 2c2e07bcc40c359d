package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 银行卡支付信息
 */
public class BankCard implements Serializable {
    private static final long serialVersionUID = 1L;

    private String bankName;
    private String branchName;
    private String cardNumber;
    private String holderName;

    public BankCard(String cardNumber, String bankName, String holderName, String branchName) {
        this.cardNumber = cardNumber;
        this.bankName = bankName;
        this.holderName = holderName;
        this.branchName = branchName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getHolderName() {
        return holderName;
    }
}
