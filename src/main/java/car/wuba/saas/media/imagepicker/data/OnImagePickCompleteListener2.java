package car.wuba.saas.media.imagepicker.data;

import car.wuba.saas.media.imagepicker.bean.PickerError;

/**
 * <pre>
 * desc   : 多数失败的回调接口
 */
public interface OnImagePickCompleteListener2 extends OnImagePickCompleteListener {

    /**
     * 选择失败的回调
     *
     * @param pickerError PickerError 枚举失败原因
     */
    void onPickFailed(PickerError pickerError);

}
