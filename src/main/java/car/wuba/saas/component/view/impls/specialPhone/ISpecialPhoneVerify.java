package car.wuba.saas.component.view.impls.specialPhone;

import car.wuba.saas.ui.dialogs.AlertBaseDialog;

/**
 * Special phone-verify dialog adapter: one listener handles the call button and the other handles
 * SMS verification, each with its own button color.
 */
public interface ISpecialPhoneVerify {

    /**
     * 显示的标题
     * @return 标题
     */
    String getTitle();

    /**
     * 标题的字体颜色
     * @return 颜色
     */
    int getTitleColor();

    /**
     * 真实的手机号码
     * @return 手机号码
     */
    String getPhone();

    /**
     * 拨打的监听
     * @return 监听
     */
    AlertBaseDialog.OnDialogClickListener getButtonClickListener();

    /**
     * 短信验证的监听
     * @return 监听
     */
    AlertBaseDialog.OnDialogClickListener getSendCodeClickListener();

    /**
     * 确定按钮的颜色
     * @return 确定按钮的颜色值
     */
    int getPositiveColor();

    /**
     * 取消按钮的颜色
     * @return 取消按钮的颜色值
     */
    int getNegativeColor();

    /**
     * Color of the dialog body text, kept apart from the title color.
     */
    int getContentColor();
}
