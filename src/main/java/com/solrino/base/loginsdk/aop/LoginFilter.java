/*
 * Runtime-retained method annotation holding one int, so it can be read reflectively while
 * running.
 */
package com.solrino.base.loginsdk.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LoginFilter {
   /**
    * Defaults to 0 when omitted.
    */
   int loginDefine() default 0;
}
