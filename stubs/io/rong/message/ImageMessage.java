/** Small in-process replacement for Rong Cloud IM: an image message, with optional extra data. */
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:ImgMsg")
public class ImageMessage extends MessageContent {

    private String extra;

    /**
     * Nothing here sets extra, so this is always null; the library class has setExtra.
     */
    public String getExtra() {
        return extra;
    }
}
