package car.wuba.saas.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * 聚合路由的Service标注
 * 该标记应用的标记应用于类型的定义，标注在Service类型定义的类型之上
 *
 * {@link car.wuba.saas.router.bean.RouterRequest}
 * {@link Action}
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Service {
    /**
     * 在 {@link car.wuba.saas.router.provider.IProvider} 中声明的Service key
     */
    String key() default "undefined";
}
