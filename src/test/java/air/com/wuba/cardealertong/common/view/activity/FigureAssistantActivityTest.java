package air.com.wuba.cardealertong.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.common.model.IMUserDaoMgr;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.orm.ImageAssistant;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.AppServer;

/** The figure assistant: a picked picture is shrunk and uploaded, and its row shows whether it was sent. */
@RunWith(RobolectricTestRunner.class)
public class FigureAssistantActivityTest {

    @After
    public void tearDown() {
        // the signed-in dealer stays in the program's memory; the next test of the run starts, as a new process
        // does, with none
        ReflectionHelpers.setStaticField(User.class, "intsance", null);
    }

    private AppServer server;

    @Before
    public void setUp() throws InterruptedException {
        server = AppServer.start();
        server.reset();
        SignIn.dealer("4207", "dealer4207", "13800004207");
        // the sign-in's own screens are no concern of this test
        while (shadowOf(App.getApp()).getNextStartedActivity() != null) {
        }
        IMUserDaoMgr.getInstance().getmImageAssistantDao().deleteAll();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void aPickedPictureIsUploadedAndShownSent() throws Exception {
        FigureAssistantActivity screen = Robolectric.buildActivity(FigureAssistantActivity.class,
                new Intent(App.getApp(), FigureAssistantActivity.class)).setup().get();
        ListView list = screen.findViewById(R.id.normal_figure_assistant_listview);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.normal_figure_assistant_default_content_ll).getVisibility());

        screen.findViewById(R.id.normal_figure_assistant_album).performClick();
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectPictureActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(1, album.getIntExtra("SIZE", 0));

        File picture = new File(App.getApp().getCacheDir(), "figure.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getPath());
        shadowOf(screen).receiveResult(album, 51201, new Intent().putExtra("dataList", picked));

        // the upload runs on its own thread; its answer comes back through the main looper
        for (int i = 0; i < 200 && list.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        JSONArray uploads = new JSONArray(String.valueOf(server.state.getOrDefault("pic-upload.images", "[]")));
        assertEquals(1, uploads.length());
        JSONObject upload = uploads.getJSONObject(0);
        assertEquals("4207", upload.getString("uid"));
        ImageAssistant stored = IMUserDaoMgr.getInstance().getmImageAssistantDao().loadAll().get(0);
        assertEquals(stored.getMd5(), upload.getString("md5"));
        assertEquals("1", stored.getStatus());

        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        ImageView status = list.getAdapter().getView(0, null, list).findViewById(R.id.normal_figure_assistant_status_iv);
        assertEquals(R.drawable.icon_checked, shadowOf(status.getDrawable()).getCreatedFromResId());
        assertTrue(new File(stored.getImg()).exists());
    }
}
