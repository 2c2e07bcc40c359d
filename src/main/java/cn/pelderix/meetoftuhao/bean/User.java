package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用户
 */
public class User implements Serializable {
    private static final long serialVersionUID = 1L;

    public ConcurrentHashMap<Integer, Goods> goodsMap;
    private String account;
    private Integer age;
    private Long appointmentId;
    private int authState;
    private String avatar;
    /** 银币 */
    private double balance;
    private int bindState;
    private Double beans;
    private Long birthTime;
    private String birthday;
    private int charm;
    private int charmLevel;
    private String city;
    /** 金币 */
    private double coins;
    private String company;
    private int count;
    private Long createTime;
    private Integer credit;
    private long deductibleBalance;
    private Integer diamonds;
    private Double distance;
    private String education;
    private long expireTime;
    private int fansCount;
    private int flagType;
    private int followCount;
    private int giftCount;
    private Integer greetState;
    private int height;
    private String hobby;
    private Integer hobbyList;
    private String hometown;
    private String industry;
    private String inviteCode;
    private String interest;
    private String introduction;
    private String job;
    private long lastActiveTime;
    private long lastLoginTime;
    private Double latitude;
    private Integer level;
    private Double longitude;
    private String localInfo;
    private String maritalStatus;
    private int marriage;
    private String name;
    private String nickname;
    private String occupation;
    private Integer onlineState;
    private String personality;
    private String phone;
    private Integer photoCount;
    private long points;
    private Integer price;
    private String profession;
    private int provinceCode;
    private String provinceName;
    private Integer rank;
    private long registerTime;
    private String school;
    private int score;
    private long serverTime;
    private Integer sex;
    private String signature;
    private Integer smoking;
    private int starLevel;
    private int state;
    private int status;
    private int type;
    private long updateTime;
    private Long userId;
    private int verifyStatus;
    private Integer vip;
    private String vipEndTime;
    private long vipExpireTime;
    private long vipTime;
    private int wealthLevel;
    private int weight;

    /**
     * 资料编辑页可修改字段的摘要，用于判断资料是否有改动
     */
    public String toSummary() {
        return nickname + "|" + interest + "|" + personality + "|" + hobbyList + "|" + photoCount + "|" + latitude + "|"
                + longitude + "|" + hometown + "|" + industry + "|" + school + "|" + company + "|" + job;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /** 年龄；有的解析只以 setLevel 给出年龄，那时即 level */
    public Integer getAge() {
        return age != null ? age : level;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Integer getAgeLabelIndex() {
        return hobbyList;
    }

    public Long getAppointmentId() {
        return appointmentId;
    }

    public void setAuthState(int authState) {
        this.authState = authState;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarUrl() {
        return avatar;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatar = avatarUrl;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    /** 邀请码绑定状态，0 为未绑定 */
    public int getBindState() {
        return bindState;
    }

    public Double getBeans() {
        return beans;
    }

    public Long getBirthTime() {
        return birthTime;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = String.valueOf(birthday);
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getCredit() {
        return credit;
    }

    public void setCredit(Integer credit) {
        this.credit = credit;
    }

    public long getDeductibleBalance() {
        return deductibleBalance;
    }

    public Integer getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(Integer diamonds) {
        this.diamonds = diamonds;
    }

    public String getDisplayName() {
        return nickname;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setEducation(int education) {
        this.education = String.valueOf(education);
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFlagType() {
        return flagType;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getFollowers() {
        return fansCount;
    }

    public int getFollowing() {
        return followCount;
    }

    public int getGender() {
        return sex == null ? 0 : sex;
    }

    public void setGender(int gender) {
        this.sex = gender;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setGoodsMap(ConcurrentHashMap<Integer,Goods> goodsMap) {
        this.goodsMap = goodsMap;
    }

    public Integer getGreetState() {
        return greetState;
    }

    public void setGreetState(Integer greetState) {
        this.greetState = greetState;
    }

    public void setHeadImage(String headImage) {
        this.phone = headImage;
    }

    public String getHeadImg() {
        return avatar;
    }

    public String getHeadUrl() {
        return avatar;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public Integer getHobbyList() {
        return hobbyList;
    }

    public void setHobbyList(Integer hobbyList) {
        this.hobbyList = hobbyList;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public Long getId() {
        return userId;
    }

    public void setId(Long id) {
        this.userId = id;
    }

    public void setIncome(double income) {
        this.coins = income;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public void setInterests(String interests) {
        this.interest = interests;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setLastActiveTime(long lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    public Double getCoin() {
        return coins;
    }

    public void setCoin(Double coin) {
        this.coins = coin;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public Double getFcoin() {
        return balance;
    }

    public void setFcoin(Double fcoin) {
        this.balance = fcoin;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    /** 所在地描述 */
    public void setLocalInfo(String localInfo) {
        this.localInfo = localInfo;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public int getMarriage() {
        return marriage;
    }

    public void setMarriage(int marriage) {
        this.marriage = marriage;
    }

    public void setMinAge(int minAge) {
        this.age = minAge;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickname;
    }

    public void setNickName(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public Integer getOnlineState() {
        return onlineState;
    }

    public void setOnlineState(Integer onlineState) {
        this.onlineState = onlineState;
    }

    public Integer getOnlineStatus() {
        return onlineState;
    }

    public String getPersonality() {
        return personality;
    }

    public void setPersonality(String personality) {
        this.personality = personality;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(Integer photoCount) {
        this.photoCount = photoCount;
    }

    public void setPoints(long points) {
        this.points = points;
    }

    public Integer getPrice() {
        return price;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getProvince() {
        return provinceName;
    }

    public void setProvince(String province) {
        this.provinceName = province;
    }

    public void setProvinceCode(int provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public String getRealName() {
        return nickname;
    }

    public void setRealName(String realName) {
        this.nickname = realName;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public Integer getSmoking() {
        return smoking;
    }

    public void setSmoking(Integer smoking) {
        this.smoking = smoking;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Integer getTagIndex() {
        return hobbyList;
    }

    /** 气质标签的下标（ageLabels），没有时为 0，即空标签 */
    public Integer getTemperament() {
        return hobbyList == null ? 0 : hobbyList;
    }

    public void setToken(String token) {
        this.name = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getUserType() {
        return type;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public Integer getVip() {
        return vip;
    }

    public void setVip(Integer vip) {
        this.vip = vip;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public void setVipExpireTime(long vipExpireTime) {
        this.vipExpireTime = vipExpireTime;
    }

    public Integer getVipLevel() {
        return vip;
    }

    public void setVipLevel(Integer vipLevel) {
        this.vip = vipLevel;
    }

    public void setVipTime(long vipTime) {
        this.vipTime = vipTime;
    }

    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
