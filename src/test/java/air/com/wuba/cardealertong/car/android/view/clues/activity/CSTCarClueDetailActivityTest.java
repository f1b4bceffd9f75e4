package air.com.wuba.cardealertong.car.android.view.clues.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.activity.CarBuyCluesActivity;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.car.android.view.publish.activity.CSTCarPublishActivity;
import air.com.wuba.cardealertong.car.model.vo.CarDataVO;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** One of the dealer's own cars, opened from the manager's lists: its state, its buyers, its modification. */
@RunWith(RobolectricTestRunner.class)
public class CSTCarClueDetailActivityTest {

    private static final String STATE = "api.example/business/";

    private AppServer server;
    private Activity list;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** a member dealer signs in, his passport account holding {@code mobile} ("" for none) */
    private void signIn(String mobile) throws InterruptedException {
        server = AppServer.start();
        server.reset();
        server.state.put("passport.industry", "{\"wltInfo\":[{\"productTypeid\":1005}]}");
        Activity main = SignIn.dealer("7", "dealer7", mobile);
        // the sign-in's own screens are no concern of this test
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
        }
        server.state.put("olpost.posts", "[{\"postid\":501,\"title\":\"Audi A4\",\"infoState\":1,\"m_url\":\"https://m.example/501\","
                + "\"bizstate\":{\"cantop\":1,\"istop\":1,\"canadvt\":1,\"iscpc\":0,\"ispriority\":0}}]");
        list = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** the screens are closed as the dealer leaves them: an open one keeps its presenter on the event bus */
    @After
    public void tearDown() {
        screens.forEach(ActivityController::destroy);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private CSTCarClueDetailActivity open(Runnable caller) throws InterruptedException {
        caller.run();
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        ActivityController<CSTCarClueDetailActivity> controller = Robolectric.buildActivity(CSTCarClueDetailActivity.class, intent);
        screens.add(controller);
        CSTCarClueDetailActivity screen = controller.setup().get();
        await(() -> !ReceivedRequests.at(server, STATE).isEmpty() && !screen.getDialog().isShowing());
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String band(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString();
    }

    @Test
    public void aShowingCarShowsItsStateAndItsBuyers() throws Exception {
        signIn("13800000000");
        CSTCarClueDetailActivity screen = open(() -> CSTCarClueDetailActivity.goShowingDetail(list, "501"));

        assertEquals("/business/getnewstate", ReceivedRequests.at(server, STATE).get(0).path);
        assertEquals("501", ReceivedRequests.at(server, STATE).get(0).params.get("infoid"));
        assertEquals("Audi A4", text(screen, R.id.carTitle));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ZDItemView).getVisibility());
        assertEquals("使用中", text(screen, R.id.zdStateText));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.jzItemView).getVisibility());
        assertEquals("未使用", text(screen, R.id.jzStateText));
        assertEquals(View.GONE, screen.findViewById(R.id.resetButton).getVisibility());

        screen.findViewById(R.id.buyerItemView).performClick();
        Intent buyers = shadowOf(screen).getNextStartedActivity();
        assertEquals(CarBuyCluesActivity.class.getName(), buyers.getComponent().getClassName());
        assertEquals("501", buyers.getStringExtra("clueId"));
    }

    /** modifying needs a bound phone; with one, the publish form opens on the post */
    @Test
    public void modifyingOpensThePublishFormWithABoundPhone() throws Exception {
        signIn("13800000000");
        CSTCarClueDetailActivity screen = open(() -> CSTCarClueDetailActivity.goShowingDetail(list, "501"));

        screen.findViewById(R.id.modifyButton).performClick();
        Intent form = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CSTCarPublishActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(501L, ((CarDataVO) form.getSerializableExtra("modifyVo")).getmPostID());
    }

    @Test
    public void aDealerWithoutAPhoneIsRefusedTheModification() throws Exception {
        signIn("");
        CSTCarClueDetailActivity screen = open(() -> CSTCarClueDetailActivity.goShowingDetail(list, "501"));

        screen.findViewById(R.id.modifyButton).performClick();
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertEquals(screen.getString(R.string.cst_publish_fail_tip), band(screen));
    }

    /** a deleted car offers to put it back when the list asked for it; a car the server doesn't know hides the page */
    @Test
    public void aDeletedCarOffersResetAndAnUnknownOneHidesThePage() throws Exception {
        signIn("13800000000");
        CSTCarClueDetailActivity deleted = open(() -> CSTCarClueDetailActivity.goDelectDetail(list, "501", true));
        assertEquals(View.VISIBLE, deleted.findViewById(R.id.resetButton).getVisibility());
        assertEquals(View.GONE, deleted.findViewById(R.id.business_layout).getVisibility());

        CSTCarClueDetailActivity unknown = open(() -> CSTCarClueDetailActivity.goShowingDetail(list, "999"));
        assertEquals(View.GONE, unknown.findViewById(R.id.contentView).getVisibility());
        assertEquals("信息不存在", band(unknown));
    }
}
