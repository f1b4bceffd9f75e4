/*
 * Lists the user's posts in a pull-to-refresh list and runs the per-post actions chosen from each
 * row's option panel: refresh, view in a browser, share, delete and promotion. Requests go out
 * through InfomationManagementActivityProxy and AutoRefreshRechargeQueryProxy, and their answers
 * come back to onResponse as a ProxyEntity whose action string picks the branch. Refreshing is a
 * chain of steps. postRefresh stores the chosen post's id and URL, then handleRefreshCondition
 * stores the returned status code and message. The auto-refresh pricing answer then reads those
 * fields to choose the next alert: a direct refresh, a recharge or the recharge screen.
 * mPostInfoArray holds the last full page and is the list that row taps and local deletions
 * change.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import car.wuba.saas.olpost.bean.BusinessProductDelegateVo;
import air.com.wuba.cardealertong.business.proxy.BusinessProductDelegate;
import air.com.wuba.cardealertong.common.model.bean.post.PostInfo;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.vo.AutoRefreshRechargeInfo;
import air.com.wuba.cardealertong.common.model.vo.RefreshRechargeInfo;
import air.com.wuba.cardealertong.common.proxy.AutoRefreshRechargeQueryProxy;
import air.com.wuba.cardealertong.common.proxy.CommonPayProxy;
import air.com.wuba.cardealertong.common.proxy.InfomationManagementActivityProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.share.activity.ShareFragment;
import air.com.wuba.cardealertong.common.share.model.ShareInfo;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.adapter.CommonInfoPostAdapter;
import air.com.wuba.cardealertong.common.view.component.expandablelist.AbstractExpandListItemAdapter;
import air.com.wuba.cardealertong.post.PostProxy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.telnetor.sdk.api.Pay58;
import com.telnetor.sdk.api.Pay58ResultCallback;
import com.telnetor.sdk.common.PayResult;
import com.telnetor.sdk.order.Order;
import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMAlertClickListener;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.IMLoadingDialog;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshBase;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 信息管理
 *
 */
public class InfomationManagementActivity extends BaseActivity implements IMHeadBar.IOnBackClickListener, IMHeadBar.IOnRightBtnClickListener, IMAlert.IOnClickListener, AdapterView.OnItemClickListener {

    private IMHeadBar mHeadBar = null;
    /**
     * Data of the last full load, empty from init until the first list result and never null
     * afterwards. Rows from load-more are appended through the adapter, not to this list.
     */
    private ArrayList<PostInfo> mPostInfoArray = null;
    private PullToRefreshListView mInfomationList = null;
    private CommonInfoPostAdapter mListAdapter = null;
    private AdapterClickListener mAdapterClickListener = null;
    private InfomationManagementActivityProxy mProxy = null;
    /**
     * Built as not cancelable in onCreate; only showLoading sets its text and shows it.
     */
    private IMLoadingDialog dialog;
    private IMLinearLayout other_ll_noinfo_tip;
    /**
     * Used by handleRefreshCondition for codes 1 and 2 to fetch auto-refresh pricing for the
     * selected post.
     */
    private AutoRefreshRechargeQueryProxy mAutoRefreshRechargeQueryProxy;
    /**
     * Set in postRefresh and read later by the pricing alerts and
     * startAutoRefreshRechargeActivity, so it always holds the most recently tapped post.
     */
    private String mInfoId; // 用户选择刷新的信息id
    /**
     * Code from the last refresh-condition answer; it decides both the trace event after a refresh
     * and which follow-up alert the pricing answer shows.
     */
    private int mRefreshStatus; // 刷新类型
    private String mRefreshStatusInfoStr; // 错误信息描述
    private Context mContext;
    /**
     * URL of the post last chosen for refresh, passed on to the recharge screen.
     */
    private String mPostUrl;

