package cn.pelderix.meetoftuhao.module.agoracall.signing;

import java.security.NoSuchAlgorithmException;

import org.junit.Test;

public class RequestSignerTest {

    /** HMAC 的算法名在首个提交里被去掉了，签名因此无从计算而报错 */
    @Test(expected = NoSuchAlgorithmException.class)
    public void signingWithoutAnAlgorithmNameFails() throws Exception {
        RequestSigner.sign("app", "key", "{}", 5, 255, 1700000000L, 1);
    }
}
