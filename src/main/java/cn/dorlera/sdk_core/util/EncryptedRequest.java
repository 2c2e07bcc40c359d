package cn.dorlera.sdk_core.util;

import android.util.Base64;

import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 响应为AES(CBC)加密、base64编码的请求，回调得到解密后的文本
 */
public class EncryptedRequest extends NetworkRequest {
    private final String key;
    private final String iv;

    public EncryptedRequest(int method, String url, String body, String key, String iv, ResponseCallback callback) {
        super(method, url, body, callback);
        this.key = key;
        this.iv = iv;
    }

    @Override
    protected Object parseResponse(InputStream in) throws Exception {
        byte[] encrypted = Base64.decode(readAll(in), Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"),
                new IvParameterSpec(iv.getBytes("UTF-8")));
        return new String(cipher.doFinal(encrypted), "UTF-8");
    }
}
