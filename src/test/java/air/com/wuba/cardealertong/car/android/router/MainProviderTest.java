package air.com.wuba.cardealertong.car.android.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicReference;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.utils.SelectTypeUtils;
import air.com.wuba.cardealertong.car.android.view.ActivityLifecycler;
import air.com.wuba.cardealertong.car.android.view.publish.activity.HybridDraftActivity;
import car.wuba.saas.clue.fragment.CarClueFragment;
import car.wuba.saas.component.view.activity.JumpPageHelper;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.bean.RouterResult;
import rx.Observable;

/** The main app's router services, as the other modules and the hybrid pages route to them. */
@RunWith(RobolectricTestRunner.class)
public class MainProviderTest {

    private static final String MARKET = "CarRouter://mainProvider/mainForMarket";
    private static final String PUBLISH = "CarRouter://mainProvider/mainForPublish";

    private Activity front;

    @Before
    public void setUp() {
        // each test has its own Application; the lifecycler follows it as CstApplication.onCreate joins it
        ReflectionHelpers.setStaticField(ActivityLifecycler.class, "lifecycler", null);
        ActivityLifecycler.getInstance();
        front = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static RouterResult answer(Observable<RouterResult> route) throws InterruptedException {
        AtomicReference<RouterResult> got = new AtomicReference<>();
        route.subscribe(got::set);
        for (int i = 0; i < 200 && got.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got.get();
    }

    private static void layOut(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** a hybrid page saves a draft; it is read back by id, listed on the drafts screen and deleted there */
    @Test
    public void aSavedDraftIsListedAndDeletedOnTheDraftsScreen() throws Exception {
        String draft = "{\"data\":{\"cateid\":\"4292\",\"draftid\":\"d1\",\"title\":\"解放J6\",\"desc\":\"货车\","
                + "\"data\":{\"price\":\"12\"}}}";
        assertEquals(1, answer(Router.get().route(MARKET, "saveDraftMethod", draft)).getCode());

        RouterResult detail = answer(Router.get().route(MARKET, "getDraftDetail", "{\"cateId\":\"4292\",\"draftId\":\"d1\"}"));
        JSONObject kept = new JSONObject(detail.getResult());
        assertEquals("解放J6", kept.getString("title"));
        assertEquals("12", kept.getJSONObject("data").getString("price"));

        RouterResult opened = answer(Router.get().route(PUBLISH, "/draft_nativepage", "{\"data\":{\"jumpParameter\":{\"cateid\":\"4292\"}}}"));
        assertEquals(0, opened.getCode());
        Intent started = shadowOf(front).getNextStartedActivity();
        assertEquals(HybridDraftActivity.class.getName(), started.getComponent().getClassName());

        HybridDraftActivity drafts = Robolectric.buildActivity(HybridDraftActivity.class, started).setup().get();
        layOut(drafts);
        RecyclerView list = drafts.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("解放J6", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());

        // edit, pick the row, delete it
        drafts.findViewById(R.id.header_right_text).performClick();
        layOut(drafts);
        list.getChildAt(0).performClick();
        layOut(drafts);
        View delete = list.getChildAt(0).findViewById(R.id.delButton);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        layOut(drafts);

        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("null", answer(Router.get().route(MARKET, "getDraftDetail", "{\"cateId\":\"4292\",\"draftId\":\"d1\"}")).getResult());
    }

    /** the other modules ask which category the dealer works in */
    @Test
    public void theSelectedCategoryIsAnswered() throws Exception {
        SelectTypeUtils.putSelectType(App.getApp(), 4292);
        RouterResult result = answer(Router.get().route(MARKET, "getSelectCateId", ""));
        assertEquals(1, result.getCode());
        JSONObject cate = new JSONObject(result.getResult());
        assertEquals(4292, cate.getInt("id"));
        assertEquals("货车", cate.getString("name"));

        SelectTypeUtils.putSelectType(App.getApp(), 1);
        RouterResult unknown = answer(Router.get().route(MARKET, "getSelectCateId", ""));
        assertEquals("{}", unknown.getResult());
        assertTrue(unknown.getCode() != 1);
    }

    /** the clue tab asked for from a hybrid or RN page opens on a screen of its own, on the sell or buy clues */
    @Test
    public void theCluePageOpensOnTheAskedTab() throws Exception {
        RouterResult result = answer(Router.get().route("CarRouter://mainProvider/mainForClue",
                "/content_nativepage_cluePage", "{\"subTabIndex\":1}"));
        assertEquals(1, result.getCode());
        Intent started = shadowOf(front).getNextStartedActivity();
        assertEquals(JumpPageHelper.SimplePageActivity.class.getName(), started.getComponent().getClassName());

        JumpPageHelper.SimplePageActivity page = Robolectric.buildActivity(JumpPageHelper.SimplePageActivity.class, started).setup().get();
        Fragment shown = page.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(shown instanceof CarClueFragment);
        assertEquals("clueBuy", shown.getArguments().getString("showType"));
    }

    /** a page that was refused a permission sends the user to the app's page in the system settings */
    @Test
    public void theSystemSettingsOpenOnTheAppsPage() throws Exception {
        assertEquals(1, answer(Router.get().route("CarRouter://mainProvider/mainForWechat", "jumpToAppSystemSetting", "")).getCode());
        Intent settings = shadowOf(front).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + App.getApp().getPackageName(), settings.getDataString());
    }

    /** the drafts page needs the category: without it nothing opens */
    @Test
    public void theDraftsPageWithoutACategoryIsRefused() throws Exception {
        assertEquals(4, answer(Router.get().route(PUBLISH, "/draft_nativepage", "{\"data\":{\"jumpParameter\":{}}}")).getCode());
        assertEquals(null, shadowOf(front).getNextStartedActivity());
    }
}
