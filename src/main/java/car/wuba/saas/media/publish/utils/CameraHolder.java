package car.wuba.saas.media.publish.utils;

import android.media.ExifInterface;
import android.net.Uri;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps what the car camera takes: its flash states, and a shot's JPEG written to a file.
 */
public class CameraHolder {

    public enum FlashState {
        FLASH_ON, FLASH_OFF, FLASH_AUTO
    }

    private static final CameraHolder INSTANCE = new CameraHolder();

    public static CameraHolder instance() {
        return INSTANCE;
    }

    /**
     * Writes the shot's JPEG to the file of uri and marks its EXIF orientation with the rotation
     * the shot was taken at; null when the file can't be written.
     */
    public Uri saveCameraDataInPublish2(byte[] data, Uri uri, int orientation) {
        try (FileOutputStream out = new FileOutputStream(uri.getPath())) {
            out.write(data);
        } catch (IOException e) {
            return null;
        }
        try {
            ExifInterface exif = new ExifInterface(uri.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(exifOrientation(orientation)));
            exif.saveAttributes();
        } catch (Exception e) {
            // Not a JPEG the EXIF reader understands: the picture stays as the camera gave it.
        }
        return uri;
    }

    private static int exifOrientation(int degree) {
        switch ((degree % 360 + 360) % 360) {
            case 90:
                return ExifInterface.ORIENTATION_ROTATE_90;
            case 180:
                return ExifInterface.ORIENTATION_ROTATE_180;
            case 270:
                return ExifInterface.ORIENTATION_ROTATE_270;
            default:
                return ExifInterface.ORIENTATION_NORMAL;
        }
    }
}
