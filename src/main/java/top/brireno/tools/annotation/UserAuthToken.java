/*
 * Marks a controller parameter for LoginUserTokenResolvers to fill from the request's token user;
 * info picks the whole user object over the id string.
 */
package top.brireno.tools.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface UserAuthToken {
    boolean required() default true;

    //解析的时候返回用户的信息
    boolean info() default false;
}
