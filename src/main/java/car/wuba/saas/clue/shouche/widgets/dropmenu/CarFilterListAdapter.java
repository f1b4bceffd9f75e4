/*
 * Binds a list of car filter groups to rows of two kinds: grid rows where one child option is
 * picked, and range rows driven by a RangeSeekBar. isSeekBarView picks the row kind from the
 * group's list name, so the two delegates never both claim a bean. Both row kinds report a choice
 * through the single adapter-level listener, passing a parent bean and a child bean. Range rows
 * build that child bean on release from the thumb positions. They also write the thumb positions
 * back into the parent's selected value, which convert reads to restore the bar when the row is
 * bound again.
 */
package car.wuba.saas.clue.shouche.widgets.dropmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.clue.R;
import car.wuba.saas.clue.shouche.widgets.seekbar.OnRangeChangedListener;
import car.wuba.saas.clue.shouche.widgets.seekbar.RangeSeekBar;
import car.wuba.saas.tools.DateUtil;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;
import java.util.Locale;

public class CarFilterListAdapter extends MultiItemTypeAdapter<CarFilterBean> {

    /**
     * Read by both delegates when a click or drag ends, not when a row is bound, so setting it
     * after rows exist still reaches them.
     */
    private OnFilterItemClickListener onFilterItemClickListener;

    public CarFilterListAdapter(Context context,
                                List<CarFilterBean> list) {
        super(context, list);

        // The two delegates claim complementary beans through isSeekBarView, so each bean matches
        // exactly one row layout.
        addItemViewDelegate(new NormalItem());
        addItemViewDelegate(new SeekBarItem());
    }

    public void setOnFilterItemClickListener(OnFilterItemClickListener onFilterItemClickListener) {
        this.onFilterItemClickListener = onFilterItemClickListener;
    }

    /**
     * A null bean or a null or empty list name yields false, which routes the bean to the grid
     * row; only the three exact names listed give a range row.
     */
    public static boolean isSeekBarView(CarFilterBean carFilterBean) {
        return carFilterBean != null
                && !TextUtils.isEmpty(carFilterBean.getListName())
                && (carFilterBean.getListName().equals("chelingqj") || carFilterBean.getListName().equals("minpriceqj") || carFilterBean.getListName().equals("rundistanceqj"));
    }

    /**
     * Called with the group bean first and the chosen or built child bean second.
     */
    public interface OnFilterItemClickListener {
        /**
         * @param data  父级数据
         * @param chlidData 子级数据
         */
        void onFilterItemClick(CarFilterBean data, CarFilterBean chlidData);
    }

