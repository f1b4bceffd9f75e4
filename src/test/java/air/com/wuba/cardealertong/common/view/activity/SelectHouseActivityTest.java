package air.com.wuba.cardealertong.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

@RunWith(RobolectricTestRunner.class)
public class SelectHouseActivityTest {

    @After
    public void tearDown() {
        // the signed-in dealer stays in the program's memory; the next test of the run starts, as a new process
        // does, with none
        ReflectionHelpers.setStaticField(User.class, "intsance", null);
    }

    /**
     * The customer card's "send message" lists the dealer's posts; the post picked goes to the customer by SMS with
     * its short link, which the server keeps; a post without a link is refused a short one and sends nothing.
     */
    @Test
    public void thePickedPostIsTextedWithItsShortLink() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        SignIn.dealer("4203", "dealer4203", "13800004203");
        // the sign-in's own screens are no concern of this test
        while (shadowOf(App.getApp()).getNextStartedActivity() != null) {
        }
        server.state.put("cars.myposts", new JSONArray().put(post(601, "本田雅阁 2018款", "https://m.example/601.shtml"))
                .put(post(602, "丰田凯美瑞 2019款", "")).toString());
        Intent detail = AddCustomerActivityTest.save(
                AddCustomerActivityTest.open(new Intent(App.getApp(), AddCustomerActivity.class)), "王先生", "13900003333");
        CustomerDetailActivity card = Robolectric.buildActivity(CustomerDetailActivity.class, detail).setup().get();
        card.findViewById(R.id.common_send_short_message_bt).performClick();
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = shadowOf(card).getNextStartedActivity()) != null);
        assertEquals(SelectHouseActivity.class.getName(), opened[0].getComponent().getClassName());

        SelectHouseActivity screen = Robolectric.buildActivity(SelectHouseActivity.class, opened[0]).setup().get();
        ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.common_select_house_list)).getRefreshableView();
        await(() -> rows.getAdapter().getCount() == 3);
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        await(() -> sms.getLastSentTextMessageParams() != null);
        JSONObject kept = new JSONObject(String.valueOf(server.state.get("shorturls")));
        String link = kept.keys().next();
        assertEquals("https://m.example/601.shtml", kept.getString(link));
        assertEquals("13900003333", sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("您好，为您推荐：本田雅阁 2018款，详情请点击 " + link, sms.getLastSentTextMessageParams().getText());

        sms.clearLastSentTextMessageParams();
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        await(() -> ReceivedRequests.at(server, "api.example/comm/getshorturl").size() == 2);
        // the refusal gets no answer on the screen: give it the time an answer takes
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(sms.getLastSentTextMessageParams());
        assertEquals(1, new JSONObject(String.valueOf(server.state.get("shorturls"))).length());
    }

    private static JSONObject post(long id, String title, String url) throws JSONException {
        return new JSONObject().put("postId", id).put("title", title).put("postUrl", url).put("state", 1)
                .put("cateName", "二手车").put("picUrl", "").put("time", 1600000000000L).put("vipPost", 0).put("visCount", 0);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
