/*
 * Hosts a pull-to-refresh list for a CarSellClueNoVipPresenter. The data request is made in
 * onCreate, before any view exists. The presenter's init runs only after the list is inflated and
 * can be reached through getListView.
 */
package air.com.wuba.cardealertong.car.android.view.clues.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.clues.CarSellClueNoVipPresenter;
import air.com.wuba.cardealertong.car.android.view.BaseFragment;
import air.com.wuba.cardealertong.car.interfaces.CarSellClueNoVipView;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

public class CarSellClueNoVipFragment extends BaseFragment<CarSellClueNoVipPresenter,CarSellClueNoVipView>
	implements CarSellClueNoVipView{
	private PullToRefreshListView mListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onCreateView, so the list is not bound yet when the request starts.
		mPresenter.getSellCarFlueData();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View mLayoutRoot = getView(inflater,container);
		// init comes after getView so that getListView already returns the bound list.
		mPresenter.init();
		return mLayoutRoot;
	}

	@NonNull
	private View getView(LayoutInflater inflater, @Nullable ViewGroup container) {
		// Inflated with attachToRoot false: the container supplies the layout params, and the
		// fragment manager adds the view.
		View mLayoutRoot = inflater.inflate(R.layout.car_novip_showing, container, false);
		mListView = (PullToRefreshListView) mLayoutRoot.findViewById(R.id.car_novip_list);
		return mLayoutRoot;
	}

	@Override
	public CarSellClueNoVipPresenter createPresenter() {
		return new CarSellClueNoVipPresenter(getActivity());
	}

	@Override
	public PullToRefreshListView getListView() {
		return mListView;
	}

}
