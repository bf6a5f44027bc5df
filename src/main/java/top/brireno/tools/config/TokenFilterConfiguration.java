/*
 * Registers the JWT user filter with the servlet container, building it from the bound token
 * properties and the injected parser service. The filter is mapped to every path, and the filter
 * itself decides which paths skip validation, using the configured skip URLs.
 */
package top.brireno.tools.config;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import top.brireno.tools.filter.UserAuthTokenFilter;
import top.brireno.tools.model.UserTokenConfigProperties;
import top.brireno.tools.service.JwtTokenParserService;

@Configuration
@EnableConfigurationProperties({UserTokenConfigProperties.class})
public class TokenFilterConfiguration {
    @Autowired
    private JwtTokenParserService jwtTokenParserService;
    @Autowired
    private UserTokenConfigProperties userTokenConfigProperties;


    //跳过校验的地址通过userTokenConfigProperties.skipUrls配置
    @Bean
    public FilterRegistrationBean userAuthTokenRegisterFilter() {
        FilterRegistrationBean filterRegistrationBean = new FilterRegistrationBean();
        UserAuthTokenFilter authTokenFilter = new UserAuthTokenFilter(userTokenConfigProperties, jwtTokenParserService);
        filterRegistrationBean.setFilter(authTokenFilter);
        List<String> urlPatterns = getUrlPatterns();
        filterRegistrationBean.setUrlPatterns(urlPatterns);
        // A lower order value runs earlier among registered filters, so a filter ordered -1000
        // runs before this one.
        filterRegistrationBean.setOrder(1);
        filterRegistrationBean.setName("Future-user-token-resolver-filter");
        return filterRegistrationBean;
    }

    // Returns one catch-all pattern, so the container hands every request to the filter.
    private List<String> getUrlPatterns() {
        List<String> list = new ArrayList<>();
        list.add("/*");
        return list;
    }
}
