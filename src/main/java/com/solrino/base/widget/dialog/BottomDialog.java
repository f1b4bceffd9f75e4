package com.solrino.base.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.solrino.base.R;

/**
 * The sheet at the screen's bottom that offers a dealer without an auction account to register one
 * or to bind an account it already has.
 */
public class BottomDialog extends DialogFragment {
    private View.OnClickListener onRegisterClickListener;
    private View.OnClickListener onBindClickListener;

    public void setOnRegisterClickListener(View.OnClickListener listener) {
        onRegisterClickListener = listener;
    }

    public void setOnBindClickListener(View.OnClickListener listener) {
        onBindClickListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.CustomDialog);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_bottom_dialog_layout, container, false);
        view.findViewById(R.id.base_bottom_dialog_register).setOnClickListener(v -> {
            if (onRegisterClickListener != null) {
                onRegisterClickListener.onClick(v);
            }
        });
        view.findViewById(R.id.base_bottom_dialog_bind).setOnClickListener(v -> {
            if (onBindClickListener != null) {
                onBindClickListener.onClick(v);
            }
        });
        view.findViewById(R.id.base_bottom_dialog_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
