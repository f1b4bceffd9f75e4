/*
 * Shows the filter screen as a DialogFragment and serves as the ICarListView for
 * CarFilterPresenter. onCreateView creates the presenter and binds the views. onViewCreated passes
 * the presenter the fragment arguments and the stored menu listener, and onDestroy detaches it.
 * onActivityCreated binds the view into the dialog by hand, and show commits the fragment even
 * after state has been saved.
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
import car.wuba.saas.ui.headerview.HeaderView;

public class CarFilterDialogFragment extends DialogFragment implements ICarListView {
    private RecyclerView recyclerView;
    private TextView tv_submit;
    private CarFilterPresenter mPresenter;
    /**
     * Key under which DialogFragment stores its dialog's own saved state; read back in
     * onActivityCreated.
     */
    private static final String SAVED_DIALOG_STATE_TAG = "android:savedDialogState";
    /**
     * Held until onViewCreated hands it to the presenter, so it must be set before the view is
     * created to take effect.
     */
    private DropDownMenu.OnMenuItemClick onMenuItemClick;

    public void setOnMenuItemClick(DropDownMenu.OnMenuItemClick onMenuItemClick) {
        this.onMenuItemClick = onMenuItemClick;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        // commitAllowingStateLoss avoids the IllegalStateException of showing after state is
        // saved, at the cost that the add may be lost on restore.
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_drop_filter, container, false);
        // The presenter is created before initView because initView asks it for the cancel
        // listener.
        mPresenter = new CarFilterPresenter();
        mPresenter.onAttachView(this);
        initView(view);
        return view;
    }

    private void initView(View contentView) {
        recyclerView = contentView.findViewById(R.id.recyclerView);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(mPresenter.getOnClickListener());
        tv_submit = contentView.findViewById(R.id.tv_submit);
        ((HeaderView)contentView.findViewById(R.id.tv_title)).setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A frameless dialog with the full-screen theme, so the layout alone fills the window.
        setStyle(STYLE_NO_FRAME,R.style.Dialog_FullScreen);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments may be null if no arguments were set.
        mPresenter.attachView(getArguments());
        mPresenter.setOnMenuItemClick(onMenuItemClick);

    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public TextView getBottomTextView() {
        return tv_submit;
    }

    @Override
    public void onDestroy() {
        // mPresenter is still null if onCreateView never ran; there is nothing to detach then.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Turning showsDialog off makes DialogFragment's own onActivityCreated skip its
        // content-view binding; it is turned back on and the binding is done here instead.
        if (getShowsDialog()) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
        setShowsDialog(true);
        View view = getView();
        if (view != null) {
            if (view.getParent() != null) {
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
        // Restores the dialog's own state only when the fragment is recreated with that state
        // saved.
        if (savedInstanceState != null) {
            Bundle dialogState = savedInstanceState.getBundle(SAVED_DIALOG_STATE_TAG);
            if (dialogState != null) {
                getDialog().onRestoreInstanceState(dialogState);
            }
        }
    }

    @Override
    public void dismissDialog() {
        // Part of ICarListView, letting whoever holds the view interface close the dialog.
        getDialog().dismiss();
    }
}
