package air.com.wuba.cardealertong.car.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.publish.activity.CSTCarPublishActivity;
import air.com.wuba.cardealertong.car.model.vo.CarPublishDetailVo;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.bean.user.VipInfo;
import air.com.wuba.cardealertong.post.PostProxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import stubs.server.AppServer;

/** The car publish form's details row: the slogan, viewing address and upkeep entered there are kept by the form. */
@RunWith(RobolectricTestRunner.class)
public class CarPublishDetailActivityTest {

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        User user = User.getInstance();
        user.setPPU("PPU=\"ppu\"");
        user.setUid(7);
        user.setIndustryID(1);
        user.setIsBroker(false);
        user.setVip(1);
        VipInfo vip = new VipInfo();
        vip.dispcityList = new ArrayList<>(Arrays.asList("12"));
        user.setVipInfos(new ArrayList<>(Arrays.asList(vip)));
        car.wuba.saas.baseRes.user.User.getInstance().setVip(1);
    }

    private CSTCarPublishActivity openForm() throws InterruptedException {
        new PostProxy(Robolectric.buildActivity(FragmentActivity.class).setup().get()).open();
        Intent intent = shadowOf(App.getApp()).getNextStartedActivity();
        int sent = server.received.size();
        CSTCarPublishActivity form = Robolectric.buildActivity(CSTCarPublishActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && (server.received.size() < sent + 3 || form.getDialog().isShowing()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return form;
    }

    @Test
    public void theDetailsEnteredGoBackToTheForm() throws Exception {
        CSTCarPublishActivity form = openForm();
        form.findViewById(R.id.xiangxi_ll).performClick();
        ShadowActivity.IntentForResult toDetails = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(CarPublishDetailActivity.class.getName(), toDetails.intent.getComponent().getClassName());
        CarPublishDetailActivity screen = Robolectric.buildActivity(CarPublishDetailActivity.class, toDetails.intent).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_advertisement).getVisibility());
        assertTrue(((CheckBox) screen.findViewById(R.id.car_publish_baoyang_no_checkbox)).isChecked());

        ((TextView) screen.findViewById(R.id.car_publish_guanggao_txt)).setText("一手车");
        ((TextView) screen.findViewById(R.id.car_publish_kanchedizhi_txt)).setText("北四环");
        screen.findViewById(R.id.car_publish_baoyang_yes_checkbox).performClick();
        assertTrue(!((CheckBox) screen.findViewById(R.id.car_publish_baoyang_no_checkbox)).isChecked());
        screen.onBackClick(null);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(form).receiveResult(toDetails.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        form.findViewById(R.id.xiangxi_ll).performClick();
        CarPublishDetailVo kept = (CarPublishDetailVo) shadowOf(form).getNextStartedActivityForResult().intent.getSerializableExtra("vo");
        assertEquals("一手车", kept.getGuanggao());
        assertEquals("北四环", kept.getKanchedizhi());
        assertTrue(kept.isBaoyang());
    }
}
