/*
 * Shows the user's own quick-buy ("急求") and quick-sell ("急售") posts in a pull-to-refresh list
 * under two tabs. Loads, paging, deletes, refreshes and publish-count checks all go to a proxy,
 * and its replies come back to onResponse as ProxyEntity actions. Those actions replace or extend
 * the adapter data and switch between the list and the empty layout. mCurrentType is the shared
 * state: selecting a tab sets it, every list request is sent with it, and a successful load is
 * applied only when its action matches it, so a late reply for the other tab is dropped. Row
 * clicks store the clicked item in a pending map keyed by row position, so the later delete or
 * refresh reply can find that exact item.
 */
package car.wuba.saas.clue.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TabHost;

import car.wuba.saas.clue.R;
import car.wuba.saas.clue.adapter.CarManagerQuickBusinessListAdapter;
import car.wuba.saas.clue.bean.CarQuickBusinessItemVO;
import car.wuba.saas.clue.common.proxy.CarManagerQuickBusinesslistProxy;
import car.wuba.saas.clue.common.proxy.ProxyEntity;
import car.wuba.saas.clue.router.ClueRouterParams;
import car.wuba.saas.media.video.bean.LocalMediaBean;
import car.wuba.saas.media.video.view.activity.MediaPreviewerActivity;
import car.wuba.saas.router.Router;
import car.wuba.saas.share.model.ShareInfo;
import car.wuba.saas.tools.Logger;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;
import car.wuba.saas.ui.pulltorefreshview.view.UIListView;

import com.google.android.material.tabs.TabLayout;
import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快车管理列表界面
 */
public class CarManagerQuickBusinessListActivity extends ClueBaseActivity implements View.OnClickListener, TabHost.OnTabChangeListener, PullToRefreshBase.OnRefreshListener<UIListView> {
    /**
     * Type codes sent to the proxy and carried in the "type" launch extra. Tab position 0 maps to
     * JIQIU_TYPE and position 1 to JISHOU_TYPE.
     */
    public static final int JIQIU_TYPE = 678460;
    public static final int JISHOU_TYPE = 678461;

    private TabLayout mTabLayout;

    private PullToRefreshListView mList;  //列表控件
    private CarManagerQuickBusinesslistProxy mProxy;
    private CarManagerQuickBusinessListAdapter mAdapter; //列表适配器

    /**
     * Set from the launch intent in initView and changed on every tab switch. The onResponse
     * filters compare each load action against this value.
     */
    private int mCurrentType = JIQIU_TYPE; //当前显示的是发布的快速收车信息还是快速买车信息
    /**
     * Holds the latest quick-buy page. The adapter is first built on this empty list, and the
     * field is then replaced by the list the proxy returns.
     */
    private ArrayList<CarQuickBusinessItemVO> mPuyArray = new ArrayList<>();
    private ArrayList<CarQuickBusinessItemVO> mSellArray = new ArrayList<>();

    private IMLinearLayout mNoItem;
    private IMTextView mNoItemLabel;
    private IMButton mNoItemBtn;
    private AdapterClickListener mAdapterClickListener;
    // Items clicked for delete/refresh, keyed by the position sent to the proxy
    private Map<Integer, CarQuickBusinessItemVO> mPendingDeletes = new HashMap<>();
    /**
     * Works like mPendingDeletes. Entries are removed only by a successful reply, and a later
     * click on the same position overwrites the entry.
     */
    private Map<Integer, CarQuickBusinessItemVO> mPendingRefreshes = new HashMap<>();

    /**
     * The request and result codes are both 0. onActivityResult switches only on the result code.
     */
    public final static int REQUEST_CODE_PUBLISH = 0; //回调status 好车发布
    public final static int RESULT_CODE_PUBLISH = 0; //回调status 好车发布

