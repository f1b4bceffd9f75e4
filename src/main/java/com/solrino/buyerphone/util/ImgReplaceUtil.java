package com.solrino.buyerphone.util;

/**
 * The list's size of a car picture. The picture servers here keep one size per picture, so the address is the
 * picture's own.
 */
public class ImgReplaceUtil {

    public static String middleImg(String url) {
        return url;
    }
}
