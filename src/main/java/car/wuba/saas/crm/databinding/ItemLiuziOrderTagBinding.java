package car.wuba.saas.crm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import car.wuba.saas.crm.R;

/**
 * The views of layout item_liuzi_order_tag (an order's tag): the card and its text.
 */
public final class ItemLiuziOrderTagBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CardView cardBg;

    @NonNull
    public final TextView tvTag;

    private ItemLiuziOrderTagBinding(@NonNull FrameLayout rootView, @NonNull CardView cardBg, @NonNull TextView tvTag) {
        this.rootView = rootView;
        this.cardBg = cardBg;
        this.tvTag = tvTag;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLiuziOrderTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_liuzi_order_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds each view by its id; a missing one is named in the exception. */
    @NonNull
    public static ItemLiuziOrderTagBinding bind(@NonNull View rootView) {
        return new ItemLiuziOrderTagBinding((FrameLayout) rootView,
                find(rootView, R.id.card_bg),
                find(rootView, R.id.tv_tag));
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
