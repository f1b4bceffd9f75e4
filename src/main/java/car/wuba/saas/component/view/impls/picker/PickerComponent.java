/*
 * Shows a dialog with up to three linked picker wheels, for choosing an item and then its
 * children. The protocol is passed in through the arguments Bundle under "data_key". onCreate
 * reads it back and wraps it in an IPickerComponent proxy. initDialogViews later asks that proxy
 * for texts, colors, top-level options and the selection listener. The second and third wheels
 * start from the first child chain, and PickerScroller refills the next wheel whenever one
 * scrolls. A close click dismisses the component through a weak reference.
 */
package car.wuba.saas.component.view.impls.picker;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import car.wuba.saas.component.view.BaseComponent;
import car.wuba.saas.component.view.adapter.PickerAdapter;
import car.wuba.saas.component.view.impls.picker.proxy.HybridPickerProxy;
import car.wuba.saas.component.view.protocol.CptProtocol;
import com.android.hybrid.protocol.OptionItem;
import car.wuba.saas.component.view.protocol.hybrid.PickerProtocol;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.BaseDialog;
import car.wuba.saas.ui.dialogs.listener.PickerScrollListener;
import car.wuba.saas.ui.dialogs.parts.PickerDialog;
import car.wuba.saas.ui.widgets.wheelview.WheelView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * @description 三级联动选择框
 */
public class PickerComponent<T extends CptProtocol> extends BaseComponent {
    private T mProtocol;
    /**
     * Stays null unless the protocol is a PickerProtocol; initDialogViews uses it, so onCreate
     * must have set it first.
     */
    private IPickerComponent component;

    /**
     * The protocol is stored with putSerializable, so at runtime it must be Serializable; onCreate
     * reads it back under the same "data_key" key.
     */
    public static <T extends CptProtocol> PickerComponent newHybridPicker(T protocol) {
        PickerComponent hybridPicker = new PickerComponent();
        Bundle arguments = new Bundle();
        arguments.putSerializable("data_key", protocol);
        hybridPicker.setArguments(arguments);
        return hybridPicker;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast back to T; the key must match the one written in newHybridPicker.
        mProtocol = (T) getArguments().getSerializable("data_key");
        component = create(mProtocol);
    }

    /**
     * Only a PickerProtocol gets a proxy (HybridPickerProxy); any other protocol type yields null.
     */
    private IPickerComponent create(T protocol) {
        if (protocol instanceof PickerProtocol) {
            return new HybridPickerProxy((PickerProtocol) protocol, this);
        }
        return null;
    }

    @Override
    protected BaseDialog createDialog() {
        return new PickerDialog(getContext());
    }

    @Override
    protected void initDialogViews(BaseDialog baseDialog) {
        PickerDialog pickerDialog = (PickerDialog) baseDialog;
        pickerDialog.setViewType(component.getViewType());
        pickerDialog.setTitle(component.getTitleText());
        pickerDialog.setConfirmText(component.getButtonText());
        pickerDialog.setConfirmTextColor(component.getButtonTextColor());
        pickerDialog.setTitleTextColor(component.getTitleTextColor());
        //设置联动，连接多个选择框
        pickerDialog.setPickerMode(PickerDialog.PickerMode.CONNECT);
        //初始化数据
        initData(pickerDialog);
    }

    /**
     * 初始化选择框数据，这里只支持三级
     */
    private void initData(PickerDialog<OptionItem> pickerDialog) {
        // The second wheel is seeded from the children of items[0], and the third from the
        // children of that child's first entry. For example, [A{A1{x,y},A2}, B] shows A,B / A1,A2
        // / x,y.
        OptionItem[] items = component.getPickerOptions();
        pickerDialog.setFirstPickerAdapter(new PickerAdapter(getContext(), items));

        //获取默认的子item
        OptionItem[] subItems = null;
        if (items.length > 0) {
            subItems = getPickerOptions(items[0].getOption());
            pickerDialog.setSecondPickerAdapter(new PickerAdapter(getContext(), subItems));
        }
        // subItems stays null when there are no top-level items, so the third wheel is set only
        // when the second has entries.
        if (subItems != null && subItems.length > 0) {
            OptionItem[] xiItems = getPickerOptions(subItems[0].getOption());
            pickerDialog.setThirdPickerAdapter(new PickerAdapter(getContext(), xiItems));
        }

        // 设置滚动切换的listeners
        pickerDialog.setFirstPickerConnect(new PickerScroller());
        pickerDialog.setSecondPickerConnect(new PickerScroller());
        pickerDialog.setOnPickerSelectedListener(component.getPickerSelectedListener());

        //Dialog监听
        pickerDialog.setCloseClickListener(new OnPickCloseListener(PickerComponent.this));
    }

    /**
     * 滚动不同角标连接切换
     **/
    private static class PickerScroller extends PickerScrollListener {
        @Override
        public void onConnectNextPicker(WheelView currentPicker, WheelView nextPicker) {
            if (currentPicker == null || nextPicker == null) {
                return;
            }
            // Relies on every wheel carrying a PickerAdapter, as initData and this method install.
            PickerAdapter adapter = (PickerAdapter) currentPicker.getViewAdapter();
            OptionItem[] items = adapter.getItems();
            if (items == null || items.length == 0) {
                return;
            }
            // The current wheel index picks the parent. With children A1,A2 on a next wheel that
            // sat at index 3, the index is pulled back to 1.
            OptionItem item = items[currentPicker.getCurrentItem()];
            List<OptionItem> list = item.getOption();
            // A selected item without children empties the next wheel.
            OptionItem[] datas = list == null ? new OptionItem[0] : list.toArray(new OptionItem[0]);
            PickerAdapter nextAdapter = new PickerAdapter(nextPicker.getContext(), datas);
            nextPicker.setViewAdapter(nextAdapter);
            // if old current index >= new items length, align to last item.
            if (nextPicker.getCurrentItem() >= datas.length) {
                nextPicker.setCurrentItem(datas.length - 1, true);
            }
        }
    }

    // 获取item集合
    private OptionItem[] getPickerOptions(PickerProtocol.PickerData data) {
        OptionItem[] empty = new OptionItem[0];
        if (data == null || data.getOption() == null || data.getOption().size() == 0) {
            return empty;
        }
        return data.getOption().toArray(empty);
    }

    private OptionItem[] getPickerOptions(List<OptionItem> list) {
        OptionItem[] empty = new OptionItem[0];
        if (list == null || list.size() == 0) {
            return empty;
        }
        return list.toArray(empty);
    }

    @Override
    public String dialogTag() {
        return "pickerView";
    }

    /**
     * Dialog按钮点击监听
     */
    private static class OnPickCloseListener implements AlertBaseDialog.OnDialogClickListener {
        /**
         * A weak reference, so the dialog's listener does not keep the component alive; the click
         * is ignored once it has been collected.
         */
        private WeakReference<PickerComponent> wr;

        public OnPickCloseListener(PickerComponent component) {
            wr = new WeakReference<>(component);
        }

        @Override
        public void onDialogClick(Dialog dialog, View clickView) {
            if (wr != null && wr.get() != null) {
                wr.get().dismissAllowingStateLoss();
            }
        }
    }
}