    /**
     * init must run first so the list and adapter exist before any answer arrives. Both proxies
     * share the base activity's callback handler. The first list request is sent at once, and the
     * busy state stays on until its result or error calls cancelLoading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_infomation_management);
        mContext = this;
        init();
        mProxy = new InfomationManagementActivityProxy(getProxyCallbackHandler(), this);
        mAutoRefreshRechargeQueryProxy = new AutoRefreshRechargeQueryProxy(getProxyCallbackHandler(), this);
        dialog = new IMLoadingDialog.Builder(this)
                .setCancelable(false).setText("").create();
        mProxy.getListData();
        setOnBusy(true);
        businessProductDelegate = new BusinessProductDelegate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the list proxy after the base cleanup and drops the reference.
        mProxy.destroy();
        mProxy = null;
    }

    /**
     * Wires the head bar, the empty-data tip and the list. Mode.BOTH enables pulling from the top
     * and from the bottom, which RefreshListener turns into a reload and a load-more. The row
     * option buttons report to AdapterClickListener and row taps go to onItemClick.
     */
    private void init() {
        mHeadBar = (IMHeadBar) findViewById(R.id.my_infomation_head_bar);
        mHeadBar.setOnBackClickListener(this);
        mHeadBar.setOnRightBtnClickListener(this);
        other_ll_noinfo_tip = (IMLinearLayout) findViewById(R.id.other_ll_noinfo_tip);

        mInfomationList = (PullToRefreshListView) findViewById(R.id.my_infomation_list);
        mPostInfoArray = new ArrayList<PostInfo>();

        mAdapterClickListener = new AdapterClickListener();
        mListAdapter = new CommonInfoPostAdapter(this);
        mListAdapter.setOptionItemClickListener(mAdapterClickListener);

        mInfomationList.setAdapter(mListAdapter);
        mInfomationList.setOnItemClickListener(this);
        mInfomationList.setMode(PullToRefreshBase.Mode.BOTH);
        mInfomationList.setOnRefreshListener(new RefreshListener());
    }

    private void startAutoRefreshRechargeActivity(RefreshRechargeInfo info) {
        // Opens the auto-refresh recharge screen with the pricing list as parcelables, plus the
        // post id and URL saved by postRefresh. The refresh price is sent twice, under
        // immediarefreshprice and under nowprice.
        Intent autoRefreshRechargeActivity = new Intent();
        autoRefreshRechargeActivity.setClass(getApplicationContext(), AutoRefreshRechargeActivity.class);
        Bundle bundle = new Bundle();
        ArrayList<AutoRefreshRechargeInfo> autorefreshinfo = info.getAutoRefreshRechargeInfoList();
        bundle.putParcelableArrayList("autorefreshrechargeinfo", autorefreshinfo);
        autoRefreshRechargeActivity.putExtras(bundle);
        autoRefreshRechargeActivity.putExtra("immediarefreshprice", info.getRefreshPrice());
        autoRefreshRechargeActivity.putExtra("infoid", mInfoId);
        autoRefreshRechargeActivity.putExtra("posturl", mPostUrl);
        autoRefreshRechargeActivity.putExtra("unitprice", info.getUnitPrice());
        autoRefreshRechargeActivity.putExtra("nowprice", info.getRefreshPrice());
        startActivity(autoRefreshRechargeActivity);
    }

    /**
     * Maps the user's industry id to the tag used in refresh tracing: 0 gives house, 1 car, 2 life
     * and 3 other; any other id gives null.
     */
    private String getTraceIndustryStr(int id) {
        String ret = null;
        switch (id) {
            case 0:
                ret = "house";
                break;
            case 1:
                ret = "car";
                break;
            case 2:
                ret = "life";
                break;
            case 3:
                ret = "other";
                break;
        }

        return ret;
    }

