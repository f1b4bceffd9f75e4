package com.dortefen.bangbang.uicomponents.other;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A sheet of buttons at the bottom of the screen: the other buttons in order, then cancel. Made with
 * {@link #createBuilder}; a click on an other button reports its index, and every close reports
 * onDismiss (cancelled unless a button was chosen).
 */
public class ActionSheet extends DialogFragment {

    private static final String ARG_CANCEL_TITLE = "cancel_button_title";
    private static final String ARG_OTHER_TITLES = "other_button_titles";
    private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";
    private static final String ARG_CONTENT = "content";

    private IActionSheetListener mListener;
    private boolean mDismissed = true;
    private boolean isCancel = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    public void show(FragmentManager manager, String tag) {
        if (!mDismissed) {
            return;
        }
        mDismissed = false;
        super.show(manager, tag);
    }

    @Override
    public void dismiss() {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        if (getFragmentManager() != null) {
            super.dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        LinearLayout panel = new LinearLayout(requireContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        String content = args.getString(ARG_CONTENT);
        if (content != null) {
            TextView tip = new TextView(requireContext());
            tip.setText(content);
            tip.setGravity(Gravity.CENTER);
            tip.setPadding(24, 24, 24, 24);
            panel.addView(tip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        String[] titles = args.getStringArray(ARG_OTHER_TITLES);
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                final int index = i;
                Button button = new Button(requireContext());
                button.setText(titles[i]);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isCancel = false;
                        if (mListener != null) {
                            mListener.onOtherButtonClick(ActionSheet.this, index);
                        }
                        dismiss();
                    }
                });
                panel.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        Button cancel = new Button(requireContext());
        cancel.setText(args.getString(ARG_CANCEL_TITLE));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCancel = true;
                dismiss();
            }
        });
        panel.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(panel);
        dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        mDismissed = true;
        if (mListener != null) {
            mListener.onDismiss(this, isCancel);
        }
    }

    public void setActionSheetListener(IActionSheetListener listener) {
        mListener = listener;
    }

    public static class Builder {

        private final Context mContext;
        private final FragmentManager mFragmentManager;
        private String mCancelButtonTitle;
        private String[] mOtherButtonTitles;
        private String mContent;
        private String mTag = "actionSheet";
        private boolean mCancelableOnTouchOutside;
        private IActionSheetListener mListener;

        public Builder(Context context, FragmentManager fragmentManager) {
            mContext = context;
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            mCancelButtonTitle = title;
            return this;
        }

        public Builder setCancelButtonTitle(int strId) {
            return setCancelButtonTitle(mContext.getString(strId));
        }

        public Builder setOtherButtonTitles(String... titles) {
            mOtherButtonTitles = titles;
            return this;
        }

        /** a line of text shown above the buttons */
        public Builder setContent(int strId) {
            mContent = mContext.getString(strId);
            return this;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setListener(IActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public ActionSheet show() {
            Bundle bundle = new Bundle();
            bundle.putString(ARG_CANCEL_TITLE, mCancelButtonTitle);
            bundle.putStringArray(ARG_OTHER_TITLES, mOtherButtonTitles);
            bundle.putString(ARG_CONTENT, mContent);
            bundle.putBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, mCancelableOnTouchOutside);
            ActionSheet actionSheet = new ActionSheet();
            actionSheet.setArguments(bundle);
            actionSheet.setActionSheetListener(mListener);
            actionSheet.show(mFragmentManager, mTag);
            return actionSheet;
        }
    }
}
