/*
 * Shows a non-cancelable questionnaire where the user picks one of four role descriptions, may add
 * a free-text remark, and submits the answers as JSON to a callback. initView draws each option
 * with a radio-style icon span and tags it with its index. onClick keeps at most one option styled
 * as checked and records its 1-based number in options. submitAnswer builds an entry for the
 * choice plus one for a non-empty trimmed remark, serializes the list with Gson, calls the
 * callback and closes the dialog. show sizes the window after it appears.
 */
package com.evnero.personalmodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrino.base.AppGlobals;
import com.solrino.base.utils.DensityUtil;
import com.solrino.base.widget.CustomImageSpan;
import com.solrino.library.function.ResultConsumer;
import com.solrino.library.util.StringUtil;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.bean.ReqQuestionnaireInfoBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireDialog extends Dialog implements View.OnClickListener {
    private TextView selectedOption;
    private TextView submitButton;
    private ScrollView contentScrollView;

    /**
     * 选中的选项
     */
    private int[] options = new int[1];

    /**
     * 结果回调
     */
    private ResultConsumer<String> resultCallback;
    /**
     * Indexed 0 to 3, matching the index that styleOption receives for the four option views; the
     * text after the icon comes from here.
     */
    private static final String[] optionLabels = {"我是老板 (协作发展型)，有委托别人替我去看车的需求，但不提供替其他老板代看车辆的委托服务；",
            "我是老板 (自给自足型)，没有委托别人替我去看车的需求，也不提供替其他老板代看车辆的委托服务；",
            "我是代看 (车况专家型)，我懂车况，可以提供替其他老板代看车辆的委托服务；",
            "我是老板又是代看 (全能老板型)，我既服务自己的客户，也可以提供替其他老板代看车辆的委托服务；"};

    public QuestionnaireDialog(Context context, ResultConsumer<String> resultCallback) {
        super(context, R.style.CustomDialog);
        this.resultCallback = resultCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.personal_questionnaire_dialog_layout);
        this.setCancelable(false);
        initView();
    }

    private void initView() {
        styleOption(((TextView) findViewById(R.id.id_questionnaire_dialog_tv_type_one)), false, 0);
        styleOption((TextView) findViewById(R.id.id_questionnaire_dialog_tv_type_two), false, 1);
        styleOption((TextView) findViewById(R.id.id_questionnaire_dialog_tv_type_three), false, 2);
        styleOption((TextView) findViewById(R.id.id_questionnaire_dialog_tv_type_four), false, 3);
        EditText content = (EditText) findViewById(R.id.id_questionnaire_dialog_et_remark);
        // Close dismisses without calling resultCallback, so no answer is reported.
        findViewById(R.id.id_questionnaire_dialog_tv_left).setOnClickListener(this::onCloseClick);
        submitButton = (TextView) findViewById(R.id.id_questionnaire_dialog_tv_right);
        contentScrollView = (ScrollView) findViewById(R.id.id_questionnaire_dialog_tv_content);
        // These lines let the scroll view take focus ahead of its children, and the touch listener
        // asks for focus on each touch, so touching the content moves focus off the remark field.
        contentScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        contentScrollView.setFocusable(true);
        contentScrollView.setFocusableInTouchMode(true);
        contentScrollView.setOnTouchListener((View v, MotionEvent event) -> requestFocusOnTouch(v, event));
        submitButton.setOnClickListener(v -> submitAnswer(content, v));
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Returning false leaves the event unconsumed, so the ScrollView still scrolls normally after
     * taking focus.
     */
    private static boolean requestFocusOnTouch(View v, MotionEvent event) {
        v.requestFocusFromTouch();
        return false;
    }

    private void submitAnswer(EditText content, View v) {
        List<ReqQuestionnaireInfoBean> list = new ArrayList<>();
        // The choice entry is added on every submit, carrying whatever options holds at that
        // moment (0 if no option was clicked); the string arguments are passed as given.
        list.add(new ReqQuestionnaireInfoBean("1", "1", options, ""));
        //获得内容
        String contentStr = content.getText().toString().trim();
        if (!StringUtil.isEmpty(contentStr)) {
            // The remark entry carries no options array. A remark of only whitespace trims to
            // empty and is left out, so the list has one or two entries.
            ReqQuestionnaireInfoBean item1 = new ReqQuestionnaireInfoBean("2", "3", null, contentStr);
            list.add(item1);
        }

        // 结果回调
        if (resultCallback != null) {
            // The callback receives the list as a JSON array string, not as bean objects.
            resultCallback.accept(new Gson().toJson(list));
        }

        // 结果回调后关闭当前问卷
        dismiss();
    }

    /**
     * 改变选中状态，更新UI
     *
     * @param option    选项控件
     * @param isChecked 是否选中
     * @param index     选项下标
     */
    private void styleOption(TextView option, boolean isChecked, int index) {
        // The image span below covers only the leading marker; the three spaces after it stay as
        // text and separate the icon from the label.
        String checkObj = "[icon]   ";
        String ss = checkObj + optionLabels[index];

        SpannableString spanString = new SpannableString(ss);
        // The drawable picked here is the only visual difference between checked and unchecked
        // options.
        Drawable drawable = getContext().getResources().getDrawable(isChecked ? R.drawable.base_radio_button_bg_selected : R.drawable.base_radio_button_bg_normal);
        // A drawable needs bounds before the span can draw it; the intrinsic size keeps the icon
        // at its natural dimensions.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        CustomImageSpan imageSpan = new CustomImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        // 图标只替换 "[icon]" 这 6 个字符
        spanString.setSpan(imageSpan, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        option.setText(spanString);
        // The tag carries the index back to onClick, which uses it to restyle the option and
        // compute the stored answer.
        option.setTag(index);
        option.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A repeat click on the selected option is ignored, so an option cannot be unchecked by
        // clicking it again.
        if (v == selectedOption) {
            return;
        }
        // Enabled on the first selection and never disabled again in this class.
        submitButton.setEnabled(true);
        if (selectedOption != null) {
            // Only the previous selection is restyled back to unchecked, since styleOption
            // rebuilds the whole text of the one view it is given.
            styleOption(selectedOption, false, (Integer) selectedOption.getTag());
        }
        selectedOption = (TextView) v;
        // options stores the 1-based number: tag 2 (the third option) gives options[0] = 3.
        options[0] = (int) selectedOption.getTag() + 1;
        styleOption(selectedOption, true, (Integer) selectedOption.getTag());
    }

    @Override
    public void show() {
        super.show();
        // The window attributes are changed after super.show(), once the window exists, so these
        // sizes apply to the displayed dialog.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height is the screen height from AppGlobals less 50 dp converted to pixels.
        layoutParams.height = AppGlobals.screenHeight - DensityUtil.dip2px(getContext(), 50.0F);
        // horizontalMargin is a fraction of the screen width, so 25 dp in pixels is divided by
        // widthPixels; for example, 75 px on a 1080 px wide display gives about 0.069.
        layoutParams.horizontalMargin = DensityUtil.dip2px(getContext(), 25.0F)
                / (float) getContext().getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(layoutParams);
    }
}
