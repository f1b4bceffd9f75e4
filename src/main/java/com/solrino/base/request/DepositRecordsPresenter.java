package com.solrino.base.request;

import com.solrino.base.pojo.IndividualDepositRecordsBean;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.HttpClient;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.http.NetworkCallback;
import com.solrino.library.util.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Pages through the deposit account's records of one record type for a list screen: refreshData asks
 * for the first page, loadMoreData for the page after the last one answered. Every outcome is handed on
 * to the screen's callback, an answer as an IndividualDepositRecordsBean under request code 16050.
 */
public class DepositRecordsPresenter implements NetworkCallback {
    public static final String URL = "https://auction-api.example/api/INDIVIDUAL_DEPOSIT_RECORDS";
    public static final int REQUEST_CODE = 16050;
    private static final int PAGE_SIZE = 20;

    private final NetworkCallback callback;
    private final int type;
    /** The page of the last answer, 0 before any. */
    private int pageIndex;

    public DepositRecordsPresenter(NetworkCallback callback, int type) {
        this.callback = callback;
        this.type = type;
    }

    public void refreshData() {
        load(1);
    }

    public void loadMoreData() {
        load(pageIndex + 1);
    }

    private void load(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", UserInfoHelper.getInstance(AppContext.getContext()).getSessionId());
        params.put("type", String.valueOf(type));
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        HttpRequest request = new HttpRequest.HttpRequestBuilder()
                .setMethod(HttpRequest.POST)
                .setUrl(URL)
                .setRequestCode(REQUEST_CODE)
                .setHeaders(HeaderUtil.getHeaders(params))
                .setParams(params)
                .setResponseClass(IndividualDepositRecordsBean.class)
                .build();
        HttpClient.getInstance().execute(request, this);
    }

    @Override
    public void onResponse(BaseGlobalBean bean, int requestCode) {
        if (bean.getData() instanceof IndividualDepositRecordsBean) {
            pageIndex = ((IndividualDepositRecordsBean) bean.getData()).getPageIndex();
        }
        callback.onResponse(bean, requestCode);
    }

    @Override
    public void onFailure(Exception e, String msg, int requestCode) {
        callback.onFailure(e, msg, requestCode);
    }

    @Override
    public void onSessionInvalid(String msg, int requestCode) {
        callback.onSessionInvalid(msg, requestCode);
    }
}
