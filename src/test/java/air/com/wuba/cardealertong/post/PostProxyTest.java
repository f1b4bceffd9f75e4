package air.com.wuba.cardealertong.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.car.android.view.publish.activity.CSTCarPublishActivity;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.bean.user.VipInfo;
import air.com.wuba.cardealertong.post.model.PostUser;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** The workbench's "publish" button: a car dealer gets the car publish form, a broker is refused. */
@RunWith(RobolectricTestRunner.class)
public class PostProxyTest {

    private FragmentActivity workbench;

    @Before
    public void setUp() {
        User user = User.getInstance();
        user.setPPU("PPU=\"ppu\"");
        user.setUid(7);
        user.setIndustryID(1);
        user.setIsBroker(false);
        workbench = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void aVipDealerGetsTheCarFormInHisServiceCity() {
        VipInfo vip = new VipInfo();
        vip.dispcityList = new ArrayList<>(Arrays.asList("12"));
        User.getInstance().setVipInfos(new ArrayList<>(Arrays.asList(vip)));
        User.getInstance().setVip(1);

        new PostProxy(workbench).open();

        Intent form = shadowOf(App.getApp()).getNextStartedActivity();
        assertEquals(CSTCarPublishActivity.class.getName(), form.getComponent().getClassName());
        PostUser postUser = (PostUser) form.getSerializableExtra("postuser");
        assertEquals(7L, postUser.getUserid());
        assertEquals("29", postUser.getCategoryID());
        assertTrue(postUser.isVIP());
        assertEquals("12", postUser.getCityID());
    }

    @Test
    public void aBrokerIsToldHeMayNotPublishCars() {
        User.getInstance().setIsBroker(true);

        new PostProxy(workbench).open();

        assertNull(shadowOf(App.getApp()).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
