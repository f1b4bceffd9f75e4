/*
 * Hosts the brand-filter screen. It inflates a layout with a title, two recycler views and a
 * letter side bar, and exposes those views and the selected stock bean through getters so the
 * presenter can fill and drive them. The bean comes in through the arguments set by newInstance
 * and is read back in onAttach. The presenter is attached only after onCreateView has found the
 * views, so the getters return populated views. Tapping the title pops the fragment manager's back
 * stack.
 */
package car.wuba.saas.stock.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.stock.R;
import car.wuba.saas.stock.contact.ICarStockFilterBrandViewNew;
import car.wuba.saas.stock.model.CarStockBean;
import car.wuba.saas.stock.presenter.CarStockFilterBrandPresenterNew;

import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.sortlist.IMSideBar;

public class CarStockFilterBrandFragmentNew extends BaseFragment<CarStockFilterBrandPresenterNew, ICarStockFilterBrandViewNew> implements ICarStockFilterBrandViewNew {
    private CarStockBean brandBean;
    private IMSideBar mSideBar;
    private TextView tvTitle;
    private RecyclerView firstRecyclerView;
    private RecyclerView secondRecyclerView;
    /**
     * Argument key under which newInstance stores the serialized bean and onAttach reads it back.
     */
    private static final String COMMON_DATA = "data_string";

    @Override
    public CarStockFilterBrandPresenterNew createPresenter() {
        return new CarStockFilterBrandPresenterNew();
    }

    /**
     * The bean goes into the argument bundle rather than a field, so it is still available when
     * the system recreates the fragment.
     */
    public static CarStockFilterBrandFragmentNew newInstance(final CarStockBean carStockBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(COMMON_DATA, carStockBean);
        CarStockFilterBrandFragmentNew pagerFragment = new CarStockFilterBrandFragmentNew();
        pagerFragment.setArguments(bundle);
        return pagerFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        // Yields null when the fragment was created without arguments, so getSelectData can then
        // return null.
        brandBean = args != null ? (CarStockBean) args.getSerializable(COMMON_DATA) : null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.stock_fragment_filter_brand_new, container,false);
        // A view inflated with attachToRoot false normally has no parent. The check detaches it if
        // it does, because the host adds the returned view to its own container and a view may
        // have only one parent.
        final ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) parent.removeView(view);
        initView(view);

        // Attached after initView so that the presenter sees found views through the getters
        // below.
        mPresenter.attachView();
        return view;
    }

    private void initView(final View view) {
        //intiTitle
        tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });
        firstRecyclerView = view.findViewById(R.id.recyclerViewFirst);
        secondRecyclerView = view.findViewById(R.id.recyclerViewSecond);
        mSideBar = view.findViewById(R.id.letter_sidebar);
        final IMTextView mLetterIMTextView = view.findViewById(R.id.letter_dialog);
        mSideBar.setTextView(mLetterIMTextView);
        view.findViewById(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });
    }

    @Override
    public TextView getTitleView() {
        return tvTitle;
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
    public IMSideBar getSideBar() {
        return mSideBar;
    }

    @Override
    public CarStockBean getSelectData() {
        return brandBean;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}
