package car.wuba.saas.wechat.imcore.album;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's pictures for the album pages, from the media store, newest first: by folder
 * (listDirs), all of them (listAll) or one folder's (listDir). A scan is kept until destroy().
 * Runs off the main thread (the pages call it from their background tasks).
 */
public class ImageScanner {

    /** a folder of pictures (listAll: all pictures, with no folder path) */
    public static class ScanResult {
        public String path;
        public String name;
        public ArrayList<String> images = new ArrayList<>();
    }

    private static ImageScanner instance;

    private final Context context;
    private List<ScanResult> dirs;
    private ScanResult all;

    private ImageScanner(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageScanner getInstance(Context context) {
        if (instance == null) {
            instance = new ImageScanner(context);
        }
        return instance;
    }

    /** forgets the kept scan, so the next one reads the media store again */
    public static synchronized void destroy() {
        instance = null;
    }

    public synchronized List<ScanResult> listDirs() {
        if (dirs == null) {
            scan();
        }
        return new ArrayList<>(dirs);
    }

    /** all pictures, or null when there are none */
    public synchronized ScanResult listAll() {
        if (dirs == null) {
            scan();
        }
        return all.images.isEmpty() ? null : all;
    }

    /** the folder's pictures, or null when it holds none */
    public synchronized ScanResult listDir(String path) {
        if (dirs == null) {
            scan();
        }
        for (ScanResult dir : dirs) {
            if (TextUtils.equals(dir.path, path)) {
                return dir;
            }
        }
        return null;
    }

    private void scan() {
        Map<String, ScanResult> byDir = new LinkedHashMap<>();
        all = new ScanResult();
        all.path = "";
        all.name = "所有图片";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String image = cursor.getString(0);
                if (TextUtils.isEmpty(image)) {
                    continue;
                }
                File parent = new File(image).getParentFile();
                if (parent == null) {
                    continue;
                }
                ScanResult dir = byDir.get(parent.getAbsolutePath());
                if (dir == null) {
                    dir = new ScanResult();
                    dir.path = parent.getAbsolutePath();
                    dir.name = parent.getName();
                    byDir.put(dir.path, dir);
                }
                dir.images.add(image);
                all.images.add(image);
            }
        } catch (SecurityException e) {
            // no permission to read the pictures: none are listed
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        dirs = new ArrayList<>(byDir.values());
    }
}
