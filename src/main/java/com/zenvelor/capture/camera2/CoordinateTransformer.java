package com.zenvelor.capture.camera2;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraCharacteristics;

/**
 * Maps a rectangle on the upright preview to the camera sensor's active array, where camera2
 * takes focus and metering regions: the preview is mirrored for a front camera, turned back by
 * the sensor's orientation and scaled to the array.
 */
public class CoordinateTransformer {

    private final Matrix mPreviewToCameraTransform;

    public CoordinateTransformer(CameraCharacteristics characteristics, RectF previewRect) {
        Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
        Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        Rect array = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        boolean mirror = facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
        int sensorOrientation = orientation == null ? 0 : orientation;

        // Upright preview -> normalized [-1, 1] square, mirrored for the front camera.
        Matrix transform = new Matrix();
        transform.setRectToRect(previewRect, new RectF(-1, -1, 1, 1), Matrix.ScaleToFit.FILL);
        if (mirror) {
            transform.postScale(-1, 1);
        }
        // The sensor is turned clockwise by its orientation against the upright display.
        transform.postRotate(-sensorOrientation);
        // Normalized square -> active array.
        Matrix toArray = new Matrix();
        RectF arrayRect = array == null ? new RectF(previewRect) : new RectF(0, 0, array.width(), array.height());
        toArray.setRectToRect(new RectF(-1, -1, 1, 1), arrayRect, Matrix.ScaleToFit.FILL);
        transform.postConcat(toArray);
        mPreviewToCameraTransform = transform;
    }

    public RectF toCameraSpace(RectF source) {
        RectF result = new RectF();
        mPreviewToCameraTransform.mapRect(result, source);
        return result;
    }
}
