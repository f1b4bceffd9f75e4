/*
 * Shows a full-screen city picker as a BaseDialog and serves as the ICarStockFilterCityView for
 * CarStockFilterCityPresenter. The getters hand the presenter the city list, selected-city list,
 * side bar, header, divider, bottom view and confirm button. The presenter is created when the
 * content view is inflated and receives the arguments in setArguments. It is detached and dropped
 * when the dialog is dismissed. choseCity caches a CityCommpont, and setCityData and selectCity
 * each dismiss the dialog and send a Bundle with that cached value as JSON to the OnMenuItemClick
 * listener.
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
import car.wuba.saas.clue.shouche.widgets.SideBarView;
import car.wuba.saas.ui.dialogs.BaseDialog;
import car.wuba.saas.ui.headerview.HeaderView;

import com.dortefen.android.library.common.json.JsonParser;

import java.util.ArrayList;

public class CarFilterCityDialog extends BaseDialog implements ICarStockFilterCityView{

    /**
     * Returned by getContext, so the view interface exposes the Context given to the constructor.
     */
    private Context mContext;
    HeaderView headerView;
    View dividerLine;
    View bottomView;
    CarStockFilterCityPresenter mPresenter;
    private RecyclerView recyclerView;
    private RecyclerView selectRV;
    private TextView tvConfirm;
    private SideBarView mSideBar;
    private Bundle arguments;
    /**
     * Receives the result bundle; while it is null, setCityData and selectCity neither dismiss the
     * dialog nor send anything.
     */
    private DropDownMenu.OnMenuItemClick onMenuItemClick;
    /**
     * Last value passed to choseCity; both result paths serialize it under the selected_city key.
     */
    private CityCommpont cityCommpont;
    public void setOnMenuItemClick(DropDownMenu.OnMenuItemClick onMenuItemClick) {
        this.onMenuItemClick = onMenuItemClick;
    }

    public CarFilterCityDialog(Context context) {
        super(context);
        this.mContext = context;
    }
    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Inflated with no root, so the layout's root layout attributes are not applied; window
        // size comes from getLayoutParams and setDialogScreenAdaptation instead.
        View view = inflater.inflate(R.layout.widget_fragment_filter_city, null);
        // setArguments and initViews both read mPresenter, so they depend on this having run
        // first.
        mPresenter = new CarStockFilterCityPresenter();
        mPresenter.onAttachView(this);
        return view;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
        // Arguments go to the presenter immediately, so this needs a live presenter: before
        // getContentView or after dismissal has cleared mPresenter it throws NullPointerException.
        mPresenter.attachView(getArguments());

    }

    @Override
    protected void initViews(View contentView) {
        recyclerView = contentView.findViewById(R.id.recyclerView);
        bottomView = contentView.findViewById(R.id.tv_select);
        dividerLine = contentView.findViewById(R.id.view_line);
        selectRV = contentView.findViewById(R.id.rv_select);
        mSideBar = contentView.findViewById(R.id.sideBarView);
        tvConfirm = contentView.findViewById(R.id.tv_confirm);
        headerView =  contentView.findViewById(R.id.tv_title);
        headerView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing here also fires the dismiss listener below, which detaches the
                // presenter.
                getDialog().dismiss();
            }
        });
        headerView.hideBottomLine(true);
        // Click handling for the confirm button is a listener object owned by the presenter.
        tvConfirm.setOnClickListener(mPresenter.onBottomTextClickListener);
        // Every dismissal, whether from the back button or a result callback, detaches the
        // presenter and clears the reference, so this instance cannot take new arguments
        // afterwards.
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
        // Both dimensions fill the parent so that, with the full-screen style, the dialog covers
        // the whole screen.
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
    public RecyclerView getSelectedCityRecyclerView() {
        return selectRV;
    }

    @Override
    public TextView getBottomText() {
        return tvConfirm;
    }

    @Override
    public View getDividerLine() {
        return dividerLine;
    }

    @Override
    public HeaderView getHeaderView() {
        return headerView;
    }

    @Override
    public SideBarView getSideBar() {
        return mSideBar;
    }

    @Override
    public View getBottomView() {
        return bottomView;
    }

    protected void setDialogScreenAdaptation() {
        // Nothing is adjusted when the dialog has no window.
        final Window window = mDialog.getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.getDecorView().setBackgroundColor(Color.WHITE);
            WindowManager.LayoutParams windowAttributes = window.getAttributes();
            windowAttributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowAttributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            // Only on API 28 and above may the window draw into the short-edge display cutout,
            // with the decor view laid out as if the status bar were hidden; older versions get
            // just the full-screen flag and match-parent size.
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

    //点击城市回调
    @Override
    public void setCityData(CarCityBean cityBean) {
        // Without a listener the click is ignored and the dialog stays open.
        if(onMenuItemClick != null){
            getDialog().dismiss();
            Bundle bundle = new Bundle();
            // Only this path adds the picked city itself, so receivers can tell a single-city
            // result from a selectCity result by this key.
            bundle.putSerializable("cheng_shi_data", cityBean);
            bundle.putString("selected_city", JsonParser.parseToJson(cityCommpont));
            onMenuItemClick.onItemClick(bundle);
        }
    }

    @Override
    public void choseCity(CityCommpont cityCommpont) {
        // Only caches the value; nothing is dismissed or sent until setCityData or selectCity
        // runs.
        this.cityCommpont = cityCommpont;
    }

    @Override
    public void selectCity(ArrayList<CarCityBean> selectList) {
        // The result holds only selected_city, built from the last value given to choseCity.
        if(onMenuItemClick != null){
            getDialog().dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("selected_city", JsonParser.parseToJson(cityCommpont));
            onMenuItemClick.onItemClick(bundle);
        }
    }
}
