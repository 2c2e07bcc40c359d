package cn.dorlera.sdk_core.bean;

/**
 * 鉴权接口返回的token
 */
public class TokenBean {
    private String token;

    public String getToken() {
        return token;
    }
}
