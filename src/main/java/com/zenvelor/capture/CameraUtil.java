package com.zenvelor.capture;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.Surface;

import java.util.List;

/**
 * Helpers the camera controllers share: display rotation, preview orientation, and the choice of
 * preview, picture and frame-rate settings among those a camera offers.
 */
public class CameraUtil {

    /**
     * A preview or picture whose aspect ratio differs from the wanted one by less than this counts
     * as the same shape.
     */
    private static final double ASPECT_TOLERANCE = 0.05;

    /**
     * Camera2 is used only where every camera does more than the legacy level, which maps
     * camera2 calls onto the old API.
     */
    public static boolean supportCamera2(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        android.hardware.camera2.CameraManager manager =
                (android.hardware.camera2.CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            String[] ids = manager.getCameraIdList();
            if (ids.length == 0) {
                return false;
            }
            for (String id : ids) {
                Integer level = manager.getCameraCharacteristics(id)
                        .get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                if (level == null || level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                    return false;
                }
            }
            return true;
        } catch (CameraAccessException | RuntimeException e) {
            return false;
        }
    }

    /**
     * The display's rotation in degrees: 0, 90, 180 or 270.
     */
    public static int getDisplayRotation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * The clockwise rotation that shows the camera's picture upright on a display turned by
     * degrees; a front camera's picture is mirrored, so its rotation is counted the other way.
     */
    public static int getDisplayOrientation(int degrees, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        return result;
    }

    /**
     * The preview size for a reference width and height (the video's, upright): with the camera
     * turned by 90 or 270 degrees the camera's sizes are lying, so the reference is turned too.
     * Among sizes of the reference's shape the smallest that covers it wins; else the largest of
     * that shape; else the size whose shape is nearest.
     */
    public static Camera.Size getOptimalPreviewSizeMars(Activity activity, int orientation,
            List<Camera.Size> sizes, int refWidth, int refHeight) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        int[][] dims = new int[sizes.size()][];
        for (int i = 0; i < dims.length; i++) {
            dims[i] = new int[]{sizes.get(i).width, sizes.get(i).height};
        }
        int index = pickSize(activity, orientation, dims, refWidth, refHeight);
        return index < 0 ? null : sizes.get(index);
    }

    /**
     * The camera2 form of {@link #getOptimalPreviewSizeMars(Activity, int, List, int, int)}.
     */
    public static Size getOptimalPreviewSizeMars(Activity activity, int orientation, Size[] sizes,
            int refWidth, int refHeight) {
        if (sizes == null || sizes.length == 0) {
            return null;
        }
        int[][] dims = new int[sizes.length][];
        for (int i = 0; i < dims.length; i++) {
            dims[i] = new int[]{sizes[i].getWidth(), sizes[i].getHeight()};
        }
        int index = pickSize(activity, orientation, dims, refWidth, refHeight);
        return index < 0 ? null : sizes[index];
    }

    private static int pickSize(Activity activity, int orientation, int[][] sizes, int refWidth,
            int refHeight) {
        if (refWidth <= 0 || refHeight <= 0) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            refWidth = metrics.widthPixels;
            refHeight = metrics.heightPixels;
        }
        int targetWidth = refWidth;
        int targetHeight = refHeight;
        if (orientation == 90 || orientation == 270) {
            targetWidth = refHeight;
            targetHeight = refWidth;
        }
        double targetRatio = (double) targetWidth / targetHeight;
        int covering = -1;
        int largest = -1;
        int nearest = -1;
        double nearestDiff = Double.MAX_VALUE;
        for (int i = 0; i < sizes.length; i++) {
            int w = sizes[i][0];
            int h = sizes[i][1];
            double diff = Math.abs((double) w / h - targetRatio);
            if (diff < nearestDiff || (diff == nearestDiff && w * h > sizes[nearest][0] * sizes[nearest][1])) {
                nearestDiff = diff;
                nearest = i;
            }
            if (diff > ASPECT_TOLERANCE) {
                continue;
            }
            if (w >= targetWidth && h >= targetHeight
                    && (covering < 0 || w * h < sizes[covering][0] * sizes[covering][1])) {
                covering = i;
            }
            if (largest < 0 || w * h > sizes[largest][0] * sizes[largest][1]) {
                largest = i;
            }
        }
        if (covering >= 0) {
            return covering;
        }
        return largest >= 0 ? largest : nearest;
    }

    /**
     * The long-focus preview: the driver's preferred video size when the camera offers it, else
     * the largest offered size of its shape no larger than it.
     */
    public static Camera.Size getOptimalPreviewSizeMercury(Activity activity, List<Camera.Size> sizes,
            Camera.Size preferred, int cameraId) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        if (preferred == null) {
            return getOptimalPreviewSizeMars(activity, getDisplayOrientation(getDisplayRotation(activity), cameraId),
                    sizes, 0, 0);
        }
        Camera.Size best = null;
        double ratio = (double) preferred.width / preferred.height;
        for (Camera.Size size : sizes) {
            if (size.equals(preferred)) {
                return size;
            }
            if (Math.abs((double) size.width / size.height - ratio) <= ASPECT_TOLERANCE
                    && size.width <= preferred.width && size.height <= preferred.height
                    && (best == null || size.width * size.height > best.width * best.height)) {
                best = size;
            }
        }
        return best != null ? best : sizes.get(0);
    }

    /**
     * The picture size for a preview of width by height: the largest of the same shape, else the
     * one whose shape is nearest.
     */
    public static Camera.Size getOptimalSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        double ratio = (double) width / height;
        Camera.Size best = null;
        Camera.Size nearest = null;
        double nearestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double diff = Math.abs((double) size.width / size.height - ratio);
            if (diff <= ASPECT_TOLERANCE && (best == null || size.width * size.height > best.width * best.height)) {
                best = size;
            }
            if (diff < nearestDiff) {
                nearestDiff = diff;
                nearest = size;
            }
        }
        return best != null ? best : nearest;
    }

    /**
     * The preview frame-rate range (in fps x 1000) with the highest upper bound, and among those
     * the highest lower bound, so the rate stays as steady as the camera allows.
     */
    public static int[] getOptimalPreviewFps(List<int[]> ranges) {
        if (ranges == null || ranges.isEmpty()) {
            return null;
        }
        int[] best = null;
        for (int[] range : ranges) {
            if (range == null || range.length < 2) {
                continue;
            }
            if (best == null || range[1] > best[1] || (range[1] == best[1] && range[0] > best[0])) {
                best = range;
            }
        }
        return best;
    }
}
