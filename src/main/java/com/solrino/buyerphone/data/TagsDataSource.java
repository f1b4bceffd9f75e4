/*
 * Fetches recommended tags with request code 14033 and passes them to a tagsListener as a list of
 * carRecommendTags. The data is unpacked from the RecommenedTagsBear wrapper, and the listener
 * gets the server code along with the list, so success and failure both arrive through
 * tagsCallBack. Request errors and invalid tokens go only to the base class and never reach the
 * listener. Each tag has int min and max bounds with a matching string for price, age and mileage,
 * plus brand, series and emission fields and a checked flag.
 */
package com.solrino.buyerphone.data;

import android.content.Context;

import com.solrino.base.bean.resp.BaseBean;
import com.solrino.base.constant.ApiConstants;
import com.solrino.buyerphone.http.HttpRequestHelper;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.util.LogUtil;

import java.util.ArrayList;

/**
 * Description:
 *  获取订阅车源推荐的品牌列表
 *
 */

public class TagsDataSource extends BaseDataSource {
    /**
     * Must be non-null, because both the normal path and the catch path call it.
     */
    private tagsListener mListener;

    public interface tagsListener {
        /**
         * code is the server code as received, not only 0; tags is null when the reply has no tags
         * list and empty when unpacking failed.
         */
        void tagsCallBack(int code,ArrayList<carRecommendTags> tags);
    }


    public TagsDataSource(Context context, int severType,tagsListener listener) {
        super(context, severType);
        mListener = listener;
    }

    /**
     * Sent whatever mServerType is, with an empty body.
     */
    public void getTags(){
        HttpRequestHelper.request(ApiConstants.Url.URL_SUBSCRIBE_RECOMMEND_TAGS, 14033, "",
                false, RecommenedTagsBear.class, this);
    }


    @Override public void handleResponseData(BaseRespBean respBean, int requestCode) {
        // The base handling runs first; the listener is told afterwards.
        super.handleResponseData(respBean, requestCode);
        try {
            // Any failure here, such as a null data object or a failed cast, is caught. The
            // listener then gets the server code and an empty list.
            RecommenedTagsBear recommenedTags = (RecommenedTagsBear) respBean.getData();
            ArrayList<carRecommendTags> tags = recommenedTags.getTags();
            // A null tags field is passed on as null, because it raises no exception here.
            mListener.tagsCallBack(respBean.getCode(),tags);
        } catch (Exception e) {
            // The listener still gets the server code, so a code of 0 with an empty list can mean
            // that the data failed to unpack.
            mListener.tagsCallBack(respBean.getCode(),new ArrayList<carRecommendTags>());
            LogUtil.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Only the base handling runs; tagsCallBack is not called, so a caller waiting on it gets no
     * answer.
     */
    @Override public void handleResponseError(String errorMsg, int requestCode) {
        super.handleResponseError(errorMsg, requestCode);
    }

    @Override public void handleTokenInvalidError(String errorMsg, int requestCode) {
        super.handleTokenInvalidError(errorMsg, requestCode);
    }


    /**
     * Wrapper type for the 14033 response; its tags list is what the listener receives.
     */
    public static class RecommenedTagsBear extends BaseBean{
        private ArrayList<carRecommendTags> tags;

        public ArrayList<carRecommendTags> getTags() {
            return tags;
        }

        @Override public BaseBean getThis() {
            return this;
        }
    }


    /**
     * One recommended tag. Each range appears both as int bounds and as a String, and nothing here
     * checks that the two agree.
     */
    public static class carRecommendTags extends BaseBean{
        /**碾压级别的价格区间的最大值**/
        private int  maxCarPrice;
        /**碾压级别的价格区间的最小值**/
        private int  minCarPrice;
        /**碾压级别的价格区间**/
        private String  carPrice;
        /**碾压级别的车龄区间最大值**/
        private int  maxCarAge;
        /**碾压级别车龄**/
        private String  carAge;
        /**碾压级别的车龄区间最小值**/
        private int minCarAge;
        /**品牌**/
        private String  brand;
        /**品牌id**/
        private long brandId;
        /**车系**/
        private String  seriesType;
        /**
         * Series id, paired with seriesType just as brandId is paired with brand.
         */
        private long seriesId;
        /**碾压级别的里程区间的最大值**/
        private int  maxMileAge;
        /**碾压级别的里程区间最小值**/
        private int minMileAge;
        /**碾压级别的里程**/
        private String  mileAge;
        /**碾压级别的排放标准**/
        private String emissionStandard;
        /**碾压级别的排放标准id**/
        private int emissionStandardId;
        /**后续扩展类型**/
        private int  type;
        //是否被选中
        private boolean isChecked;


        public String getCarPrice() {
            return carPrice;
        }

        public int getMaxCarPrice() {
            return maxCarPrice;
        }

        public int getMinCarPrice() {
            return minCarPrice;
        }

        public String getCarAge() {
            return carAge;
        }

        public int getMaxCarAge() {
            return maxCarAge;
        }

        public int getMinCarAge() {
            return minCarAge;
        }

        public String getBrand() {
            return brand;
        }

        public long getBrandId() {
            return brandId;
        }

        public String getSeriesType() {
            return seriesType;
        }

        public long getSeriesId() {
            return seriesId;
        }

        public int getMaxMileAge() {
            return maxMileAge;
        }

        public int getMinMileAge() {
            return minMileAge;
        }

        public String getMileAge() {
            return mileAge;
        }

        public String getEmissionStandard() {
            return emissionStandard;
        }

        public int getEmissionStandardId() {
            return emissionStandardId;
        }

        public int getType() {
            return type;
        }

        public boolean isChecked() {
            return isChecked;
        }

        /**
         * The only setter in this class; selection is kept on the tag itself, while every other
         * field has a getter only.
         */
        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        /**
         * Returns this tag itself, as BaseBean requires.
         */
        @Override public BaseBean getThis() {
            return this;
        }
    }

}
