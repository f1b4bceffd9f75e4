/*
 * Carries a CarCaptureInfo through a Bundle as a JSON string under the key "captureInfo". toBundle
 * encodes it with CarCaptureInfoCodec, and fromBundle decodes it with the same codec.
 * CaptureInfoBundles uses the same key, so the key must stay identical in both.
 */
package com.dortefen.vrcar.capture.viewmodel;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import com.dortefen.vrcar.capture.bean.CarCaptureInfo;
import com.dortefen.vrcar.capture.database.CarCaptureInfoCodec;

import kotlin.Pair;

public final class CaptureInfoArguments {
   public static final CarCaptureInfo fromBundle(Bundle bundle) {

       CarCaptureInfo value;
       CarCaptureInfo __value;
       // A missing key and a key holding a null string both give null. Only a non-null string
       // reaches parseFromCarJson, and parse errors are not caught here.
       if (bundle.containsKey("captureInfo")) {
          String captureInfoStr = bundle.getString("captureInfo");

          if (captureInfoStr != null) {
             CarCaptureInfo decodeRes = CarCaptureInfoCodec.INSTANCE.parseFromCarJson(captureInfoStr);
             __value = decodeRes;
          } else {
             __value = null;
          }
          value = __value;
       } else {
          value = null;
       }

       return value;
   }

   public static final Bundle toBundle(CarCaptureInfo captureInfo) {

       // Serialised with CarCaptureInfoCodec so fromBundle can decode it with parseFromCarJson.
       String captureInfoStr = CarCaptureInfoCodec.INSTANCE.toCarInfoJson(captureInfo);
       // The bundle holds only this entry. A null captureInfoStr is stored as a null value, which
       // fromBundle reads back as null.
       Bundle bundle = BundleKt.bundleOf(
               new Pair[]{
                       kotlin.TuplesKt.to("captureInfo", captureInfoStr),
               }
       );
       return bundle;
   }
}
