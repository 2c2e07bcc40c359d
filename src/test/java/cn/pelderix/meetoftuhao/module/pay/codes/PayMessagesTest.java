package cn.pelderix.meetoftuhao.module.pay.codes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PayMessagesTest {

    /** 码表只读；键被抹去后只剩一项，按包名查不到渠道 */
    @Test(expected = UnsupportedOperationException.class)
    public void messagesAreFixed() {
        assertEquals(1, PayMessages.MESSAGES.size());
        assertNull(PayMessages.MESSAGES.get("cn.pelderix.meetoftuhao"));
        // This put must throw for the test to pass; the asserts above run first, so a wrong size
        // or entry still fails.
        PayMessages.MESSAGES.put("x", "y");
    }
}
