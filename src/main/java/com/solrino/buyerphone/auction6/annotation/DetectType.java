package com.solrino.buyerphone.auction6.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 检测项类型：标在 int 上，值为车况检测分类的序号（-1 为未指定）
 */
@Retention(RetentionPolicy.SOURCE)
public @interface DetectType {
}
