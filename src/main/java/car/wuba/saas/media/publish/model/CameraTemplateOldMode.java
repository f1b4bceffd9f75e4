package car.wuba.saas.media.publish.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The car camera's older, shorter set of picture positions; the last two are no template slots.
 */
public enum CameraTemplateOldMode {
    ZUOQIAN_45("左前45°"),
    CHETOU("正前"),
    CEMIAN("侧面"),
    ZHENGHOU("正后"),
    ZHONGKONGQUANJING("中控全景"),
    QIANPAIZUOYI("前排座椅"),
    FADONGJI("发动机"),
    QITA("其他"),
    VIDEO("视频");

    /** Each position by its mark. */
    public static final Map<String, CameraTemplateOldMode> modelMap = new HashMap<>();

    static {
        for (CameraTemplateOldMode mode : values()) {
            modelMap.put(mode.value, mode);
        }
    }

    public final String value;
    public final int index;

    CameraTemplateOldMode(String value) {
        this.value = value;
        this.index = ordinal();
    }
}
