package com.android.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.android.hybrid.protocol.DialogProtocol;
import com.android.hybrid.protocol.PickerProtocol;
import com.android.hybrid.protocol.element.ButtonElement;
import com.android.hybrid.protocol.element.Elements;
import com.android.hybrid.view.component.DialogComponent;
import com.android.hybrid.view.component.PickerComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HybridManagerTest {

    private HybridCallback appCallback;
    private final List<String> reported = new ArrayList<>();

    @Before
    public void setUp() {
        appCallback = HybridManager.getInstance().getHybridCallback();
        HybridManager.getInstance().registerComponent(
                (fragment, tag, data, callback, action) -> reported.add(tag + "|" + data + "|" + callback + "|" + action));
    }

    @After
    public void tearDown() {
        HybridManager.getInstance().registerComponent(appCallback);
    }

    private DialogComponent showDialog() {
        ButtonElement first = new ButtonElement();
        first.setText("取消");
        first.setClick("cancel");
        ButtonElement second = new ButtonElement();
        second.setText("确定");
        second.setClick("confirm");
        second.setData("{\"id\":7}");
        Elements.Buttons buttons = new Elements.Buttons();
        buttons.setFirstBtn(first);
        buttons.setSecondBtn(second);
        Elements elements = new Elements();
        elements.setButton(buttons);
        DialogProtocol protocol = new DialogProtocol();
        protocol.setElements(elements);
        protocol.setCallback("onDialogDone");

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DialogComponent component = DialogComponent.newInstance(protocol);
        component.showView(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        return component;
    }

    @Test
    public void dialogButtonReportsToRegisteredComponent() {
        DialogComponent component = showDialog();

        component.getDialog().findViewById(R.id.positive).performClick();
        component.getDialog().findViewById(R.id.negative).performClick();

        assertEquals("dialog|{\"id\":7}|onDialogDone|confirm", reported.get(0));
        assertEquals("dialog||onDialogDone|cancel", reported.get(1));
    }

    @Test
    public void pickerReportsTheSelectionAsDataAndTheButtonClickAsAction() {
        PickerProtocol protocol = JSON.parseObject("{\"callback\":\"onPicked\",\"viewType\":\"1\","
                + "\"data\":{\"paramname\":\"brand\",\"option\":[{\"id\":\"7\",\"text\":\"宝马\"}]},"
                + "\"elements\":{\"button\":{\"text\":\"确定\",\"click\":\"confirm\"}}}", PickerProtocol.class);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PickerComponent component = PickerComponent.newInstance(protocol);
        component.showView(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        component.getDialog().findViewById(car.wuba.saas.ui.R.id.confirmBtn).performClick();

        assertEquals("pickerView|[{\"id\":\"7\",\"paramname\":\"brand\",\"text\":\"宝马\"}]|onPicked|confirm", reported.get(0));
    }

    @Test
    public void releasedManagerDropsReports() {
        DialogComponent component = showDialog();
        HybridManager.getInstance().release();

        component.getDialog().findViewById(R.id.positive).performClick();

        assertNull(HybridManager.getInstance().getHybridCallback());
        assertEquals(0, reported.size());
    }
}
