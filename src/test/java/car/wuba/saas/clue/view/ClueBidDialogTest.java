package car.wuba.saas.clue.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import car.wuba.saas.clue.R;

/** The bid dialog: its own keyboard types the price (at most 4 integer and 2 decimal digits), done hands it on. */
@RunWith(RobolectricTestRunner.class)
public class ClueBidDialogTest {

    private ClueBidDialog dialog;
    private EditText price;
    private KeyboardView.OnKeyboardActionListener keys;
    private final List<String> offered = new ArrayList<>();
    private boolean accept = true;

    @Before
    public void setUp() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        dialog = new ClueBidDialog(host);
        dialog.setActionInterceptor(text -> {
            offered.add(text);
            return accept;
        });
        dialog.show();
        ShadowLooper.idleMainLooper();
        price = dialog.getDialog().findViewById(R.id.et_bid_price);
        KeyboardView keyboardView = dialog.getDialog().findViewById(R.id.keyboard_view);
        keys = (KeyboardView.OnKeyboardActionListener) keyboardView.getKeyboard();
    }

    private void type(String text) {
        for (char c : text.toCharArray()) {
            keys.onKey(c, new int[]{c});
        }
    }

    /** the price typed keeps at most four integer and two decimal digits; done offers it and closes */
    @Test
    public void typedPriceIsLimitedAndOffered() {
        type("12345");
        assertEquals("1234", price.getText().toString());
        type(".567");
        assertEquals("1234.56", price.getText().toString());
        keys.onKey(Keyboard.KEYCODE_DELETE, new int[]{Keyboard.KEYCODE_DELETE});
        assertEquals("1234.5", price.getText().toString());

        keys.onKey(Keyboard.KEYCODE_DONE, new int[]{Keyboard.KEYCODE_DONE});
        assertEquals(1, offered.size());
        assertEquals("1234.5", offered.get(0));
        assertFalse(dialog.isShowing());
    }

    /** a leading zero or point is dropped; a refused offer leaves the dialog open */
    @Test
    public void leadingZeroAndPointAreDroppedAndARefusedOfferStays() {
        type(".");
        assertEquals("", price.getText().toString());
        type("05");
        assertEquals("5", price.getText().toString());

        accept = false;
        keys.onKey(Keyboard.KEYCODE_DONE, new int[]{Keyboard.KEYCODE_DONE});
        assertEquals("5", offered.get(0));
        assertTrue(dialog.isShowing());
    }

    /** a zero typed before a whole four-digit price is dropped and the price stays as typed; done offers it whole */
    @Test
    public void aZeroTypedBeforeTheDigitsLeavesThePriceWhole() {
        type("1234");
        price.setSelection(0);
        type("0");
        assertEquals("1234", price.getText().toString());

        keys.onKey(Keyboard.KEYCODE_DONE, new int[]{Keyboard.KEYCODE_DONE});
        assertEquals("1234", offered.get(0));
    }
}
