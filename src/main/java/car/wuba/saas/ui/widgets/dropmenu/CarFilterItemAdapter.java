/*
 * Shows filter options with one checked option and an optional cap on the number of visible rows.
 * The first item starts selected, setSelectData replaces the selection, and each bind writes the
 * match result into the bean's selected flag. With showColor on, the row's ImageView gets a
 * rounded swatch colored from the bean's extValue.
 */
package car.wuba.saas.ui.widgets.dropmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;

import car.wuba.saas.ui.R;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CarFilterItemAdapter extends CommonAdapter<CarFilterBean> {

    private int limitNumber = -1;//最多展示几个，-1 不限
    private CarFilterBean selectData = new CarFilterBean();
    private boolean showColor;

    public CarFilterItemAdapter(Context context, int layoutId, List<CarFilterBean> datas) {
        super(context, layoutId, datas);
        // The first element is preselected; a null or empty list keeps the blank bean created at
        // the field.
        if (datas != null && datas.size() > 0) {
            selectData = datas.get(0);
            limitNumber = -1;
        }
    }

    /**
     * This does not trigger a redraw, so it affects only rows bound afterwards.
     */
    public void setShowColor(boolean showColor) {
        this.showColor = showColor;
    }
    public int getLimitNumber() {
        return limitNumber;
    }

    /**
     * The data must not be null, because convert calls equals on the selection.
     */
    public void setSelectData(CarFilterBean data) {
        selectData = data;
        notifyDataSetChanged();
    }

    public void setLimitNumber(int limitNumber) {
        this.limitNumber = limitNumber;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: with 10 items, a limit of 6 shows 6 rows; a limit of 0 or -1 shows all 10, and
        // a limit of 12 also shows 10.
        if (limitNumber > 0 && super.getItemCount() > limitNumber) {
            return limitNumber;
        }
        return super.getItemCount();
    }

    @Override
    protected void convert(ViewHolder holder, CarFilterBean carFilterBean, int position) {
        if (carFilterBean == null) {
            return;
        }
        holder.setText(R.id.tv_filter, TextUtils.isEmpty(carFilterBean.getText()) ? "不限" : carFilterBean.getText());
        // The match result is stored in the bean itself, so each bean's flag reflects its latest
        // bind.
        carFilterBean.setSelected(selectData.equals(carFilterBean));
        holder.setChecked(R.id.tv_filter, carFilterBean.isSelected());
        if (showColor) {
            Color.parseColor("#2E3135");
            int defaultStrokeColor=Color.parseColor("#DFDFE0");
            try {
                // extValue is parsed as a color string; when parsing throws, the default color
                // stays and the stack trace is printed.
                defaultStrokeColor=Color.parseColor(carFilterBean.getExtValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
            CheckBox checkBox=holder.getView(R.id.tv_filter);
            ImageView imageView=holder.getView(R.id.imageView);
            if (imageView!=null){
                GradientDrawable drawable=new GradientDrawable();
                drawable.setColor(defaultStrokeColor);//设置填充色
                // GradientDrawable takes pixel units here: a 15 px corner radius and a 2 px stroke
                // in the fill color.
                drawable.setCornerRadius(15);//设置弧度
                drawable.setStroke(2,defaultStrokeColor);//设置边框
                // A swatch appears only when the bean's value is non-empty; otherwise the image is
                // cleared so a recycled row keeps no old swatch.
                if (!TextUtils.isEmpty(carFilterBean.getValue())) {
                    imageView.setImageDrawable(drawable);
                } else {
                    imageView.setImageDrawable(null);
                }
            }
        }
    }

}
