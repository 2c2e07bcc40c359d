package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 会员特权
 */
public class Privileges implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<String> descriptions;
    private String iconUrl;
    private String title;

    public ArrayList<String> getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(ArrayList<String> descriptions) {
        this.descriptions = descriptions;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImageUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
