/*
 * Inflates one layout resource and binds its required CropImageView child into a final, read-only
 * holder. Both inflate overloads inflate the layout unattached, optionally add it to the parent,
 * then hand the root to bind. bind is the single place that looks up the child and builds the
 * instance, and it fails with a NullPointerException naming the missing id.
 */
package car.wuba.saas.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import car.wuba.saas.media.R;
import car.wuba.saas.media.imagepicker.widget.cropimage.CropImageView;

public final class MediaAdapterImageDownloadSlideBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CropImageView ivPic;

    private MediaAdapterImageDownloadSlideBinding(@NonNull RelativeLayout rootView,
            @NonNull CropImageView ivPic) {
        this.rootView = rootView;
        this.ivPic = ivPic;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaAdapterImageDownloadSlideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaAdapterImageDownloadSlideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the inflated root rather than the parent, while a
        // non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.media_adapter_image_download_slide, parent, false);
        if (attachToParent) {
            // With attachToParent true the parent must be non-null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaAdapterImageDownloadSlideBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block skips the return and reaches the error path, with id
        // still holding the id that was not found.
        missingId: {
            id = R.id.iv_pic;
            CropImageView ivPic = rootView.findViewById(id);
            if (ivPic == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws a ClassCastException.
            return new MediaAdapterImageDownloadSlideBinding((RelativeLayout) rootView, ivPic);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
