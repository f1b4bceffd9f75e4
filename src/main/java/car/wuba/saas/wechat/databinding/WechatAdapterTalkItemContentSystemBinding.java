/*
 * Wraps the wechat_adapter_talk_item_content_system layout, keeping its LinearLayout root and six
 * child views: an image, four texts and a divider held as a plain View. Both inflate overloads end
 * in bind, and bind can also wrap a view inflated elsewhere. Each lookup must succeed or bind
 * throws naming the missing view, so every field of a built binding is non-null.
 */
package car.wuba.saas.wechat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import car.wuba.saas.wechat.R;

public final class WechatAdapterTalkItemContentSystemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivSystemImg;

    @NonNull
    public final TextView tvClick;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View viewDivider;

    /**
     * Private, so every instance comes from bind, after each view has been checked.
     */
    private WechatAdapterTalkItemContentSystemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivSystemImg, @NonNull TextView tvClick, @NonNull TextView tvContent,
            @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull View viewDivider) {
        this.rootView = rootView;
        this.ivSystemImg = ivSystemImg;
        this.tvClick = tvClick;
        this.tvContent = tvContent;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WechatAdapterTalkItemContentSystemBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WechatAdapterTalkItemContentSystemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only for layout params; with attachToParent true it must be non-null,
        // since addView is then called on it.
        View root = inflater.inflate(R.layout.wechat_adapter_talk_item_content_system, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WechatAdapterTalkItemContentSystemBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so the error can name the missing view.
        int id;
        // Each lookup sets id before searching and breaks on null, so the failure names the first
        // missing view in this order. For example, if only tv_time is absent, id is R.id.tv_time
        // at the break and tv_title and view_divider are never searched.
        missingId: {
            id = R.id.iv_system_img;
            ImageView ivSystemImg = rootView.findViewById(id);
            if (ivSystemImg == null) {
                break missingId;
            }

            id = R.id.tv_click;
            TextView tvClick = rootView.findViewById(id);
            if (tvClick == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_divider;
            // Looked up as a plain View, so this check passes whatever widget type carries the id.
            View viewDivider = rootView.findViewById(id);
            if (viewDivider == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the top view is not a LinearLayout.
            return new WechatAdapterTalkItemContentSystemBinding((LinearLayout) rootView,
                    ivSystemImg, tvClick, tvContent, tvTime, tvTitle, viewDivider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
