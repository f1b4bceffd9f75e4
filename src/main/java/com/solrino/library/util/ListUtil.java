package com.solrino.library.util;

import java.util.List;

public class ListUtil {
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }
}
