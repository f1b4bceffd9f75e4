/*
 * Shows a pull-to-refresh list of cars for collection, filtered by area, brand, age and "more"
 * conditions that are all kept in one shared request object, mRequestVo. Each filter chip opens a
 * picker activity with the current request. onActivityResult writes the picked values back into
 * mRequestVo and reloads the list. Loading goes through CarCollectFragmentProxy, whose results
 * come back to onResponse tagged with an action string. When a VIP user enters from the VIP
 * button, the page also shows clue counts and a settings button. onCreate must build the proxy
 * before onCreateView uses it to start the first load.
 */
package air.com.wuba.cardealertong.car.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.activity.CarCollectAreaActivity;
import air.com.wuba.cardealertong.car.activity.CarCollectMoreActivity;
import air.com.wuba.cardealertong.car.activity.CarCollectTypeActivity;
import air.com.wuba.cardealertong.car.activity.CarCollectYearActivity;
import air.com.wuba.cardealertong.car.activity.CarCollectionClueSettingActivity;
import air.com.wuba.cardealertong.car.adapter.CarCollectAdapter;
import air.com.wuba.cardealertong.car.analytics.impl.CstAnalyticsImpl;
import air.com.wuba.cardealertong.car.android.view.clues.activity.CSTCarDetailActivity;
import air.com.wuba.cardealertong.car.model.vo.CarCollectVo;
import air.com.wuba.cardealertong.car.model.vo.CarRequestCollectDataVo;
import air.com.wuba.cardealertong.car.proxy.CarCollectFragmentProxy;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.vo.CarClueInfoVo;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.fragment.BaseFragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import car.wuba.saas.clue.fragment.CarCollectSelectFragment;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.other.DownarrowTextView;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshBase;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 车辆收车的(车列表展示页)Fragment类
 */
public class CarCollectFragment extends BaseFragment implements AdapterView.OnItemClickListener,View.OnClickListener,IMHeadBar.IOnRightBtnClickListener{
    
	// 请求码
	public static final int REQUEST_CODE_AREA = 0;
	/**
	 * Each request code is passed to startActivityForResult in onClick and matched again in
	 * onActivityResult, so the four values must stay distinct.
	 */
	public static final int REQUEST_CODE_TYPE = 1;
	public static final int REQUEST_CODE_YEAR = 2;
	public static final int REQUEST_CODE_MORE = 3;	

    //代理
    private CarCollectFragmentProxy mProxy;
    
    //组件
    private View mLayoutRoot;
    private IMHeadBar mHeadBar;
    private DownarrowTextView mArea;
    private DownarrowTextView mBrand;
    private DownarrowTextView mYear;
    private DownarrowTextView mMore;
    private IMTextView mNodataTip;
    private PullToRefreshListView mCollectList;
    /**
     * Holds the three clue-count texts; it is visible only in the VIP-button branch of
     * onCreateView, otherwise it is GONE.
     */
    private LinearLayout xiansuo_info_id;//线索信息
    private TextView free_clue_remain_tv;//免费线索剩余线索信息
    private TextView no_free_clue_remain_tv;//收费线索剩余线索信息
    private TextView already_consume_tv;//已消耗线索
    private LinearLayout zp_management_optimize_layout;
    private String isFrom;
    
    private CarCollectAdapter mListAdapter;   //适配器
    /**
     * Replaced by the list from each GET_LIST_DATA_RESULT in onResponse; onItemClick looks up the
     * clicked car in this list.
     */
    private ArrayList<CarCollectVo> mListDataArr = new ArrayList<CarCollectVo>();    //列表数据
    private Spanned spanned;
    
    private AdapterClickListener mAdapterClickListener;  //列表点击事件监听器
    
    //查询条件
    private CarRequestCollectDataVo mRequestVo = new CarRequestCollectDataVo();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle =getArguments();
        // The fragment must be created with arguments; isFrom later decides the VIP layout in
        // onCreateView and the clue refresh in RefreshListener.
        isFrom = bundle.getString(CarCollectSelectFragment.IS_FROM);

