package car.wuba.saas.media.imagepicker.data;

import car.wuba.saas.media.imagepicker.bean.ImageItem;

import java.util.List;

/**
 * <pre>
 * desc   : 已选择列表相关操作功能接口
 */
public interface IReloadExecutor {
    /**
     * Rebuilds the picker so that the given items are the selected list.
     */
    void reloadPickerWithList(List<ImageItem> imageItems);
}
