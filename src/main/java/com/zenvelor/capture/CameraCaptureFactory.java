/*
 * Picks the camera implementation: the camera2 controller only when the device supports camera2,
 * software rendering is off and the caller allows camera2; otherwise the legacy controller, which
 * gets the same arguments.
 */
package com.zenvelor.capture;

import android.content.Context;

import com.zenvelor.capture.camera2.CameraController2;
import com.zenvelor.core.ICamera;
import com.zenvelor.core.ICameraListener;

public class CameraCaptureFactory {

    public static ICamera createVideoCapture(Context context,
                                             ICameraListener listener, int videoWidth, int videoHeight, boolean softwareRender, boolean supportCamera2) {
        ICamera videoCapture = null;
        if(CameraUtil.supportCamera2(context) && !softwareRender && supportCamera2){
            videoCapture = new CameraController2(context, listener, videoWidth, videoHeight, softwareRender);
        }else{
            videoCapture = new CameraController(context, listener, videoWidth, videoHeight, softwareRender);
        }
        return videoCapture;
    }
}
