package air.com.wuba.cardealertong.car.android.hybrid.components;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.android.hybrid.R;
import com.android.hybrid.protocol.DialogProtocol;
import com.android.hybrid.view.component.DialogComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CarHybridComponentTest {

    @Test
    public void aClickInAHybridDialogClosesIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DialogComponent dialog = DialogComponent.newInstance(new DialogProtocol());
        dialog.showView(activity.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.getDialog().isShowing());

        dialog.getDialog().findViewById(R.id.negative).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isAdded());
    }
}
