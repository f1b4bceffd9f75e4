package car.wuba.saas.baseRes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import car.wuba.saas.baseRes.application.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The base screen's life: its presenter sees it while it lives, its busy state shows a loading dialog. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class SamplePresenter extends BasePresenter<SampleActivity> {
    }

    public static class SampleActivity extends BaseActivity<SamplePresenter, SampleActivity> {
        @Override
        public SamplePresenter createPresenter() {
            return new SamplePresenter();
        }
    }

    @Test
    public void presenterIsAttachedWhileTheScreenLives() {
        ActivityController<SampleActivity> controller = Robolectric.buildActivity(SampleActivity.class).setup();
        SampleActivity activity = controller.get();
        SamplePresenter presenter = activity.mPresenter;
        assertTrue(presenter.isAttached());
        assertSame(activity, presenter.getView());

        activity.setOnBusy(true, "提交中");
        assertTrue(activity.getDialog().isShowing());
        activity.setOnBusy(false);
        assertFalse(activity.getDialog().isShowing());

        controller.pause().stop().destroy();
        assertFalse(presenter.isAttached());
        assertNull(activity.mPresenter);
        assertNull(activity.getDialog());
    }

    @Test
    public void theRunningApplicationIsKnownToTheBaseModules() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, BaseApp.getInstance());
    }
}
