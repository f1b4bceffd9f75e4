package air.com.wuba.cardealertong.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.SimpleBackPage;
import air.com.wuba.cardealertong.common.utils.UIHelper;
import air.com.wuba.cardealertong.common.view.fragment.WorkbenchNotificationFragment;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

@RunWith(RobolectricTestRunner.class)
public class SimpleBackActivityTest {

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
    }

    /** the workbench's activity row opens the activity area, which lists the server's activities; one opens its page */
    @Test
    public void workbenchActivityRowOpensTheActivityArea() throws Exception {
        server.state.put("huodong.activities", "[{\"activityName\":\"春季车展\",\"imgUrl\":\"\",\"clickUrl\":\"https://m.example/spring\"},"
                + "{\"activityName\":\"置换补贴\",\"imgUrl\":\"\",\"clickUrl\":\"https://m.example/swap\"}]");
        FragmentActivity workbench = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        workbench.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, WorkbenchNotificationFragment.getInstance(true, false, true)).commitNow();
        assertEquals(View.GONE, workbench.findViewById(R.id.workbench_notification_system_message).getVisibility());
        workbench.findViewById(R.id.workbench_notification_huodong).performClick();
        Intent area = shadowOf(workbench).getNextStartedActivity();

        SimpleBackActivity activity = Robolectric.buildActivity(SimpleBackActivity.class, area).setup().get();
        ListView list = activity.findViewById(R.id.adv_huodong_list);
        for (int i = 0; i < 200 && list.getAdapter().getCount() < 2; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("/ershouche/adv/huodong", ReceivedRequests.at(server, "api.example/ershouche/adv/huodong").get(0).path);

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleBackPage.ADV_HUODONG_DEATIL.getValue(), page.getIntExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 0));
        assertEquals("https://m.example/swap", page.getBundleExtra(SimpleBackActivity.BUNDLE_KEY_ARGS).getString("clickUrl"));
    }

    /** the workspace's car evaluation opens the estimate web page */
    @Test
    public void carEvaluateOpensTheEstimatePage() {
        FragmentActivity workspace = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UIHelper.showSimpleBack(workspace, SimpleBackPage.CAR_EVALUATE);
        SimpleBackActivity activity = Robolectric.buildActivity(SimpleBackActivity.class,
                shadowOf(workspace).getNextStartedActivity()).setup().get();
        WebView web = activity.findViewById(R.id.xiansuo_tuiguang_webView_id);
        assertEquals("https://static.dealerapp.example/car/m/gujia_app.html", shadowOf(web).getLastLoadedUrl());
    }

    /** a page number that names no page closes the screen */
    @Test
    public void unknownPageCloses() {
        Intent intent = new Intent(App.getApp(), SimpleBackActivity.class).putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 99);
        assertTrue(Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get().isFinishing());
    }
}
