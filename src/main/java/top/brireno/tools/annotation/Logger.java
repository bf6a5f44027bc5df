/*
 * Runtime-retained method annotation that describes an operation for logging: free-text detail, a
 * numeric level, and an operation type and unit, which default to empty, 0 and UNKNOWN.
 */
package top.brireno.tools.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import top.brireno.tools.model.OperateType;
import top.brireno.tools.model.OperateUnit;

/**
 * 操作日志注解
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Logger {
    String detail() default "";

    int level() default 0;

    OperateType operateType() default OperateType.UNKNOWN;

    OperateUnit operateUnit() default OperateUnit.UNKNOWN;
}
