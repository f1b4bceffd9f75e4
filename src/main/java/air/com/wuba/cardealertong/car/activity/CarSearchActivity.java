/*
 * Runs a keyword search over car listings and shows paged results in a pull-to-refresh list.
 * Typing updates searchText and shows a search button labelled with the term; clearing the text
 * hides the button, shows the error view, resets the proxy's paging and empties the adapter.
 * Tapping the button drops old results, sets the page to 1 and asks CarSearchProxy for results;
 * pulling up from the end requests the next page. Replies arrive in onResponse: the first
 * non-empty page builds the adapter, and later pages are appended to it. Tapping a row opens
 * CarDetailActivity with that item.
 */
package air.com.wuba.cardealertong.car.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.adapter.CarShowingAdapter;
import air.com.wuba.cardealertong.car.model.vo.CarDataVO;
import air.com.wuba.cardealertong.common.proxy.CarSearchProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMSearchView;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshBase;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;
import com.dortefen.bangbang.uicomponents.utils.InputTools;

import java.util.ArrayList;

public class CarSearchActivity extends BaseActivity implements IMSearchView.ISearchListener,PullToRefreshBase.OnRefreshListener2<ListView>,AdapterView.OnItemClickListener {

	//搜索框
	private IMSearchView mPostSearchSV;
	
	//搜素按钮
	private IMButton mPostSearchBT;
	
	//搜索结果列表
	private PullToRefreshListView mPostSearchPullLV;
	
	//搜索代理
	private CarSearchProxy mSearchProxy;
	
	//搜索的关键字
	private String searchText;
	
	//搜索结果的集合
	private ArrayList<CarDataVO> mCarDataVOs;
	
	//搜索结果列表适配器
	private CarShowingAdapter mCarAdapter;
	
	private static int cateId = 29;

	private IMTextView errorTV;
	private IMImageView lineIV;
	
