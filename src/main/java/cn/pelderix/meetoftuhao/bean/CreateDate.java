package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 发布约会的表单数据
 */
public class CreateDate implements Serializable {
    private static final long serialVersionUID = 1L;

    public String theme;
    public String content;
    public String address;
    public String startDate;
    public String endDate;
    public String startTime;
    public String endTime;
    public int days;
    public int provinceId;
    public String provinceName;
    public String cityName;
    public int visibility;
    public double cost;
    public String requirement;
    public String remark;
    /** -1 表示未设置坐标 */
    public double latitude = -1;
    public double longitude = -1;
    /** 0 表示未选礼物 */
    public long giftId;
    public long id;
    public long locationId;
    public int typeIndex;
    public String typeName;
    public int timeType;
    public int payMode;
    public int needCar;
    public String coverUrl;
    public String photoUrl;
    public String orderNo;
    public double payAmount;
    public double deductAmount;
}
