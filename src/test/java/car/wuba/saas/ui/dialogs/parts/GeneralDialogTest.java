package car.wuba.saas.ui.dialogs.parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import car.wuba.saas.ui.R;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The common prompt as the screens use it: texts, one or two buttons, clicks to the listener. */
@RunWith(RobolectricTestRunner.class)
public class GeneralDialogTest {

    private final List<Dialog> clicked = new ArrayList<>();

    private final AlertBaseDialog.OnDialogClickListener closing = new AlertBaseDialog.OnDialogClickListener() {
        @Override
        public void onDialogClick(Dialog dialog, View view) {
            clicked.add(dialog);
            dialog.dismiss();
        }
    };

    @Test
    public void showsTheTextsAndHandsTheClickedDialogToTheListener() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        GeneralDialog dialog = new GeneralDialog(activity);
        dialog.setTitle("提示");
        dialog.setContent(new SpannableString("真的要离开我吗?"));
        dialog.setNegativeButton("再待一会", closing);
        dialog.setPositiveButton("残忍离开", null);
        dialog.show();
        assertTrue(dialog.isShowing());

        View root = dialog.getDialog().getWindow().getDecorView();
        assertEquals("真的要离开我吗?", ((TextView) root.findViewById(R.id.content)).getText().toString());
        TextView negative = root.findViewById(R.id.negative);
        assertEquals("再待一会", negative.getText().toString());

        negative.performClick();
        assertSame(dialog.getDialog(), clicked.get(0));
        assertFalse(dialog.isShowing());

        // a button without a listener closes the dialog itself
        dialog.show();
        root.findViewById(R.id.positive).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void viewTypeOneKeepsTheNegativeButtonAlone() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        GeneralDialog dialog = new GeneralDialog(activity);
        dialog.setViewType(1);
        View root = dialog.getDialog().getWindow().getDecorView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.negative).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.positive).getVisibility());
        dialog.setViewType(2);
        assertEquals(View.VISIBLE, root.findViewById(R.id.positive).getVisibility());
    }
}
