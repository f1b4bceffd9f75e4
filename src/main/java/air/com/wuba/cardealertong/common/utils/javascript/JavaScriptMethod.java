package air.com.wuba.cardealertong.common.utils.javascript;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法注解标签
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface JavaScriptMethod {
	/**
	 * 指定本方法注解所标记的是某一具体JavaScript命令实现方法
	 */
	public String jsCmd();
}
