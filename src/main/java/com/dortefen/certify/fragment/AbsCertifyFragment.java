package com.dortefen.certify.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dortefen.certify.CertifyActivity;

/**
 * A certify page that tells the user things in an alert and hands its outcome to the certify
 * screen, which reports it to its caller.
 */
public abstract class AbsCertifyFragment extends BaseCertifyFragment {

    protected void showAlert(String message) {
        showAlert(message, null);
    }

    protected void showAlert(String message, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", onOk)
                .show();
    }

    protected void setCertifyResult(int code) {
        if (getActivity() instanceof CertifyActivity) {
            ((CertifyActivity) getActivity()).setCertifyResult(code);
        }
    }
}
