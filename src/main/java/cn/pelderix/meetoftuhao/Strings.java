package cn.pelderix.meetoftuhao;

/**
 * 字符串解码，同 {@link StringDecoder}
 */
public class Strings extends StringDecoder {
}
