package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 视频
 */
public class Video implements Serializable {
    private static final long serialVersionUID = 1L;

    private int auditState;
    private String coverUrl;
    private long id;
    private boolean selected;
    private long time;
    private int type;
    private String url;

    public int getAuditState() {
        return auditState;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
