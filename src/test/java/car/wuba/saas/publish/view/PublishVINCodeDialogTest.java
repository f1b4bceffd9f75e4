package car.wuba.saas.publish.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import car.wuba.saas.publish.R;
import car.wuba.saas.ui.keyboard.BaseKeyboardView;

/**
 * The manual VIN entry: keys fill the 17 boxes, confirm opens only on a full code that is neither all
 * digits nor all letters, and hands the code typed to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishVINCodeDialogTest {

    private static void type(KeyboardView.OnKeyboardActionListener keyboard, String keys) {
        for (char key : keys.toCharArray()) {
            keyboard.onKey(key, new int[]{key});
        }
    }

    @Test
    public void confirmHandsOnAFullMixedCode() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PublishVINCodeDialog dialog = new PublishVINCodeDialog(page);
        final String[] confirmed = new String[1];
        dialog.setOnSureClick(vin -> confirmed[0] = vin);
        dialog.setDesc("请核对VIN码");
        dialog.show();
        TextView sure = dialog.getDialog().findViewById(R.id.tv_vin_sure);
        TextView desc = dialog.getDialog().findViewById(R.id.tv_desc);
        PublishVINKeyboard keyboard =
                (PublishVINKeyboard) ((BaseKeyboardView) dialog.getDialog().findViewById(R.id.keyboard_view)).getKeyboard();

        type(keyboard, "1234567890123456");
        assertFalse(sure.isEnabled());
        type(keyboard, "7");
        assertFalse(sure.isEnabled());
        assertEquals("VIN码不能全为纯数字", desc.getText().toString());

        keyboard.onKey(Keyboard.KEYCODE_DELETE, new int[]{Keyboard.KEYCODE_DELETE});
        type(keyboard, "X");
        assertTrue(sure.isEnabled());
        assertEquals("请核对VIN码", desc.getText().toString());
        sure.performClick();
        assertEquals("1234567890123456X", confirmed[0]);
    }
}
