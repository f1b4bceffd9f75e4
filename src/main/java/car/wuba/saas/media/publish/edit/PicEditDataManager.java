package car.wuba.saas.media.publish.edit;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import car.wuba.saas.media.MediaLibApplication;

/**
 * Keeps the edited pictures: each is written as a new jpg in the cache folder "pic_edit".
 */
public class PicEditDataManager {

    /** The file the picture was written to, or null when it could not be written. */
    public String save(Bitmap bitmap) {
        File dir = new File(MediaLibApplication.mApp.getCacheDir(), "pic_edit");
        dir.mkdirs();
        File file = new File(dir, "edit_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
