/*
 * Renders each filter category as one row of a vertical list, and picks the row layout from the
 * category's list name: three specific names get a range seek bar, and everything else gets a
 * three-column grid of options. The grid row builds its own CarFilterItemAdapter on every bind,
 * restores the selection from the sub-items' selected flags, and toggles between a six-item view
 * and an expanded one. The seek bar row reads its bounds and tick labels from extValue and
 * restores the thumbs from selectedValue. When a thumb is released, it writes selectedValue back
 * and builds a result bean. Both rows report a choice through the one listener set on this
 * adapter, passing the category and the chosen bean.
 */
package car.wuba.saas.ui.widgets.dropmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.tools.DateUtil;
import car.wuba.saas.ui.R;
import car.wuba.saas.ui.widgets.seekbar.OnRangeChangedListener;
import car.wuba.saas.ui.widgets.seekbar.RangeSeekBar;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;
import java.util.Locale;

public class CarFilterListAdapter extends MultiItemTypeAdapter<CarFilterBean> {
    /**
     * Optional, and both row types check it for null before calling. Without a listener a choice
     * still updates the row adapter or the category's selectedValue, but nothing is reported.
     */
    private OnFilterItemClickListener onFilterItemClickListener;

    public CarFilterListAdapter(Context context, List<CarFilterBean> datas) {
        super(context, datas);
        // The two delegates are mutually exclusive through isSeekBarView, so each bean matches
        // exactly one of them. A null bean goes to NormalItem, whose convert returns early.
        addItemViewDelegate(new NormalItem());
        addItemViewDelegate(new SeekBarItem());
    }

    public void setOnFilterItemClickListener(OnFilterItemClickListener onFilterItemClickListener) {
        this.onFilterItemClickListener = onFilterItemClickListener;
    }

    /**
     * 判断当前是否需要SeekBar展示
     */
    public static boolean isSeekBarView(CarFilterBean carFilterBean) {
        // A null bean or an empty list name yields false, so such items fall to the grid row.
        return carFilterBean != null &&
                !TextUtils.isEmpty(carFilterBean.getListName()) &&
                (carFilterBean.getListName().equals("chelingqj")
                        || carFilterBean.getListName().equals("minpriceqj")
                        || carFilterBean.getListName().equals("rundistanceqj"));
    }

