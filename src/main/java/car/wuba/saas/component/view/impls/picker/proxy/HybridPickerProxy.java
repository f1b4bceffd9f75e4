/*
 * Adapts a PickerProtocol to IPickerComponent. It turns its fields into display values, falling
 * back to fixed texts and colors when they are missing or invalid. When the user confirms, it
 * packs the selected items of up to three wheels into a JSON array. It then passes that array,
 * with the protocol's click, callback and alert type, to doAction.
 */
package car.wuba.saas.component.view.impls.picker.proxy;

import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;

import car.wuba.saas.component.view.BaseComponentProxy;
import car.wuba.saas.component.view.impls.picker.IPickerComponent;
import car.wuba.saas.component.view.impls.picker.PickerComponent;
import com.android.hybrid.protocol.OptionItem;
import car.wuba.saas.component.view.protocol.hybrid.PickerProtocol;
import car.wuba.saas.ui.dialogs.parts.PickerDialog;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class HybridPickerProxy extends BaseComponentProxy<PickerProtocol, PickerComponent> implements IPickerComponent {

    public HybridPickerProxy(PickerProtocol protocol, PickerComponent cpt) {
        super(protocol, cpt);
    }

    @Override
    public int getViewType() {
        // Parsed viewType values above 3 become 1, and values of 3 or less pass through. "5" gives
        // 1, "2" gives 2, and a non-numeric or missing value gives 1 through the catch.
        int result = 1;
        try {
            result = Integer.valueOf(protocol.getViewType());
            result = result <= 3 ? result : 1;
        } catch (Exception e) {
            result = 1;
        }
        return result;
    }

    @Override
    public String getTitleText() {
        // A null at any step of protocol → elements → title, or an empty text, selects the default
        // title.
        if (protocol == null || protocol.getElements() == null || protocol.getElements().getTitle() == null || TextUtils.isEmpty(protocol.getElements().getTitle().getText())) {
            return "标题";
        }
        return protocol.getElements().getTitle().getText();
    }

    @Override
    public String getButtonText() {
        if (protocol == null || protocol.getElements() == null || protocol.getElements().getButton() == null || TextUtils.isEmpty(protocol.getElements().getButton().getText())) {
            return "确定";
        }
        return protocol.getElements().getButton().getText();
    }

    @Override
    public int getButtonTextColor() {
        // An empty or missing color uses the default, and so does a string Color.parseColor
        // rejects, via the catch below.
        if (protocol == null || protocol.getElements() == null || protocol.getElements().getButton() == null || TextUtils.isEmpty(protocol.getElements().getButton().getColor())) {
            // The default color applies when the value is empty or is not a valid color.
            return Color.parseColor("#FF552E");
        }
        try {
            return Color.parseColor(protocol.getElements().getButton().getColor());
        } catch (IllegalArgumentException e) {
            return Color.parseColor("#FF552E");
        }
    }

    @Override
    public int getTitleTextColor() {
        // Any exception, whether from a null in the chain or an unparsable color, leaves the
        // default grey.
        int color = Color.parseColor("#333333");
        try {
            color = Color.parseColor(protocol.getElements().getTitle().getColor());
        } catch (Exception e) {
        }
        return color;
    }

    @Override
    public String getClick() {
        String result;
        try {
            // Only an exception along the chain yields "confirm"; a null click value from an
            // intact chain is returned as null.
            result = protocol.getElements().getButton().getClick();
        } catch (Exception e) {
            result = "confirm";
        }
        return result;
    }

    @Override
    public OptionItem[] getPickerOptions() {
        // Copies the top-level option list into an array; a null list gives an empty array.
        OptionItem[] result = new OptionItem[0];
        List<OptionItem> list = new ArrayList<>();
        List<OptionItem> items = protocol.getData().getOption();
        if (items != null) {
            list.addAll(items);
        }
        result = list.toArray(result);
        return result;
    }

    @Override
    public PickerDialog.OnPickerSelectedListener<OptionItem> getPickerSelectedListener() {
        return new PickerSelectListener();
    }

    /**
     * 选择器选择Callback
     */
    private class PickerSelectListener implements PickerDialog.OnPickerSelectedListener<OptionItem> {

        @Override
        public void onSelected(Dialog dialog, OptionItem firstItem, OptionItem secondItem, OptionItem thirdItem) {
            // Items are added in wheel order and null ones are skipped, so the array may hold
            // fewer than three entries.
            List<OptionItem.RespOptionItem> data = new ArrayList<>();
            if (firstItem != null) {
                data.add(firstItem.convertToRespItem());
            }
            if (secondItem != null) {
                data.add(secondItem.convertToRespItem());
            }
            if (thirdItem != null) {
                data.add(thirdItem.convertToRespItem());
            }
            // Only for view type 1 does the first response item take the data's paramname.
            // getViewType re-parses the protocol here, at selection time.
            if (getViewType() == 1 && data.size() > 0 && protocol != null && protocol.getData() != null) {
                //set the param key name of resp data
                data.get(0).setParamname(protocol.getData().getParamname());
            }

            doAction(getClick(), protocol.getCallback(), protocol.getAlertType(), JSON.toJSONString(data));
        }
    }

}
