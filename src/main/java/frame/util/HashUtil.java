package frame.util;

import java.security.MessageDigest;

/**
 * 摘要工具：MD5，结果为十六进制文本。
 */
public class HashUtil {

    public static String hash(String text) {
        return hash(text, false);
    }

    /**
     * @param upperCase 是否输出大写的十六进制
     */
    public static String hash(String text, boolean upperCase) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                sb.append(String.format(upperCase ? "%02X" : "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String digest(String text) {
        return hash(text, false);
    }
}
