/*
 * Static per-thread slot for a parsed TokenUserInfo; the example /perms endpoint reads its perms
 * after a valid token passes.
 */
package top.brireno.tools.utils;

import top.brireno.tools.model.TokenUserInfo;

/**
 * 当前线程中已解析的用户信息
 */
public class JwtTokenUtil {

    private static final ThreadLocal<TokenUserInfo> TOKEN_INFO = new ThreadLocal<>();

    public static void setTokenInfo(TokenUserInfo tokenInfo) {
        TOKEN_INFO.set(tokenInfo);
    }

    public static TokenUserInfo getTokenInfo() {
        return TOKEN_INFO.get();
    }
}
