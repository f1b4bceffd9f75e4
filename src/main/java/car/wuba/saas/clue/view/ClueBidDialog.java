/*
 * A full-width dialog at the bottom of the screen for typing a bid price. The price field is fed
 * by a custom BidNumberKeyboard instead of the system keyboard. After every edit the text watcher
 * trims the input so it keeps at most four integer digits and two decimal places. The keyboard's
 * done key hands the text to an optional ActionInterceptor, which decides whether the dialog
 * closes, and the keyboard's hide action always closes it.
 */
package car.wuba.saas.clue.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import car.wuba.saas.clue.R;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.keyboard.BaseKeyboardView;
import car.wuba.saas.ui.keyboard.KeyboardUtil;
import car.wuba.saas.ui.keyboard.NumberKeyboard;

public class ClueBidDialog extends AlertBaseDialog implements TextWatcher, NumberKeyboard.ActionDoneClickListener {
    private BaseKeyboardView keyboard_view;
    private EditText editText;
    private ActionInterceptor actionInterceptor;

    public ClueBidDialog(Context context) {
        super(context);
    }

    @Override
    protected int getDialogStyle() {
        return R.style.bid_dialog;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.clue_bid_dialog, null);
    }

    @Override
    protected void initViews(View contentView) {
        keyboard_view = (BaseKeyboardView) contentView.findViewById(R.id.keyboard_view);
        editText = (EditText) contentView.findViewById(R.id.et_bid_price);
        editText.addTextChangedListener(this);

        initNumberKeyboard(contentView.getContext());
    }

    /**
     * The keyboard writes into editText and reports done or hide back to this dialog. The system
     * soft keyboard is hidden so only the custom one shows.
     */
    private void initNumberKeyboard(Context context) {
        BidNumberKeyboard keyboard = new BidNumberKeyboard(context);
        keyboard.setEditText(editText);
        keyboard.setActionDoneClickListener(this);

        keyboard_view.setKeyboard(keyboard);
        keyboard_view.setEnabled(true);
        keyboard_view.setPreviewEnabled(false);
        keyboard_view.setOnKeyboardActionListener(keyboard);

        KeyboardUtil.hideSystemSoftKeyboard(editText);
    }


    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        params.width = screenWidth;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        return params;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Allows four integer digits and two decimal digits. Each delete on the Editable fires
        // this watcher again, so an input that is still invalid is trimmed on the next pass.
        judgeNumber(s, editText, 4, 2);
    }

    /**
     * 判断数字输入
     *
     * @param editable
     * @param editText
     * @param inputNum 整数部分最大位数
     * @param outNum   小数部分最大位数
     */
    public void judgeNumber(Editable editable, EditText editText, int inputNum, int outNum) {
        String string = editable.toString();
        // 小数点的位置
        int pos = string.indexOf(".");
        // 光标所在的位置
        int index = editText.getSelectionStart();
        //如果是'.'开头
        if (pos == 0) {
            // A leading decimal point clears the whole field instead of removing one character.
            editable.delete(0, string.length());
            return;
        }
        //若含小数点，取光标之前的部分用于开头零的判断，否则取整个string
        String prefix = pos <= 0 ? string : string.substring(0, index);
        // This applies only when there is no decimal point, so "05" becomes "5" while "0.5" is
        // kept.
        if (prefix.startsWith("0") && prefix.length() > 1 && pos < 0) {
            // 若第一位为零，则第二位不能为数字
            editable.delete(0, 1);
            return;
        }
        if (pos < 0) {
            //不包含小数点
            if (string.length() <= inputNum) {
                return;
            } else {
                editable.delete(index - 1, index);
            }
        } else {
            // pos equals the number of integer digits, so "12345.6" has pos 5, which is more than
            // 4, and the character before the cursor is removed.
            if (pos > inputNum) {
                //整数部分超过inputNum位数，不合理输入
                editable.delete(index - 1, index);
            } else {
                // The decimal count is length minus pos minus 1, so "12.345" gives 6 - 2 - 1 = 3,
                // which is more than 2, and the character before the cursor is removed.
                if (string.length() - pos - 1 > outNum) {
                    //小数位数超过outNum位数，不合理输入
                    editable.delete(index - 1, index);
                }
            }
        }
    }

    @Override
    public void onActionDone(CharSequence text) {
        // With no interceptor set, or when it returns false, the dialog stays open.
        if (actionInterceptor != null && actionInterceptor.onDoneAction(text.toString())) {
            dimiss();
        }
    }

    @Override
    public void hideKeyboard() {
        dimiss();
    }

    public interface ActionInterceptor {
        boolean onDoneAction(String text);
    }

    public void setActionInterceptor(ActionInterceptor actionInterceptor) {
        this.actionInterceptor = actionInterceptor;
    }
}
