package car.wuba.saas.crm.config.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * The labels the customer detail shows for the codes its data carries (sex, intention, source, and the buy
 * requirement's mileage, gearbox and emission codes).
 */
public class CRMConstants {
    public static final Map<String, String> SEX_MAP = new HashMap<>();
    public static final Map<String, String> INTENTION_MAP = new HashMap<>();
    public static final Map<String, String> SOURCE_MAP = new HashMap<>();
    public static final Map<String, String> MILEAGE_MAP = new HashMap<>();
    public static final Map<String, String> GEARBOX_MAP = new HashMap<>();
    public static final Map<String, String> EMISSION_MAP = new HashMap<>();

    static {
        SEX_MAP.put("1", "先生");
        SEX_MAP.put("2", "女士");

        INTENTION_MAP.put("1", "无意向");
        INTENTION_MAP.put("2", "一般");
        INTENTION_MAP.put("3", "较强");
        INTENTION_MAP.put("4", "强烈");

        SOURCE_MAP.put("1", "来电");
        SOURCE_MAP.put("2", "58同城");
        SOURCE_MAP.put("3", "到店");
        SOURCE_MAP.put("4", "转介绍");
        SOURCE_MAP.put("5", "58微聊");

        MILEAGE_MAP.put("0", "不限");
        MILEAGE_MAP.put("1", "1万公里内");
        MILEAGE_MAP.put("2", "3万公里内");
        MILEAGE_MAP.put("3", "5万公里内");
        MILEAGE_MAP.put("4", "10万公里内");

        GEARBOX_MAP.put("0", "不限");
        GEARBOX_MAP.put("1", "手动");
        GEARBOX_MAP.put("2", "自动");

        EMISSION_MAP.put("0", "不限");
        EMISSION_MAP.put("1", "国四");
        EMISSION_MAP.put("2", "国五");
        EMISSION_MAP.put("3", "国六");
    }
}
