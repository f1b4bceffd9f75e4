/*
 * Provides a vehicle-condition filter panel with four grids of checkable options (skeleton,
 * appearance, servicing and other) plus a small-report check box. Each check box listener edits a
 * working selected list, logs an analytics event on a new pick and reports a live count through
 * FilterListener.onCountChanged. The confirm button prunes the working lists, copies them into the
 * final lists and hands those to onConditionsChanged. recover() rebuilds the ticks from the final
 * lists, and reset() empties both sets. Every constructor calls init, which builds the items,
 * views, adapters and listeners once.
 */
package com.solrino.buyerphone.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.solrino.base.adapter.common.CommonAdapter;
import com.solrino.base.adapter.common.ViewHolder;
import com.solrino.base.widget.CustomGridView;
import com.solrino.buyerphone.R;
import com.solrino.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds two copies of each selection: the selected lists change on every tick, while the final
 * lists change only on commit or reset, so recover() can put the grids back to the last committed
 * state.
 */
public class MyConditionLayout extends FrameLayout {

    public FilterListener getmListener() {
        return listener;
    }

    public void setmListener(FilterListener listener) {
        this.listener = listener;
    }

    /**
     * May stay null. Every path that reaches it checks for null first, and commitSelection relies
     * on its callers having done so.
     */
    private FilterListener listener;

    private Context mContext;

    private View mView;

    /**
     * Shows the skeleton items through skeletonAdapter; yearGrid shows appearance items and
     * emissionGrid servicing items, as wired in initViews.
     */
    private CustomGridView priceGrid;

    private CustomGridView yearGrid;

    private CustomGridView emissionGrid;

    private CommonAdapter<FilterItem> skeletonAdapter;

    private CommonAdapter<FilterItem> appearanceAdapter;

    private CommonAdapter<FilterItem> servicingAdapter;

    private CommonAdapter<FilterItem> otherAdapter;

    /**
     * The item lists own the checked state (FilterItem.mIsChecked) that adapters read on each
     * bind. They are filled only in initItems and never resized afterwards.
     */
    private List<FilterItem> skeletonItems = new ArrayList<>();

    private List<FilterItem> appearanceItems = new ArrayList<>();

    private List<FilterItem> servicingItems = new ArrayList<>();

    private List<FilterItem> otherItems = new ArrayList<>();

    private CustomGridView otherGrid;

    private TextView priceTitle;

    private TextView yearTitle;

    private TextView emissionTitle;

    private TextView otherTitle;

    private TextView helpView;

    public MyConditionLayout(Context context) {
        super(context);
        init(context);
    }

    public MyConditionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyConditionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Set only by showRequiredHint. When true, confirm refuses to commit while isEmpty() holds.
     */
    private boolean conditionRequired;

    /**
     * Working selections, edited by the check box listeners as items are ticked; they hold
     * FilterItem.value strings, not the labels shown.
     */
    ArrayList<String> selectedSkeleton = new ArrayList<>();
    ArrayList<String> selectedAppearance = new ArrayList<>();
    ArrayList<String> selectedServicing = new ArrayList<>();
    ArrayList<String> selectedOther = new ArrayList<>();

    /**
     * Committed selections, rewritten only by commitSelection and cleared by reset. The listener
     * receives these same instances on every call, so a listener that keeps them sees later
     * changes.
     */
    ArrayList<String> finalSkeleton = new ArrayList<>();
    ArrayList<String> finalAppearance = new ArrayList<>();
    ArrayList<String> finalServicing = new ArrayList<>();
    ArrayList<String> finalOther = new ArrayList<>();

    private CheckBox smallReportBox;

    /**
     * Live state of smallReportBox, kept by onSmallReportChanged; finalSmallReport is its
     * committed copy.
     */
    boolean smallReportChecked;

    boolean finalSmallReport;

    /**
     * Order matters: items must exist before initViews builds adapters over them, and initListener
     * needs againView, sureText, helpView and smallReportBox, which initViews finds.
     */
    public void init(Context context) {
        this.mContext = context;

        initItems();
        initViews();
        initListener();
    }