    /**
     * Single dispatch point for proxy answers, keyed by the entity's action string; each branch
     * casts getData to the type its request returns. The list branches stop the pull-to-refresh
     * animation. The list, refresh-condition and pricing failure branches clear the busy state.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void onResponse(ProxyEntity entity) {
        String action = entity.getAction();

        if (action.equals("GET_POST_RESULT")) { // 管理列表结果
            // The whole list is replaced by the new page; an empty or null result clears the
            // adapter data and shows the empty-tip view.
            mPostInfoArray = (ArrayList<PostInfo>) entity.getData();
            if (mPostInfoArray != null && mPostInfoArray.size() > 0) {
                other_ll_noinfo_tip.setVisibility(View.GONE);
                mListAdapter.setData(mPostInfoArray);
                mListAdapter.notifyDataSetChanged();
            } else {
                // A null result becomes an empty list so that later loops over mPostInfoArray
                // never see null.
                if (mPostInfoArray == null) {
                    mPostInfoArray = new ArrayList<PostInfo>();
                }
                mListAdapter.setData(mPostInfoArray);
                mListAdapter.notifyDataSetChanged();
                other_ll_noinfo_tip.setVisibility(View.VISIBLE);
            }
            mInfomationList.onRefreshComplete();
            cancelLoading();
        } else if (action.equals("LOAD_MORE_POST_RESULT")) { // 加载更多
            // Only non-empty pages are appended, and only to the adapter; the refresh indicator is
            // stopped either way.
            ArrayList<PostInfo> appendArray = (ArrayList<PostInfo>) entity.getData();
            if (appendArray != null && appendArray.size() > 0) {
                mListAdapter.appendData(appendArray);
            }
            mInfomationList.onRefreshComplete();
        } else if (action.equals("action_get_share_info")) { // 获取分享信息结果回调
            // Each share answer opens a new ShareFragment with the returned ShareInfo.
            ShareInfo shareInfo = (ShareInfo) entity.getData();
            ShareFragment shareFragment = new ShareFragment();
            shareFragment.open(getSupportFragmentManager(), shareInfo);
        } else if (action.equals("GET_POST_ERROR")) {
            cancelLoading();
            Crouton.makeText(this, "网络不给力，请重试!", Style.ALERT).show();
            mInfomationList.onRefreshComplete();
        } else if (action.equals("REFRESH_POST_SUCCESS")) { // 刷新信息
        	//统计
        	User uer = User.getInstance();
        	// Example: industry id 1 with status 0 traces common_user_free_refresh tagged car; the
        	// same id with status 1 traces common_user_now_refresh.
        	int industryid = uer.getIndustryID();
        	String tag = getTraceIndustryStr(industryid);
        	if(mRefreshStatus == 0){
        		Logger.trace("common_user_free_refresh",tag);
        	}else{
        		Logger.trace("common_user_now_refresh",tag);
        	}
        	
            Crouton.makeText(this, entity.getData().toString(), Style.CONFIRM).show();
        } else if (action.equals("REFRESH_POST_ERROR")) {
            Crouton.makeText(this, entity.getData().toString(), Style.ALERT).show();
        } else if (action.equals("DELETE_POST_SUCCESS")) {// 删除信息
            // The delete answer carries both the deleted post id and the message to show.
            InfomationManagementActivityProxy.DeleteObject deletePost = (InfomationManagementActivityProxy.DeleteObject) entity.getData();
            String deletePostId = deletePost.getPostID();
            String description = deletePost.getDescription();
            Crouton.makeText(this, description, Style.CONFIRM).show();
            removePostFromList(deletePostId);
        } else if (action.equals("DELETE_POST_ERROR")) {
            Crouton.makeText(this, "网络不给力，请重试!", Style.ALERT).show();
        } else if (action.equals("GET_REFRESH_CONDITION_RESULT")) { // 查询刷新类型
            handleRefreshCondition(entity);
        } else if (action.equals("GET_REFRESH_CONDITION_FAIL")) {
            // Clears the busy state set in postRefresh before showing the returned message.
            setOnBusy(false);
            Crouton.makeText(this, entity.getData().toString(), Style.ALERT).show();
        } else if (action.equals("GET_AUTOREFRESH_CONDITION_SUCCESS")) { // 刷新费用查询
            // Ends the busy state held since handleRefreshCondition handled code 1 or 2.
            setOnBusy(false);
            final RefreshRechargeInfo refreshrechargeinfo = (RefreshRechargeInfo) entity.getData();
            // Only the first entry of the auto-refresh list is checked, so that list must have at
            // least one element. Status "1" shows a recommendation alert, whose confirm opens a
            // second alert picked by mRefreshStatus. Any other status offers the recharge screen
            // instead.
            if (refreshrechargeinfo.getAutoRefreshRechargeInfoList().get(0).getAutoRefreshStatus().equals("1")) {
                IMAlert.initializeAlert(this, getResources().getString(R.string.recommond_buy_refresh),
                    null, getResources().getString(R.string.ok),
                    getResources().getString(R.string.cancel), null,
                    new IMAlertClickListener(true, mInfoId) {
                        @Override
                        protected void alertClick(View view, int which, Object data) {
                            super.alertClick(view, which, data);
                        	// Status 0 or 1 asks again with the stored message and then refreshes
                        	// mInfoId, which was handed to the listener. Status 2 shows the stored
                        	// message with a recharge button that calls recharge().
                        	if(mRefreshStatus == 1 
                            		|| mRefreshStatus == 0){
                        		IMAlert.initializeAlert(mContext, mRefreshStatusInfoStr, null, getResources().getString(R.string.ok),
                                        getResources().getString(R.string.cancel), null,
                                        new IMAlertClickListener(true,mInfoId) {
                                    @Override
                                    protected void alertClick(View view, int which, Object data) { 
                                    	mProxy.refreshPost((String) data);            	
                                    }
                        		});
                            }else if(mRefreshStatus == 2){
                            	// 余额不足
                            	IMAlert.initializeAlert(mContext, mRefreshStatusInfoStr, null, getResources().getString(R.string.recharge),
                                        getResources().getString(R.string.cancel), null,
                                        new IMAlertClickListener(true,mInfoId) {
                                    @Override
                                    protected void alertClick(View view, int which, Object data) {
                                    	recharge();
                                    }
                        		});
                            }
                            
                        }

                    });
            } else {
                String title = getResources().getString(R.string.no_freefresh_title);
                String comfirm = getResources().getString(R.string.ok);
                String cancel = getResources().getString(R.string.cancel);

                // Here the pricing object itself is the listener's data, and it is cast back to
                // RefreshRechargeInfo to open the recharge screen.
                IMAlert.initializeAlert(this, title, null, comfirm, cancel, null, new IMAlertClickListener(true, refreshrechargeinfo) {
                    @Override
                    protected void alertClick(View view, int which, Object data) {
                        super.alertClick(view, which, data);
                        startAutoRefreshRechargeActivity((RefreshRechargeInfo) data);
                    }

                });
            }

        } else if (action.equals("GET_AUTOREFRESH_CONDITION_FAIL")) {
            setOnBusy(false);
            // Shows a string resource rather than any data from the entity.
            Crouton.makeText(this, getResources().getString(R.string.house_net_is_bad), Style.ALERT).show();
        }
    }

    /**
     * 处理刷新类型
     *
     * @param entity
     */
    @SuppressWarnings("unchecked")
    private void handleRefreshCondition(ProxyEntity entity) {
        // Expects a string map with infoid, code and msg; a missing or non-numeric code makes
        // Integer.valueOf throw NumberFormatException.
        HashMap<String, String> map = (HashMap<String, String>) entity.getData();
        String infoid = map.get("infoid");
        int code = Integer.valueOf(map.get("code"));
        String msg = map.get("msg");
        // Both values are kept so the later pricing answer can choose its alert and message from
        // them.
        mRefreshStatus = code;
        mRefreshStatusInfoStr = msg;
        // Code 0 asks for confirmation and refreshes directly; codes 1 and 2 first query
        // auto-refresh pricing and keep the busy state until that answer arrives; any other code
        // clears the busy state.
        switch (code) {
            case 0: // 可以刷新 免费刷新/现价刷新
                setOnBusy(false);
                IMAlert.initializeAlert(this, msg, null, getResources().getString(R.string.ok), getResources().getString(R.string.cancel), null,
                        new IMAlertClickListener(true, infoid) {
							@Override
                            protected void alertClick(View view, int which, Object data) {
                                super.alertClick(view, which, data);
                                // The instanceof check guards the cast of the listener's data; if
                                // the data is not a String, the click does nothing.
                                if (data instanceof String) {
                                    mProxy.refreshPost((String) data);
                                }
                            }
                        });
                break;
            case 1:
            case 2:
            	 setOnBusy(true);
            	 // The busy state set here is cleared by the pricing success or failure branch in
            	 // onResponse.
            	 mAutoRefreshRechargeQueryProxy.getAutoRechargeInfo(infoid);
                 break;
            default:
                setOnBusy(false);
                break;
        }
    }

