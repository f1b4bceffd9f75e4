/*
 * Full-screen brand picker built on BaseDialog. It inflates the brand layout and hands its two
 * RecyclerViews, side bar, divider, right panel and brand title and image to a
 * CarStockFilterBrandPresenter through the ICarStockFilterBrandViewNew getters. The presenter is
 * created in getContentView, gets the click callback from setOnMenuItemClick and its input bundle
 * from setArguments, and is detached and dropped when the dialog is dismissed. Both setters call
 * the presenter directly, so they need the content built first and the dialog not yet dismissed.
 */
package car.wuba.saas.clue.shouche.widgets.dropmenu;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.clue.R;
import car.wuba.saas.clue.shouche.widgets.SideBarView;
import car.wuba.saas.ui.dialogs.BaseDialog;
import car.wuba.saas.ui.headerview.HeaderView;

public class CarFilterBrandDialog extends BaseDialog implements ICarStockFilterBrandViewNew {
    private RecyclerView firstRecyclerView;
    private RecyclerView secondRecyclerView;
    private DropDownMenu.OnMenuItemClick onMenuItemClick;
    private Bundle arguments;
    /**
     * Context from the constructor, returned by getContext.
     */
    private Context mContext;
    private SideBarView mSideBar;
    CarStockFilterBrandPresenter mPresenter;
    private View lineView;
    private TextView tvBrand;
    private ImageView imBrand;

    private View layout_right;


    public CarFilterBrandDialog(Context context) {
        super(context);
        mContext = context;
    }

    public void setOnMenuItemClick(DropDownMenu.OnMenuItemClick onMenuItemClick) {
        this.onMenuItemClick = onMenuItemClick;
        // Forwards straight to the presenter, which is null before getContentView runs and after
        // dismissal.
        mPresenter.setOnMenuItemClick(onMenuItemClick);
    }

    protected void setTranslucentStatus(boolean on) {
        // FLAG_TRANSLUCENT_STATUS exists from KitKat on, so older releases are left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams winParams = dialogWindow.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only that one bit and keeps the other window flags.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        dialogWindow.setAttributes(winParams);
    }

    protected void setDialogScreenAdaptation() {
        Window window = mDialog.getWindow();
        if ((window != null)) {
            // The full-screen flag, zero decor padding, white background and match-parent size
            // together make the dialog cover the whole screen.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //去掉状态栏padding值
            window.getDecorView().setPadding(0,0,0,0);
            window.getDecorView().setBackgroundColor(Color.WHITE);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;

            // Display cutout mode exists from Android P on; short-edges lets the content extend
            // into the cutout area.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                //调用系统级刘海屏适配方法
                WindowManager.LayoutParams params = window.getAttributes();
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(params);
                //调用沉浸式状态栏适配方法
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

            // Applied last so that the match-parent width and height in lp take effect after the
            // cutout settings.
            window.setAttributes(lp);
        }
    }

    @Override
    protected View getContentView(LayoutInflater inflate) {
        View view = inflate.inflate(R.layout.widget_fragment_filter_brand, null);
        // The presenter is created together with the content view and given this dialog as its
        // view.
        mPresenter = new CarStockFilterBrandPresenter();
        mPresenter.onAttachView(this);
        return view;
    }

    @Override
    protected void initViews(View view) {
        HeaderView headerView = view.findViewById(R.id.tv_title);
        // Both the back button and a tap anywhere on the header dismiss the dialog.
        headerView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        headerView.hideBottomLine(true);
        firstRecyclerView = view.findViewById(R.id.recyclerViewFirst);
        layout_right = view.findViewById(R.id.layout_right);
        tvBrand = view.findViewById(R.id.tv_brand);
        imBrand = view.findViewById(R.id.im_brand);
        secondRecyclerView = view.findViewById(R.id.recyclerViewSecond);
        mSideBar = (SideBarView) view.findViewById(R.id.sideBarView);
        lineView = view.findViewById(R.id.view_line);
        view.findViewById(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Detached and cleared on dismissal, so any later setter call that reaches
                // mPresenter finds it null.
                mPresenter.detachView();
                mPresenter = null;
            }
        });
        // Window adjustments run once the views are bound.
        setDialogScreenAdaptation();
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams lp) {
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        return lp;
    }


    public Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle argument) {
        this.arguments = argument;
        // The bundle goes to the presenter at once, so this must be called after the presenter
        // exists.
        mPresenter.attachView(getArguments());
    }

    @Override
    public RecyclerView getFirstRecyclerView() {
        return firstRecyclerView;
    }

    @Override
    public RecyclerView getSecondRecyclerView() {
        return secondRecyclerView;
    }

    @Override
    public View getLineView() {
        return lineView;
    }

    @Override
    public View getRightView() {
        return layout_right;
    }

    @Override
    public SideBarView getSideBar() {
        return mSideBar;
    }

    @Override
    public void dismissDialog() {
        getDialog().dismiss();
    }

    @Override
    protected int getDialogStyle() {
        return R.style.Dialog_FullScreen;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public TextView getBrandTextView() {
        return tvBrand;
    }

    @Override
    public ImageView getBrandImageView() {
        return imBrand;
    }
}
