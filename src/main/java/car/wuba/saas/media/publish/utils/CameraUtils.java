package car.wuba.saas.media.publish.utils;

import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;

import java.util.List;

import car.wuba.saas.media.MediaLibApplication;

/**
 * The back camera of the car camera page, and the choice of its preview and picture sizes.
 */
public class CameraUtils {

    /** The back camera, or null when it can't be opened (no camera, no permission, in use). */
    public static Camera getCamera() {
        try {
            return Camera.open();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The size closest to width x height (the sizes are the sensor's, landscape, so they are
     * compared turned); the first one when the target is not known.
     */
    public static Camera.Size getOptimalSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = sizes.get(0);
        if (width <= 0 || height <= 0) {
            return best;
        }
        double target = (double) height / width;
        double bestScore = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double score = Math.abs((double) size.width / size.height - target) * 1000
                    + Math.abs(size.width - height) / 1000.0;
            if (score < bestScore) {
                bestScore = score;
                best = size;
            }
        }
        return best;
    }

    /**
     * The largest size with the given width-to-height ratio not above the wanted one; the
     * wanted size when none has that ratio.
     */
    public static Camera.Size findBestPictureSize(List<Camera.Size> sizes, double ratio, Camera.Size wanted) {
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (Math.abs((double) size.width / size.height - ratio) > 0.02
                        || (long) size.width * size.height > (long) wanted.width * wanted.height) {
                    continue;
                }
                if (best == null || size.width * size.height > best.width * best.height) {
                    best = size;
                }
            }
        }
        return best == null ? wanted : best;
    }

    /** Tells the media store that a picture file was written. */
    public static void noticeSystem(Uri uri) {
        if (MediaLibApplication.mApp != null) {
            MediaLibApplication.mApp.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }
    }
}
