package com.zenvelor.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.zenvelor.core.other.CodeMessageException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The timeline's resource files by id: a file needs an id and a path, a new path for a known id
 * reaches those already holding it, and a text needs a font path and a size of zero or more.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceManagerTest {
    private final ResourceManager manager = ResourceManager.getInstance();

    @After
    public void tearDown() {
        manager.release();
    }

    private static void assertIllegal(ThrowingCall call) {
        try {
            call.run();
            fail("accepted");
        } catch (CodeMessageException e) {
            assertEquals(TimelineErrorConstant.ERROR_CODE_ID_PATH_ILLEGAL, e.getCode());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private interface ThrowingCall {
        void run() throws Exception;
    }

    @Test
    public void aFileIsKeptByIdAndANewPathReachesItsHolders() throws Exception {
        manager.registerVideo(new JSONObject("{\"id\":\"clip1\",\"name\":\"intro\",\"path\":\"/sdcard/a.mp4\"}"));
        MediaResource held = manager.findVideo("clip1");
        assertEquals("intro", held.name);
        assertEquals("/sdcard/a.mp4", held.path);

        manager.registerVideo("clip1", "/sdcard/b.mp4");
        assertSame(held, manager.findVideo("clip1"));
        assertEquals("/sdcard/b.mp4", held.path);
        assertEquals("", held.name);
        // the kinds are kept apart
        assertNull(manager.findImage("clip1"));
        assertNull(manager.findAudio("clip1"));

        manager.release();
        assertNull(manager.findVideo("clip1"));
        assertEquals("/sdcard/b.mp4", held.path);
    }

    @Test
    public void aFileWithoutIdOrPathAndATextWithoutFontOrSizeAreRefused() throws Exception {
        assertIllegal(() -> manager.registerImage(new JSONObject("{\"id\":\"pic\"}")));
        assertIllegal(() -> manager.registerAudio("", "/sdcard/m.mp3"));
        assertNull(manager.findImage("pic"));
        assertNull(manager.findAudio(""));

        assertIllegal(() -> manager.registerText(new JSONObject("{\"id\":\"title\",\"size\":24}")));
        assertIllegal(() -> manager.registerText(new JSONObject("{\"id\":\"title\",\"path\":\"/f.ttf\",\"size\":-1}")));
        assertNull(manager.findText("title"));
        manager.registerText(new JSONObject("{\"id\":\"title\",\"path\":\"/f.ttf\",\"size\":24}"));
        assertEquals(24, manager.findText("title").size);
    }
}
