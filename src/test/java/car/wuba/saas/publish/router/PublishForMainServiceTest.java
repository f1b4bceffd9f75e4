package car.wuba.saas.publish.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.GridView;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;

import car.wuba.saas.publish.R;
import car.wuba.saas.publish.activity.CSTQuickPublishActivity;
import car.wuba.saas.publish.activity.PublishVINCameraActivity;
import car.wuba.saas.router.Router;
import stubs.server.AppServer;

/**
 * The hybrid page's VIN scan ("jumpToVINCodeActivity") opens the VIN camera for request code 130; a picture
 * the VIN server reads comes back as the code and the picture's path, one it can't read keeps the camera open.
 * "openPublishDialog" shows the publish menu with the server's categories; a category chosen opens its form.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishForMainServiceTest {

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theScannedVinGoesBackToThePage() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Router.get().route("CarRouter://publishProvider/publishForMainService", "jumpToVINCodeActivity", "")
                .toBlocking().first();
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(130, started.requestCode);
        PublishVINCameraActivity camera = Robolectric.buildActivity(PublishVINCameraActivity.class, started.intent).setup().get();
        SurfaceView preview = camera.findViewById(R.id.vin_camera_preview);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }

        camera.findViewById(R.id.vin_camera_take).performClick();
        await(() -> server.received.stream().anyMatch(r -> r.path.equals("/yxzc/getvin")));
        await(() -> camera.findViewById(R.id.vin_camera_take).isEnabled());
        assertTrue(!camera.isFinishing());

        server.state.put("publish.vin", "LSVAU2180N2183294");
        camera.findViewById(R.id.vin_camera_take).performClick();
        await(camera::isFinishing);
        Intent result = shadowOf(camera).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertEquals("LSVAU2180N2183294", result.getStringExtra(PublishVINCameraActivity.VIN_RESPONSE_CODE));
        assertTrue(new java.io.File(result.getStringExtra(PublishVINCameraActivity.VIN_RESPONSE_PIC_PATH)).exists());
    }

    @Test
    public void theMenuOpensTheCategoryChosen() throws Exception {
        server.state.put("publish.categories", "[{\"cateId\":4293,\"remark\":\"客车\"},{\"cateId\":40,\"remark\":\"急求\"}]");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Router.get().route("CarRouter://publishProvider/publishForMainService", "openPublishDialog", "")
                .toBlocking().first();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        GridView grid = menu.getContentView().findViewById(R.id.gridview);
        await(() -> grid.getAdapter().getCount() == 2);
        assertEquals(2, grid.getAdapter().getCount());

        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals(CSTQuickPublishActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!menu.isShowing());
    }
}
