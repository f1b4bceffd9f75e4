package car.wuba.saas.ui.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import car.wuba.saas.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/** The loading, error and empty states shown in the place of a screen's content. */
@RunWith(RobolectricTestRunner.class)
public class VaryViewHelperControllerTest {

    private FragmentActivity activity;
    private LinearLayout parent;
    private View content;
    private VaryViewHelperController controller;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(FragmentActivity.class);
        parent = new LinearLayout(activity);
        parent.addView(new View(activity));
        content = new FrameLayout(activity);
        parent.addView(content);
        activity.setContentView(parent);
        controller = new VaryViewHelperController(content);
    }

    @Test
    public void loadingTakesTheContentsPlaceUntilRestored() {
        controller.showLoading("正在加载");
        View shown = parent.getChildAt(1);
        assertEquals(2, parent.getChildCount());
        assertEquals("正在加载", ((TextView) shown.findViewById(R.id.loading_msg)).getText().toString());

        controller.restore();
        assertSame(content, parent.getChildAt(1));
        assertEquals(2, parent.getChildCount());
    }

    @Test
    public void errorAndEmptyFallBackToTheCommonTextsAndRetryOnClick() {
        final AtomicInteger retries = new AtomicInteger();
        controller.showError(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retries.incrementAndGet();
            }
        });
        View error = parent.getChildAt(1);
        assertEquals(activity.getString(R.string.common_error_msg),
                ((TextView) error.findViewById(R.id.message_info)).getText().toString());
        error.performClick();
        assertEquals(1, retries.get());

        controller.showEmpty("", null);
        assertEquals(activity.getString(R.string.common_empty_msg),
                ((TextView) parent.getChildAt(1).findViewById(R.id.message_info)).getText().toString());
        controller.showEmpty("没有车源", null);
        assertEquals("没有车源",
                ((TextView) parent.getChildAt(1).findViewById(R.id.message_info)).getText().toString());
    }
}
