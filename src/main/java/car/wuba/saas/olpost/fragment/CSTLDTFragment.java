/*
 * Shows a titled page holding one empty-state view whose button leads to a hybrid page. A click
 * records analytics, sets busy, and asks PromotionAction for promotion info using the cate id and
 * LDT_SIGN. The callback opens the hybrid page with the returned item's title and URL, and onAfter
 * clears busy. Request subscriptions are collected in subs and unsubscribed in onDestroy; no
 * presenter is used.
 */
package car.wuba.saas.olpost.fragment;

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
import car.wuba.saas.olpost.action.PromotionAction;
import car.wuba.saas.olpost.bean.MarketingBean;
import car.wuba.saas.olpost.common.AnalyticsEvent;
import car.wuba.saas.olpost.common.MarketingEvent;
import car.wuba.saas.olpost.router.RouterJumpHelper;
import car.wuba.saas.olpost.view.NullViewFactory;
import car.wuba.saas.ui.headerview.HeaderView;

import com.dortefen.android.library.common.json.JsonParser;

import java.util.HashMap;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class CSTLDTFragment extends BaseFragment {
    /**
     * Argument key read by getCateId; only newInstance(int) writes it.
     */
    private  final static String CATE_KEY = "cate_key";

    /**
     * Collects request subscriptions so that onDestroy can cancel them together. In RxJava 1 an
     * unsubscribed composite stays unsubscribed, and anything added later is unsubscribed at once.
     */
    private CompositeSubscription subs = new CompositeSubscription();

    /**
     * Passed to getPromotionInfo as the sign for this request.
     */
    private final static int LDT_SIGN = 1;

    /**
     * Creates the fragment with no arguments bundle, so no cate id is stored.
     */
    public static CSTLDTFragment newInstance() {
        return new CSTLDTFragment();
    }

    public static CSTLDTFragment newInstance(int cateId) {
        CSTLDTFragment fragment = new CSTLDTFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CATE_KEY, cateId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.post_manager_more_promotion_layout, null);
        HeaderView headerView = root.findViewById(R.id.headerView);
        headerView.setTitleText("来电通");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The button on this empty view is the only route into jumpLDTPage.
        View view = NullViewFactory.getNewEmptyView(getActivity(), "营销推广已开放来电通", "去来电通", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpLDTPage();
            }
        });

        // The empty view is appended after the header as a further child of the root, with
        // match-parent params.
        root.addView(view, params);
        return root;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is created; this page makes its own request in requestData.
        return null;
    }

    private void jumpLDTPage() {
        // Analytics are recorded first, then busy is shown, then the request starts; onAfter in
        // the callback clears busy.
        doAnalytics();
        setOnBusy(true);
        requestData();
    }

    private void doAnalytics() {
        AnalyticsAgent.getInstance().onEvent(getContext(), "marketing_old_cylb_other", MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_QLDT());
        int cateId = getCateId();
        AnalyticsEvent.CARMGR source = null;
        // Maps the cate id to a source: 4291 gives GCC_LDT, 4293 gives KC_LDT and 4292 gives
        // HC_LDT. Any other id leaves source null, and only the first event is sent.
        if(cateId == 4291){
            source = AnalyticsEvent.CARMGR.GCC_LDT;
        }else if(cateId == 4293){
            source = AnalyticsEvent.CARMGR.KC_LDT;
        }else if(cateId == 4292){
            source = AnalyticsEvent.CARMGR.HC_LDT;
        }

        if(source != null) {
            AnalyticsAgent.getInstance().onEvent(getContext(), "YX_yl_click", source.toHashMap());
        }
    }

    private void requestData() {
        Subscription subscribe = new PromotionAction().getPromotionInfo(getActivity(), getCateId(), LDT_SIGN, new PromotionAction.OnGetPromotionInfoCallback() {
            @Override
            public void callback(MarketingBean.FunctionsItem item) {
                // Builds the hybrid page parameters. For example, cate id 4291 gives cateId "4291"
                // and isAppendCommonParam "false", serialised to JSON.
                HashMap<String, String> params = new HashMap<>();
                params.put("cateId", String.valueOf(getCateId()));
                params.put("isAppendCommonParam", "false");
                String json = JsonParser.parseToJson(params);
                RouterJumpHelper.startHybridActivity(item.getTitle(), item.getClickUrl(), json);
            }

            @Override
            public void onAfter() {
                // Clears the busy state that jumpLDTPage set.
                setOnBusy(false);
            }
        });
        subs.add(subscribe);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops outstanding promotion callbacks from reaching this fragment after it
        // is destroyed.
        subs.unsubscribe();
    }

    private int getCateId(){
        return getArguments().getInt(CATE_KEY);
    }
}
