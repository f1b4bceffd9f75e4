/*
 * Shows the signed-in user's list of persons authorized to pick up a car, and lets the user add,
 * edit or delete them. getData posts the user's tvaId with request code 14001. handleResponseData
 * then builds the adapter, adds a footer hint, and shows the title's add action only while the
 * list holds one or two persons. A swipe delete first asks for confirmation, then stores the row
 * index in mPosition before sending request 14002; the 14002 response removes that row from
 * persons and re-applies the same visibility rules. Any RESULT_OK coming back from the add or edit
 * screen reloads the whole list.
 */
package com.solrino.buyerphone.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.adapter.decoration.DividerDecoration;
import com.solrino.base.net.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.PersonAuthorizedToTakeCarAdapter;
import com.solrino.buyerphone.bean.ObtainCarPerson;
import com.solrino.buyerphone.bean.ObtainCarPersonList;
import com.solrino.buyerphone.bean.PersonAuthorizedToTakeCarCommonBean;
import com.solrino.buyerphone.custom.CustomDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.base.utils.DensityUtil;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with ARouter under this path so other screens can open it by route string instead of
 * by class.
 */
@Route(path = "/App/PersonAuthorizedToTakeCar")
public class UiPersonAuthorizedToTakeCar extends BaseUi
        implements PersonAuthorizedToTakeCarAdapter.OnSwipeItemClickListener,
        MyCommonTitle.OnTitleClickListener {
    private RecyclerView mRecyclerView;//RecyclerView
    private View noResultView;//无数据视图
    private View addButton;//添加按钮
    private View whatIsLinkView;//什么是授权提车人链接
    /**
     * Index of the row whose delete request was last sent; it stays -1 until the first delete, and
     * the 14002 handler skips the list update while it is -1.
     */
    private int mPosition = -1;//删除点击item的position
    private PersonAuthorizedToTakeCarAdapter adapter;//适配器
    /**
     * Replaced on every 14001 response; the adapter is built on this same list, so removing from
     * it in the delete handler is what removes the row on screen.
     */
    private List<ObtainCarPerson> persons;//授权提车人列表

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_person_autorized_to_take_the_car);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) findViewById(R.id.uirv_recycler);
        noResultView = findViewById(R.id.uifl_no_result);
        addButton = findViewById(R.id.uitv_add);
        whatIsLinkView = findViewById(R.id.uitv_whats_person_authorized_to_take_car);
        // The right-side add action starts hidden and is turned on only by handleResponseData,
        // once the loaded list has one or two persons.
        title.setTitle("授权提车人");
        title.setLeftBtnVisible(true);
        title.setRightTextVisible(false);
        title.setRightBtnVisible(false);
        title.setmOnClickCallBackListener(this);
        title.setRightText("添加");
    }

    @Override
    protected void initData() {
        super.initData();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        // Rows are separated by a 5dp gap painted in the list background colour;
        // TakeCarPersonDivider decides which edges of each row get the gap.
        mRecyclerView.addItemDecoration(new TakeCarPersonDivider(this, DensityUtil.dip2px(this, 5),
                getResources().getColor(R.color.uc_f4f4f4)));
        getData();
    }

    //获取数据
    private void getData(){
        // checkNetwork refreshes isNetworkOk; without a connection nothing is sent and no progress
        // dialog is opened.
        checkNetwork();
        if(!isNetworkOk){
            return;
        }
        showCommonProgressDialog(true);
        JSONObject json = new JSONObject();
        try {
            json.put("tvaId", UserInfoHelper.getInstance(this).getTvaId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 14001 is the code handleResponseData switches on to tell this list response apart from
        // the delete response.
        requestHttpData(ApiConstants.Urls.OBTAIN_CAR_PERSON_LIST, 14001,
                json.toString(), false, ObtainCarPersonList.class);
    }

    @Override
    public void handleResponseData(BaseRespBean baseRespBean, int requestCode) {
        cancelCommonProgressDialog();
        switch (requestCode){
            case 14001:
                //授权提车人列表
                ObtainCarPersonList bean= (ObtainCarPersonList) baseRespBean.getData();
                if(bean != null){
                    persons = bean.getObtainCarPersonList();
                    if(persons != null && persons.size() > 0){
                        noResultView.setVisibility(View.GONE);
                        // A fresh adapter is created on every load, including reloads after
                        // returning from the add or edit screen, so the swipe listener and footer
                        // are set up again each time.
                        adapter = new PersonAuthorizedToTakeCarAdapter(persons);
                        TextView footView = new TextView(this);
                        footView.setGravity(Gravity.RIGHT);
                        footView.setTextSize(14);
                        footView.setTextColor(getResources().getColor(R.color.uc_808080));
                        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                                RecyclerView.LayoutParams.WRAP_CONTENT);
                        params.topMargin = DensityUtil.dip2px(this, 10);
                        params.rightMargin = DensityUtil.dip2px(this, 15);
                        footView.setLayoutParams(params);
                        footView.setText("向左划删除授权提车人");
                        // The footer is one extra adapter item after the persons, so with 3
                        // persons the adapter holds 4 items; the divider relies on this.
                        adapter.addFooterView(footView);
                        adapter.setOnSwipeItemClickListener(this);
                        mRecyclerView.setAdapter(adapter);
                        // At most three persons can be added from the title: with 2 persons the
                        // add action shows, with 3 it is hidden.
                        if(persons.size() < 3){
                            title.setRightTextVisible(true);
                            title.setRightBtnVisible(true);
                        } else {
                            title.setRightTextVisible(false);
                            title.setRightBtnVisible(false);
                        }
                    } else {
                        noResultView.setVisibility(View.VISIBLE);
                        title.setRightTextVisible(false);
                        title.setRightBtnVisible(false);
                    }
                } else {
                    noResultView.setVisibility(View.VISIBLE);
                    title.setRightTextVisible(false);
                    title.setRightBtnVisible(false);
                }
                break;

            case 14002:
                //删除授权提车人
                PersonAuthorizedToTakeCarCommonBean bean1= (PersonAuthorizedToTakeCarCommonBean) baseRespBean.getData();
                if(bean1 != null){
                    int flag = bean1.getFlag();
                    if(flag == 0){
                        // Only a successful flag of 0 changes the list; any other flag just shows
                        // the server's error message.
                        if(mPosition != -1) {
                            ToastUtil.showToast("删除成功");
                            persons.remove(mPosition);
                            // After the removal, the rows from mPosition to the end are rebound so
                            // they pick up their new positions; with 3 persons and mPosition 0,
                            // rows 0 and 1 are rebound.
                            adapter.notifyItemRemoved(mPosition);
                            adapter.notifyItemRangeChanged(mPosition, persons.size() - mPosition);
                            // Same visibility rule as after loading: 0 persons shows the empty
                            // view, 1 or 2 shows the add action, 3 or more hides it.
                            if (persons.size() == 0) {
                                noResultView.setVisibility(View.VISIBLE);
                                title.setRightTextVisible(false);
                                title.setRightBtnVisible(false);
                            } else if (persons.size() < 3) {
                                title.setRightTextVisible(true);
                                title.setRightBtnVisible(true);
                            } else {
                                title.setRightTextVisible(false);
                                title.setRightBtnVisible(false);
                            }
                        }
                    } else {
                        ToastUtil.showToast(bean1.getErrorMsg());
                    }
                }
                break;
        }
    }

    @Override
    protected void initListener() {
        addButton.setOnClickListener(this);
        whatIsLinkView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.uitv_add) {
            openAddPerson();
        } else if (id == R.id.uitv_whats_person_authorized_to_take_car) {
            //开启web页
            ARouter.getInstance().build("/App/CommonWebViewActivity")
                    .withString("title", "什么是授权提车人?")
                    .withString("url", "https://cdn.example/events/buyer/HtmlPage/tcr.html")
                    .navigation();
        }
    }

    @Override
    public void onItemClick(ObtainCarPerson person) {
        //跳转到编辑授权提车人页面
        Bundle bundle = new Bundle();
        // Type 2 opens the person screen in edit mode with the tapped person attached;
        // openAddPerson sends type 1 without a person.
        bundle.putInt("type", 2);
        bundle.putSerializable("person", person);
        startTargetActivity("com.solrino.buyerphone.ui.UiGetCarPerson", false, true, false, bundle, 1);
    }

    @Override
    public void onDeleteClick(final int position) {
        //滑动后点击删除
        showDeleteConfirm(position);
    }

    private void showDeleteConfirm(final int position){
        CustomDialog dialog = new
                CustomDialog(this, Gravity.CENTER, "删除后将无法找回\n您是否要删除提车人?", "取消", null,"确定", new CustomDialog.OnDialogClickListener() {
            @Override
            public void onClick() {
                confirmDelete(position);
            }
        });
        // Colours the button at index 0 with the highlight colour before the dialog is shown.
        dialog.setButtonTextColors(0, getResources().getColor(R.color.uc_ff5a37));
        dialog.show();
    }

    private void confirmDelete(final int position){
        // The delete request is sent only after the dialog's confirm button is pressed; cancelling
        // leaves persons and mPosition unchanged.
        requestDeletePerson(position);
    }

    //标题点击事件
    @Override
    public void onLeftClick() {
        //返回按钮
        finish();
    }

    @Override
    public void onRightClick() {
        //添加按钮
        openAddPerson();
    }

    //添加按钮跳转
    private void openAddPerson(){
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        startTargetActivity("com.solrino.buyerphone.ui.UiGetCarPerson", false, true, false, bundle, 1);
    }

    //删除提车人
    private void requestDeletePerson(int position){
        checkNetwork();
        if(!isNetworkOk){
            return;
        }
        showCommonProgressDialog(true);
        //保存将要删除的提车人的position
        this.mPosition = position;
        JSONObject json = new JSONObject();
        try {
            // The server deletes by the person's id, read from the row at the saved index.
            json.put("id", persons.get(mPosition).getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestHttpData(ApiConstants.Urls.DELETE_OBTAIN_CAR_PERSON, 14002,
                json.toString(), false, PersonAuthorizedToTakeCarCommonBean.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any screen that returns RESULT_OK triggers a full
        // reload through getData.
        if(resultCode == RESULT_OK){
            //刷新数据
            getData();
        }
    }

    /**
     * 间隔装饰器:授权提车人列表间隔
     */
    static class TakeCarPersonDivider extends DividerDecoration {
        public TakeCarPersonDivider(Context context, int divideSize, int listBackground) {
            super(context, divideSize, listBackground, false, false);
        }

        @Override
        protected boolean[] getDividerVisibility(View itemView, int itemCount) {
            // Uses the adapter position, so the footer and the person rows are measured on the
            // same index scale.
            int pos = ((RecyclerView.LayoutParams)itemView.getLayoutParams()).getViewAdapterPosition();
            // Only the edge at index 3 is on by default, and index 1 is added for the first row
            // when a header divider is configured.
            boolean[] needOffset = new boolean[]{false, false, false, true};
            //有header
            if (hasHeaderDivider) {
                if (pos == 0) {
                    needOffset[1] = true;
                }
            }
            //有footer
            if (itemCount - 2 <= pos) {
                needOffset[3] = false;
            }
            return needOffset;
        }
    }
}
