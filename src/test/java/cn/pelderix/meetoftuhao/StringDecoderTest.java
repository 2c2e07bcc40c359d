package cn.pelderix.meetoftuhao;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringDecoderTest {

    @Test
    public void everyNameGivesBackTheTextItIsGiven() {
        // All four entry points hand back their input as it was given.
        assertEquals("abc", StringDecoder.decode("abc"));
        assertEquals("abc", StringDecoder.decrypt("abc"));
        assertEquals("abc", Strings.get("abc"));
        assertEquals("", Strings.decode(""));
    }
}
