/*
 * Shows the same city picker as a DialogFragment and serves as the ICarStockFilterCityView for
 * CarStockFilterCityPresenter. onCreateView inflates and binds the views. onViewCreated creates
 * the presenter, passes it the fragment arguments and wires the confirm button. onDestroy detaches
 * it. onActivityCreated binds the view into the dialog by hand, and show commits the fragment even
 * after state has been saved. Results flow as in the dialog version: choseCity caches a selection,
 * while setCityData and selectCity dismiss the dialog and send a Bundle to the OnMenuItemClick
 * listener.
 */
package car.wuba.saas.clue.shouche.widgets.dropmenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.clue.R;
import car.wuba.saas.clue.shouche.widgets.SideBarView;
import car.wuba.saas.ui.headerview.HeaderView;

import com.dortefen.android.library.common.json.JsonParser;

import java.util.ArrayList;

public class CarFilterCityDialogFragment extends DialogFragment  implements ICarStockFilterCityView{
    HeaderView headerView;
    View dividerLine;
    View bottomView;
    CarStockFilterCityPresenter mPresenter;
    private RecyclerView recyclerView;
    private RecyclerView selectRV;
    private TextView tvConfirm;
    private SideBarView mSideBar;
    private DropDownMenu.OnMenuItemClick onMenuItemClick;
    /**
     * Key under which DialogFragment stores its dialog's own saved state; read back in
     * onActivityCreated to restore the dialog.
     */
    private static final String SAVED_DIALOG_STATE_TAG = "android:savedDialogState";
    private CityCommpont cityCommpont;

    public void setOnMenuItemClick(DropDownMenu.OnMenuItemClick onMenuItemClick) {
        this.onMenuItemClick = onMenuItemClick;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets the fragment be shown after the host has saved its state
        // without an IllegalStateException, at the cost that the add may be lost if that state is
        // later restored.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A frameless dialog with the full-screen theme, so the layout alone fills the window.
        setStyle(STYLE_NO_FRAME,R.style.Dialog_FullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false; onActivityCreated throws if the view has a parent, so
        // any parent is removed just below.
        View view = inflater.inflate(R.layout.widget_fragment_filter_city, container, false);
        // 根据view找到父级，然后，删除其下的子view
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Views are bound here, before the presenter exists, so the confirm listener is set later
        // in onViewCreated.
        initView(view);
        return view;
    }

    private void initView(View contentView) {

        recyclerView = contentView.findViewById(R.id.recyclerView);
        bottomView = contentView.findViewById(R.id.tv_select);
        dividerLine = contentView.findViewById(R.id.view_line);
        selectRV = contentView.findViewById(R.id.rv_select);
        mSideBar = contentView.findViewById(R.id.sideBarView);
        tvConfirm = contentView.findViewById(R.id.tv_confirm);
        headerView =  contentView.findViewById(R.id.tv_title);
        headerView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is created each time the view is created; getArguments may be null if
        // none were set.
        mPresenter = new CarStockFilterCityPresenter();
        mPresenter.onAttachView(this);
        mPresenter.attachView(getArguments());
        // Set here rather than in initView because the presenter only exists from this point.
        tvConfirm.setOnClickListener(mPresenter.onBottomTextClickListener);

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

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The presenter exists only if onViewCreated ran. If the fragment is destroyed before
        // that, there is nothing to detach.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    //点击城市回调
    @Override
    public void setCityData(CarCityBean cityBean) {
        // Without a listener the click is ignored and the dialog stays open.
        if(onMenuItemClick != null){
            getDialog().dismiss();
            Bundle bundle = new Bundle();
            // Only this path adds the picked city itself; selectCity's bundle carries just
            // selected_city.
            bundle.putSerializable("cheng_shi_data", cityBean);
            bundle.putString("selected_city", JsonParser.parseToJson(cityCommpont));
            onMenuItemClick.onItemClick(bundle);
        }
    }

    @Override
    public void choseCity(CityCommpont cityCommpont) {
        // Only caches the value for the next result bundle.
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

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Turning showsDialog off makes DialogFragment's own onActivityCreated skip its
        // content-view binding; it is turned back on at once and the binding is done here instead.
        if (getShowsDialog()) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
        setShowsDialog(true);
        View view = getView();
        if (view != null) {
            if (view.getParent() != null) {
                // A view placed inside a container cannot also be the dialog's content.
                throw new IllegalStateException("DialogFragment can not be attached to a container view");
            }
            //绑定布局文件
            getDialog().setContentView(view);
        }

        FragmentActivity activity = getActivity();
        if (activity != null) {
            //绑定activity
            getDialog().setOwnerActivity(activity);
        }
        // Restores the dialog's own state only when the fragment is being recreated and that state
        // was saved.
        if (savedInstanceState != null) {
            Bundle dialogState = savedInstanceState.getBundle(SAVED_DIALOG_STATE_TAG);
            if (dialogState != null) {
                getDialog().onRestoreInstanceState(dialogState);
            }
        }
    }
}