    /**
     * Each FilterItem pairs a label (key), shown in the grid, with the value stored in the
     * selected lists; skeleton and servicing use the same letter for both.
     */
    private void initItems() {
        appearanceItems.add(new FilterItem("90-95分", "1"));
        appearanceItems.add(new FilterItem("75-85分", "2"));
        appearanceItems.add(new FilterItem("55-70分", "3"));
        appearanceItems.add(new FilterItem("30-50分", "4"));

        skeletonItems.add(new FilterItem("A", "A"));
        skeletonItems.add(new FilterItem("B", "B"));
        skeletonItems.add(new FilterItem("C", "C"));
        skeletonItems.add(new FilterItem("D", "D"));

        servicingItems.add(new FilterItem("A", "A"));
        servicingItems.add(new FilterItem("B", "B"));
        servicingItems.add(new FilterItem("C", "C"));
        servicingItems.add(new FilterItem("D", "D"));

        otherItems.add(new FilterItem("不看涉水车", "1"));
        otherItems.add(new FilterItem("不看过火车", "2"));
        otherItems.add(new FilterItem("不看小报告车", "3"));
    }

    private TextView againView;

    private TextView sureText;

    public void initViews() {
        // Inflates into this layout itself, so the findViewById calls below search the inflated
        // children.
        LayoutInflater.from(mContext).inflate(R.layout.ui_condition_filter, this);

        priceGrid = (CustomGridView) findViewById(R.id.uigv_price);
        yearGrid = (CustomGridView) findViewById(R.id.uigv_year);
        emissionGrid = (CustomGridView) findViewById(R.id.uigv_emission);
        otherGrid = (CustomGridView) findViewById(R.id.uitv_other_conditions);

        smallReportBox = (CheckBox) findViewById(R.id.check);
        mView = findViewById(R.id.linear);

        // Must run after the grids are found and before setAdapter, and after initItems so the
        // adapters wrap filled lists.
        initAdapters();

        priceGrid.setAdapter(skeletonAdapter);
        yearGrid.setAdapter(appearanceAdapter);
        emissionGrid.setAdapter(servicingAdapter);
        otherGrid.setAdapter(otherAdapter);

        againView = (TextView) findViewById(R.id.uitv_again);
        sureText = (TextView) findViewById(R.id.uitv_sure);
        priceTitle = (TextView) findViewById(R.id.uitv_price_title);
        yearTitle = (TextView) findViewById(R.id.uitv_year_title);
        emissionTitle = (TextView) findViewById(R.id.uitv_emission_title);
        otherTitle = (TextView) findViewById(R.id.uitv_other_conditions_title);
        helpView = (TextView) findViewById(R.id.help);

        // Each title is a dark label followed by a lighter hint in a second font span;
        // Html.fromHtml turns the markup into styled text.
        priceTitle.setText(Html.fromHtml("<font color=\"#5a5a5a\">骨架评级</font>" +
                "<font color=\"#afafaf\">&nbsp&nbsp(可多选)</font>"));
        yearTitle.setText(Html.fromHtml("<font color=\"#5a5a5a\">外观评级</font>" +
                "<font color=\"#afafaf\">&nbsp&nbsp(可多选)</font>"));
        emissionTitle.setText(Html.fromHtml("<font color=\"#5a5a5a\">内饰评级</font>" +
                "<font color=\"#afafaf\">&nbsp&nbsp(可多选)</font>"));
        otherTitle.setText(Html.fromHtml("<font color=\"#5a5a5a\">其他条件</font>" +
                "<font color=\"#afafaf\">&nbsp&nbsp(可多选)</font>"));

        // Runs last because it reads smallReportBox and writes againView, both found above; with
        // nothing selected yet it leaves the clear button disabled.
        updateAgainState();
    }

    /**
     * Mirrors againView's enabled state as set by updateAgainState; the click handler checks it
     * too.
     */
    private boolean againEnabled = true;

