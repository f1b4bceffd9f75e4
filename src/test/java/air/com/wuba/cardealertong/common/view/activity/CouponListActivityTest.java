package air.com.wuba.cardealertong.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.common.model.vo.CouponListItemVO;
import air.com.wuba.cardealertong.common.model.vo.ReqCouponInfoVO;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

@RunWith(RobolectricTestRunner.class)
public class CouponListActivityTest {

    private static final String COUPONS = "web.service.example/business/coupon/";

    private AppServer server;

    @Before
    public void setUp() throws InterruptedException {
        server = AppServer.start();
        server.reset();
        server.state.put("coupon.owned.42", "[" + coupon("A100") + "," + coupon("B200") + "]");
        server.state.put("coupon.issued", "{\"C300\":" + coupon("C300") + "}");
        SignIn.dealer("42", "dealer42", "13800000042");
    }

    private static String coupon(String code) {
        return "{\"couponId\":\"id-" + code + "\",\"couponCode\":\"" + code + "\",\"parValue\":5000,\"balance\":5000,"
                + "\"overdueTime\":1900000000000,\"limit\":\"置顶可用\"}";
    }

    /** as the top-plan screen opens it: the post and the coupons already chosen */
    private CouponListActivity open(String... used) {
        ReqCouponInfoVO vo = new ReqCouponInfoVO();
        vo.adSource = 3;
        vo.couponType = 3;
        vo.postId = "p1";
        for (String code : used) {
            vo.couponused.add(code);
        }
        Intent intent = new Intent(App.getApp(), CouponListActivity.class).putExtra("vo", vo);
        return Robolectric.buildActivity(CouponListActivity.class, intent).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** chosen coupons come back selected, one the user doesn't hold yet is claimed; confirm returns them */
    @Test
    public void chosenCouponsAreSelectedAndReturned() throws Exception {
        CouponListActivity activity = open("B200", "C300");
        ListAdapter list = ((ListView) activity.findViewById(R.id.common_coupon_list)).getAdapter();
        await(() -> list.getCount() == 3);
        assertEquals(3, list.getCount());
        assertEquals("C300", ((CouponListItemVO) list.getItem(0)).couponCode);
        assertTrue(activity.findViewById(R.id.common_coupon_list_sure).isEnabled());

        activity.findViewById(R.id.common_coupon_list_sure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<?> chosen = (ArrayList<?>) shadowOf(activity).getResultIntent().getSerializableExtra("selectedArray");
        assertEquals(2, chosen.size());
        assertEquals("B200", ((CouponListItemVO) chosen.get(0)).couponCode);
        assertEquals("C300", ((CouponListItemVO) chosen.get(1)).couponCode);
    }

    /** a typed code is claimed once; the server refuses it a second time and the list stays */
    @Test
    public void typedCodeIsClaimedOnce() throws Exception {
        CouponListActivity activity = open();
        ListAdapter list = ((ListView) activity.findViewById(R.id.common_coupon_list)).getAdapter();
        await(() -> list.getCount() == 2);
        assertFalse(activity.findViewById(R.id.common_coupon_list_sure).isEnabled());
        EditText code = activity.findViewById(R.id.common_coupon_list_coupon_code_input);
        activity.findViewById(R.id.common_coupon_list_addbtn).performClick();
        code.setText("C300");
        activity.findViewById(R.id.common_coupon_list_addbtn).performClick();
        await(() -> list.getCount() == 3);
        assertEquals("C300", ((CouponListItemVO) list.getItem(0)).couponCode);
        assertTrue(activity.findViewById(R.id.common_coupon_list_sure).isEnabled());
        assertEquals(2, ReceivedRequests.at(server, COUPONS).size());

        code.setText("C300");
        activity.findViewById(R.id.common_coupon_list_addbtn).performClick();
        await(() -> ReceivedRequests.at(server, COUPONS).size() == 3);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getCount());
    }

    /** the dealer holds no coupon yet: the one chosen before is claimed again and comes back chosen */
    @Test
    public void aChosenCouponIsClaimedAgainWhenTheListComesBackEmpty() throws Exception {
        server.state.put("coupon.owned.42", "[]");
        CouponListActivity activity = open("C300");
        ListAdapter list = ((ListView) activity.findViewById(R.id.common_coupon_list)).getAdapter();
        await(() -> list.getCount() == 1);

        assertEquals(1, list.getCount());
        assertEquals("C300", ((CouponListItemVO) list.getItem(0)).couponCode);
        assertEquals("C300", ReceivedRequests.at(server, COUPONS + "add").get(0).params.get("couponCode"));
        assertTrue(activity.findViewById(R.id.common_coupon_list_sure).isEnabled());

        activity.findViewById(R.id.common_coupon_list_sure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<?> chosen = (ArrayList<?>) shadowOf(activity).getResultIntent().getSerializableExtra("selectedArray");
        assertEquals(1, chosen.size());
        assertEquals("C300", ((CouponListItemVO) chosen.get(0)).couponCode);
    }
}
