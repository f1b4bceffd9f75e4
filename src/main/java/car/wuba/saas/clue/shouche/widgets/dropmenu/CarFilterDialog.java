/*
 * Shows a full-screen filter screen as a BaseDialog and serves as the ICarListView for
 * CarFilterPresenter, exposing the list and the submit text view. The presenter is created when
 * the content view is inflated, receives the arguments in setArguments and the menu listener in
 * setOnMenuItemClick. It is detached and dropped on dismiss. The cancel button's click handling
 * comes from the presenter. dismissDialog lets the view interface close the dialog.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.clue.R;
import car.wuba.saas.ui.dialogs.BaseDialog;
import car.wuba.saas.ui.headerview.HeaderView;

public class CarFilterDialog extends BaseDialog implements ICarListView {

    /**
     * Returned by getContext, so the view interface exposes the Context given to the constructor.
     */
    private Context mContext;
    private RecyclerView recyclerView;
    private Bundle arguments;
    private TextView tv_submit;
    private CarFilterPresenter mPresenter;

    public CarFilterDialog(Context context) {
        super(context);
        this.mContext = context;

    }
    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Inflated with no root, so the window is sized by getLayoutParams and
        // setDialogScreenAdaptation rather than by the layout's root attributes.
        View view = inflater.inflate(R.layout.widget_drop_filter, null);
        // setArguments, setOnMenuItemClick and the cancel wiring in initViews all read mPresenter,
        // so this must have run before them.
        mPresenter = new CarFilterPresenter();
        mPresenter.onAttachView(this);

        return view;
    }

    @Override
    protected void initViews(View contentView) {
        recyclerView = contentView.findViewById(R.id.recyclerView);
        // The cancel button uses a listener supplied by the presenter.
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(mPresenter.getOnClickListener());
        tv_submit = contentView.findViewById(R.id.tv_submit);
        ((HeaderView)contentView.findViewById(R.id.tv_title)).setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        ((HeaderView)contentView.findViewById(R.id.tv_title)).hideBottomLine(true);
        // Every dismissal detaches the presenter and clears the reference, so setArguments and
        // setOnMenuItemClick cannot be used on this instance afterwards.
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mPresenter.detachView();
                mPresenter = null;
            }
        });
        setDialogScreenAdaptation();
    }

    @Override
    protected int getDialogStyle() {
        return R.style.Dialog_FullScreen;
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams attributes) {
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        return attributes;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public TextView getBottomTextView() {
        return tv_submit;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
        // Arguments go straight to the presenter; without a live presenter this throws
        // NullPointerException.
        mPresenter.attachView(getArguments());

    }

    public void setOnMenuItemClick(DropDownMenu.OnMenuItemClick onMenuItemClick) {
        // The listener is not kept here; only the presenter holds it, so this also needs a live
        // presenter.
        mPresenter.setOnMenuItemClick(onMenuItemClick);
    }

    @Override
    public void dismissDialog() {
        // Part of ICarListView, letting whoever holds the view interface close the dialog.
        getDialog().dismiss();
    }

    private void setDialogScreenAdaptation() {
        final Window window = mDialog.getWindow();
        // Nothing is adjusted when the dialog has no window.
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.getDecorView().setBackgroundColor(Color.WHITE);
            WindowManager.LayoutParams windowAttributes = window.getAttributes();
            windowAttributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowAttributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            // Only on API 28 and above may the window draw into the short-edge display cutout,
            // with the decor view laid out as if the status bar were hidden.
            if (Build.VERSION.SDK_INT >= 28) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            window.setAttributes(windowAttributes);
        }
    }
}
