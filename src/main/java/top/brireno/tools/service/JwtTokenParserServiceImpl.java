/*
 * Resolves the user for the current request by finding its token, verifying it as an RSA-signed
 * JWT against a public key built from the configured modulus, and copying the claims into a
 * TokenUserInfo as strings. The request comes from Spring's RequestContextHolder, so without a
 * bound request getUser returns null. The token is taken from a Bearer Authorization header or,
 * when that header is empty, from an Authorization request parameter.
 */
package top.brireno.tools.service;

import io.jsonwebtoken.ClaimJwtException;
import io.jsonwebtoken.Claims;
import io.jsonwebtoken.JwtParser;
import io.jsonwebtoken.Jwts;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import top.brireno.tools.exception.ToolsException;
import top.brireno.tools.model.TokenUserInfo;
import top.brireno.tools.model.UserTokenConfigProperties;

@Service("jwtTokenParserServiceImpl")
public class JwtTokenParserServiceImpl implements JwtTokenParserService {


    @Override
    public TokenUserInfo getUser(UserTokenConfigProperties userTokenConfigProperties) {
        Claims claims = getClaims(userTokenConfigProperties);
        // For a non-String object isEmpty is true only for null, so this catches the no-request
        // case from getClaims.
        if (StringUtils.isEmpty(claims)) {
            return null;
        }
        TokenUserInfo userInfo = new TokenUserInfo();
        userInfo.setChannelCode(toStr(claims.get("channelCode")));
        userInfo.setEmail(toStr(claims.get("email")));
        userInfo.setRealname(toStr(claims.get("realname")));
        userInfo.setRoleId(toStr(claims.get("roleId")));
        userInfo.setRoleName(toStr(claims.get("roleName")));
        userInfo.setSource(toStr(claims.get("source")));
        userInfo.setUserId(toStr(claims.get("userId")));
        userInfo.setUsername(toStr(claims.get("username")));
        userInfo.setUsertype(toStr(claims.get("usertype")));
        userInfo.setPerms(toStr(claims.get("perms")));
        //秒的时间戳
        userInfo.setExpired(toStr(claims.get("exp")));
        return userInfo;
    }

    private String toStr(Object o) {
        return toStrS(o, null);
    }

    public static String toStrS(final Object str, final String defaultValue) {
        // Both null and the literal text null map to the default; anything else goes through
        // String.valueOf, so a numeric claim 1000 becomes the text 1000.
        return ((null == str) || str.equals("null")) ? defaultValue : String.valueOf(str);
    }

    private Claims getClaims(UserTokenConfigProperties userTokenConfigProperties) throws ClaimJwtException {
        RequestAttributes requestAttributes = RequestContextHolder.getRequestAttributes();
        // 从header中获取token
        HttpServletRequest request = requestAttributes == null ? null : ((ServletRequestAttributes) requestAttributes)
                .getRequest();
        if (request == null) {
            return null;
        }
        String auth = request.getHeader("Authorization");
        // A header that is present but isn't a Bearer value yields no token, skips the parameter
        // fallback and ends in the exception below.
        if (!StringUtils.isEmpty(auth)) {
            String token = getToken(auth);
            if (!StringUtils.isEmpty(token)) {
                return parseJWT(token, userTokenConfigProperties);
            }
        } else {
            // The parameter value is parsed as-is, with no Bearer prefix removed.
            String token = request.getParameter("Authorization");
            if (!StringUtils.isEmpty(token)) {
                return parseJWT(token, userTokenConfigProperties);
            }
        }

        throw new ToolsException("-1", "Authorization信息缺失");

    }

    public static Integer AUTH_LENGTH = 7;

    public static String getToken(String auth) {


        // Needs a case-insensitive six-letter bearer prefix and at least two more characters, then
        // drops the first seven: Bearer abc gives abc, while Bearer followed by only a space gives
        // null.
        if ((auth != null) && (auth.length() > AUTH_LENGTH)) {
            if (auth.substring(0, 6).toLowerCase().compareTo("bearer") == 0) {

                return auth.substring(AUTH_LENGTH);
            }
        }

        return null;
    }

    private Claims parseJWT(String jsonWebToken, UserTokenConfigProperties userTokenConfigProperties) {

        // 配置的密钥为 RSA 公钥模数，指数固定为 AQAB
        byte[] modulusBytes = Base64.getUrlDecoder().decode(userTokenConfigProperties.getSecretKey());
        byte[] exponentBytes = Base64.getUrlDecoder().decode("AQAB");
        // Signum 1 reads the bytes as an unsigned big-endian magnitude, so a high first bit
        // doesn't make the value negative.
        BigInteger modulusInt = new BigInteger(1, modulusBytes);
        BigInteger exponentInt = new BigInteger(1, exponentBytes);
        RSAPublicKey pubKey;
        try {
            RSAPublicKeySpec pubKeySpecification = new RSAPublicKeySpec(modulusInt, exponentInt);
            KeyFactory keyFac = KeyFactory.getInstance("RSA");
            pubKey = (RSAPublicKey) keyFac.generatePublic(pubKeySpecification);
        } catch (Exception e) {
            // Key-building failures surface as an unchecked IllegalArgumentException.
            throw new IllegalArgumentException(e);

        }
        JwtParser jwtParser = Jwts.parser().setSigningKey(pubKey);
        // Verifies the signature with a key rebuilt on each call and returns the body; jjwt throws
        // on a bad signature, a malformed token or an expired exp claim, and those exceptions
        // propagate out of getUser.
        return jwtParser.parseClaimsJws(jsonWebToken).getBody();
    }

}
