package car.wuba.saas.crm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import car.wuba.saas.crm.R;

/**
 * The views of layout crm_detail_customer_create_item (the customer's creation in the timeline).
 */
public final class CrmDetailCustomerCreateItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imageStartIcon;

    @NonNull
    public final ImageView ivPoint;

    @NonNull
    public final View line1;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvChildTitle;

    @NonNull
    public final TextView tvDetailCreateTime;

    @NonNull
    public final TextView saleName;

    private CrmDetailCustomerCreateItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageStartIcon, @NonNull ImageView ivPoint, @NonNull View line1, @NonNull TextView tvTitle, @NonNull TextView tvChildTitle, @NonNull TextView tvDetailCreateTime, @NonNull TextView saleName) {
        this.rootView = rootView;
        this.imageStartIcon = imageStartIcon;
        this.ivPoint = ivPoint;
        this.line1 = line1;
        this.tvTitle = tvTitle;
        this.tvChildTitle = tvChildTitle;
        this.tvDetailCreateTime = tvDetailCreateTime;
        this.saleName = saleName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CrmDetailCustomerCreateItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.crm_detail_customer_create_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds each view by its id; a missing one is named in the exception. */
    @NonNull
    public static CrmDetailCustomerCreateItemBinding bind(@NonNull View rootView) {
        return new CrmDetailCustomerCreateItemBinding((RelativeLayout) rootView,
                find(rootView, R.id.image_start_icon),
                find(rootView, R.id.iv_point),
                find(rootView, R.id.line1),
                find(rootView, R.id.tv_title),
                find(rootView, R.id.tv_child_title),
                find(rootView, R.id.tv_detail_create_time),
                find(rootView, R.id.sale_name));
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
