package car.wuba.saas.market.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import air.com.wuba.cardealertong.car.android.view.ActivityLifecycler;
import car.wuba.saas.market.R;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.bean.RouterResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicReference;

/**
 * WeChat marketing for a car, opened from the car's detail through the market's router: its tools, and the
 * nine-box of the car's pictures to share.
 */
@RunWith(RobolectricTestRunner.class)
public class WXMarketingActivityTest {

    private Activity front;

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(ActivityLifecycler.class, "lifecycler", null);
        ActivityLifecycler.getInstance();
        front = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void layOut(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** the page an implicit jump names is the app's screen for it */
    private static String screenFor(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info == null ? null : info.activityInfo.name;
    }

    private WXNineBoxActivity openNineBox() throws InterruptedException {
        AtomicReference<RouterResult> got = new AtomicReference<>();
        Router.get().route("CarRouter://market/marketForMain", "startWXMarket",
                "{\"pic\":\"/p/a.jpg|/p/b.jpg\",\"infoId\":\"11\",\"cateId\":\"29\"}").subscribe(got::set);
        for (int i = 0; i < 200 && got.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, got.get().getCode());
        Intent toMarketing = shadowOf(front).getNextStartedActivity();
        assertEquals(WXMarketingActivity.class.getName(), screenFor(toMarketing));
        WXMarketingActivity marketing = Robolectric.buildActivity(WXMarketingActivity.class, toMarketing).setup().get();
        layOut(marketing);
        RecyclerView tools = marketing.findViewById(R.id.mRecyclerView);
        assertEquals(2, tools.getAdapter().getItemCount());
        assertEquals("制作九宫格", ((TextView) tools.getChildAt(1).findViewById(R.id.title)).getText().toString());

        tools.getChildAt(1).performClick();
        Intent toNineBox = shadowOf(marketing).getNextStartedActivity();
        assertEquals(WXNineBoxActivity.class.getName(), screenFor(toNineBox));
        WXNineBoxActivity nineBox = Robolectric.buildActivity(WXNineBoxActivity.class, toNineBox).setup().get();
        layOut(nineBox);
        return nineBox;
    }

    /** the nine-box shows the car's pictures, all picked at first; a tap leaves one */
    @Test
    public void theNineBoxShowsTheCarsPicturesPicked() throws Exception {
        WXNineBoxActivity nineBox = openNineBox();
        RecyclerView grid = nineBox.findViewById(R.id.recyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertTrue(((CheckBox) grid.getChildAt(0).findViewById(R.id.cb)).isChecked());

        grid.getChildAt(0).performClick();
        assertFalse(((CheckBox) grid.getChildAt(0).findViewById(R.id.cb)).isChecked());
        assertTrue(((CheckBox) grid.getChildAt(1).findViewById(R.id.cb)).isChecked());
    }

    /** sharing with no picture picked is refused */
    @Test
    public void sharingWithNoPicturePickedIsRefused() throws Exception {
        WXNineBoxActivity nineBox = openNineBox();
        RecyclerView grid = nineBox.findViewById(R.id.recyclerView);
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();

        nineBox.findViewById(R.id.header_right_text).performClick();

        View view = ShadowToast.getLatestToast().getView();
        while (!(view instanceof TextView)) {
            view = ((ViewGroup) view).getChildAt(((ViewGroup) view).getChildCount() - 1);
        }
        assertEquals("请选择要分享的图片", ((TextView) view).getText().toString());
    }
}
