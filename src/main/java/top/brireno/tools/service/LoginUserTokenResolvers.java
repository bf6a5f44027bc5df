/*
 * Supplies values for controller parameters marked @UserAuthToken from the TokenUserInfo that
 * UserAuthTokenFilter stored in the X-User request attribute. It yields the whole user object when
 * info is set and the user id as a string otherwise.
 */
package top.brireno.tools.service;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

import top.brireno.tools.annotation.UserAuthToken;
import top.brireno.tools.exception.ToolsException;
import top.brireno.tools.model.TokenUserInfo;

public class LoginUserTokenResolvers implements HandlerMethodArgumentResolver {

    @Override
    public boolean supportsParameter(MethodParameter methodParameter) {
        //校验是否有 @UserAuthToken 注解
        return methodParameter.hasParameterAnnotation(UserAuthToken.class);
    }

    @Override
    public Object resolveArgument(MethodParameter methodParameter, ModelAndViewContainer modelAndViewContainer, NativeWebRequest nativeWebRequest, WebDataBinderFactory webDataBinderFactory) {
        UserAuthToken annotation = methodParameter.getParameterAnnotation(UserAuthToken.class);
        // Request scope is used because the filter set the value with request.setAttribute.
        TokenUserInfo tokenUserInfo = (TokenUserInfo) nativeWebRequest.getAttribute("X-User", NativeWebRequest.SCOPE_REQUEST);

        //注解存在Required
        if (annotation.required() && null == tokenUserInfo) {
            throw new ToolsException("F03020114", "用户token已过期，请重新登录");
        }
        //required 为 false 时也需要用户信息
        if (null == tokenUserInfo) {
            // Reached when required is false, so a missing user throws whichever way required is
            // set.
            throw new ToolsException("F03020114", "用户token已过期，请重新登录");
        }
        // 有info 接收用户信息
        if (annotation.info()) {

            if (null == tokenUserInfo) {
                throw new ToolsException("F03020114", "用户token已过期，请重新登录");
            }

            return tokenUserInfo;
        }

        // String concatenation turns a null userId into the text null, so a token without a userId
        // claim still yields a non-null argument.
        return tokenUserInfo.getUserId() + "";
    }
}
