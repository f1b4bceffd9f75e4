package car.wuba.saas.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describe:
 * 标注需要提供服务的Business类注解Provider。
 * 该标记应用的标记应用于类型的定义
 *
 * {@link car.wuba.saas.router.bean.RouterRequest}
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Provider {
    /**
     * 配置Provider的key作为注册所需的key
     */
    String key();
}
