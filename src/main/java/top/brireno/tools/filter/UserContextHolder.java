/*
 * Singleton giving each thread its own Map, reached only through getInstance.
 */
package top.brireno.tools.filter;

import java.util.Map;

/**
 * 当前线程中 F-User 请求头的用户信息
 */
public class UserContextHolder {

    private static final UserContextHolder INSTANCE = new UserContextHolder();

    private final ThreadLocal<Map> context = new ThreadLocal<>();

    private UserContextHolder() {
    }

    public static UserContextHolder getInstance() {
        return INSTANCE;
    }

    public void setContext(Map profile) {
        // A null profile removes the thread's entry instead of storing null, so a reused thread
        // keeps no old map.
        if (profile == null) {
            context.remove();
        } else {
            context.set(profile);
        }
    }

    public Map getContext() {
        return context.get();
    }
}
