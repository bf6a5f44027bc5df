/*
 * Contract for turning the current request's token into a TokenUserInfo according to the given
 * token settings.
 */
package top.brireno.tools.service;

import javax.servlet.ServletException;

import top.brireno.tools.model.TokenUserInfo;
import top.brireno.tools.model.UserTokenConfigProperties;

public interface JwtTokenParserService {
    TokenUserInfo getUser(UserTokenConfigProperties userTokenConfigProperties) throws ServletException;
}
