package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 文字对
 */
public class TextPair implements Serializable {
    private static final long serialVersionUID = 1L;

    public String first;
    public String second;

    public void setName(String name) {
        this.first = name;
    }

    public String getSecond() {
        return second;
    }

    public void setValue(String value) {
        this.second = value;
    }
}
