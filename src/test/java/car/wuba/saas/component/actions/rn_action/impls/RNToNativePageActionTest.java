package car.wuba.saas.component.actions.rn_action.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.component.view.activity.JumpPageHelper;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.rn.caller.RNCaller;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An RN page opens a native page (CSTLoadPageRNNative): the page its pagePath names, on the query it gives. */
@RunWith(RobolectricTestRunner.class)
public class RNToNativePageActionTest {

    private Activity rnPage;

    @Before
    public void setUp() {
        rnPage = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLifecycler.getInstance().setCurrentActivity(rnPage);
    }

    private void call(String query) {
        PageJumpBean bean = new PageJumpBean();
        bean.setPath("CSTLoadPageRNNative");
        bean.setQuery(query);
        new RNCaller().call(rnPage, bean);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the clue page the RN page names opens on the buy clues it asks for */
    @Test
    public void theNamedNativePageOpensOnTheAskedTab() {
        call("{\"pagePath\":\"/content_nativepage_cluePage\",\"subTabIndex\":1}");

        Intent started = shadowOf(rnPage).getNextStartedActivity();
        assertEquals(JumpPageHelper.SimplePageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("car.wuba.saas.clue.fragment.CarClueFragment", started.getStringExtra("simple_page_fragment"));
        Bundle args = started.getBundleExtra("simple_page_args");
        assertEquals("clueBuy", args.getString("showType"));
    }

    /** a path no native page registers opens nothing */
    @Test
    public void anUnknownPageOpensNothing() {
        call("{\"pagePath\":\"/content_nativepage_noSuchPage\"}");

        assertNull(shadowOf(rnPage).getNextStartedActivity());
    }
}
