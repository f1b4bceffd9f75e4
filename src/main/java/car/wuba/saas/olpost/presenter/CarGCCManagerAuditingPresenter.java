/*
 * Drives a paged, pull-to-refresh list of entries under audit for the view's category.
 * onAttachView sets up both pull directions and the adapter, then restores rows and pageNum from a
 * saved Bundle, which onSaveInstance writes under "data" and "pageNum". Each load picks its URL
 * and query from the cate id. Id 29 sends user and product details and uses a VIP-dependent URL,
 * while 4291, 4292 and 4293 send the view's type as "isvip". All four listed ids send infoType 2.
 * Successful responses replace the rows (pageNum 1) or append them, then advance pageNum.
 */
package car.wuba.saas.olpost.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.adapter.CSTGCCAllCarAuditingAdapter;
import car.wuba.saas.olpost.bean.CarCluesDatas;
import car.wuba.saas.olpost.common.ConfigUrl;
import car.wuba.saas.olpost.interfaces.CarGCCManagerAuditingView;
import car.wuba.saas.olpost.view.NullViewFactory;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarGCCManagerAuditingPresenter extends BasePresenter<CarGCCManagerAuditingView> {

    /**
     * Sent as "pagesize" for every cate id.
     */
    private static final int PAGESIZE = 20;
    /**
     * Page number for the next request. It is 1 after a refresh, and it is restored from the
     * Bundle after a recreation.
     */
    private int pageNum = 1;

    private View mNoDataView;
    private CSTGCCAllCarAuditingAdapter mAdapter;
    private Context context;

    public CarGCCManagerAuditingPresenter(Context context) {
        this.context = context;
    }

    /**
     * The adapter must be attached before optBundleDatas, because restoring adds rows to it.
     */
    public void onAttachView(Bundle saveData) {
        getView( ).getRefreshView( ).setMode(PullToRefreshBase.Mode.BOTH);
        getView( ).getRefreshView( ).setOnRefreshListener(new RefreshListener( ));
        mAdapter = new CSTGCCAllCarAuditingAdapter(context, getView( ).getCateId( ));

        getView( ).getRefreshView( ).setAdapter(mAdapter);
        optBundleDatas(saveData);
    }

    private void optBundleDatas(Bundle saveData) {
        if (saveData != null) {
            // Reads the keys that onSaveInstance writes. pageNum falls back to 1 when the key is
            // absent.
            CarCluesDatas datas = (CarCluesDatas) saveData.getSerializable("data");
            pageNum = saveData.getInt("pageNum", 1);
            if (datas.getRespData( ).size( ) > 0) {
                // Restored rows are added with the saved pageNum, so the next load-more asks for
                // the page after them.
                mAdapter.addDatas(datas.getRespData( ));
            }
        }
    }

    /**
     * The rows and pageNum are saved; the response code is not.
     */
    public void onSaveInstance(Bundle saveData) {
        // Wraps the adapter's current rows in a new CarCluesDatas so they can be stored as one
        // serializable value.
        CarCluesDatas cluesDatas = new CarCluesDatas( );
        cluesDatas.setRespData(mAdapter.getDatas( ));
        saveData.putSerializable("data", cluesDatas);
        saveData.putInt("pageNum", pageNum);
    }

    /**
     * Built once and reused. The text is the same for every cate id.
     */
    private View getNullView() {
        if (mNoDataView == null) {
            int res = R.string.post_all_clues_fragment_nodata_auditing;
            mNoDataView = NullViewFactory.getNullView(context, res);
        }
        return mNoDataView;
    }

    /**
     * Unlike the load URL and query, this has no cate or VIP check, so every id reaches loadDatas.
     */
    public void refreshDatas(boolean isShowLoading) {
        pageNum = 1;
        loadDatas(isShowLoading);
    }

    /**
     * Called only from RefreshListener on a footer pull, and it asks for the page in pageNum.
     */
    private void loadMoreDatas() {
        loadDatas(false);
    }

    private void loadDatas(boolean isShowLoading) {
        // The URL and query are rebuilt for each request from the current cate id and pageNum.
        String url = getLoadDatasUrl( );
        getView( ).showLoadingView(isShowLoading, "");
        CarHttpClient.getInstance( ).get(url, getParamers( ), new RequestCallback( ));
    }

    /**
     * Example: cate id 29 with isVip() returning 0 gives CAR_MANAGER_NOVIP_LIST. Ids not listed
     * give an empty URL.
     */
    private String getLoadDatasUrl() {
        int cateId = getView( ).getCateId( );
        switch ( cateId ) {
            case 4292:
                return ConfigUrl.CAR_MANAGER_HUOCHE_URL;
            case 4293:
                return ConfigUrl.CAR_MANAGER_KECHE_URL;
            case 4291:
                return ConfigUrl.CAR_MANAGER_GCC_URL;
            case 29:
                int isVip = User.getInstance( ).isVip( );
                return isVip > 0 ? ConfigUrl.CAR_MANAGER_ALL_CAR : ConfigUrl.CAR_MANAGER_NOVIP_LIST;
            default:
                return "";
        }
    }

    /**
     * Ids not listed get an empty query map.
     */
    private Map<String, String> getParamers() {
        Map<String, String> paramers;
        int cateId = getView( ).getCateId( );
        switch ( cateId ) {
            case 4292:
                paramers = getHcParam( );
                break;
            case 4293:
                paramers = getKcParam( );
                break;
            case 4291:
                paramers = getGccParam( );
                break;
            case 29:
                paramers = getEscParam( );
                break;
            default:
                paramers = new HashMap<String, String>( );
                break;
        }
        return paramers;
    }

    /**
     * Query for cate id 29. productid comes from the first VIP info entry, or is 0 when the user
     * has none.
     */
    private Map<String, String> getEscParam() {
        Map<String, String> paramers = new HashMap<String, String>( );
        User user = User.getInstance( );

        paramers.put("uid", String.valueOf(user.getUid( )));
        paramers.put("type", "all");
        paramers.put("pagesize", String.valueOf(PAGESIZE));
        paramers.put("pagenum", String.valueOf(pageNum));
        int productId = 0;
        if (user.getVipInfos( ).size( ) > 0) {
            productId = user.getVipInfos( ).get(0).getProductId( );
        }
        paramers.put("productid", String.valueOf(productId));
        paramers.put("infoType", String.valueOf(2));
        return paramers;
    }

    /**
     * Query for cate id 4292. The "isvip" value comes from the view's getType(), not from User.
     */
    private Map<String, String> getHcParam() {
        Map<String, String> paramers = new HashMap<String, String>( );
        User.getInstance( );
        paramers.put("pagesize", String.valueOf(PAGESIZE));
        paramers.put("pagenum", String.valueOf(pageNum));
        paramers.put("infoType", String.valueOf(2));
        paramers.put("isvip", String.valueOf(getView( ).getType( )));
        return paramers;
    }

    /**
     * Query for cate id 4293, with the same keys and sources as getHcParam.
     */
    private Map<String, String> getKcParam() {
        Map<String, String> paramers = new HashMap<String, String>( );
        User.getInstance( );
        paramers.put("pagesize", String.valueOf(PAGESIZE));
        paramers.put("pagenum", String.valueOf(pageNum));
        paramers.put("infoType", String.valueOf(2));
        paramers.put("isvip", String.valueOf(getView( ).getType( )));
        return paramers;
    }

    /**
     * Query for cate id 4291, with the same keys and sources as getHcParam.
     */
    private Map<String, String> getGccParam() {
        Map<String, String> paramers = new HashMap<String, String>( );
        User.getInstance( );
        paramers.put("pagesize", String.valueOf(PAGESIZE));
        paramers.put("pagenum", String.valueOf(pageNum));
        paramers.put("infoType", String.valueOf(2));
        paramers.put("isvip", String.valueOf(getView( ).getType( )));
        return paramers;
    }

    /**
     * Pulling the header reloads from page 1. Pulling the footer requests the next page.
     */
    private class RefreshListener implements PullToRefreshBase.OnRefreshListener {

        public void onRefresh(PullToRefreshBase refreshView) {
            if (refreshView.isHeaderShown( )) {
                refreshDatas(false);
            } else {
                loadMoreDatas( );
            }
        }
    }

    private class RequestCallback extends JsonCallback<CarCluesDatas> {
        @Override
        public void onError(int errorCode, Exception error) {
            // Ends the pull animation before the error view is shown. pageNum is unchanged, so the
            // next pull repeats the same page.
            getView( ).getRefreshView( ).onRefreshComplete( );
            getView( ).showNetErrorView("数据获取失败，请重新获取数据");
        }

        @Override
        public synchronized void onResponse(CarCluesDatas cluesDatasInfo) {
            getView( ).getRefreshView( ).onRefreshComplete( );
            // A respCode of 0 means success. Any other code shows the server's errMsg and keeps
            // the rows and pageNum.
            if (cluesDatasInfo.getRespCode( ) == 0) {
                List<CarCluesDatas.RespDataBean> dataBeans = cluesDatasInfo.getRespData( );
                if (pageNum == 1) {
                    // Clearing happens only on page 1, so restored or earlier rows survive a
                    // load-more.
                    mAdapter.clearDatas( );
                }
                mAdapter.addDatas(dataBeans);
                // Advances even when the page is empty.
                ++pageNum;
                getView( ).showDataView( );
                // Checked after showDataView, so the empty view appears only when the adapter
                // holds no rows at all.
                if (mAdapter.getCount( ) == 0) {
                    getView( ).showNoDataView(getNullView( ));
                }
            } else {
                getView( ).showNetErrorView(cluesDatasInfo.getErrMsg( ));
            }
        }

    }
}
