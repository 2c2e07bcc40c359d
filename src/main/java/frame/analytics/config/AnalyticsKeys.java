/*
 * Holds shared string constants and string arrays for the analytics code, all filled by
 * StringDecoder.decode when the class is first initialized and then read as static fields. The
 * class has no methods or instances; every value is computed once, in declaration order, and all
 * callers see the same values.
 */
package frame.analytics.config;

import cn.pelderix.meetoftuhao.StringDecoder;

public class AnalyticsKeys {
    /**
     * Static initializers run top to bottom on first use of the class, so an exception thrown by
     * any decode call here makes the whole class initialization fail, and every later access to
     * the class fails as well.
     */
    public static final String stringKeyB = StringDecoder.decode("");
    public static final String stringKeyC = StringDecoder.decode("");
    public static final String stringKeyD = StringDecoder.decode("");
    public static final String stringKeyF = StringDecoder.decode("");
    public static final String stringKeyG = StringDecoder.decode("");
    public static final String stringKeyH = StringDecoder.decode("");
    public static final String stringKeyJ = StringDecoder.decode("");
    public static final String stringKeyK = StringDecoder.decode("");
    public static final String stringKeyL = StringDecoder.decode("");
    public static final String stringKeyN = StringDecoder.decode("");
    public static final String stringKeyO = StringDecoder.decode("");
    public static final String stringKeyP = StringDecoder.decode("");
    public static final String stringKeyR = StringDecoder.decode("");
    public static final String stringKeyS = StringDecoder.decode("");
    public static final String stringKeyT = StringDecoder.decode("");
    public static final String stringKeyV = StringDecoder.decode("");
    public static final String stringKeyW = StringDecoder.decode("");
    public static final String stringKeyX = StringDecoder.decode("");
    public static final String stringKeyZ = StringDecoder.decode("");
    public static final String stringKeyUpperA = StringDecoder.decode("");
    public static final String stringKeyUpperB = StringDecoder.decode("");
    public static final String stringKeyUpperD = StringDecoder.decode("");
    public static final String stringKeyUpperE = StringDecoder.decode("");
    public static final String stringKeyUpperF = StringDecoder.decode("");
    public static final String stringKeyUpperH = StringDecoder.decode("");
    public static final String stringKeyUpperI = StringDecoder.decode("");
    public static final String stringKeyUpperJ = StringDecoder.decode("");
    public static final String stringKeyUpperK = StringDecoder.decode("");
    public static final String stringKeyUpperL = StringDecoder.decode("");
    public static final String stringKeyUpperM = StringDecoder.decode("");
    public static final String stringKeyUpperN = StringDecoder.decode("");
    public static final String stringKeyUpperO = StringDecoder.decode("");
    /**
     * Five entries, indexes 0 to 4; final fixes only the array reference, not its elements, so all
     * code holding this array shares the same contents.
     */
    public static final String[] stringKeyListA = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    /**
     * Zero-length array: a loop over it runs no iterations, and any index access throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final String[] emptyKeyList = {};
    /**
     * Four entries, the same length as stringKeyListQ below.
     */
    public static final String[] stringKeyListI = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    /**
     * Twelve entries, the longest list here; its decode calls run in element order during class
     * initialization.
     */
    public static final String[] stringKeyListM = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    public static final String[] stringKeyListQ = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    /**
     * Eleven entries, indexes 0 to 10.
     */
    public static final String[] stringKeyListU = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    /**
     * This list and the two lists below each hold exactly two entries, so their only valid indexes
     * are 0 and 1.
     */
    public static final String[] stringKeyListY = {StringDecoder.decode(""), StringDecoder.decode("")};
    public static final String[] stringKeyListC = {StringDecoder.decode(""), StringDecoder.decode("")};
    public static final String[] stringKeyListG = {StringDecoder.decode(""), StringDecoder.decode("")};
}