    class NormalItem implements ItemViewDelegate<CarFilterBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.widget_drop_filter_list_item;
        }

        @Override
        public boolean isForViewType(CarFilterBean item, int position) {
            return !isSeekBarView(item);
        }

        @Override
        public void convert(ViewHolder holder, final CarFilterBean carFilterBean, final int position) {
            if (carFilterBean == null) return;
            RecyclerView recyclerView = holder.getView(R.id.recyclerView);
            // A fresh layout manager and adapter are created on every bind, so a recycled holder
            // keeps nothing from its previous category; the click listeners are replaced below as
            // well.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
            recyclerView.setLayoutManager(layoutManager);
            final List<CarFilterBean> dataList = carFilterBean.getSubFilter();

            final Drawable drawableDown = mContext.getResources().getDrawable(R.drawable.widget_ic_arrow_down);
            final Drawable drawableUp = mContext.getResources().getDrawable(R.drawable.widget_ic_arrow_up);

            final TextView textView = holder.getView(R.id.tv_message);
            // The arrow appears only when there are more than six options, which matches the limit
            // of six set below: three columns by two rows.
            if (dataList != null && dataList.size() > 6) {
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                        drawableDown, null);
            } else {
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                        null, null);
            }
            final CarFilterItemAdapter adapter;
            // Only the list name "cheshenyanse" uses the color item layout and turns on color
            // display; every other name uses the price item layout.
            if ("cheshenyanse".equals(carFilterBean.getListName())) {
                adapter = new CarFilterItemAdapter(mContext, R.layout.widget_drop_list_color_item, dataList);
                adapter.setShowColor(true);
            } else {
                adapter = new CarFilterItemAdapter(mContext, R.layout.widget_drop_list_price_item, dataList);
            }

            // Each bind starts collapsed at six; the restore loop below may expand it.
            adapter.setLimitNumber(6);

            recyclerView.setAdapter(adapter);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With six or fewer options a tap does nothing. Otherwise -1 is treated as the
                    // expanded state: a tap from -1 returns to 6 with the down arrow, and any
                    // other limit switches to -1 with the up arrow.
                    if (dataList != null && dataList.size() > 6) {
                        if (adapter.getLimitNumber() == -1) {
                            adapter.setLimitNumber(6);
                            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                                    drawableDown, null);
                        } else {
                            adapter.setLimitNumber(-1);
                            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                                    drawableUp, null);
                        }
                    }
                }
            });
            // Restores the selection from the beans' selected flags; if several are flagged, the
            // last one wins the label and selection; with none flagged the label is cleared.
            textView.setText("");
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).isSelected()) {
                        CarFilterBean data = dataList.get(i);
                        adapter.setSelectData(data);


                        // An index of 6 or more lies past the six items shown while collapsed, so
                        // the row is expanded. For example, a flagged item at index 7 sets the
                        // limit to -1 and shows the up arrow.
                        if (i > 5) {
                            adapter.setLimitNumber(-1);
                            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                                    drawableUp, null);
                        }
                        textView.setText(TextUtils.isEmpty(data.getText()) ? "" : data.getText());
                    }
                }
            }
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // position is the inner grid adapter's position, so the bean is looked up in
                    // that adapter's data, not in the outer list.
                    CarFilterBean data = adapter.getDatas().get(position);
                    adapter.setSelectData(data);
                    textView.setText(TextUtils.isEmpty(data.getText()) ? "" : data.getText());
                    if (onFilterItemClickListener != null) {
                        onFilterItemClickListener.onFilterItemClick(carFilterBean, data);
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            holder.setText(R.id.tv_filter, TextUtils.isEmpty(carFilterBean.getText()) ? "" : carFilterBean.getText());
        }
    }

    public class SeekBarItem implements ItemViewDelegate<CarFilterBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.widget_drop_filter_list_seekbar_item;
        }

        @Override
        public boolean isForViewType(CarFilterBean item, int position) {
            return isSeekBarView(item);
        }

        @Override
        public void convert(ViewHolder holder, CarFilterBean carFilterBean, int position) {
            // There is no null check here because isSeekBarView matches only non-null beans, so a
            // null bean never reaches this delegate.
            holder.setText(R.id.tv_title, TextUtils.isEmpty(carFilterBean.getText()) ? "" : carFilterBean.getText());
            final TextView textView = holder.getView(R.id.tv_message);
            holder.setText(R.id.tv_title_unit, !TextUtils.isEmpty(carFilterBean.getUnit()) ? "(" + carFilterBean.getUnit() + ")" : "");
            final RangeSeekBar rangeSeekBar = holder.getView(R.id.rangeSeekBar);
            rangeSeekBar.setIndicatorTextDecimalFormat("0");
            rangeSeekBar.setUnit(carFilterBean.getUnit());
            String extValue = carFilterBean.getExtValue();
            // These defaults remain when extValue is empty or has no "|", or when its first or
            // last entry fails to parse.
            float min = 0;
            float max = 50;

            // extValue is a "|"-separated list of tick labels, and only its first and last entries
            // are parsed. For example, "0|10|20|50" gives min 0, max 50 and the labels "0", "10",
            // "20", with the last slot replaced by a fixed label.
            if (!TextUtils.isEmpty(extValue) && extValue.contains("|")) {
                String[] extValueArr = extValue.split("\\|");

                if (extValueArr != null) {
                    int lastPos = extValueArr.length - 1;
                    for (int i = 0; i <= lastPos; i++) {
                        if (i == 0) {
                            try {
                                min = Float.parseFloat(extValueArr[i]);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else if (i == lastPos) {
                            try {
                                max = Float.parseFloat(extValueArr[i]);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // The last entry is relabelled only after it has been parsed as max. For
                        // "minpriceqj" every other label gets the unit appended, so "10" becomes
                        // "10" followed by the unit.
                        if (i == lastPos) {
                            extValueArr[i] = "不限";
                        } else if(carFilterBean.getListName().equals("minpriceqj")){
                            extValueArr[i] = extValueArr[i] + carFilterBean.getUnit();
                        }
                    }
                    rangeSeekBar.setRange(min, max, 0);
                    rangeSeekBar.setTickMarkTextArray(extValueArr);
                }
            }


            if(!carFilterBean.getListName().equals("chelingqj")){
                rangeSeekBar.setSmooth(false);
                rangeSeekBar.setSteps((int) max);
            }

            // The switch runs for every list name, so the smoothing and step values it sets are
            // the ones that remain. "chelingqj" is stepped to (int) max, "rundistanceqj" is smooth
            // with (int) max steps, and "minpriceqj" falls to the default of smooth with 0 steps.
            switch (carFilterBean.getListName()) {
                case "chelingqj":
                    rangeSeekBar.setSmooth(false);
                    rangeSeekBar.setSteps((int) max);
                    break;
                case "rundistanceqj":
                    rangeSeekBar.setSmooth(true);
                    rangeSeekBar.setSteps((int) max);
                    break;
                default:
                    rangeSeekBar.setSmooth(true);
                    rangeSeekBar.setSteps(0);
                    break;
            }
            rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
                @Override
                public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                    textView.setText(rangeSeekBar.getRangeText(false));
                }

                @Override
                public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

                }

                @Override
                public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

                    // Index 0 is read as the lower thumb and index 1 as the upper thumb.
                    float currentMinValue = rangeSeekBar.getRangeSeekBarState()[0].value;
                    float currentMaxValue = rangeSeekBar.getRangeSeekBarState()[1].value;
                    // The value is formatted with Locale.US so the decimal separator is always
                    // ".", e.g. "2.000000_5.000000"; the restore code at the end of convert splits
                    // this form on "_".
                    carFilterBean.setSelectedValue(String.format(Locale.US, "%f_%f", currentMinValue, currentMaxValue));
                    CarFilterBean filterBean = new CarFilterBean();
                    // For "chelingqj" the thumbs become a year range counted back from the current
                    // year. When both thumbs sit at the ends, the value is empty.
                    if (carFilterBean.getListName().equals("chelingqj")) {
                        if (currentMinValue == rangeSeekBar.getMinProgress() && currentMaxValue == rangeSeekBar.getMaxProgress()) {
                            filterBean.setValue("");
                        } else {
                            String curYear = DateUtil.getFormatDate(System.currentTimeMillis(), "yyyy");
                            // This fallback is used only if the formatted year fails to parse.
                            int currentYear = 2020;
                            try {
                                currentYear = Integer.parseInt(curYear);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            int minYear = (int) currentMinValue;
                            int maxYear = (int) currentMaxValue;
                            String startYear;
                            String endYear;
                            // The larger thumb value maps to the earlier year. For example, thumbs
                            // at 2 and 5 with current year Y give "Y-5_Y-2". A lower thumb at the
                            // start swaps the end year for "9999", and an upper thumb at the end
                            // swaps the start year for "1990". The int casts truncate, so 2.7
                            // counts as 2.
                            if (currentMinValue == rangeSeekBar.getMinProgress()) {
                                startYear = String.valueOf(currentYear - maxYear);
                                endYear = "9999";
                            } else if (currentMaxValue == rangeSeekBar.getMaxProgress()) {
                                startYear = "1990";
                                endYear = String.valueOf(currentYear - minYear);
                            } else {
                                startYear = String.valueOf(currentYear - maxYear);
                                endYear = String.valueOf(currentYear - minYear);
                            }
                            filterBean.setValue(String.format("%s_%s", startYear, endYear));
                        }
                    } else {
                        // Here an upper thumb at the end is sent as 999999, so thumbs at 3 and the
                        // end give "3_999999". If the lower thumb is also 0, the first sub-filter
                        // bean is reused instead, so getSubFilter() must be non-empty; that bean's
                        // text and selectedValue are then overwritten just below.
                        if (currentMaxValue == rangeSeekBar.getMaxProgress()) {
                            currentMaxValue = 999999;
                        }
                        String value = (int) currentMinValue + "_" + (int) currentMaxValue;
                        if (currentMinValue == 0 && currentMaxValue == 999999) {
                            filterBean = carFilterBean.getSubFilter().get(0);
                        } else {
                            filterBean.setValue(value);
                        }
                    }
                    filterBean.setText(rangeSeekBar.getRangeText(false));
                    filterBean.setSelectedValue(carFilterBean.getSelectedValue());
                    if (onFilterItemClickListener != null) {
                        onFilterItemClickListener.onFilterItemClick(carFilterBean, filterBean);
                    }
                }
            });

            // With no stored selection, the thumbs cover the full range taken from extValue.
            if (TextUtils.isEmpty(carFilterBean.getSelectedValue())) {
                rangeSeekBar.setProgress(min, max);
            } else {
                // The "min_max" string written on release is parsed back, and any part that fails
                // to parse keeps its bound from extValue. A value without "_" leaves the thumbs
                // unchanged.
                String selectedValue = carFilterBean.getSelectedValue();
                if (selectedValue.contains("_")) {
                    String[] selectedValueArr = selectedValue.split("_");
                    if (selectedValueArr != null) {
                        int lastPos = selectedValueArr.length - 1;
                        for (int i = 0; i <= lastPos; i++) {
                            if (i == 0) {
                                try {
                                    min = Float.parseFloat(selectedValueArr[i]);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            } else if (i == lastPos) {
                                try {
                                    max = Float.parseFloat(selectedValueArr[i]);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Values outside the bar are clamped: a min below its minimum becomes 0, and a
                    // max above its maximum becomes that maximum.
                    rangeSeekBar.setProgress(min < rangeSeekBar.getMinProgress() ? 0 : min, max > rangeSeekBar.getMaxProgress() ? rangeSeekBar.getMaxProgress() : max);
                }
            }

        }
    }

    /**
     * For grid rows the chosen bean is the tapped option. For seek bar rows it is a newly built
     * bean, or the category's first sub-filter when the full range is chosen.
     */
    public interface OnFilterItemClickListener {
        void onFilterItemClick(CarFilterBean carFilterBean, CarFilterBean selectItem);
    }
}