	/**
	 * Taken from the "type" extra and sent unchanged with every search request; null when the
	 * extra is absent.
	 */
	private String type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Data is set up before the views, and listeners are attached only after initializeView
		// has found the views they bind to.
		initializeData();
		initializeView();
		setListener();
	}

	/**
	 * @title 设置监听事件
	 * @return void
	 */
	private void setListener(){
		mPostSearchSV.setSearchResultListener(this);
		// Clicks are handled by onClick(View) below.
		mPostSearchBT.setOnClickListener(this);
		mPostSearchPullLV.setOnRefreshListener(this);
		mPostSearchPullLV.setOnItemClickListener(this);
	}
	
	
	/**
	 * @title 初始化数据
	 * @return void
	 */
	private void initializeData() {
		mSearchProxy = new CarSearchProxy(this.getProxyCallbackHandler(),this);
		type = getIntent().getStringExtra("type");
	}
	
	/**
	 * @title 初始化view
	 * @return void
	 */
	private void initializeView(){
		setContentView(R.layout.activity_comm_search);
		mPostSearchSV = (IMSearchView)findViewById(R.id.mPostSearchSV);
		mPostSearchSV.showSearchView();
		
		mPostSearchBT = (IMButton)findViewById(R.id.mPostSearchBT);
		mPostSearchPullLV = (PullToRefreshListView)findViewById(R.id.mPostSearchPullLV);
		// PULL_FROM_END means only pulling up at the bottom starts a refresh, so onPullUpToRefresh
		// does the paging and onPullDownToRefresh stays empty.
		mPostSearchPullLV.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		lineIV = (IMImageView)findViewById(R.id.lineIV);
		errorTV = (IMTextView)findViewById(R.id.errorTV);
	}

	
	@Override
	public void onCancel() {
		// Hides the button and divider, then closes the screen.
		mPostSearchBT.setVisibility(View.GONE);
		lineIV.setVisibility(View.GONE);
		finish();
	}

	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		searchText = s.toString();
		if(!StringUtils.isNullOrEmpty(searchText)){
			mPostSearchBT.setVisibility(View.VISIBLE);
			lineIV.setVisibility(View.VISIBLE);
			// For example, typing abc sets the button text to 搜索："abc".
			mPostSearchBT.setText("搜索："+"\""+searchText+"\"");
		}else{
			mPostSearchBT.setVisibility(View.GONE);
			lineIV.setVisibility(View.GONE);
			showErrorTip(true);
			// Clearing the keyword resets paging and empties the list, so the next search starts
			// from scratch.
			mSearchProxy.resetPageSie();
			if(mCarAdapter!=null){
				mCarAdapter.setList(new ArrayList<CarDataVO>());
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mPostSearchBT:
			if(mCarDataVOs!=null){
				// Nulling the result list sends the next reply into the first-page branch of
				// disposeCarSearch, which builds a new adapter instead of appending to the old
				// one.
				mCarDataVOs = null;
			}
			if(mCarAdapter!=null){
				mCarAdapter.clearData();
			}
			mSearchProxy.mSearchPageNum = 1;
			doSearchPost();
			InputTools.hideKeyboard(mPostSearchSV);
			break;
		default:
			break;
		}
	}

	/**
	 * @title 请求搜索资讯
	 * @return void
	 */
	private void doSearchPost() {
		// An empty keyword sends no request at all, including on pull-up, even though the page
		// number was already advanced.
		if(!StringUtils.isNullOrEmpty(searchText)){
			mSearchProxy.doSearchPost(searchText,type,CarSearchProxy.mSearchPageSize);
		}
	}
	
	@Override
	protected void onResponse(ProxyEntity entity) {
		super.onResponse(entity);
		if(entity.getAction().equals("CarSearchProxy.ACTION_CAR_SEARCH")){
			// The refresh indicator is stopped on every reply with this action, whether it
			// succeeded or failed.
			mPostSearchPullLV.onRefreshComplete();
			disposeCarSearch(entity);
		}
	}
	
	/**
	 * @title 处理搜索结果
	 * @return void
	 */
	@SuppressWarnings("unchecked")
	private void disposeCarSearch(ProxyEntity entity){
		// A reply counts as a success only with error code 0 and non-null data; anything else
		// shows the error view.
		if(entity.getErrorCode() == 0&&entity.getData()!=null){
			ArrayList<CarDataVO> postVos = ((ArrayList<CarDataVO>) entity.getData());
			// Once results are showing, each further page is appended; an empty page then leaves
			// the list unchanged.
			if(mCarDataVOs!=null&&mCarAdapter!=null){
				mCarAdapter.appendList(((ArrayList<CarDataVO>) entity.getData()));
			}else{
				// On a first page, only a non-empty result shows the list; an empty one shows the
				// error text.
				if(postVos!=null&&postVos.size()>0){
					showErrorTip(false);
					mCarDataVOs = ((ArrayList<CarDataVO>) entity.getData());
					mCarAdapter = new CarShowingAdapter(this,mCarDataVOs);
					mPostSearchPullLV.setAdapter(mCarAdapter);
				}else{
					showErrorTip(true);
				}
			}
		}else{
			showErrorTip(true);
		}
	}
	
	private void showErrorTip(boolean flag){
		// The error text and the result list are switched as a pair, so exactly one of them is
		// visible.
		if(flag){
			errorTV.setVisibility(View.VISIBLE);
			mPostSearchPullLV.setVisibility(View.GONE);
		}else{
			errorTV.setVisibility(View.GONE);
			mPostSearchPullLV.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page number advances before the request, so the first pull-up after a search asks
		// for page 2.
		mSearchProxy.mSearchPageNum++;
		doSearchPost();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row positions are one ahead of the data list: the row at position 1 maps to mCarDataVOs
		// item 0.
		CarDataVO vo = mCarDataVOs.get(position-1);
		if(vo!=null){
			Intent intent = new Intent(this, CarDetailActivity.class);
			intent.putExtra("vo", vo);
			this.startActivity(intent);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The proxy is released after the base class has torn down.
		mSearchProxy.destroy();
	}
	
}
