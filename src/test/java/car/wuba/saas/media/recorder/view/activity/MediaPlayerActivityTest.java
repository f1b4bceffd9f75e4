package car.wuba.saas.media.recorder.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.car.android.router.RouterReceiverJumpHelper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import car.wuba.saas.media.R;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerActivityTest {

    private static MediaPlayerActivity open(String path) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(1, RouterReceiverJumpHelper.startMediaPlayActivity(path).toBlocking().first().getCode());
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        return Robolectric.buildActivity(MediaPlayerActivity.class, started).setup().get();
    }

    /** the play route plays the video to its end; "replay" starts it again from the beginning */
    @Test
    public void playsToTheEndAndReplays() {
        String path = "/sdcard/DCIM/car.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(path)),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        MediaPlayerActivity player = open(path);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("/00:03", ((TextView) player.findViewById(R.id.gesture_view_max)).getText().toString());
        assertTrue(player.getVideoView().isPlaying());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(View.VISIBLE, player.findViewById(R.id.player_restart).getVisibility());
        assertFalse(player.getVideoView().isPlaying());

        player.findViewById(R.id.player_restart).performClick();
        assertEquals(View.GONE, player.findViewById(R.id.player_restart).getVisibility());
        assertTrue(player.getVideoView().isPlaying());
        assertEquals(0, player.getVideoView().getCurrentPosition());
    }

    /** without a video the player closes at once */
    @Test
    public void withoutAVideoItCloses() {
        assertTrue(open("").isFinishing());
    }
}
