package car.wuba.saas.publish.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dortefen.android.library.viewcomponents.imselectpicture.LocalImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import air.com.wuba.cardealertong.common.view.activity.SelectPictureActivity;
import car.wuba.saas.publish.activity.CSTQuickPublishActivity;
import car.wuba.saas.publish.view.CarPublishSelectView;
import car.wuba.saas.router.Router;
import stubs.server.AppServer;

/**
 * The quick sell form's "从相册选择" opens the picture picker with the form's pictures already chosen; its preview
 * button shows those pictures large in the picker's preview.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalImageViewTest {

    @Before
    public void setUp() {
        AppServer server = AppServer.start();
        server.reset();
        server.state.put("publish.cities", "{\"北京\":[{\"id\":1,\"nm\":\"北京\"}]}");
        server.state.put("cars.quick.left", 3);
    }

    private static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file.getPath();
    }

    private static ViewPager pager(View root) {
        if (root instanceof ViewPager) {
            return (ViewPager) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void thePickersPreviewShowsTheFormsChosenPictures() throws Exception {
        Activity board = Robolectric.buildActivity(Activity.class).setup().get();
        Router.get().route("CarRouter://publishProvider/publishForClue", "goQuickPublishPage",
                "{\"type\":" + CSTQuickPublishActivity.JISHOU_TYPE + ",\"count\":3}").toBlocking().first();
        ShadowActivity.IntentForResult started = shadowOf(board).getNextStartedActivityForResult();
        CSTQuickPublishActivity form = Robolectric.buildActivity(CSTQuickPublishActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CarPublishSelectView grid = null;
        for (Fragment fragment : form.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CSTJiShouFragment) {
                grid = ((CSTJiShouFragment) fragment).getSelectPictureView();
            }
        }
        List<LocalImage> images = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            LocalImage image = new LocalImage();
            image.path = picture(name);
            images.add(image);
        }
        grid.addPictureData(images, true);

        grid.onOtherButtonClick(null, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(SelectPictureActivity.class.getName(), pick.getComponent().getClassName());
        SelectPictureActivity picker = Robolectric.buildActivity(SelectPictureActivity.class, pick).setup().get();
        // the picker lists the phone's pictures on the serial AsyncTask executor: wait for it, then for its result
        CountDownLatch listed = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(listed::countDown);
        assertTrue(listed.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();

        picker.findViewById(air.com.wuba.cardealertong.R.id.review).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LocalImageView preview = null;
        for (Fragment fragment : picker.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LocalImageView) {
                preview = (LocalImageView) fragment;
            }
        }
        assertNotNull("the preview is shown", preview);
        ViewPager shown = pager(picker.getWindow().getDecorView());
        assertNotNull(shown);
        assertEquals(2, shown.getAdapter().getCount());
    }
}
