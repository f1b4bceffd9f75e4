package com.common.gmacs.utils;

import java.util.Arrays;

/** equals and hash that take nulls, for the parse classes. */
public class Objects {

    public static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
