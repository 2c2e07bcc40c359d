package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 用户相关的服务器配置
 */
public class UserDataConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private String aboutContent;
    private String aboutTitle;
    private String aboutUrl;
    private int agreeDateCount;
    private int agreeDateLimit;
    private String agreeDatePromptText;
    private double auditAmount;
    private int auditCode;
    private int auditCount;
    private int auditInterval;
    private int auditLevel;
    private int auditLimit;
    private double auditMaxAmount;
    private double auditMinAmount;
    private int auditPayMode;
    private int auditState;
    private int auditType;
    private Boolean callEnabled;
    private double callMinBalance;
    private Double callPrice;
    private Integer callUnitSeconds;
    private String channel;
    private boolean chatSwitch;
    private boolean cityListEnabled;
    private int codeType;
    private int connectTopCount;
    private String contactAddress;
    private String contactName;
    private String contactNumber;
    private double createPrice;
    private int createdCount;
    private int discountCoupon;
    private String defaultPayPromptText;
    private int displayMode;
    private int entryMode;
    private int freeCallSeconds;
    private boolean freeChatAfterReply;
    private int freeChatLimit;
    private int freeChatUsed;
    private int freeCreateNum;
    private int giftPromptSwitch;
    private String giftPromptText;
    private boolean giftSwitch;
    private boolean hasNewFunction;
    private int joinCount;
    private boolean mainSwitch;
    private String newFunctionName;
    private double newFunctionPrice;
    private int newFunctionType;
    private int pageMode;
    private String payPromptText;
    private int payTagMode;
    private boolean paymentHidden;
    private String prefsContent;
    private String prefsTitle;
    private int prefsVersion;
    private boolean publishTipEnabled;
    private boolean pushSwitch;
    private int quickPayMode;
    private int rechargeSwitch;
    private int replyCount;
    private int replyDateCount;
    private int replyDateLimit;
    private String replyDatePromptText;
    private int replyLimitNum;
    private String replyPayPromptText;
    private double replyPrice;
    private int score;
    private boolean shareSwitch;
    private int state;
    private int switchLevel;
    private int switchMode;
    private int switchType;
    private int tabIndex;
    private String tempPromptText;
    private int userFetchCount;
    private int vipCoupon;
    private boolean videoSwitch;
    private boolean vip;
    private int vipGuideMode;
    private double voiceCallPrice;

    /**
     * 是否开放音视频通话
     */
    public boolean initDeviceInfo() {
        return callEnabled != null && callEnabled;
    }

    public void setAboutContent(String aboutContent) {
        this.aboutContent = aboutContent;
    }

    public void setAboutTitle(String aboutTitle) {
        this.aboutTitle = aboutTitle;
    }

    public void setAboutUrl(String aboutUrl) {
        this.aboutUrl = aboutUrl;
    }

    public int getAgreeDateCount() {
        return agreeDateCount;
    }

    public void setAgreeDateCount(int agreeDateCount) {
        this.agreeDateCount = agreeDateCount;
    }

    public int getAgreeDateLimit() {
        return agreeDateLimit;
    }

    public String getAgreeDatePromptText() {
        return agreeDatePromptText;
    }

    public void setAuditAmount(double auditAmount) {
        this.auditAmount = auditAmount;
    }

    public void setAuditCode(int auditCode) {
        this.auditCode = auditCode;
    }

    public void setAuditCount(int auditCount) {
        this.auditCount = auditCount;
    }

    public void setAuditInterval(int auditInterval) {
        this.auditInterval = auditInterval;
    }

    public void setAuditLevel(int auditLevel) {
        this.auditLevel = auditLevel;
    }

    public void setAuditLimit(int auditLimit) {
        this.auditLimit = auditLimit;
    }

    public void setAuditMaxAmount(double auditMaxAmount) {
        this.auditMaxAmount = auditMaxAmount;
    }

    public void setAuditMinAmount(double auditMinAmount) {
        this.auditMinAmount = auditMinAmount;
    }

    public void setAuditPayMode(int auditPayMode) {
        this.auditPayMode = auditPayMode;
    }

    public void setAuditState(int auditState) {
        this.auditState = auditState;
    }

    public void setAuditType(int auditType) {
        this.auditType = auditType;
    }

    public Boolean getCallEnabled() {
        return callEnabled;
    }

    public double getCallMinBalance() {
        return callMinBalance;
    }

    public Double getCallPrice() {
        return callPrice;
    }

    /** 通话计费单位（秒） */
    public Integer getCallUnitSeconds() {
        return callUnitSeconds;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChatSwitch(boolean chatSwitch) {
        this.chatSwitch = chatSwitch;
    }

    public boolean isCityListEnabled() {
        return cityListEnabled;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setConnectTopCount(int connectTopCount) {
        this.connectTopCount = connectTopCount;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public double getCreatePrice() {
        return createPrice;
    }

    public int getCreatedCount() {
        return createdCount;
    }

    public void setCreatedCount(int createdCount) {
        this.createdCount = createdCount;
    }

    public String getDefaultPayPromptText() {
        return defaultPayPromptText;
    }

    /** 折扣券张数 */
    public int getDiscountCoupon() {
        return discountCoupon;
    }

    public void setDiscountCoupon(int discountCoupon) {
        this.discountCoupon = discountCoupon;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setEntryMode(int entryMode) {
        this.entryMode = entryMode;
    }

    public int getFreeCallSeconds() {
        return freeCallSeconds;
    }

    public boolean isFreeChatAfterReply() {
        return freeChatAfterReply;
    }

    public int getFreeChatLimit() {
        return freeChatLimit;
    }

    public int getFreeChatUsed() {
        return freeChatUsed;
    }

    public void setFreeChatUsed(int freeChatUsed) {
        this.freeChatUsed = freeChatUsed;
    }

    public int getFreeCreateNum() {
        return freeCreateNum;
    }

    public int getGiftPromptSwitch() {
        return giftPromptSwitch;
    }

    public String getGiftPromptText() {
        return giftPromptText;
    }

    public void setGiftSwitch(boolean giftSwitch) {
        this.giftSwitch = giftSwitch;
    }

    public void setHasNewFunction(boolean hasNewFunction) {
        this.hasNewFunction = hasNewFunction;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public void setMainSwitch(boolean mainSwitch) {
        this.mainSwitch = mainSwitch;
    }

    public void setNewFunctionName(String newFunctionName) {
        this.newFunctionName = newFunctionName;
    }

    public void setNewFunctionPrice(double newFunctionPrice) {
        this.newFunctionPrice = newFunctionPrice;
    }

    public void setNewFunctionType(int newFunctionType) {
        this.newFunctionType = newFunctionType;
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }

    public String getPayPromptText() {
        return payPromptText;
    }

    public int getPayTagMode() {
        return payTagMode;
    }

    public boolean isPaymentHidden() {
        return paymentHidden;
    }

    public void setPrefsContent(String prefsContent) {
        this.prefsContent = prefsContent;
    }

    public void setPrefsTitle(String prefsTitle) {
        this.prefsTitle = prefsTitle;
    }

    public void setPrefsVersion(int prefsVersion) {
        this.prefsVersion = prefsVersion;
    }

    public boolean isPublishTipEnabled() {
        return publishTipEnabled;
    }

    public void setPushSwitch(boolean pushSwitch) {
        this.pushSwitch = pushSwitch;
    }

    public int getQuickPayMode() {
        return quickPayMode;
    }

    public int getRechargeSwitch() {
        return rechargeSwitch;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getReplyDateCount() {
        return replyDateCount;
    }

    public void setReplyDateCount(int replyDateCount) {
        this.replyDateCount = replyDateCount;
    }

    public int getReplyDateLimit() {
        return replyDateLimit;
    }

    public String getReplyDatePromptText() {
        return replyDatePromptText;
    }

    public int getReplyLimitNum() {
        return replyLimitNum;
    }

    public String getReplyPayPromptText() {
        return replyPayPromptText;
    }

    public double getReplyPrice() {
        return replyPrice;
    }

    public int getScore() {
        return score;
    }

    public void setShareSwitch(boolean shareSwitch) {
        this.shareSwitch = shareSwitch;
    }

    public int getState() {
        return state;
    }

    public void setSwitchLevel(int switchLevel) {
        this.switchLevel = switchLevel;
    }

    public void setSwitchMode(int switchMode) {
        this.switchMode = switchMode;
    }

    public void setSwitchType(int switchType) {
        this.switchType = switchType;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public String getTempPromptText() {
        return tempPromptText;
    }

    public int getUserFetchCount() {
        return userFetchCount;
    }

    public void setUserFetchCount(int userFetchCount) {
        this.userFetchCount = userFetchCount;
    }

    public void setVideoSwitch(boolean videoSwitch) {
        this.videoSwitch = videoSwitch;
    }

    public boolean isVip() {
        return vip;
    }

    /** 会员券张数 */
    public int getVipCoupon() {
        return vipCoupon;
    }

    public int getVipGuideMode() {
        return vipGuideMode;
    }

    public double getVoiceCallPrice() {
        return voiceCallPrice;
    }
}
