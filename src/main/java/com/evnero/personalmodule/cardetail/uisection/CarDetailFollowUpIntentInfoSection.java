/*
 * Drives the follow-up intent block of the car detail screen. It holds five checkboxes that act as
 * a cumulative level from 1 to 5, a list of follow-up entries, and a link that opens a dialog for
 * adding a remark. Clicking checkbox N checks boxes 1 to N and posts that level for the current
 * occupyId. A confirmed remark is posted separately; on success it closes the dialog and calls the
 * completion callback with 1. bindData pushes server state in by setting occupyId, redrawing the
 * checkboxes and refreshing the adapter, and shortly after creation a one-time tip popup is
 * anchored on the second checkbox.
 */
package com.evnero.personalmodule.cardetail.uisection;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.base.constants.ApiConstants;
import com.solrino.base.helper.UserInfoHelper;
import com.solrino.base.utils.ArrorPopWindowUtils;
import com.solrino.base.utils.DensityUtil;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.base.utils.PhoneUtils;
import com.solrino.library.function.ResultConsumer;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.http.request.HttpRequestBuilder;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.ToastUtil;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.adapter.UXCarDetailFollowUpIntentAdapter;
import com.evnero.personalmodule.helper.PersonalPrefs;
import com.evnero.personalmodule.bean.FollowUpBean;
import com.evnero.personalmodule.cardetail.UXCarDetailActivity;
import com.evnero.personalmodule.dialog.CustomAddFollowUpIntentDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 跟进意向上下模块
public class CarDetailFollowUpIntentInfoSection extends CarDetailBaseSection {
    private View sectionView;
    private View containerView;
    private Activity mActivity;
    private CustomAddFollowUpIntentDialog addIntentDialog;
    private TextView addIntentText;
    private CheckBox checkLevel1;
    private CheckBox checkLevel2;
    private CheckBox checkLevel3;
    private CheckBox checkLevel4;
    private CheckBox checkLevel5;
    private UXCarDetailFollowUpIntentAdapter adapter;
    /**
     * Sent with both requests; it stays 0 until bindData sets it, so requests made before binding
     * carry "0".
     */
    private int occupyId;
    /**
     * Given to the adapter as its initial, empty source; bindData passes its own list argument to
     * the adapter and never fills this one.
     */
    private List<FollowUpBean> list=new ArrayList<FollowUpBean>();
    private RecyclerView mRecycleView;
    /**
     * Number of checked boxes, from 0 for none up to 5; written by the click handlers and by
     * bindData.
     */
    private int followUpLevel = 0;//跟进意向等级
    private NestedScrollView scrollView;
    private View bottomLine;
    private PopupWindow mPopWindow;
    /**
     * Receives 1 after a remark post succeeds; while null, nobody is told.
     */
    private ResultConsumer<Integer>completionCallback;

    public void setCompletionCallback(ResultConsumer<Integer> completionCallback){
        if(this.completionCallback!=null){
            this.completionCallback=null;
        }
        // Only one callback is held, so each call replaces the previous listener.
        this.completionCallback=completionCallback;
    };

    public CarDetailFollowUpIntentInfoSection(UXCarDetailActivity activity, View containerView,final NestedScrollView scrollView) {
        this.mActivity = activity;
        this.containerView = containerView;
        this.scrollView=scrollView;
        // initView runs from the constructor and relies on the activity, container and scroll view
        // fields assigned just above.
        initView();
    }

    @Override
    public void initView() {
        sectionView = mActivity.findViewById(R.id.id_personal_car_detail_follow_up_intent_section);
        sectionView.setVisibility(View.VISIBLE);
        if (containerView != null) {
            containerView.setVisibility(View.VISIBLE);
        }

        checkLevel1 = (CheckBox) sectionView.findViewById(R.id.personal_car_detail_ck1);
        checkLevel2 = (CheckBox) sectionView.findViewById(R.id.personal_car_detail_ck2);
        checkLevel3 = (CheckBox) sectionView.findViewById(R.id.personal_car_detail_ck3);
        checkLevel4 = (CheckBox) sectionView.findViewById(R.id.personal_car_detail_ck4);
        checkLevel5 = (CheckBox) sectionView.findViewById(R.id.personal_car_detail_ck5);
        addIntentText = (TextView) sectionView.findViewById(R.id.personal_add_follow_up_intent_tv);
        mRecycleView = (RecyclerView) sectionView.findViewById(R.id.personal_user_intent_container);
        bottomLine = sectionView.findViewById(R.id.personal_detail_view_bottom_line);

        setupRecycler();
        initListener();
        // Deferred by 150 ms on the main looper so the tip check runs after construction;
        // onDestroy drops it if it is still pending.
        handler.postDelayed(() -> scheduleTipCheck(),150);

    }

    /**
     * Field initialisers run before the constructor body, so this handler already exists when the
     * constructor's call to initView posts to it.
     */
    private Handler handler=new Handler(Looper.getMainLooper());

    private void scheduleTipCheck() {
        showTipIfNeeded();
    }

