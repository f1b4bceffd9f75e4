/*
 * Shows the buyer clues for one listing in a pull-to-refresh list, with a unit price line above
 * it. The presenter builds its requests from getListUrl and getListParams. Replies come back
 * through onResponse, which stops any refresh indicator and then dispatches by action name, either
 * to fill the adapter or to record a bought phone number. Tapping a row opens the detail screen
 * with request code 7001, and onActivityResult writes the phone and count that screen returns into
 * the matching row. The adapter, presenter and list view are shared by all these callbacks, so
 * they must exist before the first load.
 */
package air.com.wuba.cardealertong.car.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.adapter.CarBuyCluesAdapter;
import air.com.wuba.cardealertong.car.view.CarBuyCluesView;
import air.com.wuba.cardealertong.car.presenter.CarBuyCluesPresenter;
import air.com.wuba.cardealertong.car.model.vo.CarBuyerCluesVO;
import air.com.wuba.cardealertong.car.model.vo.CarCluesPhoneVo;
import air.com.wuba.cardealertong.common.model.config.ConfigUrl;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.TextView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class CarBuyCluesActivity extends BaseActivity implements CarBuyCluesView, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener{
	private IMHeadBar headBar;
	/**需要展示的信息*/
	private ViewStub listStub;
	private PullToRefreshListView refreshListView;
    private TextView unitPriceText;
	/**没有数据的时候*/
	private View mEmptyView;
	private CarBuyCluesAdapter adapter;
	private CarBuyCluesPresenter presenter;
	
	private String clueId;
	private String reDeemCode;
	/**
	 * Created lazily by showNoNetView and reused for every delayed refresh-complete task; it is
	 * cancelled and cleared in onDestroy.
	 */
	private Timer refreshTimer;
	
	/**
	 * Stores the listing id under the clueId key that getIntentData reads back; getListParams
	 * later sends it as infoId.
	 */
	public static void start(Activity activity,String id) {
		Intent intent = new Intent(activity, CarBuyCluesActivity.class);
		intent.putExtra("clueId", id);
		activity.startActivity(intent);
	}
	
	/** The car detail's way in: the same as start. */
	public static void goCarCluesActivity(Activity activity,String id) {
		start(activity, id);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_management_buyer_clues_activity);
		// Order matters here. The intent id is read before any request. The presenter must exist
		// before initView, because initListView hands it to the adapter. The first load runs only
		// after the list view exists, since every reply calls onRefreshComplete on it.
		getIntentData();
		initPresenter();
		initView();
        if(presenter!=null){
            presenter.refreshList();
        }
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	private void initView(){

        unitPriceText = (TextView) findViewById(R.id.car_buyer_clues_unitprice_tv);
        headBar = (IMHeadBar) findViewById(R.id.car_publish_detail_header);
        /**标题栏数据*/
        headBar.enableDefaultBackEvent(CarBuyCluesActivity.this);
        /**列表初始化*/
		initListView();
	}

    private void setUnitPriceText(String text){
        // Only the characters from index 7 to the end are tinted, so the formatted text must be at
        // least seven characters long for setSpan to accept the range.
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.hard_yellow_text));
        /**从下标7开始改变文字颜色*/
        spannableString.setSpan(colorSpan, 7, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        unitPriceText.setText(spannableString);
    }
	
	/**初始化list*/
	private void initListView(){
		// The null check keeps the stub from being inflated a second time, which a ViewStub does
		// not allow once its layout has replaced it.
		if(refreshListView==null){
			listStub = ((ViewStub)findViewById(R.id.car_buyer_clues_showlist_vs));
			listStub.inflate();
			refreshListView = (PullToRefreshListView) findViewById(R.id.car_management_buyer_clues_refreshView);
			refreshListView.setOnItemClickListener(this);
			refreshListView.setOnRefreshListener(this);
			adapter = new CarBuyCluesAdapter(presenter, this);
			refreshListView.setAdapter(adapter);
			// BOTH allows pulling from the top and from the bottom; onRefresh tells the two apart
			// with isHeaderShown.
			refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		}
	}
	
	/**初始化presenter*/
	private void initPresenter(){
		presenter = new CarBuyCluesPresenter(getProxyCallbackHandler(), this,this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void getIntentData() {
		Intent intent = getIntent();
		if(intent==null){
			this.finish();
		} else {
			clueId = intent.getStringExtra("clueId");
		}
	}
	
	@Override
	protected void onResponse(ProxyEntity entity) {
		super.onResponse(entity);
		// Every reply stops the refresh indicator first, whatever its action; actions not matched
		// below get no further handling here.
		refreshListView.onRefreshComplete();
		if("GetCluesListSuccessAction".equals(entity.getAction())){
			onClueListSuccess(entity);
		} else if("getPhoneNumberSuccessAction".equals(entity.getAction())){
			onPhoneNumberSuccess(entity);
		}
	};
	
	@Override
	public void onClueListSuccess(ProxyEntity entity) {
		CarBuyerCluesVO vo = (CarBuyerCluesVO)entity.getData();
		adapter.setData(vo.getRespData().getData());
		adapter.setPrice(vo.getRespData().getPrice());
        // The price line is shown only when a price came back; the raw price is kept in the view's
        // tag so onItemClick can pass it on.
        if(!TextUtils.isEmpty(vo.getRespData().getPrice())){
            setUnitPriceText(String.format(getString(R.string.car_management_clues_unitprice_text), vo.getRespData().getPrice()));
            unitPriceText.setTag(vo.getRespData().getPrice());
            unitPriceText.setVisibility(View.VISIBLE);
        }
    }
	
	@Override
	public void onPhoneNumberSuccess(ProxyEntity entity) {
		CarCluesPhoneVo.CarCluesPhone vo = (CarCluesPhoneVo.CarCluesPhone)entity.getData();
		// No new count comes with the phone, so the row's current count plus one is used: a row at
		// 2 becomes 3.
		updateClueCount(vo.getClueId(), vo.getPhone(), String.valueOf(getClueCount(vo.getClueId())+1));
	}
	
	/**
	 * Writes the phone and count into the first row whose id matches. An empty phone leaves every
	 * row untouched. The adapter is notified even when no row matches, and the count string must
	 * hold an integer for Integer.valueOf.
	 */
	private void updateClueCount(String clueId,String phone,String count){
		if(TextUtils.isEmpty(phone)){
			return;
		}
		ArrayList<CarBuyerCluesVO.CarBuyerClueItem> items = adapter.getItems();
		for (CarBuyerCluesVO.CarBuyerClueItem item : items) {
			if(item.getID().equals(clueId)){
				item.setCount(Integer.valueOf(count));
				item.setPhone(phone);
                break;
            }
        }
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Returns the count of the first row with this id, or 0 when the list is empty or no row
	 * matches.
	 */
	public int getClueCount(String clueId){
		ArrayList<CarBuyerCluesVO.CarBuyerClueItem> items = adapter.getItems();
		for (CarBuyerCluesVO.CarBuyerClueItem item : items) {
			if(item.getID().equals(clueId)){
				return item.getCount();
            }
        }
		return 0;
	}
	
	@Override
	public void showNoNetView() {
		if(refreshTimer==null){
			refreshTimer = new Timer();
		}
		// The timer runs on its own thread, which may not touch views, so after 300 ms the task
		// posts back to the UI thread to stop the refresh indicator.
		refreshTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						refreshListView.onRefreshComplete();					
					}
				});
			}
		}, 300);		
		Crouton.makeText(this, R.string.fail_network_maininterface,
				Style.ALERT).show();
	}
	
	@Override
	public void onListResult(boolean isSuccess, String msg) {
		// When the flag is true, the rows and price line are cleared and the no-data view is
		// swapped in; when it is false, only the indicator stops.
		refreshListView.onRefreshComplete();
		if (isSuccess) {
			unitPriceText.setVisibility(View.INVISIBLE);
			adapter.clear();
			adapter.notifyDataSetChanged();
			setEmptyView(getEmptyView());
		}
	}
	
	private View getEmptyView() {
		// Inflated once with no parent and cached, so setEmptyView keeps moving the same instance
		// instead of creating new ones.
		if (mEmptyView == null) {
			mEmptyView = LayoutInflater.from(this).inflate(R.layout.car_management_buyer_clues_nodata_layout, null);
		}
		return mEmptyView;
	}
	
	private void setEmptyView(View view) {
		// The previous empty view is removed from the list's parent before the new one is added,
		// so repeated calls leave exactly one; re-adding the cached view works because it was
		// removed first.
		View originalView = refreshListView.getRefreshableView().getEmptyView();
		if (originalView != null) {
			((ViewGroup)refreshListView.getRefreshableView().getParent()).removeView(originalView);
		}
		((ViewGroup)refreshListView.getRefreshableView().getParent()).addView(view);
		refreshListView.setEmptyView(view);
	}
	
	@Override
	public void showBusy() {
		setOnBusy(true);		
	}
	
	@Override
	public void hideBusy() {
		setOnBusy(false);
	}
	
	@Override
	public void showErrorView(int errorCode, String msg) {
		refreshListView.onRefreshComplete();
		Crouton.makeText(this, msg, Style.ALERT).show();
	}
	
	@Override
	public CarBuyCluesAdapter getAdapter() {
		return adapter;
	}
	
	@Override
	public String getListUrl() {
		return ConfigUrl.CAR_CLUE_LIST_URL;
	}
	
	@Override
	public HashMap<String, String> getListParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(User.getInstance().getUid()));
		params.put("infoId", String.valueOf(clueId));
		return params;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		AnalyticsAgent.getInstance().onEvent(CarBuyCluesActivity.this, "xs_mc_mjlist_clk");
        // Rows are indexed one below the list position, so position 1 opens item 0; the price
        // passed on is the value onClueListSuccess stored in the unit price tag.
        presenter.openDetail(adapter.getItems().get(position-1).getID(),adapter.getItems().get(position-1).getTitle(),String.valueOf(unitPriceText.getTag()));
    }

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// A pull from the header reloads from the start, and a pull from the footer asks the
		// presenter for more rows.
		if (refreshView.isHeaderShown()) {
			presenter.refreshList();
		} else {
			presenter.loadMoreList();
		}	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 7001 is the request code CarBuyerCluesDetailActivity.start uses. With result 7002 the
		// detail screen returns phone, clueId and count, which update that row in place, while
		// 7003 reloads the whole list.
		if(requestCode==7001&&resultCode==7002){
			if(data!=null){
				updateClueCount(data.getStringExtra("clueId"), data.getStringExtra("phone"), data.getStringExtra("count"));
			}
		} else if(requestCode==7001&&resultCode==7003){
			presenter.refreshList();
		}
	}
	
	@Override
	protected void onDestroy() {
		// The timer is cancelled before the presenter is destroyed, so no further scheduled task
		// starts after teardown begins.
		if(refreshTimer!=null){
			refreshTimer.cancel();
			refreshTimer = null;
		}
		presenter.destroy();
		super.onDestroy();
	}
}
