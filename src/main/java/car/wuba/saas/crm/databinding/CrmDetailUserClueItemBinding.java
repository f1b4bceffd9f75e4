package car.wuba.saas.crm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import car.wuba.saas.crm.R;

/**
 * The views of layout crm_detail_user_clue_item (a clue the customer left: its source and time, the car's picture and title).
 */
public final class CrmDetailUserClueItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView clueSourceDesc;

    @NonNull
    public final TextView clueCreateTimeDesc;

    @NonNull
    public final ImageView carImgIv;

    @NonNull
    public final TextView carDesc;

    private CrmDetailUserClueItemBinding(@NonNull LinearLayout rootView, @NonNull TextView clueSourceDesc, @NonNull TextView clueCreateTimeDesc, @NonNull ImageView carImgIv, @NonNull TextView carDesc) {
        this.rootView = rootView;
        this.clueSourceDesc = clueSourceDesc;
        this.clueCreateTimeDesc = clueCreateTimeDesc;
        this.carImgIv = carImgIv;
        this.carDesc = carDesc;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CrmDetailUserClueItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.crm_detail_user_clue_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds each view by its id; a missing one is named in the exception. */
    @NonNull
    public static CrmDetailUserClueItemBinding bind(@NonNull View rootView) {
        return new CrmDetailUserClueItemBinding((LinearLayout) rootView,
                find(rootView, R.id.clue_source_desc),
                find(rootView, R.id.clue_create_time_desc),
                find(rootView, R.id.car_img_iv),
                find(rootView, R.id.car_desc));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
