package air.com.wuba.cardealertong.post.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.publish.activity.CSTCarPublishActivity;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.vo.City;
import air.com.wuba.cardealertong.common.view.activity.SelectCityActivity;
import air.com.wuba.cardealertong.post.PostProxy;
import air.com.wuba.cardealertong.post.model.PostUser;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import stubs.server.AppServer;

/** The publish button of a user of no industry yet: he picks the category, then the city, and gets the publish form. */
@RunWith(RobolectricTestRunner.class)
public class PostCategoryActivityTest {

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        server.state.put("post.catgory.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><list>"
                + "<category><n>Cars</n><id>29</id>"
                + "<category><n>Used cars</n><id>2901</id></category>"
                + "<category><n>Trucks</n><id>2902</id></category></category>"
                + "<category><n>Parts</n><id>30</id></category></list>");
        User user = User.getInstance();
        user.setPPU("PPU=\"ppu\"");
        user.setUid(7);
        user.setIndustryID(0);
        user.setIsBroker(false);
        user.setVipInfos(new ArrayList<>());
    }

    @Test
    public void thePickedCategoryAndCityGoToThePublishForm() throws Exception {
        new PostProxy(Robolectric.buildActivity(FragmentActivity.class).setup().get()).open();
        Intent intent = shadowOf(App.getApp()).getNextStartedActivity();
        assertEquals(PostCategoryActivity.class.getName(), intent.getComponent().getClassName());
        PostCategoryActivity screen = Robolectric.buildActivity(PostCategoryActivity.class, intent).setup().get();
        ExpandableListView list = screen.findViewById(R.id.post_categlory_list_activity_lv);
        for (int i = 0; i < 200 && list.getExpandableListAdapter().getGroupCount() < 2; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        ShadowActivity.IntentForResult toCities = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SelectCityActivity.class.getName(), toCities.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(toCities.intent, Activity.RESULT_OK,
                new Intent().putExtra("city_out", new City("12", "Shanghai", "S")));

        Intent form = shadowOf(screen).getNextStartedActivity();
        assertEquals(CSTCarPublishActivity.class.getName(), form.getComponent().getClassName());
        PostUser postUser = (PostUser) form.getSerializableExtra("postuser");
        assertEquals("30", postUser.getCategoryID());
        assertEquals("Parts", postUser.getCategoryName());
        assertEquals("12", postUser.getCityID());
        assertEquals(7L, postUser.getUserid());
    }
}
