package car.wuba.saas.wechat.imcore.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.view.activity.WChatActivityTest.PhoneMediaStore;

import com.android.gmacs.utils.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The chats' picture album (GmacsAlbumActivity, opened by the chat's picture button with the
 * send limit "mediaMaxCount" 8) and its folder page (GmacsImgDirsActivity): the phone's pictures,
 * a folder picked there fills the album with that folder's, the picked pictures go back to the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class GmacsAlbumActivityTest {

    private static final String CAMERA = "/sdcard/DCIM/Camera";
    private static final String SCREENSHOTS = "/sdcard/Pictures/Screenshots";

    @Before
    public void setUp() {
        // as on a start where no IM chat page has opened yet (the WeChat-account chat opens the album too)
        AppContextHolder.appContext = null;
        PhoneMediaStore.PICTURES.clear();
        for (int i = 1; i <= 9; i++) {
            PhoneMediaStore.PICTURES.add(CAMERA + "/car" + i + ".jpg");
        }
        PhoneMediaStore.PICTURES.add(SCREENSHOTS + "/price.png");
        Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY);
    }

    /** the pages read the pictures on the serial AsyncTask executor: wait for it, then for its result */
    private static void scanned() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static GmacsAlbumActivity openAlbum() throws Exception {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(chat, GmacsAlbumActivity.class);
        intent.putExtra("mediaMaxCount", 8);
        GmacsAlbumActivity album = Robolectric.buildActivity(GmacsAlbumActivity.class, intent).setup().get();
        scanned();
        return album;
    }

    private static GridView grid(Activity page) {
        return (GridView) page.findViewById(R.id.myGrid);
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void pick(GmacsAlbumActivity album, int position) {
        GridView grid = grid(album);
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.album_image_check).performClick();
    }

    private static GmacsImgDirsActivity openFolders(GmacsAlbumActivity album, ShadowActivity.IntentForResult[] started) throws Exception {
        album.findViewById(R.id.select_album).performClick();
        started[0] = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(1000, started[0].requestCode);
        assertEquals(GmacsImgDirsActivity.class.getName(), started[0].intent.getComponent().getClassName());
        GmacsImgDirsActivity folders = Robolectric.buildActivity(GmacsImgDirsActivity.class, started[0].intent).setup().get();
        scanned();
        return folders;
    }

    /** the folder page lists the phone's picture folders; the one tapped fills the album with its pictures */
    @Test
    public void aFolderPickedOnTheFolderPageFillsTheAlbumWithItsPictures() throws Exception {
        GmacsAlbumActivity album = openAlbum();
        assertEquals(10, grid(album).getAdapter().getCount());
        assertEquals("所有图片", text(album, R.id.select_album));

        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        GmacsImgDirsActivity folders = openFolders(album, started);
        GridView dirs = grid(folders);
        assertEquals(2, dirs.getAdapter().getCount());
        View screenshots = dirs.getAdapter().getView(1, null, dirs);
        assertEquals("Screenshots", ((TextView) screenshots.findViewById(R.id.dirName)).getText().toString());
        assertEquals("1", ((TextView) screenshots.findViewById(R.id.count)).getText().toString());

        dirs.performItemClick(screenshots, 1, 1);
        assertTrue(folders.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(folders).getResultCode());
        shadowOf(album).receiveResult(started[0].intent, shadowOf(folders).getResultCode(), shadowOf(folders).getResultIntent());
        scanned();

        assertEquals(1, grid(album).getAdapter().getCount());
        assertEquals(SCREENSHOTS + "/price.png", grid(album).getAdapter().getItem(0));
        assertEquals("Screenshots", text(album, R.id.select_album));
    }

    /** back on the folder page leaves the album on its pictures with the picks it had */
    @Test
    public void backOnTheFolderPageKeepsTheAlbumAndItsPicks() throws Exception {
        GmacsAlbumActivity album = openAlbum();
        pick(album, 0);
        assertEquals("发送(1/8)", text(album, R.id.title_bar_right_button));

        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        GmacsImgDirsActivity folders = openFolders(album, started);
        folders.findViewById(R.id.title_bar_back).performClick();
        assertTrue(folders.isFinishing());
        assertEquals("cancel", shadowOf(folders).getResultIntent().getStringExtra("func"));
        shadowOf(album).receiveResult(started[0].intent, shadowOf(folders).getResultCode(), shadowOf(folders).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(10, grid(album).getAdapter().getCount());
        assertEquals("发送(1/8)", text(album, R.id.title_bar_right_button));
        assertEquals("预览(1)", text(album, R.id.preview_button));
    }

    /** "发送" with nothing picked asks for a picture; no more than the limit is picked; the picks go back in order */
    @Test
    public void thePickedPicturesGoBackToTheChatUpToTheLimit() throws Exception {
        GmacsAlbumActivity album = openAlbum();
        album.findViewById(R.id.title_bar_right_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(album.isFinishing());
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());

        for (int i = 9; i >= 0; i--) {
            pick(album, i);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("最多只能选择8张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("发送(8/8)", text(album, R.id.title_bar_right_button));

        album.findViewById(R.id.title_bar_right_button).performClick();
        assertTrue(album.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        ImageUrlArrayListWrapper sent = shadowOf(album).getResultIntent().getParcelableExtra("selected_img_data");
        ArrayList<String> expected = new ArrayList<>();
        expected.add(SCREENSHOTS + "/price.png");
        for (int i = 9; i >= 3; i--) {
            expected.add(CAMERA + "/car" + i + ".jpg");
        }
        assertEquals(expected, sent.mList);
        assertFalse(shadowOf(album).getResultIntent().getBooleanExtra("raw", true));
    }
}
