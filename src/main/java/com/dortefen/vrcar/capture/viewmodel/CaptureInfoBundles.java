/*
 * Same Bundle round trip as CaptureInfoArguments, using the same "captureInfo" key and codec, so a
 * bundle built by either class decodes with the other.
 */
package com.dortefen.vrcar.capture.viewmodel;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import com.dortefen.vrcar.capture.bean.CarCaptureInfo;
import com.dortefen.vrcar.capture.database.CarCaptureInfoCodec;

import kotlin.Pair;

public final class CaptureInfoBundles {
   public static final CarCaptureInfo fromBundle(Bundle bundle) {

       CarCaptureInfo value;
       // Null covers both a missing key and a stored null string; decoding exceptions propagate to
       // the caller.
       if (bundle.containsKey("captureInfo")) {
           String captureInfoJson = bundle.getString("captureInfo");
           if (captureInfoJson != null) {
               CarCaptureInfo decodeRes = CarCaptureInfoCodec.INSTANCE.parseFromCarJson(captureInfoJson);
               value = decodeRes;
           } else {
               value = null;
           }
       } else {
           value = null;
       }

       return value;
   }

   public static final Bundle toBundle(CarCaptureInfo captureInfo) {

       String captureInfoJson = CarCaptureInfoCodec.INSTANCE.toCarInfoJson(captureInfo);
       // Writes a single String entry under the same key that fromBundle reads.
       Bundle bundle = BundleKt.bundleOf(
               new Pair[]{
                       kotlin.TuplesKt.to("captureInfo", captureInfoJson),
               }
       );
       return bundle;
   }
}
