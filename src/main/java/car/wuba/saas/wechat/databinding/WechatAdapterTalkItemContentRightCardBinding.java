/*
 * Wraps the wechat_adapter_talk_item_content_right_card layout and keeps its RelativeLayout root
 * plus six child views in final fields. Both inflate overloads end in bind, and bind can also wrap
 * a view that was inflated elsewhere. A binding exists only when every one of the six lookups
 * succeeded; otherwise bind throws naming the missing view.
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

public final class WechatAdapterTalkItemContentRightCardBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imAddress;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvEnterShop;

    @NonNull
    public final TextView tvShopName;

    @NonNull
    public final TextView tvUserName;

    @NonNull
    public final TextView tvUserPhone;

    /**
     * Private, so instances come only from bind, after each argument has been checked for null.
     */
    private WechatAdapterTalkItemContentRightCardBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView imAddress, @NonNull TextView tvAddress,
            @NonNull TextView tvEnterShop, @NonNull TextView tvShopName,
            @NonNull TextView tvUserName, @NonNull TextView tvUserPhone) {
        this.rootView = rootView;
        this.imAddress = imAddress;
        this.tvAddress = tvAddress;
        this.tvEnterShop = tvEnterShop;
        this.tvShopName = tvShopName;
        this.tvUserName = tvUserName;
        this.tvUserPhone = tvUserPhone;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WechatAdapterTalkItemContentRightCardBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Without a parent the root's layout_ attributes are not turned into layout params until
        // the view is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WechatAdapterTalkItemContentRightCardBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is given parent but told not to attach, so it can build parent-typed layout
        // params; the add happens next, only if requested. A null parent with attachToParent true
        // makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.wechat_adapter_talk_item_content_right_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WechatAdapterTalkItemContentRightCardBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so the error can name the missing view.
        int id;
        // Lookups run in field order and each one sets id first, so on failure id names the
        // earliest missing view. For example, with tv_shop_name absent, id is R.id.tv_shop_name
        // when the block breaks, and tv_user_name and tv_user_phone are never searched.
        missingId: {
            id = R.id.im_address;
            ImageView imAddress = rootView.findViewById(id);
            if (imAddress == null) {
                break missingId;
            }

            id = R.id.tv_address;
            TextView tvAddress = rootView.findViewById(id);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tv_enter_shop;
            TextView tvEnterShop = rootView.findViewById(id);
            if (tvEnterShop == null) {
                break missingId;
            }

            id = R.id.tv_shop_name;
            TextView tvShopName = rootView.findViewById(id);
            if (tvShopName == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView tvUserName = rootView.findViewById(id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.tv_user_phone;
            TextView tvUserPhone = rootView.findViewById(id);
            if (tvUserPhone == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's top view is not a
            // RelativeLayout.
            return new WechatAdapterTalkItemContentRightCardBinding((RelativeLayout) rootView,
                    imAddress, tvAddress, tvEnterShop, tvShopName, tvUserName, tvUserPhone);
        }
        // The message uses the id's resource name rather than its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
