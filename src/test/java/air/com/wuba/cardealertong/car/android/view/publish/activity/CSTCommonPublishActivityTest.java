package air.com.wuba.cardealertong.car.android.view.publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.publish.CSTPublishEngineeringVanPresenter;
import air.com.wuba.cardealertong.car.android.presenter.publish.CSTPublishTruckPresenter;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.car.android.view.publish.activity.CSTCommonPublishActivity.EntranceType;
import air.com.wuba.cardealertong.car.android.view.publish.activity.CSTCommonPublishActivity.PublishType;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The common publish page: its starter checks the bound phone, and the page shows the fields of the publish type. */
@RunWith(RobolectricTestRunner.class)
public class CSTCommonPublishActivityTest {

    private FragmentActivity from;

    /** the dealer signs in, his passport account holding {@code mobile} ("" for none) */
    private void signIn(String mobile) throws InterruptedException {
        SignIn.dealer("7", "dealer7", mobile);
        // the sign-in's own screens are no concern of this test
        while (shadowOf(App.getApp()).getNextStartedActivity() != null) {
        }
        from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private CSTCommonPublishActivity open(PublishType type) throws Exception {
        signIn("13800000007");
        CSTCommonPublishActivity.goCommonPublishActivity(from, type, EntranceType.WORKBENCH);
        Intent page = shadowOf(App.getApp()).getNextStartedActivity();
        assertEquals(CSTCommonPublishActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(EntranceType.WORKBENCH, page.getSerializableExtra("entranceType"));
        return Robolectric.buildActivity(CSTCommonPublishActivity.class, page).setup().get();
    }

    @Test
    public void aTruckShowsTheCoachAndTruckFields() throws Exception {
        CSTCommonPublishActivity page = open(PublishType.TRUCK_PUBLISH);

        assertEquals(CSTPublishTruckPresenter.class, page.createPresenter().getClass());
        assertNotNull(page.findViewById(R.id.tv_brand_coach_truck));
        assertNotNull(page.findViewById(R.id.tv_register_license_date));
        assertNull(page.findViewById(R.id.tv_machine_type));
        assertNotNull(page.getCarPublishSelectView());
        assertEquals(page.findViewById(R.id.sv_publish), page.getScrollView());
    }

    @Test
    public void anEngineeringVanShowsTheMachineFields() throws Exception {
        CSTCommonPublishActivity page = open(PublishType.ENGINEERING_VAN_PUBLISH);

        assertEquals(CSTPublishEngineeringVanPresenter.class, page.createPresenter().getClass());
        assertNotNull(page.findViewById(R.id.tv_machine_type));
        assertNotNull(page.findViewById(R.id.et_hour));
        assertNull(page.findViewById(R.id.tv_brand_coach_truck));
    }

    @Test
    public void aDealerWithoutAPhoneOpensNothing() throws Exception {
        signIn("");

        CSTCommonPublishActivity.goCommonPublishActivity(from, PublishType.COACH_PUBLISH, EntranceType.DRAFTS);

        assertNull(shadowOf(App.getApp()).getNextStartedActivity());
    }
}
