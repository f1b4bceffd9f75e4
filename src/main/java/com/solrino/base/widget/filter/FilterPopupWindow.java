package com.solrino.base.widget.filter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrino.base.bean.filter.FilterSelfBean;
import com.solrino.base.bean.filter.FilterSortBean;
import com.solrino.base.bean.filter.FilterStateBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The personal car list's filter panel, shown under the filter bar: brands, states and labels,
 * price ranges and sort orders. A choice is posted on the EventBus (FilterStateBean,
 * FilterSelfBean, FilterSortBean; the brand group posts the picked series itself).
 */
public class FilterPopupWindow extends PopupWindow {
    private static final String[][] STATES = {{"预展中", "1"}, {"竞抢中", "2"}, {"已抢到", "3"}, {"已抢完", "4"}, {"已结束", "5"}};
    private static final String[][] LABELS = {{"急售车", "isUrgentSale"}, {"降价车", "isPriceReduction"},
            {"可议价", "canBargainPrice"}, {"可送车上门", "isDelivery"}};
    /** {text, min price, max price} in 万; 999 has no upper limit */
    private static final Object[][] PRICES = {{"不限", 0, 999}, {"5万以下", 0, 5}, {"5-10万", 5, 10},
            {"10-20万", 10, 20}, {"20万以上", 20, 999}};
    private static final String[][] SORTS = {{"默认排序", "0"}, {"价格最低", "1"}, {"价格最高", "2"}, {"最新上架", "3"}};
    private static final int COLOR_SELECTED = Color.parseColor("#FF642E");
    private static final int COLOR_NORMAL = Color.parseColor("#272727");

    private final Context context;
    private final View anchor;
    private final FrameLayout container;

    public FilterPopupWindow(Context context, View anchor) {
        super(context);
        this.context = context;
        this.anchor = anchor;
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.WHITE);
        setContentView(container);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
    }

    public IndividualFilterBrandGroup showBrandFilter() {
        IndividualFilterBrandGroup brandGroup = new IndividualFilterBrandGroup(context, null);
        show(brandGroup);
        return brandGroup;
    }

    public void showStateFilter(FilterStateBean current) {
        FilterStateBean picked = new FilterStateBean();
        if (current != null) {
            picked.getStateList().addAll(current.getStateList());
            picked.getTagList().addAll(current.getTagList());
        }
        LinearLayout panel = newPanel();
        addChoices(panel, STATES, picked.getStateList(), picked);
        addChoices(panel, LABELS, picked.getTagList(), picked);
        panel.addView(newRow("确定", COLOR_SELECTED, v -> {
            picked.setConfirm(true);
            EventBus.getDefault().post(picked);
        }));
        show(panel);
    }

    public void showSelfFilter(FilterSelfBean current) {
        LinearLayout panel = newPanel();
        for (Object[] price : PRICES) {
            int min = (Integer) price[1];
            int max = (Integer) price[2];
            boolean selected = current != null && current.getMinCarPrice() == min && current.getMaxCarPrice() == max;
            panel.addView(newRow((String) price[0], selected ? COLOR_SELECTED : COLOR_NORMAL, v -> {
                FilterSelfBean bean = new FilterSelfBean();
                bean.setMinCarPrice(min);
                bean.setMaxCarPrice(max);
                bean.setConfirm(true);
                EventBus.getDefault().post(bean);
            }));
        }
        show(panel);
    }

    public void showSortFilter(FilterSortBean current) {
        LinearLayout panel = newPanel();
        for (String[] sort : SORTS) {
            boolean selected = current != null && sort[1].equals(current.getValue());
            panel.addView(newRow(sort[0], selected ? COLOR_SELECTED : COLOR_NORMAL,
                    v -> EventBus.getDefault().post(new FilterSortBean(sort[0], sort[1]))));
        }
        show(panel);
    }

    /**
     * Each choice toggles its value in values; the state bean is posted unconfirmed so the tab
     * can count the choices.
     */
    private void addChoices(LinearLayout panel, String[][] choices, ArrayList<String> values, FilterStateBean picked) {
        for (String[] choice : choices) {
            TextView row = newRow(choice[0], values.contains(choice[1]) ? COLOR_SELECTED : COLOR_NORMAL, null);
            row.setOnClickListener(v -> {
                if (values.remove(choice[1])) {
                    row.setTextColor(COLOR_NORMAL);
                } else {
                    values.add(choice[1]);
                    row.setTextColor(COLOR_SELECTED);
                }
                EventBus.getDefault().post(picked);
            });
            panel.addView(row);
        }
    }

    private LinearLayout newPanel() {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        return panel;
    }

    private TextView newRow(String text, int color, View.OnClickListener listener) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(14);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(listener);
        return row;
    }

    private void show(View content) {
        container.removeAllViews();
        container.addView(content);
        if (!isShowing()) {
            showAsDropDown(anchor);
        }
    }
}
