/*
 * Plugs the token user into Spring MVC for servlet web applications that have DispatcherServlet.
 * An argument resolver fills @UserAuthToken parameters and an interceptor enforces
 * @UserPermissions, and both read the user the filter stored.
 */
package top.brireno.tools.config;

import java.util.List;

import javax.servlet.Servlet;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

import top.brireno.tools.interceptor.AuthorizationInterceptor;
import top.brireno.tools.service.LoginUserTokenResolvers;

@Configuration
@ConditionalOnClass({Servlet.class, DispatcherServlet.class})
@ConditionalOnWebApplication(type = ConditionalOnWebApplication.Type.SERVLET)
public class WebUserTokenConfiguration implements WebMvcConfigurer {


    @Override
    public void addArgumentResolvers(List<HandlerMethodArgumentResolver> argumentResolvers) {
        // Created with new rather than taken from the context, so it gets no dependency injection.
        argumentResolvers.add(new LoginUserTokenResolvers());
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // No path patterns are given, so it runs for every mapped handler.
        registry.addInterceptor(new AuthorizationInterceptor());
    }
}
