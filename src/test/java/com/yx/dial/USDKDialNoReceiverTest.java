package com.yx.dial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.yx.common.USDKEventDefineAction;
import com.yx.model.login.USDKLoginPacketResponse;
import com.yx.network.tcp.USDKResponseDataPack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A call dialled while the call SDK's TCP link was down is dialled again once its TCP sign-in succeeds. */
@RunWith(RobolectricTestRunner.class)
public class USDKDialNoReceiverTest {

    @Before
    @After
    public void clearPendingCall() {
        // an earlier test's dialling (the SDK offline) may have left a call waiting for the sign-in
        USDKLoginPacketResponse.setCallMessage(false);
        USDKLoginPacketResponse.resetCallMesssage();
    }

    private static List<Intent> resumeBroadcasts(Application app) {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (USDKEventDefineAction.USDK_TCP_CONNECTION_RECEIVER_ACTION.equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    private static void tcpSignedIn(Application app) {
        USDKResponseDataPack answer = new USDKResponseDataPack();
        answer.mJsonBodyModel.ResponseBody("{\"result\":0}");
        USDKLoginPacketResponse.Response(app, answer);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSignInHandsThePendingCallToTheDialler() {
        Application app = RuntimeEnvironment.getApplication();
        // no call pending: the sign-in broadcasts nothing
        tcpSignedIn(app);
        assertTrue(resumeBroadcasts(app).isEmpty());

        // a direct call made while offline was kept for the sign-in
        USDKDialApi.getInstance().outCall(app, USDKDialApi.CALL_MODE_DIRECT, "13800000000", "uid-1",
                "13900000000", "uid-2", null);
        tcpSignedIn(app);
        List<Intent> sent = resumeBroadcasts(app);
        assertEquals(1, sent.size());
        assertEquals("13900000000", sent.get(0).getBundleExtra(USDKEventDefineAction.USDK_DIAL_RECEIVER_BUNDLE_KEY)
                .getString(USDKEventDefineAction.USDK_DIAL_RECEIVER_BUNDLE_CALLEDNO_KEY));

        // the manifest's receiver dialled it; the link is still down here, so the dialler kept it again
        // and the next sign-in resumes the same call
        shadowOf(app).clearBroadcastIntents();
        tcpSignedIn(app);
        sent = resumeBroadcasts(app);
        assertEquals(1, sent.size());
        assertEquals(USDKDialApi.CALL_MODE_DIRECT, sent.get(0).getBundleExtra(USDKEventDefineAction.USDK_DIAL_RECEIVER_BUNDLE_KEY)
                .getInt(USDKEventDefineAction.USDK_DIAL_RECEIVER_BUNDLE_CALLTYPE_KEY));
        assertEquals("uid-2", sent.get(0).getBundleExtra(USDKEventDefineAction.USDK_DIAL_RECEIVER_BUNDLE_KEY)
                .getString(USDKEventDefineAction.USDK_DIAL_RECEIVER_BUNDLE_CALLEDUID_KEY));
    }
}
