package com.zaldevan.partner.ui.profile.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldevan.partner.R;

/**
 * Binds each RoleBean to one cell of the license dialog layout; the click listener and dismiss()
 * come from the enclosing class, so this adapter works only inside it.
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


}
