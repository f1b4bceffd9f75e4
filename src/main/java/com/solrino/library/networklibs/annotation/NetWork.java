/*
 * Method annotation kept at runtime so it can be read by reflection; netType picks a NetType and
 * defaults to NetType.AUTO.
 */
package com.solrino.library.networklibs.annotation;

import com.solrino.library.networklibs.NetType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * RuntimeRetention
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface NetWork {
    NetType netType() default NetType.AUTO;
}
