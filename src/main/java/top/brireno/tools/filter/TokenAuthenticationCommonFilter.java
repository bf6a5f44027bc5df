/*
 * Reads a user profile passed as JSON in the F-User request header and stores it as a Map in the
 * shared UserContextHolder before the rest of the chain runs. It is ordered at -1000, so it runs
 * ahead of filters with higher order values.
 */
package top.brireno.tools.filter;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.Map;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

@Component
@Order(-1000)
public class TokenAuthenticationCommonFilter extends OncePerRequestFilter {
    protected void doFilterInternal(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, FilterChain filterChain)
            throws ServletException, IOException {
        String userstr = httpServletRequest.getHeader("F-User");

        if (userstr != null) {
            // Text that isn't valid JSON makes this parse throw, so the chain is never called.
            Map profile = JSON.parseObject(userstr, Map.class);
            UserContextHolder.getInstance().setContext(profile);
        } else {
            UserContextHolder.getInstance().setContext(null);
        }
        //必须继续调用过滤链，否则后续过滤器不会执行

        filterChain.doFilter(httpServletRequest, httpServletResponse);
    }
}
