package car.wuba.saas.component.actions.hb_action.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.business.caller.HBCptCaller;
import car.wuba.saas.media.R;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.media.video.common.UploadState;
import car.wuba.saas.media.video.view.activity.MediaManagerActivity;
import car.wuba.saas.media.video.view.adapter.MediaManagerAdapter;
import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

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

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;
import stubs.server.endpoints.SaasComponentEndpoints;

/**
 * A page hands its pictures to the media manager to upload and sort (/picselect): a picture not yet on the server
 * goes up as the manager opens, and done gives the page its pictures with their addresses; done while one is still
 * failing uploads it again and answers nothing yet.
 */
@RunWith(RobolectricTestRunner.class)
public class HbPhotoSelectUploadActionTest {

    private AppServer server;

    @Before
    public void setUp() {
        MiddleWareHelper.getInstance().addWareCallback(JSBridge.HBBizJSBridgeSender.getInstance());
        // as the page's fragment does when it starts: page results go to the actions
        MiddleWareHelper.getInstance().addCaller(HBCptCaller.getInstance());
        server = AppServer.start();
        server.reset();
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private HybridSDKPayActionTest.PageActivity page;
    private ShadowActivity.IntentForResult started;

    private MediaManagerActivity open(String localPath) {
        page = Robolectric.buildActivity(HybridSDKPayActionTest.PageActivity.class).setup().get();
        PageJumpBean bean = new PageJumpBean();
        bean.setPath("/picselect");
        bean.setQuery("{\"callback\":\"onPics\",\"maxNum\":3,\"videoNum\":0,\"data\":{\"imgarr\":["
                + "{\"localPath\":\"" + localPath + "\"},"
                + "{\"networkPath\":\"https://pic2.cdn.example/p1/big/old.jpg\"}]}}");
        HBCptCaller.getInstance().call(page, bean);
        started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaManagerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(HbPhotoSelectUploadAction.requestCode, started.requestCode);
        return Robolectric.buildActivity(MediaManagerActivity.class, started.intent).setup().get();
    }

    private static MediaManagerAdapter adapterOf(MediaManagerActivity manager) {
        return (MediaManagerAdapter) ((RecyclerView) manager.findViewById(R.id.rv)).getAdapter();
    }

    @Test
    public void thePicturesGoUpAndBackToThePage() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "front.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write("front of the car".getBytes("UTF-8"));
        }
        MediaManagerActivity manager = open(picture.getPath());
        MediaManagerAdapter adapter = adapterOf(manager);
        assertEquals(2, adapter.getDataNum());
        await(() -> adapter.getItem(0).getUploadSate() == UploadState.SUCCESS_UPLOAD);
        assertEquals(1, ReceivedRequests.at(server, SaasComponentEndpoints.PICTURE_HOST + "/").size());
        assertEquals("front of the car", server.state.get("pictures./p1/big/n_1.jpg"));

        manager.findViewById(R.id.bt_upload).performClick();
        assertTrue(manager.isFinishing());
        MiddleWareHelper.getInstance().onActivityResult(page, WareType._HYBRID, started.requestCode,
                shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        assertEquals("onPics", page.sent[0]);
        JSONObject answer = JSON.parseObject(page.sent[1]);
        JSONObject first = answer.getJSONArray("imgarr").getJSONObject(0);
        assertEquals(picture.getPath(), first.getString("localPath"));
        assertTrue(first.getString("networkPath"), first.getString("networkPath").matches("https://pic\\d\\.cdn\\.example/p1/big/n_1\\.jpg"));
        assertEquals("https://pic2.cdn.example/p1/big/old.jpg", answer.getJSONArray("imgarr").getJSONObject(1).getString("networkPath"));
    }

    @Test
    public void doneWithAFailedPictureUploadsItAgainAndAnswersNothing() throws Exception {
        File gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg");
        MediaManagerActivity manager = open(gone.getPath());
        UploadMediaBean failed = adapterOf(manager).getItem(0);
        assertEquals(UploadState.FAIL_UPLOAD, failed.getUploadSate());

        try (FileOutputStream out = new FileOutputStream(gone)) {
            out.write("found again".getBytes("UTF-8"));
        }
        manager.findViewById(R.id.bt_upload).performClick();
        assertFalse(manager.isFinishing());
        await(() -> failed.getUploadSate() == UploadState.SUCCESS_UPLOAD);
        assertEquals("found again", server.state.get("pictures./p1/big/n_1.jpg"));
        assertNull(page.sent[1]);
    }

    /**
     * a picture taken off a full manager brings the add tile back: the grid is told of both changes, so its count
     * stays in step with the adapter's
     */
    @Test
    public void takingAPictureOffAFullManagerBringsTheAddTileBack() throws Exception {
        page = Robolectric.buildActivity(HybridSDKPayActionTest.PageActivity.class).setup().get();
        PageJumpBean bean = new PageJumpBean();
        bean.setPath("/picselect");
        bean.setQuery("{\"callback\":\"onPics\",\"maxNum\":2,\"videoNum\":0,\"data\":{\"imgarr\":["
                + "{\"networkPath\":\"https://pic2.cdn.example/p1/big/a.jpg\"},"
                + "{\"networkPath\":\"https://pic2.cdn.example/p1/big/b.jpg\"}]}}");
        HBCptCaller.getInstance().call(page, bean);
        MediaManagerActivity manager = Robolectric.buildActivity(MediaManagerActivity.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView grid = manager.findViewById(R.id.rv);
        layOut(manager);
        assertEquals("two pictures fill the manager", 2, grid.getAdapter().getItemCount());
        int[] told = {grid.getAdapter().getItemCount()};
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                told[0] -= itemCount;
            }
        });

        grid.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        layOut(manager);
        assertEquals("one picture and the add tile", 2, grid.getAdapter().getItemCount());
        assertEquals(grid.getAdapter().getItemCount(), told[0]);
        assertEquals(1, adapterOf(manager).getDataNum());
    }

    private static void layOut(android.app.Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View root = activity.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
