/*
 * Wraps the wechat_adapter_talk_item_content_right_post layout, exposing an image, a title text
 * and the RelativeLayout root under two names. Both inflate overloads end in bind, which looks up
 * the two child views in order and throws naming the first one missing.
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

public final class WechatAdapterTalkItemContentRightPostBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivRightPost;

    @NonNull
    public final RelativeLayout rlRightPost;

    @NonNull
    public final TextView tvPostTitle;

    /**
     * Private; rootView and rlRightPost hold the same object.
     */
    private WechatAdapterTalkItemContentRightPostBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivRightPost, @NonNull RelativeLayout rlRightPost,
            @NonNull TextView tvPostTitle) {
        this.rootView = rootView;
        this.ivRightPost = ivRightPost;
        this.rlRightPost = rlRightPost;
        this.tvPostTitle = tvPostTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WechatAdapterTalkItemContentRightPostBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WechatAdapterTalkItemContentRightPostBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.wechat_adapter_talk_item_content_right_post, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WechatAdapterTalkItemContentRightPostBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so the error can name the missing view.
        int id;
        // The only normal exit is the return; each break leaves id set to the view that was not
        // found.
        missingId: {
            id = R.id.iv_right_post;
            ImageView ivRightPost = rootView.findViewById(id);
            if (ivRightPost == null) {
                break missingId;
            }

            // The root itself is used as rlRightPost, with no lookup and no change to id. A root
            // that is not a RelativeLayout throws ClassCastException here, before tv_post_title is
            // searched.
            RelativeLayout rlRightPost = (RelativeLayout) rootView;

            id = R.id.tv_post_title;
            TextView tvPostTitle = rootView.findViewById(id);
            if (tvPostTitle == null) {
                break missingId;
            }

            return new WechatAdapterTalkItemContentRightPostBinding((RelativeLayout) rootView,
                    ivRightPost, rlRightPost, tvPostTitle);
        }
        // Converts the id to its resource name, for example that of iv_right_post when the image
        // is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