    private void showTipIfNeeded(){
        // The flag lives in PersonalPrefs, so once it is stored as true the popup is not shown
        // again.
        boolean isTipShow= PersonalPrefs.get(mActivity).isTipShown();
        if(!isTipShow&&!isCheckBoxVisible()){
            final int displayHeight= PhoneUtils.getWindowHeight(mActivity);
            // When the anchor box is off screen, the view scrolls after 100 ms to a third of the
            // window height; for example, a 1920 px window scrolls to y = 640.
            new Handler().postDelayed(() -> scrollToOffset(displayHeight), 100);
        }
        if(!isTipShow){
            int yoffset;
            // Vertical popup offset in dp is -60 above API 23 and -20 on 23 or lower, converted to
            // pixels before the popup is shown.
            if(Build.VERSION.SDK_INT>23){
                yoffset=-60;
            }else{
                yoffset=-20;
            }
            mPopWindow= ArrorPopWindowUtils.showTipPopupWindow(checkLevel2,
                    "老板，您可为本车标记您的跟进意向哦", 0,
                    DensityUtil.dip2px(mActivity,yoffset),null);
            // The flag is saved only when a popup was actually returned, so a null result lets the
            // tip try again the next time this section is created.
            if(mPopWindow!=null){
                PersonalPrefs.get(mActivity).setTipShown(true);
            }
        }

    }

    private void scrollToOffset(int offset){
        scrollView.scrollTo(0,offset/3);
    }

    /**
     * Returns true when any part of the second checkbox is within its visible area, and false when
     * it is fully clipped, for example when scrolled out of the NestedScrollView.
     * getLocalVisibleRect overwrites the screen-sized rect passed in. It also returns false when
     * the activity or box is missing.
     */
    private boolean isCheckBoxVisible() {
        if(mActivity==null||checkLevel2==null){
            return false;
        }
        Point point=new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(point);
        int width=point.x;
        int height=point.y;
        Rect rect=new Rect(0,0,width,height);
        int[]location=new int[2];
        checkLevel2.getLocationInWindow(location);
        Log.i("zhangsan", "ck2 visible: "+checkLevel2.getLocalVisibleRect(rect));
     return checkLevel2.getLocalVisibleRect(rect);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Removes the tip check posted in initView so it cannot run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if(mPopWindow!=null){
            mPopWindow.dismiss();
            mPopWindow =null;
        }
    }

    //初始化recycle
    private void setupRecycler(){
        mRecycleView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter=new UXCarDetailFollowUpIntentAdapter(mActivity,list);
        mRecycleView.setAdapter(adapter);
        // With nested scrolling off, the list moves with the outer NestedScrollView instead of
        // scrolling by itself.
        mRecycleView.setNestedScrollingEnabled(false);

    }

    private void initListener() {
        //选中状态判断
        checkLevel1.setOnClickListener(v -> {
                // A click has already toggled this box, so every box is cleared and the wanted
                // ones are set explicitly. For example, clicking box 1 while the level is 3 leaves
                // only box 1 checked.
                clearLevelChecks();
                checkLevel1.setChecked(true);
                followUpLevel = 1;
                requestFollowUpLevel(followUpLevel);
        });
        checkLevel2.setOnClickListener(v -> {
                clearLevelChecks();
                checkLevel1.setChecked(true);
                checkLevel2.setChecked(true);
                followUpLevel = 2;
                requestFollowUpLevel(followUpLevel);
        });
        // Levels 3 to 5 follow the same clear-then-check pattern as the two inline handlers above.
        checkLevel3.setOnClickListener(v -> selectLevelThree(v));
        checkLevel4.setOnClickListener(v ->selectLevelFour(v));
        checkLevel5.setOnClickListener(v ->selectLevelFive(v));
        addIntentText.setOnClickListener(v -> showAddIntentDialog(v));
    }

    //选中占位等级3
    private void selectLevelThree(View v){
        clearLevelChecks();
        checkLevel1.setChecked(true);
        checkLevel2.setChecked(true);
        checkLevel3.setChecked(true);
        followUpLevel = 3;
        requestFollowUpLevel(followUpLevel);
    }
    //选中占位等级4
    private void selectLevelFour(View v){
        clearLevelChecks();
        checkLevel1.setChecked(true);
        checkLevel2.setChecked(true);
        checkLevel3.setChecked(true);
        checkLevel4.setChecked(true);
        // The request is sent on every click, even when the level equals the one already shown.
        followUpLevel=4;
        requestFollowUpLevel(followUpLevel);
    }

    //选中占位等级5
    private void selectLevelFive(View v){
        clearLevelChecks();
        checkLevel1.setChecked(true);
        checkLevel2.setChecked(true);
        checkLevel3.setChecked(true);
        checkLevel4.setChecked(true);
        checkLevel5.setChecked(true);
        followUpLevel = 5;
        requestFollowUpLevel(followUpLevel);
    }

    //添加意向
    private void showAddIntentDialog(View v){
        // A new dialog is built on each click; the field keeps the latest one so a successful
        // remark response can dismiss it.
        addIntentDialog = new CustomAddFollowUpIntentDialog(mActivity, new CustomAddFollowUpIntentDialog.FollowUpIntentListener() {
            @Override
            public void onConfirm(String result) {
                        // Null or empty text is rejected in submitRemark with a toast, and the
                        // dialog stays open.
                        submitRemark(result);
            }

            @Override
            public void onLeftClick() {

            }
        });
        addIntentDialog.show();
    }

