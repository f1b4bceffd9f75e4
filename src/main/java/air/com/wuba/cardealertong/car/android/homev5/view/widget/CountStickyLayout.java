/*
 * Draws a top bar that sits under the status bar, shows two counts and offers three tap targets:
 * switching the app to tab 1, opening a CRM page through the router, and opening stock search. The
 * constructors load a custom font before inflation finishes, then onFinishInflate computes
 * heights, binds the child views and attaches click handlers. updateByScroll fades the bar in as
 * the content scrolls, using stickyHeight as the fade distance, and setCounts fills the two count
 * views.
 */
package air.com.wuba.cardealertong.car.android.homev5.view.widget;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.common.AnalyticsEvent;
import air.com.wuba.cardealertong.car.android.common.AnalyticsTracker;
import air.com.wuba.cardealertong.car.android.utils.ClickUtils;
import air.com.wuba.cardealertong.car.android.viewmodel.TabChangeViewModel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import car.wuba.saas.router.Router;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.tools.DensityUtil;
import car.wuba.saas.tools.StatusBarUtil;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import rx.Observable;

public class CountStickyLayout extends ConstraintLayout {

    public CountStickyLayout(Context context) {
        super(context);
        init(context);
    }

    public CountStickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CountStickyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 展开时的高度
     */
    private int expandedHeight;
    /**
     * 吸顶时的高度
     */
    private int stickyHeight;

    private LinearLayout sourceLayout;


    private LinearLayout missedLayout;
    private TextView sourceCountView;
    private TextView missedCountView;

    /**
     * Runs in every constructor, so the typeface is ready before onFinishInflate applies it to the
     * title and count views.
     */
    private void init(Context context) {
        typeface = Typeface.createFromAsset(context.getAssets(), "don58-Medium_V1.4.ttf");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());

        // Both heights include the status bar because of the top padding set next; for example a
        // 24px status bar at density 2 gives 160+24=184px expanded and 88+24=112px sticky.
        expandedHeight = DensityUtil.dip2px(getContext(), 80) + statusBarHeight;
        setPadding(0, statusBarHeight, 0, 0);
        stickyHeight = DensityUtil.dip2px(getContext(), 44) + statusBarHeight;
         // 默认吸顶状态
        getLayoutParams().height = stickyHeight;

        sourceLayout = findViewById(R.id.ll_source);

        missedLayout = findViewById(R.id.ll_missed);

        // The count views are searched inside their own containers, so the layout must nest them
        // under ll_source and ll_missed.
        sourceCountView = sourceLayout.findViewById(R.id.tv_car_source_count);
        missedCountView = missedLayout.findViewById(R.id.tv_missed_call_count1);
        
        TextView mSourceTitle = findViewById(R.id.tv_car_source);
        mSourceTitle.setTypeface(typeface);
        TextView mMissedTitle = findViewById(R.id.tv_missed_call);
        mMissedTitle.setTypeface(typeface);
        
        sourceCountView.setTypeface(typeface);
        missedCountView.setTypeface(typeface);

