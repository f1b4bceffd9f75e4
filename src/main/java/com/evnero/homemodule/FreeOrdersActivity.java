package com.evnero.homemodule;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evnero.homemodule.pojo.FreeOrderBean;
import com.solrino.base.BaseActivity;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.util.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的免单 ("/Mine/FreeOrders", the mine tab's free-orders row): the car sources the dealer asked to have
 * refunded under the free-order rule, each with its car, when he asked, the amount and how it stands
 * (审核中, 免单成功, 免单失败 with the reason); an empty list says so.
 */
@Route(path = "/Mine/FreeOrders")
public class FreeOrdersActivity extends BaseActivity {
    private static final int REQUEST_FREE_ORDERS = 16152;

    private final List<FreeOrderBean> orders = new ArrayList<>();
    private final FreeOrdersAdapter adapter = new FreeOrdersAdapter();
    private TextView tvEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.home_free_orders_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMiddleTitle("我的免单");
        RecyclerView list = findViewById(R.id.home_free_orders_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        tvEmpty = findViewById(R.id.home_free_orders_tv_empty);
        tvEmpty.setText("暂无免单记录");
        showLoadingDialog(false);
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", UserInfoHelper.getInstance(AppContext.getContext()).getSessionId());
        reqHttpDataByPost(new HttpRequest.HttpRequestBuilder()
                .setMethod(HttpRequest.POST)
                .setUrl("https://auction-api.example/personalapi/FREE_ORDER_LIST")
                .setRequestCode(REQUEST_FREE_ORDERS)
                .setHeaders(HeaderUtil.getHeaders(params))
                .setParams(params)
                .setResponseClass(FreeOrderBean.class)
                .build());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(BaseGlobalBean bean, int requestCode) {
        cancelLoadingDialog();
        orders.clear();
        if (bean.getData() instanceof List) {
            orders.addAll((List<FreeOrderBean>) bean.getData());
        }
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSessionInvalid(String msg, int requestCode) {
        super.onSessionInvalid(msg, requestCode);
        showSessionInvalidDialog(msg);
    }

    private static String statusOf(FreeOrderBean order) {
        switch (order.status) {
            case 1:
                return "免单成功";
            case 2:
                return TextUtils.isEmpty(order.reason) ? "免单失败" : "免单失败：" + order.reason;
            default:
                return "审核中";
        }
    }

    private class FreeOrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_free_orders_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FreeOrderBean order = orders.get(position);
            View item = holder.itemView;
            ((TextView) item.findViewById(R.id.home_free_orders_item_tv_car)).setText(order.carName);
            ((TextView) item.findViewById(R.id.home_free_orders_item_tv_time)).setText(
                    "申请时间：" + order.applyTime + "    免单金额：" + order.amount + "元");
            ((TextView) item.findViewById(R.id.home_free_orders_item_tv_status)).setText(statusOf(order));
        }

        @Override
        public int getItemCount() {
            return orders.size();
        }
    }
}
