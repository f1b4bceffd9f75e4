/*
 * Top-level container mapping string keys to Industry objects; adding a duplicate key replaces it,
 * and an unknown key returns null.
 */
package air.com.wuba.cardealertong.common.utils.operations;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 运营数据顶级类
 */
public class OperationsInfo implements Serializable {

    /**
     * 运营数据内部行业类数据
     * key:行业标准码
     */
    private Map<String,Industry> industries = new HashMap<>();


    public void addIndustry(String key,Industry industry) {
        industries.put(key,industry);
    }

    public Industry getIndustry(String key) {
        return industries.get(key);
    }
}
