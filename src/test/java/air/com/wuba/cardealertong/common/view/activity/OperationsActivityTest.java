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
}
