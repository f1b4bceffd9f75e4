package car.wuba.saas.olpost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.bean.CarCluesDatas;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** A post's manager page, opened from the online posts lists: the post's marketing states, and deleting the post. */
@RunWith(RobolectricTestRunner.class)
public class CSTCarClueDetailActivityTest {

    private AppServer server;

    @Before
    public void setUp() {
        if (BaseApp.getInstance() == null) {
            BaseApp.setApplication(RuntimeEnvironment.getApplication());
        }
        server = AppServer.start();
        server.reset();
        server.state.put("olpost.posts", "[{\"postid\":21,\"title\":\"丰田凯美瑞 2020款\",\"infoState\":1,"
                + "\"bizstate\":{\"cantop\":1,\"istop\":0,\"cancpcall\":0,\"canfxc\":0}}]");
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** the page a showing list's row opens for a used car of the dealer's own */
    private static CSTCarClueDetailActivity openShowing(String infoId) throws InterruptedException {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        CarCluesDatas.RespDataBean row = new CarCluesDatas.RespDataBean();
        row.setPostid(Long.parseLong(infoId));
        CSTCarClueDetailActivity.goShowingDetail(list, infoId, 29, false, "1", row);
        Intent started = shadowOf(list).getNextStartedActivity();
        CSTCarClueDetailActivity page = Robolectric.buildActivity(CSTCarClueDetailActivity.class, started).setup().get();
        TextView title = page.findViewById(R.id.carTitle);
        until(() -> title.getText().length() > 0);
        return page;
    }

    /** the page asks for the post's state and shows its title and its marketing rows */
    @Test
    public void showsThePostAndItsMarketingStates() throws Exception {
        CSTCarClueDetailActivity page = openShowing("21");

        assertEquals("21", ReceivedRequests.at(server, "api.example/business/getnewstate").get(0).params.get("infoid"));
        assertEquals("丰田凯美瑞 2020款", ((TextView) page.findViewById(R.id.carTitle)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.contentView).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ZDItemView).getVisibility());
        assertEquals("未开通", ((TextView) page.findViewById(R.id.zdStateText)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.LDTItemView).getVisibility());
    }

    /** deleting: the page asks first, then the server takes the post off the showing ones and the page closes */
    @Test
    public void deletingThePostAsksThenDeletesIt() throws Exception {
        CSTCarClueDetailActivity page = openShowing("21");

        page.findViewById(R.id.header_right_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定删除该车源吗？", ((TextView) ask.findViewById(R.id.im_alert_title)).getText().toString());
        ask.findViewById(R.id.im_alert_positive).performClick();
        until(page::isFinishing);

        AppServer.Request asked = ReceivedRequests.at(server, "api.example/ershouche/postoperator").get(0);
        assertEquals("delete", asked.params.get("optype"));
        assertEquals(3, JSON.parseArray(String.valueOf(server.state.get("olpost.posts"))).getJSONObject(0).getIntValue("infoState"));
        assertTrue(page.isFinishing());
    }

    private static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        while (!(view instanceof TextView)) {
            view = ((android.view.ViewGroup) view).getChildAt(((android.view.ViewGroup) view).getChildCount() - 1);
        }
        return ((TextView) view).getText().toString();
    }

    /** the page a deleted list's row opens puts the post back on show; putting it back again is refused */
    @Test
    public void aDeletedPostIsPutBackOnShow() throws Exception {
        server.state.put("olpost.posts", "[{\"postid\":23,\"title\":\"大众速腾 2017款\",\"infoState\":3,\"bizstate\":{}},"
                + "{\"postid\":24,\"title\":\"本田思域 2020款\",\"infoState\":3,\"bizstate\":{}}]");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        CarCluesDatas.RespDataBean row = new CarCluesDatas.RespDataBean();
        row.setPostid(23);
        CSTCarClueDetailActivity.goDelectDetail(list, "23", true, 29, "1", row);
        CSTCarClueDetailActivity page = Robolectric.buildActivity(CSTCarClueDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        TextView title = page.findViewById(R.id.carTitle);
        until(() -> title.getText().length() > 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.resetButton).getVisibility());

        page.findViewById(R.id.resetButton).performClick();
        until(() -> ShadowToast.getLatestToast() != null && "恢复成功".equals(toast()));
        assertEquals("23", ReceivedRequests.at(server, "api.example/ershouche/info/recovery").get(0).params.get("infoid"));
        assertEquals(1, JSON.parseArray(String.valueOf(server.state.get("olpost.posts"))).getJSONObject(0).getIntValue("infoState"));
        assertEquals(3, JSON.parseArray(String.valueOf(server.state.get("olpost.posts"))).getJSONObject(1).getIntValue("infoState"));

        page.findViewById(R.id.resetButton).performClick();
        until(() -> "该车源不能恢复".equals(toast()));
        assertEquals("该车源不能恢复", toast());
    }
}
