package com.dortefen.certify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dortefen.certify.fragment.CertifyTestPage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The certify screen as CertifyApp.startActivity opens it: the page named in the address's
 * fragment, from the certify fragment package, with the caller's query and bundle; it hands its
 * result back as a code and a JSON state, with the caller's bundle.
 */
@RunWith(RobolectricTestRunner.class)
public class CertifyActivityTest {

    private FragmentActivity host;

    @Before
    public void setUp() {
        CertifyApp.getInstance().config("YOUR_APP_ID", "1001", "ppu-1001");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private CertifyActivity open(String page) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", "A1");
        CertifyApp.startActivity(host, null, page, "authType=2", bundle);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(CertifyApp.REQUEST_CODE_CERTIFY, started.requestCode);
        CertifyActivity screen = Robolectric.buildActivity(CertifyActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void hostsThePageAndReportsItsResult() throws Exception {
        CertifyActivity screen = open("CertifyTestPage");
        CertifyTestPage page = (CertifyTestPage) screen.getSupportFragmentManager().findFragmentById(R.id.activity_certify);
        assertEquals("authType=2", page.getArguments().getString("q"));
        assertEquals("A1", page.getArguments().getString("orderId"));

        // the page holds a back press (a step of its own to undo)
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertEquals(1, page.backPresses);

        // the page ends with its result
        screen.setCertifyResult(ErrorCode.SUCCESS.getCode(), ErrorCode.SUCCESS.getMsg());
        screen.finish();

        assertTrue(screen.isFinishing());
        assertEquals(ErrorCode.SUCCESS.getCode(), shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("A1", result.getStringExtra("orderId"));
        JSONObject answer = new JSONObject(result.getStringExtra("result"));
        assertEquals(100, answer.getInt("state"));
        assertEquals("成功", answer.getString("msg"));
    }

    /** a page that is not in the certify package closes the screen at once, as a cancel */
    @Test
    public void anUnknownPageClosesAsACancel() throws Exception {
        CertifyActivity screen = open("NoSuchPage");

        assertTrue(screen.isFinishing());
        assertEquals(ErrorCode.CANCEL.getCode(), shadowOf(screen).getResultCode());
        JSONObject answer = new JSONObject(shadowOf(screen).getResultIntent().getStringExtra("result"));
        assertEquals(102, answer.getInt("state"));
    }
}
