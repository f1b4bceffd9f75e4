/*
 * Holds typed references to the five views of a download-image list item, whose root is a
 * ConstraintLayout. inflate creates the item, adds it to a parent only when asked, and hands the
 * root to bind. bind looks up each view by ID and throws, naming the first one that is absent, so
 * a built binding never has a null field.
 */
package car.wuba.saas.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import car.wuba.saas.media.R;

public final class MediaAdapterDownloadImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flBelowFrame;

  @NonNull
  public final FrameLayout flNumbBg;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvCurrentPosition;

  @NonNull
  public final TextView tvSaveState;

  private MediaAdapterDownloadImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flBelowFrame, @NonNull FrameLayout flNumbBg, @NonNull ImageView ivImage,
      @NonNull TextView tvCurrentPosition, @NonNull TextView tvSaveState) {
    this.rootView = rootView;
    this.flBelowFrame = flBelowFrame;
    this.flNumbBg = flNumbBg;
    this.ivImage = ivImage;
    this.tvCurrentPosition = tvCurrentPosition;
    this.tvSaveState = tvSaveState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaAdapterDownloadImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaAdapterDownloadImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent, when there is one, only provides layout
    // parameters; attaching happens through addView when requested.
    View root = inflater.inflate(R.layout.media_adapter_download_image, parent, false);
    // Requesting attachment with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaAdapterDownloadImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before every lookup, so after a break it holds the first missing ID.
    missingId: {
      id = R.id.fl_below_frame;
      FrameLayout flBelowFrame = rootView.findViewById(id);
      if (flBelowFrame == null) {
        break missingId;
      }

      id = R.id.fl_numb_bg;
      FrameLayout flNumbBg = rootView.findViewById(id);
      if (flNumbBg == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_current_position;
      TextView tvCurrentPosition = rootView.findViewById(id);
      if (tvCurrentPosition == null) {
        break missingId;
      }

      id = R.id.tv_save_state;
      TextView tvSaveState = rootView.findViewById(id);
      if (tvSaveState == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed; a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new MediaAdapterDownloadImageBinding((ConstraintLayout) rootView, flBelowFrame,
          flNumbBg, ivImage, tvCurrentPosition, tvSaveState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
