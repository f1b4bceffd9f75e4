/*
 * Wraps the wechat_adapter_talk_item_content_left_post layout and exposes an image, a title text
 * and the RelativeLayout root under two names. Both inflate overloads end in bind, which checks
 * the two looked-up views and throws naming the first missing one.
 */
package car.wuba.saas.wechat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import car.wuba.saas.wechat.R;

public final class WechatAdapterTalkItemContentLeftPostBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivLeftPost;

    @NonNull
    public final RelativeLayout rlLeftPost;

    @NonNull
    public final TextView tvPostTitle;

    /**
     * Private; rootView and rlLeftPost receive the same object.
     */
    private WechatAdapterTalkItemContentLeftPostBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivLeftPost, @NonNull RelativeLayout rlLeftPost,
            @NonNull TextView tvPostTitle) {
        this.rootView = rootView;
        this.ivLeftPost = ivLeftPost;
        this.rlLeftPost = rlLeftPost;
        this.tvPostTitle = tvPostTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WechatAdapterTalkItemContentLeftPostBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WechatAdapterTalkItemContentLeftPostBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.wechat_adapter_talk_item_content_left_post, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WechatAdapterTalkItemContentLeftPostBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so the error can name the missing view.
        int id;
        // Control leaves this labelled block either by the return or by a break with id set to the
        // view that was not found.
        missingId: {
            id = R.id.iv_left_post;
            ImageView ivLeftPost = rootView.findViewById(id);
            if (ivLeftPost == null) {
                break missingId;
            }

            // The root itself serves as rlLeftPost, so nothing is looked up and id is not changed.
            // If the root is not a RelativeLayout, this cast throws ClassCastException before
            // tv_post_title is searched.
            RelativeLayout rlLeftPost = (RelativeLayout) rootView;

            id = R.id.tv_post_title;
            TextView tvPostTitle = rootView.findViewById(id);
            if (tvPostTitle == null) {
                break missingId;
            }

            return new WechatAdapterTalkItemContentLeftPostBinding((RelativeLayout) rootView,
                    ivLeftPost, rlLeftPost, tvPostTitle);
        }
        // Turns the id into its resource name, for example the name of tv_post_title when only the
        // title is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
