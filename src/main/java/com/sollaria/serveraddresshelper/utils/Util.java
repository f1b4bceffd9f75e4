package com.sollaria.serveraddresshelper.utils;

public class Util {
    public static boolean isStrNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
