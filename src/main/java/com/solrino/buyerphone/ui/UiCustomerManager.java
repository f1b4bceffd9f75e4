/*
 * Shows the signed-in buyer's dedicated customer managers as a list and lets the buyer dial, tip,
 * rate, replace a manager or cancel a replacement. Each request is sent through
 * mPostWrapper.doPost with its own numeric code, and the reply comes back to handleErrorWhat,
 * which uses that code to pick a parser. Each row's text and button depend on the manager's
 * appraise code, and rating actions ask for confirmation in a CustomDialog before posting.
 * selectedPosition and the four current* view fields are shared by all rows, so that only one
 * rating panel is open at a time.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.config.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.CustomDialog;
import com.solrino.base.custom.LoadingDialog;
import com.solrino.buyerphone.ui.bean.RespCustomerManagerList;
import com.solrino.buyerphone.ui.bean.RespCustomerManagerListData;
import com.solrino.buyerphone.ui.bean.detail.ReqAppraise;
import com.solrino.library.util.LogUtil;
import com.solrino.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Registers this screen under a route path so it can be opened by path; the screens it opens
 * itself are started by class-name string through startTargetActivity.
 */
@Route(path = "/App/CustomerManager")
public class UiCustomerManager extends BaseUi {
    /**
     * The same string is passed to onPageStart in onResume and to onPageEnd in onPause, so the two
     * calls pair up for this page.
     */
    private static final String PAGE_NAME = "我的专属客户经理页面"; // MobClick统计 页面名称
    /**
     * Root content layout: isNetWorkOK hides it when offline, and the list response sets its
     * background to white when empty or to content_bg when there are rows.
     */
    private RelativeLayout rlAll;
    private ImageView ivNoNet; // 没网显示的图片
    private TextView tvNoNet; // 没网显示的文字
    private ImageView ivLeft; // 返回键
    /**
     * tvTel, ivCustomers and tvCustomers are made visible only when the server returns an empty
     * manager list.
     */
    private TextView tvTel;
    private ImageView ivCustomers;
    private TextView tvCustomers;
    private ListView lvCustomers; // 列表
    private Gson gson = null; // 解析JSON数据
    /**
     * Created in initData and fed new rows by handleCustomerListResponse through setData.
     */
    private com.solrino.base.adapter.common.CommonAdapter<RespCustomerManagerListData> adapter = null; // 适配器
    /**
     * Position of the row whose rating panel is open, or -1 when none is; pressing the same row's
     * button again closes the panel and resets it to -1.
     */
    private int selectedPosition = -1;
    /**
     * Starts empty and is replaced as a whole by the list from each successful response.
     */
    private List<RespCustomerManagerListData> customerList = new ArrayList<RespCustomerManagerListData>(); // 列表集合
    /**
     * The four current* fields hold the views of the most recently opened panel and are always
     * assigned together, so a null check on currentGreyLayout stands for all four.
     */
    private LinearLayout currentGreyLayout = null;
    private TextView currentContentView = null;
    private TextView currentDropView = null;
    private View currentTriangleView = null;
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_customermanager);
        // initView already sends the list request, while the adapter only exists after initData;
        // the response must therefore be handled after onCreate returns, or adapter.setData would
        // hit null.
        initView(); // 获取控件
        initListener(); // 设置点击事件监听
        initData(); // 初始化数据等
    }

    /**
     * 获取控件
     */
    @Override
    protected void initView() {
        super.initView();
        // Gson is created before the request below because all three response parsers use it.
        gson = new Gson();
        rlAll = (RelativeLayout) findViewById(R.id.uirl_all); // 获取控件
        ivNoNet = (ImageView) findViewById(R.id.uiiv_no_net);
        tvNoNet = (TextView) findViewById(R.id.uitv_no_net); // 没网页面的提示文字
        ivLeft = (ImageView) findViewById(R.id.uiiv_left);
        tvTel = (TextView) findViewById(R.id.uitv_tel);
        ivCustomers = (ImageView) findViewById(R.id.uiiv_customers);
        tvCustomers = (TextView) findViewById(R.id.uitv_customers);
        lvCustomers = (ListView) findViewById(R.id.uilv_customers);
        requestCustomerList(); // 请求我的专属客户经理列表
    }

    /**
     * 设置点击事件监听
     */
    @Override
    protected void initListener() {
        // All three views route to this activity's onClick, which dispatches on the view id.
        tvNoNet.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        findViewById(R.id.uitv_right).setOnClickListener(this);

    }

    /**
     * 初始化处理
     */
    @Override
    protected void initData() {
        // 设置适配器
        adapter = new com.solrino.base.adapter.common.CommonAdapter<RespCustomerManagerListData>(
                getApplicationContext(), customerList,
                R.layout.ui_customermanager_item) {

            // Runs each time a row is bound; rows can be reused, so every listener and visibility
            // is set again here rather than assumed from an earlier bind.
            @Override
            public void convert(com.solrino.base.adapter.common.ViewHolder holder,
                    RespCustomerManagerListData customer) {
                // The appraise code chooses the row's text and button: 7 and 6 show the button,
                // while 5, 3, 2, 1 and 0 only set a message; any other value sets no content text
                // here.
                int appraise = customer.getAppraise(); // 1赏
                                                       // 2好评
                                                       // 3差评
                                                       // 5已是新客户经理
                                                       // 6换客户经理
                                                       // 7用户可以评价客户经理
                String fullname = customer.getFullname();
                String mobile = customer.getMobile();
                String head_pic = customer.getHead_pic();
                // mastername is what the requests send, while fullname is only used in the text
                // the user reads.
                final String mastername = customer.getMastername();

                // 地区名称，姓名，手机号，头像
                holder.setText(R.id.uitv_area, customer.getCity_name());
                holder.setText(R.id.uitv_name, fullname);
                holder.setText(R.id.uitv_telno, mobile);
                holder.setImageUrl(head_pic, R.drawable.ud_yxp_head, R.id.uiiv_head);

                final Button bt = (Button) holder.getView(R.id.uibtn_pingjia);// 评价按钮
                final TextView contentView = (TextView) holder
                        .getView(R.id.uitv_content);// 提示语句
                final TextView dropView = (TextView) holder
                        .getView(R.id.uitv_content_xiala);// 下拉提示语句
                final View triangleView = holder.getView(R.id.uiv_sanjiao);// 小三角形
                final LinearLayout  greyLayout = (LinearLayout) holder.getView(R.id.uily_greybg);//评价按钮下拉栏

                // Captured so the button listener can compare its own row with selectedPosition.
                final int currentPosition = holder.getPosition();// 当前所在位置

                
                //点击列表任意位置收起评价框
                lvCustomers.setOnTouchListener(new OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        if(currentGreyLayout!=null){
                            currentGreyLayout.setVisibility(View.GONE);
                            currentTriangleView.setVisibility(View.GONE);
                            currentDropView.setVisibility(View.GONE);
                            currentContentView.setVisibility(View.VISIBLE);
                            selectedPosition=-1;
                        }
                        return false;
                    }
                });
                
                
               
                // 7用户可以评价客户经理

                holder.setVisibility(R.id.uibtn_pingjia, View.GONE);
                // Code 7: the button reads 评价 and toggles this row's rating panel.
                if (appraise == 7) {
                    holder.setText(R.id.uibtn_pingjia, "评价");
                    holder.setText(R.id.uitv_content, "您可对" + fullname + "的服务进行评价");
                    holder.setVisibility(R.id.uibtn_pingjia, View.VISIBLE);

                    bindAppraiseButton(holder, bt, contentView, dropView, triangleView,greyLayout,
                            currentPosition);

                } 
                // 6换客户经理
                else if (appraise == 6) {
                    holder.setText(R.id.uibtn_pingjia, "撤销换人");
                    holder.setText(R.id.uitv_content, "换人投诉已受理，72小时内处理完毕");
                    holder.setVisibility(R.id.uibtn_pingjia, View.VISIBLE);

                    bindCancelReplace(holder, bt, mastername);
                } // 5已是新客户经理
                else if (appraise == 5) {
                    holder.setText(R.id.uitv_content,
                            "您的新客户经理" + fullname + "竭诚为您服务");
                    // 3差评
                }  else if (appraise == 3) {
                    holder.setText(R.id.uitv_content,
                            "本月已对客户经理" + fullname + "评价为差评");
                }// 2好评
                  else if (appraise == 2) {
                    holder.setText(R.id.uitv_content,
                            "本月已对客户经理" + fullname + "评价为好评");
                    // 1赏
                } else if (appraise == 1) {
                    holder.setText(R.id.uitv_content,
                            "本月已给予客户经理" + fullname + "打赏100元");
                    // 0非平台经纪人，就一个评价语句
                } else if (appraise == 0) {
                    holder.setText(R.id.uitv_content, "客户经理" + fullname + "竭诚为您服务");

                }

                // 打电话
                TextView tvTel = (TextView) holder.getView(R.id.uitv_telno);

                // 给客户经理拨号的点击事件（跳到拨号界面）
                bindDial(holder, tvTel, mobile);

                // 打赏按钮的监听
                TextView tipView = (TextView) holder.getView(R.id.uitv_dashang);// 打赏
                // Tip, good, bad and replace listeners are bound for every row whatever its
                // appraise code; only the button and content text change with the code.
                bindTip(holder, tipView, mastername, fullname);

                // 评价--好评事件监听
                TextView goodReview = (TextView) holder.getView(R.id.uitv_haoping);
                bindGoodReview(holder, goodReview, mastername, fullname);

                // 评价--差评事件监听
                TextView badReview = (TextView) holder
                        .getView(R.id.uitv_chaping);
                bindBadReview(holder, badReview, mastername, fullname);
                
                // 评价--换人事件监听
                TextView replaceMaster = (TextView) holder
                        .getView(R.id.uitv_huanren);
                bindReplaceMaster(holder, replaceMaster, mastername);
            }

            // 评价按钮点击事件
            private void bindAppraiseButton(
                    com.solrino.base.adapter.common.ViewHolder holder,
                    Button bt,
                    final TextView contentView,
                    final TextView dropView, 
                    final View triangleView,
                    final LinearLayout greyLayout,
                    final int position) {
                // Trace: with no panel open, a click opens this row's panel and sets
                // selectedPosition. With row A open, a click on row B closes A, opens B and
                // selects B. A second click on A first reopens A, then the check below closes it
                // and resets to -1.
                bt.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(currentGreyLayout!=null){
                            currentGreyLayout.setVisibility(View.GONE);
                            currentTriangleView.setVisibility(View.GONE);
                            currentDropView.setVisibility(View.GONE);
                            currentContentView.setVisibility(View.VISIBLE);
                            // The same hint text is set in both branches so that whichever path
                            // opens the panel, the drop line shows the monthly-limit notice in
                            // place of the normal content text.
                            dropView.setText("每月只能评价1次，建议您在月末评，无评价默认好评");
                            dropView.setVisibility(View.VISIBLE);
                            contentView.setVisibility(View.GONE);
                            greyLayout.setVisibility(View.VISIBLE);
                            triangleView.setVisibility(View.VISIBLE);
                            currentGreyLayout=greyLayout;
                            currentTriangleView=triangleView;
                            currentContentView=contentView;
                            currentDropView=dropView;
                        }
                        else{
                            currentGreyLayout=greyLayout;
                            currentTriangleView=triangleView;
                            currentContentView=contentView;
                            currentDropView=dropView;
                            greyLayout.setVisibility(View.VISIBLE);
                            triangleView.setVisibility(View.VISIBLE);
                            dropView.setText("每月只能评价1次，建议您在月末评，无评价默认好评");
                            dropView.setVisibility(View.VISIBLE);
                            contentView.setVisibility(View.GONE);
                        }
                        // The open/close decision is made after the views are swapped, so a repeat
                        // click on the selected row always ends with its panel closed.
                        if (selectedPosition == position) {
                            triangleView.setVisibility(View.GONE);
                            greyLayout.setVisibility(View.GONE);
                            dropView.setVisibility(View.GONE);
                            contentView.setVisibility(View.VISIBLE);
                            selectedPosition = -1;
                        } else {
                            selectedPosition = position; // 当前位置置换为选中位置

                        }

                    }
                });

            }

            // 撤销换人事件监听
            private void bindCancelReplace(
                    com.solrino.base.adapter.common.ViewHolder holder,
                    Button bt,
                    final String masterName) {
                bt.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The manager name is sent as the raw req value, not wrapped in JSON as in
                        // submitAppraise.
                        requestCancelReplace(masterName);
                    }
                });

            }

            // 打电话事件监听
            private void bindDial(com.solrino.base.adapter.common.ViewHolder holder,
                    TextView tvTel, final String tel) {
                tvTel.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + tel));
                        startActivity(intent);
                    }
                });

            }

            // 打赏事件监听
            private void bindTip(com.solrino.base.adapter.common.ViewHolder holder,
                    TextView tipView, final String masterName,
                    final String fullname) {
                tipView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Only the confirm button posts the tip; 取消 gets a null listener, so it
                        // sends nothing.
                        new CustomDialog(UiCustomerManager.this, "您将给予客户经理"
                                + fullname + "打赏100元",
                                "（100元将从您的保证金中扣除）", "打赏100元",
                                new com.solrino.buyerphone.custom.CustomDialog.OnDialogClickListener() {
                                    public void onClick() {
                                        // Type 1 makes submitAppraise send the amount "100".
                                        submitAppraise(masterName, 1);
                                    }
                                }, "取消", null).show();
                    }
                });

            }

            // 好评事件监听
            private void bindGoodReview(
                    com.solrino.base.adapter.common.ViewHolder holder, TextView goodView,
                    final String masterName, final String fullname) {
                goodView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        new CustomDialog(UiCustomerManager.this, "您将对客户经理"
                                + fullname + "当月工作评价为好评", "好评",
                                new com.solrino.buyerphone.custom.CustomDialog.OnDialogClickListener() {
                                    public void onClick() {
                                        // Type 2 is a good review and is sent with amount "0".
                                        submitAppraise(masterName, 2);
                                    }
                                }, "取消", null).show();

                    }
                });

            }

            // 差评事件监听
            private void bindBadReview(
                    com.solrino.base.adapter.common.ViewHolder holder, TextView badView,
                    final String masterName, final String fullname) {
                badView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        new CustomDialog(UiCustomerManager.this, "您将对客户经理"
                                + fullname + "当月工作评价为差评", "差评",
                                new com.solrino.buyerphone.custom.CustomDialog.OnDialogClickListener() {
                                    public void onClick() {
                                        // Type 3 is a bad review and is also sent with amount "0".
                                        submitAppraise(masterName, 3);
                                    }
                                }, "取消", null).show();
                    }
                });

            }

            // 换人事件监听
            private void bindReplaceMaster(
                    com.solrino.base.adapter.common.ViewHolder holder, TextView changeView,
                    final String masterName) {
                changeView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // The manager name travels to the replace screen in the bundle under the
                        // key master_name.
                        Bundle b = new Bundle();
                        b.putString("master_name", masterName);
                        startTargetActivity(
                                "com.solrino.buyerphone.ui.UiReplace",
                                false,
                                false,
                                false,
                                b, -1);

                    }
                });

            }

        };
        // Attaching the adapter here is what makes convert run for the rows in customerList.
        lvCustomers.setAdapter(adapter); // 给listview设置适配器

    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // The base class sees the click first, then the id decides between back, retry and the
        // rating record screen.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.uiiv_left) { // 返回
            finish();

        } else if (id == R.id.uitv_no_net) { // 没网点击重试
            // Retry runs the same network check and loading dialog as the first load.
            requestCustomerList(); // 重新请求接口

        } else if (id == R.id.uitv_right) {

            startTargetActivity("com.solrino.buyerphone.ui.UiAppraiseRecord", false, false, false, null, -1); // 评价记录

        }

    }

    // 处理请求专属客户经理列表数据的解析等
    private void handleCustomerListResponse(String rspData) {
        RespCustomerManagerList data = null;
        String result = null;
        String remark = null;
        try {
            // The envelope is read with opt methods: a missing result gives 0 and counts as
            // success. For example, {"data":"..."} with no result goes on to parse data as the
            // list.
            JSONObject jsonObject = new JSONObject(rspData);
            result = String.valueOf(jsonObject.optInt("result"));// 响应码
            // The data field does two jobs: on success it is a JSON string parsed a second time
            // into the list object, and on failure it is the text that is shown or passed on.
            remark = jsonObject.optString("data");

            if ("0".equals(result)) {// 成功
                data = gson.fromJson(remark , RespCustomerManagerList.class); // 解析json数据
                // A null list throws here and ends in the generic error toast from the catch
                // block.
                if (data.getData().size() == 0) { // 没有客户经理

                    tvTel.setVisibility(View.VISIBLE); // 提示文字显示
                    tvCustomers.setVisibility(View.VISIBLE);
                    ivCustomers.setVisibility(View.VISIBLE);
                    rlAll.setBackgroundColor(0xFFFFFFFF);
                } else {
                    // The returned list replaces the field and the adapter's data;
                    // notifyDataSetChanged then rebinds every visible row through convert.
                    customerList = data.getData();
                    adapter.setData(customerList);
                    adapter.notifyDataSetChanged();
                    rlAll.setBackgroundColor(getResources().getColor(
                            R.color.content_bg));
                }
            } else if ("1012".equals(result)) {
                // Result 1012 hands the message to handleSessionInvalid instead of showing a
                // toast.
                handleSessionInvalid(remark);
            } else {
                ToastUtil.showToast(remark);

            }
        } catch (Exception e) {
            LogUtil.e("UiCustomerManager", e.getMessage());
            ToastUtil.showToast("数据异常，请稍后再试！");

        }

    }

    // 处理撤销换人接口的解析等
    private void handleCancelReplaceResponse(String rspData) {

        String result;
        RespCustomerManagerList data;// 数据
        try {
            // Unlike the list response, this reply is parsed at the top level by Gson, and result
            // is read as a string.
            data = gson.fromJson(rspData, RespCustomerManagerList.class);// 数据
            result = data.getResult();// 响应码
            if ("0".equals(result)) {// 成功
                ToastUtil.showToast(data.getdata());
                // On success the activity finishes and starts a fresh copy of itself, which
                // reloads the list and clears all panel state.
                finish();
                startActivity(new Intent(getApplicationContext(),
                        UiCustomerManager.class));

            } else {
                // On failure the activity stays open and shows the server message.
                ToastUtil.showToast(data.getMessage());

            }
        } catch (Exception e) {
            LogUtil.e("UiCustomerManager", e.getMessage());
            ToastUtil.showToast("数据异常，请稍后再试！");

        }

    }

    // 处理评价接口的解析等
    private void handleAppraiseResponse(String rspData) {
        String result; // 响应码
        RespCustomerManagerList data;// 数据
        try {
            LogUtil.e("1111111111111", "json=" + rspData);
            // Parsed the same way as the cancel reply; success also restarts this screen so the
            // row shows its new appraise code.
            data = gson.fromJson(rspData, RespCustomerManagerList.class);// 数据
            result = data.getResult();// 响应码
            if ("0".equals(result)) {// 成功
                ToastUtil.showToast(data.getdata());
                finish();
                startActivity(new Intent(getApplicationContext(),
                        UiCustomerManager.class));

            } else {
                ToastUtil.showToast(data.getMessage());

            }
        } catch (Exception e) {
            LogUtil.e("UiCustomerManager", e.getMessage());
            ToastUtil.showToast("数据异常，请稍后再试！");

        }

    }

    @Override
    public boolean handleErrorWhat(Message msg) {
        // Every reply for the three codes arrives here, and the loading dialog is dismissed before
        // parsing, so it closes whatever the outcome.
        super.handleErrorWhat(msg);
        dismissLoading();
        int what = msg.what;
        switch (what) {
        // These case values must match the codes passed to doPost in requestCustomerList,
        // requestCancelReplace and submitAppraise.
        case 13038: // 我的专属客户经理列表
            // The raw bytes in msg.obj are turned into text with the platform default charset.
            String customerListRsp = new String((byte[]) msg.obj).toString();

            handleCustomerListResponse(customerListRsp);
            break;
        case 13039: // 经纪人取消换人接口
            String cancelReplaceRsp = new String((byte[]) msg.obj).toString();
            handleCancelReplaceResponse(cancelReplaceRsp);
            break;
        case 13040: // 经纪人评价接口
            String appraisRsp = new String((byte[]) msg.obj).toString();
            handleAppraiseResponse(appraisRsp);
            break;
        default:
            break;
        }
        // Returns false for every code, handled or not.
        return false;
    }

    /**
     * 显示进度提示
     */
    private void showLoading() {
        // The dialog is created once and reused, so repeated requests show the same instance
        // instead of stacking new ones.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mActivity, true);
            loadingDialog.show();
        } else {
            loadingDialog.show();
        }
    }

    /**
     * 关闭进度提示
     */
    private void dismissLoading() {
        // Dismisses only a dialog that exists and is showing, so handleErrorWhat can call it on
        // every reply.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void requestCustomerList() {
        // isNetworkOk is read right after this call, so checkNetwork must have updated it by the
        // time it returns.
        checkNetwork();
        if (!isNetworkOk) {
            // Only the list request shows a toast when offline; the cancel and rating requests
            // return with no message.
            ToastUtil.showToast(getResources().getString(
                    R.string.us_result_failed));
            return;
        }
        showLoading();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sessionId",
                UserInfoHelper.getInstance(getContext()).getSessionId());
        // The list request always sends req as "1".
        map.put("req", "1");
        mPostWrapper.doPost(
                13038,
                ApiConstants.Urls.CUSTOMER_MANAGER_LIST,
                map);

    }

    // 撤销换人请求
    private void requestCancelReplace(String req) {
        checkNetwork();
        // Offline, no loading dialog is shown and nothing is posted.
        if (!isNetworkOk) {
            return;
        }
        showLoading();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sessionId",
                UserInfoHelper.getInstance(getContext()).getSessionId());
        // Here req carries the manager name passed in from the row.
        map.put("req", req);
        mPostWrapper.doPost(
                13039,
                ApiConstants.Urls.CANCEL_REPLACE,
                map);

    }

    // 评价请求
    private void submitAppraise(String req, int type) {
        checkNetwork();
        // The network check happens before any dialog is shown, so going offline leaves the screen
        // unchanged.
        if (!isNetworkOk) {
            return;
        }
        showLoading();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sessionId",
                UserInfoHelper.getInstance(getContext()).getSessionId());
        String temp;
        // The amount is "100" only for a tip (type 1) and "0" otherwise. For example, a bad review
        // builds ReqAppraise(name, "3", "0", "").
        if(type==1){
            temp="100";
        }
        else{
            temp = "0";
        }
        ReqAppraise re = new ReqAppraise(req, String.valueOf(type),
                temp, "");
        // The request object is sent as a JSON string inside the req form field, next to
        // sessionId.
        String json = re.toJson();
        map.put("req", json);

        mPostWrapper.doPost(13040,
                ApiConstants.Urls.APPRAISE,
                map);

    }

    @Override
    protected void onResume() {
        // onPageStart here pairs with onPageEnd in onPause, with the same PAGE_NAME in both.
        super.onResume();
        // 移动统计页面
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this); // 移动统计
    }

    @Override
    protected void onPause() {
        // Ends the page span opened in onResume.
        super.onPause();
        // 移动统计页面
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this); // 移动统计
    }

    @Override
    protected void isNetWorkOK(boolean isOk) { // 没网显示那个图片和文字内容
        if (!isOk) {
            tvNoNet.setVisibility(View.VISIBLE);
            ivNoNet.setVisibility(View.VISIBLE);
            rlAll.setVisibility(View.GONE);
        } else {
            tvNoNet.setVisibility(View.GONE);
            ivNoNet.setVisibility(View.GONE);
            rlAll.setVisibility(View.VISIBLE);
        }
    }
}
