package car.wuba.saas.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注需要注册的类注解{@link RouterCollection}。
 * 该标记应用的标记应用于类型的定义之上，使用了该标注的类，必须为{@link IRouterMap}的子类
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterCollection {
}
