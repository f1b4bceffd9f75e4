/*
 * Holds one private package name, with no accessors.
 */
package com.yx.common.bean;

/**
 * 信息
 */
public class AppBean {
	private String packName;
}
