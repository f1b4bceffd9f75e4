package car.wuba.saas.crm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import car.wuba.saas.crm.R;

/**
 * The views of layout item_work_order_list_record (a work order's records: the latest on top, the others under it); bind also finds them in a work-order row that holds them.
 */
public final class ItemWorkOrderListRecordBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View clTop;

    @NonNull
    public final TextView tvTopType;

    @NonNull
    public final TextView tvTopContent;

    @NonNull
    public final TextView tvTopTime;

    @NonNull
    public final View clNormal;

    @NonNull
    public final TextView tvNormalType;

    @NonNull
    public final TextView tvNormalContent;

    @NonNull
    public final TextView tvNormalTime;

    @NonNull
    public final ImageView ivNormalBottomLine;

    private ItemWorkOrderListRecordBinding(@NonNull View rootView, @NonNull View clTop, @NonNull TextView tvTopType, @NonNull TextView tvTopContent, @NonNull TextView tvTopTime, @NonNull View clNormal, @NonNull TextView tvNormalType, @NonNull TextView tvNormalContent, @NonNull TextView tvNormalTime, @NonNull ImageView ivNormalBottomLine) {
        this.rootView = rootView;
        this.clTop = clTop;
        this.tvTopType = tvTopType;
        this.tvTopContent = tvTopContent;
        this.tvTopTime = tvTopTime;
        this.clNormal = clNormal;
        this.tvNormalType = tvNormalType;
        this.tvNormalContent = tvNormalContent;
        this.tvNormalTime = tvNormalTime;
        this.ivNormalBottomLine = ivNormalBottomLine;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWorkOrderListRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_work_order_list_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds each view by its id; a missing one is named in the exception. */
    @NonNull
    public static ItemWorkOrderListRecordBinding bind(@NonNull View rootView) {
        return new ItemWorkOrderListRecordBinding(rootView,
                find(rootView, R.id.cl_top),
                find(rootView, R.id.tv_top_type),
                find(rootView, R.id.tv_top_content),
                find(rootView, R.id.tv_top_time),
                find(rootView, R.id.cl_normal),
                find(rootView, R.id.tv_normal_type),
                find(rootView, R.id.tv_normal_content),
                find(rootView, R.id.tv_normal_time),
                find(rootView, R.id.iv_normal_bottom_line));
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
