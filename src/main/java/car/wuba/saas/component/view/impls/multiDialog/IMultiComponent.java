package car.wuba.saas.component.view.impls.multiDialog;

import android.text.SpannableString;

import car.wuba.saas.ui.dialogs.AlertBaseDialog;

/**
 * 按钮数量可变的dialog的多组件适配
 *
 */
public interface IMultiComponent {

    /**
     * 标题名称
     */
    String getTitleText();

    /**
     * 标题颜色
     */
    int getTitleColor();

    /**
     * 内容颜色
     */
    int getContentColor();

    /**
     * 内容文本
     */
    SpannableString getContentText();

    /**
     * 第一个按钮展示文本
     */
    String getFirstBtnText();

    /**
     * 第一个按钮展示颜色
     */
    int getFirstBtnTextColor();

    /**
     * 第二个按钮展示文案
     */
    String getSecondBtnText();

    /**
     * 第二个按钮展示颜色
     */
    int getSecondBtnTextColor();

    /**
     * 第三个按钮的文案
     */
    String getThirdBtnText();

    /**
     * 第三个按钮的颜色
     */
    int getThirdBtnTextColor();

    /**
     * 监听点击事件
     */
    AlertBaseDialog.OnDialogClickListener getDialogBtnClickListener();
}
