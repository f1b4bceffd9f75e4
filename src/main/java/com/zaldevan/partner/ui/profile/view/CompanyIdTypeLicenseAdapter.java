package com.zaldevan.partner.ui.profile.view;

import android.app.Dialog;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldevan.partner.R;

/**
 * Binds each RoleBean to one cell of the license dialog layout; the dialog that shows it sets the
 * click listener and is dismissed after a pick.
 */
public class CompanyIdTypeLicenseAdapter extends BaseQuickAdapter<RoleBean,BaseViewHolder> {

    public CompanyIdTypeLicenseAdapter() {
        super(R.layout.license_dialog_cell);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RoleBean item) {
        helper.setText(R.id.type,item.getRoleName());


        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before dismiss(), so it still runs while the dialog is
                // showing.
                mListener.onClick(item);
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
        void onClick(RoleBean picked);
    }
}
