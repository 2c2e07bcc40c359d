/*
 * Computes a keyed MAC over a byte array, using an algorithm named by a decoded string, and
 * renders the result as text one byte at a time.
 */
package cn.pelderix.meetoftuhao.module.agoracall.signing;

import cn.pelderix.meetoftuhao.StringDecoder;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtil {

    static byte[] hmac(String key, byte[] data) throws NoSuchAlgorithmException, InvalidKeyException {
        // The key string is turned into bytes with the platform default charset.
        return hmacBytes(key.getBytes(), data);
    }

    static byte[] hmacBytes(byte[] key, byte[] data) throws NoSuchAlgorithmException, InvalidKeyException {
        // A new key spec and Mac instance are made on every call, so calls share no MAC state.
        SecretKeySpec secretKey = new SecretKeySpec(key, StringDecoder.decode(""));
        Mac mac = Mac.getInstance(StringDecoder.decode(""));
        mac.init(secretKey);
        return mac.doFinal(data);
    }

    static String toHex(byte[] bufs) {
        StringBuilder hexasb = new StringBuilder();
        for (byte buf : bufs) {
            // Each byte is formatted on its own with the decoded pattern, and the pieces are
            // joined in byte order.
            hexasb.append(String.format(StringDecoder.decode(""), buf));
        }
        return hexasb.toString();
    }
}
