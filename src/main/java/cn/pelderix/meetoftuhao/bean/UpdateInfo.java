package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 版本更新信息
 */
public class UpdateInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String description;
    private String downloadUrl;
    private boolean forceUpdate;
    private String version;

    public String getContent() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isForce() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isForced() {
        return forceUpdate;
    }

    public String getUrl() {
        return downloadUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionCode() {
        return version;
    }
}
