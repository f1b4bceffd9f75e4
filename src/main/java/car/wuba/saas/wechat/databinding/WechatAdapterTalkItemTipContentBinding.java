/*
 * Wraps the wechat_adapter_talk_item_tip_content layout, whose root is a single TextView and which
 * exposes no child views. Both inflate overloads end in bind.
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

public final class WechatAdapterTalkItemTipContentBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private WechatAdapterTalkItemTipContentBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static WechatAdapterTalkItemTipContentBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WechatAdapterTalkItemTipContentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.wechat_adapter_talk_item_tip_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WechatAdapterTalkItemTipContentBinding bind(@NonNull View rootView) {
        // The only check made, since there are no child views to look up and thus no id to report.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView throws ClassCastException here.
        return new WechatAdapterTalkItemTipContentBinding((TextView) rootView);
    }
}
