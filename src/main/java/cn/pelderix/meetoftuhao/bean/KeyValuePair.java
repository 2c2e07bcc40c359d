package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 键值对
 */
public class KeyValuePair implements Serializable {
    private static final long serialVersionUID = 1L;

    public String key;
    private String value;

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
