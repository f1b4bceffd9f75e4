/*
 * A generated-style view binding for the capture layout: it inflates the layout or wraps an
 * already inflated root, and looks up the two required child views once so callers can reach them
 * as fields. The private constructor can only be reached through bind, and bind fails fast if the
 * layout lacks either view.
 */
package com.dortefen.certify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortefen.certify.R;
import com.dortefen.certify.widget.CertifyTextView;

public final class CertifyFragmentCaptureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CertifyTextView btnOk;

  @NonNull
  public final ImageView imgThumb;

  private CertifyFragmentCaptureBinding(@NonNull LinearLayout rootView,
      @NonNull CertifyTextView btnOk, @NonNull ImageView imgThumb) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.imgThumb = imgThumb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CertifyFragmentCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CertifyFragmentCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand. This way bind receives the
    // layout's own root view and not the parent, even when attachToParent is true.
    View root = inflater.inflate(R.layout.certify_fragment_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertifyFragmentCaptureBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before calling findViewById. When a break leaves the labeled
    // block, id therefore still holds the first missing view's id, which is then turned into a
    // resource name for the exception message.
    missingId: {
      id = R.id.btn_ok;
      CertifyTextView btnOk = (CertifyTextView) rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.img_thumb;
      ImageView imgThumb = (ImageView) rootView.findViewById(id);
      if (imgThumb == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout, matching the type that
      // getRoot returns.
      return new CertifyFragmentCaptureBinding((LinearLayout) rootView, btnOk, imgThumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
