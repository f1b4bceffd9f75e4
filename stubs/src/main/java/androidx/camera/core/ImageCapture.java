package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX's ImageCapture (androidx.camera is refused by the registry). The stand-in
 * camera has no sensor: a picture taken while the use case is bound is a plain grey JPEG of the
 * asked aspect ratio (640 wide), handed to the callback on the given executor; while unbound the
 * callback gets {@link #ERROR_CAMERA_CLOSED}.
 */
public final class ImageCapture extends UseCase {

    public static final int CAPTURE_MODE_MAXIMIZE_QUALITY = 0;

    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;

    public static final int ERROR_CAMERA_CLOSED = 3;

    private static final int FRAME_WIDTH = 640;

    private final int captureMode;
    private final int targetRotation;
    private final int targetAspectRatio;

    private ImageCapture(int captureMode, int targetRotation, int targetAspectRatio) {
        this.captureMode = captureMode;
        this.targetRotation = targetRotation;
        this.targetAspectRatio = targetAspectRatio;
    }

    public int getCaptureMode() {
        return captureMode;
    }

    public int getTargetRotation() {
        return targetRotation;
    }

    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        if (getCamera() == null) {
            executor.execute(() -> callback.onError(
                    new ImageCaptureException(ERROR_CAMERA_CLOSED, "Not bound to a valid Camera", null)));
            return;
        }
        int height = targetAspectRatio == AspectRatio.RATIO_16_9 ? FRAME_WIDTH * 9 / 16 : FRAME_WIDTH * 3 / 4;
        executor.execute(() -> callback.onCaptureSuccess(jpegFrame(FRAME_WIDTH, height)));
    }

    private static ImageProxy jpegFrame(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        ByteBuffer buffer = ByteBuffer.wrap(out.toByteArray());
        ImageProxy.PlaneProxy plane = () -> buffer;
        return new ImageProxy() {
            @Override
            public PlaneProxy[] getPlanes() {
                return new PlaneProxy[]{plane};
            }

            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }

            @Override
            public void close() {
            }
        };
    }

    public abstract static class OnImageCapturedCallback {

        public void onCaptureSuccess(ImageProxy image) {
            image.close();
        }

        public void onError(ImageCaptureException exception) {
        }
    }

    public static final class Builder {

        private int captureMode = CAPTURE_MODE_MINIMIZE_LATENCY;
        private int targetRotation;
        private int targetAspectRatio = AspectRatio.RATIO_4_3;

        public Builder setCaptureMode(int captureMode) {
            this.captureMode = captureMode;
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            this.targetRotation = rotation;
            return this;
        }

        public Builder setTargetAspectRatio(int aspectRatio) {
            this.targetAspectRatio = aspectRatio;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(captureMode, targetRotation, targetAspectRatio);
        }
    }
}
