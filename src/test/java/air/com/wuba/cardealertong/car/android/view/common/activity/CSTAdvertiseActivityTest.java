package air.com.wuba.cardealertong.car.android.view.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.common.CSTAdvertisePresenter;
import air.com.wuba.cardealertong.common.utils.operations.OperationsUtils;
import stubs.server.AppServer;

import com.dortefen.android.library.common.eventbus.EventDispater;

@RunWith(RobolectricTestRunner.class)
public class CSTAdvertiseActivityTest {

    private static Intent launch() {
        Intent intent = App.getApp().getPackageManager().getLaunchIntentForPackage(App.getApp().getPackageName());
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        return shadowOf(launcher).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        EventDispater.getDefault().removeStickyEvent(CSTAdvertisePresenter.AdvertiseEvent.class);
    }

    @Test
    public void aLaterStartWithACachedAdvertShowsItAtLeastFiveSecondsAndItsCountSkipsToTheMainScreen() throws Exception {
        AppServer.start().reset();
        launch(); // the first run goes to the lead page
        // the advert as the main screen caches it: its json, and its image under the image's file name
        OperationsUtils.setJsonObject(App.getApp(), "cst_kaiping_adv_info",
                "{\"imgUrl\":\"http://img.example/adv/a.png\",\"clickUrl\":\"http://m.example/a\",\"secondLast\":3}");
        File image = new File(Environment.getExternalStorageDirectory(), "58cheshangtong/images/a.png");
        image.getParentFile().mkdirs();
        image.createNewFile();

        Intent advert = launch();
        assertEquals(CSTAdvertiseActivity.class.getName(), advert.getComponent().getClassName());
        CSTAdvertiseActivity activity = Robolectric.buildActivity(CSTAdvertiseActivity.class, advert).setup().get();
        // the advert asks for 3 seconds; it is shown for 5 at least
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());

        TextView count = activity.findViewById(R.id.adv_tv);
        count.performClick();
        assertEquals(CSTMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
