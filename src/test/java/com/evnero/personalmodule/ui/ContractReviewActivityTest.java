package com.evnero.personalmodule.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnero.personalmodule.R;
import com.evnero.personalmodule.allorder.UXNewAllOrderConditionActivity;
import com.evnero.personalmodule.cardetail.UXCarDetailActivity;
import com.evnero.personalmodule.commonui.CommonWebViewActivity;
import com.solrino.base.widget.expand.RefreshAndLoadMoreView;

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
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/**
 * The signing of a held car from its detail's 签约: the agreement page ("/Personal/ContractWeb") and, both signed,
 * the contract review ("/Personal/ContractReview").
 */
@RunWith(RobolectricTestRunner.class)
public class ContractReviewActivityTest {
    private AppServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        server.state.put("evnero.car.31", "{\"publishId\":21,\"carId\":31,\"auctionName\":\"大众 朗逸 2019款\","
                + "\"licenseShortNo\":\"京A\",\"licenseDate\":\"2018-05-01\",\"mileage\":\"3.5\",\"intentionalPrice\":\"8.50\","
                + "\"carColor\":\"白色\",\"conditionRemark\":\"一手车，无事故\",\"carNo\":\"C-0011\"}");
        server.state.put("evnero.orders", "[{\"occupyId\":11,\"publishId\":21,\"carId\":31,\"occupyStatus\":1,"
                + "\"subStatus\":40,\"orderSerial\":\"DD-0011\"}]");
    }

    @After
    public void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static String text(android.app.Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** the order's row opens the car's detail, waiting to be bought (签约 in its bar) */
    private UXCarDetailActivity openDetail() throws Exception {
        UXNewAllOrderConditionActivity orders = start(UXNewAllOrderConditionActivity.class, null);
        View root = orders.getWindow().getDecorView();
        until(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
            RefreshAndLoadMoreView list = root.findViewById(R.id.id_personal_order_condition_recycler);
            return list != null && list.getRecyclerView().getChildCount() == 1;
        });
        RecyclerView rows = ((RefreshAndLoadMoreView) root.findViewById(R.id.id_personal_order_condition_recycler)).getRecyclerView();
        rows.getChildAt(0).performClick();
        UXCarDetailActivity detail = start(UXCarDetailActivity.class, shadowOf(orders).getNextStartedActivity());
        until(() -> detail.findViewById(R.id.id_car_detail_bottom_deal_signing_tv) != null
                && text(detail, R.id.personal_car_detail_info_tv).length() > 0);
        return detail;
    }

    /** 签约 asks the signing state and opens the page it leads to */
    private Intent sign(UXCarDetailActivity detail) throws Exception {
        ((android.widget.FrameLayout) detail.findViewById(R.id.personal_car_detail_bottom_container))
                .findViewById(R.id.id_car_detail_bottom_deal_signing_tv).performClick();
        // the answer may take some seconds while the detail's own requests are under way
        Intent[] next = new Intent[1];
        for (int i = 0; i < 800 && next[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue("签约 opened nothing", next[0] != null);
        return next[0];
    }

    @Test
    public void theAgreementIsSignedOnItsPageAndTheSignedContractHandedInForReview() throws Exception {
        server.state.put("evnero.signStatus.11", "{\"status\":0,\"signUrl\":\"https://auction-h5.example/sign?o=11\"}");
        UXCarDetailActivity detail = openDetail();
        ContractActivity contract = start(ContractActivity.class, sign(detail));
        contract.findViewById(R.id.personal_confirm_btn).performClick();

        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        CommonWebViewActivity agreement = start(CommonWebViewActivity.class, web);
        assertEquals("买方协议", text(agreement, com.solrino.base.R.id.common_title_middle_tv));
        assertEquals("https://auction-h5.example/sign?o=11",
                shadowOf((WebView) agreement.findViewById(R.id.ui_personal_web_view)).getLastLoadedUrl());

        // both sides signed: 签约 now leads to the review
        server.state.put("evnero.signStatus.11", "{\"status\":3,\"signUrl\":\"\"}");
        Intent intent = sign(detail);
        assertEquals(ContractReviewActivity.class.getName(), intent.getComponent().getClassName());
        ContractReviewActivity review = start(ContractReviewActivity.class, intent);
        assertEquals("大众 朗逸 2019款", text(review, R.id.personal_review_car_name_tv));
        assertEquals("买卖双方协议均已签署，请提交合同审核", text(review, R.id.personal_review_state_tv));

        review.findViewById(R.id.personal_review_submit_btn).performClick();
        until(() -> review.findViewById(R.id.personal_review_submit_btn).getVisibility() == View.GONE);
        assertEquals("{\"publishId\":\"21\"}", server.state.get("evnero.contractReview.11"));
        assertEquals("合同已提交审核，请等待审核结果", text(review, R.id.personal_review_state_tv));
    }

    @Test
    public void aContractHandedInAlreadyIsRefused() throws Exception {
        // both signed already: 签约 opens the review straight away
        server.state.put("evnero.signStatus.11", "{\"status\":3}");
        server.state.put("evnero.contractReview.11", "{\"publishId\":\"21\"}");
        Intent intent = sign(openDetail());
        assertEquals(ContractReviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("11", intent.getStringExtra("occupyId"));
        ContractReviewActivity review = start(ContractReviewActivity.class, intent);

        review.findViewById(R.id.personal_review_submit_btn).performClick();
        until(() -> "合同已提交审核".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, review.findViewById(R.id.personal_review_submit_btn).getVisibility());
    }
}
