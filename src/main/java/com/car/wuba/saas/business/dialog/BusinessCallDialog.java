/*
 * Shows a bottom-anchored dialog with a vehicle picture, the brand, the price and other text
 * fields taken from an InfoPhonebean, plus a close icon and a call button. Callers chain
 * getInstance, setData and setConfirmClickLisenter, then call showView. onCreateDialog builds the
 * inner CallDialog and hands it to initData, which wires the listeners, styles the button and
 * fills the widgets. initData relies on the widget fields already being bound when createDialog
 * returns. The call button runs the stored listener and then dismisses the fragment.
 */
package com.car.wuba.saas.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import car.wuba.saas.image.transition.RoundedCornersTransformation;
import car.wuba.saas.tools.DensityUtil;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.BaseDialog;

import com.bumptech.glide.Glide;
import com.car.wuba.saas.business.R;
import com.car.wuba.saas.business.model.InfoPhonebean;
import com.car.wuba.saas.business.view.ui.ShadowDrawable;

public class BusinessCallDialog extends DialogFragment {
    /**
     * Must be set before the dialog is created, because initData calls mData.getLinkData() without
     * a null check.
     */
    public InfoPhonebean mData;

    /**
     * Optional. When it is null, ConfirmClickLisenter skips the call but still dismisses the
     * dialog.
     */
    public View.OnClickListener l;

    public static BusinessCallDialog getInstance() {
        return new BusinessCallDialog();
    }

    public BusinessCallDialog setData(InfoPhonebean data) {
        mData = data;
        return this;
    }


    public BusinessCallDialog setConfirmClickLisenter(View.OnClickListener listener) {
        l = listener;
        return this;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // createDialog is a hook that subclasses can override, but initDialogViews casts its
        // result to CallDialog, so an override must still return one.
        BaseDialog dialog = createDialog();
        if (dialog == null){
            return null;
        }
        initDialogViews(dialog);
        return dialog != null ? dialog.getDialog() : null;
    }

    protected BaseDialog createDialog() {
        return new BusinessCallDialog.CallDialog(getActivity());
    }

    protected void initDialogViews(BaseDialog dialog) {
        initData((CallDialog) dialog);
    }


    private void initData(final CallDialog dialog) {
        dialog.iv_close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allows state loss, so closing still works if the host has already saved its
                // state.
                dismissAllowingStateLoss();
            }
        });
        dialog.btn_call.setOnClickListener(new ConfirmClickLisenter());
        // These are the two gradient colors for the call button's background.
        int[] colors = {Color.parseColor("#CCAA7F"), Color.parseColor("#FFE2BF")};

        // Sizes are given in dp and converted to pixels for the current screen density.
        int strokeWidth = DensityUtil.dip2px(getContext(), 1); // 1dp
        int dx = DensityUtil.dip2px(getContext(), 3);//3dp
        int dy = DensityUtil.dip2px(getContext(), 6);// 6dp
        int roundRadius = DensityUtil.dip2px(getContext(), 10);// 10dp

        int shadowColor = Color.parseColor("#20BE7616");
        ShadowDrawable.setShadowDrawable(dialog.btn_call, colors, dx, shadowColor, roundRadius, 0, roundRadius);
        // The default icon shows while the picture loads and stays if the load fails, and the
        // picture is drawn with corners rounded by 3dp.
        Glide.with(getActivity()).load(mData.getLinkData().getPicUrl()).placeholder(R.drawable.business_default_icon).error(R.drawable.business_default_icon)
                .transform(new RoundedCornersTransformation(getContext(), DensityUtil.dip2px(getContext(), 3), 0))
                .into(dialog.iv_car_img);
        dialog.tv_brand.setText(mData.getLinkData().getInfoBrand());
        dialog.tv_price.setText(mData.getPrice());
        dialog.tv_price_unit.setText(mData.getPriceUnit());
        dialog.tv_shangpairiqi.setText(mData.getShangPaiRiQi());
        dialog.tv_shangpai.setText(mData.getShangPaiUnit());
        dialog.tv_licheng.setText(mData.getLiCheng());
        dialog.tv_licheng_unit.setText(mData.getLiChengUnit());
    }


    /**
     * Any fragment already registered under the shared tag is removed in its own committed
     * transaction before show() commits its own. The two transactions run in that order on the
     * manager's queue, so an old dialog is replaced rather than stacked.
     */
    public void showView(FragmentManager fm) {
        String tag = dialogTag();
        final FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag(tag);
        if (null != prev) {
            ft.remove(prev);
        }
        ft.commit();
        show(fm, tag);
    }

    /**
     * Every instance returns the same tag, so showView treats any earlier call dialog as the one
     * to replace.
     */
    public String dialogTag() {
        return "pickerView";
    }

    /**
     * Its public widget fields are the handles that initData reads and fills.
     */
    public class CallDialog extends AlertBaseDialog {
        public AppCompatImageView iv_close_icon;
        public TextView rl_title;
        public TextView tv_sub_title;
        public TextView tv_brand;
        public TextView tv_price;
        public TextView tv_price_unit;
        public TextView btn_call;
        public AppCompatImageView iv_car_img;
        public TextView tv_shangpairiqi;
        public TextView tv_shangpai;
        public TextView tv_licheng;
        public TextView tv_licheng_unit;

        public CallDialog(Context context) {
            super(context);
        }

        @Override
        protected View getContentView(LayoutInflater inflater) {
            // The layout is inflated with no parent, and the window settings come from
            // getLayoutParams instead.
            return inflater.inflate(R.layout.business_call_dialog_layoput, null);
        }

        @Override
        protected void initViews(View contentView) {
            rl_title = contentView.findViewById(R.id.tv_title);
            iv_close_icon = contentView.findViewById(R.id.iv_close_icon);
            tv_sub_title = contentView.findViewById(R.id.tv_sub_title);
            iv_car_img = contentView.findViewById(R.id.iv_car_img);
            tv_brand = contentView.findViewById(R.id.tv_brand);
            tv_price = contentView.findViewById(R.id.tv_price);
            tv_price_unit = contentView.findViewById(R.id.tv_price_unit);
            tv_shangpairiqi = contentView.findViewById(R.id.tv_shangpairiqi);
            tv_shangpai = contentView.findViewById(R.id.tv_shangpai);
            tv_licheng = contentView.findViewById(R.id.tv_licheng);
            tv_licheng_unit = contentView.findViewById(R.id.tv_licheng_unit);
            btn_call = contentView.findViewById(R.id.btn_call);
        }

        @Override
        protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
            // The window sits at the bottom of the screen, spans the full width, wraps its
            // content's height and uses the ui library's popup animation.
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.windowAnimations = car.wuba.saas.ui.R.style.uiPopupAnimation;
            return params;
        }
    }


    /**
     * The external listener runs first, while the dialog is still attached, and the dialog is
     * dismissed afterwards.
     */
    class ConfirmClickLisenter implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (l != null) {
                l.onClick(view);
            }
            dismiss();
        }
    }
}
