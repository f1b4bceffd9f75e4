package air.com.wuba.cardealertong.car.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.adapter.AdvHuoDongListAdapter;
import air.com.wuba.cardealertong.car.proxy.AdvHuoDongFragmentProxy;
import air.com.wuba.cardealertong.common.model.SimpleBackPage;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.UIHelper;
import air.com.wuba.cardealertong.common.utils.operations.CSTAdvertisement;
import air.com.wuba.cardealertong.common.view.fragment.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dortefen.bangbang.uicomponents.IMHeadBar;

import java.util.ArrayList;

/**
 * 活动专区（SimpleBackPage.ADV_HUODONG_AREA）：AdvHuoDongFragmentProxy 取来的活动列表，点一项打开该活动的页面
 * （SimpleBackPage.ADV_HUODONG_DEATIL）。
 */
public class AdvHuoDongFragment extends BaseFragment implements IMHeadBar.IOnBackClickListener,
        AdapterView.OnItemClickListener {
    private AdvHuoDongFragmentProxy mHuoDongProxy;
    private AdvHuoDongListAdapter mAdapter;
    private ArrayList<CSTAdvertisement> mData = new ArrayList<CSTAdvertisement>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_adv_huodong, container, false);
        IMHeadBar headBar = (IMHeadBar) rootView.findViewById(R.id.adv_huodong_headbar);
        headBar.setTitle(getString(R.string.adv_huodong_area));
        headBar.setOnBackClickListener(this);
        ListView listView = (ListView) rootView.findViewById(R.id.adv_huodong_list);
        mAdapter = new AdvHuoDongListAdapter(mActivity, R.layout.adv_huodong_list_item, mData);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        mHuoDongProxy = new AdvHuoDongFragmentProxy(getProxyCallbackHandler(), mActivity);
        setOnBusy(true);
        mHuoDongProxy.getListData();
        return rootView;
    }

    @Override
    protected void onResponse(ProxyEntity proxyEntity) {
        setOnBusy(false);
        Object data = proxyEntity.getData();
        if ("GET_LIST_DATA_RESULT".equals(proxyEntity.getAction()) && data != null) {
            mData = (ArrayList<CSTAdvertisement>) data;
            mAdapter.setListData(mData);
        } else if ("GET_MORE_RESULT".equals(proxyEntity.getAction()) && data != null) {
            mAdapter.appendListData((ArrayList<CSTAdvertisement>) data);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CSTAdvertisement adv = mData.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("clickUrl", adv.getClickUrl());
        bundle.putString("activityName", adv.getActivityName());
        bundle.putString("imageUrl", adv.getImgUrl());
        UIHelper.showSimpleBack(mActivity, SimpleBackPage.ADV_HUODONG_DEATIL, bundle);
    }

    @Override
    public void onBackClick(View v) {
        mActivity.finish();
    }
}
