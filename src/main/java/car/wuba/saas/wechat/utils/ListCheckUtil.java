package car.wuba.saas.wechat.utils;

import java.util.Collection;

/**
 * Null-safe checks on lists.
 */
public class ListCheckUtil {

    /**
     * True when the collection holds at least one element; a null collection counts as empty.
     */
    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }
}
