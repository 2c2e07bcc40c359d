package cn.dorlera.sdk_core.bean;

/**
 * config文件的下载地址
 */
public class ConfigDownloadPathBean {
    private String config;

    public String getConfig() {
        return config;
    }
}
