/*
 * Computes a channel value once at class load and derives two suffix strings from it by appending
 * decoded text, alongside an independent legacy constant. The channel comes from resolveChannel,
 * which tests three groups of markers against decoded text and returns one of four results.
 */
package frame.analytics.config;

import cn.pelderix.meetoftuhao.StringDecoder;

public class ChannelInfo {
    @Deprecated
    public static final String legacyChannel = StringDecoder.decode("");
    /**
     * Must stay above the two suffix fields: static fields initialize in textual order, and if
     * this line moved below them, their concatenation would read channel as null and produce text
     * starting with "null".
     */
    public static final String channel = resolveChannel();
    @Deprecated
    public static final String legacyChannelSuffix = channel + StringDecoder.decode("");
    public static final String channelSuffix = channel + StringDecoder.decode("");

    // Picks one of four values depending on which group of markers the decoded string contains.
    public static String resolveChannel() {
        // The nested ternaries read as follows. If any of the first sixteen markers is found, the
        // fourth value is returned. Otherwise, if any of the next nine is found, the third value
        // is returned. Otherwise, if any of the last five is found, the second value is returned.
        // If none of the thirty is found, the first value is returned. Each && chain stops at the
        // first match, and the method recomputes its result on every call rather than caching it.
        return !StringDecoder.decode("").contains(StringDecoder.decode(""))
                && !StringDecoder.decode("").contains(StringDecoder.decode(""))
                && !StringDecoder.decode("").contains(StringDecoder.decode(""))
                && !StringDecoder.decode("").contains(StringDecoder.decode(""))
                && !StringDecoder.decode("").contains(StringDecoder.decode(""))
                && !StringDecoder.decode("").contains(StringDecoder.decode(""))
                && !StringDecoder.decode("").contains(StringDecoder.decode(""))
                && !StringDecoder.decode("").contains(StringDecoder.decode(""))
                && !StringDecoder.decode("").contains(StringDecoder.decode(""))
                && !StringDecoder.decode("").contains(StringDecoder.decode(""))
                && !StringDecoder.decode("").contains(StringDecoder.decode(""))
                && !StringDecoder.decode("").contains(StringDecoder.decode(""))
                && !StringDecoder.decode("").contains(StringDecoder.decode(""))
                && !StringDecoder.decode("").contains(StringDecoder.decode(""))
                && !StringDecoder.decode("").contains(StringDecoder.decode(""))
                && !StringDecoder.decode("").contains(StringDecoder.decode(""))
                ? !StringDecoder.decode("").contains(StringDecoder.decode(""))
                && !StringDecoder.decode("").contains(StringDecoder.decode(""))
                && !StringDecoder.decode("").contains(StringDecoder.decode(""))
                && !StringDecoder.decode("").contains(StringDecoder.decode(""))
                && !StringDecoder.decode("").contains(StringDecoder.decode(""))
                && !StringDecoder.decode("").contains(StringDecoder.decode(""))
                && !StringDecoder.decode("").contains(StringDecoder.decode(""))
                && !StringDecoder.decode("").contains(StringDecoder.decode(""))
                && !StringDecoder.decode("").contains(StringDecoder.decode(""))
                ? !StringDecoder.decode("").contains(StringDecoder.decode(""))
                && !StringDecoder.decode("").contains(StringDecoder.decode(""))
                && !StringDecoder.decode("").contains(StringDecoder.decode(""))
                && !StringDecoder.decode("").contains(StringDecoder.decode(""))
                && !StringDecoder.decode("").contains(StringDecoder.decode(""))
                ? StringDecoder.decode("") : StringDecoder.decode("")
                : StringDecoder.decode("") : StringDecoder.decode("");
    }
}
