package car.wuba.saas.media.imagepicker.data;

import car.wuba.saas.media.imagepicker.bean.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <pre>
 * desc   : 选择完成的监听器 其中ResultList是选中的图片集合
 */
public interface OnImagePickCompleteListener extends Serializable {
    /**
     * Extends Serializable so the listener can travel in an Intent or Bundle; every implementation
     * must be serializable too.
     */
    void onImagePickComplete(ArrayList<ImageItem> ResultList);
}
