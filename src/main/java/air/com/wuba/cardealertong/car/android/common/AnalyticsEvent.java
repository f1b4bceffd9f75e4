package air.com.wuba.cardealertong.car.android.common;

import java.util.HashMap;
import java.util.Map;

/** Parameter values of the home page's tracking events. */
public class AnalyticsEvent {

    /**
     * Where a tap came from, reported under the key MAP_KEY. toHashMap builds a fresh map on every
     * call, so callers may add entries to it.
     */
    public enum ENTRANCE {
        HOME_BANNER("首页banner"),
        ONLINE_SOURCE("首页在线车源"),
        HOME_TOP_ONLINE_CAR_SOURCE("首页顶部在线车源"),
        HOME_TOP_MISSED_CALL("首页顶部未接电话"),
        HOME_TOP_SEARCH("首页顶部搜索"),
        HOME_AUCTION_SESSION("首页拍卖场次"),
        HOME_AUCTION_PERSON_CAR_SOURCE("首页拍卖个人车源");

        public static final String MAP_KEY = "entrance";

        private final String value;

        ENTRANCE(String value) {
            this.value = value;
        }

        public Map<String, String> toHashMap() {
            Map<String, String> map = new HashMap<>();
            map.put(MAP_KEY, value);
            return map;
        }
    }
}
