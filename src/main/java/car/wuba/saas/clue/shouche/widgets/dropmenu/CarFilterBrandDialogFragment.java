/*
 * DialogFragment form of the same full-screen brand picker. It inflates the brand layout and
 * exposes its views through the ICarStockFilterBrandViewNew getters to a
 * CarStockFilterBrandPresenter created in onViewCreated. setOnMenuItemClick only stores the click
 * callback, which reaches the presenter when the view is created; the fragment arguments are then
 * passed with attachView. onActivityCreated attaches the inflated view to the dialog window
 * itself, and onDestroy detaches the presenter.
 */
package car.wuba.saas.clue.shouche.widgets.dropmenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import com.dortefen.bangbang.uicomponents.IMTextView;

public class CarFilterBrandDialogFragment extends DialogFragment implements ICarStockFilterBrandViewNew {

    private RecyclerView firstRecyclerView;
    private RecyclerView secondRecyclerView;
    private DropDownMenu.OnMenuItemClick onMenuItemClick;
    /**
     * Key under which onActivityCreated looks up the dialog's saved state in the restored bundle.
     */
    private static final String SAVED_DIALOG_STATE_TAG = "android:savedDialogState";
    CarStockFilterBrandPresenter mPresenter;
    private SideBarView mSideBar;
    private View lineView;
    private TextView tvBrand;
    private ImageView imBrand;

    private View layout_right;

    public void setOnMenuItemClick(DropDownMenu.OnMenuItemClick onMenuItemClick) {
        // Only stored here. It reaches the presenter in onViewCreated, so it must be set before
        // the view is created.
        this.onMenuItemClick = onMenuItemClick;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Uses commitAllowingStateLoss, so showing after the host has saved its state does not
        // throw, but the add may be lost when state is restored.
        FragmentTransaction ft=manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Dialog_FullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container without attaching; onActivityCreated then sets it as the
        // dialog content.
        View view = inflater.inflate(R.layout.widget_fragment_filter_brand, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        HeaderView headerView = view.findViewById(R.id.tv_title);
        headerView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        firstRecyclerView = view.findViewById(R.id.recyclerViewFirst);
        layout_right = view.findViewById(R.id.layout_right);
        tvBrand = view.findViewById(R.id.tv_brand);
        imBrand = view.findViewById(R.id.im_brand);
        secondRecyclerView = view.findViewById(R.id.recyclerViewSecond);
        mSideBar = (SideBarView) view.findViewById(R.id.sideBarView);
        lineView = view.findViewById(R.id.view_line);
        IMTextView letterDialog = (IMTextView) view.findViewById(R.id.letter_dialog);
        view.findViewById(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is built only after the views are bound, so its getters return real views.
        // The call order onAttachView, setOnMenuItemClick, attachView matches the dialog version.
        mPresenter = new CarStockFilterBrandPresenter();
        mPresenter.onAttachView(this);
        mPresenter.setOnMenuItemClick(onMenuItemClick);
        mPresenter.attachView(getArguments());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // mPresenter is null here if the view was never created; there is nothing to detach then.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The base call runs with showsDialog off. showsDialog is then turned back on, and the
        // dialog content, owner activity and saved state are applied below.
        if (getShowsDialog()) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
        // 让DialogFragment看起来像一个Dialog，要设置setShowsDialog为true。
        setShowsDialog(true);
        View view = getView();
        if (view != null) {
            // A view that already has a parent cannot also be the dialog's content view.
            if (view.getParent() != null) {
                throw new IllegalStateException("DialogFragment can not be attached to a container view");
            }
            getDialog().setContentView(view);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The owner activity is set only while the fragment is attached to one.
            getDialog().setOwnerActivity(activity);
        }
        // 恢复状态
        if (savedInstanceState != null) {
            // Restored only when both the outer bundle and the nested bundle exist.
            Bundle dialogState = savedInstanceState.getBundle(SAVED_DIALOG_STATE_TAG);
            if (dialogState != null) {
                getDialog().onRestoreInstanceState(dialogState);
            }
        }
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
    public TextView getBrandTextView() {
        return tvBrand;
    }

    @Override
    public ImageView getBrandImageView() {
        return imBrand;
    }
}
