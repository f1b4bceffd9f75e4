/*
 * Runs a three-level brand, series and vehicle-type picker and returns the choice to the caller.
 * onCreate asks the presenter for brands for the category id from the intent, and showBrandList
 * fills the first column. A first-column click records the brand and requests its series, which
 * showSeriesList shows in the second column. A second-column click records the series and requests
 * its types for the third column. A third-column click returns brand, series and type; if the
 * series or type list comes back empty, the activity returns what has been chosen so far.
 */
package car.wuba.saas.publish.activity;

import android.content.Intent;
import android.os.Bundle;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.publish.R;
import car.wuba.saas.publish.bean.BrandListBean;
import car.wuba.saas.publish.bean.SeriesListBean;
import car.wuba.saas.publish.bean.VehicleTypeListBean;
import car.wuba.saas.publish.interfaces.BrandView;
import car.wuba.saas.publish.presenter.CSTBrandMutiLevelListPresenter;

import com.dortefen.bangbang.uicomponents.multilistview.IMLinkageListView;
import com.dortefen.bangbang.uicomponents.multilistview.listener.IChangeListViewListener;

import java.util.ArrayList;
import java.util.List;

public class CSTBrandMutiLevelListActivity extends BaseActivity<CSTBrandMutiLevelListPresenter, BrandView> implements BrandView{
    private IMLinkageListView mLinkageListView;
    /**
     * Assigned only by showBrandList, and only with a non-empty list; getBrandIndex and the
     * first-column click read it.
     */
    List<BrandListBean.BrandBean> mBrandList; //品牌列表数据

    List<SeriesListBean.SeriesBean> mSeriesList; // 车系列表

    List<VehicleTypeListBean.VehicleTypeBean> mVehicleTypeList; //车型列表

    /**
     * Current selections: each result intent includes mBrandData, and the later intents also
     * include mSeriesData.
     */
    BrandListBean.BrandBean mBrandData;
    SeriesListBean.SeriesBean mSeriesData;
    VehicleTypeListBean.VehicleTypeBean mVehicleTypeData;
    /**
     * Category id from the "cateid" extra, passed unchanged into all three presenter requests.
     */
    private String mCateId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_brand_muti_level_activity_layout);
        mLinkageListView = (IMLinkageListView)findViewById(R.id.lv);
        mLinkageListView.setmChangedViewListener(mIChangedViewListener);
        mCateId = getIntent().getStringExtra("cateid");
        // The reply arrives through showBrandList, which fills the first column.
        mPresenter.getBrandData(mCateId);
    }

    private IChangeListViewListener mIChangedViewListener = new IChangeListViewListener() {
        @Override
        public void onSelectItem(int firstIndex, String firstStr, int secondIndex, String secondStr, int thirdIndex, String thirdStr) {
            // thirdIndex lines up with mVehicleTypeList because showVehicleTypeList built the
            // third column's names in the same order.
            mVehicleTypeData = mVehicleTypeList.get(thirdIndex);
            Intent intent = new Intent();
            intent.putExtra("brandData",mBrandData);
            intent.putExtra("seriesData",mSeriesData);
            intent.putExtra("vehicleTypeData",mVehicleTypeData);
            setResult(RESULT_OK,intent);
            finish();
        }

        @Override
        public void onFirstListItemClick(int position, String firstString) {
            // Matches the brand by its displayed name rather than by position; when no name
            // matches, getBrandIndex returns -1 and the click is ignored.
            int index = getBrandIndex(firstString);
            if(index == -1)
                return;
            mBrandData = mBrandList.get(index);
            //请求该品牌下的车系总库
            mPresenter.getSeriesData(mBrandData.getBrandId(),mCateId);
        }

        @Override
        public void onSecondListItemClick(int position, String secondString) {
            // position indexes mSeriesList directly, which holds because the second column was
            // filled from this list in the same order.
            mSeriesData = mSeriesList.get(position);
            //请求该车系下的车型总库
            mPresenter.getVehicleTypeData(mSeriesData.getSeriesId(),mCateId);
        }

    };

    /**
     * Linear scan returning the first exact name match, or -1. For brands [A, B, B], "B" gives 1
     * and "C" gives -1.
     */
    private int getBrandIndex(String brandName){
        int index = -1;
        for(int i = 0; i < mBrandList.size(); i++){
            if(mBrandList.get(i).getBrandName().equals(brandName)){
                index = i;
                break;
            }
        }

        return index;
    }

    @Override
    public CSTBrandMutiLevelListPresenter createPresenter() {
        return new CSTBrandMutiLevelListPresenter(this);
    }

    @Override
    public void showBrandList(List<BrandListBean.BrandBean> brandBeanList) {
        // A null or empty reply changes nothing: mBrandList keeps its old value and the columns
        // stay as they were.
        if(brandBeanList==null||brandBeanList.size()==0){
            return;
        }

        mBrandList = brandBeanList;

        List<String> data = new ArrayList<>();
        for(BrandListBean.BrandBean brandBean : brandBeanList){
            data.add(brandBean.getBrandName());
        }
        mLinkageListView.setmFirstData(data);
        mLinkageListView.setmLevel(3);
    }

    @Override
    public void showSeriesList(List<SeriesListBean.SeriesBean> seriesBeanList) {

        // With no series for the brand, the caller gets RESULT_OK with only brandData and the
        // picker closes.
        if(seriesBeanList==null||seriesBeanList.size()==0){
            Intent intent = new Intent();
            intent.putExtra("brandData",mBrandData);
            setResult(RESULT_OK,intent);
            finish();
            return;
        }
        mSeriesList = seriesBeanList;
        List<String> data = new ArrayList<>();
        for(SeriesListBean.SeriesBean seriesBean : seriesBeanList){
            data.add(seriesBean.getSeriesName());
        }

        mLinkageListView.loadSecondListView(0, data);
    }

    @Override
    public void showVehicleTypeList(List<VehicleTypeListBean.VehicleTypeBean> vehicleTypeBeanList) {
        // With no vehicle types, the result carries brandData and seriesData but no
        // vehicleTypeData.
        if(vehicleTypeBeanList==null||vehicleTypeBeanList.size()==0){
            Intent intent = new Intent();
            intent.putExtra("brandData",mBrandData);
            intent.putExtra("seriesData",mSeriesData);
            setResult(RESULT_OK,intent);
            finish();
            return;
        }
        mVehicleTypeList = vehicleTypeBeanList;
        List<String> data = new ArrayList<>();
        for(VehicleTypeListBean.VehicleTypeBean vehicleTypeBean : vehicleTypeBeanList){
            data.add(vehicleTypeBean.getChexingName());
        }

        mLinkageListView.loadThirdListView(0, data);
    }
}
