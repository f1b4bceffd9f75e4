package car.wuba.saas.publish.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import car.wuba.saas.publish.R;
import car.wuba.saas.publish.activity.CSTQuickPublishActivity;
import car.wuba.saas.publish.fragment.CSTJiQiuFragment;
import car.wuba.saas.publish.fragment.CSTJiShouFragment;
import car.wuba.saas.router.Router;
import stubs.server.AppServer;

/**
 * The clue board's "goQuickPublishPage" opens the quick publish form for a result; the dealer picks a city,
 * fills in the form and publishes: the publish server files the post on the quick board.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishForClueServiceTest {

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        server.state.put("publish.cities", "{\"北京\":[{\"id\":1,\"nm\":\"北京\"}]}");
        server.state.put("cars.quick.left", 3);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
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

    private static <F extends Fragment> F page(CSTQuickPublishActivity form, Class<F> kind) {
        for (Fragment fragment : form.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return kind.cast(fragment);
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    private CSTQuickPublishActivity openForm(int type) throws InterruptedException {
        Activity board = Robolectric.buildActivity(Activity.class).setup().get();
        Router.get().route("CarRouter://publishProvider/publishForClue", "goQuickPublishPage",
                "{\"type\":" + type + ",\"count\":3}").toBlocking().first();
        ShadowActivity.IntentForResult started = shadowOf(board).getNextStartedActivityForResult();
        assertEquals(9872, started.requestCode);
        CSTQuickPublishActivity form = Robolectric.buildActivity(CSTQuickPublishActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CSTJiQiuFragment jiqiu = page(form, CSTJiQiuFragment.class);
        await(() -> jiqiu.publishCount == 3 && jiqiu.getCityWheel().getSelectedCity() != null);
        return form;
    }

    private static void fill(CSTJiQiuFragment page, String content, String name, String phone) {
        page.getCitybar().performClick();
        page.getCityDoneBtn().performClick();
        page.getContent().setText(content);
        page.getNameTxt().setText(name);
        page.getPhoneTxt().setText(phone);
    }

    @Test
    public void publishingFilesTheQuickBuyPostOnTheBoard() throws Exception {
        CSTQuickPublishActivity form = openForm(CSTQuickPublishActivity.JIQIU_TYPE);
        assertEquals(0, form.getmViewPager().getCurrentItem());
        CSTJiQiuFragment jiqiu = page(form, CSTJiQiuFragment.class);
        assertEquals("请输入要发布的内容，今日还可发布3条", jiqiu.getContent().getHint().toString());

        fill(jiqiu, "求购一台白色SUV", "王先生", "13812345678");
        assertEquals("北京", jiqiu.getCityLabel().getText().toString());
        jiqiu.getFaBu().performClick();
        await(form::isFinishing);

        AppServer.Request post = server.received.stream().filter(r -> r.path.equals("/ershouche/fastpost")).findFirst().get();
        assertEquals("1", post.params.get("DispLocalID"));
        assertEquals("678460", post.params.get("jqjsleixing"));
        assertEquals("王先生", post.params.get("name"));
        assertEquals(CSTQuickPublishActivity.RESULT_CODE_PUBLISH, shadowOf(form).getResultCode());
        assertTrue(String.valueOf(server.state.get("cars.quick")).contains("求购一台白色SUV"));
        assertEquals(2, server.state.get("cars.quick.left"));
    }

    @Test
    public void aWrongFieldOrARefusalKeepsTheFormOpen() throws Exception {
        CSTQuickPublishActivity form = openForm(CSTQuickPublishActivity.JISHOU_TYPE);
        assertEquals(1, form.getmViewPager().getCurrentItem());
        CSTJiQiuFragment jiqiu = page(form, CSTJiQiuFragment.class);

        fill(jiqiu, "求购一台白色SUV", "Wang", "13812345678");
        jiqiu.getFaBu().performClick();
        assertEquals("联系人须为1到5个汉字", toast());
        jiqiu.getNameTxt().setText("王先生");
        jiqiu.getPhoneTxt().setText("1381234567");
        jiqiu.getFaBu().performClick();
        assertEquals("请填写正确的手机号", toast());
        assertFalse(server.received.stream().anyMatch(r -> r.path.equals("/ershouche/fastpost")));

        server.state.put("cars.quick.left", 0);
        jiqiu.getPhoneTxt().setText("13812345678");
        jiqiu.getFaBu().performClick();
        await(() -> server.received.stream().anyMatch(r -> r.path.equals("/ershouche/fastpost")));
        await(() -> "今日发布次数已用完".equals(toast()));
        assertEquals("今日发布次数已用完", toast());
        assertFalse(form.isFinishing());
    }
}
