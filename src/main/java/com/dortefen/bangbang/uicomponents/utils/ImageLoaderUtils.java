/*
 * Declares an empty utility class with no fields or methods.
 */
package com.dortefen.bangbang.uicomponents.utils;

public class ImageLoaderUtils {
}
