package air.com.wuba.cardealertong.business.utils;

import air.com.wuba.cardealertong.business.model.vo.KeyValueVO;

import java.util.List;

/**
 * Look-ups in the booked refresh's option lists (k the value sent, v the text shown).
 */
public class ArrayUtils {

    /** the text (v) of the option whose value (k) is the given one; "" when none is */
    public static String getKeyByValue(List<KeyValueVO> list, String value) {
        if (list != null && value != null) {
            for (KeyValueVO vo : list) {
                if (value.equals(vo.k)) {
                    return vo.v;
                }
            }
        }
        return "";
    }
}
