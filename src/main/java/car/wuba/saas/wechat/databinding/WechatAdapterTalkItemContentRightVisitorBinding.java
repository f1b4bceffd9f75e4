/*
 * Wraps the wechat_adapter_talk_item_content_right_visitor layout, whose root is itself the only
 * exposed TextView. Both inflate overloads end in bind, which needs no child lookups.
 */
package car.wuba.saas.wechat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import car.wuba.saas.wechat.R;

public final class WechatAdapterTalkItemContentRightVisitorBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvPostTitle;

    /**
     * Private; rootView and tvPostTitle receive the same TextView.
     */
    private WechatAdapterTalkItemContentRightVisitorBinding(@NonNull TextView rootView,
            @NonNull TextView tvPostTitle) {
        this.rootView = rootView;
        this.tvPostTitle = tvPostTitle;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static WechatAdapterTalkItemContentRightVisitorBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WechatAdapterTalkItemContentRightVisitorBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wechat_adapter_talk_item_content_right_visitor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WechatAdapterTalkItemContentRightVisitorBinding bind(@NonNull View rootView) {
        // Explicit check, since with no child lookup a null root would otherwise reach the cast
        // unnoticed.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root doubles as the title, so nothing can be missing and there is no id to report. A
        // root that is not a TextView throws ClassCastException here.
        TextView tvPostTitle = (TextView) rootView;

        return new WechatAdapterTalkItemContentRightVisitorBinding((TextView) rootView,
                tvPostTitle);
    }
}
