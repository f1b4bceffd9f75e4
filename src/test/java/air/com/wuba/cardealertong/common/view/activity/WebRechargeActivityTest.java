package air.com.wuba.cardealertong.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.common.model.bean.user.User;

@RunWith(RobolectricTestRunner.class)
public class WebRechargeActivityTest {

    /** the recharge page is opened for the signed-in user: the account page goes with the user's PPU */
    @Test
    public void accountPageCarriesTheUsersPpu() throws InterruptedException {
        SignIn.dealer("42", "dealer42", "13800000042");
        WebRechargeActivity activity = Robolectric.buildActivity(WebRechargeActivity.class,
                new Intent(App.getApp(), WebRechargeActivity.class)).setup().get();
        WebView web = activity.findViewById(R.id.webView);
        assertEquals(User.getInstance().getPPU(), shadowOf(web).getLastAdditionalHttpHeaders().get("cookie"));
    }
}
