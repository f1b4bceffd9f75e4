package com.dortefen.certify.plugin;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.dortefen.certify.core.PluginArgs;
import com.dortefen.certify.core.PluginLauncher;
import com.dortefen.certify.out.ICertifyPlugin;
import com.megvii.meglive_sdk.manager.MegLiveManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The face plug-in as the certify launcher loads it by name for a no-UI face check
 * (CertifyApp.startCertify with "faceplus_noui"): "init" prepares the face SDK with the biz token,
 * "start" runs the check; the face SDK's answers go back as the plug-in's results.
 */
@RunWith(RobolectricTestRunner.class)
public class FacePlusTest {

    private ICertifyPlugin.R launch(String action, String token) throws InterruptedException {
        final BlockingQueue<ICertifyPlugin.R> results = new ArrayBlockingQueue<>(1);
        Bundle args = PluginArgs.from("https://certify.example/face?plugin=" + FacePlus.class.getName()
                + "&action=" + action + "&params=" + token, null);
        PluginLauncher.getInstance().launch(RuntimeEnvironment.getApplication(), args, new ICertifyPlugin.CallBack() {
            @Override
            public void onResult(ICertifyPlugin.R r) {
                results.add(r);
            }
        });
        return results.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void initPreparesTheFaceCheckAndStartReportsItsOutcome() throws Exception {
        assertEquals(0, launch("init", "biz-7").code);

        // the face SDK's stand-in has no camera: its error comes back with its code
        ICertifyPlugin.R detected = launch("start", "");
        assertEquals(MegLiveManager.NO_CAMERA, detected.code);
        assertEquals("no camera", detected.msg);
    }

    @Test
    public void aRefusedTokenAndAnUnknownActionAreErrors() throws Exception {
        assertEquals(MegLiveManager.NOT_PREPARED, launch("init", "").code);
        ICertifyPlugin.R unknown = launch("stop", "biz-7");
        assertEquals(90001, unknown.code);
        assertEquals("不支持的类型", unknown.msg);
    }
}
