package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.buyerphone.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/**
 * The account managers' page's entries: "换人" opens UiReplace, whose reason goes to the server, and "评价记录" opens
 * UiAppraiseRecord with the months the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class UiReplaceTest {
    private AppServer server;
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        server.state.put("auction.managers", "[{\"mastername\":\"m1\",\"fullname\":\"王经理\",\"mobile\":\"13900000001\","
                + "\"city_name\":\"上海\",\"head_pic\":\"\",\"appraise\":7}]");
    }

    @After
    public void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The account managers' page, as its route opens it. */
    private UiCustomerManager managers() {
        ARouter.getInstance().build("/App/CustomerManager").navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return start(UiCustomerManager.class, intent);
    }

    /** The first row of a page's list, once the reply is in. */
    private static View firstRow(ListView list) throws InterruptedException {
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void theReplacementAskedForIsTakenAndTheManagerPageShowsIt() throws Exception {
        View row = firstRow(managers().findViewById(R.id.uilv_customers));
        row.findViewById(R.id.uibtn_pingjia).performClick();
        row.findViewById(R.id.uitv_huanren).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UiReplace.class.getName(), intent.getComponent().getClassName());
        assertEquals("m1", intent.getStringExtra("master_name"));
        UiReplace page = start(UiReplace.class, intent);

        // a reason of under five characters is not sent
        ((TextView) page.findViewById(R.id.uiet_content)).setText("不满意");
        page.findViewById(R.id.uibtn_tijiao).performClick();
        assertEquals("请输入5个字以上的说明。", ShadowToast.getTextOfLatestToast());
        assertTrue(ReceivedRequests.at(server, "auction-api.example/api/replaceCustomerManager").isEmpty());

        ((TextView) page.findViewById(R.id.uiet_content)).setText("回复太慢，希望换一位经理");
        assertEquals("还可以输入128个字", ((TextView) page.findViewById(R.id.uitv_zishu)).getText().toString());
        page.findViewById(R.id.uibtn_tijiao).performClick();
        until(page::isFinishing);
        assertEquals("换人申请已提交", ShadowToast.getTextOfLatestToast());
        JSONArray asked = new JSONArray(server.state.get("auction.replacements").toString());
        assertEquals("m1", asked.getJSONObject(0).getString("master_name"));
        assertEquals("回复太慢，希望换一位经理", asked.getJSONObject(0).getString("change_reason"));

        // the managers' page opens again with the request taken
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(UiCustomerManager.class.getName(), again.getComponent().getClassName());
        View taken = firstRow(start(UiCustomerManager.class, again).findViewById(R.id.uilv_customers));
        assertEquals("换人投诉已受理，72小时内处理完毕", ((TextView) taken.findViewById(R.id.uitv_content)).getText().toString());
    }

    @Test
    public void theRecordEntryListsTheMonthsReviewsAndTheirTotals() throws Exception {
        server.state.put("auction.appraiseRecords", "[{\"year\":\"2026\",\"month\":\"11\",\"pl\":["
                + "{\"fullname\":\"王经理\",\"city_id\":\"上海\",\"appraise\":\"2\"},"
                + "{\"fullname\":\"李经理\",\"city_id\":\"北京\",\"appraise\":\"1\"},"
                + "{\"fullname\":\"周经理\",\"city_id\":\"杭州\",\"appraise\":\"2\"}]},"
                + "{\"year\":\"2026\",\"month\":\"10\",\"pl\":[{\"fullname\":\"王经理\",\"huanren\":\"赵经理\","
                + "\"new_city_id\":\"上海\",\"appraise\":\"11\"}]}]");
        managers().findViewById(R.id.uitv_right).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(UiAppraiseRecord.class.getName(), intent.getComponent().getClassName());
        UiAppraiseRecord page = start(UiAppraiseRecord.class, intent);

        ListView list = page.findViewById(R.id.uilv_data);
        View november = firstRow(list);
        assertEquals("您加入示例平台以来，共打赏100元，给予了2次好评，也给予了0次差评。",
                ((TextView) page.findViewById(R.id.uitv_total)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, november.findViewById(R.id.uitv_year).getVisibility());
        assertEquals("11月", ((TextView) november.findViewById(R.id.uitv_month)).getText().toString());
        assertEquals("王经理（上海）、周经理（杭州）", ((TextView) november.findViewById(R.id.uitv_haoping_ren)).getText().toString());
        assertEquals("李经理（北京）", ((TextView) november.findViewById(R.id.uitv_dashang_ren)).getText().toString());
        assertEquals(View.GONE, november.findViewById(R.id.uirl_chaping).getVisibility());
        // the second month of the same year shows no year, and the replacement with the new manager
        View october = list.getAdapter().getView(1, null, list);
        assertEquals(View.INVISIBLE, october.findViewById(R.id.uitv_year).getVisibility());
        assertEquals("王经理 换成 赵经理（上海）", ((TextView) october.findViewById(R.id.uitv_huanren_ren)).getText().toString());
        assertEquals(View.GONE, october.findViewById(R.id.uirl_haoping).getVisibility());
    }
}