    /**
     * 用户充值
     */
    private void recharge() {
        // Builds a recharge order through CommonPayProxy with a null first argument and a fixed
        // value of 50.0. It turns on editable recharge in Pay58, then starts the payment with
        // callback as the result listener.
        Order order = new CommonPayProxy(getProxyCallbackHandler(), this).generateOrder(null, "充值", "余额充值", 50.0f);
        Pay58.getInstance().setRechargeEditable(true);
        Pay58.getInstance().pay58Recharge(this, order, callback);
    }

    /**
     * Result code 0 is shown as a confirmation and every other code as an alert; both show the
     * message returned with the result.
     */
    private Pay58ResultCallback callback = new Pay58ResultCallback() {

        @Override
        public void pay58ResultCallback(PayResult result) {
            if (result.result == 0) { // 成功
                Crouton.makeText(InfomationManagementActivity.this, result.message, Style.CONFIRM).show();
            } else { // 失败
                Crouton.makeText(InfomationManagementActivity.this, result.message, Style.ALERT).show();
            }

        }
    };

    // 不用重新获取列表，从原来的列表中删除对应项即可。
    private void removePostFromList(String postId) {
        // Removes only the first post whose id matches, then redraws. An unknown id leaves the
        // list unchanged but still notifies the adapter. getPostId is called on each entry before
        // comparing, so each entry needs a non-null id.
        for (int i = 0; i < mPostInfoArray.size(); i++) {
            PostInfo postInfo = mPostInfoArray.get(i);
            if (postInfo.getPostId().equals(postId)) {
                mPostInfoArray.remove(i);
                break;
            }
        }
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v, int which) {

    }

