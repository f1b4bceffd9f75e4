package air.com.wuba.cardealertong.car.android.view;

import static org.junit.Assert.assertEquals;

import air.com.wuba.cardealertong.App;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    /** the sample screen, opened by its intent, shows what its presenter hands its view */
    @Test
    public void showsWhatItsPresenterHandsIt() {
        TestActivity screen = Robolectric.buildActivity(TestActivity.class,
                new Intent(App.getApp(), TestActivity.class)).setup().get();
        screen.mPresenter.getView().testMethodA("车商");
        assertEquals("车商", ShadowToast.getTextOfLatestToast());
        screen.mPresenter.getView().testMethodB(58);
        assertEquals("58", ShadowToast.getTextOfLatestToast());
        screen.mPresenter.getView().testMethodC(null);
        assertEquals("null", ShadowToast.getTextOfLatestToast());
    }
}
