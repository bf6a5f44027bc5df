/*
 * Settings bean bound to user.token properties: a checking switch that defaults to on, the key
 * modulus, and a skip list that starts empty rather than null.
 */
package top.brireno.tools.model;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Relaxed binding maps the tests' user.token.secret-key and user.token.enable onto these fields;
 * enable=false is how the disabled test switches checking off.
 */
@ConfigurationProperties(prefix = "user.token")
public class UserTokenConfigProperties {
    /**
     * 是否启用 token 校验
     */
    private boolean enable = true;
    /**
     * RSA 公钥模数（Base64URL），指数固定为 AQAB
     */
    private String secretKey;
    /**
     * 跳过校验的地址，只支持前缀匹配，如 /public/**
     */
    private List<String> skipUrls = new ArrayList<>();

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public List<String> getSkipUrls() {
        return skipUrls;
    }

    public void setSkipUrls(List<String> skipUrls) {
        this.skipUrls = skipUrls;
    }
}
