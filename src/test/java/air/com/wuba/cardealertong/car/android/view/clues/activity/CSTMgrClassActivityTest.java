package air.com.wuba.cardealertong.car.android.view.clues.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.R;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The car class list: the classes of the bundled class file, in its order, each with its name. */
@RunWith(RobolectricTestRunner.class)
public class CSTMgrClassActivityTest {

    @Test
    public void theListShowsTheBundledClassesInTheirOrder() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CSTMgrClassActivity.goThisActivity(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CSTMgrClassActivity.class.getName(), started.getComponent().getClassName());

        CSTMgrClassActivity page = Robolectric.buildActivity(CSTMgrClassActivity.class, started).setup().get();
        ListView list = page.findViewById(R.id.listview);
        assertEquals(6, list.getAdapter().getCount());
        String[] names = {"二手车", "工程车", "货车", "客车", "急求", "急售"};
        for (int i = 0; i < names.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.mgr_class_name)).getText().toString());
        }
    }
}
