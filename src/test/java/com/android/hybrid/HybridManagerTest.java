package com.android.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.android.hybrid.protocol.DialogProtocol;
import com.android.hybrid.protocol.element.ButtonElement;
import com.android.hybrid.protocol.element.Elements;
import com.android.hybrid.view.component.DialogComponent;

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
    public void releasedManagerDropsReports() {
        DialogComponent component = showDialog();
        HybridManager.getInstance().release();

        component.getDialog().findViewById(R.id.positive).performClick();

        assertNull(HybridManager.getInstance().getHybridCallback());
        assertEquals(0, reported.size());
    }
}
