package car.wuba.saas.media.publish.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The car camera's picture positions; value is the position's mark, index its order in the row.
 */
public enum CameraTemplateNewMode {
    ZUOQIAN_45("左前45°"),
    CHETOU("正前"),
    YOUQIAN_45("右前45°"),
    CEMIAN("侧面"),
    ZHENGHOU("正后"),
    LUNTAI("轮胎"),
    QIANPAIZUOYI("前排座椅"),
    HOUPAIZUOYI("后排座椅"),
    ZHONGKONGQUANJING("中控全景"),
    BIANSUGAN("变速杆"),
    YIBIAOPAN("仪表盘"),
    HOUBEIXIANG("后备箱"),
    FADONGJI("发动机"),
    DINGBU("顶部/天窗"),
    QITA("其他");

    /** Each template position by its mark ("其他" included). */
    public static final Map<String, CameraTemplateNewMode> modelMap = new HashMap<>();

    static {
        for (CameraTemplateNewMode mode : values()) {
            modelMap.put(mode.value, mode);
        }
    }

    public final String value;
    public final int index;

    CameraTemplateNewMode(String value) {
        this.value = value;
        this.index = ordinal();
    }
}
