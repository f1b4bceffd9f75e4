/*
 * Fills the category list from a bundled JSON asset and opens the car manager screen when a
 * category with cate id 1 is tapped.
 */
package air.com.wuba.cardealertong.car.android.presenter.clues;

import car.wuba.saas.publish.bean.CarClassBean;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.android.view.clues.activity.CSTCarManagerActivity;
import air.com.wuba.cardealertong.car.interfaces.CarManagerClassView;
import air.com.wuba.cardealertong.common.utils.NetworkDetection;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.dortefen.android.library.common.analysis.view.OnAnalyticsItemClickListener;
import com.dortefen.android.library.common.json.JsonParser;
import car.wuba.saas.tools.GeneralUtils;

import java.util.List;

public class CSTMgrClassPresenter extends BasePresenter<CarManagerClassView> {

    /**
     * Needs the view to be attached already, since its list view receives the item listener.
     */
    public void onAttachView() {
        getView().getListView().setOnItemClickListener(new ItemClickListener());
    }

    public void loadDatas(Context context) {
        // The list always comes from the asset file car_mgr_configer.json, parsed into
        // CarClassBean.CarBean items.
        getView().showDatas(getDefaultAssetDatas(context));
        if (!NetworkDetection.getIsNetworkConnected(context)) {

        }
    }

    /**
     * 返回asset资源中默认的数据
     */
    private List<CarClassBean.CarBean> getDefaultAssetDatas(Context context) {
        String defJson = GeneralUtils.getFromAssets(context, "car_mgr_configer.json");
        List<CarClassBean.CarBean> data = JsonParser.parseToArray(defJson, CarClassBean.CarBean.class);
        return data;
    }

    private class ItemClickListener extends OnAnalyticsItemClickListener {

        @Override
        protected void doItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item is read from the view's adapter by its position; items with any other cate
            // id are ignored.
            CarClassBean.CarBean data = (CarClassBean.CarBean) getView().getAdapter().getItem(position);
            if (data.getCateId() == 1) {
                CSTCarManagerActivity.goCarManagerActivity(view.getContext());
            }
        }
    }

}
