package car.wuba.saas.crm.constant;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The codes of the buy requirement's choices by the label shown for them, one dictionary a field (the names in
 * CRMConstants); the mileage, gearbox and emission labels are the ones the customer detail shows.
 */
public class CRMDictionary {

    public static class CRMConstants {
        public static final String COLOR = "color";
        public static final String RUN_DISTANCE = "rundistance";
        public static final String GEARBOX = "gearbox";
        public static final String EMISSION = "paifang";
        /** a customer's source, label by code */
        public static final Map<String, String> sourceMap = car.wuba.saas.crm.config.constant.CRMConstants.SOURCE_MAP;
    }

    private static final Map<String, Map<String, String>> DICTIONARIES = new HashMap<>();

    static {
        Map<String, String> colors = new LinkedHashMap<>();
        String[] colorNames = {"不限", "黑色", "白色", "灰色", "银色", "红色", "蓝色", "黄色",
                "棕色", "绿色", "橙色", "紫色", "香槟", "金色", "粉红", "其他"};
        for (int i = 0; i < colorNames.length; i++) {
            colors.put(String.valueOf(i), colorNames[i]);
        }
        DICTIONARIES.put(CRMConstants.COLOR, colors);
        DICTIONARIES.put(CRMConstants.RUN_DISTANCE, sorted(car.wuba.saas.crm.config.constant.CRMConstants.MILEAGE_MAP));
        DICTIONARIES.put(CRMConstants.GEARBOX, sorted(car.wuba.saas.crm.config.constant.CRMConstants.GEARBOX_MAP));
        DICTIONARIES.put(CRMConstants.EMISSION, sorted(car.wuba.saas.crm.config.constant.CRMConstants.EMISSION_MAP));
    }

    private static Map<String, String> sorted(Map<String, String> labels) {
        Map<String, String> byCode = new LinkedHashMap<>();
        for (int code = 0; labels.containsKey(String.valueOf(code)); code++) {
            byCode.put(String.valueOf(code), labels.get(String.valueOf(code)));
        }
        return byCode;
    }

    /** the labels of a field's choices, in the order of their codes */
    public static String[] labels(String field) {
        return DICTIONARIES.get(field).values().toArray(new String[0]);
    }

    public static String label(String code, String field) {
        String label = DICTIONARIES.get(field).get(code);
        return label == null ? "" : label;
    }

    /** the code of a label, "" for a label the field does not have */
    public static String code(String label, String field) {
        for (Map.Entry<String, String> entry : DICTIONARIES.get(field).entrySet()) {
            if (entry.getValue().equals(label)) {
                return entry.getKey();
            }
        }
        return "";
    }
}
