/*
 * Lists the user's bought cars in a RecyclerView, or shows a no-data placeholder when there are
 * none. onCreate runs initView, initListener and initData in that order, so the views and adapter
 * exist before initData starts the first requestData call. requestData sends the session id and a
 * JSON query to the bought-car list endpoint. The callback then either gives the returned list to
 * the shared adapter or shows the placeholder. The placeholder also works as a tap-to-retry button
 * until an empty result removes its listener.
 */
package com.solrino.buyerphone.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.adapter.decoration.DividerDecoration;
import com.solrino.base.city.UserInfoHelper;
import com.solrino.base.constant.ApiConstants;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.SelfTransferListAdapter;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.ui.bean.RespCarbuy;
import com.solrino.buyerphone.ui.bean.RespCarbuyData;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.HttpCallback;
import com.solrino.library.http.HttpClient;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：自行过户的车列表
 */
@Route(path = "/Transfer/SelfTransfer")
public class SelfTransferActivity extends BaseUi {
    private RecyclerView recyclerView;
    private SelfTransferListAdapter adapter;
    /**
     * Null until the first successful response assigns it; each later response replaces it with
     * the server's list.
     */
    private List<RespCarbuyData> boughtCarList;
    private View noDataView;
    private ImageView noDataImage;
    private TextView noDataText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_self_transfer);
        initView();
        initListener();
        // initData must run after initView, because it attaches the adapter to the recyclerView
        // that initView looks up, and then it starts the first request.
        initData();
    }

    @Override
    protected void initListener() {
        // Only the left title button has an action, and it closes the screen; the right button is
        // hidden in initTitle and its callback does nothing.
        title.setmOnClickCallBackListener(new MyCommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        recyclerView = (RecyclerView) findViewById(R.id.selftransfer_recycler);
        noDataView = findViewById(R.id.uill_pick_car_no_data);
        noDataImage = findViewById(R.id.id_no_data_iv);
        noDataText = findViewById(R.id.id_no_data_tv_text);
        // Tapping the placeholder sends the request again. The listener stays in place after a
        // failure but is removed once the server returns an empty list.
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
    }

    private void initTitle() {
        title.setTitle("自行过户的车");
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);
        title.setTitleDividerVisiblity(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        // boughtCarList is still null at this point, so the adapter starts with no rows; data
        // reaches it only through setData in the response callback.
        adapter = new SelfTransferListAdapter(getContext(), boughtCarList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerDecoration(getContext(), 6,
                getResources().getColor(R.color.uc_f6f6f6), false, true));
        recyclerView.setAdapter(adapter);
        requestData();
    }

    private void requestData() {
        HashMap<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();

        try {
            // The query asks for all entries for the user's tvaId, but only page 1 with a page
            // size of 20. No later page is requested anywhere in this screen.
            jsonObject.put("isAll", true);
            jsonObject.put("tvaId", UserInfoHelper.getInstance(this).getTvaId());
            jsonObject.put("curPage", 1);
            jsonObject.put("pageSize", 20);
            // The JSON goes in as a string under req, next to sessionId. Both entries must be in
            // params before HeaderUtil.getHeaders(params) runs, because the headers are computed
            // from this same map.
            params.put("sessionId", UserInfoHelper.getInstance(this).getSessionId());
            params.put("req", jsonObject.toString());
            HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder()
                    .setMethod(2)
                    .setUrl(ApiConstants.Api.BOUGHT_CAR_LIST)
                    .setRequestCode(14043)
                    .setHeaders(HeaderUtil.getHeaders(params))
                    .setParams(params)
                    .setContext(this)
                    .setResponseClass(RespCarbuy.class)
                    .build();
            HttpClient.getInstance().execute(httpRequest, new HttpCallback() {
                @Override
                public void onResponse(BaseGlobalBean baseGlobalBean, int requestCode) {
                    // The response body is cast straight to RespCarbuy, the class passed to
                    // setResponseClass.
                    RespCarbuy respCarBuy = (RespCarbuy) baseGlobalBean.getData();

                    boughtCarList = respCarBuy.getBoughtCarList();
                    // A null or empty list shows the placeholder with its no-cars text and image
                    // and removes its click listener, so tapping no longer retries. The adapter is
                    // not updated here, so it keeps whatever rows it held before.
                    if (null == boughtCarList || boughtCarList.size() == 0) {
                        noDataView.setVisibility(View.VISIBLE);
                        noDataText.setText("暂无车辆");
                        noDataImage.setImageResource(R.drawable.ud_buy_car_no_data_img);
                        noDataView.setOnClickListener(null);
                    } else {
                        // A non-empty list hides the placeholder, replaces the adapter's data and
                        // triggers a full refresh.
                        noDataView.setVisibility(View.GONE);
                        adapter.setData(boughtCarList);
                        adapter.notifyDataSetChanged();
                    }
                    cancelCommonProgressDialog();
                }

                @Override
                public void onFailure(Exception e, String error, int errorCode) {
                    // A failure and an invalid session are handled the same way: the placeholder
                    // is shown with its current text and listener, and the us_get_data_warning
                    // toast appears.
                    cancelCommonProgressDialog();
                    noDataView.setVisibility(View.VISIBLE);
                    ToastUtil.showToast(getResources().getString(R.string.us_get_data_warning));
                }

                @Override
                public void onSessionInvalid(String error, int errorCode) {
                    cancelCommonProgressDialog();
                    noDataView.setVisibility(View.VISIBLE);
                    ToastUtil.showToast(getResources().getString(R.string.us_get_data_warning));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
