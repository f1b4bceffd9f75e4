/*
 * Shows a bottom-anchored dialog with a ChatReplyFragment declared in its layout. Picking a reply
 * dismisses the dialog and passes the choice to an optional listener. The custom-reply click is
 * passed on without dismissing. The close icon and the finish text dismiss the dialog. On dismiss
 * the nested fragment is removed from the child fragment manager while the dialog is still added.
 */
package car.wuba.saas.wechat.view.component;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.view.fragment.ChatReplyFragment;

@SuppressLint("ValidFragment")
public class ChatReplyDialog extends DialogFragment {
    /**
     * Applied to the header only when non-empty; otherwise the layout's own text stays.
     */
    private String title;
    private ChatReplyFragment.ReplyListener listener;

    /**
     * The listener is read when a click happens, so it may be set before or after the dialog is
     * shown; a null listener means clicks are ignored.
     */
    public void setListener(ChatReplyFragment.ReplyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置底部弹出 方式
        Window window = getDialog().getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.7f; //设置遮罩的透明度
        params.alpha = 1f;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before the dialog's
        // content is set.
        this.getDialog().requestWindowFeature(1);
        View contentView = inflater.inflate(R.layout.wechat_chat_reply_dialog, container, false);
        View closeButton = contentView.findViewById(R.id.close_image);
        closeButton.setOnClickListener(new DismissClickListener());
        View finishText = contentView.findViewById(R.id.finish_text);
        finishText.setOnClickListener(new DismissClickListener());

        TextView contentText = (TextView) contentView.findViewById(R.id.text_title);
        //填写标题
        if (!TextUtils.isEmpty(title)) {
            contentText.setText(title);
        }

        // The nested reply fragment, declared in the layout, is held by the dialog's child fragment
        // manager, so the layout must declare it with this id or the cast and the call fail.
        ChatReplyFragment quickSearchFragment = (ChatReplyFragment) getChildFragmentManager().findFragmentById(R.id.wechat_quick_message);
        quickSearchFragment.setListener(new ChatReplyFragment.ReplyListener() {
            @Override
            public void onReplySelected(boolean isMoreClick, String content) {
                // The dialog is dismissed before the caller's listener runs.
                getDialog().dismiss();

                if (ChatReplyDialog.this.listener != null) {
                    ChatReplyDialog.this.listener.onReplySelected(isMoreClick, content);
                }
            }

            @Override
            public void onDiyClick() {
                // A custom-reply click leaves the dialog open.
                if (ChatReplyDialog.this.listener != null) {
                    ChatReplyDialog.this.listener.onDiyClick();
                }
            }
        });

        return contentView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // getChildFragmentManager throws when the fragment is not attached, so the check guards
        // removal during teardown.
        FragmentManager manager = isAdded() ? getChildFragmentManager() : null;
        if (manager != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            if (transaction != null) {
                Fragment quickSearch = manager.findFragmentById(R.id.wechat_quick_message);
                if (quickSearch != null) {
                    // commitAllowingStateLoss lets the removal go through even when dismissal
                    // comes after the state has been saved.
                    transaction.remove(quickSearch).commitAllowingStateLoss();
                }
            }
        }
    }

    private class DismissClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            getDialog().dismiss();
        }
    }
}