    /**
     * 占位请求
     */
    private void requestFollowUpLevel(int level) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionId", UserInfoHelper.getInstance(AppContext.getContext()).getSessionId());
        params.put("occupyId", String.valueOf(occupyId));
        params.put("followUpLevel", String.valueOf(level));

        // Session, occupyId and level are posted; the answer comes back through onResponse or
        // onFailure under request code 16073.
        HttpRequest httpRequest = new HttpRequestBuilder()
                .setMethod(2)
                .setUrl(ApiConstants.Api.URL_FOLLOW_UP_LEVEL)
                .setRequestCode(16073)
                .setHeaders(HeaderUtil.getHeaders(params))
                .setParams(params)
                .setCallback(this)
                .setShowProgress(false)
                .setResponseClass(Object.class)
                .build();
        reqHttpDataByPost(httpRequest);
    }

    @Override
    public void onResponse(BaseGlobalBean bean, int requestCode) {
        super.onResponse(bean, requestCode);
        switch (requestCode) {
            // A successful level post needs no UI change because the checkboxes were already
            // redrawn on click.
            case 16073:
                break;
            case 16074:
                // For a posted remark, the server tip is shown, the dialog is closed and the field
                // is cleared, and the owner is told with 1.
                ToastUtil.showToast(bean.getTip());
                if (addIntentDialog != null) {
                    addIntentDialog.dismiss();
                    addIntentDialog = null;
                }
                if(completionCallback!=null){
                    completionCallback.accept(1);
                }
                break;
        }
    }

    @Override
    public void onFailure(Exception e, String msg, int requestCode) {
        super.onFailure(e, msg, requestCode);
        switch (requestCode) {
            case 16073:
            case 16074:
                // Both requests only toast the message; the checkboxes keep the level chosen on
                // click.
                ToastUtil.showToast(msg);
                break;
        }
    }

    private void clearLevelChecks(){
        checkLevel1.setChecked(false);
        checkLevel2.setChecked(false);
        checkLevel3.setChecked(false);
        checkLevel4.setChecked(false);
        checkLevel5.setChecked(false);
    }

    /*
    跟进意向备注
     */

    private void submitRemark(String result){
        if(!TextUtils.isEmpty(result)){
            HashMap<String,String>params=new HashMap<>();
            params.put("sessionId", UserInfoHelper.getInstance(AppContext.getContext()).getSessionId());
            params.put("occupyId",String.valueOf(occupyId));
            params.put("remark",result);
            // Same pattern as the level request, but with the remark text and request code 16074.
            HttpRequest httpRequest=new HttpRequestBuilder()
                    .setMethod(2)
                    .setUrl(ApiConstants.Api.URL_FOLLOW_UP_REMARK)
                    .setRequestCode(16074)
                    .setHeaders(HeaderUtil.getHeaders(params))
                    .setParams(params)
                    .setCallback(this)
                    .setShowProgress(false)
                    .setResponseClass(Object.class)
                    .build();
            reqHttpDataByPost(httpRequest);
        }else{
            ToastUtil.showToast("请添加您的备注");
        }
    }



    /**
     * 接口数据绑定
     */
    public void bindData(int occupyId, int followUpLevel,List<FollowUpBean> list){
        // The level is stored before the checkboxes are redrawn from it; the list argument must
        // not be null because its size is read.
        this.followUpLevel=followUpLevel;
        applyLevelChecks(this.followUpLevel);
        this.occupyId=occupyId;

        // The bottom divider is shown only when there is at least one entry.
        if (list.size()>0){
            bottomLine.setVisibility(View.VISIBLE);
        }else{
            bottomLine.setVisibility(View.GONE);
        }
        adapter.reSetDataSource(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Draws level N as boxes 1 to N checked. Values outside 0 to 5 match no case and leave the
     * boxes as they were.
     */
    private void applyLevelChecks(int level){
        switch (level){
            case 0:
                clearLevelChecks();
                break;
            case 1:
                clearLevelChecks();
                checkLevel1.setChecked(true);
                break;
            case 2:
                clearLevelChecks();
                checkLevel1.setChecked(true);
                checkLevel2.setChecked(true);
                break;
            case 3:
                clearLevelChecks();
                checkLevel1.setChecked(true);
                checkLevel2.setChecked(true);
                checkLevel3.setChecked(true);
                break;
            case 4:
                clearLevelChecks();
                checkLevel1.setChecked(true);
                checkLevel2.setChecked(true);
                checkLevel3.setChecked(true);
                checkLevel4.setChecked(true);
                break;
            case 5:
                // Case 5 needs no clearing because it checks every box.
                checkLevel1.setChecked(true);
                checkLevel2.setChecked(true);
                checkLevel3.setChecked(true);
                checkLevel4.setChecked(true);
                checkLevel5.setChecked(true);
                break;
        }
    }




}
