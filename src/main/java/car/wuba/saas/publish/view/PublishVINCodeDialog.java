/*
 * A bottom-anchored dialog for entering a 17-character VIN through a custom PublishVINKeyboard
 * that fills the EditText children of the input group. The keyboard calls back onSureEnable. That
 * method enables the confirm button only when the keyboard reports the entry complete and the code
 * is neither all letters nor all digits; otherwise it shows a hint in tv_desc. Confirming logs an
 * analytics event, dismisses the dialog and passes keyboard.getVinCode() to the VinSureClick
 * listener. setVinStr uses views and the keyboard created in initViews, so initViews must have run
 * first.
 */
package car.wuba.saas.publish.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.com.analytics.analytics.model.AnalyticEvent;
import car.wuba.saas.publish.R;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.keyboard.BaseKeyboardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublishVINCodeDialog extends AlertBaseDialog implements SureEnableListener{

    private BaseKeyboardView keyboard_view;
    private View vinSureBtn;
    private TextView tv_desc;
    VinSureClick mVinClickListener;

    public PublishVINCodeDialog(Context context) {
        super(context);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.publish_vin_verify_dialog,null);
    }

    private String vinStr;
    private String desc;
    public void setVinStr(String vinStr){
        this.vinStr = vinStr;
        if(!StringUtils.isEmpty(vinStr)){
            // Enables confirm only at exactly 17 characters. A null or empty string leaves the
            // button as it is but is still handed to the keyboard.
            vinSureBtn.setEnabled(this.vinStr.length() == 17);
        }
        keyboard.setContent(vinStr);
    }
    private PublishVINKeyboard keyboard;

    @Override
    protected void initViews(View rootView) {
        keyboard_view = rootView.findViewById(R.id.keyboard_view);
        tv_desc = rootView.findViewById(R.id.tv_desc);

        vinSureBtn = rootView.findViewById(R.id.tv_vin_sure);
        // Starts disabled until the keyboard reports a complete, valid code.
        vinSureBtn.setEnabled(false);
        vinSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticEvent event = new AnalyticEvent();
                event.setEventId("FaBu");
                HashMap<String,String> properties = new HashMap<String,String>();
                properties.put("fabu_detail_esc","VIN码确认按钮");
                event.setProperties(properties);
                List<AnalyticEvent> events = new ArrayList<AnalyticEvent>();
                events.add(event);
                AnalyticsAgent.getInstance().onEvent(rootView.getContext(),events);

                // The event is logged before this check, so every tap is recorded even when
                // nothing can receive the code.
                if(mVinClickListener == null || keyboard_view == null){
                    return;
                }
                // Dismisses first, then hands the VIN read from the keyboard to the listener.
                dimiss();
                mVinClickListener.onSureClick(keyboard.getVinCode());
            }
        });

        final LinearLayout ll_et_input_group = rootView.findViewById(R.id.ll_et_input_group);
        View clearAllBtn = rootView.findViewById(R.id.tv_vin_clear_all);
        clearAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties every EditText in the input group. Focus moves back only to the child at
                // index 0, and only if that child is an EditText.
                for (int i = 0; i < ll_et_input_group.getChildCount(); i++) {
                    View childAt = ll_et_input_group.getChildAt(i);
                    if(childAt instanceof EditText){
                        EditText etChild = (EditText) childAt;
                        etChild.getText().clear();
                        if(i == 0){
                            etChild.requestFocus();
                        }
                    }
                }
            }
        });
        initNumberKeyboard(rootView.getContext(), ll_et_input_group);
    }

    /**
     * Builds the keyboard and binds it to the input group whose fields it fills. It registers this
     * dialog for completion callbacks and attaches the keyboard to keyboard_view as both its
     * layout and its key listener, with key previews turned off.
     */
    private void initNumberKeyboard(Context context, ViewGroup vg) {
        // 自定义类型的键盘
        keyboard = new PublishVINKeyboard(context);
        // 绑定内容容器
        keyboard.setViewGroup(vg);
        // 键盘事件回调
        keyboard.setSureEnableListener(this);
        // 给键盘视图加载键盘
        keyboard_view.setKeyboard(keyboard);
        // 是否可用
        keyboard_view.setEnabled(true);
        // 不显示按键预览
        keyboard_view.setPreviewEnabled(false);

        keyboard_view.setOnKeyboardActionListener(keyboard);
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        // Full screen width, content height, pinned to the bottom of the window.
        params.width = screenWidth;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        return params;
    }

    public void setOnSureClick(VinSureClick listener){
        this.mVinClickListener = listener;
    }

    @Override
    public void onSureEnable(boolean isEnable) {
        if (isEnable) {
            String vin = keyboard.getVinCode();
            // An all-letter or all-digit code shows the matching hint (VIN cannot be only letters,
            // or only digits) and returns without touching the button.
            if (StringUtils.isLetter(vin)) {
                if (tv_desc != null) {
                    tv_desc.setText("VIN码不能全为纯字母");
                }
                return;
            } else if(StringUtils.isNumber(vin)) {
                if (tv_desc != null) {
                    tv_desc.setText("VIN码不能全为纯数字");
                }
                return;
            }

            // A valid code restores the caller's description in place of any earlier hint.
            if (tv_desc != null) {
                tv_desc.setText(desc);
            }
            vinSureBtn.setEnabled(true);
        } else {
            // An incomplete code also restores the description and disables confirm.
            if (tv_desc != null) {
                tv_desc.setText(desc);
            }
            vinSureBtn.setEnabled(false);
        }
    }

    public void setDesc(String desc) {
        // Stored even when empty so onSureEnable can restore it. An empty value leaves the text
        // currently shown.
        this.desc = desc;
        if (StringUtils.isEmpty(desc)){
            return;
        }
        if (tv_desc != null){
            tv_desc.setText(desc);
        }
    }

    public interface VinSureClick{
        void onSureClick(String desc);
    }
}
