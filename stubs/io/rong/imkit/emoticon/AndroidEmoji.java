/** Small in-process replacement for Rong Cloud IM: emoji text; there are no emoji images, so the text stays as it is. */
package io.rong.imkit.emoticon;

public class AndroidEmoji {

    public static CharSequence ensure(String text) {
        return text;
    }
}
