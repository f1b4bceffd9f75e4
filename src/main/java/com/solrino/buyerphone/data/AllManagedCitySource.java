/*
 * Fetches all provinces with their cities, plus the list of open cities, and hands the result to a
 * ManagedCityListener. Every response callback calls allCitys exactly once with a bean. Failure
 * paths pass a freshly constructed AllCitysBean whose two lists are null, so callers must
 * null-check the lists rather than the bean. The listener is called without a null check and must
 * be set.
 */
package com.solrino.buyerphone.data;

import android.content.Context;

import com.solrino.base.net.ApiConstants;
import com.solrino.buyerphone.http.HttpRequestHelper;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.util.LogUtil;

import java.util.List;

public class AllManagedCitySource extends BaseDataSource {
    private ManagedCityListener mListener;

    public AllManagedCitySource(Context context, int serverType, ManagedCityListener listener) {
        super(context, serverType);
        mListener = listener;
    }

    public void getCitys() {
        if (mServerType == BaseDataSource.JAVA) {
            // Request code 12007 with an empty JSON body; the response data is deserialized as
            // AllCitysBean, and nothing is sent unless the server type is JAVA.
            HttpRequestHelper.postJson(ApiConstants.Url.GET_ALL_CITYS,
                    12007, "", false,
                    AllCitysBean.class, this);
        }
    }

    @Override
    public void handleResponseData(BaseRespBean baseRespBean, int requestCode) {
        super.handleResponseData(baseRespBean, requestCode);
        try {
            // A non-zero code and a missing payload both fall back to an empty bean.
            if (baseRespBean.getCode() == 0 && baseRespBean.getData() != null) {
                mListener.allCitys((AllCitysBean) baseRespBean.getData());
            } else {
                mListener.allCitys(new AllCitysBean());
            }
        } catch (Exception e) {
            mListener.allCitys(new AllCitysBean());
            LogUtil.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void handleResponseError(String errorMsg, int requestCode) {
        super.handleResponseError(errorMsg, requestCode);
        mListener.allCitys(new AllCitysBean());
    }

    @Override
    public void handleTokenInvalidError(String errInfo, int requestCode) {
        super.handleTokenInvalidError(errInfo, requestCode);
        mListener.allCitys(new AllCitysBean());
    }

    /**
     * Has no constructor arguments and no setters, so its lists are filled only when a response is
     * deserialized into it.
     */
    public static class AllCitysBean {
        private List<ProBean> allCitys;
        private List<CityBean> openCitys;

        public List<ProBean> getAllCitys() {
            return allCitys;
        }

        public List<CityBean> getOpenCitys() {
            return openCitys;
        }
    }

    public static class ProBean {
        private List<CityBean> cityList;
        private String proCode;
        private String proName;

        public List<CityBean> getCityList() {
            return cityList;
        }

        public String getProCode() {
            return proCode;
        }

        public String getProName() {
            return proName;
        }
    }

    public static class CityBean {
        private String cityCode;
        private String cityName;
        private String proCode;

        public String getCityCode() {
            return cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public String getProCode() {
            return proCode;
        }
    }

    public static interface ManagedCityListener {
        public void allCitys(AllCitysBean bean);
    }

}
