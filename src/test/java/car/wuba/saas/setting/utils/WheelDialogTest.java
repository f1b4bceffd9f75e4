package car.wuba.saas.setting.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import com.dortefen.bangbang.uicomponents.wheelview.IMWheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import car.wuba.saas.setting.R;

/** The setting module's two-wheel dialog: confirm hands on the picked pair, a new second list resets its wheel. */
@RunWith(RobolectricTestRunner.class)
public class WheelDialogTest {

    private static List<WheelItem> items(String... names) {
        List<WheelItem> items = new ArrayList<>();
        for (String name : names) {
            items.add(new WheelItem(name));
        }
        return items;
    }

    @Test
    public void confirmHandsOnThePickedPair() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> picked = new ArrayList<>();
        WheelDialog wheels = new WheelDialog();
        Dialog dialog = wheels.createAyncTwoWheelViewDialog(host, items("北京", "上海"), items("朝阳", "海淀"),
                new WheelDialog.WheelSelectionListener() {
                    @Override
                    public void onConfirmed(String first, int firstIndex, String second, int secondIndex) {
                        picked.addAll(Arrays.asList(first, String.valueOf(firstIndex), second, String.valueOf(secondIndex)));
                    }

                    @Override
                    public void onItemScrolled(WheelItem item, WheelDialog dialog) {
                    }
                });
        dialog.show();
        IMWheelView second = dialog.findViewById(R.id.secondDataWheel);
        second.setCurrentItem(1);
        dialog.findViewById(R.id.confirm).performClick();

        assertEquals(Arrays.asList("北京", "0", "海淀", "1"), picked);
        assertFalse(dialog.isShowing());

        // the first wheel's pick loads its own second list, which starts at its top
        picked.clear();
        dialog.show();
        wheels.loadSecondDataWheel(new ArrayList<>(items("浦东", "徐汇")));
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals(Arrays.asList("北京", "0", "浦东", "0"), picked);
    }
}
