package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 会员信息
 */
public class Vip implements Serializable {
    private static final long serialVersionUID = 1L;

    private UserCashCoupon cashCoupon;
    private ArrayList<PhoneBillName> phoneBillNames;
    private ArrayList<Privileges> privileges;
    private ArrayList<VipTag> vipTags;

    public List<PhoneBillName> getBillNames() {
        return phoneBillNames;
    }

    public void setCashCoupon(UserCashCoupon cashCoupon) {
        this.cashCoupon = cashCoupon;
    }

    public UserCashCoupon getCoupon() {
        return cashCoupon;
    }

    public void setPhoneBillNames(ArrayList<PhoneBillName> phoneBillNames) {
        this.phoneBillNames = phoneBillNames;
    }

    public ArrayList<Privileges> getPrivileges() {
        return privileges;
    }

    public void setPrivileges(ArrayList<Privileges> privileges) {
        this.privileges = privileges;
    }

    public ArrayList<VipTag> getVipTags() {
        return vipTags;
    }

    public void setVipTags(ArrayList<VipTag> vipTags) {
        this.vipTags = vipTags;
    }
}
