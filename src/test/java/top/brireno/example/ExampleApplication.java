/*
 * Example application exposing one endpoint per library feature: userId and full-info binding, the
 * permission annotation, the F-User map and a direct parser call. ToolsException raised while
 * handling becomes a JSON ToolsResponse.
 */
package top.brireno.example;

import java.util.Map;

import javax.servlet.ServletException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

import top.brireno.tools.annotation.UserAuthToken;
import top.brireno.tools.annotation.UserPermissions;
import top.brireno.tools.exception.ToolsException;
import top.brireno.tools.exception.ToolsResponse;
import top.brireno.tools.filter.UserContextHolder;
import top.brireno.tools.model.TokenUserInfo;
import top.brireno.tools.model.UserTokenConfigProperties;
import top.brireno.tools.service.JwtTokenParserService;
import top.brireno.tools.utils.JwtTokenUtil;

/**
 * 示例应用：只把本库加入 classpath，由自动配置接入
 */
@SpringBootApplication
@RestController
public class ExampleApplication {

    @Autowired
    private JwtTokenParserService jwtTokenParserService;
    @Autowired
    private UserTokenConfigProperties userTokenConfigProperties;

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    /**
     * A token whose userId claim is 42 makes this return 42.
     */
    @GetMapping("/user")
    public String user(@UserAuthToken String userId) {
        return userId;
    }

    /**
     * info = true binds the whole TokenUserInfo instead of just the userId.
     */
    @GetMapping("/info")
    public TokenUserInfo info(@UserAuthToken(info = true) TokenUserInfo tokenUserInfo) {
        return tokenUserInfo;
    }

    @UserPermissions
    @GetMapping("/perms")
    public String perms() {
        // Reads the per-thread info left by the token check; with a valid token it returns
        // user:read.
        return JwtTokenUtil.getTokenInfo().getPerms();
    }

    @GetMapping("/public/profile")
    public Map profile() {
        // The tests reach this without a token; an absent F-User header gives an empty body.
        return UserContextHolder.getInstance().getContext();
    }

    @GetMapping("/public/token")
    public TokenUserInfo token() throws ServletException {
        return jwtTokenParserService.getUser(userTokenConfigProperties);
    }

    /**
     * Missing-header errors escape perform in the tests instead of arriving here.
     */
    @ExceptionHandler(ToolsException.class)
    public ToolsResponse handle(ToolsException e) {
        return new ToolsResponse(e.getErrorId(), e.getErrorMessgee());
    }
}
