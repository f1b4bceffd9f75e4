/*
 * View contract for a settings input screen with two EditText fields, plus actions to clear and
 * submit them.
 */
package car.wuba.saas.setting.ui;

import android.widget.EditText;

import car.wuba.saas.baseRes.BaseView;

public interface SettingInputView extends BaseView {
    /**
     * 获取第一项的EditText
     */
    EditText getFirstEditText();

    /**
     * 获取第二项的EditText
     */
    EditText getSecondEditText();

    /**
     * 清空输入框
     */
    void clearInput();

    /**
     * 提交输入框
     */
    void submitInput();
}
