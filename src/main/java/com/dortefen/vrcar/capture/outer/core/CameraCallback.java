/*
 * Receives camera events: an error message, the Uri and pose holder of a saved photo, and whether
 * initialisation succeeded. DefaultImpls.onCameraInitFinished sets isPreviewFirst to false when
 * bit 2 of mask is set, then forwards to the callback.
 */
package com.dortefen.vrcar.capture.outer.core;

import android.net.Uri;

public interface CameraCallback {
   void onCameraError(String message);

   void onPhotoSaved(Uri imageUri, CameraPoseHolder holder);

   void onCameraInitFinished(boolean isSuccess, boolean isPreviewFirst);

   public final class DefaultImpls {
      public static void onCameraInitFinished(CameraCallback callback, boolean isSuccess, boolean isPreviewFirst, int mask, Object superMarker) {
         // A non-null superMarker always throws, so callers must pass null.
         if (superMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onCameraInitFinished");
         }
         if ((mask & 2) != 0) {
            isPreviewFirst = false;
         }

         callback.onCameraInitFinished(isSuccess, isPreviewFirst);
      }
   }
}
