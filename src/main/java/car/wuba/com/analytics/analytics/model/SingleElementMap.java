/*
 * Keeps a single key and value and, on each toMap call, builds a new one-entry HashMap holding
 * them.
 */
package car.wuba.com.analytics.analytics.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 解决问题：优化，只存储一个元素的map
 */

public class SingleElementMap<Key, Value> {

    private Key key;
    private Value value;

    public SingleElementMap(Key key, Value value) {
        this.key = key;
        this.value = value;
    }

    public Map<Key, Value> toMap() {
        Map<Key, Value> map = new HashMap<>(1);
        map.put(key, value);
        return map;
    }

}
