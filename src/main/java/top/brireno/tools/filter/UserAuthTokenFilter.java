/*
 * Servlet filter that requires a bearer JWT on each request it doesn't skip, parses it through
 * JwtTokenParserService, and publishes the resulting user both as the X-User request attribute and
 * through JwtTokenUtil. A request is skipped when its path matches a configured skip prefix or
 * when the feature is disabled in the properties.
 */
package top.brireno.tools.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import top.brireno.tools.constants.TokenConstants;
import top.brireno.tools.exception.ToolsException;
import top.brireno.tools.model.TokenUserInfo;
import top.brireno.tools.model.UserTokenConfigProperties;
import top.brireno.tools.service.JwtTokenParserService;
import top.brireno.tools.utils.JwtTokenUtil;

public class UserAuthTokenFilter implements Filter {

    private JwtTokenParserService jwtTokenParserService;
    private UserTokenConfigProperties userTokenConfigProperties;


    public UserAuthTokenFilter(UserTokenConfigProperties userTokenConfigProperties, JwtTokenParserService jwtTokenParserService) {
        this.jwtTokenParserService = jwtTokenParserService;
        this.userTokenConfigProperties = userTokenConfigProperties;
    }

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) servletRequest;
        if (isSkip(request.getRequestURI()) || !userTokenConfigProperties.isEnable()) {
            //The skip URL . It only supports prefix matching.
            filterChain.doFilter(servletRequest, servletResponse);
            return;
        }
        String header = request.getHeader("Authorization");
        // A missing or blank header stops the request here with an unchecked ToolsException
        // instead of passing it on.
        if (null == header || header.trim().length() <= 0) {
            throw new ToolsException("F03020115", "Authorization：该参数必须存在");
        }

        // The parser reads the Authorization header again from the current request context, not
        // from this local value.
        TokenUserInfo user = jwtTokenParserService.getUser(userTokenConfigProperties);

        request.setAttribute("X-User", user);
        JwtTokenUtil.setTokenInfo(user);
        filterChain.doFilter(servletRequest, servletResponse);
    }

    private boolean isSkip(String path) {
        // Each skip URL has TokenConstants.TARGET replaced by REPLACEMENT before the prefix test;
        // for example, a resulting entry /open matches /open/doc.
        return userTokenConfigProperties.getSkipUrls().stream().map(url -> url.replace(TokenConstants.TARGET, TokenConstants.REPLACEMENT)).anyMatch(path::startsWith);
    }

}
