package car.wuba.saas.media.imagepicker.bean;

import java.io.Serializable;

/**
 * <pre>
 * desc   : 选择器中的一张图片或一段视频（拍摄或选择的结果）
 */
public class ImageItem implements Serializable {
}