        //创建代理
        mProxy=new CarCollectFragmentProxy(getProxyCallbackHandler(),mActivity);
        mProxy.setIsFrom(isFrom);
        // When the preference "cst_clue_control_skip" is missing or "0", a VIP user coming from
        // the VIP button is sent straight to the clue settings page.
        if ("0".equals(SharedPreferencesUtil.getInstance(getActivity()).getString(
                "cst_clue_control_skip", "0"))) {
            if (CarCollectSelectFragment.VIP_BUTTON.equals(isFrom) && User.getInstance().isVip() > 0){
                Log.d("CarCollectFragment","直接跳转");
                Intent intent = new Intent(getActivity(),
                        CarCollectionClueSettingActivity.class);
                startActivity(intent, true);
                
            }
        }
        Log.d("CarCollectFragment","不跳转");
        
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.trace("car_shouche_click");
        mLayoutRoot=inflater.inflate(R.layout.car_collect_fragment, container,false);
        
        mHeadBar=(IMHeadBar)mLayoutRoot.findViewById(R.id.car_collect_headbar);
        mHeadBar.enableDefaultBackEvent(mActivity);
        mHeadBar.setOnRightBtnClickListener(this);
        
        mArea=(DownarrowTextView)mLayoutRoot.findViewById(R.id.car_collect_area);
        mBrand=(DownarrowTextView)mLayoutRoot.findViewById(R.id.car_collect_brand);
        mYear=(DownarrowTextView)mLayoutRoot.findViewById(R.id.car_collect_age);
        mMore=(DownarrowTextView)mLayoutRoot.findViewById(R.id.car_collect_more);
        mArea.setOnClickListener(this);
        mBrand.setOnClickListener(this);
        mYear.setOnClickListener(this);
        mMore.setOnClickListener(this);
        
        zp_management_optimize_layout = (LinearLayout)mLayoutRoot.findViewById(R.id.zp_management_optimize_layout);
        xiansuo_info_id = (LinearLayout)mLayoutRoot.findViewById(R.id.xiansuo_info_id);
        free_clue_remain_tv = (TextView)mLayoutRoot.findViewById(R.id.free_clue_remain_tv);
        no_free_clue_remain_tv = (TextView)mLayoutRoot.findViewById(R.id.no_free_clue_remain_tv);
        already_consume_tv = (TextView)mLayoutRoot.findViewById(R.id.already_consume_tv);
        
        //VIP用户从VIP入口进入时显示线索信息
        if (User.getInstance().isVip() > 0
                && CarCollectSelectFragment.VIP_BUTTON
                        .equals(isFrom)) {
            zp_management_optimize_layout.setVisibility(View.GONE);
            xiansuo_info_id.setVisibility(View.VISIBLE);
            mHeadBar.setRightButtonVisibility(View.VISIBLE);
            mProxy.getCarClueInfo();
            mHeadBar.setTitle(getString(R.string.vip_collection_clue_headbar));
            
            mHeadBar.setRightButtonDrawable(R.drawable.car_clue_filter);
        }else {
            zp_management_optimize_layout.setVisibility(View.VISIBLE);
            xiansuo_info_id.setVisibility(View.GONE);
            mHeadBar.setRightButtonVisibility(View.INVISIBLE);
        }
        
        mNodataTip=(IMTextView)mLayoutRoot.findViewById(R.id.car_collect_nodata_tip);
        
        // 初始化列表
        mCollectList = (PullToRefreshListView) mLayoutRoot.findViewById(R.id.car_collect_list);
        mAdapterClickListener = new AdapterClickListener();
        mListAdapter = new CarCollectAdapter(this, R.layout.car_collect_list_item_new,
                mListDataArr, mAdapterClickListener);
        mCollectList.setAdapter(mListAdapter);
        mCollectList.setOnItemClickListener(this);
        // BOTH allows pulling down to refresh and pulling up to load more; RefreshListener tells
        // the two apart with isHeaderShown.
        mCollectList.setMode(PullToRefreshBase.Mode.BOTH);
        mCollectList.setOnRefreshListener(new RefreshListener());
        
        // 标识数据正在加载
        setOnBusy(true);
        
        // 加载数据
        loadListData();
        
