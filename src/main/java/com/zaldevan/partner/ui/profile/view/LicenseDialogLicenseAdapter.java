/*
 * Fills each cell of the shared license dialog layout with a LicenseTypeBean's value text. On a
 * tap it hands that bean's key to the pick listener and closes the dialog given to
 * setPickListener. The click handler calls mListener without a null check, so setPickListener has
 * to run before any cell can be tapped.
 */
package com.zaldevan.partner.ui.profile.view;

import android.app.Dialog;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.main.bean.LicenseTypeBean;

public class LicenseDialogLicenseAdapter extends BaseQuickAdapter<LicenseTypeBean,BaseViewHolder> {

    public LicenseDialogLicenseAdapter() {
        super(R.layout.license_dialog_cell);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LicenseTypeBean item) {
        helper.setText(R.id.type,item.getValue());

        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cell shows getValue(), but the listener receives getKey(), so the caller
                // gets the type's key rather than its displayed label.
                mListener.onClick(item.getKey());
                dismiss();
            }
        });
    }

    private OnPickListener mListener;
    private Dialog mDialog;

    /** The dialog that shows this list: told of the picked type, and closed after it. */
    public void setPickListener(Dialog dialog, OnPickListener listener) {
        mDialog = dialog;
        mListener = listener;
    }

    private void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public interface OnPickListener {
        void onClick(String picked);
    }
}
