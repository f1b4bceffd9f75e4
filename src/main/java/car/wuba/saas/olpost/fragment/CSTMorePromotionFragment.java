/*
 * Shows an empty-state panel whose button logs two analytics events and then opens a page through
 * the router using a fixed deep-link string. onCreateView inflates a LinearLayout and appends an
 * empty view built by NullViewFactory, which carries a prompt, a button label and a click handler
 * that calls jumpPromotionPage. The fragment creates no presenter and keeps no state beyond its
 * view.
 */
package car.wuba.saas.olpost.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.common.AnalyticsEvent;
import car.wuba.saas.olpost.common.MarketingEvent;
import car.wuba.saas.olpost.router.OLPostRouterParams;
import car.wuba.saas.olpost.view.NullViewFactory;
import car.wuba.saas.router.Router;

public class CSTMorePromotionFragment extends BaseFragment {
    public static CSTMorePromotionFragment newInstance() {
        CSTMorePromotionFragment fragment = new CSTMorePromotionFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's own layout attributes are not applied; the cast
        // requires the layout's root element to be a LinearLayout, otherwise a ClassCastException
        // is thrown here.
        LinearLayout contentView = (LinearLayout) inflater.inflate(R.layout.post_manager_more_promotion_layout, null);
        // The empty view is added with these params so it fills the whole content view in both
        // directions.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        contentView.addView(NullViewFactory.getNewEmptyView(getActivity(), "营销推广推出更多推广方式", "去营销推广", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpPromotionPage(v.getContext());
            }
        }), lp);
        return contentView;
    }

    private void jumpPromotionPage(Context context) {
        // Both events use the clicked view's context and are sent before the route call, so they
        // are recorded even if the jump does nothing.
        AnalyticsAgent.getInstance().onEvent(context, "marketing_old_cylb_esc", MarketingEvent.MarketingOldCYLBESC.INSTANCE.getSYCZ_QYXTG());
        AnalyticsAgent.getInstance().onEvent(context, "YX_yl_click", AnalyticsEvent.CARMGR.ESC_MARK.toHashMap());
        // The target is a fixed literal passed through the jump manager; changing the destination
        // or its page options means editing this string.
        Router.get().route(OLPostRouterParams.MAIN_SERVICE_URL, OLPostRouterParams.JUMP_WITH_JMPMANAGER,
                "wubacst://jumppage/content_nativepage?query=%7B%22data%22%3A%7B%22desPage%22%3A%22_marketingPage%22%2C%22isDestoryBeforePage%22%3A0%7D%2C%22elements%22%3A%7B%22pullRefresh%22%3Afalse%2C%22title%22%3A%7B%22text%22%3A%22%E8%90%A5%E9%94%80%E6%8E%A8%E5%B9%BF%22%7D%7D%7D");
    }

    @Nullable
    @Override
    public BasePresenter createPresenter() {
        // No presenter is created for this fragment, so nothing here may rely on one.
        return null;
    }
}
