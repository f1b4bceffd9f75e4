/*
 * Drives a paged order-list query and publishes each page to observers. Callers first set pageSize
 * and occupyQueryType through setQueryParams, and optionally a brand, a series and a listener,
 * then call refreshData or loadMoreData. Both calls go through requestData, which sends one
 * request to the order-list endpoint with this object as the callback. Replies come back through
 * the RequestCallback methods: onResponse tags the payload by its request code, notifies the
 * listener and then posts the payload to the LiveData. onFailure undoes the page step for a
 * load-more. currentPage is the one piece of state that both the request and the callback paths
 * change.
 */
package com.evnero.personalmodule.allorder.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solrino.base.constant.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.http.RequestCallback;
import com.solrino.library.http.HttpHelper;
import com.solrino.library.util.AppContext;
import com.evnero.personalmodule.allorder.listener.OrderRequestListener;
import com.evnero.personalmodule.bean.OrderItemInfoBean;

import java.util.HashMap;

/**
 * 具体订单条件的viewmodel
 */
public class OrderConitionViewModel extends ViewModel implements RequestCallback {

    /**
     * These request codes are echoed back in every callback, and they must differ so that
     * onResponse and onFailure can tell a refresh from a load-more.
     */
    private static final int LOAD_MORE_CODE = 26029;
    private static final int REFRESH_CODE = 26030;
    /**
     * Each emission replaces the previous value rather than adding to it. The fromRefreshData flag
     * set in onResponse tells observers which kind of load produced the value.
     */
    private MutableLiveData<OrderItemInfoBean> orderInfoLiveData = new MutableLiveData<>();
    /**
     * Starts at 0, so a loadMoreData call made before any refresh increments this to 1 and sends
     * currPage 1 tagged as a load-more.
     */
    private int currentPage;
    /**
     * -1 marks a value that has not been configured; requestData throws until setQueryParams
     * replaces both this field and occupyQueryType.
     */
    private int pageSize = -1;
    private int occupyQueryType = -1;
    /**
     * brandId and seriesId are sent unchanged on every request, including when no filter has been
     * set.
     */
    private String brandId = "";
    private String seriesId = "";
    /**
     * Optional. Every use checks it for null, so without a listener only the LiveData is updated.
     */
    private OrderRequestListener listener;

    public MutableLiveData<OrderItemInfoBean> getOrderInfoLiveData() {
        return orderInfoLiveData;
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Resetting to 1 makes a refresh restart the list from the first page, however far
        // load-more had gone.
        currentPage = 1;
        requestData(REFRESH_CODE);
    }

    /**
     * 加载更多数据
     */
    public void loadMoreData() {
        // The page is advanced before the request is sent and is rolled back in onFailure, so a
        // failed load-more retries the same page.
        currentPage++;
        requestData(LOAD_MORE_CODE);
    }

    /**
     * Must be called before any refresh or load-more. Passing -1 for either value leaves
     * requestData throwing.
     */
    public void setQueryParams(int pageSize, int occupyQueryType) {
        this.pageSize = pageSize;
        this.occupyQueryType = occupyQueryType;
    }

    public void setListener(OrderRequestListener listener) {
        this.listener = listener;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    /**
     * The check runs before onRequestStart, so a misconfigured call throws without the listener
     * seeing a start event. For example, pageSize 20, occupyQueryType 1 and page 3 produce
     * currPage "3", pageSize "20" and occupyQueryType "1", alongside sessionId, brandId and
     * seriesId.
     */
    private void requestData(int requestCode) throws IllegalArgumentException {
        if (pageSize == -1 || occupyQueryType == -1) {
            throw new IllegalArgumentException("Illegal pageSize or occupyQueryType for input.");
        }
        if (listener != null) {
            listener.onRequestStart();
        }
        HashMap<String, String> params = new HashMap<>();
        // The session id is read again on every request, so a session change between calls is
        // picked up.
        params.put("sessionId", UserInfoHelper.getInstance(AppContext.getContext()).getSessionId());
        params.put("currPage", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("occupyQueryType", String.valueOf(occupyQueryType));
        params.put("brandId", brandId);
        params.put("seriesId", seriesId);
        // The same params map feeds both HeaderUtil.getHeaders and the request parameters, so the
        // headers are derived from exactly the values that are sent.
        HttpRequest request = new HttpRequest.Builder()
                .setMethod(2)
                .setUrl(ApiConstants.Urls.ORDER_LIST)
                .setRequestCode(requestCode)
                .setHeaders(HeaderUtil.getHeaders(params))
                .setParams(params)
                .setCallback(this)
                .setCache(false)
                .setResponseClass(OrderItemInfoBean.class)
                .build();
        HttpHelper.getInstance().execute(request, this);
    }

    @Override
    public void onResponse(BaseGlobalBean baseGlobalBean, int requestCode) {
        // The cast relies on the response class set to OrderItemInfoBean in the builder.
        OrderItemInfoBean data = (OrderItemInfoBean) baseGlobalBean.getData();
        // A code other than the two defined here leaves the fromRefreshData flag untouched.
        switch (requestCode) {
            case REFRESH_CODE:
                data.setFromRefreshData(true);
                break;
            case LOAD_MORE_CODE:
                data.setFromRefreshData(false);
                break;
            default:
                break;
        }
        // The listener runs before the LiveData is set, so anything it does happens before
        // observers see the new page.
        if (listener != null) {
            listener.onResponse(baseGlobalBean, requestCode);
        }
        orderInfoLiveData.setValue(data);
    }

    @Override
    public void onFailure(Exception e, String s, int requestCode) {
        // Only a load-more moved the page forward, so only a load-more is rolled back. For
        // example, at page 3 a load-more moves to page 4, and a failure puts it back to 3. A
        // failed refresh leaves the page at 1.
        if (requestCode == LOAD_MORE_CODE) {
            currentPage--;
        }
        if (listener != null) {
            listener.onFailure(e, s, requestCode);
        }
    }

    @Override
    public void onSessionInvalid(String s, int requestCode) {
        if (listener != null) {
            listener.onSessionInvalid(s, requestCode);
        }
    }
}
