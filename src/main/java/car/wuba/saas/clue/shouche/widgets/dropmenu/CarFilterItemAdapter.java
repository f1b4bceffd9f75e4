/*
 * Binds CarFilterBean items into checkable filter cells. It marks the one equal to selectData as
 * checked and can cap how many items are shown. When showColor is on, each item also gets a
 * rounded color swatch parsed from its ext value. Changing the selection or the cap rebinds the
 * whole list.
 */
package car.wuba.saas.clue.shouche.widgets.dropmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;

import car.wuba.saas.clue.R;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CarFilterItemAdapter extends CommonAdapter<CarFilterBean> {
    private int limitNumber = -1;// -1 表示不限制显示条数
    /**
     * Used as-is only when the adapter starts with no data; otherwise the first item becomes the
     * initial selection.
     */
    private CarFilterBean selectData = new CarFilterBean();
    private boolean showColor;
    public CarFilterItemAdapter(Context context, int layoutId, List<CarFilterBean> datas) {
        super(context, layoutId, datas);
        if(datas != null && datas.size()>0){
            selectData = datas.get(0);
            limitNumber = -1;
        }
    }

    public void setShowColor(boolean showColor) {
        this.showColor = showColor;
    }

    public int getLimitNumber() {
        return limitNumber;
    }

    public void setSelectData(CarFilterBean selectData) {
        this.selectData = selectData;
        notifyDataSetChanged();
    }

    public void setLimitNumber(int limitNumber){
        this.limitNumber = limitNumber;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Caps the count only for a positive limit: with 20 items and a limit of 8 this returns 8,
        // while a limit of 0 or -1 returns all 20.
        if(limitNumber > 0 && super.getItemCount() > limitNumber){
            return limitNumber;
        }
        return super.getItemCount();
    }

    @Override
    protected void convert(ViewHolder holder, CarFilterBean carFilterBean, int position) {
        if(carFilterBean != null) {
            // Items with empty text show a fixed placeholder label.
            holder.setText(R.id.tv_filter, TextUtils.isEmpty(carFilterBean.getText()) ? "不限":carFilterBean.getText());
            // Writes the selected flag back into the bean, so selection follows
            // CarFilterBean.equals against selectData on every bind.
            carFilterBean.setSelected(this.selectData.equals(carFilterBean));
            holder.setChecked(R.id.tv_filter, carFilterBean.isSelected());
            if (showColor) {
                int selectColor = Color.parseColor("#2E3135");
                int unSelectColor = Color.parseColor("#DFDFE0");
                // A null or malformed ext value makes parseColor throw; the exception is printed
                // and the light default color is kept.
                try {
                    unSelectColor = Color.parseColor(carFilterBean.getExtValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CheckBox checkBox = (CheckBox) holder.getView(R.id.tv_filter);
                ImageView tv_check = (ImageView) holder.getView(R.id.imageView);
                if (tv_check != null) {
                    // Fill and stroke use the same color, giving a solid rounded swatch.
                    GradientDrawable c = new GradientDrawable();
                    c.setColor(unSelectColor);
                    c.setCornerRadius(15);
                    c.setStroke(2, unSelectColor);
                    // Items without a value show no swatch, even when a color was parsed.
                    if (!TextUtils.isEmpty(carFilterBean.getValue())) {
                        tv_check.setImageDrawable(c);
                    } else {
                        tv_check.setImageDrawable(null);
                    }
                }
            }
        }

    }


}
