/*
 * A two-button alert dialog fragment. Factories store the title, content, both button texts, or a
 * tag in the argument Bundle. onCreateDialog inflates the layout and fills the views. The left
 * button (btn_basic_info) shows leftBtnContent and reports onLeftClick; the right button
 * (btn_basic_info_second) shows btnContent and reports onRightClick. Both report the same tag.
 * Unlike the one-button dialog, it tolerates missing arguments by keeping empty strings. Neither
 * button dismisses the dialog, and the listener must be set again after recreation because it is
 * not saved.
 */
package com.solrino.buyerphone.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.solrino.buyerphone.R;

import java.util.Objects;

public class BasicInfoDoubleDialog extends DialogFragment {

    DoubleButtonClickListener listener;

    /**
     * No tag is stored here, so both callbacks receive null.
     */
    public static BasicInfoDoubleDialog createWithButtons(String title, String content, String btnContent, String leftBtnContent) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("btnContent", btnContent);
        args.putString("leftBtnContent", leftBtnContent);

        BasicInfoDoubleDialog fragment = new BasicInfoDoubleDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public static BasicInfoDoubleDialog createWithTag(String tag) {

        Bundle args = new Bundle();
        args.putString("Tag", tag);

        BasicInfoDoubleDialog fragment = new BasicInfoDoubleDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View layout = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(R.layout.base_basic_info_dialog_double_btn, null, false);
        TextView title = layout.findViewById(R.id.tv_basic_info_title);
        TextView message = layout.findViewById(R.id.tv_basic_info_message);
        Button confirmButton = layout.findViewById(R.id.btn_basic_info_second);
        Button cancelButton = layout.findViewById(R.id.btn_basic_info);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(layout);

        // The empty defaults only apply when there are no arguments; with arguments, a missing key
        // still yields null, e.g. the texts after createWithTag.
        String btnTag = "";
        String content = "";
        String titleText = "";
        String btnContent = "";
        String leftBtnContent = "";
        if(getArguments() != null) {
            btnTag = getArguments().getString("Tag");
            content = getArguments().getString("content");
            titleText = getArguments().getString("title");
            btnContent = getArguments().getString("btnContent");
            leftBtnContent = getArguments().getString("leftBtnContent");
        }

        title.setText(titleText);
        message.setText(content);
        confirmButton.setText(btnContent);
        cancelButton.setText(leftBtnContent);

        // A copy is needed because the lambdas can capture only an effectively final variable, and
        // btnTag is reassigned above.
        String finalBtnTag = btnTag;
        cancelButton.setOnClickListener((View view) -> {
            notifyLeftClick(finalBtnTag, view);
        });
        confirmButton.setOnClickListener((View view) -> {
            notifyRightClick(finalBtnTag, view);
        });

        return builder.create();
    }

    private void notifyLeftClick(String btnTag, View view) {
        if(listener != null) {
            listener.onLeftClick(btnTag);
        }
    }

    private void notifyRightClick(String btnTag, View view) {
        // With no listener set, clicks are silently ignored.
        if(listener != null) {
            listener.onRightClick(btnTag);
        }
    }

    public void setOnButtonClickListener(DoubleButtonClickListener listener) {
        this.listener = listener;
    }

    public interface DoubleButtonClickListener {
        void onLeftClick(String btnTag);
        void onRightClick(String btnTag);
    }

}
