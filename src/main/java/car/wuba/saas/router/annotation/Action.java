package car.wuba.saas.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * 根据路由配置的Action，进行页面跳转的请求处理方法标注
 * <p>
 * 该标记用于{@link Service}所标记的Service类中，根据Service定义的Key，进行固定Action的页面打开
 *
 * {@link car.wuba.saas.router.bean.RouterRequest}
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Action {
    /**
     * 根据所定义的service类中的key，进行固定Action的页面打开
     */
    String key() default "";
}