    @Override
    public void onBackClick(View v) {
        finish();
    }

    @Override
    public void onRightBtnClick(View v) {
        new PostProxy(this).open();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of the data index, so tapping position 3 toggles the entry
        // at index 2.
        setControlPanelVisible(position - 1);
    }

    // 设置控制面板是否可见
    public void setControlPanelVisible(int position) {
        for (int i = 0; i < mPostInfoArray.size(); i++) {
            PostInfo postInfo = mPostInfoArray.get(i);
            if (i == position) {
                postInfo.setIsShowControlView(!postInfo.getIsShowControlView());
            } else {
                postInfo.setIsShowControlView(false);
            }
        }
        mListAdapter.notifyDataSetChanged();
    }

    private void showLoading(String message) {
        // Sets the loading text and shows the dialog built in onCreate.
        dialog.setText(message);
        dialog.show();
    }

    private void cancelLoading() {
        // Only clears the busy state; it does not touch the loading dialog.
        setOnBusy(false);
    }

    private void share(PostInfo postInfo) {
        // The ShareFragment opens once the action_get_share_info answer reaches onResponse.
        mProxy.getShareInfo(postInfo.getPostId());
    }

    private class RefreshListener implements PullToRefreshBase.OnRefreshListener<IMListView> {

        @Override
        public void onRefresh(PullToRefreshBase<IMListView> refreshView) {
            // A visible header means the pull came from the top, which reloads the list. Otherwise
            // the pull came from the bottom and asks for the next page.
            if (refreshView.isHeaderShown()) {
                mProxy.refreshListData();
            } else {
                mProxy.loadMoreListData();
            }

        }

    }

