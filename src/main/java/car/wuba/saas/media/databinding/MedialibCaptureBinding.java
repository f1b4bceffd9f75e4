/*
 * Inflates a screen layout and resolves seven required child views by id into final fields for a
 * SurfaceView, a ViewfinderView, two ImageViews, two TextViews and one plain View. The no-parent
 * inflate overload calls the three-argument one, which calls bind. bind is the only caller of the
 * private constructor, so every instance holds a non-null reference for each field. Any absent
 * child aborts binding with a NullPointerException rather than leaving a field null.
 */
package car.wuba.saas.media.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import car.wuba.saas.media.R;

import com.google.zxing.client.android.ViewfinderView;

public final class MedialibCaptureBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivLight;

    @NonNull
    public final SurfaceView previewView;

    @NonNull
    public final TextView tvPromp;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View viewScanContent;

    @NonNull
    public final ViewfinderView viewfinderView;

    /**
     * Private, so instances come only from bind after all seven lookups have succeeded.
     */
    private MedialibCaptureBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
            @NonNull ImageView ivLight, @NonNull SurfaceView previewView,
            @NonNull TextView tvPromp, @NonNull TextView tvTitle, @NonNull View viewScanContent,
            @NonNull ViewfinderView viewfinderView) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivLight = ivLight;
        this.previewView = previewView;
        this.tvPromp = tvPromp;
        this.tvTitle = tvTitle;
        this.viewScanContent = viewScanContent;
        this.viewfinderView = viewfinderView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MedialibCaptureBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MedialibCaptureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the layout's own root, so bind always searches from that
        // root even when a parent is given.
        View root = inflater.inflate(R.layout.medialib_capture, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MedialibCaptureBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in a fixed order and stop at the first miss. If both iv_light and
        // tv_title are absent, only iv_light is reported, because id is overwritten before each
        // lookup.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_light;
            ImageView ivLight = rootView.findViewById(id);
            if (ivLight == null) {
                break missingId;
            }

            // findViewById returns the first matching view in the subtree, so a duplicate id
            // inside the layout binds whichever match is found first.
            id = R.id.preview_view;
            SurfaceView previewView = rootView.findViewById(id);
            if (previewView == null) {
                break missingId;
            }

            id = R.id.tv_promp;
            TextView tvPromp = rootView.findViewById(id);
            if (tvPromp == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_scan_content;
            View viewScanContent = rootView.findViewById(id);
            if (viewScanContent == null) {
                break missingId;
            }

            id = R.id.viewfinder_view;
            ViewfinderView viewfinderView = rootView.findViewById(id);
            if (viewfinderView == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout, or this cast throws a ClassCastException
            // even after every child was found.
            return new MedialibCaptureBinding((ConstraintLayout) rootView, ivBack, ivLight,
                    previewView, tvPromp, tvTitle, viewScanContent, viewfinderView);
        }
        // getResourceName turns the failing numeric id into its full package, type and entry name
        // for the message, and it throws Resources.NotFoundException if the id is unknown to these
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
