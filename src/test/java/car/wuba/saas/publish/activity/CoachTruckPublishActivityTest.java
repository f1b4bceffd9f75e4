package car.wuba.saas.publish.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.publish.R;
import stubs.server.AppServer;

/** The workbench's coach form, behind the certification check: publishing names the first field still wrong and sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class CoachTruckPublishActivityTest {

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        server.state.put("cars.certified", "4293");
        User.getInstance().setBindPhoneNumber("13800000000");
    }

    private static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        while (!(view instanceof TextView)) {
            view = ((ViewGroup) view).getChildAt(((ViewGroup) view).getChildCount() - 1);
        }
        return ((TextView) view).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void publishingNamesTheFirstFieldStillWrong() throws Exception {
        Activity workbench = Robolectric.buildActivity(Activity.class).setup().get();
        CoachTruckPublishActivity.goCoachPublishActivity(workbench);
        Intent intent = shadowOf(workbench).getNextStartedActivity();
        CoachTruckPublishActivity form = Robolectric.buildActivity(CoachTruckPublishActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && server.received.stream().noneMatch(r -> r.path.endsWith("getAuthInfo")); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("4293", server.received.stream().filter(r -> r.path.endsWith("getAuthInfo")).findFirst().get().params.get("cateid"));
        int sent = server.received.size();

        form.findViewById(R.id.bt_publish).performClick();
        assertEquals("请选择品牌", toast());

        type(form, R.id.tv_brand_coach_truck, "Yutong ZK6122");
        type(form, R.id.tv_vehicle_color, "白色");
        type(form, R.id.tv_register_license_date, "2018-05");
        type(form, R.id.tv_annual_survey_expire, "2021-05");
        type(form, R.id.tv_SALI_expire, "2021-05");
        type(form, R.id.et_drive_mileage, "150");
        form.findViewById(R.id.bt_publish).performClick();
        assertEquals("行驶里程数最多2位整数和2位小数", toast());

        type(form, R.id.et_drive_mileage, "12.5");
        form.findViewById(R.id.bt_publish).performClick();
        assertEquals("请填写转让价格", toast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent, server.received.size());
    }
}
