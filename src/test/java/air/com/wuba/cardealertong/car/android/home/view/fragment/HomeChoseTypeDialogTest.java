package air.com.wuba.cardealertong.car.android.home.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.home.HomeChoseTypeViewModel;
import air.com.wuba.cardealertong.car.android.utils.SelectTypeUtils;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeChoseTypeDialogTest {

    /** the home type dialog shows the four car categories; a pick is kept, told to its listener and the screen, and closes it */
    @Test
    public void aPickedCategoryIsKeptAndTold() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeChoseTypeDialog sheet = new HomeChoseTypeDialog(host);
        String[] told = new String[1];
        sheet.builder();
        sheet.setOnItemClickListener((position, title) -> told[0] = position + title);
        sheet.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        RecyclerView grid = dialog.findViewById(R.id.recyclerView);
        assertEquals(4, grid.getAdapter().getItemCount());
        View truck = grid.getChildAt(1);
        assertEquals("货车", ((TextView) truck.findViewById(R.id.tv_name)).getText().toString());

        truck.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1货车", told[0]);
        assertEquals(4292, SelectTypeUtils.getSelectType(host));
        assertEquals(4292, ViewModelProviders.of(host).get(HomeChoseTypeViewModel.class).liveData.getValue().getClassType());
        assertFalse(dialog.isShowing());
    }
}