    /**
     * Lays out a group's children in a three-column grid, shows the chosen child's text beside the
     * group title, and can switch the inner adapter's limit between six and -1.
     */
    class NormalItem implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<CarFilterBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.widget_drop_filter_list_item;
        }

        @Override
        public boolean isForViewType(CarFilterBean item, int position) {
            return !isSeekBarView(item);
        }

        @Override
        public void convert(ViewHolder holder, final CarFilterBean carFilterBean, int position) {
            if (carFilterBean != null) {
                /* 具体数据列表*/
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));

                final List<CarFilterBean> dataList = carFilterBean.getSubFilter();

                final Drawable drawableDown = mContext.getResources().getDrawable(R.drawable.widget_ic_arrow_down);
                final Drawable drawableUp = mContext.getResources().getDrawable(R.drawable.widget_ic_arrow_up);
                final TextView textView = (TextView) holder.getView(R.id.tv_message);
                // The arrow appears only when there are more than six children, matching the limit
                // of six set on the inner adapter below.
                if (dataList != null && dataList.size() > 6) {
                    /*可以隐藏条件则显示箭头*/
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawableDown, null);
                } else {
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                }

                final CarFilterItemAdapter adapter;
                // getListName() may be null here. isForViewType only routes non-seek-bar
                // beans, and those may have an empty or null name.
                if ("cheshenyanse".equals(carFilterBean.getListName())) {
                    adapter = new CarFilterItemAdapter(mContext, R.layout.widget_drop_list_color_item, dataList);
                    // 设置是否显示颜色背景
                    adapter.setShowColor(true);
                } else {
                    adapter = new CarFilterItemAdapter(mContext, R.layout.widget_drop_list_price_item, dataList);
                }
                // 设置显示条数限制
                adapter.setLimitNumber(6);
                recyclerView.setAdapter(adapter);

                // Toggles the inner adapter between a limit of six and -1, pairing the down arrow
                // with six and the up arrow with -1; with six or fewer children a tap changes
                // nothing.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dataList != null && dataList.size() > 6) {
                            int limitNumber = adapter.getLimitNumber();
                            if (limitNumber == -1) {
                                // 更改显示条数
                                adapter.setLimitNumber(6);
                                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawableDown, null);
                            } else {
                                adapter.setLimitNumber(-1);
                                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawableUp, null);
                            }
                        }
                    }
                });
                // Restores a prior selection from the children's selected flags. The loop does not
                // stop at the first match, so if several children are flagged the last one sets
                // the text. A match at index 6 or later lies beyond the first six, so the grid
                // starts with limit -1 and the up arrow; for example, a selected seventh child at
                // i = 6 does this.
                if (dataList != null) {
                    for (int i = 0; i < dataList.size(); i++) {
                        CarFilterBean filterBean = dataList.get(i);
                        if (filterBean.isSelected()) {
                            CarFilterBean selectData = dataList.get(i);
                            adapter.setSelectData(selectData);
                            if (i > 5) {
                                adapter.setLimitNumber(-1);
                                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawableUp, null);
                            }
                            // 设置选中的文字
                            textView.setText(TextUtils.isEmpty(selectData.getText()) ? "" : selectData.getText());
                        }
                    }
                }
                // position is the index within this group's own inner adapter, so getDatas()
                // resolves the tapped child of this group, not a row of the outer list.
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        CarFilterBean selectBean = adapter.getDatas().get(position);
                        adapter.setSelectData(selectBean);
                        // 设置选中的文字
                        textView.setText(TextUtils.isEmpty(selectBean.getText()) ? "" : selectBean.getText());
                        if (onFilterItemClickListener != null) {
                            onFilterItemClickListener.onFilterItemClick(carFilterBean, selectBean);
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
    }

    /**
     * Shows a range bar whose ticks, bounds and stepping come from the group bean, and on release
     * turns the two thumb values into a child bean for the listener.
     */
    public class SeekBarItem implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<CarFilterBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.widget_drop_filter_list_seekbar_item;
        }

        @Override
        public boolean isForViewType(CarFilterBean item, int position) {
            return isSeekBarView(item);
        }

        @Override
        public void convert(ViewHolder holder, final CarFilterBean carFilterBean, int position) {

            holder.setText(R.id.tv_title,
                    TextUtils.isEmpty(carFilterBean.getText()) ? "" : carFilterBean.getText());

            final TextView tvMessage = (TextView) holder.getView(R.id.tv_message);

            holder.setText(R.id.tv_title_unit,
                    TextUtils.isEmpty(carFilterBean.getUnit()) ? "" : "(" + carFilterBean.getUnit() + ")");

            final RangeSeekBar rangeSeekBar = (RangeSeekBar) holder.getView(R.id.rangeSeekBar);
            rangeSeekBar.setIndicatorTextDecimalFormat("0");
            rangeSeekBar.setUnit(carFilterBean.getUnit());
            String[] segmentationArray = null;
            float min_value = 0f;
            float max_value = 50f;
            String extValue = carFilterBean.getExtValue();
            // extValue is a '|' separated list of tick values: the first gives the minimum and the
            // last the maximum, and without a '|' the defaults of 0 and 50 stay. For example,
            // '0|5|10' on minpriceqj with unit u gives a range of 0 to 10 and labels '0u', '5u',
            // '不限'.
            if (!TextUtils.isEmpty(extValue) && extValue.contains("|")) {
                segmentationArray = extValue.split("\\|");
                if (segmentationArray != null) {
                    int tickMarkCount = segmentationArray.length - 1;
                    // Each index is parsed before its label is rewritten, so the last value is
                    // read as a number before being replaced with 不限. A bad number is logged and
                    // the default kept. split drops trailing empty strings, so '5|' leaves one
                    // element that is parsed as the minimum and relabelled, while the maximum
                    // stays 50.
                    for (int i = 0; i <= tickMarkCount; i++) {
                        if (i == 0) {
                            try {
                                min_value = Float.parseFloat(segmentationArray[i]);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else if (i == tickMarkCount) {
                            try {
                                max_value = Float.parseFloat(segmentationArray[i]);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        if (i == tickMarkCount) {
                            segmentationArray[i] = "不限";
                        } else {
                            // getListName() is non-empty here because isSeekBarView routed this
                            // bean, so equals is never called on null.
                            if (carFilterBean.getListName().equals("minpriceqj")) {
                                segmentationArray[i] = segmentationArray[i] + carFilterBean.getUnit();
                            }
                        }
                    }
                    rangeSeekBar.setRange(min_value, max_value, 0f);
                    rangeSeekBar.setTickMarkTextArray(segmentationArray);
                }
            }


            // The switch below sets smoothing and steps again for every list name, so its branches
            // decide the final values. max_value is truncated to int for the step count; for
            // example, 10.5 gives 10.
            if (!carFilterBean.getListName().equals("chelingqj")) {
                // 如果不是车龄进行的设置
                rangeSeekBar.setSmooth(false);
                rangeSeekBar.setSteps((int) max_value);
            }

            switch (carFilterBean.getListName()) {
                case "chelingqj":
                    rangeSeekBar.setSmooth(false);
                    rangeSeekBar.setSteps((int) max_value);
                    break;
                case "rundistanceqj":
                    rangeSeekBar.setSmooth(true);
                    rangeSeekBar.setSteps((int) max_value);
                    break;
                default:
                    rangeSeekBar.setSmooth(true);
                    rangeSeekBar.setSteps(0);
            }

            // The message text follows the bar on every change, while the bean and the listener
            // are updated only when a drag ends.
            rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
                @Override
                public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                    tvMessage.setText(rangeSeekBar.getRangeText(false));
                }

                @Override
                public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

                }

                @Override
                public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                    float leftSeekValue = rangeSeekBar.getRangeSeekBarState()[0].value;
                    float rightSeekValue = rangeSeekBar.getRangeSeekBarState()[1].value;
                    // Stored before the 999999 substitution below, so it keeps the real thumb
                    // positions. Locale.US keeps '.' as the decimal mark, so the restore step at
                    // the end of convert can parse it back with Float.parseFloat; for example,
                    // '2.000000_5.000000'.
                    carFilterBean.setSelectedValue(String.format(Locale.US, "%f_%f", leftSeekValue, rightSeekValue));
                    CarFilterBean seekBarCarFilterBean = new CarFilterBean();

                    // For chelingqj the thumb values are ages in years and are turned into a year
                    // range against the current year; both thumbs at the bar's ends produce an
                    // empty value.
                    if (carFilterBean.getListName().equals("chelingqj")) {
                        if (leftSeekValue == rangeSeekBar.getMinProgress() && rightSeekValue == rangeSeekBar.getMaxProgress()) {
                            seekBarCarFilterBean.setValue("");
                        } else {
                            /*适用于保存车龄*/
                            String currentYearString = DateUtil.getFormatDate(System.currentTimeMillis(), "yyyy");
                            // Used only if the formatted year fails to parse.
                            int currentYear = 2020;
                            try {
                                currentYear = Integer.parseInt(currentYearString);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            int leftSeekValueInt = (int) leftSeekValue;
                            int rightSeekValueInt = (int) rightSeekValue;
                            String yearStart;
                            String yearEnd;
                            // A larger age gives an earlier year, so the right thumb sets the
                            // start year and the left thumb the end year. With current year Y and
                            // thumbs at 2 and 5, the value is (Y-5)_(Y-2). A left thumb at the
                            // minimum uses the end 9999; otherwise a right thumb at the maximum
                            // uses the start 1990.
                            if (leftSeekValue == rangeSeekBar.getMinProgress()) {
                                yearStart = String.valueOf(currentYear - rightSeekValueInt);
                                yearEnd = "9999";
                            } else if (rightSeekValue == rangeSeekBar.getMaxProgress()) {
                                yearStart = "1990";
                                yearEnd = String.valueOf(currentYear - leftSeekValueInt);
                            } else {
                                yearStart = String.valueOf(currentYear - rightSeekValueInt);
                                yearEnd = String.valueOf(currentYear - leftSeekValueInt);
                            }
                            String newValue = String.format("%s_%s", yearStart, yearEnd);
                            seekBarCarFilterBean.setValue(newValue);
                        }
                    } else {
                        // A right thumb at the bar's maximum is sent as 999999, and both values
                        // are truncated to int; for example, thumbs at 3.7 and the maximum give
                        // '3_999999'.
                        if (rightSeekValue == rangeSeekBar.getMaxProgress()) rightSeekValue = 999999f;
                        String newValue = (int) (leftSeekValue) + "_" + (int) (rightSeekValue);

                        // A full span starting at 0 reuses the group's first child instead of the
                        // fresh bean, so the setters that follow write text and selected value
                        // into that shared child. The check is against 0 itself, not
                        // getMinProgress().
                        if (leftSeekValue == 0f && rightSeekValue == 999999f) {
                            seekBarCarFilterBean = carFilterBean.getSubFilter().get(0);
                        } else {
                            seekBarCarFilterBean.setValue(newValue);
                        }
                    }
                    // The child's text is the bar's range text, the same text shown in tv_message
                    // while dragging, and the group's saved thumb string is copied onto the child.
                    seekBarCarFilterBean.setText(rangeSeekBar.getRangeText(false));
                    seekBarCarFilterBean.setSelectedValue(carFilterBean.getSelectedValue());
                    if (onFilterItemClickListener != null) {
                        onFilterItemClickListener.onFilterItemClick(carFilterBean, seekBarCarFilterBean);
                    }
                }
            });

            // An empty saved value puts the thumbs at the bounds parsed from extValue, or at 0 and
            // 50 when there is none.
            if (TextUtils.isEmpty(carFilterBean.getSelectedValue())) {
                // 滑竿的初始化赋值
                rangeSeekBar.setProgress(min_value, max_value);
            } else {
                // The string saved in onStopTrackingTouch is split on '_': its first part replaces
                // the minimum and its last part the maximum, and an unparsable part leaves the
                // extValue bound in place. A value below the bar's minimum is reset to 0, while a
                // value above its maximum is clamped to that maximum.
                String selectedValue = carFilterBean.getSelectedValue();
                if (selectedValue.contains("_")) {
                    String[] strings = selectedValue.split("_");
                    if (strings != null) {
                        int tickMarkCount = strings.length - 1;
                        for (int i = 0; i <= tickMarkCount; i++) {
                            if (i == 0) {
                                try {
                                    min_value = Float.parseFloat(strings[i]);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            } else if (i == tickMarkCount) {
                                try {
                                    max_value = Float.parseFloat(strings[i]);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (min_value < rangeSeekBar.getMinProgress()){
                            min_value = 0f;
                        }
                        if (max_value > rangeSeekBar.getMaxProgress()){
                            max_value = rangeSeekBar.getMaxProgress();
                        }
                        rangeSeekBar.setProgress(min_value, max_value);
                    }
                }
            }
        }
    }
}
