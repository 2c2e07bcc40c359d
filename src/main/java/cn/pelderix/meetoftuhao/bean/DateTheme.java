package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 约会主题
 */
public class DateTheme implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean checked;
    private String description;
    private boolean hot;
    private long id;
    private String imageUrl;
    private boolean isNew;
    private boolean joined;
    private boolean recommended;
    private boolean singleTheme;
    private int sortOrder;
    private int themeType;
    private String title;
    private int type;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** 推送主题的说明（解析时以 setDescription 保存） */
    public String getCity() {
        return description;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    /** 主题图片，即 getImageUrl */
    public void setIconUrl(String iconUrl) {
        this.imageUrl = iconUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public boolean getIsHot() {
        return hot;
    }

    public boolean getIsNew() {
        return isNew;
    }

    public boolean isJoined() {
        return joined;
    }

    /** 主题名，即 getTitle */
    public void setName(String name) {
        this.title = name;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    /** 是否单主题，即 isSingleTheme */
    public void setSelected(boolean selected) {
        this.singleTheme = selected;
    }

    /** 是否单主题，即 isSingleTheme */
    public boolean isSingle() {
        return singleTheme;
    }

    public boolean isSingleTheme() {
        return singleTheme;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Long getThemeId() {
        return id;
    }

    public int getThemeType() {
        return themeType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