    /**
     * The context is cast to Activity, so callers must pass an Activity. The type chooses which
     * tab opens first.
     */
    public static void goQuickManagerActivity(Context context, int type) {
        Intent intent = new Intent(context, CarManagerQuickBusinessListActivity.class);
        intent.putExtra("type", type);
        ((Activity) context).startActivityForResult(intent, 9871);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window background is set before super.onCreate and before the layout is inflated.
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clue_car_manager_quickbusiness_list_activity);
        initView();
    }

    /**
     * Builds the views, creates the proxy with the base class's callback handler so its replies
     * reach onResponse, adds both tabs, then starts the first load. The tab listener is attached
     * after the tabs are added, so the initial selection does not trigger onTabSelected; the
     * explicit refreshDateList call below does the first load instead.
     */
    private void initView() {
        //返回
        findViewById(R.id.backIcon).setOnClickListener(this);

        //无条目显示页面
        mNoItem = (IMLinearLayout) findViewById(R.id.car_manager_quickbusiness_list_noitem);
        mNoItemLabel = (IMTextView) findViewById(R.id.car_manager_quickbusiness_list_noitem_label);
        mNoItemBtn = (IMButton) findViewById(R.id.car_manager_quickbusiness_list_noitem_button);
        mNoItemBtn.setOnClickListener(this);

        mList = (PullToRefreshListView) findViewById(R.id.car_manager_quickbusiness_list);
        // A divider height of 0 removes the ListView's line between rows.
        mList.getRefreshableView().setDividerHeight(0);
        mProxy = new CarManagerQuickBusinesslistProxy(getProxyCallbackHandler(), this);
        mAdapterClickListener = new AdapterClickListener();
        mAdapter = new CarManagerQuickBusinessListAdapter(this, mPuyArray, mAdapterClickListener);
        mList.setAdapter(mAdapter);
        // Starts with pull-down only. setRefreshMode enables pull-up (load more) once a page of 35
        // or more rows arrives.
        mList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mList.setOnRefreshListener(this);

        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);

        if (null != getIntent()) {
            // If the extra is missing, the list falls back to the quick-buy tab.
            mCurrentType = getIntent().getIntExtra("type", JIQIU_TYPE);
        }
        // The second argument selects whichever tab matches the launch type.
        mTabLayout.addTab(mTabLayout.newTab().setText("我的急求"), mCurrentType == JIQIU_TYPE);
        mTabLayout.addTab(mTabLayout.newTab().setText("我的急售"), mCurrentType == JISHOU_TYPE);

        setOnBusy(true);
        mProxy.refreshDateList(mCurrentType);

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any position other than 0 or 1 keeps the previous type but still reloads.
                if (tab.getPosition() == 0) {
                    mCurrentType = JIQIU_TYPE;
                } else if (tab.getPosition() == 1) {
                    mCurrentType = JISHOU_TYPE;
                }
                //刷新列表
                mProxy.refreshDateList(mCurrentType);
                setOnBusy(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onResponse(ProxyEntity entity) {
        super.onResponse(entity);
        final String action = entity.getAction();
        //----------获取数据相关start--------------
        if (action.equals("GET_QUICK_PUY_DATA_RESULT") && mCurrentType == JIQIU_TYPE) { //获取快速买车数据成功
            // Steps run in order: the new page replaces the adapter data, setRefreshMode reads the
            // new count, then the list scrolls to the top, the busy state clears, and the empty
            // layout is updated.
            mPuyArray = (ArrayList<CarQuickBusinessItemVO>) entity.getData();
            mAdapter.setListData(mPuyArray);
            setRefreshMode();
            mList.onRefreshComplete();
            mList.getRefreshableView().setSelection(0);
            setOnBusy(false);
            updateNoItem();
        } else if (action.equals("GET_QUICK_SELL_DATA_RESULT") && mCurrentType != JIQIU_TYPE) { //获取快速卖车数据成功
            mSellArray = (ArrayList<CarQuickBusinessItemVO>) entity.getData();
            mAdapter.setListData(mSellArray);
            setRefreshMode();
            mList.onRefreshComplete();
            mList.getRefreshableView().setSelection(0);
            setOnBusy(false);
            updateNoItem();
        } else if (action.equals("GET_QUICK_PUY_DATA_FAIL") || action.equals("GET_QUICK_SELL_DATA_FAIL")) { //获取快速列表失败
            mAdapter.clearListData();
            mList.onRefreshComplete();
            setOnBusy(false);
            updateNoItem();
            Crouton.makeText(CarManagerQuickBusinessListActivity.this, getString(R.string.clue_car_load_error), Style.ALERT).show();
        } else if (action.equals("GET_MORE_QUICK_PUY_DATA_RESULT") && mCurrentType == JIQIU_TYPE) { //获取更多数据成功
            ArrayList<CarQuickBusinessItemVO> tmpArr = (ArrayList<CarQuickBusinessItemVO>) entity.getData();
            mAdapter.appendListData(tmpArr);
            mList.onRefreshComplete();
        } else if (action.equals("GET_MORE_QUICK_SELL_DATA_RESULT") && mCurrentType != JIQIU_TYPE) {
            ArrayList<CarQuickBusinessItemVO> tmpArr = (ArrayList<CarQuickBusinessItemVO>) entity.getData();
            mAdapter.appendListData(tmpArr);
            mList.onRefreshComplete();
        } else if (action.equals("GET_MORE_QUICK_PUY_DATA_FAIL") || action.equals("GET_MORE_QUICK_SELL_DATA_FAIL")) { //获取更多数据失败
            // A failed page load keeps the rows already shown and only stops the spinner.
            mList.onRefreshComplete();
            Crouton.makeText(CarManagerQuickBusinessListActivity.this, getString(R.string.clue_car_load_error), Style.ALERT).show();
        }
        //----------获取数据相关end--------------

        //----------条目操作相关start--------------
        else if (action.equals("DELETE_RESULT")) {  //删除条目成功
            Crouton.makeText(CarManagerQuickBusinessListActivity.this, getString(R.string.clue_car_info_delete_success), Style.CONFIRM).show();
            // The data is the row position sent with the delete request; the item clicked there is
            // removed by identity, so a list reloaded or switched in the meantime keeps its items.
            int delId = (int) entity.getData();
            CarQuickBusinessItemVO delInfo = mPendingDeletes.remove(delId);
            // remove returns false when the item is no longer in the adapter's list, for example
            // after a tab switch. In that case nothing is redrawn.
            if (delInfo != null && mAdapter.getmArrayList().remove(delInfo)) {
                mAdapter.notifyDataSetChanged();
                updateNoItem();
            }
        } else if (action.equals("DELETE_FAIL")) { //删除条目失败
            Crouton.makeText(CarManagerQuickBusinessListActivity.this, getString(R.string.clue_car_info_delete_fail), Style.ALERT).show();
        } else if (action.equals("REFRESH_RESULT")) { //刷新条目成功
            Crouton.makeText(CarManagerQuickBusinessListActivity.this, getString(R.string.clue_car_info_refresh_success), Style.CONFIRM).show();
            // The data is the row position sent with the refresh request; the item clicked there is
            // taken from the click, so a list reloaded in between is not indexed.
            int upId = (int) entity.getData();
            CarQuickBusinessItemVO upInfo = mPendingRefreshes.remove(upId);
            if (upInfo != null) {
                // Mutates the item in place. The change shows only if the item is still in the
                // adapter's current list.
                upInfo.setState(1);  //重置状态
                upInfo.setShowTime(getString(R.string.clue_car_just)); //刷新时间为刚刚
                mAdapter.notifyDataSetChanged();
            }
        } else if (action.equals("REFRESH_FAIL")) { //刷新条目失败
            // This reply's data is a server message string, and it is shown as is.
            Crouton.makeText(CarManagerQuickBusinessListActivity.this, (String) entity.getData(), Style.ALERT).show();
        }
        //----------条目操作操作相关end--------------
        else if (action.equals("GET_PUBLISH_LEFT_COUNT_RESULT")) {  //查询是否还能发布成功
            // If the count is above 0, the router opens quick publishing with JSON such as
            // {"type":678460,"count":2}. Otherwise an alert is shown. The route runs in finally,
            // so it still fires if a put throws, just with a JSON object that lacks that field.
            int pointCount = (int) entity.getData();
            if (pointCount > 0) {
                JSONObject object = new JSONObject();
                try {
                    object.put("type", mCurrentType);
                    object.put("count", pointCount);
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    Router.get()
                            .route(ClueRouterParams.PUBLISHSERVICE_URL, ClueRouterParams.GOQUICKPUBLISH,
                                    object.toString());
                }
            } else {
                //提示不能发布
                Crouton.makeText(CarManagerQuickBusinessListActivity.this, getString(R.string.clue_car_publish_count_no_more), Style.ALERT).show();
            }
        } else if (action.equals("GET_PUBLISH_LEFT_COUNT_FAIL")) { //查询是否还能发布失败
            Crouton.makeText(CarManagerQuickBusinessListActivity.this, getString(R.string.clue_car_load_error), Style.ALERT).show();
        } else if (action.equals("ACTION_GET_SHARE_INFO")) { //分享信息返回成功
            ShareInfo shareInfo = (ShareInfo) entity.getData();
        }
        //----------分享业务end--------------
    }

    //设置刷新模式
    private void setRefreshMode() {
        // Examples: 0 rows disables pulling, 20 rows allows pull-down only, and 35 or more rows
        // allows both directions so the footer can load more.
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

    //更新无条目布局
    private void updateNoItem() {
        // The empty-state text and button label follow the current type.
        if (mAdapter.getCount() > 0) {
            mNoItem.setVisibility(View.GONE);
            mList.setVisibility(View.VISIBLE);
        } else {
            if (mCurrentType == JIQIU_TYPE) {
                mNoItemLabel.setText(R.string.clue_car_have_no_publish_puy);
                mNoItemBtn.setText(R.string.clue_car_publish_quick_puy_info);
            } else {
                mNoItemLabel.setText(R.string.clue_car_have_no_publish_sell);
                mNoItemBtn.setText(R.string.clue_car_publish_quick_sell_info);
            }
            mNoItem.setVisibility(View.VISIBLE);
            mList.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the proxy when the screen is destroyed.
        if (mProxy != null) {
            mProxy.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backIcon) {
            this.finish();
        } else if (id == R.id.car_manager_quickbusiness_list_noitem_button) { //在无页面，点击发布车源
            // The reply arrives as GET_PUBLISH_LEFT_COUNT_RESULT or _FAIL in onResponse, and that
            // handler decides whether publishing opens.
            mProxy.loadPublishCount(); //查一下是否还能发布
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(getTag(), "onActivityResult:", requestCode, resultCode, data);
        // A result without data is ignored even when its code matches.
        if (data == null) {
            return;
        }
        switch (resultCode) {
            case RESULT_CODE_PUBLISH:  //发布
                publishBack(resultCode, data);
                break;
        }
    }

    //发布成功后，返回
    private void publishBack(int status, Intent data) {
        Logger.d(getTag(), "发布成功！");
        Crouton.makeText(CarManagerQuickBusinessListActivity.this, getString(R.string.clue_car_info_audit_ing), Style.CONFIRM).show();
        // Reloads the current tab 5000 ms later using mCurrentType as it is then. The Handler is
        // created on the thread that delivers onActivityResult.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        if (mProxy != null) {
                            mProxy.refreshDateList(mCurrentType);
                        }
                    }
                }, 5000);
    }

    //拉去刷新
    @Override
    public void onRefresh(PullToRefreshBase<UIListView> refreshView) {
        // A shown header means a pull-down, which reloads the first page. Otherwise the footer was
        // pulled, which asks for the next page.
        if (refreshView.isHeaderShown()) {
            //执行刷新
            mProxy.refreshDateList(mCurrentType);
        } else {
            //执行加载更多
            mProxy.loadMoreDateList(mCurrentType);
        }
    }

    @Override
    public void onTabChanged(String id) {
        // Matches the tab id against string resources and then reloads, the same way onTabSelected
        // does for the TabLayout.
        if (id.equals(getString(R.string.clue_car_my_quick_puy))) {
            mCurrentType = JIQIU_TYPE;
        } else if (id.equals(getString(R.string.clue_car_my_quick_sell))) {
            mCurrentType = JISHOU_TYPE;
        }
        //刷新列表
        mProxy.refreshDateList(mCurrentType);
        setOnBusy(true);
    }

    //列表适配器点击事件
    private class AdapterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            Integer position = null;
            //注意：由于Tag已经被Glide使用,获取当前position需要单独处理
            if(id == R.id.car_manager_quickbusiness_item_img) {
                position = Integer.parseInt(v.getTag(R.id.clue_glide_image_tag_id).toString());
            }else if(v.getTag()!=null) {
                position = Integer.parseInt(v.getTag().toString());
            }
            CarQuickBusinessItemVO tmpVo = mAdapter.getmArrayList().get(position);
            if (id == R.id.car_manager_quickbusiness_item_menu_sharebtn) { //点击分享
                Logger.d(getTag(), "点击分享");
                if (mCurrentType == JIQIU_TYPE) {
                    // The trace "type" value is "0" for quick-buy and "1" for quick-sell.
                    Logger.trace("car_quick_business_share_click", "", "type", "0");
                } else if (mCurrentType == JISHOU_TYPE) {
                    Logger.trace("car_quick_business_share_click", "", "type", "1");
                }

                // Items in state 3 cannot be shared, so an alert is shown instead of a request.
                if (tmpVo.getState() == 3) {
                    Crouton.makeText(CarManagerQuickBusinessListActivity.this, getString(R.string.clue_car_can_not_share), Style.ALERT).show();
                } else {
                    // The reply comes back as ACTION_GET_SHARE_INFO.
                    mProxy.getShareInfo(tmpVo.getInfoid());
                }
            } else if (id == R.id.car_manager_quickbusiness_item_menu_deletebtn) { //点击删除
                Logger.d(getTag(), "点击删除");
                if (mCurrentType == JIQIU_TYPE) {
                    Logger.trace("car_quick_business_delete_click", "", "type", "0");
                } else if (mCurrentType == JISHOU_TYPE) {
                    Logger.trace("car_quick_business_delete_click", "", "type", "1");
                }

                // The item is stored before the request is sent, so the DELETE_RESULT reply for
                // this position can find it.
                mPendingDeletes.put(position, tmpVo);
                mProxy.deleteQuickBusinessPost(position, tmpVo.getInfoid());
            } else if (id == R.id.car_manager_quickbusiness_item_menu_updatebtn) { // 点击刷新
                Logger.d(getTag(), "点击刷新:", position);
                if (mCurrentType == JIQIU_TYPE) {
                    Logger.trace("car_quick_business_refresh_click", "", "type", "0");
                } else if (mCurrentType == JISHOU_TYPE) {
                    Logger.trace("car_quick_business_refresh_click", "", "type", "1");
                }

                // The item is recorded for REFRESH_RESULT, which marks it as state 1 and sets its
                // time to "just now".
                mPendingRefreshes.put(position, tmpVo);
                mProxy.updateQuickBusinessPost(position, tmpVo.getInfoid());
            }else if(id == R.id.car_manager_quickbusiness_item_img) { //点击图片查看大图
                // Wraps each picture URL in a LocalMediaBean for the previewer, and passes the
                // numeric arguments through unchanged.
                ArrayList<String> picUrls = tmpVo.getPicsUrl();
                ArrayList<LocalMediaBean> mPicUrls = new ArrayList<>();
                for (String picUrl : picUrls) {
                    mPicUrls.add(new LocalMediaBean(picUrl));
                }
                MediaPreviewerActivity.launchForResult(CarManagerQuickBusinessListActivity.this,mPicUrls,null,1,-1,1111,1);
            }
        }
    }
}
