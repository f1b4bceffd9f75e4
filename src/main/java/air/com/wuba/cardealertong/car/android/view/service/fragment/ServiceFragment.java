/*
 * Builds the service screen: it inflates the layout, hides the head bar's back button, and gives
 * four service entries one shared click listener. For each click the listener supplies an
 * analytics event id and then routes by view id. The valuation and logistics entries open a simple
 * back page through UIHelper, and the maintenance entry starts CarMaintainQueryActivity. The
 * fourth entry gets an event id but opens nothing. No presenter is created for this screen.
 */
package air.com.wuba.cardealertong.car.android.view.service.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.activity.CarMaintainQueryActivity;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.android.view.BaseFragment;
import air.com.wuba.cardealertong.common.model.SimpleBackPage;
import air.com.wuba.cardealertong.common.utils.UIHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import car.wuba.com.analytics.analytics.view.OnAnalyticsClickListener;
import com.dortefen.bangbang.uicomponents.IMHeadBar;

/**
 * 服务界面
 */
public class ServiceFragment extends BaseFragment {

    /**
     * 标题栏
     */
    private IMHeadBar mHeadBar;
    /**
     * 根视图
     */
    private View mLayoutRoot;

    /**
     * The four entry containers. They are assigned in onCreateView and are valid only once the
     * view has been created.
     */
    private ViewGroup carGuJiaVG, carWeiXiuVG, carWuLiuVG, carOtherVG;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mLayoutRoot = inflater.inflate(R.layout.service_view_layout, container, false);
        mHeadBar = (IMHeadBar) mLayoutRoot.findViewById(R.id.service_layout_headbar);
        mHeadBar.showBackButton(false);

        carGuJiaVG = (ViewGroup) mLayoutRoot.findViewById(R.id.service_gujia);
        carWeiXiuVG = (ViewGroup) mLayoutRoot.findViewById(R.id.service_weixiu);
        carWuLiuVG = (ViewGroup) mLayoutRoot.findViewById(R.id.service_wuliu);
        carOtherVG = (ViewGroup) mLayoutRoot.findViewById(R.id.service_other);

        // One listener instance serves all four entries, so both callbacks must tell them apart by
        // view id.
        ServiceItemClickListener itemClickListener = new ServiceItemClickListener();

        carWuLiuVG.setOnClickListener(itemClickListener);
        carWeiXiuVG.setOnClickListener(itemClickListener);
        carGuJiaVG.setOnClickListener(itemClickListener);
        carOtherVG.setOnClickListener(itemClickListener);
        return mLayoutRoot;
    }

    /**
     * No presenter is created for this screen.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * 服务列表的点击监听
     */
    private class ServiceItemClickListener extends OnAnalyticsClickListener{

        /**
         * Maps three entry ids to fixed event strings. Any other view, such as service_other,
         * falls back to the base class's event id.
         */
        @Override
        protected String eventId(View view) {
            // Every switch branch overwrites this initial value before it is returned.
            String vId = "";
            switch (view.getId()) {
                case R.id.service_gujia:
                    vId = "gzt_gcj";
                    break;
                case R.id.service_wuliu:
                    vId = "gzt_wl";
                    break;
                case R.id.service_weixiu:
                    vId = "gzt_wxby";
                    break;
                default:
                    vId = super.eventId(view);
                    break;
            }

            return vId;
        }

        /**
         * service_other reaches the default branch here, so clicking it opens nothing.
         */
        @Override
        protected void doClick(View v) {
            switch (v.getId()) {
                case R.id.service_gujia:
                    UIHelper.showSimpleBack(getActivity(), SimpleBackPage.CAR_EVALUATE);
                    break;
                case R.id.service_wuliu:
                    UIHelper.showSimpleBack(getActivity(), SimpleBackPage.CAR_WULIU);
                    break;
                case R.id.service_weixiu:

                    // Maintenance opens its own activity instead of a simple back page.
                    startActivity(new Intent(getActivity(), CarMaintainQueryActivity.class));
                    break;
                default:
                    break;
            }

        }
    }

}
