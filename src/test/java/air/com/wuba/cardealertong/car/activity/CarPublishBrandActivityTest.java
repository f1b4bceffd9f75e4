package air.com.wuba.cardealertong.car.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.publish.activity.CSTCarPublishActivity;
import air.com.wuba.cardealertong.car.model.vo.CarBrandInfoVo;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.bean.user.VipInfo;
import air.com.wuba.cardealertong.post.PostProxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dortefen.bangbang.uicomponents.custom.lettersortlist.IMLetterSortView;
import com.dortefen.bangbang.uicomponents.custom.lettersortlist.LetterSortEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;

/** The car publish form's brand row: brand, line and model are picked level by level from the server and shown on the form. */
@RunWith(RobolectricTestRunner.class)
public class CarPublishBrandActivityTest {

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        server.state.put("cars.brands", "[{\"text\":\"奥迪\",\"I\":\"1\",\"V\":\"a1\"},{\"text\":\"宝马\",\"I\":\"2\",\"V\":\"b2\"}]");
        server.state.put("cars.lines", "{\"2\":[{\"text\":\"X1\",\"I\":\"21\",\"V\":\"x1\"}]}");
        server.state.put("cars.series", "{\"21\":{\"madein\":[{\"V\":\"m1\"}],"
                + "\"carchexing\":[{\"text\":\"1.5T\",\"I\":\"210\",\"V\":\"t0\"},{\"text\":\"2.0T\",\"I\":\"211\",\"V\":\"t1\"}]}}");
        User user = User.getInstance();
        user.setPPU("PPU=\"ppu\"");
        user.setUid(7);
        user.setIndustryID(1);
        user.setIsBroker(false);
        user.setVip(1);
        VipInfo vip = new VipInfo();
        vip.dispcityList = new ArrayList<>(Arrays.asList("12"));
        user.setVipInfos(new ArrayList<>(Arrays.asList(vip)));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private CSTCarPublishActivity openForm() throws InterruptedException {
        new PostProxy(Robolectric.buildActivity(FragmentActivity.class).setup().get()).open();
        Intent intent = shadowOf(App.getApp()).getNextStartedActivity();
        int sent = server.received.size();
        CSTCarPublishActivity form = Robolectric.buildActivity(CSTCarPublishActivity.class, intent).setup().get();
        await(() -> server.received.size() >= sent + 3 && !form.getDialog().isShowing());
        return form;
    }

    @Test
    public void theModelPickedIsShownOnTheForm() throws Exception {
        CSTCarPublishActivity form = openForm();
        form.findViewById(R.id.brand_ll).performClick();
        ShadowActivity.IntentForResult toBrands = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(CarPublishBrandActivity.class.getName(), toBrands.intent.getComponent().getClassName());
        CarPublishBrandActivity screen = Robolectric.buildActivity(CarPublishBrandActivity.class, toBrands.intent).setup().get();

        IMLetterSortView<?> brands = screen.findViewById(R.id.firstListView);
        await(() -> brands.getSortList() != null && !brands.getSortList().isEmpty());
        List<LetterSortEntity> sorted = brands.getSortList();
        int bmw = -1;
        for (int i = 0; i < sorted.size(); i++) {
            if ("宝马".equals(sorted.get(i).getContent())) {
                bmw = i;
            }
        }
        brands.onItemClick(null, new View(screen), bmw, 0);
        ListView lines = screen.findViewById(R.id.secondListView);
        await(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 1);
        lines.performItemClick(lines.getAdapter().getView(0, null, lines), 0, 0);
        ListView models = screen.findViewById(R.id.thirdListView);
        await(() -> models.getAdapter() != null && models.getAdapter().getCount() == 2);

        AppServer.Request asked = server.received.get(server.received.size() - 1);
        assertEquals("/ershouche/subparam", asked.path);
        assertEquals("2", asked.params.get("paramid"));
        assertEquals("21", asked.params.get("i"));
        models.performItemClick(models.getAdapter().getView(1, null, models), 1, 1);

        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        CarBrandInfoVo picked = (CarBrandInfoVo) result.getSerializableExtra("resultVo");
        assertEquals("b2", picked.brandVid);
        assertEquals("x1", picked.lineVid);
        assertEquals("t1", picked.typeVid);
        assertEquals("m1", picked.madeinVid);
        shadowOf(form).receiveResult(toBrands.intent, Activity.RESULT_OK, result);
        assertEquals("宝马 X1 2.0T", ((TextView) form.findViewById(R.id.template_brand_txt)).getText().toString());
    }
}
