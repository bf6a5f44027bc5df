/*
 * Wildcard suffix and its empty replacement, both plain string constants.
 */
package top.brireno.tools.constants;

public class TokenConstants {
    /**
     * 跳过地址配置中的通配后缀，替换后按前缀匹配
     */
    public static final String TARGET = "/**";

    public static final String REPLACEMENT = "";
}
