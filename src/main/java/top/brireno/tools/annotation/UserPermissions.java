/*
 * Marks a handler method so that, when validate is true, AuthorizationInterceptor refuses it
 * unless the request carries a parsed token user.
 */
package top.brireno.tools.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 权限注解
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface UserPermissions {
    boolean validate() default true;
}
