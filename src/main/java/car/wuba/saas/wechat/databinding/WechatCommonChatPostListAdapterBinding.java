/*
 * Binds the post-list row layout to typed fields: its root linear layout, one check box and four
 * text views. The inflate overloads build the view tree and hand it to bind. bind looks up each
 * child by id and throws if any one is absent, so a binding that is returned always holds non-null
 * views.
 */
package car.wuba.saas.wechat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import car.wuba.saas.wechat.R;

import com.dortefen.bangbang.uicomponents.IMCheckBox;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;

public final class WechatCommonChatPostListAdapterBinding implements ViewBinding {
  @NonNull
  private final IMLinearLayout rootView;

  @NonNull
  public final IMCheckBox commonChatPostListCheckBox;

  @NonNull
  public final IMTextView commonChatPostListClassify;

  @NonNull
  public final IMTextView commonChatPostListIntermediaryFee;

  @NonNull
  public final IMTextView commonChatPostListTime;

  @NonNull
  public final IMTextView commonChatPostListTitle;

  private WechatCommonChatPostListAdapterBinding(@NonNull IMLinearLayout rootView,
      @NonNull IMCheckBox commonChatPostListCheckBox,
      @NonNull IMTextView commonChatPostListClassify,
      @NonNull IMTextView commonChatPostListIntermediaryFee,
      @NonNull IMTextView commonChatPostListTime, @NonNull IMTextView commonChatPostListTitle) {
    this.rootView = rootView;
    this.commonChatPostListCheckBox = commonChatPostListCheckBox;
    this.commonChatPostListClassify = commonChatPostListClassify;
    this.commonChatPostListIntermediaryFee = commonChatPostListIntermediaryFee;
    this.commonChatPostListTime = commonChatPostListTime;
    this.commonChatPostListTitle = commonChatPostListTitle;
  }

  @Override
  @NonNull
  public IMLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WechatCommonChatPostListAdapterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the XML root's layout params are not resolved
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WechatCommonChatPostListAdapterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and adds the view afterwards, so the returned root is the
    // inflated row rather than the parent. If attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.wechat_common_chat_post_list_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WechatCommonChatPostListAdapterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found, which leads to the throw below. Only the path where every lookup succeeds returns
    // from inside the block.
    missingId: {
      id = R.id.common_chat_post_list_check_box;
      IMCheckBox commonChatPostListCheckBox = rootView.findViewById(id);
      if (commonChatPostListCheckBox == null) {
        break missingId;
      }

      id = R.id.common_chat_post_list_classify;
      IMTextView commonChatPostListClassify = rootView.findViewById(id);
      if (commonChatPostListClassify == null) {
        break missingId;
      }

      id = R.id.common_chat_post_list_intermediary_fee;
      IMTextView commonChatPostListIntermediaryFee = rootView.findViewById(id);
      if (commonChatPostListIntermediaryFee == null) {
        break missingId;
      }

      id = R.id.common_chat_post_list_time;
      IMTextView commonChatPostListTime = rootView.findViewById(id);
      if (commonChatPostListTime == null) {
        break missingId;
      }

      id = R.id.common_chat_post_list_title;
      IMTextView commonChatPostListTitle = rootView.findViewById(id);
      if (commonChatPostListTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be an IMLinearLayout; any other root type
      // fails here with a ClassCastException.
      return new WechatCommonChatPostListAdapterBinding((IMLinearLayout) rootView,
          commonChatPostListCheckBox, commonChatPostListClassify,
          commonChatPostListIntermediaryFee, commonChatPostListTime, commonChatPostListTitle);
    }
    // Converts the numeric id back to its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
