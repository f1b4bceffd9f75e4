/*
 * Shows a bottom wheel-picker dialog with up to three linked columns built from a serialized
 * PickerProtocol, then reports what the user chose. newInstance puts the protocol into the
 * arguments, and onCreate reads it back into pickerProtocol. initDialogViews styles the
 * PickerDialog from the protocol's elements and fills the columns through initData. While the
 * dialog is open, PickerConnectListener rebuilds each following column from the current selection.
 * On confirm, PickerSelectionListener serializes the selected items to JSON and passes them to
 * report; the close button dismisses the fragment.
 */
package com.android.hybrid.view.component;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.BaseDialog;
import car.wuba.saas.ui.dialogs.listener.PickerScrollListener;
import car.wuba.saas.ui.dialogs.parts.PickerDialog;
import car.wuba.saas.ui.widgets.wheelview.WheelView;

import com.alibaba.fastjson.JSON;
import com.android.hybrid.protocol.OptionItem;
import com.android.hybrid.protocol.PickerProtocol;
import com.android.hybrid.view.BaseDialogFragment;
import com.android.hybrid.view.adapter.OptionItemAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 弹框底部滚轮组件
 */

public class PickerComponent extends BaseDialogFragment {

    /**
     * Set in onCreate and read by every getter and listener below. initData dereferences it
     * without a null check, so it must be set before the dialog views are initialised.
     */
    private PickerProtocol pickerProtocol;

    /**
     * The protocol travels in the arguments bundle under "data_key", so it is restored along with
     * the fragment. The key must match the one read in onCreate.
     */
    public static PickerComponent newInstance(PickerProtocol pickerProtocol) {
        PickerComponent fragment = new PickerComponent();
        Bundle args = new Bundle();
        args.putSerializable("data_key", pickerProtocol);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pickerProtocol = (PickerProtocol) getArguments().getSerializable("data_key");
    }

    @Override
    protected BaseDialog createDialog() {
        return new PickerDialog<OptionItem>(getContext());
    }

    @Override
    protected void initDialogViews(BaseDialog baseDialog) {
        // The cast holds because createDialog returns a PickerDialog typed with OptionItem.
        PickerDialog<OptionItem> dialog = (PickerDialog<OptionItem>) baseDialog;
        dialog.setViewType(getViewType());
        dialog.setTitle(getTitleText());
        dialog.setConfirmText(getButtonText());
        dialog.setConfirmTextColor(getButtonTextColor());
        dialog.setTitleTextColor(getTitleTextColor());
        dialog.setPickerMode(PickerDialog.PickerMode.CONNECT);
        // Runs after the styling calls, once the title, button and view type are already on the
        // dialog.
        initData(dialog);
    }

    private void initData(PickerDialog<OptionItem> dialog) {
        // Column one comes from the top-level option list. A missing data object or list gives an
        // empty array, and then no second or third adapter is set.
        OptionItem[] firstItems = toOptionItems(pickerProtocol.getData());

        dialog.setFirstPickerAdapter(new OptionItemAdapter(getContext(), firstItems));

        OptionItem[] secondItems = null;
        // Columns two and three start from the children of item 0 at each level. Example: options
        // [A(children [A1(children [x,y]), A2]), B] give the columns [A,B], [A1,A2] and [x,y].
        if (firstItems.length > 0) {
            secondItems = toItemArray(firstItems[0].getOption());
            dialog.setSecondPickerAdapter(new OptionItemAdapter(getContext(), secondItems));
        }

        if (secondItems != null && secondItems.length > 0) {
            dialog.setThirdPickerAdapter(new OptionItemAdapter(getContext(), toItemArray(secondItems[0].getOption())));
        }

        // The listeners hold no state, so each wheel gets its own instance, which rebuilds the
        // following column from the current wheel's selection.
        dialog.setFirstPickerConnect(new PickerConnectListener());
        dialog.setSecondPickerConnect(new PickerConnectListener());

        // Both listeners hold the fragment weakly, so a dialog callback that arrives after the
        // fragment has been collected is ignored.
        dialog.setOnPickerSelectedListener(new PickerSelectionListener(this));
        dialog.setCloseClickListener(new DismissClickListener(this));
    }

    /**
     * Returns an empty array rather than null for a missing or empty list, so callers can test the
     * length without a null check.
     */
    private OptionItem[] toOptionItems(PickerProtocol.PickerData jsonData) {
        OptionItem[] items = new OptionItem[0];
        if (jsonData == null || jsonData.getOption() == null || jsonData.getOption().size() == 0) {
            return items;
        }
        return jsonData.getOption().toArray(items);
    }

    /**
     * Same empty-array rule as toOptionItems, applied to a nested child list.
     */
    private OptionItem[] toItemArray(List<OptionItem> optionItems) {
        OptionItem[] items = new OptionItem[0];
        if (optionItems == null || optionItems.size() == 0) {
            return items;
        }
        return optionItems.toArray(items);
    }

