/*
 * Runtime-readable class annotation carrying a protocol method key and an optional request code,
 * which is -1 when omitted.
 */
package car.wuba.saas.middleware.annomation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE}) // 表示该注释可以运用在类上
@Retention(RetentionPolicy.RUNTIME) // 表示保留该注释，运行时可读取
public @interface Action {
    String key(); // 对应协议中的method
    int requestCode() default -1;
}
