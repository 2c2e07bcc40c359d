package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 礼物 / 商品
 */
public class Goods implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean selected;
    private int category;
    private int commentCount;
    private int count;
    private int days;
    private String description;
    private double discount;
    private int femaleFlag;
    private String goodsDesc;
    private long id;
    private String imageUrl;
    private int likeCount;
    private int maleFlag;
    private int money;
    private String name;
    private double originalPrice;
    private User owner;
    private int payType;
    private int points;
    private double price;
    private int priceType;
    private long recordId;
    private int soldCount;
    private int state;
    private int stock;
    private Integer tagType;
    private int type;
    private int useState;
    private long userId;
    private int viewCount;

    public int getAltPrice() {
        return (int) originalPrice;
    }

    public Integer getBeanPrice() {
        return (int) price;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getCategoryId() {
        return category;
    }

    /** 金币价，即 originalPrice（礼物消息里与 price 并列） */
    public int getCoinPrice() {
        return (int) originalPrice;
    }

    public int getCoinType() {
        return payType;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getDescription() {
        return description;
    }

    public Integer getDiamondPrice() {
        return (int) originalPrice;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    /** 商品页解析给出的可空整数是标签类型 */
    public void setDiscount(Integer tagType) {
        this.tagType = tagType;
    }

    public int getFcoinPrice() {
        return (int) price;
    }

    public int getFemaleFlag() {
        return femaleFlag;
    }

    public User getFromUser() {
        return owner;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public long getGoodsId() {
        return id;
    }

    public void setGoodsId(long goodsId) {
        this.id = goodsId;
    }

    public String getGoodsName() {
        return name;
    }

    public String getGoodsPic() {
        return imageUrl;
    }

    public int getGoodsType() {
        return category;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImage() {
        return imageUrl;
    }

    public void setImage(String image) {
        this.imageUrl = image;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getMaleFlag() {
        return maleFlag;
    }

    public int getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNeedFont() {
        return (int) price;
    }

    public int getNeedVoice() {
        return (int) originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setOwner(User owner) {
        this.owner = owner;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getPosition() {
        return category;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public int getSecondaryPrice() {
        return (int) originalPrice;
    }

    public void setSoldCount(int soldCount) {
        this.soldCount = soldCount;
    }

    public void setSort(int sort) {
        this.category = sort;
    }

    public void setSortOrder(int sortOrder) {
        this.category = sortOrder;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStatus(int status) {
        this.useState = status;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public Integer getTagType() {
        return tagType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUseState() {
        return useState;
    }

    public void setUseState(int useState) {
        this.useState = useState;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
