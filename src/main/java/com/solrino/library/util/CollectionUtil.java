package com.solrino.library.util;

import java.util.Collection;

public class CollectionUtil {
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /** Same elements, order aside; two empty (or null) collections are equal. */
    public static boolean isEqual(Collection<?> a, Collection<?> b) {
        if (isEmpty(a) || isEmpty(b)) {
            return isEmpty(a) && isEmpty(b);
        }
        return a.size() == b.size() && a.containsAll(b) && b.containsAll(a);
    }
}