    private void initListener() {
        // Clearing only unticks the grids and the check box. The working lists follow through the
        // check listeners, while the final lists stay untouched until confirm.
        againView.setOnClickListener(view -> {
            if (againEnabled) {
                clearChecks();

            }
        });
        // Confirm does nothing without a listener. When a condition is required and isEmpty()
        // holds, it shows a toast and commits nothing. Otherwise pruneSelections runs before
        // commitSelection, so the committed lists follow item order and contain no stray values.
        sureText.setOnClickListener(view -> {
            if (listener != null) {
                if (conditionRequired && isEmpty()) {
                    ToastUtil.showToast("请设置车况偏好");
                    return;
                }
                pruneSelections();
                commitSelection();
            }
        });
        // Forwards to onSmallReportChanged so the same handling applies to taps and to
        // programmatic setChecked calls.
        smallReportBox.setOnCheckedChangeListener((compoundButton, b) -> onSmallReportChanged(compoundButton, b));

        // Opens a web view activity by class name, passing the page address and title as extras
        // under the keys url and title.
        helpView.setOnClickListener(view -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://static.example/help/condition.html");
            bundle.putString("title", "车况");
            intent.putExtras(bundle);
            intent.setClassName(mContext, "com.solrino.buyerphone.ui.UiCommonWebView");
            mContext.startActivity(intent);
        });
    }

    /**
     * Runs whenever smallReportBox changes state, including changes made by clearChecks,
     * restoreSelection and reset. Each of those therefore also logs an analytics event and reports
     * a new count.
     */
    private void onSmallReportChanged(CompoundButton compoundButton, boolean b) {
        smallReportChecked = b;
        HashMap<String, String> smallReport = new HashMap<>();
        smallReport.put("是否看小报告", b + "");
        MobclickAgent.onEvent(mContext, "PickCarScreen_Item", smallReport);

        updateAgainState();
        if (listener != null) {
            listener.onCountChanged(getFilterCount());
        }
    }

    /**
     * Precondition: listener is not null, since it is called here without a check. Copies each
     * working list into its final list in place (clear, then addAll) rather than replacing the
     * final objects. The count comes from the working state, which equals the final state right
     * after the copy.
     */
    private void commitSelection() {
        finalSkeleton.clear();
        finalSkeleton.addAll(selectedSkeleton);
        finalAppearance.clear();
        finalAppearance.addAll(selectedAppearance);
        finalServicing.clear();
        finalServicing.addAll(selectedServicing);
        finalOther.clear();
        finalOther.addAll(selectedOther);

        finalSmallReport = smallReportChecked;
        listener.onConditionsChanged(finalSkeleton, finalAppearance, finalServicing, finalSmallReport, getFilterCount(), finalOther);
    }

    // Keeps only selected values that still exist, in the order of the item lists
    private void pruneSelections() {
        // For example, selectedSkeleton [C, A, A] becomes [A, C]. Iteration follows skeletonItems,
        // so duplicates collapse and values with no matching item are dropped.
        ArrayList<String> newSelectedSkeleton = new ArrayList<>();
        for (int j = 0; j < skeletonItems.size(); j++) {
            FilterItem filterItem = skeletonItems.get(j);
            if (selectedSkeleton.contains(filterItem.value)) {
                newSelectedSkeleton.add(filterItem.value);
            }
        }
        // Reassigns the field to a new list. The check listeners read the field on each call, so
        // they pick up the new list.
        selectedSkeleton = newSelectedSkeleton;

        ArrayList<String> newSelectedAppearance = new ArrayList<>();
        for (int j = 0; j < appearanceItems.size(); j++) {
            FilterItem filterItem = appearanceItems.get(j);
            if (selectedAppearance.contains(filterItem.value)) {
                newSelectedAppearance.add(filterItem.value);
            }
        }
        selectedAppearance = newSelectedAppearance;

        ArrayList<String> newSelectedServicing = new ArrayList<>();
        for (int j = 0; j < servicingItems.size(); j++) {
            FilterItem filterItem = servicingItems.get(j);
            if (selectedServicing.contains(filterItem.value)) {
                newSelectedServicing.add(filterItem.value);
            }
        }
        selectedServicing = newSelectedServicing;

        ArrayList<String> newSelectedOther = new ArrayList<>();
        for (int j = 0; j < otherItems.size(); j++) {
            FilterItem filterItem = otherItems.get(j);
            if (selectedOther.contains(filterItem.value)) {
                newSelectedOther.add(filterItem.value);
            }
        }
        selectedOther = newSelectedOther;
    }


    /**
     * Returns true only when it has just disabled the clear button because every working list is
     * empty and smallReportBox is unticked. It returns false when anything is selected, or when
     * updatesLocked is set, in which case the button is left unchanged.
     */
    public boolean updateAgainState() {
        if (updatesLocked) {
            return false;
        }
        if (selectedSkeleton.size() == 0 && selectedAppearance.size() == 0
                && selectedServicing.size() == 0 && !smallReportBox.isChecked()
                && selectedOther.size() == 0) {
            againEnabled = false;
            againView.setEnabled(againEnabled);
            return true;
        }
        againEnabled = true;
        againView.setEnabled(againEnabled);
        return false;
    }

    /**
     * Unticks by rewriting item state and rebinding. The working lists shrink only as rebinding
     * fires each check box's listener, and unticking a ticked smallReportBox fires
     * onSmallReportChanged.
     */
    public void clearChecks() {
        uncheckAll(skeletonItems, skeletonAdapter);
        uncheckAll(appearanceItems, appearanceAdapter);
        uncheckAll(servicingItems, servicingAdapter);
        uncheckAll(otherItems, otherAdapter);

        smallReportBox.setChecked(false);
    }

    /**
     * Resets every item in the list, then pushes the same list back into the adapter and asks it
     * to redraw, so the check boxes match mIsChecked on the next bind.
     */
    public void uncheckAll(List<FilterItem> list, CommonAdapter<FilterItem> listAdapter) {
        int itemCount = list.size();
        for (int i = 0; i < itemCount; i++) {
            FilterItem filterItem = list.get(i);
            filterItem.mIsChecked = false;
        }
        listAdapter.setData(list);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Puts the grids back to the last committed state; clearing first means only final values end
     * up ticked.
     */
    public void recover() {
        clearChecks();

        Log.e("recover", "mFinalAlSkeleton=" + finalSkeleton + "mFinalAlAppearance=" + finalAppearance + "mFinalAlServicing=" + finalServicing);
        restoreSelection(finalSkeleton, finalAppearance, finalServicing, finalSmallReport, finalOther);

        if (listener != null) {

            // Counts from the final lists, because the working lists change only as the check
            // boxes rebind. For example, final lists [A], [1, 2], [] and [] with the small report
            // ticked give 1 + 2 + 0 + 0 + 1 = 4.
            int mCount = finalSkeleton.size() + finalAppearance.size()
                    + finalServicing.size() + finalOther.size();

            if (finalSmallReport) {
                mCount++;
            }

            listener.onCountChanged(mCount);
        }

    }

    /**
     * Only ticks, never unticks. Null lists are skipped, values with no matching item are ignored,
     * and each key triggers a full adapter refresh through checkValue; flag sets smallReportBox
     * directly.
     */
    public void restoreSelection(ArrayList<String> alSkeleton, ArrayList<String> alAppearance,
                                 ArrayList<String> alServicing, boolean flag, ArrayList<String> alOther) {
        if (null != alSkeleton) {
            int itemSize = alSkeleton.size();
            for (int i = 0; i < itemSize; i++) {
                String key = String.valueOf(alSkeleton.get(i));
                checkValue(skeletonItems, key, skeletonAdapter);
            }
        }
        if (null != alAppearance) {
            int itemSize = alAppearance.size();
            for (int i = 0; i < itemSize; i++) {
                String key = String.valueOf(alAppearance.get(i));
                checkValue(appearanceItems, key, appearanceAdapter);
            }
        }
        if (null != alServicing) {
            int itemSize = alServicing.size();
            for (int i = 0; i < itemSize; i++) {
                String key = String.valueOf(alServicing.get(i));
                checkValue(servicingItems, key, servicingAdapter);
            }
        }

        if (null != alOther) {
            int itemSize = alOther.size();
            for (int i = 0; i < itemSize; i++) {
                String key = String.valueOf(alOther.get(i));
                checkValue(otherItems, key, otherAdapter);
            }
        }

        smallReportBox.setChecked(flag);
    }

    /**
     * Marks every item whose value equals key. The comparison calls equals on key, so key must not
     * be null.
     */
    public void checkValue(List<FilterItem> resourceList, String key, CommonAdapter<FilterItem> listAdapter) {
        int count = resourceList.size();
        for (int i = 0; i < count; i++) {
            FilterItem filterItem = resourceList.get(i);
            if (key.equals(filterItem.value)) {
                filterItem.mIsChecked = true;
            }
        }
        listAdapter.setData(resourceList);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Sums the working lists and adds one for the small report. For example, skeleton [A, B],
     * appearance [1], no servicing or other, and the small report ticked give 2 + 1 + 0 + 0 + 1 =
     * 4.
     */
    public int getFilterCount() {
        int count = 0;

        count += selectedSkeleton.size();
        count += selectedAppearance.size();
        count += selectedServicing.size();
        count += selectedOther.size();

        if (smallReportChecked) {
            count += 1;
        }

        return count;
    }

    private void initAdapters() {
        // All four adapters follow the same pattern: bind the label, install a fresh check
        // listener, then apply the item's stored state.
        otherAdapter = new CommonAdapter<FilterItem>(mContext, otherItems, R.layout.ui_filter_grid_item) {
            @Override
            public void convert(ViewHolder helper, FilterItem item) {
                helper.setText(R.id.uicb_location_city, item.key);

                CheckBox city = (CheckBox) helper.getView(R.id.uicb_location_city);
                // The listener is installed before setChecked, so a state change caused by
                // rebinding a reused view reaches this item's listener, not the one left by the
                // view's previous item.
                city.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    item.mIsChecked = isChecked;
                    if (isChecked == true) {
                        // The contains check keeps values unique and logs the analytics event only
                        // for a new pick, not when a rebind re-ticks an item that is already
                        // selected.
                        if (selectedOther.contains(item.value) == false) {
                            selectedOther.add(item.value);
                            HashMap<String, String> year = new HashMap<>();
                            year.put("其他", item.key);
                            MobclickAgent.onEvent(mContext, "PickCarScreen_Item", year);
                        }
                    } else {
                        // Removes the first matching entry; the check above keeps entries unique.
                        selectedOther.remove(item.value);
                    }

                    updateAgainState();

                    if (listener != null) {
                        listener.onCountChanged(getFilterCount());
                    }
                });
                // Applying the stored state fires the listener only if the view's current state
                // differs.
                city.setChecked(item.mIsChecked);
            }
        };

        appearanceAdapter = new CommonAdapter<FilterItem>(mContext, appearanceItems, R.layout.ui_filter_grid_item) {
            @Override
            public void convert(ViewHolder helper, final FilterItem diA) {
                helper.setText(R.id.uicb_location_city, diA.key);

                CheckBox city = (CheckBox) helper.getView(R.id.uicb_location_city);
                city.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        diA.mIsChecked = isChecked;
                        if (isChecked == true) {
                            if (selectedAppearance.contains(diA.value) == false) {
                                selectedAppearance.add(diA.value);
                                HashMap<String, String> year = new HashMap<>();
                                year.put("外观", diA.key);
                                MobclickAgent.onEvent(mContext, "PickCarScreen_Item", year);
                            }
                        } else {
                            selectedAppearance.remove(diA.value);
                        }

                        updateAgainState();

                        if (listener != null) {
                            listener.onCountChanged(getFilterCount());
                        }
                    }
                });
                city.setChecked(diA.mIsChecked);
            }
        };

        skeletonAdapter = new CommonAdapter<FilterItem>(mContext, skeletonItems, R.layout.ui_filter_grid_item) {
            @Override
            public void convert(ViewHolder helper, FilterItem item) {
                helper.setText(R.id.uicb_location_city, item.key);

                CheckBox city = (CheckBox) helper.getView(R.id.uicb_location_city);
                city.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    item.mIsChecked = isChecked;
                    if (isChecked == true) {
                        if (selectedSkeleton.contains(item.value) == false) {
                            selectedSkeleton.add(item.value);
                            HashMap<String, String> skeletonLevel = new HashMap<>();
                            skeletonLevel.put("骨架", item.key);
                            MobclickAgent.onEvent(mContext, "PickCarScreen_Item", skeletonLevel);
                        }
                    } else {
                        selectedSkeleton.remove(item.value);
                    }

                    updateAgainState();

                    if (listener != null) {
                        listener.onCountChanged(getFilterCount());
                    }
                });
                city.setChecked(item.mIsChecked);
            }
        };

        servicingAdapter = new CommonAdapter<FilterItem>(mContext, servicingItems, R.layout.ui_filter_grid_item) {
            @Override
            public void convert(ViewHolder helper, FilterItem item) {
                helper.setText(R.id.uicb_location_city, item.key);

                CheckBox city = (CheckBox) helper.getView(R.id.uicb_location_city);
                city.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    item.mIsChecked = isChecked;
                    if (isChecked == true) {

                        if (selectedServicing.contains(item.value) == false) {
                            selectedServicing.add(item.value);
                            HashMap<String, String> emission = new HashMap<>();
                            emission.put("整备", item.key);
                            MobclickAgent.onEvent(mContext, "PickCarScreen_Item", emission);
                        }
                    } else {
                        selectedServicing.remove(item.value);
                    }

                    updateAgainState();

                    if (listener != null) {
                        listener.onCountChanged(getFilterCount());
                    }
                });
                city.setChecked(item.mIsChecked);
            }
        };
    }

    /**
     * Turns on the rule that confirm checks and shows the help link; nothing here turns either
     * back off.
     */
    public void showRequiredHint() {
        helpView.setVisibility(View.VISIBLE);
        conditionRequired = true;
    }

    /**
     * True when any one of skeleton, servicing or appearance has no working selection; the other
     * list and the small report are not considered.
     */
    public boolean isEmpty() {
        return selectedSkeleton.size() == 0 || selectedServicing.size() == 0 || selectedAppearance.size() == 0;
    }

    /**
     * onCountChanged fires on tick changes, recover and reset; onConditionsChanged fires only from
     * commitSelection.
     */
    public interface FilterListener {

        public void onConditionsChanged(ArrayList<String> alSkeleton, ArrayList<String> alAppearance,
                                        ArrayList<String> alServicing, boolean smallReport, int count, ArrayList<String> alOther);

        public void onCountChanged(int newCount);
    }

    /**
     * The Parcelable form writes key, value, then the checked flag as one byte (1 or 0), and the
     * Parcel constructor must read them back in that same order.
     */
    public static class FilterItem implements Parcelable {
        public String key;

        public String value;

        public boolean mIsChecked = false;

        public FilterItem(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public void setChecked(boolean checked) {
            mIsChecked = checked;
        }

        protected FilterItem(Parcel in) {
            key = in.readString();
            value = in.readString();
            mIsChecked = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(value);
            dest.writeByte((byte) (mIsChecked ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Lets Android rebuild items and item arrays from a Parcel through the Parcel constructor.
         */
        public static final Creator<FilterItem> CREATOR = new Creator<FilterItem>() {
            @Override
            public FilterItem createFromParcel(Parcel in) {
                return new FilterItem(in);
            }

            @Override
            public FilterItem[] newArray(int size) {
                return new FilterItem[size];
            }
        };
    }

    /**
     * Unticks everything, then, if a listener exists, commits whatever the working lists hold at
     * that moment. After that it clears the working and final lists and both small-report flags,
     * and reports a count of zero.
     */
    public void reset() {
        clearChecks();
        if (listener != null) {
            commitSelection();
        }
        finalSkeleton.clear();
        selectedSkeleton.clear();

        finalAppearance.clear();
        selectedAppearance.clear();

        finalServicing.clear();
        selectedServicing.clear();


        finalOther.clear();
        selectedOther.clear();

        smallReportChecked = false;
        finalSmallReport = false;

        if (listener != null) {
            listener.onCountChanged(0);
        }
    }

    /**
     * When true, updateAgainState returns false without touching the clear button.
     */
    private boolean updatesLocked = false;
}
