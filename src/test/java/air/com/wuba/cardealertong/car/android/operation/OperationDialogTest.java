package air.com.wuba.cardealertong.car.android.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.common.FixedWebViewActivity;
import air.com.wuba.cardealertong.common.utils.operations.CSTAdvertisement;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The launch's marketing advert shown over a screen: its skip counter of at least five seconds,
 * the skip button, the picture opening the advert's page, and one advert a run.
 */
@RunWith(RobolectricTestRunner.class)
public class OperationDialogTest {

    private int dismissed;

    @Before
    public void setUp() {
        OperationDialog.timerStarted = false;
        dismissed = 0;
    }

    private OperationDialog show(FragmentActivity host, int seconds, String clickUrl) {
        CSTAdvertisement advert = new CSTAdvertisement();
        advert.setImgUrl("https://img.example/ads/spring.jpg");
        advert.setSecondLast(seconds);
        advert.setClickUrl(clickUrl);
        advert.setActivityName("春季活动");
        OperationDialog dialog = OperationDialog.newInstance().setAdvertisement(advert)
                .setDismissListener(() -> dismissed++);
        dialog.show(host.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    /** a short advert still counts five seconds before it closes itself and tells the listener */
    @Test
    public void aShortAdvertStaysFiveSeconds() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OperationDialog dialog = show(host, 2, "https://act.example/spring");
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertEquals(0, dismissed);
        assertTrue(((TextView) dialog.getView().findViewById(R.id.adv_tv)).getText().toString().startsWith("跳过 "));

        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(1, dismissed);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("OperationDialog"));
    }

    /** the picture opens the advert's web page titled with its activity and stops the counter */
    @Test
    public void thePictureOpensTheAdvertsPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OperationDialog dialog = show(host, 8, " https://act.example/spring ");
        dialog.getView().findViewById(R.id.adverImage).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(FixedWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://act.example/spring", opened.getStringExtra("content_url"));
        assertEquals("春季活动", opened.getStringExtra("head_view_title"));
        assertFalse(dialog.getView().findViewById(R.id.adv_tv).isShown());

        ShadowLooper.idleMainLooper(9000, TimeUnit.MILLISECONDS);
        assertEquals("the stopped counter closes nothing", 0, dismissed);
    }

    /** the skip button closes the advert at once and tells the listener */
    @Test
    public void theSkipButtonCloses() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OperationDialog dialog = show(host, 5, "https://act.example/spring");
        dialog.getView().findViewById(R.id.adv_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, dismissed);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("OperationDialog"));
    }

    /** once one advert has counted, a second one closes as soon as it starts */
    @Test
    public void aSecondAdvertClosesAtOnce() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        show(host, 5, "https://act.example/spring");
        FragmentActivity other = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        show(other, 5, "https://act.example/summer");
        assertEquals(1, dismissed);
        assertNull(other.getSupportFragmentManager().findFragmentByTag("OperationDialog"));
    }
}
