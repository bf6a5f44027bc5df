/*
 * Spring MVC interceptor that lets handler methods annotated with @UserPermissions run only when
 * the token filter has stored a user under X-User.
 */
package top.brireno.tools.interceptor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

import top.brireno.tools.annotation.UserPermissions;
import top.brireno.tools.model.TokenUserInfo;

public class AuthorizationInterceptor extends HandlerInterceptorAdapter {


    private static final Logger log = LoggerFactory.getLogger(AuthorizationInterceptor.class);

    public static final String USER_KEY = "USER_ID";

    public static final String USER_INFO = "USER_INFO";

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        // Non-controller handlers, such as resource handlers, pass straight through.
        if (handler instanceof HandlerMethod) {
            HandlerMethod handlerMethod = (HandlerMethod) handler;
            UserPermissions userPermissions = handlerMethod.getMethodAnnotation(UserPermissions.class);
            //方法上要求校验权限时，必须存在已解析的用户信息
            if (userPermissions != null && userPermissions.validate() == true) {
                TokenUserInfo tokenUserInfo = (TokenUserInfo) request.getAttribute("X-User");

                if (null == tokenUserInfo) {
                    // Returning false halts dispatch without writing a response body here, so the
                    // client sees whatever status the response already has.
                    return false;
                }

                // Once a user exists the request proceeds; its perms string is only logged at this
                // point.
                log.info("权限功能开发中...{}", tokenUserInfo.getPerms());
                return true;
            }
            return true;
        }
        return true;
    }
}
