package car.wuba.saas.publish.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dortefen.android.library.viewcomponents.imselectpicture.LocalImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import car.wuba.saas.publish.R;
import car.wuba.saas.publish.activity.CSTQuickPublishActivity;
import car.wuba.saas.publish.view.CarPublishSelectView;
import car.wuba.saas.router.Router;
import stubs.server.AppServer;

/**
 * The quick sell form's pictures: a tapped picture opens the full-screen preview over the form; "set as cover" puts
 * it first in the form's pictures, and a confirmed delete takes the shown one out of them.
 */
@RunWith(RobolectricTestRunner.class)
public class CarLocalImageViewTest {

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

    private static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theTappedPictureIsPreviewedSetAsCoverAndDeleted() throws Exception {
        Activity board = Robolectric.buildActivity(Activity.class).setup().get();
        Router.get().route("CarRouter://publishProvider/publishForClue", "goQuickPublishPage",
                "{\"type\":" + CSTQuickPublishActivity.JISHOU_TYPE + ",\"count\":3}").toBlocking().first();
        ShadowActivity.IntentForResult started = shadowOf(board).getNextStartedActivityForResult();
        CSTQuickPublishActivity form = Robolectric.buildActivity(CSTQuickPublishActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CSTJiShouFragment sell = null;
        for (Fragment fragment : form.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CSTJiShouFragment) {
                sell = (CSTJiShouFragment) fragment;
            }
        }
        CarPublishSelectView grid = sell.getSelectPictureView();
        String[] paths = {picture("a.jpg"), picture("b.jpg"), picture("c.jpg")};
        List<LocalImage> images = new ArrayList<>();
        for (String path : paths) {
            LocalImage image = new LocalImage();
            image.path = path;
            images.add(image);
        }
        grid.addPictureData(images, true);

        grid.onClickItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        CarLocalImageView preview = null;
        for (Fragment fragment : form.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CarLocalImageView) {
                preview = (CarLocalImageView) fragment;
            }
        }
        assertNotNull("the preview is shown", preview);
        View decor = form.getWindow().getDecorView();

        decor.findViewById(R.id.car_tofirst_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(paths[2], grid.getPictureData().get(0).path);
        assertEquals(paths[0], grid.getPictureData().get(1).path);
        assertEquals(paths[1], grid.getPictureData().get(2).path);

        // the preview stays on the third place, which holds b.jpg now
        decor.findViewById(R.id.car_delete_button).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        withText(ask.getWindow().getDecorView(), "删除图片").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getPictureData().size());
        assertEquals(paths[2], grid.getPictureData().get(0).path);
        assertEquals(paths[0], grid.getPictureData().get(1).path);
    }
}
