package air.com.wuba.cardealertong.common.view.activity;

import static org.junit.Assert.assertEquals;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.imservice.IMLocaltionService;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The work-area sheet offers the located district (kept by the location service) as "my location". */
@RunWith(RobolectricTestRunner.class)
public class DistrictActionSheetActivityTest {

    @Before
    public void setUp() {
        // what the location service keeps after a lookup
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(App.getApp());
        prefs.setString("locate_district", "朝阳");
        prefs.setString("locate_district_id", "1142");
        prefs.setString("locate_buss", "望京");
        prefs.setString("locate_buss_id", "8821");
    }

    @After
    public void tearDown() {
        IMLocaltionService.getInstance().setmLatitude(0);
        IMLocaltionService.getInstance().setmLongtitude(0);
    }

    private static DistrictActionSheetActivity open() {
        Robolectric.buildActivity(Activity.class).setup();
        Intent intent = new Intent(App.getApp(), DistrictActionSheetActivity.class)
                .putExtra(DistrictActionSheetActivity.SHOW_MY_LOCAL, 0);
        return Robolectric.buildActivity(DistrictActionSheetActivity.class, intent).setup().get();
    }

    @Test
    public void aLocatedDealerSeesHisDistrictAndArea() {
        IMLocaltionService.getInstance().setmLatitude(39.99);
        IMLocaltionService.getInstance().setmLongtitude(116.47);

        DistrictActionSheetActivity sheet = open();

        assertEquals(View.VISIBLE, sheet.mContentView.findViewById(R.id.my_local_group).getVisibility());
        assertEquals("我的位置：朝阳-望京", ((Button) sheet.mContentView.findViewById(R.id.district_local_btn)).getText().toString());
    }

    @Test
    public void withoutAFixTheRowStaysHidden() {
        IMLocaltionService.getInstance().setmLatitude(0);
        IMLocaltionService.getInstance().setmLongtitude(0);

        DistrictActionSheetActivity sheet = open();

        assertEquals(View.GONE, sheet.mContentView.findViewById(R.id.my_local_group).getVisibility());
    }
}
