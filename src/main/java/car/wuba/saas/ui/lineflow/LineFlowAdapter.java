/*
 * Binds CarCommonTagBean tags into small labels inside a flow layout; FlowAdapter supplies the
 * layout, and this class fills each tag view and forwards its clicks to onTagItemClickListener.
 * Each view caches its holder under a keyed tag, gets its text, and is styled from the bean's
 * colour strings. A stroke_color with two or more comma-separated colours gives a bold label on a
 * left-to-right gradient, one colour gives a solid fill with a one-pixel border, and an empty
 * value gives no padding and no background change.
 */
package car.wuba.saas.ui.lineflow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import car.wuba.saas.ui.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class LineFlowAdapter extends FlowAdapter<CarCommonTagBean> {

    public LineFlowAdapter(Context context, List<CarCommonTagBean> datas) {
        super(context, datas);
    }

    @Override
    protected int generateLayout(int position) {
        return R.layout.ui_list_item_tagitem;
    }


    @Override
    protected void getView(final CarCommonTagBean tag, final View parent, int position) {
        // A keyed tag is used here, so the view's plain tag stays free for other uses.
        ViewHolder viewHolder = (ViewHolder) parent.getTag(R.integer.car_adapter_line_tag);
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            viewHolder.ll = (LinearLayout) parent.findViewById(R.id.lly_tag);
            viewHolder.tv = (TextView) parent.findViewById(R.id.tag_title);
            parent.setTag(R.integer.car_adapter_line_tag, viewHolder);
        }
        viewHolder.tv.setVisibility(View.VISIBLE);
        setTagText(parent, viewHolder, tag);
        // The listener is replaced on every bind and captures this tag; the null check runs at
        // click time, so a listener set later still receives clicks.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTagItemClickListener != null) {
                    onTagItemClickListener.onItemClick(parent, tag);
                }
            }
        });
    }

    private void setTagText(View parent, ViewHolder viewHolder, CarCommonTagBean tag) {
        // 3dp of horizontal padding only when stroke_color is set; otherwise the padding is 0.
        int padding = UIUtil.dip2px(parent.getContext(), 3);
        if (TextUtils.isEmpty(tag.stroke_color)) {
            padding = 0;
        }
        viewHolder.ll.setPadding(padding, 0, padding, 0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.tv.getLayoutParams();
        // The label height is fixed at 15dp whatever the text size.
        params.height = UIUtil.dip2px(viewHolder.tv.getContext(), 15);
        viewHolder.tv.setLayoutParams(params);
        viewHolder.tv.setText(tag.text);
        // Color.parseColor throws IllegalArgumentException on an unparseable string; the catch
        // stops styling at that point, and the text and padding already set stay in place.
        try {
            if (!TextUtils.isEmpty(tag.text_color)) {
                viewHolder.tv.setTextColor(Color.parseColor(tag.text_color));
            }
            if (!TextUtils.isEmpty(tag.stroke_color)) {
                // For example "#FF8800,#FF4400" splits into two entries and takes the gradient
                // branch, while "#F5F5F5" gives one entry and a solid fill.
                String[] strings = tag.stroke_color.split(",");
                if (strings.length >= 2) {
                    viewHolder.tv.setTextSize(10);
                    viewHolder.tv.getPaint().setFakeBoldText(true);
                    viewHolder.tv.setText(tag.text);
                    // Every entry is parsed before the drawable is built, so one bad colour leaves
                    // the background unchanged.
                    int colors[] = new int[strings.length];
                    for (int i = 0; i < strings.length; i++) {
                        colors[i] = Color.parseColor(strings[i]);
                    }
                    GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                    bgDrawable.setCornerRadius(UIUtil.dip2px(parent.getContext(), 2));
                    // API levels below 16 have only setBackgroundDrawable; later ones use
                    // setBackground.
                    if (Build.VERSION.SDK_INT < 16) {
                        parent.setBackgroundDrawable(bgDrawable);
                    } else {
                        parent.setBackground(bgDrawable);
                    }
                } else if (strings.length == 1) {
                    viewHolder.tv.setTextSize(10);
                    viewHolder.tv.getPaint().setFakeBoldText(false);
                    viewHolder.tv.setText(tag.text);
                    // The border uses border_color when it is given, otherwise the ui_color_e8eef1
                    // resource.
                    int color = TextUtils.isEmpty(tag.border_color) ? parent.getContext().getResources().getColor(R.color.ui_color_e8eef1) : Color.parseColor(tag.border_color);
                    GradientDrawable bgDrawable = new GradientDrawable();
                    // The stroke width is 1 raw pixel, not dp, so it stays hairline on dense
                    // screens.
                    bgDrawable.setStroke(1, color);
                    bgDrawable.setCornerRadius(UIUtil.dip2px(parent.getContext(), 2));
                    bgDrawable.setColor(Color.parseColor(tag.stroke_color));
                    if (Build.VERSION.SDK_INT < 16) {                 //所有对background的操作都需要版本判断
                        parent.setBackgroundDrawable(bgDrawable);
                    } else {
                        parent.setBackground(bgDrawable);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static class ViewHolder {
        LinearLayout ll;
        TextView tv;
    }
}