        sourceLayout.setOnClickListener(this::onSourceClick);
        missedLayout.setOnClickListener(this::onMissedCallClick);
        findViewById(R.id.iv_search).setOnClickListener(this::onSearchClick);
    }


    private void onSourceClick(View view) {
        // Each handler drops fast repeated taps through ClickUtils before logging the event.
        if (!ClickUtils.isFastDoubleClick()) {
            AnalyticsTracker.trackEvent(getContext(), "sytoubuzxcy",
                    AnalyticsEvent.ENTRANCE.HOME_TOP_ONLINE_CAR_SOURCE.toHashMap());
            // The cast requires the view to live in a FragmentActivity; the ViewModel is
            // activity-scoped, so observers of getTabIndex in that activity receive the value 1.
            TabChangeViewModel tabChangeViewModel = ViewModelProviders
                    .of((FragmentActivity) getContext())
                    .get(TabChangeViewModel.class);
            tabChangeViewModel.getTabIndex().setValue(1);
        }
    }

    private void onMissedCallClick(View view) {
        if (!ClickUtils.isFastDoubleClick()) {
            AnalyticsTracker.trackEvent(getContext(), "sytoubuwjdh",
                    AnalyticsEvent.ENTRANCE.HOME_TOP_MISSED_CALL.toHashMap());
            // The Observable this returns is not subscribed to here.
            goToCRMFailLinkPage();
        }
    }

    /**
     * 跳转到搜索页面
     */
    private void onSearchClick(View view) {
        if (!ClickUtils.isFastDoubleClick()) {
            AnalyticsTracker.trackEvent(getContext(), "sysousuo",
                    AnalyticsEvent.ENTRANCE.HOME_TOP_SEARCH.toHashMap());
            openStockSearch();
        }
    }

    /**
     * 跳转到库存搜索页，不带参数
     */
    public static void openStockSearch() {
        // Routes to the stock search page with an empty parameter string.
        Router.get()
                .route("CarRouter://stock/stockForMain", "jump2StockSearch", "");
    }

    /**
     *跳转CRM外链case
     */
    public static Observable<RouterResult> goToCRMFailLinkPage(){
        // The extras are serialized with fastjson into a JSON string that is passed as the route's
        // parameter.
        HashMap<String, String> extras = new HashMap<>();
        extras.put("requestCode", "100");
        extras.put("showType", "failLink");
        return Router.get().route("CarRouter://crmProvider/crmService",
                "/content_nativepage_crmPage",
                JSON.toJSONString(extras));
    }


    /**
     * The null checks make calls before inflation finishes do nothing instead of failing.
     */
    public void setCounts(String sourceCount, String missedCount) {
        if (sourceCountView != null) {
            sourceCountView.setText(sourceCount);
        }
        if (missedCountView != null) {
            missedCountView.setText(missedCount);
        }
    }

    /** 是否发生滑动 */
    private boolean hasScrolled = false;

    /**
     * 随着滑动的Y轴变化调整背景和透明度
     */
    public void updateByScroll(int itemHeight) {
        // The argument is negated, so a negative offset means scrolled content: itemHeight -56
        // gives scroll 56, and with stickyHeight 112 that yields background alpha 127 and view
        // alpha 0.5; zero or a positive value hides the bar.
        int scroll = -itemHeight;
        // 回到顶部
        if (scroll <= 0) {
            // The bar is hidden at the top, so dark status-bar icons are turned off there and
            // turned on in the two visible branches.
            StatusBarUtil.darkMode((Activity) getContext(), false);
            // 背景完全透明并隐藏
            setBackgroundColor(Color.argb(0, 0, 0, 0));
            setAlpha(0);
            // The visibility checks change visibility only when it differs from the target state.
            if (getVisibility() == View.VISIBLE) {
                setVisibility(View.GONE);
            }
        }
        // 当滚动的距离小于等于吸顶栏高度时
        else if (scroll <= stickyHeight) {
            StatusBarUtil.darkMode((Activity) getContext(), true);
            if (getVisibility() == View.GONE) {
                setVisibility(View.VISIBLE);
            }
            // 背景不透明度随滚动距离渐变
            setBackgroundColor(Color.argb((int) (255 * scroll / (float) stickyHeight), 255, 255, 255));
            // Since scroll is positive in this branch, this reduces to scroll divided by
            // stickyHeight, giving a view alpha from just above 0 to 1.
            setAlpha(Math.abs(scroll) * 100f / stickyHeight / 100f);
        }
        // 当滚动的距离大于吸顶栏高度时
        else {
            StatusBarUtil.darkMode((Activity) getContext(), true);
            if (getVisibility() == View.GONE) {
                setVisibility(View.VISIBLE);
            }
            // 背景完全不透明
            setBackgroundColor(Color.argb(255, 255, 255, 255));
            // Past the sticky height the bar is held fully opaque, so larger scroll values do not
            // change it.
            setAlpha(1f);
        }
    }

    /**
     * 粘性状态
     */
    private boolean stuck = false;

    private StickyListener stickyListener;

    public void setStickyListener(StickyListener listener) {
        stickyListener = listener;
    }

    /**
     * Reports the stuck flag, which starts false.
     */
    public boolean isStuck() {
        return stuck;
    }

    public interface StickyListener {

        void onStickyChanged(boolean stuck);

    }

    /**
     * Assigned in init from the bundled font file before any child view uses it.
     */
    private Typeface typeface;
}
