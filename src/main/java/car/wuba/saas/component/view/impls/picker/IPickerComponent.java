package car.wuba.saas.component.view.impls.picker;

import com.android.hybrid.protocol.OptionItem;
import car.wuba.saas.ui.dialogs.parts.PickerDialog;

/**
 * Supplies the title, button, options and listener for a picker dialog; selections are reported as
 * OptionItem values from getPickerOptions.
 */
public interface IPickerComponent {

    /**
     * 展示的标题数据
     * @return 标题文本
     */
    String getTitleText();

    /**
     * 展示的标题的颜色
     * @return int 颜色代码
     */
    int getTitleTextColor();

    /**
     * 展示的Button的文本
     * @return 文本
     */
    String getButtonText();

    /**
     * Button的文本颜色
     * @return int 颜色代码
     */
    int getButtonTextColor();

    /**
     * 弹窗数据类型的点击事件的回调
     *  @return OnPickerSelectedListener
     */
    PickerDialog.OnPickerSelectedListener<OptionItem> getPickerSelectedListener();

    /**
     * 返回的数据类型
     *
     * @return OptionItem[]
     */
    OptionItem[] getPickerOptions();

    /**
     * Returns a string value with no documented meaning; callers read it as it stands.
     */
    String getClick();

    /**
     * 弹窗的展示类型
     */
    int getViewType();
}
