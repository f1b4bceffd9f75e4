package air.com.wuba.cardealertong.car.android.view.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.car.android.router.RouterReceiverJumpHelper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HybridCommonActivityTest {

    private static WebView webView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** the hybrid route opens the page with its data as the url's query; empty values are left out */
    @Test
    public void opensThePageWithItsDataInTheUrl() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String data = new JSONObject().put("title", "车源同步").put("url", "https://m.example/sync")
                .put("data", new JSONObject().put("infoId", "701").put("note", "").toString()).toString();
        assertEquals(1, RouterReceiverJumpHelper.jump2HybridActivity(data).toBlocking().first().getCode());
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);

        HybridCommonActivity page = Robolectric.buildActivity(HybridCommonActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = webView(page.getWindow().getDecorView());
        assertNotNull(web);
        Uri loaded = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("/sync", loaded.getPath());
        assertEquals("701", loaded.getQueryParameter("infoId"));
        assertNull(loaded.getQueryParameter("note"));
    }

    /** a page without url opens nothing; unreadable route data answers code 6 */
    @Test
    public void withoutUrlNothingOpens() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(1, RouterReceiverJumpHelper.startHybridPage(new JSONObject().put("title", "x").toString())
                .toBlocking().first().getCode());
        assertEquals(6, RouterReceiverJumpHelper.jump2HybridActivity("{").toBlocking().first().getCode());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /** a page whose certificate is not trusted is not loaded, whichever button of the notice the user taps */
    @Test
    public void aCertificateErrorCancelsThePageLoad() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String data = new JSONObject().put("title", "车源同步").put("url", "https://m.example/sync").toString();
        assertEquals(1, RouterReceiverJumpHelper.jump2HybridActivity(data).toBlocking().first().getCode());
        HybridCommonActivity page = Robolectric.buildActivity(HybridCommonActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = webView(page.getWindow().getDecorView());
        final List<String> answers = new ArrayList<>();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        shadowOf(web).getWebViewClient().onReceivedSslError(web, handler, new SslError(SslError.SSL_UNTRUSTED,
                new SslCertificate("m.example", "ca.example", new Date(), new Date()), "https://m.example/sync"));
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[cancel]", answers.toString());
    }
}
