/*
 * Annotation kept at runtime so it can be read by reflection. It applies only to types and carries
 * a path string that defaults to "undefined" when none is given.
 */
package car.wuba.saas.media.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface MediaService {
    String path() default "undefined";
}
