/*
 * Builds a signed string from an id, a payload and several numeric fields. Each number is padded
 * to a fixed width. The built-in key, the id, the padded fields and the payload are then joined in
 * a fixed order and MACed with hmacKey through HmacUtil. The hex MAC and all padded fields except
 * the timestamp are formatted into the result, and sign always uses DEFAULT_KEY.
 */
package cn.pelderix.meetoftuhao.module.agoracall.signing;

import cn.pelderix.meetoftuhao.StringDecoder;

import java.io.ByteArrayOutputStream;

public class RequestSigner {

    private static final String PREFIX = StringDecoder.decode("");
    private static final String BODY_KEY = StringDecoder.decode("");
    private static final String DEFAULT_KEY = StringDecoder.decode("");

    public static String sign(String id, String hmacKey, String payload, int seq, int uid, long ts, int type) throws Exception {
        return signWithKey(id, hmacKey, payload, seq, uid, ts, type, DEFAULT_KEY);
    }

    private static String signWithKey(String id, String hmacKey, String payload, int seq, int uid, long ts, int type, String key) throws Exception {
        String prefix = StringDecoder.decode("");
        // each value is left-padded to the length of the padding string
        String seq_s = (StringDecoder.decode("") + Integer.toString(seq)).substring(Integer.toString(seq).length());
        // The result always has exactly the pad's length, since the number's own digit count is
        // cut from the front. A number with more digits than the pad loses its leading digits. uid
        // is written in hex, the other fields in decimal.
        String uid_s = (StringDecoder.decode("") + Integer.toHexString(uid)).substring(Integer.toHexString(uid).length());
        // Keeps only the low 32 bits, so the timestamp is written as an unsigned value from 0 to
        // 4294967295. For example, ts = -1 becomes 4294967295.
        long unsignedTs = 4294967295L & ts;
        String ts_s = (StringDecoder.decode("") + Long.toString(unsignedTs)).substring(Long.toString(unsignedTs).length());
        String type_s = (StringDecoder.decode("") + Integer.toString(type)).substring(Integer.toString(type).length());
        String sign = buildHmac(id, hmacKey, payload, seq_s, uid_s, ts_s, type_s, key);
        // ts_s feeds the MAC but is not part of the returned string.
        return String.format(StringDecoder.decode(""), prefix, sign, id, seq_s, uid_s, type_s);
    }

    /**
     * Bytes are joined in the order key, id, seq, uid, payload, ts, type, each in the platform
     * default charset. Changing this order changes the signature.
     */
    private static String buildHmac(String id, String hmacKey, String payload, String seq,
                                    String uid, String ts, String type, String key) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(key.getBytes());
        out.write(id.getBytes());
        out.write(seq.getBytes());
        out.write(uid.getBytes());
        out.write(payload.getBytes());
        out.write(ts.getBytes());
        out.write(type.getBytes());
        byte[] hmac = HmacUtil.hmac(hmacKey, out.toByteArray());
        return HmacUtil.toHex(hmac);
    }
}
