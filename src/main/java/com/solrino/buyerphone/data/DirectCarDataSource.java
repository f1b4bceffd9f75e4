/*
 * Delivers a direct-car count to a DirectNumListener, using -1 with a null DirectCarNum for every
 * failure. Failures are a missing payload, a cast or other exception, a transport error or an
 * invalid token. getNum itself sends no request and reports that failure pair at once.
 */
package com.solrino.buyerphone.data;

import android.content.Context;

import com.solrino.base.bean.resp.BaseBean;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.util.LogUtil;

public class DirectCarDataSource extends BaseDataSource {

    /**
     * Called without null checks on every path, so the constructor needs a non-null listener.
     */
    private DirectNumListener mListener;

    public DirectCarDataSource(Context context, int type, DirectNumListener listener) {
        super(context, type);
        this.mListener = listener;
    }

    public void getNum() {
        mListener.numCallBack(-1, null);
    }

    @Override
    public void handleResponseData(BaseRespBean respBean, int reqCode) {
        super.handleResponseData(respBean, reqCode);
        try {
            DirectCarNum carNum = (DirectCarNum) respBean.getData();

            if (carNum == null) {
                mListener.numCallBack(-1, null);
            } else {
                // On success the server's own code is passed on with the payload, not a fixed 0.
                mListener.numCallBack(respBean.getCode(), carNum);
            }

        } catch (Exception e) {
            mListener.numCallBack(-1, null);
            LogUtil.e(TAG, e.getMessage(), e);
        }

    }

    @Override
    public void handleResponseError(String errorMessage, int reqCode) {
        super.handleResponseError(errorMessage, reqCode);
        mListener.numCallBack(-1, null);
    }

    @Override
    public void handleTokenInvalidError(String errorMessage, int reqCode) {
        super.handleTokenInvalidError(errorMessage, reqCode);
        mListener.numCallBack(-1, null);
    }

    public interface DirectNumListener {
        void numCallBack(int code, DirectCarNum num);
    }

    /**
     * Payload bean: getmNum/setmNum read and write the sum field, and getmTitle/setmTitle the
     * title field. indexTitle has only a getter.
     */
    public static class DirectCarNum extends BaseBean {

        private int sum;
        private String title;
        private String indexTitle;

        public int getmNum() {
            return sum;
        }

        public void setmNum(int mNum) {
            this.sum = mNum;
        }

        public String getmTitle() {
            return title;
        }

        public void setmTitle(String mTitle) {
            this.title = mTitle;
        }

        public String getIndexTitle() {
            return indexTitle;
        }

        @Override
        public BaseBean getThis() {
            return this;
        }
    }
}
