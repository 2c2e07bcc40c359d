package cn.pelderix.meetoftuhao;

/**
 * 字符串解码：返回给定的文本本身
 */
public class StringDecoder {

    public static String decode(String text) {
        return text;
    }

    public static String decrypt(String text) {
        return decode(text);
    }

    public static String get(String text) {
        return decode(text);
    }
}
