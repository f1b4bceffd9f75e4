package car.wuba.saas.media.video.upload;

import android.content.Context;
import android.graphics.Bitmap;

import car.wuba.saas.stock.utils.VideoUtil;

import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A video's first frame as a picture on the picture server: the frame is taken from the local
 * video, kept as a jpg in the cache and uploaded; the callback gets its name in /p1/big/, or an
 * error when the video has no frame to take.
 */
public class VideoThumbnails {

    public static void extract(Context context, String videoPath, JsonCallback<String> callback) {
        Bitmap frame = VideoUtil.getLocalVideoFirstImage(videoPath);
        if (frame == null) {
            callback.onError(-1, new IllegalStateException("no frame in " + videoPath));
            return;
        }
        File file = new File(context.getCacheDir(), "first_frame_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            callback.onError(-1, e);
            return;
        }
        MediaUploader.getInstance().uploadFile(file, callback);
    }
}
