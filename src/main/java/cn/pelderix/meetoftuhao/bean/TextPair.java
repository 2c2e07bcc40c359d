package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 文字对
 */
public class TextPair implements Serializable {
    private static final long serialVersionUID = 1L;

    public String first;
    public String second;
    private String name;
    private String value;

    public void setName(String name) {
        this.name = name;
    }

    public String getSecond() {
        return second;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
