/*
 * Runtime, inherited class annotation that gives a host type a container id.
 */
package com.dortefen.rn.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface WubaRNVector {

    // Defaults to 0 when a class leaves it unset.
    int containerId() default 0;
}
