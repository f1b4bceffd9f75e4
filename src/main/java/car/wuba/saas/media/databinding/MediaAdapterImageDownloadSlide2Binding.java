/*
 * Holds the single image view of the slide2 download layout, whose root is a ConstraintLayout.
 * inflate and bind work as in the other bindings, throwing with the view's resource name if ivPic
 * is absent.
 */
package car.wuba.saas.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import car.wuba.saas.media.R;

public final class MediaAdapterImageDownloadSlide2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPic;

  private MediaAdapterImageDownloadSlide2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPic) {
    this.rootView = rootView;
    this.ivPic = ivPic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaAdapterImageDownloadSlide2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaAdapterImageDownloadSlide2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here; with attachToParent true it must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.media_adapter_image_download_slide2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaAdapterImageDownloadSlide2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.iv_pic;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a root that is not a ConstraintLayout passes the ID
      // check and then throws ClassCastException.
      return new MediaAdapterImageDownloadSlide2Binding((ConstraintLayout) rootView, ivPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
