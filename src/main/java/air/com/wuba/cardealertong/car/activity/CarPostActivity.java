/*
 * Shows the user's car listings in a pull-to-refresh list and runs the per-listing actions picked
 * from each row's option buttons: refresh, delete, view, share, modify, QR code bind and unbind,
 * and promotion. Network work goes through CarPostActivityProxy or AutoRefreshRechargeQueryProxy,
 * and each reply comes back to onResponse as a ProxyEntity whose action string selects the
 * handler. Startup is a chain: onCreate asks whether the user is a QR code user, either reply then
 * loads the list, and a loaded list then asks for the free refresh count. Refresh is a multi-step
 * dialog flow whose state lives in fields (mInfoId, mRefreshStatus, mRefreshStatusInfoStr,
 * mCurrentSelectPostUrl) that later replies read. Scanner and edit screens report back through
 * onActivityResult.
 */
package air.com.wuba.cardealertong.car.activity;

import air.com.wuba.cardealertong.R;
import car.wuba.saas.olpost.bean.BusinessProductDelegateVo;
import air.com.wuba.cardealertong.business.proxy.BusinessProductDelegate;
import air.com.wuba.cardealertong.car.adapter.CarPostAdapter;
import air.com.wuba.cardealertong.car.analytics.impl.CstAnalyticsImpl;
import air.com.wuba.cardealertong.car.android.view.publish.activity.CSTCarPublishActivity;
import air.com.wuba.cardealertong.car.model.vo.CarDataVO;
import air.com.wuba.cardealertong.car.proxy.CarPostActivityProxy;
import air.com.wuba.cardealertong.common.model.bean.post.PostInfo;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.vo.AutoRefreshRechargeInfo;
import air.com.wuba.cardealertong.common.model.vo.RefreshRechargeInfo;
import air.com.wuba.cardealertong.common.proxy.AutoRefreshRechargeQueryProxy;
import air.com.wuba.cardealertong.common.proxy.CommonPayProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.share.activity.ShareFragment;
import air.com.wuba.cardealertong.common.share.model.ShareInfo;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.utils.zxing.activity.CaptureActivity;
import air.com.wuba.cardealertong.common.view.activity.AutoRefreshRechargeActivity;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;
import air.com.wuba.cardealertong.common.view.component.expandablelist.AbstractExpandListItemAdapter;
import air.com.wuba.cardealertong.post.PostProxy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.telnetor.sdk.api.Pay58;
import com.telnetor.sdk.api.Pay58ResultCallback;
import com.telnetor.sdk.common.PayResult;
import com.telnetor.sdk.order.Order;
import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMAlertClickListener;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshBase;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 车商帮首页的我的信息页。内置操作管理。
 */
