/*
 * A one-button alert dialog fragment. Factory methods put the title, content, button text or a tag
 * into the argument Bundle. onCreateDialog inflates the layout, fills the views from those
 * arguments, and wires the button to pass the tag to the listener. createWithContent stores no
 * tag, so clicks report null. createWithTag stores no text, so the views get null text. The
 * listener is not part of the arguments, so a recreated fragment starts without one.
 */
package com.solrino.buyerphone.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.solrino.buyerphone.R;

import java.util.Objects;

public class BasicInfoDialog extends DialogFragment {

    private TextView mTitle;
    private TextView mContent;
    private Button confirmButton;
    ButtonClickListener listener;

    /**
     * The framework needs this empty public constructor to recreate the fragment; state is
     * restored from the arguments.
     */
    public BasicInfoDialog() {
    }

    /**
     * Every getString in onCreateDialog returns null for this instance.
     */
    public static BasicInfoDialog createEmpty() {
        Bundle args = new Bundle();

        BasicInfoDialog fragment = new BasicInfoDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public static BasicInfoDialog createWithContent(String title, String content, String btnContent) {

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("btnContent", btnContent);

        BasicInfoDialog fragment = new BasicInfoDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public static BasicInfoDialog createWithTag(String tag) {

        Bundle args = new Bundle();
        args.putString("Tag", tag);

        BasicInfoDialog fragment = new BasicInfoDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View layout = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(R.layout.base_basic_info_dialog_one_btn, null);
        mTitle = layout.findViewById(R.id.tv_basic_info_title);
        mContent = layout.findViewById(R.id.tv_basic_info_message);
        confirmButton = layout.findViewById(R.id.btn_basic_info);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(layout);

        // This requires arguments to be set, as every factory here does.
        String btnTag = getArguments().getString("Tag");
        String content = getArguments().getString("content");
        String title = getArguments().getString("title");
        String btnContent = getArguments().getString("btnContent");

        mTitle.setText(title);
        mContent.setText(content);
        confirmButton.setText(btnContent);

        // Clicking does not dismiss the dialog; the listener decides what happens.
        confirmButton.setOnClickListener((view) ->{
            this.notifyButtonClick(btnTag, view);
        });

        return builder.create();
    }

    private void notifyButtonClick(String btnTag, View view) {
        if(listener != null) {
            listener.onBtnClick(btnTag);
        }
    }

    public void setOnButtonClickListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    public interface ButtonClickListener {
        void onBtnClick(String btnTag);
    }
}
