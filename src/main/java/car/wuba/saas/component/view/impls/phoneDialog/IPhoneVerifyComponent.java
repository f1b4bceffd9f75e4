package car.wuba.saas.component.view.impls.phoneDialog;

import android.text.SpannableString;

import car.wuba.saas.ui.dialogs.AlertBaseDialog;

/**
 * Phone-verify dialog adapter: getPhone returns the real number, while getContentText returns what
 * the dialog shows, which can differ from it.
 */
public interface IPhoneVerifyComponent {

    /**
     * 拨打电话的点击监听
     * @return OnDialogClickListener
     */
    AlertBaseDialog.OnDialogClickListener getDialogClickListener();

    /**
     * 短信验证回调监听
     * @return OnDialogClickListener
     */
    AlertBaseDialog.OnDialogClickListener getSendCodeClickListener();

    /**
     * 返回真实的phone
     * @return 真实的
     */
    String getPhone();

    /**
     * 返回dialog 上显示的phone
     * @return 默认显示的phone
     */
    SpannableString getContentText();

    /**
     * Color applied to the text returned by getContentText.
     */
    int getContentColor();
}