public class CarPostActivity extends BaseActivity implements IMHeadBar.IOnBackClickListener,
        IMHeadBar.IOnRightBtnClickListener, IMAlert.IOnClickListener {
    
    /**
     * Same object as this, kept so the nested anonymous alert listeners can pass the activity as a
     * context.
     */
    private Context mContext;
    
    private IMHeadBar mHeadBar;             // 顶部标题按钮
    
    private IMTextView freeUpdateNumTxt;    // 免费刷新数
    
    private IMLinearLayout freeUpdateNumLayout;//免费刷新条数的layout
    
    private IMTextView mDefaultTextView;    //默认内容显示
    
    private PullToRefreshListView mInfomationList; // 信息显示列表
    
    /**
     * Replaced by each GET_POST_RESULT reply's data, and handed to the adapter there;
     * updatePostInList and removePostFromList search this list by post id.
     */
    private ArrayList<PostInfo> mPostInfoArray; // 全部消息  
    
    private CarPostAdapter mListAdapter; // 列表适配器
    
    private AdapterClickListener mAdapterClickListener; // 上下文操作按钮点击事件代理
    
    /**
     * Code from the last refresh-condition reply: after a successful refresh, 0 selects the
     * free-refresh trace and any other value the immediate-refresh trace; in the auto-refresh
     * dialog chain, 0 or 1 offers a refresh and 2 offers a recharge.
     */
    private int mRefreshStatus; // 当前刷新状态
    
    /**
     * Message from that same reply, reused as the title of the second dialog in the auto-refresh
     * chain.
     */
    private String mRefreshStatusInfoStr;// 当前刷新状态要提示的内容
    
    private CarPostActivityProxy mProxy;
    
    private AutoRefreshRechargeQueryProxy mAutoRefreshRechargeQueryProxy;
    
    /**
     * Set in handleRefreshCondition and read later by the refresh dialogs and by
     * startAutoRefreshRechargeActivity.
     */
    private String mInfoId;// 帖子刷新时候 传信息id给自动刷新界面
    
    /**
     * Created once in init and reused for every promotion click; each click sets a fresh state
     * callback on it.
     */
    private BusinessProductDelegate businessProductDelegate;
    
    /** 修改帖子、扫描二维码的请求码 */
    public static final int REQUEST_CODE_QRCODE = 1;
    /**
     * Both request codes are matched in onActivityResult: a modification result reloads the list,
     * and a QR result starts a bind.
     */
    public static final int REQUEST_CODE_MODIFICATION = 0;
    
    /** 当前刷新信息的url */
    private String mCurrentSelectPostUrl;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_post_activity);
        mContext = this;
        // init runs before any proxy request, so the views and adapter that onResponse writes to
        // already exist when replies arrive.
        init();
        // Replies go through the base activity's callback handler and end up in onResponse.
        mProxy = new CarPostActivityProxy(getProxyCallbackHandler(), this);
        // This busy state is cleared by the list reply, success or error, because both QR-user
        // replies lead straight on to getListData.
        setOnBusy(true);
        mProxy.getIsQRCodeUser();
        // Used only by handleRefreshCondition, for codes 1 and 2, to fetch auto-refresh info.
        mAutoRefreshRechargeQueryProxy = new AutoRefreshRechargeQueryProxy(getProxyCallbackHandler(), this);
    }
    
    /**
     * 初始化数据
     */
    private void init() {
        mHeadBar = (IMHeadBar) findViewById(R.id.my_infomation_head_bar);
        mHeadBar.setOnBackClickListener(this);
        mHeadBar.setOnRightBtnClickListener(this);
        
        freeUpdateNumTxt = (IMTextView) findViewById(R.id.my_infomation_free_update_num);
        freeUpdateNumLayout = (IMLinearLayout) findViewById(R.id.my_infomation_free_update_num_layout);
        mDefaultTextView = (IMTextView) findViewById(R.id.car_post_default_text);
        mInfomationList = (PullToRefreshListView) findViewById(R.id.car_my_infomation_list);
        mPostInfoArray = new ArrayList<PostInfo>();
        mAdapterClickListener = new AdapterClickListener();
        mListAdapter = new CarPostAdapter(this);
        // One listener serves the option buttons of every row; it reads the clicked view's tag to
        // find the post and the action key.
        mListAdapter.setOptionItemClickListener(mAdapterClickListener);
        mInfomationList.setAdapter(mListAdapter);
        // BOTH enables pull-down and pull-up; RefreshListener tells them apart with isHeaderShown.
        mInfomationList.setMode(PullToRefreshBase.Mode.BOTH);
        mInfomationList.setOnRefreshListener(new RefreshListener());
        
        businessProductDelegate = new BusinessProductDelegate(this);
    }
    
    // 启动自动刷新界面或购买界面
    private void startAutoRefreshRechargeActivity(RefreshRechargeInfo refreshrechargeinfo) {
        // One intent serves both the auto-refresh screen and the purchase screen, so it carries
        // both sets of extras; the refresh price goes in twice, as immediarefreshprice and as
        // nowprice. mInfoId and mCurrentSelectPostUrl must already be set by an option click and a
        // refresh-condition reply.
        Intent autorefreshrecharge = new Intent();
        autorefreshrecharge.setClass(getApplicationContext(), AutoRefreshRechargeActivity.class);
        
        Bundle bundle = new Bundle();
        ArrayList<AutoRefreshRechargeInfo> autorefreshinfo = refreshrechargeinfo.getAutoRefreshRechargeInfoList();
        
        // 自动刷新传递的参数
        bundle.putParcelableArrayList("autorefreshrechargeinfo", autorefreshinfo);// 自动刷新列表
        autorefreshrecharge.putExtras(bundle);
        autorefreshrecharge.putExtra("immediarefreshprice", refreshrechargeinfo.getRefreshPrice());// 立即刷新价格
        autorefreshrecharge.putExtra("infoid", mInfoId);// 信息id
        autorefreshrecharge.putExtra("posturl", mCurrentSelectPostUrl);// 信息地址
        
        // 购买界面需要传递的参数
        autorefreshrecharge.putExtra("unitprice", refreshrechargeinfo.getUnitPrice());// 单价
        autorefreshrecharge.putExtra("nowprice", refreshrechargeinfo.getRefreshPrice());// 标价
        startActivity(autorefreshrecharge);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    protected void onResponse(ProxyEntity entity) {
        // The action is compared against each known string in turn; an action that matches none of
        // them is ignored. Because equals is called on it, the action must not be null.
        String action = entity.getAction();
        if (action.equals("GET_POST_RESULT")) {
            // 获取列表成功
            mPostInfoArray = (ArrayList<PostInfo>) entity.getData();
            // A null or empty list swaps the list view for the default text; in both cases the
            // pull-to-refresh spinner stops and busy is cleared.
            if (mPostInfoArray != null && mPostInfoArray.size() > 0) {
                // 有数据显示数据
                mListAdapter.setData(mPostInfoArray);
                mListAdapter.notifyDataSetChanged();
                mDefaultTextView.setVisibility(View.GONE);
                mInfomationList.setVisibility(View.VISIBLE);
            } else {
                // 无数据显示默认
                mDefaultTextView.setVisibility(View.VISIBLE);
                mInfomationList.setVisibility(View.GONE);
            }
            mInfomationList.onRefreshComplete();
            setOnBusy(false);
            // 如果有符合状态的信息，则用该信息获取一次免费刷新数量
            for (int i = 0; mPostInfoArray != null && i < mPostInfoArray.size(); i++) {
                if (mPostInfoArray.get(i).getState() == 1 || mPostInfoArray.get(i).getState() == 3
                                || mPostInfoArray.get(i).getState() == 5) {
                    mProxy.getFreeUpdateNum(mPostInfoArray.get(i).getPostId());
                    break;
                }
            }
        } else if (action.equals("GET_POST_ERROR")) {
            // 获取列表失败
            mDefaultTextView.setVisibility(View.VISIBLE);
            mInfomationList.setVisibility(View.GONE);
            setOnBusy(false);
            Crouton.makeText(this, getString(R.string.car_load_error), Style.ALERT).show();
            mInfomationList.onRefreshComplete();
        } else if (action.equals("LOAD_MORE_POST_RESULT")) {
            // 加载更多成功
            ArrayList<PostInfo> appendArray = (ArrayList<PostInfo>) entity.getData();
            // A page is appended through the adapter; a null or empty page only ends the spinner.
            if (appendArray != null && appendArray.size() > 0) {
                mListAdapter.appendData(appendArray);
                mListAdapter.notifyDataSetChanged();
            }
            mInfomationList.onRefreshComplete();
        } else if (action.equals("LOAD_MORE_POST_ERROR")) {
            // 加载更多失败
            setOnBusy(false);
            // Unlike the first-load error, a failed page leaves the current list on screen.
            Crouton.makeText(this, getString(R.string.car_load_error), Style.ALERT).show();
            mInfomationList.onRefreshComplete();
        } else if (action.equals("REFRESH_POST_SUCCESS")) {
            // 刷新信息成功，重刷列表
            User uer = User.getInstance();
            int industryid = uer.getIndustryID();
            // The tag is null for an industry id outside 0 to 3.
            String tag = getTraceIndustryStr(industryid);
            // mRefreshStatus still holds the code from the refresh-condition reply that started
            // this refresh, so 0 logs a free refresh and any other code logs an immediate one.
            if (mRefreshStatus == 0) {
                Logger.trace("common_user_free_refresh", tag);
            } else {
                Logger.trace("common_user_now_refresh", tag);
            }
            // The reply data is shown as text, and the whole list is then reloaded from the
            // server.
            Crouton.makeText(this, entity.getData().toString(), Style.CONFIRM).show();
            if (mProxy != null) {
                mProxy.refreshListData();
            }
        } else if (action.equals("REFRESH_POST_ERROR")) {
            // 刷新失败
            Crouton.makeText(this, entity.getData().toString(), Style.ALERT).show();
        } else if (action.equals("DELETE_POST_SUCCESS")) {
            // 删除成功 去除对应帖子，刷新列表
            CarPostActivityProxy.DeleteObject deletePost = (CarPostActivityProxy.DeleteObject) entity.getData();
            // DeleteObject carries both the id to drop locally and the message to show; the list
            // is not reloaded.
            String deletePostId = deletePost.getPostID();
            String description = deletePost.getDescription();
            Crouton.makeText(this, description, Style.CONFIRM).show();
            removePostFromList(deletePostId);
        } else if (action.equals("DELETE_POST_ERROR")) {
            // 删除失败
            Crouton.makeText(this, entity.getData().toString(), Style.ALERT).show();
        } else if (action.equals("GET_REFRESH_CONDITION_RESULT")) {
            handleRefreshCondition(entity);
        } else if (action.equals("GET_REFRESH_CONDITION_FAIL")) {
            setOnBusy(false);
            Crouton.makeText(this, entity.getData().toString(), Style.ALERT).show();
        } else if (action.equals("GET_FREE_UPDATE_NUM")) {
            // 获取免费刷新次数剩余成功
            int updateNum = (Integer) entity.getData();
            // Example: with 3 refreshes left the text is the front string, then 3, then the last
            // string. Zero or less shows the no-refresh text instead.
            if (updateNum > 0) {
                freeUpdateNumTxt.setText(getResources().getString(R.string.car_post_update_num_tips_front)
                                + updateNum + getResources().getString(R.string.car_post_update_num_tips_last));
            } else {
                freeUpdateNumTxt.setText(R.string.car_post_update_num_tips_no);
            }
            freeUpdateNumLayout.setVisibility(View.VISIBLE);
        } else if (action.equals("GET_FREE_UPDATE_NUM_FAIL")) {
            // 获取免费刷新次数剩余失败
            freeUpdateNumTxt.setText(R.string.car_post_update_num_tips_fail);
            // On failure the text is set but the whole banner is hidden.
            freeUpdateNumLayout.setVisibility(View.GONE);
        } else if (action.equals("GET_IS_QRCODE_USER_RESULT")) {
            // 获取是否支持二维码绑定设置成功
            mProxy.getListData();
        } else if (action.equals("GET_IS_QRCODE_USER_FAIL")) {
            // 获取是否支持二维码绑定设置失败
            mProxy.getListData();
        } else if (action.equals("BIND_QRCODE_RESULT")) {// 绑码成功或失败
            HashMap<String, String> map = (HashMap<String, String>) entity.getData();
            // resultCode comes as a string and is parsed, so a non-numeric value throws. A
            // positive code means bound; a non-positive code outside -101 to -104 shows no
            // message.
            int resultCode = Integer.valueOf(map.get("resultCode"));// 绑码结果码
            String postId = map.get("postId");
            String qrId = map.get("qrId");
            if (resultCode > 0) {
                Logger.d(getTag(), "绑码成功！");// 更新本地显示
                // Only the local post is updated; the list is not fetched again.
                updatePostInList(true, postId, qrId);
                Crouton.makeText(this, getString(R.string.car_info_qrcode_bind_success), Style.CONFIRM).show();
            } else {// 绑码失败
                switch (resultCode) {
                case -104:// 帖子被放弃
                    Crouton.makeText(this, getString(R.string.car_info_qrcode_abandon_tip), Style.ALERT).show();
                    break;
                case -103:// 非58帖子，
                    Crouton.makeText(this, getString(R.string.car_info_qrcode_not_58_tip), Style.ALERT).show();
                    break;
                case -102:// 此二维码已被使用或无此二维码
                    Crouton.makeText(this, getString(R.string.car_info_qrcode_used_tip), Style.ALERT).show();
                    break;
                case -101:// 资源id已绑码
                    Crouton.makeText(this, getString(R.string.car_info_qrcode_binded_tip), Style.ALERT).show();
                    break;
                default:
                    break;
                }
            }
        } else if (action.equals("BIND_QRCODE_FAIL")) {
            // 绑码失败
            Logger.d(getTag(), "绑码失败!");
            Crouton.makeText(this, getString(R.string.car_info_qrcode_bind_fail), Style.ALERT).show();
        } else if (action.equals("BIND_QRCODE_NET_BAD")) {
            // 网络不好,绑码失败
            Logger.d(getTag(), "网络不好，绑码失败!");
            Crouton.makeText(this, getString(R.string.fail_network_maininterface), Style.ALERT).show();
        } else if (action.equals("UNBIND_QRCODE_RESULT")) {
            // 解绑成功
            Logger.d(getTag(), "解绑成功！");
            HashMap<String, String> hmap = (HashMap<String, String>) entity.getData();
            int resultCode = Integer.valueOf(hmap.get("resultCode"));// 解绑结果码，大于0成功，否则失败
            String postId = hmap.get("postId");
            if (resultCode > 0) {
                // Unbinding resets only the bind status; the stored QR code string is kept.
                updatePostInList(false, postId, "");
                Crouton.makeText(this, getString(R.string.car_info_qrcode_unbind_success), Style.CONFIRM).show();
            } else {
                Crouton.makeText(this, getString(R.string.car_info_qrcode_unbind_fail), Style.ALERT).show();
            }
        } else if (action.equals("UNBIND_QRCODE_FAIL")) {
            // 解绑失败
            Logger.d(getTag(), "解绑失败！");
            Crouton.makeText(this, getString(R.string.car_info_qrcode_unbind_fail), Style.ALERT).show();
        } else if (action.equals("UNBIND_QRCODE_NET_BAD")) {
            // 网络不好,解绑失败
            Logger.d(getTag(), "网络不好，解绑失败！");
            Crouton.makeText(this, getString(R.string.fail_network_maininterface), Style.ALERT).show();
        } else if (action.equals("GET_AUTOREFRESH_CONDITION_SUCCESS")) {
            // Busy was set when handleRefreshCondition sent the auto-refresh query, so it is
            // cleared here, before any dialog opens.
            setOnBusy(false);
            // 获取自动刷新信息成功
            RefreshRechargeInfo refreshrechargeinfo = (RefreshRechargeInfo) entity.getData();
            
            ArrayList<AutoRefreshRechargeInfo> arr = refreshrechargeinfo.getAutoRefreshRechargeInfoList();
            // Only the first entry of the auto-refresh list is read, so the list must not be
            // empty. Status "1" leads to a two-dialog chain; any other status leads to one dialog
            // that opens the auto-refresh screen.
            AutoRefreshRechargeInfo info = arr.get(0);
            String opt = info.getAutoRefreshStatus();// 自动刷新状态
            if (opt.equals("1")) {
                String title = getResources().getString(R.string.recommond_buy_refresh);
                String comfirm = getResources().getString(R.string.ok);
                String cancel = getResources().getString(R.string.cancel);
                
                IMAlert.initializeAlert(this, title, null, comfirm, cancel, null, new IMAlertClickListener(true,
                                mInfoId) {
                    @Override
                    protected void alertClick(View view, int which, Object data) {
                        super.alertClick(view, which, data);
                        
                        // The second dialog depends on the stored refresh code: 0 or 1 offers to
                        // refresh the post and 2 offers a recharge; any other code opens nothing
                        // further.
                        if (mRefreshStatus == 0 || mRefreshStatus == 1) {
                            IMAlert.initializeAlert(mContext, mRefreshStatusInfoStr, null, getResources().getString(
                                            R.string.ok), getResources().getString(R.string.cancel), null,
                                            new IMAlertClickListener(true, mInfoId) {
                                                @Override
                                                protected void alertClick(View view, int which, Object data) {
                                                    // 点击确认后调用刷新
                                                    mProxy.refreshPost((String) data);
                                                }
                                            });
                        } else if (mRefreshStatus == 2) {
                            IMAlert.initializeAlert(mContext, mRefreshStatusInfoStr, null, getResources().getString(
                                            R.string.recharge), getResources().getString(R.string.cancel), null,
                                            new IMAlertClickListener(true, mInfoId) {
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
                IMAlert.initializeAlert(this, title, null, comfirm, cancel, null, new IMAlertClickListener(true,
                                refreshrechargeinfo) {
                    @Override
                    protected void alertClick(View view, int which, Object data) {
                        super.alertClick(view, which, data);
                        // The callback data is cast to RefreshRechargeInfo, whose list and prices
                        // become the new screen's extras.
                        startAutoRefreshRechargeActivity((RefreshRechargeInfo) data);
                    }
                });
            }
        } else if (action.equals("GET_AUTOREFRESH_CONDITION_FAIL")) {
            setOnBusy(false);
            Crouton.makeText(this, getResources().getString(R.string.house_net_is_bad), Style.ALERT).show();// 获取自动刷新信息失败
        } else if (action.equals("ACTION_GET_SHARE_INFO") && entity.getData() instanceof ShareInfo) {
            // The share sheet opens only when the data really is a ShareInfo; other data for this
            // action is ignored.
            ShareInfo shareInfo = (ShareInfo) entity.getData();
            new ShareFragment().open(getSupportFragmentManager(), shareInfo);
        }
    }
    
    /**
     * 更新列表中帖子的绑码状态
     */
    private void updatePostInList(boolean bind, String postId, String qrId) {
        // Stops at the first post whose id matches. The adapter is notified even when nothing
        // matched. Since equals is called on getPostId(), every post in the list needs a non-null
        // id.
        for (int i = 0; i < mPostInfoArray.size(); i++) {
            PostInfo postInfo = mPostInfoArray.get(i);
            if (!postInfo.getPostId().equals(postId)) {
                continue;
            }
            if (bind) {
                postInfo.setQRCode(qrId);
                postInfo.setBindStatus(1);
            } else {
                postInfo.setBindStatus(0);
            }
            break;
        }
        mListAdapter.notifyDataSetChanged();
    }
    
    /**
     * 获取信息刷新的标识符
     */
    private String getTraceIndustryStr(int industryid) {
        // Maps industry ids 0 to 3 to a trace name; any other id returns null.
        String tag = null;
        switch (industryid) {
        case 0:
            tag = "house";
            break;
        case 1:
            tag = "car";
            break;
        case 2:
            tag = "life";
            break;
        case 3:
            tag = "other";
            break;
        }
        return tag;
    }
    
    /**
     * 处理刷新条件
     */
    private void handleRefreshCondition(ProxyEntity entity) {
        @SuppressWarnings("unchecked")
        HashMap<String, String> map = (HashMap<String, String>) entity.getData();
        final String infoid = map.get("infoid");
        // Kept in a field because the later auto-refresh dialogs and the auto-refresh screen read
        // the id from here, not from this reply.
        mInfoId = infoid;
        // The code decides the flow: 0 offers a free refresh at once; 1 and 2 first query the
        // auto-refresh info; other codes clear the busy state and show the message.
        int code = Integer.valueOf(map.get("code"));
        final String msg = map.get("msg");
        // Saved so that the later REFRESH_POST_SUCCESS reply and the auto-refresh dialogs can tell
        // which case started this flow.
        mRefreshStatus = code;
        mRefreshStatusInfoStr = msg;
        
        switch (code) {
        case 0:
            // The dialog replaces the wait, so busy is cleared before it opens.
            setOnBusy(false);
            IMAlert.initializeAlert(this, msg, null, getResources().getString(R.string.ok), getResources().getString(
                            R.string.cancel), null, new IMAlertClickListener(true, infoid) {
                @Override
                protected void alertClick(View view, int which, Object data) {
                    super.alertClick(view, which, data);
                    if (data instanceof String) {
                        // 点击确认后调用免费刷新
                        mProxy.refreshPost((String) data);
                    }
                }
            });
            break;
        case 1:
        case 2:
            // 先获取自动刷新信息，再决定弹窗弹的内容
            setOnBusy(true);
            mAutoRefreshRechargeQueryProxy.getAutoRechargeInfo(infoid);
            break;
        default:
            setOnBusy(false);
            Crouton.makeText(this, msg, Style.ALERT).show();
            break;
        }
    }
    
    /**
     * Receives the recharge result from the payment SDK: result 0 shows the SDK message as a
     * confirmation, and any other result shows it as an alert.
     */
    private Pay58ResultCallback callback = new Pay58ResultCallback() {
        
        @Override
        public void pay58ResultCallback(PayResult result) {
            // 数据回传
            if (result.result == 0) {
                Crouton.makeText(CarPostActivity.this, result.message, Style.CONFIRM).show();
            } else {
                Crouton.makeText(CarPostActivity.this, result.message, Style.ALERT).show();
            }
        }
    };
    
    /*** 跳转充值页面 */
    private void recharge() {
        // The order starts at 50, with null as the first argument and fixed labels; CommonPayProxy
        // is used here only to build the Order.
        float amount = 50;
        // 将订单信息转换结构体
        Order order = new CommonPayProxy(getProxyCallbackHandler(), this).generateOrder(null, "充值", "余额充值", amount);
        
        // 是否开放充值金额修改
        Pay58.getInstance().setRechargeEditable(true);
        Pay58.getInstance().pay58Recharge(this, order, callback);
    }
    
    /**
     * 从列表中删除删除元素
     */
    private void removePostFromList(String postId) {
        // Removes the first post with the given id from the list the adapter was given in
        // GET_POST_RESULT, then redraws; if no id matches, only the redraw happens.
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
    protected void onDestroy() {
        super.onDestroy();
        // The proxies are released when the screen ends so their callbacks stop reaching this activity.
        if (mProxy != null) {
            mProxy.destroy();
        }
        if (mAutoRefreshRechargeQueryProxy != null) {
            mAutoRefreshRechargeQueryProxy.destroy();
        }
    }
    
    /*** 标题栏 + */
    @Override
    public void onRightBtnClick(View v) {
        // A new PostProxy is created and opened on each tap; nothing is kept.
        PostProxy proxy = new PostProxy(this);
        proxy.open();
    }
    
    /**
     * Required by IMAlert.IOnClickListener; this activity does nothing here.
     */
    @Override
    public void onClick(View v, int which) {
        
    }
    
    @Override
    public void onBackClick(View v) {
        finish();
    }
    
    /**
     * 统计代码
     */
    private void addAnalytics(String Event) {
        // Passes the event name to the shared analytics instance, with this activity as the
        // context.
        CstAnalyticsImpl.getInstance().onEvent(this, Event);
    }
    
    /**
     * Each option button's tag is a RowItemData whose data is the row's PostInfo and whose key
     * names the action. The key picks the branch; an unknown key does nothing beyond recording the
     * post url.
     */
    private class AdapterClickListener implements View.OnClickListener {
        
        @Override
        public void onClick(View v) {
            AbstractExpandListItemAdapter.RowItemData optionData = (AbstractExpandListItemAdapter.RowItemData) v.getTag();
            final PostInfo postInfo = (PostInfo) optionData.data;
            // Recorded for every option, not just refresh, so the auto-refresh screen gets the url
            // of the post whose option was clicked last.
            mCurrentSelectPostUrl = postInfo.getPostUrl();
            String k = optionData.key;
            if ("refresh".equals(k)) {
                
                // A post whose getVipPost() is 1 is not refreshed from here; the analytics event
                // is sent either way.
                if (postInfo.getVipPost() == 1) {
                    Crouton.makeText(CarPostActivity.this, R.string.common_infomation_management_isvip_alert,
                                    Style.ALERT).show();
                    
                } else {
                    setOnBusy(true);
                    mProxy.getRefreshCondition(postInfo);// 获取刷新条件
                }
                addAnalytics("cy_free_rfh");
            } else if ("delete".equals(k)) {
                
                Logger.trace("car_delete_info_click");
                addAnalytics("cy_free_del");
                // The same getVipPost() check blocks deleting such a post, after the click has
                // already been traced.
                if (postInfo.getVipPost() == 1) {
                    Crouton.makeText(CarPostActivity.this, R.string.common_infomation_management_isvip_delete_alert,
                                    Style.ALERT).show();
                } else {
                    IMAlert deleteDialog = new IMAlert.Builder(CarPostActivity.this).setEditable(false).setTitle(
                                    R.string.common_infomation_management_delete_alert).setTitleStyle(
                                    R.style.custom_alert_title_style).setAlertTheme(R.style.custom_white_alert_style)
                                    .setButtonStyle(R.drawable.alert_white_button_background).setPositiveButton(
                                                    R.string.ok, new IMAlert.IOnClickListener() {
                                                        
                                                        @Override
                                                        public void onClick(View v, int which) {
                                                            // A bound post is unbound first, through the same
                                                            // call as the unbind option but with its last
                                                            // argument true; an unbound post is deleted
                                                            // directly.
                                                            if (postInfo.getBindStatus() == 1) {// 已绑码，需先解绑；否则直接删除
                                                                mProxy.bindQRCode(false, postInfo.getPostId(), "",
                                                                                true);
                                                            } else {
                                                                mProxy.deletePost(postInfo.getPostId());// 删除列表中对应信息
                                                            }
                                                            
                                                        }
                                                    }).setNegativeButton(R.string.cancel, new IMAlert.IOnClickListener() {
                                        @Override
                                        public void onClick(View v, int which) {
                                            
                                        }
                                    }).create();
                    deleteDialog.show();
                }
            } else if ("view".equals(k)) {
                Logger.d(getTag(), "点击查看");
                addAnalytics("cy_free_vw");
                Logger.trace("car_look_info_click");
                // The parse and startActivity share one try, so a null url or no app to handle
                // ACTION_VIEW both end in the error message.
                try {
                    // 需要用浏览器打开帖子
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(postInfo.getPostUrl().toString());
                    intent.setData(uri);
                    // 跳转到浏览器
                    CarPostActivity.this.startActivity(intent);
                } catch (Exception e) {
                    Crouton.makeText(CarPostActivity.this, "没有成功调起手机浏览器，请选择其他方式查看。", Style.ALERT).show();
                    e.printStackTrace();
                    Logger.e(getTag(), e.toString());
                }
            } else if ("share".equals(k)) {
                addAnalytics("cy_free_share");
                Logger.trace("car_share_info_click");
                Logger.trace("common_share_click");
                CarPostActivity.this.share(postInfo);
            }
            // 修改按钮跳转修改界面
            else if ("modify".equals(k)) {
                Logger.d(getTag(), "点击修改");
                addAnalytics("cy_free_correct");
                Logger.trace("car_modify_info_click");
                // 添加跳转
                Intent itt = new Intent(CarPostActivity.this, CSTCarPublishActivity.class);
                CarDataVO vo = new CarDataVO();
                // postId must be a decimal number, because Long.parseLong throws otherwise;
                // industryId and categoryId are fixed values for this screen. The result returns
                // under REQUEST_CODE_MODIFICATION.
                vo.setmPostID(Long.parseLong(postInfo.getPostId()));
                Logger.d(getTag(), "修改前PostId:" + vo.getmPostID());
                itt.putExtra("modifyVo", vo);
                itt.putExtra("industryId", 1);
                itt.putExtra("categoryId", "29");
                
                CarPostActivity.this.startActivityForResult(itt, REQUEST_CODE_MODIFICATION);
            } else if ("unbind".equals(k)) {
                // 提示解绑
                IMAlert deleteDialog = new IMAlert.Builder(CarPostActivity.this).setEditable(false).setTitle(
                                getString(R.string.car_info_qrcode_unbind_tip_front) + postInfo.getQrCode()
                                                + getString(R.string.car_info_qrcode_unbind_tip_behind)).setTitleStyle(
                                R.style.custom_alert_title_style).setAlertTheme(R.style.custom_white_alert_style)
                                .setButtonStyle(R.drawable.alert_white_button_background).setPositiveButton(
                                                R.string.ok, new IMAlert.IOnClickListener() {
                                                    
                                                    @Override
                                                    public void onClick(View v, int which) {
                                                        mProxy.bindQRCode(false, postInfo.getPostId(), "", false);
                                                    }
                                                }).setNegativeButton(R.string.cancel, new IMAlert.IOnClickListener() {
                                    @Override
                                    public void onClick(View v, int which) {
                                        
                                    }
                                }).create();
                deleteDialog.show();
            } else if ("bind".equals(k)) {
                // 绑码
                Intent openCameraIntent = new Intent(CarPostActivity.this, CaptureActivity.class);
                // The post id is sent to the scanner; onActivityResult expects the result to carry
                // a postId extra together with result.
                openCameraIntent.putExtra("postId", postInfo.getPostId());
                CarPostActivity.this.startActivityForResult(openCameraIntent, REQUEST_CODE_QRCODE);
            } else if ("promotion".equals(k)) {// 我要推广
                addAnalytics("cy_free_spread");
                if (postInfo != null) {
                    businessProductDelegate.start(postInfo.getBusinessProductDelegateVo());
                    // The callback stores the vo it receives on this post and redraws the list.
                    businessProductDelegate.setStateCallBack(new BusinessProductDelegate.BusVoRequester() {
                        @Override
                        public void onData(BusinessProductDelegateVo vo) {
                            postInfo.setBusinessProductDelegateVo(vo);
                            mListAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }
    }
    
    public static final String GET_POST_URL = "GET_POST_URL";
    
    private class RefreshListener implements PullToRefreshBase.OnRefreshListener<IMListView> {
        
        @Override
        public void onRefresh(PullToRefreshBase<IMListView> refreshView) {
            // A shown header means a pull-down, which reloads the list; otherwise it is a pull-up,
            // which fetches the next page.
            if (refreshView.isHeaderShown()) {
                // 下拉刷新
                mProxy.refreshListData();
            } else {
                // 上拉加载更多
                mProxy.loadMoreListData();
            }
        }
        
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        Logger.d(getTag(), "onActivityResult:", requestCode, resultCode, result);
        // A result with a null intent is ignored completely, for both request codes.
        if (null != result) {
            Intent intent = result;
            String qrResult;
            String requestPostId;
            
            switch (requestCode) {
            case REQUEST_CODE_MODIFICATION:
                // Only a result with an infoId extra reloads the list; the id itself is only
                // logged.
                if (intent.hasExtra("infoId")) {
                    String infoId = intent.getStringExtra("infoId");
                    Logger.d(getTag(), "收到发布修改页返回的数据", infoId);
                    if (mProxy != null) {
                        // 重刷列表
                        mProxy.getListData();
                    }
                }
                break;
            case REQUEST_CODE_QRCODE:
                Bundle bundle = result.getExtras();
                if (bundle != null) {
                    qrResult = bundle.getString("result");// 将二维码地址传进来，判断是否是58格式
                    requestPostId = bundle.getString("postId");// 获取绑码后发送码到服务端的id
                    // Both extras are required; if either one is missing, the scan is dropped with
                    // no message.
                    if (qrResult != null && requestPostId != null) {
                        Logger.d(getTag(), "二维码返回：", qrResult, requestPostId);
                        // 判断是否是58二维码
                        // 取.与/之间的字符串（qrCode）
                        int qrCodeStart = qrResult.lastIndexOf("/");
                        int qrCodeEnd = qrResult.lastIndexOf(".");
                        qrCodeStart = qrCodeStart + 1;
                        // The code is the text after the last '/' and before the last '.'. For
                        // "x/AB12.y", '/' is at 1 so start becomes 2 and '.' is at 6, giving
                        // "AB12". No '/' makes start 0, no '.' gives -1, and a last '.' before the
                        // last '/' makes start >= end; each of these shows the not-valid tip.
                        if (qrCodeStart == 0 || qrCodeEnd == -1 || qrCodeStart >= qrCodeEnd) {
                            Crouton.makeText(this, getString(R.string.car_info_qrcode_not_58_tip), Style.ALERT).show();
                        } else {
                            String qrCode = qrResult.substring(qrCodeStart, qrCodeEnd);
                            Logger.d(getTag(), "二维码准备绑定：", qrCode, requestPostId);
                            // 调用绑码接口
                            if (mProxy != null) {
                                // true binds the extracted code to requestPostId, with the last
                                // argument false as in the plain unbind.
                                mProxy.bindQRCode(true, requestPostId, qrCode, false);
                            }
                        }
                    }
                }
                break;
            }
        }
    }
    
    private void share(PostInfo postInfo) {
        // Sharing is two steps: this requests the share info, and the ACTION_GET_SHARE_INFO reply
        // opens the share sheet.
        mProxy.getShareInfo(postInfo.getPostId());
    }
}
