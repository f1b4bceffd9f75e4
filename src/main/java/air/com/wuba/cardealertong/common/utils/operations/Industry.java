/*
 * Holds one industry's advertisements in a string-keyed map; AdvertisementsType pairs type
 * constants with their string codes.
 */
package air.com.wuba.cardealertong.common.utils.operations;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 运营数据内部行业类
 */
public class Industry implements Serializable {

    /**
     * 广告类型
     */
    public static enum AdvertisementsType {
        AD_1("1"),
        AD_2("2"),
        AD_3("3"),
        AD_4("4"),
        AD_7("7");


        private String nCode;

        /**
         * The code is fixed per constant; for example, AD_7 returns "7" from getValue.
         */
        private AdvertisementsType(String _nCode) {
            this.nCode = _nCode;
        }

        /**
         * 返回类型对应的编码
         */
        public String getValue() {
            return nCode;
        }


    }

    /**
     * 广告数据 key
     */
    private Map<String,Advertisement> advertisements= new HashMap<>();


    /**
     * Putting an existing key replaces its advertisement; getAdvertisement returns null for an
     * unknown key.
     */
    public void addAdvertisement(String key,Advertisement advertisement) {
        advertisements.put(key,advertisement);
    }

    public Advertisement getAdvertisement(String key) {
        return advertisements.get(key);
    }
}
