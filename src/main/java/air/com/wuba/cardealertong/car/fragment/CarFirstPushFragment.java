package air.com.wuba.cardealertong.car.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.activity.CarDetailActivity;
import air.com.wuba.cardealertong.car.adapter.CarShowingAdapter;
import air.com.wuba.cardealertong.car.model.vo.CarDataVO;
import air.com.wuba.cardealertong.car.proxy.CarShowingFragmentProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.fragment.BaseFragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshBase;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 优先推送车源列表: the priority-push tab of CarManagementActivity, the dealer's cars the proxy lists
 * under the "priority" type, a page at a time; a row opens the car's detail.
 */
public class CarFirstPushFragment extends BaseFragment implements IMHeadBar.IOnBackClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<IMListView> {

    private PullToRefreshListView mListView;

    private CarShowingAdapter mAdapter;

    private CarShowingFragmentProxy mProxy;

    private ArrayList<CarDataVO> mList;

    private TextView mDefaultTextView;

    /** The list type asked of the proxy (CarShowingFragmentProxy.GET_TYPE_*). */
    protected String getListType() {
        return CarShowingFragmentProxy.GET_TYPE_PRIORITY;
    }

    protected int getTitleId() {
        return R.string.car_management_first_push_headbar_title;
    }

    protected int getDefaultTextId() {
        return R.string.car_management_first_push_default_text;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProxy = new CarShowingFragmentProxy(getProxyCallbackHandler());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mLayoutRoot = inflater.inflate(R.layout.car_management_fragment, container, false);
        IMHeadBar mHeadBar = (IMHeadBar) mLayoutRoot.findViewById(R.id.car_management_headbar);
        mHeadBar.setTitle(getResources().getString(getTitleId()));
        mHeadBar.setOnBackClickListener(this);
        mLayoutRoot.findViewById(R.id.car_management_large_push_ll).setVisibility(View.GONE);
        mLayoutRoot.findViewById(R.id.car_management_search_ll).setVisibility(View.GONE);
        mLayoutRoot.findViewById(R.id.car_management_search_text).setVisibility(View.GONE);
        mLayoutRoot.findViewById(R.id.car_management_cancel_bt).setVisibility(View.GONE);
        mLayoutRoot.findViewById(R.id.car_management_showing_mask).setVisibility(View.GONE);

        mDefaultTextView = (TextView) mLayoutRoot.findViewById(R.id.car_management_fragment_default_text);
        mDefaultTextView.setText(getDefaultTextId());

        mList = new ArrayList<CarDataVO>();
        mAdapter = new CarShowingAdapter(getActivity(), mList);
        mListView = (PullToRefreshListView) mLayoutRoot.findViewById(R.id.car_management_pulltorefresh);
        mListView.setAdapter(mAdapter);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        getData();
        return mLayoutRoot;
    }

    public void getData() {
        Logger.d(getTag(), "getData");
        if (mProxy != null) {
            mProxy.refreshData(getListType());
        }
    }

    @Override
    protected void onResponse(ProxyEntity entity) {
        String action = entity.getAction();
        if (action.equals(CarShowingFragmentProxy.GET_LIST_DATA_SUCCESS)) {
            mList = (ArrayList<CarDataVO>) entity.getData();
            boolean empty = mList == null || mList.size() == 0;
            if (empty) {
                mList = new ArrayList<CarDataVO>();
            }
            mAdapter.setList(mList);
            mDefaultTextView.setVisibility(empty ? View.VISIBLE : View.GONE);
            mListView.setVisibility(empty ? View.GONE : View.VISIBLE);
        } else if (action.equals(CarShowingFragmentProxy.GET_MORE_LIST_DATA_SUCCESS)) {
            ArrayList<CarDataVO> tmpList = (ArrayList<CarDataVO>) entity.getData();
            if (tmpList != null && tmpList.size() > 0) {
                mList.addAll(tmpList);
                mAdapter.setList(mList);
            } else {
                Logger.d(getTag(), getString(R.string.car_management_no_more_data));
            }
        } else if (action.equals(CarShowingFragmentProxy.GET_LIST_DATA_FAIL)
                || action.equals(CarShowingFragmentProxy.GET_MORE_LIST_DATA_FAIL)) {
            if (mList.size() == 0) {
                mDefaultTextView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }
            Crouton.makeText(getActivity(), getString(R.string.car_load_error), Style.ALERT).show();
        }
        mListView.onRefreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mProxy != null) {
            mProxy.destroy();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pull-to-refresh header takes position 0.
        if (position < 1 || position > mList.size()) {
            return;
        }
        Intent intent = new Intent(getActivity(), CarDetailActivity.class);
        intent.putExtra("vo", mList.get(position - 1));
        startActivity(intent);
    }

    @Override
    public void onRefresh(PullToRefreshBase<IMListView> refreshView) {
        if (refreshView.isHeaderShown()) {
            mProxy.refreshData(getListType());
        } else {
            mProxy.getMoreData(getListType());
        }
    }

    @Override
    public void onBackClick(View v) {
        getActivity().finish();
    }
}
