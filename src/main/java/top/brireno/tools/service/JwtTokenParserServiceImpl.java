package top.brireno.tools.service;

import io.jsonwebtoken.ClaimJwtException;
import io.jsonwebtoken.Claims;
import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.Jws;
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
        if (StringUtils.isEmpty(claims)) {
            return null;
        }
        String ChannelCode = toStr(claims.get("channelCode"));
        String Email = toStr(claims.get("email"));
        String Realname = toStr(claims.get("realname"));
        String RoleId = toStr(claims.get("roleId"));
        String RoleName = toStr(claims.get("roleName"));
        String Source = toStr(claims.get("source"));
        String UserId = toStr(claims.get("userId"));
        String UserName = toStr(claims.get("username"));
        String UserType = toStr(claims.get("usertype"));
        String perms = toStr(claims.get("perms"));
        //秒的时间戳
        String expired = toStr(claims.get("exp"));
        TokenUserInfo userInfo = new TokenUserInfo();
        userInfo.setChannelCode(ChannelCode);
        userInfo.setEmail(Email);
        userInfo.setRealname(Realname);
        userInfo.setRoleId(RoleId);
        userInfo.setRoleName(RoleName);
        userInfo.setSource(Source);
        userInfo.setUserId(UserId);
        userInfo.setUsername(UserName);
        userInfo.setUsertype(UserType);
        userInfo.setPerms(perms);
        userInfo.setExpired(expired);
        return userInfo;
    }

    private String toStr(Object o) {
        return toStrS(o, null);
    }

    public static String toStrS(final Object str, final String defaultValue) {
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
        if (!StringUtils.isEmpty(auth)) {
            String token = getToken(auth);
            if (!StringUtils.isEmpty(token)) {
                return parseJWT(token, userTokenConfigProperties);
            }
        } else {
            String token = request.getParameter("Authorization");
            if (!StringUtils.isEmpty(token)) {
                return parseJWT(token, userTokenConfigProperties);
            }
        }

        throw new ToolsException("-1", "Authorization信息缺失");

    }

    public static Integer AUTH_LENGTH = 7;

    public static String getToken(String auth) {


        if ((auth != null) && (auth.length() > AUTH_LENGTH)) {
            String HeadStr = auth.substring(0, 6).toLowerCase();
            if (HeadStr.compareTo("bearer") == 0) {

                auth = auth.substring(7);
                return auth;
            }
        }

        return null;
    }

    private Claims parseJWT(String jsonWebToken, UserTokenConfigProperties userTokenConfigProperties) {

        // 配置的密钥为 RSA 公钥模数，指数固定为 AQAB
        byte[] modulusBytes = Base64.getUrlDecoder().decode(userTokenConfigProperties.getSecretKey());
        byte[] exponentBytes = Base64.getUrlDecoder().decode("AQAB");
        BigInteger modulusInt = new BigInteger(1, modulusBytes);
        BigInteger exponentInt = new BigInteger(1, exponentBytes);
        RSAPublicKey pubKey;
        try {
            RSAPublicKeySpec pubKeySpecification = new RSAPublicKeySpec(modulusInt, exponentInt);
            KeyFactory keyFac = KeyFactory.getInstance("RSA");
            pubKey = (RSAPublicKey) keyFac.generatePublic(pubKeySpecification);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);

        }
        JwtParser jwtParser = Jwts.parser().setSigningKey(pubKey);
        Jws<Claims> claimsJws;
        try {
            claimsJws = jwtParser.parseClaimsJws(jsonWebToken);
        } catch (ExpiredJwtException e) {
            throw e;
        }
        return claimsJws.getBody();
    }

}
