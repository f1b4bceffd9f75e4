package com.solrino.base.widget.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrino.base.bean.DislikeReasonLabelBean;
import com.solrino.base.sharedpreferences.MMKVUtils;

/**
 * 推荐车"不感兴趣"的原因弹窗：列出缓存的原因标签（"dislike_car_reason"），点一个即提交并关闭
 */
public class FitPopupUtil {

    public interface OnCommitClickListener {
        void onClick(String reason);
    }

    private final Activity activity;
    private OnCommitClickListener listener;
    private PopupWindow popupWindow;

    public FitPopupUtil(Activity activity) {
        this.activity = activity;
    }

    public void setOnClickListener(OnCommitClickListener listener) {
        this.listener = listener;
    }

    public void showPopup(View anchor) {
        LinearLayout reasons = new LinearLayout(activity);
        reasons.setOrientation(LinearLayout.VERTICAL);
        reasons.setBackgroundColor(Color.WHITE);
        DislikeReasonLabelBean labels = MMKVUtils.get().getObject("dislike_car_reason", DislikeReasonLabelBean.class);
        if (labels != null) {
            for (String label : labels.getLabelList()) {
                TextView item = new TextView(activity);
                item.setText(label);
                item.setTextColor(Color.parseColor("#333333"));
                item.setPadding(32, 24, 32, 24);
                item.setOnClickListener(v -> {
                    popupWindow.dismiss();
                    if (listener != null) {
                        listener.onClick(label);
                    }
                });
                reasons.addView(item);
            }
        }
        popupWindow = new PopupWindow(reasons, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(anchor);
    }
}
