package car.wuba.saas.component.actions.hb_action.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.business.caller.HBCptCaller;
import car.wuba.saas.media.R;
import car.wuba.saas.media.recorder.presenter.RecorderPresenter2;
import car.wuba.saas.media.video.view.activity.MediaLocalSelectorActivity;
import car.wuba.saas.media.video.zenvelor.CustomRecorderActivity;
import car.wuba.saas.media.video.zenvelor.recordview.RecordButton;
import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.AppServer;

/**
 * A page asks for a car video (/videoSelect): the recorder opens with the page's title, and the video recorded
 * there goes up to the media server; the page hears its address.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridVideoUploadActionTest {

    private AppServer server;

    @Before
    public void setUp() {
        MiddleWareHelper.getInstance().addWareCallback(JSBridge.HBBizJSBridgeSender.getInstance());
        // as the page's fragment does when it starts: page results go to the actions
        MiddleWareHelper.getInstance().addCaller(HBCptCaller.getInstance());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        server = AppServer.start();
        server.reset();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static HybridSDKPayActionTest.PageActivity ask() throws InterruptedException {
        // the recorder drops a start within a second (wall clock) of the one before
        Thread.sleep(CustomRecorderActivity.minStartInterval + 100);
        HybridSDKPayActionTest.PageActivity page =
                Robolectric.buildActivity(HybridSDKPayActionTest.PageActivity.class).setup().get();
        PageJumpBean bean = new PageJumpBean();
        bean.setPath("/videoSelect");
        bean.setQuery("{\"callback\":\"onVideo\",\"title\":\"拍摄车辆视频\",\"maxTime\":30,\"minTime\":3}");
        HBCptCaller.getInstance().call(page, bean);
        return page;
    }

    /** records a video in the recorder the page opened; the camera's encoder writes it, here the test's bytes */
    private static Intent record(ShadowActivity.IntentForResult started, String bytes) throws Exception {
        CustomRecorderActivity recorder = Robolectric.buildActivity(CustomRecorderActivity.class, started.intent).setup().get();
        assertEquals("拍摄车辆视频", ((TextView) recorder.findViewById(R.id.tips)).getText().toString());
        RecordButton.RecordButtonListener button = ((RecorderPresenter2) recorder.mPresenter).getRecordButtonListener();
        button.onRecordStart();
        button.onRecordEnd(0);
        recorder.findViewById(R.id.tv_record_next).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        Intent result = shadowOf(recorder).getResultIntent();
        try (FileOutputStream out = new FileOutputStream(result.getStringExtra(MediaLocalSelectorActivity.VIDEO_RESULT_KEY))) {
            out.write(bytes.getBytes("UTF-8"));
        }
        return result;
    }

    @Test
    public void aRecordedVideoGoesUpAndItsAddressBackToThePage() throws Exception {
        HybridSDKPayActionTest.PageActivity page = ask();
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(HybridVideoUploadAction.requestCode, started.requestCode);
        MiddleWareHelper.getInstance().onActivityResult(page, WareType._HYBRID, started.requestCode,
                Activity.RESULT_OK, record(started, "recorded video"));

        await(() -> page.sent[1] != null && JSON.parseObject(page.sent[1]).getIntValue("state") == 1);
        assertEquals("onVideo", page.sent[0]);
        JSONObject sent = JSON.parseObject(page.sent[1]);
        assertEquals(1, sent.getIntValue("state"));
        String address = sent.getJSONArray("videoArr").getJSONObject(0).getString("networkPath");
        assertTrue(address, address.endsWith("/p1/big/n_1.mp4"));
        assertEquals("recorded video", server.state.get("pictures./p1/big/n_1.mp4"));
    }

    /** a recording the media server refuses (nothing in it) is told to the page as failed */
    @Test
    public void aVideoTheServerRefusesIsToldAsFailed() throws Exception {
        HybridSDKPayActionTest.PageActivity page = ask();
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        MiddleWareHelper.getInstance().onActivityResult(page, WareType._HYBRID, started.requestCode,
                Activity.RESULT_OK, record(started, ""));

        await(() -> page.sent[1] != null && JSON.parseObject(page.sent[1]).getIntValue("state") == -1);
        assertEquals(-1, JSON.parseObject(page.sent[1]).getIntValue("state"));
        assertEquals(null, server.state.get("pictures./p1/big/n_1.mp4"));
    }
}
