/*
 * Lists the dealer's quick buy-car and sell-car posts on two tabs, with pull-down reload and
 * pull-up paging, and per-item buttons for image viewing, refresh, share and delete. Each request
 * goes through the proxy, and every answer comes back into onResponse as an action string.
 * Data-bearing answers are applied only while the tab they belong to is still selected.
 * mCurrentType is the shared state that decides which list is requested, shown, logged and passed
 * to the publish screen. Refresh and delete clicks store the clicked item under its position until
 * the proxy answers.
 */
package air.com.wuba.cardealertong.car.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.adapter.CarManagerQuickBusinessListAdapter;
import air.com.wuba.cardealertong.car.model.vo.CarQuickBusinessItemVO;
import air.com.wuba.cardealertong.car.proxy.CarManagerQuickBusinesslistProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.share.activity.ShareFragment;
import air.com.wuba.cardealertong.common.share.model.ShareInfo;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;
import air.com.wuba.cardealertong.common.view.activity.ImagePagerActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TabHost;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.IMTitleTab;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshBase;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快速买卖车管理界面
 */
public class CarManagerQuickBusinessListActivity extends BaseActivity implements
        View.OnClickListener, PullToRefreshBase.OnRefreshListener<IMListView>, TabHost.OnTabChangeListener {

    /**
     * Request code for the publish screen; onActivityResult acts only on results that carry this
     * code and non-null data.
     */
    public static final int REQUEST_CODE_PUBLISH = 0;

    /** 当前的type */
    private int mCurrentType = 678460;

    /**
     * Tab content view ids, indexed the same way as the tab labels; the string array must not have
     * more than two labels or the loop in initView runs past this array.
     */
    private int[] mContents = { R.id.car_manager_quickbusiness_list_tab_content1,
            R.id.car_manager_quickbusiness_list_tab_content2 };

    private PullToRefreshListView mList;
    private CarManagerQuickBusinessListAdapter mAdapter;
    private IMTitleTab mTitleTab;
    private List<String> mLabels;

    /**
     * Shown in place of the list whenever the adapter holds no rows; see updateNoItem.
     */
    private IMLinearLayout mNoItem; // 无发布提示View组
    private IMTextView mNoItemLabel; // 无发布提示信息
    private IMButton mNoItemBtn; // 发布信息入口按钮

    //数据区域,只做adapter数据替换
    private ArrayList<CarQuickBusinessItemVO> mPuyArray = new ArrayList<CarQuickBusinessItemVO>();// 买车数据
    private ArrayList<CarQuickBusinessItemVO> mSellArray = new ArrayList<CarQuickBusinessItemVO>();// 卖车数据
    /**
     * Created in initView and destroyed in onDestroy; the delayed reload after publishing checks
     * it for null before use.
     */
    private CarManagerQuickBusinesslistProxy mProxy;
    /**
     * One shared listener for every row button; it finds the row through the clicked view's tag.
     */
    private AdapterClickListener mAdapterClickListener;// 自定义控件点击监听
    // Items clicked for delete/refresh, keyed by the position sent to the proxy
    private Map<Integer, CarQuickBusinessItemVO> mPendingDeletes = new HashMap<Integer, CarQuickBusinessItemVO>();
    /**
     * Both maps are filled on click and emptied in onResponse. A second click at the same position
     * before the answer replaces the stored item, so only the latest one is updated.
     */
    private Map<Integer, CarQuickBusinessItemVO> mPendingRefreshes = new HashMap<Integer, CarQuickBusinessItemVO>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_manager_quickbusiness_list_activity);
        initView();
    }

    /**
     * Binds the views, creates the proxy and adapter, builds the tabs, then picks the starting tab
     * from the intent's type extra.
     */
    private void initView() {
        IMButton headbar = (IMButton) findViewById(R.id.car_manager_quickbusiness_list_headbar);
        headbar.setOnClickListener(this);

        mNoItem = (IMLinearLayout) findViewById(R.id.car_manager_quickbusiness_list_noitem);
        mNoItemLabel = (IMTextView) findViewById(R.id.car_manager_quickbusiness_list_noitem_label);
        mNoItemBtn = (IMButton) findViewById(R.id.car_manager_quickbusiness_list_noitem_button);
        mNoItemBtn.setOnClickListener(this);

        mList = (PullToRefreshListView) findViewById(R.id.car_manager_quickbusiness_list);
        // Zero divider height removes the list's own row separators.
        mList.getRefreshableView().setDividerHeight(0);

        // The proxy posts its results to the activity's callback handler, which delivers them to
        // onResponse.
        mProxy = new CarManagerQuickBusinesslistProxy(getProxyCallbackHandler(),
                this);
        mAdapterClickListener = new AdapterClickListener();
        // The adapter starts on the buy list; later answers swap its data through setListData.
        mAdapter = new CarManagerQuickBusinessListAdapter(CarManagerQuickBusinessListActivity.this,
                mPuyArray, mAdapterClickListener);
        mList.setAdapter(mAdapter);

        // Only pull-down is allowed at first; setRefreshMode turns on pull-up paging once a full
        // list has loaded.
        mList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 设置可刷新模式
        mList.setOnRefreshListener(this);

        // 初始化tab
        mTitleTab = (IMTitleTab) findViewById(R.id.car_manager_quickbusiness_list_tab);
        mLabels = new ArrayList<String>();
        // The labels serve both as tab text and as tab ids, which onTabChanged compares with the
        // buy and sell strings.
        Collections.addAll(mLabels, getResources().getStringArray(R.array.car_manager_quickbusiness_list_tab));
        mTitleTab.setup();
        for (int i = 0; i < mLabels.size(); i++) {
            String label = mLabels.get(i);
            // 1: 最左侧tab, 2: 最右侧tab, 0: 中间tab
            int position = 0;
            if (i == 0) {
                position = 1;
            } else if (i == mLabels.size() - 1) {
                position = 2;
            }
            // With two labels, index 0 gets position 1 (left) and index 1 gets position 2 (right);
            // a single label would get only position 1.
            mTitleTab.addIMTab(label, position, label, mContents[i]);
        }
        mTitleTab.setOnTabChangedListener(this);

        // 初始化列表数据
        if (getIntent() != null) {
            // A missing "type" extra keeps the buy type 678460 as the default.
            mCurrentType = getIntent().getIntExtra("type",
                    678460);
        }

        // 根据当前type显示哪个tab
        if (mCurrentType == 678460) {
            // Buy tab: the buy list is requested right away and the busy indicator stays on until
            // a result or fail action arrives.
            mTitleTab.setCurrentTab(0);

            // 加载买车数据
            mProxy.refreshDateList(mCurrentType);
            setOnBusy(true);
        } else {
            // Any type other than 678460 opens the second tab without a request here; its data
            // comes from the load started in onTabChanged.
            mTitleTab.setCurrentTab(1);
        }
    }

    /**
     * Dispatches on the action string in a fixed order. Result branches also check mCurrentType,
     * so a list that arrives after a tab switch is dropped. Fail branches apply to whichever tab
     * is shown.
     */
    @Override
    protected void onResponse(ProxyEntity response) {
        super.onResponse(response);
        String action = response.getAction();

        // 获取买车列表成功
        if (action.equals("GET_QUICK_PUY_DATA_RESULT") && mCurrentType == 678460) {
            // The answer's list replaces both the field and the adapter data, and the view then
            // scrolls back to the top.
            mPuyArray = (ArrayList<CarQuickBusinessItemVO>) response.getData();
            mAdapter.setListData(mPuyArray);
            setRefreshMode();
            mList.onRefreshComplete();
            mList.getRefreshableView().setSelection(0);
            setOnBusy(false);
            updateNoItem();
        }
        // 获取卖车列表成功
        else if (action.equals("GET_QUICK_SELL_DATA_RESULT") && mCurrentType != 678460) {
            mSellArray = (ArrayList<CarQuickBusinessItemVO>) response.getData();
            mAdapter.setListData(mSellArray);
            setRefreshMode();
            mList.onRefreshComplete();
            mList.getRefreshableView().setSelection(0);
            setOnBusy(false);
            updateNoItem();
        }
        // 获取买车/卖车列表失败
        else if (action.equals("GET_QUICK_PUY_DATA_FAIL")
                || action.equals("GET_QUICK_SELL_DATA_FAIL")) {
            // On a failed load the current rows are cleared, so the empty-list hint shows instead
            // of stale data.
            mAdapter.clearListData();
            mList.onRefreshComplete();
            setOnBusy(false);
            updateNoItem();
            Crouton.makeText(this, getString(R.string.car_load_error), Style.ALERT)
                    .show();
        }

        // 获取更多买车信息成功
        else if (action.equals("GET_MORE_QUICK_PUY_DATA_RESULT") && mCurrentType == 678460) {
            // Load-more results are appended only while their own tab is selected; a page that
            // arrives after a tab switch is ignored.
            ArrayList<CarQuickBusinessItemVO> tempArray = (ArrayList<CarQuickBusinessItemVO>) response
                    .getData();
            mAdapter.appendListData(tempArray);
            mList.onRefreshComplete();
        }
        // 获取更多卖车信息成功
        else if (action.equals("GET_MORE_QUICK_SELL_DATA_RESULT") && mCurrentType != 678460) {
            ArrayList<CarQuickBusinessItemVO> tempArray = (ArrayList<CarQuickBusinessItemVO>) response
                    .getData();
            mAdapter.appendListData(tempArray);
            mList.onRefreshComplete();
        }
        // 获取更多买车/卖车列表失败
        else if (action.equals("GET_MORE_QUICK_PUY_DATA_FAIL")
                || action.equals("GET_MORE_QUICK_SELL_DATA_FAIL")) {
            mList.onRefreshComplete();
            Crouton.makeText(this, getString(R.string.car_load_error), Style.ALERT)
                    .show();
        }

        // 删除成功
        else if (action.equals("DELETE_RESULT")) {
            Crouton.makeText(this, getString(R.string.car_info_delete_success),
                    Style.CONFIRM).show();
            // The payload is the position that was passed to deleteQuickBusinessPost when the
            // button was clicked.
            int position = (Integer) response.getData();
            // The proxy returns the position captured at click time; the item clicked there is
            // removed by identity, so a list reloaded or switched in the meantime keeps its items.
            CarQuickBusinessItemVO deleted = mPendingDeletes.remove(position);
            // Rows are redrawn only when the pending item is still in the shown list; otherwise
            // the answer just shows the message.
            if (deleted != null && mAdapter.getmArrayList().remove(deleted)) {
                mAdapter.notifyDataSetChanged();
                updateNoItem();
            }
        }
        // 删除失败
        else if (action.equals("DELETE_FAIL")) {
            Crouton.makeText(this, getString(R.string.car_info_delete_fail),
                    Style.ALERT).show();
        }

        // 刷新车信息成功
        else if (action.equals("REFRESH_RESULT")) {
            Crouton.makeText(this, getString(R.string.car_info_refresh_success),
                    Style.CONFIRM).show();
            int position = (Integer) response.getData();
            // The item clicked at that position is taken from the click, so a list replaced by a
            // tab switch or refresh before this response arrives is not indexed.
            CarQuickBusinessItemVO itemObj = mPendingRefreshes.remove(position);
            // State 1 and the "just now" time are set on the stored item itself, so the row
            // updates without a reload.
            if (itemObj != null) {
                itemObj.setState(1);
                itemObj.setShowTime(getString(R.string.car_just));
                mAdapter.notifyDataSetChanged();
            }
        }
        // 刷新车信息失败
        else if (action.equals("REFRESH_FAIL")) {
            // For a failed refresh the proxy's payload is used directly as the message text, so it
            // must be a String.
            Crouton.makeText(this, (String) response.getData(), Style.ALERT)
                    .show();
        }

        // 获取剩余发布次数成功
        else if (action.equals("GET_PUBLISH_LEFT_COUNT_RESULT")) {
            // Reached through the empty-list button. A count of 0 or less only shows the
            // no-more-posts hint. A count of 3, for example, opens the publish screen with type
            // and leftcount 3.
            int leftcount = ((Integer) response.getData()).intValue();
            if (leftcount > 0) {
                // 跳转到车辆信息发布界面
                Intent intent = new Intent(CarManagerQuickBusinessListActivity.this,
                        CarQuickPublishActivity.class);
                // The publish screen gets the current tab's type, so publishing from the sell tab
                // creates a sell post.
                intent.putExtra("type", mCurrentType);
                intent.putExtra("leftcount", leftcount);
                startActivityForResult(intent, REQUEST_CODE_PUBLISH);
            } else {
                Crouton.makeText(this, getString(R.string.car_publish_count_no_more),
                        Style.ALERT).show();
            }
        }
        // 获取剩余发布次数失败
        else if (action.equals("GET_PUBLISH_LEFT_COUNT_FAIL")) {
            Crouton.makeText(this, getString(R.string.car_load_error), Style.ALERT)
                    .show();
        }
        //获取分享信息
        else if (action.equals("ACTION_GET_SHARE_INFO")) {
            ShareInfo shareInfo = (ShareInfo) response.getData();
            // A new share dialog is opened for each share-info answer.
            new ShareFragment().open(getSupportFragmentManager(), shareInfo);
        }
    }

    /** 根据当前列表条目数量设置下拉刷新mode */
    private void setRefreshMode() {
        // Pull-up paging is allowed only when at least 35 rows are shown. For example, 0 rows
        // disables pulling, 20 rows allow only pull-down, and 35 or more allow both directions.
        if (mAdapter.getCount() < 35) {
            if (mAdapter.getCount() == 0) {
                mList.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                mList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        } else {
            mList.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /** 更新无发布车信息提示 */
    private void updateNoItem() {
        // 有数据
        if (mAdapter.getCount() > 0) {
            mNoItem.setVisibility(View.GONE);
            mList.setVisibility(View.VISIBLE);
        } else
        // 无数据
        {
            // 买车
            if (mCurrentType == 678460) {
                // The hint text and button label follow the current tab: the buy strings for
                // 678460 and the sell strings for any other type.
                mNoItemLabel.setText(R.string.car_have_no_publish_puy);
                mNoItemBtn.setText(R.string.car_publish_quick_puy_info);
            }
            // 卖车
            else {
                mNoItemLabel.setText(R.string.car_have_no_publish_sell);
                mNoItemBtn.setText(R.string.car_publish_quick_sell_info);
            }
            mNoItem.setVisibility(View.VISIBLE);
            mList.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the proxy on exit is meant to keep its answers away from a finished activity.
        if (mProxy != null) {
            mProxy.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.car_manager_quickbusiness_list_headbar:
            finish();
            break;

        case R.id.car_manager_quickbusiness_list_noitem_button:
            // Asks for the remaining publish count first; the publish screen opens only from the
            // answer in onResponse.
            mProxy.loadPublishCount();
            break;

        default:
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(getTag(), "onActivityResult:", requestCode, resultCode, data);
        // A result without data is ignored, whatever its code.
        if (null != data) {
            switch (requestCode) {
            case REQUEST_CODE_PUBLISH:
                publishBack(resultCode, data);
                break;

            default:
                break;
            }
        }
    }

    /**
     * Result code 0 counts as a successful publish: the "under review" notice shows and the list
     * reloads after a delay.
     */
    private void publishBack(int resultCode, Intent data) {
        switch (resultCode) {
        // 发布成功后状态会变成待审核，延迟重新请求列表接口
        case 0:
            // 不做具体文案说明，发布成功
            Logger.d(getTag(), "发布成功！");
            Crouton.makeText(this, getString(R.string.car_info_audit_ing),
                    Style.CONFIRM).show();
            // The Runnable reads mCurrentType when it runs, so a tab switch within the 6000 ms
            // delay reloads the newly selected list.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 6秒后再请求列表接口
                    if (mProxy != null) {
                        // 重新加载发布列表
                        mProxy.refreshDateList(mCurrentType);
                    }
                }
            }, 6000);
            break;

        default:
            break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<IMListView> refreshView) {
        // A visible header means the user pulled down, which reloads from the start; otherwise the
        // pull came from the end and asks for the next page.
        if (refreshView.isHeaderShown()) {
            // 下拉刷新，加载数据
            mProxy.refreshDateList(mCurrentType);
        } else {
            // 上拉加载更多
            mProxy.loadMoreDateList(mCurrentType);
        }
    }

    /** 切换买车/卖车tab，重新加载列表 */
    @Override
    public void onTabChanged(String tabId) {
        // Matches the tab id against the label strings. An id matching neither keeps the old type,
        // but the reload below still runs.
        if (tabId.equals(getString(R.string.car_my_quick_puy))) {
            mCurrentType = 678460;
        } else if (tabId.equals(getString(R.string.car_my_quick_sell))) {
            mCurrentType = 678461;
        }
        // Every tab change requests a fresh list and turns the busy indicator on. The indicator is
        // cleared by the matching result or by a fail action.
        mProxy.refreshDateList(mCurrentType);
        setOnBusy(true);
    }

    /** 控件事件监听器 */
    private class AdapterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Row views carry their position as a plain tag, or under the glide tag key when the
            // plain tag is used elsewhere.
            Integer position;
            if (v.getTag() != null) {
                position = Integer.parseInt(v.getTag().toString());
            } else {
                position = Integer.parseInt(v.getTag(
                        R.id.glide_image_tag_id).toString());
            }
            // The position indexes the adapter's current list. A tag that is not a number makes
            // parseInt throw, and a position out of range makes get throw.
            final CarQuickBusinessItemVO itemVO = mAdapter.getmArrayList()
                    .get(position);
            switch (v.getId()) {

            case R.id.car_manager_quickbusiness_item_img:
                Intent picIn = new Intent(
                        CarManagerQuickBusinessListActivity.this,
                        ImagePagerActivity.class);
                ArrayList<String> images = itemVO.getPicsUrl();
                picIn.putStringArrayListExtra("images",
                        images);
                startActivity(picIn);
                break;
            case R.id.car_manager_quickbusiness_item_menu_updatebtn:
                Logger.d(getTag(), "点击刷新:", position);
                if (mCurrentType == 678460) {
                    //--------数据统计-------
                    // 快速买广告刷新按钮点击
                    Logger.trace("car_quick_business_refresh_click", "", "type", "0");
                } else if (mCurrentType == 678461) {
                    //--------数据统计-------
                    // 快速卖广告刷新按钮点击
                    Logger.trace("car_quick_business_refresh_click", "", "type", "1");
                }

                // The item is stored before the request, so the REFRESH_RESULT answer can find it
                // by the same position.
                mPendingRefreshes.put(position, itemVO);
                mProxy.updateQuickBusinessPost(position, itemVO.getInfoid());
                break;
            case R.id.car_manager_quickbusiness_item_menu_sharebtn:
                Logger.d(getTag(), "点击分享");
                if (mCurrentType == 678460) {
                    //--------数据统计-------
                    // 快速买广告分享按钮点击
                    Logger.trace("car_quick_business_share_click", "", "type", "0");
                } else if (mCurrentType == 678461) {
                    //--------数据统计-------
                    // 快速卖广告分享按钮点击
                    Logger.trace("car_quick_business_share_click", "", "type", "1");
                }

                // 不能分享时，提示文案
                if (itemVO.getState() == 3) {
                    // Items in state 3 cannot be shared; the hint shows and no share request is
                    // sent.
                    Crouton.makeText(CarManagerQuickBusinessListActivity.this,
                            getString(R.string.car_can_not_share), Style.ALERT)
                            .show();
                    break;
                }
                // 分享
                mProxy.getShareInfo(itemVO.getInfoid());
                break;
            case R.id.car_manager_quickbusiness_item_menu_deletebtn:
                Logger.d(getTag(), "点击删除");
                if (mCurrentType == 678460) {
                    //--------数据统计-------
                    // 快速买广告删除按钮点击
                    Logger.trace("car_quick_business_delete_click", "", "type", "0");
                } else if (mCurrentType == 678461) {
                    //--------数据统计-------
                    // 快速卖广告删除按钮点击
                    Logger.trace("car_quick_business_delete_click", "", "type", "1");
                }

                // Stored under the same position that is sent to the proxy and returned with
                // DELETE_RESULT.
                mPendingDeletes.put(position, itemVO);
                mProxy.deleteQuickBusinessPost(position, itemVO.getInfoid());
                break;
            default:
                break;
            }
        }

    }

}
