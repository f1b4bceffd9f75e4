package car.wuba.saas.media.imagepicker.bean;

/**
 * <pre>
 * desc   : 选择模式
 */
public interface SelectMode {
    //选择图片模式：单选
    int MODE_SINGLE = 0;

    //选择图片模式：多选
    int MODE_MULTI = 1;

    /**
     * Value 2 is not used; single, multi and crop are matched by these exact ints.
     */
    int MODE_CROP = 3;
}
