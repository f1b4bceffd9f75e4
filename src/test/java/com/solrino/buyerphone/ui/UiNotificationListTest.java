package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrino.base.helper.RedPointHelper;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.buyerphone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

@RunWith(RobolectricTestRunner.class)
public class UiNotificationListTest {
    private AppServer server;
    private String session;
    private Application app;

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        session = SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        RedPointHelper.getInstance().setNotificationFlag(true);
    }

    /** Opened by class name, as the "mine" page opens it. */
    private UiNotificationList open() {
        Intent intent = new Intent().setClassName(app, "com.solrino.buyerphone.ui.UiNotificationList");
        return Robolectric.buildActivity(UiNotificationList.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheNotificationsOfTheSignedInBuyer() throws Exception {
        server.state.put("auction.notifications",
                "[{\"NoticeTitle\":\"成交通知\",\"SendTime\":\"2026-12-01 10:00\",\"NoticeContent\":\"您竞拍的车辆已成交\"}]");
        UiNotificationList activity = open();
        RecyclerView list = activity.findViewById(R.id.id_notification_list_rv);
        waitFor(() -> list.getVisibility() == View.VISIBLE);

        assertEquals(session, ReceivedRequests.at(server, "auction-api.example/api/NOTIFICATION_LIST").get(0).params.get("sessionID"));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View item = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("成交通知", ((TextView) item.findViewById(R.id.id_notification_list_item_tv_title)).getText().toString());
        assertEquals("您竞拍的车辆已成交",
                ((TextView) item.findViewById(R.id.id_notification_list_item_tv_content)).getText().toString());
        assertFalse(RedPointHelper.getInstance().hasMessageRedPoint());
    }

    @Test
    public void anEmptyListShowsNoDataAndKeepsTheRedPoint() throws Exception {
        UiNotificationList activity = open();
        View noData = activity.findViewById(R.id.id_notification_list_tv_nodata);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.id_notification_list_rv).getVisibility());
        assertTrue(RedPointHelper.getInstance().hasMessageRedPoint());
    }

    @Test
    public void anExpiredSessionIsClearedAndTheBuyerIsTold() throws Exception {
        server.state.put("auction.sessionId", "s-2");
        open();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && "".equals(UserInfoHelper.getInstance(app).getSessionId()));

        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals("", UserInfoHelper.getInstance(app).getSessionId());
    }
}
