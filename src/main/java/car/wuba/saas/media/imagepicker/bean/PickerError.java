package car.wuba.saas.media.imagepicker.bean;

/**
 * <pre>
 * desc   : 选择失败的原因
 */
public enum PickerError {
}
