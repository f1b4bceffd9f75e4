package car.wuba.saas.market.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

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

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        while (!(view instanceof TextView)) {
            view = ((ViewGroup) view).getChildAt(((ViewGroup) view).getChildCount() - 1);
        }
        return ((TextView) view).getText().toString();
    }

    /** the share text's dialog (the loading dialog is a dialog too) */
    private static Dialog shareDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.positive) != null ? dialog : null;
    }

    /** the dealer's car 11 on the marketing server; WeChat on the phone */
    private static AppServer serverWithTheCar() {
        AppServer server = AppServer.start();
        server.reset();
        server.state.put("market.stockCars", "[{\"infoId\":\"11\",\"cateId\":29,\"state\":1,"
                + "\"title\":\"宝马3系 2018款\",\"price\":\"18.5\",\"age\":\"3年\"}]");
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        return server;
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

    /** sharing the picked pictures asks the server for the car's share text and offers it to copy before sharing */
    @Test
    public void sharingAsksTheCarsShareText() throws Exception {
        AppServer server = serverWithTheCar();
        WXNineBoxActivity nineBox = openNineBox();

        nineBox.findViewById(R.id.header_right_text).performClick();
        until(() -> shareDialog() != null);

        assertEquals("11", ReceivedRequests.at(server, "api.market.example/ershouche/stock/shareweixin").get(0).params.get("infoId"));
        Dialog dialog = shareDialog();
        assertEquals("车型：宝马3系 2018款\n价格：18.5万\n车龄：3年\n",
                ((TextView) dialog.findViewById(R.id.content)).getText().toString());
    }

    /** a car the server does not know: its message, and no share */
    @Test
    public void sharingAnUnknownCarShowsTheServersMessage() throws Exception {
        AppServer server = serverWithTheCar();
        server.state.put("market.stockCars", "[]");
        WXNineBoxActivity nineBox = openNineBox();

        nineBox.findViewById(R.id.header_right_text).performClick();
        until(() -> ShadowToast.getLatestToast() != null);

        assertEquals("车源不存在", toast());
        assertEquals(null, shareDialog());
    }
}
