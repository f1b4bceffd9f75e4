package car.wuba.saas.image;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/**
 * The app's Glide set-up (GlideConfigerModule): pictures on the app's servers (*.example hosts) are fetched through
 * OkHttp with the network layer's server setting, so a screen's picture reaches the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GlideConfigerModuleTest {

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void aPictureOfTheAppsServersIsAskedOfTheServerSetting() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView image = new ImageView(activity);
        image.setLayoutParams(new ViewGroup.LayoutParams(100, 100));

        GlideLoader.getInstance().displayImage(activity, image, "https://pic.example/p/car/1.jpg");

        List<AppServer.Request> asked = ReceivedRequests.at(server, "pic.example/p/car/1.jpg");
        for (int i = 0; i < 100 && asked.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            asked = ReceivedRequests.at(server, "pic.example/p/car/1.jpg");
        }
        assertEquals(1, asked.size());
    }
}