    /**
     * Handles the option buttons inside each row. Each button's tag is a RowItemData whose key
     * names the action and whose data is that row's PostInfo.
     */
    private class AdapterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            AbstractExpandListItemAdapter.RowItemData optionData = (AbstractExpandListItemAdapter.RowItemData) v.getTag();
            final PostInfo postInfo = (PostInfo) optionData.data;
            Logger.d(getTag(), optionData.toString());
            String k = optionData.key;
            if ("refresh".equals(k)) {
                // 刷新
                postRefresh(postInfo);
            } else if ("view".equals(k)) {
                // 查看
                try {
                    // Opens the post URL with a VIEW intent. A null URL, or no app able to handle
                    // it, throws here; that is caught and shown as an alert.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri uri = Uri.parse(postInfo.getPostUrl());
                    intent.setData(uri);
                    startActivity(intent);
                } catch (Exception e) {
                    Crouton.makeText(InfomationManagementActivity.this, "没有成功调起手机浏览器，请选择其他方式查看。", Style.ALERT).show();
                    e.printStackTrace();
                    Logger.e(getTag(), e.toString());
                }
            } else if ("share".equals(k)) {
                // 分享
                share(postInfo);
            } else if ("delete".equals(k)) {
                // 删除
                if (postInfo.getVipPost().intValue() == 1) {
                    // Posts whose getVipPost is 1 cannot be deleted from here and only get an
                    // alert.
                    Crouton.makeText(InfomationManagementActivity.this, R.string.common_infomation_management_isvip_delete_alert, Style.ALERT)
                            .show();
                } else {
                    // Confirm calls deletePost with this row's id, and the row is removed only
                    // when DELETE_POST_SUCCESS arrives; cancel does nothing.
                    IMAlert deleteDialog = new IMAlert.Builder(InfomationManagementActivity.this).setEditable(false)
                            .setTitle(R.string.common_infomation_management_delete_alert).setTitleStyle(R.style.custom_alert_title_style)
                            .setAlertTheme(R.style.custom_white_alert_style)
                            .setButtonStyle(R.drawable.alert_white_button_background)
                            .setPositiveButton(R.string.ok, new IMAlert.IOnClickListener() {
                                @Override
                                public void onClick(View v, int which) {
                                    mProxy.deletePost(postInfo.getPostId());
                                }
                            })
                            .setNegativeButton(R.string.cancel, new IMAlert.IOnClickListener() {
                                @Override
                                public void onClick(View v, int which) {

                                }
                            }).create();
                    deleteDialog.show();
                }
            } else if ("promotion".equals(k)) {
                // 推广
                BusinessProductDelegateVo vo = postInfo.getBusinessProductDelegateVo();
                businessProductDelegate.start(vo);
                // The state callback stores the new delegate value on this row and redraws, so
                // later promotion taps pass the updated value to start.
                businessProductDelegate.setStateCallBack(new BusinessProductDelegate.BusVoRequester() {
                    @Override
                    public void onData(BusinessProductDelegateVo vo) {
                        postInfo.setBusinessProductDelegateVo(vo);
                        mListAdapter.notifyDataSetChanged();
                    }
                });
            }
        }

        private void postRefresh(final PostInfo postInfo) {
            // Posts whose getVipPost is 1 are refused with an alert. For other posts, the id and
            // URL are saved before the refresh-condition request goes out, because the later
            // asynchronous alerts and the recharge screen read them.
            if (postInfo.getVipPost().intValue() == 1) {
                Crouton.makeText(InfomationManagementActivity.this, R.string.common_infomation_management_isvip_alert, Style.ALERT).show();
            } else {
                setOnBusy(true);
                mInfoId = postInfo.getPostId(); // 获取用户选择刷新的信息id

                mPostUrl = postInfo.getPostUrl();
                mProxy.getRefreshCondition(postInfo);
            }
        }
    }

    /**
     * Created in onCreate and used only by the promotion action; its state callback is replaced on
     * each promotion tap.
     */
    private BusinessProductDelegate businessProductDelegate;
}
