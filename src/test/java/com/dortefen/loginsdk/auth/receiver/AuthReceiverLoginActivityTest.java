package com.dortefen.loginsdk.auth.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.views.base.RequestLoadingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The screen an auth login answer lands on: it shows "登录中..." for three seconds, then tells the
 * message it was started with and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthReceiverLoginActivityTest {

    @Test
    public void showsTheLoadingThenTellsTheMessageAndCloses() {
        LoginConfig.appContext = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthReceiverLoginActivity.class)
                .putExtra("key", "授权登录成功");
        AuthReceiverLoginActivity screen = Robolectric.buildActivity(AuthReceiverLoginActivity.class, intent).setup().get();

        RequestLoadingView loading = screen.findViewById(R.id.request_loading);
        assertEquals(RequestLoadingView.State.Loading, loading.getState());
        assertFalse(screen.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("授权登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    /** the spinner, drawn as the screen draws it, paints its arcs in a colour that shows */
    @Test
    public void theLoadingSpinnerIsDrawnInColour() {
        LoginConfig.appContext = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthReceiverLoginActivity.class)
                .putExtra("key", "授权登录成功");
        AuthReceiverLoginActivity screen = Robolectric.buildActivity(AuthReceiverLoginActivity.class, intent).setup().get();

        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        screen.findViewById(R.id.rotate_view).draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(2, drawn.getArcPaintHistoryCount());
        assertEquals(255, Color.alpha(drawn.getDrawnArc(0).paint.getColor()));
        assertEquals(255, Color.alpha(drawn.getDrawnArc(1).paint.getColor()));
    }
}
