package car.wuba.saas.hybrid.fileprovider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import car.wuba.saas.hybrid.business.HBActivity;

/**
 * A web page's picture input: with the camera allowed and a memory card in, the page's file chooser offers the camera,
 * whose picture goes to a file the app's file provider (HybridCoreFileProvider) hands out by a
 * content address; the taken picture's address goes back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridCoreFileProviderTest {

    @Test
    public void thePagesFileChooserTakesACameraPictureThroughTheProvider() throws Exception {
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(top.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // one memory card, as on a device: its root and its public folders (Pictures) under it
        Path card = Files.createTempDirectory("sdcard");
        ShadowEnvironment.setExternalStorageDirectory(card);
        ShadowEnvironment.setExternalStoragePublicDirectory(card);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HBActivity.goHBActivityForResult(top, JSON.toJSONString(HBActivity.generatePageJumpBean(
                "https://h5.example/car/publish.html", "发布", null, 3, null)));
        HBActivity page = Robolectric.buildActivity(HBActivity.class, shadowOf(top).getNextStartedActivityForResult().intent).setup().get();
        ShadowLooper.idleMainLooper();
        WebView webView = page.getCrazyWebView().getRealWebView();

        List<Uri[]> handedBack = new ArrayList<>();
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, handedBack::add, null);
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(chooser);
        Parcelable[] offered = chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        Intent camera = (Intent) offered[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals(page.getPackageName() + ".hybridcorefileprovider", output.getAuthority());

        // the camera hands back no data: the page gets the provider's address of the picture
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertEquals(1, handedBack.size());
        assertArrayEquals(new Uri[]{output}, handedBack.get(0));
    }
}