        return mLayoutRoot;
    }
    
    @Override
    public void onRightBtnClick(View v) {
        mHeadBar.getRightButtonText().toString();
        
        //车源统计
        CstAnalyticsImpl.getInstance().onEvent(getActivity(), "xs_sc_set");
        
        Intent intent = new Intent(getActivity(),
                CarCollectionClueSettingActivity.class);
        startActivity(intent, true);
    }
    
	// 加载列表数据
    private void loadListData(){
        // Always queries with the current mRequestVo; it runs once from onCreateView and again
        // after each non-null picker result.
        mProxy.getListData(mRequestVo);
    }
    
    // 来自代理的响应数据 
    @Override
    protected void onResponse(ProxyEntity entity) {
        String action=entity.getAction();
        Logger.d(getTag(), "action:",action);
        if(action.equals("GET_LIST_DATA_RESULT")){
            //获取数据并显示
            mListDataArr = (ArrayList<CarCollectVo>) entity.getData();
            if(mListDataArr != null && mListDataArr.size() > 0){
                Logger.d(mTag,"获得列表数据并更新列表:",mListDataArr.size());
                mListAdapter.setListData(mListDataArr);
                mNodataTip.setVisibility(View.GONE);
                mCollectList.setVisibility(View.VISIBLE);
            }else{
                Logger.d(mTag,"没有获取到收车列表数据！");
                mListAdapter.clear();
                // On an empty or null result the adapter is cleared and the no-data tip is shown
                // through the list's empty view.
                mCollectList.setEmptyView(mNodataTip);
            }
            mCollectList.onRefreshComplete();
            // Jumps back to the first row so a new filter result is not shown at the old scroll
            // position.
            mCollectList.getRefreshableView().setSelection(0);  //显示到指定位置
            setOnBusy(false);
        }else if(action.equals("GET_MORE_RESULT")){
            ArrayList<CarCollectVo> appendArray = (ArrayList<CarCollectVo>) entity.getData();
            if(appendArray != null && appendArray.size() > 0){
                Logger.d(getTag(),"获得更多列表数据并更新列表");
                // Appended rows go to the adapter only; mListDataArr keeps the list from the last
                // full load.
                mListAdapter.appendListData(appendArray);
            }else{
                Logger.d(getTag(),"没有获得更多收车列表数据！");
            }
            mCollectList.onRefreshComplete();
            setOnBusy(false);
        }else if(action.equals("GET_LIST_DATA_FAIL") || action.equals("GET_MORT_FAIL")){
            Crouton.makeText(mActivity, getString(R.string.car_load_error), Style.ALERT).show();
            mCollectList.onRefreshComplete();
            setOnBusy(false);
        }else if("GET_CLUE_INFO_SUCCESS".equals(action)){
            final CarClueInfoVo carClueInfoVo = (CarClueInfoVo) entity.getData();
            setClueNum(carClueInfoVo,true);
        }else if("GET_CLUE_INFO_FAIL".equals(action)){
            setClueNum(null,false);
        }
    }
    
    
    private ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
    private SpannableStringBuilder style;
    /**
     * Builds the three count labels and colours only the number in red; a null carInfo puts a
     * single space in each pair of brackets.
     */
    private void setClueNum(CarClueInfoVo carInfo,boolean isNet){
        
        String free_num_str = "今日免费线索剩余("+(carInfo !=null ?  String.valueOf(carInfo.getFreecount()) : " ") +")";
        String no_free_num_str = "收费线索剩余("+(carInfo !=null ?  String.valueOf(carInfo.getPaycount()) : " ") +")";
        String already_consume_Num_str = "已消耗("+(carInfo !=null ?  String.valueOf(carInfo.getConsumecount()) : " ") +")";
        
        style = new SpannableStringBuilder(free_num_str);
        // The span starts right after "(" and stops before ")". For example, with freecount 5 the
        // text "今日免费线索剩余(5)" has 11 characters: an 8-character prefix, "(" at index 8, "5" at
        // index 9. The span covers 9 to 10, so only "5" turns red. The start index must change if
        // the prefix text changes.
        style.setSpan(foregroundColorSpan, 9, free_num_str.length()-1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);  
        free_clue_remain_tv.setText(style);
        
        style = new SpannableStringBuilder(no_free_num_str);
        // The prefix "收费线索剩余" has 6 characters, so "(" is at index 6 and the number starts at 7.
        style.setSpan(foregroundColorSpan, 7, no_free_num_str.length()-1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);  
        no_free_clue_remain_tv.setText(style);
        
        style = new SpannableStringBuilder(already_consume_Num_str);
        // The prefix "已消耗" has 3 characters, so the number starts at index 4.
        style.setSpan(foregroundColorSpan, 4, already_consume_Num_str.length()-1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);  
        already_consume_tv.setText(style);
        Logger.d(mTag, "设置线索信息完成");
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.d(getTag(), "点击了第" + position + "项");
        // List positions are one ahead of mListDataArr: position 1 maps to index 0. Position 0 and
        // positions past the end are ignored by the bounds check below.
        int listPosition = position - 1;
		if(mListDataArr.size() > 0 && listPosition >= 0 && listPosition < mListDataArr.size()){
		    
		    //车源统计
            CstAnalyticsImpl.getInstance().onEvent(getActivity(), "xs_sc_listclk");
		    
            CarCollectVo vo = mListDataArr.get(listPosition);
		    Logger.d(getTag(), "vo:",vo.getTitle());
		    Logger.d(getTag(), "vo:",vo.getInfoId());
		    Logger.d(getTag(), "vo:",vo.getUid());
			
			// Opens the detail page using the car's info id and user id.
			CSTCarDetailActivity.goCarDetailActivity(getActivity(),vo.getInfoId(), vo.getUid());
		}
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
		// The proxy is destroyed with the fragment so its requests are released together with it.
		if(mProxy != null){
		    mProxy.destroy();
		}
    }
    
    @Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    public void onClick(View view) {
        // Each chip opens its own picker with the current mRequestVo; the picked values come back
        // through onActivityResult under the matching request code.
        Intent intent = new Intent();
        switch (view.getId()) {
        case R.id.car_collect_area:
            Logger.trace("car_shouche_city_click");
            Logger.d(getTag(), "点击地区");
            intent.setClass(mActivity, CarCollectAreaActivity.class);
            intent.putExtra("requestvo", mRequestVo);
            startActivityForResult(intent, REQUEST_CODE_AREA);
            break;
        
        case R.id.car_collect_brand:
            Logger.trace("car_shouche_pinpai_click");
            Logger.d(getTag(), "点击品牌");
            intent.setClass(mActivity, CarCollectTypeActivity.class);
            intent.putExtra("requestvo", mRequestVo);
            startActivityForResult(intent, REQUEST_CODE_TYPE);
            break;
        
        case R.id.car_collect_age:
            Logger.trace("car_shouche_cheling_click");
            Logger.d(getTag(), "点击车龄");
            intent.setClass(mActivity, CarCollectYearActivity.class);
            intent.putExtra("requestvo", mRequestVo);
            startActivityForResult(intent, REQUEST_CODE_YEAR);
            break;
        
        case R.id.car_collect_more:
            Logger.trace("car_shouche_more_click");
            Logger.d(getTag(), "点击更多");
            intent.setClass(mActivity, CarCollectMoreActivity.class);
            intent.putExtra("requestvo", mRequestVo);
            startActivityForResult(intent, REQUEST_CODE_MORE);
            break;
        
        default:
            break;
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(getTag(), "onActivityResult:",requestCode,resultCode,data);
        
        // Only a non-null result Intent changes anything. With non-null data the list is reloaded
        // even when resultCode is not 0 or the request code is unknown, but in those cases no
        // condition has changed.
        if(data != null){
            switch (requestCode) {
            case REQUEST_CODE_AREA:
            	Logger.d(getTag(),"从AreaActivity返回数据");
            	conditionFromArea(resultCode,data);
                break;
            
            case REQUEST_CODE_TYPE:
            	Logger.d(getTag(),"从BrandActivity返回数据");
            	conditionFromType(resultCode,data);
            	break;
            case REQUEST_CODE_YEAR:
            	Logger.d(getTag(),"从YearActivity返回数据");
            	conditionFromYear(resultCode,data);
            	break;
            case REQUEST_CODE_MORE:
        		Logger.d(getTag(),"从MoreActivity返回数据");
            	conditionFromMore(resultCode,data);
            	break;
            default:
                break;
            }
            Logger.d(getTag(),"mRequestVo:",mRequestVo);
            loadListData();
        }
    }
    
    private void conditionFromArea(final int resultCode, final Intent data){
    	// Only resultCode 0 counts as a selection; any other code leaves mRequestVo and the label
    	// unchanged.
    	switch (resultCode) {
        case 0:
            final String area = data.getStringExtra("area");
            final String province = data.getStringExtra("province");
            final String city = data.getStringExtra("city");
            final String ids = data.getStringExtra("ids");
            Logger.d(getTag(),"setArea:",area,province,city,ids);
            mRequestVo.setAreaName(area);
            mRequestVo.setProvinceName(province);
            mRequestVo.setCityName(city);
            mRequestVo.setCityIds(ids);
            // The chip shows the area name while the province, city and ids are used for the
            // query.
            mArea.setLabel(area);
            break;
        default:
            break;
        }
    }
    
    private void conditionFromType(final int resultCode, final Intent data){
    	switch (resultCode) {
        case 0:
            final String typeName = data.getStringExtra("name");
            final String brandVid = data.getStringExtra("brandvid");
            final String brandName = data.getStringExtra("brandname");
            final String lineVid = data.getStringExtra("linevid");
            final String lineName = data.getStringExtra("linename");
            Logger.d(getTag(),"setBrand:",typeName,brandVid, lineVid);
            mRequestVo.setTypeName(typeName);
            mRequestVo.setBrandVid(brandVid);
            mRequestVo.setBrandName(brandName);
            mRequestVo.setLineVid(lineVid);
            mRequestVo.setLineName(lineName);
            // The chip shows the combined type name; the brand and series ids and names are stored
            // separately for the query.
            mBrand.setLabel(typeName);
            break;
        default:
            break;
        }
    }
    
    private void conditionFromYear(final int resultCode, final Intent data){
    	switch (resultCode) {
        case 0:
            final String startYear = data.getStringExtra("startyear");
            final String endYear = data.getStringExtra("endyear");
            // A missing "yearsection" extra is stored as -1.
            final int yearSection = data.getIntExtra("yearsection", -1);
            Logger.d(getTag(),"setYear:",startYear,endYear);
            mRequestVo.setStartYear(startYear);
            mRequestVo.setEndYear(endYear);
            mRequestVo.setYearSection(yearSection);
            // The label comes from the request's combined year with every underscore turned into a
            // hyphen, so a value like "2010_2015" would display as "2010-2015".
            mYear.setLabel(mRequestVo.getYear().replace("_", "-"));
            break;
        default:
            break;
        }
    }
    
    /**
     * Copies sort, identity and price range into mRequestVo; unlike the other three filters, this
     * one leaves the chip label unchanged.
     */
    private void conditionFromMore(final int resultCode, final Intent data){
    	 switch (resultCode) {
         case 0:
             final String sort = data.getStringExtra("sort");
             final String identity = data.getStringExtra("identity");
             final String startPrice = data.getStringExtra("startprice");
             final String endPrice = data.getStringExtra("endprice");
             // A missing "pricesection" extra is stored as -1.
             final int priceSection = data.getIntExtra("pricesection", -1);
             Logger.d(getTag(),"setMore:",sort,identity,startPrice,endPrice);
             mRequestVo.setSort(sort);
             mRequestVo.setIdentity(identity);
             mRequestVo.setStartPrice(startPrice);
             mRequestVo.setEndPrice(endPrice);
             mRequestVo.setPriceSection(priceSection);
             break;
         default:
             break;
         }
    }
    
    
    // 刷新监听器
    private class RefreshListener implements PullToRefreshBase.OnRefreshListener<IMListView>{

		@Override
		public void onRefresh(PullToRefreshBase<IMListView> refreshView) {
			// A pull-down reloads the first page with the current conditions and, in the
			// VIP-button case, also refreshes the clue counts. A pull-up asks the proxy for the
			// next page and passes no conditions.
			if (refreshView.isHeaderShown()) {
                Logger.d(mTag, "下拉刷新");
				mProxy.refreshListData(mRequestVo);
				if (User.getInstance().isVip() > 0
		                && CarCollectSelectFragment.VIP_BUTTON
		                        .equals(isFrom)) {
				    mProxy.getCarClueInfo();
				    Logger.d(mTag, "开始刷新线索数");
				}
					
            } else {
                Logger.d(mTag, "上拉加载");
				mProxy.loadMoreListData();
            }
		}
        
    }
    
    //列表的点击监听器
    private static class AdapterClickListener implements View.OnClickListener {
        
        /**
         * The adapter receives this listener in onCreateView; its body is empty, so views wired to
         * it react to no click.
         */
        @Override
        public void onClick(final View view) {

        }
        
    }
    
    
}
