package air.com.wuba.cardealertong.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.activity.CarMainInterfaceActivity;
import air.com.wuba.cardealertong.car.proxy.CarSpecialProxy;
import air.com.wuba.cardealertong.common.mipush.PushMessage;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.operations.Advertisement;
import air.com.wuba.cardealertong.common.utils.operations.Industry;
import air.com.wuba.cardealertong.common.utils.operations.OperationsInfo;
import air.com.wuba.cardealertong.common.utils.operations.OperationsUtils;
import air.com.wuba.cardealertong.common.view.component.RichWebView;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.dortefen.android.library.viewcomponents.imselectpicture.IMSelectPictureActivity;
import com.dortefen.bangbang.uicomponents.IMHeadBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** An "activity" push opens the operations page of the dealer's industry's gift advert, with the industry and place asked (after the city its link carries, none located here). */
@RunWith(RobolectricTestRunner.class)
public class OperationsActivityTest {

    @org.junit.After
    public void tearDown() {
        // a dealer signed in by a test stays in the program's memory; the next test starts, as a new process does, with none
        air.com.wuba.cardealertong.car.android.view.login.LoginManager.getInstance().unResigsterCallback();
        com.dortefen.loginsdk.external.LoginClient.doLogoutOperate();
        air.com.wuba.cardealertong.car.android.model.socket.login.SocketLogin.getInstance().stopLogin();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theActivityPushOpensTheGiftAdvertsPage() {
        User.getInstance().setIndustryID(1);
        Advertisement gift = new Advertisement();
        gift.setLinkUrl("http://activity.example/gift/index.html");
        Industry cars = new Industry();
        cars.addAdvertisement(Industry.AdvertisementsType.AD_1.getValue(), gift);
        OperationsInfo operations = new OperationsInfo();
        operations.addIndustry("1", cars);
        OperationsUtils.setObject(App.getApp(), operations);

        Activity signIn = Robolectric.buildActivity(Activity.class).setup().get();
        PushMessage push = new PushMessage();
        push.setContent("activity");
        new CarSpecialProxy(new Handler(Looper.getMainLooper()), signIn).httpLoginSuccess(push);
        Intent main = shadowOf(signIn).getNextStartedActivity();
        SharedPreferencesUtil.getInstance(signIn).setString("cst_tab_vip_icon_" + User.getInstance().getUid(), "1");
        // the main screen takes the push as it is made
        CarMainInterfaceActivity mainScreen = Robolectric.buildActivity(CarMainInterfaceActivity.class, main).create().get();
        Intent opened = shadowOf(mainScreen).getNextStartedActivity();
        assertEquals(OperationsActivity.class.getName(), opened.getComponent().getClassName());

        OperationsActivity page = Robolectric.buildActivity(OperationsActivity.class, opened).setup().get();
        RichWebView web = page.findViewById(R.id.common_operations_web_view);
        assertEquals("http://activity.example/gift/index.html?city=&industry=1&pos=1&platform=android",
                shadowOf(web.getOrignalWebView()).getLastLoadedUrl());
        IMHeadBar head = page.findViewById(R.id.common_operations_head_bar);
        assertEquals("帮帮有礼", ((TextView) head.findViewById(R.id.head_bar_text_view)).getText().toString());

        // the page's picture command opens the picture picker for as many pictures as it asks
        web.handleJsonCommand("{\"cmd\":\"bb_selectAndUploadPicture\",\"sessionId\":\"s1\",\"args\":[3]}");
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(IMSelectPictureActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(3, pick.intent.getIntExtra("size", 0));
        assertFalse(Robolectric.buildActivity(IMSelectPictureActivity.class, pick.intent).setup().get().isFinishing());
    }

    /** the page's update link asks the update server; a newer release than the app's is downloaded, an older one is not */
    @Test
    public void thePagesUpdateLinkChecksForANewerRelease() throws Exception {
        stubs.server.AppServer server = stubs.server.AppServer.start();
        Activity main = air.com.wuba.cardealertong.car.android.view.login.SignIn.dealer("20108", "dealer20108", "13800020108");
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        OperationsActivity.startOperationsActivity(main, "http://activity.example/gift/index.html", Industry.AdvertisementsType.AD_1);
        OperationsActivity page = Robolectric.buildActivity(OperationsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        android.webkit.WebView web = ((RichWebView) page.findViewById(R.id.common_operations_web_view)).getOrignalWebView();

        // a release no newer than the app: checked, nothing downloaded
        server.state.put("update-api.release", "{\"versionCode\":\"1.0.0\",\"updateType\":\"1\","
                + "\"url\":\"https://update-api.example/apk/cst-1.0.0.apk\",\"description\":\"旧版\"}");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "bangbang:update_app_version");
        waitFor(() -> stubs.server.ReceivedRequests.at(server, "update.example/evasystem/version").size() == 1);
        Thread.sleep(300);
        assertEquals("20108", stubs.server.ReceivedRequests.at(server, "update.example/evasystem/version").get(0).params.get("uid"));
        assertEquals(0, stubs.server.ReceivedRequests.at(server, "update-api.example/apk/cst-1.0.0.apk").size());

        // a newer one is offered, and once the dealer agrees its package is downloaded
        server.state.put("update-api.release", "{\"versionCode\":\"99.0.0\",\"updateType\":\"1\","
                + "\"url\":\"https://update-api.example/apk/cst-99.0.0.apk\",\"description\":\"新版\"}");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "bangbang:update_app_version");
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.im_alert_positive) != null);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.im_alert_positive).performClick();
        waitFor(() -> stubs.server.ReceivedRequests.at(server, "update-api.example/apk/cst-99.0.0.apk").size() == 1);
        assertEquals(1, stubs.server.ReceivedRequests.at(server, "update-api.example/apk/cst-99.0.0.apk").size());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