    /**
     * Parses the protocol's view type string; values above 3 become 1, and any exception
     * (non-numeric text, a null string or a null protocol) also gives 1. Example: "2" gives 2, "7"
     * gives 1 and "abc" gives 1.
     */
    private int getViewType() {
        try {
            int type = Integer.valueOf(pickerProtocol.getViewType());
            return (type <= 3) ? type : 1;
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * Any null link in the elements/title chain, or empty text, gives the default title.
     */
    private String getTitleText() {
        if (pickerProtocol != null && pickerProtocol.getElements() != null
                && pickerProtocol.getElements().getTitle() != null &&
                !TextUtils.isEmpty(pickerProtocol.getElements().getTitle().getText())) {
            return pickerProtocol.getElements().getTitle().getText();
        }
        return "标题";
    }

    private String getButtonText() {
        if (pickerProtocol != null && pickerProtocol.getElements() != null
                && pickerProtocol.getElements().getButton() != null &&
                !TextUtils.isEmpty(pickerProtocol.getElements().getButton().getText())) {
            return pickerProtocol.getElements().getButton().getText();
        }
        return "确定";
    }

    /**
     * A missing color and a string that Color.parseColor rejects both give the same default.
     */
    private int getButtonTextColor() {
        if (pickerProtocol != null && pickerProtocol.getElements() != null
                && pickerProtocol.getElements().getButton() != null &&
                !TextUtils.isEmpty(pickerProtocol.getElements().getButton().getColor())) {
            try {
                return Color.parseColor(pickerProtocol.getElements().getButton().getColor());
            } catch (IllegalArgumentException e) {
                return Color.parseColor("#FF552E");
            }
        }
        return Color.parseColor("#FF552E");
    }

    /**
     * Any failure, a null along the chain or an unparsable color string, falls back to the
     * default, as a bad button color does in getButtonTextColor.
     */
    private int getTitleTextColor() {
        int defaultColor = Color.parseColor("#333333");
        try {
            return Color.parseColor(pickerProtocol.getElements().getTitle().getColor());
        } catch (Exception e) {
            return defaultColor;
        }
    }

    /**
     * Only an exception, such as a null along the chain, gives "confirm". A button that exists
     * keeps whatever click value it holds.
     */
    private String getClick() {
        try {
            return pickerProtocol.getElements().getButton().getClick();
        } catch (Exception e) {
            return "confirm";
        }
    }

    @Override
    public String dialogTag() {
        return "pickerView";
    }

    /**
     * Keeps each column consistent with the one before it by rebuilding the next wheel's adapter
     * from the children of the item now selected. It assumes the current wheel's adapter is an
     * OptionItemAdapter, as initData sets.
     */
    private static class PickerConnectListener extends PickerScrollListener {

        @Override
        public void onConnectNextPicker(WheelView currentWheel, WheelView nextWheel) {
            if (currentWheel == null || nextWheel == null) {
                return;
            }
            OptionItemAdapter currentAdapter = (OptionItemAdapter) currentWheel.getViewAdapter();
            OptionItem[] optionItems = currentAdapter.getOptionItems();
            if (optionItems == null || optionItems.length == 0) {
                return;
            }
            // Uses the current wheel's selected index to pick the child list; a null child list
            // empties the next wheel.
            List<OptionItem> nextOption = optionItems[currentWheel.getCurrentItem()].getOption();

            OptionItem[] optionItems1 = nextOption == null ? new OptionItem[0] : nextOption.toArray(new OptionItem[0]);
            nextWheel.setViewAdapter(new OptionItemAdapter(nextWheel.getContext(), optionItems1));
            // If the old position lies past the end of the new list, it moves to the last item.
            // Example: the next wheel sits at index 4 and the new list has 2 items, so it moves to
            // index 1.
            if (nextWheel.getCurrentItem() >= optionItems1.length) {
                nextWheel.setCurrentItem(optionItems1.length - 1, true);
            }
        }
    }

    /**
     * Turns the confirmed selection into response items and reports them through the fragment, if
     * the fragment still exists.
     */
    private static class PickerSelectionListener implements PickerDialog.OnPickerSelectedListener {

        private WeakReference<PickerComponent> componentRef;

        public PickerSelectionListener(PickerComponent component) {
            this.componentRef = new WeakReference<>(component);
        }

        @Override
        public void onSelected(Dialog dialog, Object firstItem, Object secondItem, Object thirdItem) {
            submitSelection(dialog, (OptionItem) firstItem, (OptionItem) secondItem, (OptionItem) thirdItem);
        }

        public void submitSelection(Dialog dialog, OptionItem firstItem, OptionItem secondItem, OptionItem thirdItem) {
            if (componentRef == null || componentRef.get() == null) {
                return;
            }

            // Columns with no selected item are skipped, so the list holds 0 to 3 entries in
            // column order. Example: a two-level picker with both columns selected gives a list of
            // two.
            List<OptionItem.RespOptionItem> list = new ArrayList<>();
            if (firstItem != null) {
                list.add(firstItem.convertToRespItem());
            }
            if (secondItem != null) {
                list.add(secondItem.convertToRespItem());
            }
            if (thirdItem != null) {
                list.add(thirdItem.convertToRespItem());
            }

            // For view type 1 the paramname from the top-level data is copied onto the first item.
            // Nothing is copied if no item was selected at all.
            if (componentRef.get().getViewType() == 1 && !list.isEmpty() && list.get(0) != null
                    && componentRef.get().pickerProtocol != null && componentRef.get().pickerProtocol.getData() != null) {
                list.get(0).setParamname(componentRef.get().pickerProtocol.getData().getParamname());
            }

            // Sends the JSON array of converted items together with the protocol's callback and
            // the click name from getClick.
            componentRef.get().report(JSON.toJSONString(list), componentRef.get().pickerProtocol.getCallback(), componentRef.get().getClick());
        }
    }

    /**
     * Close-button handler. dismissAllowingStateLoss lets the dismiss go through even after the
     * fragment's state has been saved.
     */
    private static class DismissClickListener implements AlertBaseDialog.OnDialogClickListener {

        private WeakReference<PickerComponent> componentRef;

        public DismissClickListener(PickerComponent component) {
            this.componentRef = new WeakReference<>(component);
        }

        @Override
        public void onDialogClick(Dialog dialog, View view) {
            if (componentRef == null || componentRef.get() == null) {
                return;
            }
            componentRef.get().dismissAllowingStateLoss();
        }
    }

}
