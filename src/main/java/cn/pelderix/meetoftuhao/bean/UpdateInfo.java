package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 版本更新信息
 */
public class UpdateInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    private String description;
    private String downloadUrl;
    private boolean force;
    private boolean forceUpdate;
    private boolean forced;
    private String url;
    private String version;
    private String versionCode;

    public String getContent() {
        return content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isForce() {
        return force;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isForced() {
        return forced;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionCode() {
        return versionCode;
    }
}
