package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.qqtheme.framework.widget.WheelView;

/**
 * Stand-in for AndroidPicker's picker base, WheelPicker (cn.qqtheme, not served by any registry). A
 * plain dialog: a top bar with the title and a
 * line under it, the choices as a single-choice list (the first one chosen), a cancel button and the
 * submit button, which hands the chosen row to the subclass. The setters' sizes are dp (bar, line) and
 * sp (texts).
 */
public abstract class WheelPicker {
    protected final Activity activity;
    private int topHeight = 40;
    private int topLineHeight = 1;
    private String submitText = "确定";
    private int submitTextColor = Color.BLACK;
    private int submitTextSize = 14;
    private int cancelTextColor = Color.BLACK;
    private int cancelTextSize = 14;
    private CharSequence titleText = "";
    private int titleTextSize = 16;
    private int titleTextColor = Color.BLACK;
    private int textColor = Color.BLACK;
    private int textSize = 14;
    private WheelView.LineConfig lineConfig = new WheelView.LineConfig();
    private AlertDialog dialog;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /** The rows shown. */
    protected abstract String[] rowTexts();

    /** The row at index was submitted. */
    protected abstract void onSubmit(int index);

    public void setTopHeight(int dp) {
        topHeight = dp;
    }

    public void setTopLineHeight(int dp) {
        topLineHeight = dp;
    }

    public void setSubmitText(CharSequence text) {
        submitText = text.toString();
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setSubmitTextSize(int sp) {
        submitTextSize = sp;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setCancelTextSize(int sp) {
        cancelTextSize = sp;
    }

    public void setTitleText(CharSequence text) {
        titleText = text;
    }

    public void setTitleTextSize(int sp) {
        titleTextSize = sp;
    }

    public void setTitleTextColor(int color) {
        titleTextColor = color;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextSize(int sp) {
        textSize = sp;
    }

    public void setLineConfig(WheelView.LineConfig config) {
        lineConfig = config;
    }

    public void show() {
        LinearLayout top = new LinearLayout(activity);
        top.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setGravity(Gravity.CENTER);
        title.setText(titleText);
        title.setTextColor(titleTextColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        top.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(topHeight)));
        View line = new View(activity);
        line.setBackgroundColor(lineConfig.getColor());
        top.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(topLineHeight)));

        ArrayAdapter<String> rows = new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_single_choice, rowTexts()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setTextColor(textColor);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                return row;
            }
        };
        dialog = new AlertDialog.Builder(activity)
                .setCustomTitle(top)
                .setSingleChoiceItems(rows, 0, null)
                .setNegativeButton("取消", null)
                .setPositiveButton(submitText, (d, which) ->
                        onSubmit(((AlertDialog) d).getListView().getCheckedItemPosition()))
                .show();
        ListView list = dialog.getListView();
        list.setDivider(new ColorDrawable(lineConfig.getColor()));
        list.setDividerHeight(1);
        style(dialog.getButton(AlertDialog.BUTTON_POSITIVE), submitTextColor, submitTextSize);
        style(dialog.getButton(AlertDialog.BUTTON_NEGATIVE), cancelTextColor, cancelTextSize);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void style(Button button, int color, int sp) {
        if (button != null) {
            button.setTextColor(color);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
    }

    private int dp(int dp) {
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }
}
