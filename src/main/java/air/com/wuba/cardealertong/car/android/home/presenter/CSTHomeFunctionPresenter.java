/*
 * Drives the "全部功能" screen: it loads a list of home items, shows them in a RecyclerView through
 * CSTHomeAdapter, and builds a tab strip from the items whose group type is 7. Scrolling the list
 * moves the highlighted tab, and tapping a tab scrolls the list to the matching header row.
 * attachView must run first, because it creates the adapter, the loading controller and the
 * indicator helper that every later callback uses. After the main response arrives, each item that
 * has a third URL triggers its own request, and the result is merged back into the adapter row
 * with the same group code. A LiveData observer reloads the whole list whenever
 * UpdateItemClickViewModel emits.
 */
package air.com.wuba.cardealertong.car.android.home.presenter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.home.UpdateItemClickViewModel;
import air.com.wuba.cardealertong.car.android.home.interfaces.CSTHomeFunctionView;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeCountParamBean;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeCourseBean;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeItemBean;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeURLBean;
import air.com.wuba.cardealertong.car.android.home.view.adapter.CSTHomeAdapter;
import air.com.wuba.cardealertong.car.android.homev5.view.widget.HomePagerIndicator;
import air.com.wuba.cardealertong.car.android.utils.SelectTypeUtils;
import air.com.wuba.cardealertong.common.model.config.ConfigUrl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import car.wuba.saas.tools.Logger;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.ui.loading.VaryViewHelperController;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *
 * 全部功能
 *
 */
public class CSTHomeFunctionPresenter extends BasePresenter<CSTHomeFunctionView> {

    private CSTHomeAdapter mAdapter;  //主页内容填充
    /**
     * Set by smoothMoveToPosition when the target row lies below the last visible row. The scroll
     * listener clears it on SCROLL_STATE_IDLE and runs smoothMoveToPosition again with
     * mToPosition, so a second pass lifts the row's top to the top of the list.
     */
    private boolean mShouldScroll;
    /**
     * Adapter position for that second scroll pass; it only matters while mShouldScroll is true.
     */
    private int mToPosition;

    /**
     * Created in attachView around the RecyclerView. FuncListHttp uses it to switch between the
     * loading view, the error view with retry, and the restored content.
     */
    public VaryViewHelperController mVaryViewHelperController;

    /**
     * Titles of the group-type-7 rows, in response order, so title i belongs to tab i.
     * setFunctionData clears and refills it. Both the scroll sync and the tab click map between
     * rows and tabs by equal title text.
     */
    private List<String> mTitleDataList = new ArrayList<>();  //标题栏内容

    /**
     * Bound to the view's magic indicator in attachView. handlePageSelected(i) moves the tab
     * highlight only and never scrolls the list.
     */
    private FragmentContainerHelper mFramentContainerHelper;  //magicIndicator的帮助类

    /**
     * Wires the view once it is available. The layout manager and adapter are set before initData,
     * so the asynchronous response already finds mAdapter in place.
     */
    public void attachView() {
        getView().setHeaderTitle("全部功能");
        mVaryViewHelperController = new VaryViewHelperController(getView().getRecyclerView());
        // Uses the nested layout manager so that every RecyclerView.smoothScrollToPosition call
        // here goes through its slower, snap-to-any scroller.
        final SmoothScrollLayoutManager linearLayoutManager = new SmoothScrollLayoutManager(getView().getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        getView().getRecyclerView().setLayoutManager(linearLayoutManager);
        // The adapter starts with an empty list; setFunctionData later replaces its data.
        mAdapter = new CSTHomeAdapter(getView().getContext(),
                new ArrayList<HomeItemBean>(), null);
        // Item clicks do nothing here, and the long-click handler returns false, so long presses
        // are not consumed.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        getView().getRecyclerView().setAdapter(mAdapter);
        //请求功能列表
        initData();
        mFramentContainerHelper = new FragmentContainerHelper(getView().getMagicIndicator());
        // Keeps the tab highlight in step with the first visible row while the list is dragged,
        // flung or at rest.
        getView().getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Holds the dy of the previous onScrolled callback, so the settling branch can compare
            // two consecutive deltas.
            int offsetDY;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Switches on recyclerView.getScrollState() instead of newState; in every state
                // the tab is re-synced.
                switch (recyclerView.getScrollState()) {

                    case RecyclerView.SCROLL_STATE_IDLE: {
                        //停止滚动
                        handlePageSelected();
                        // Second pass of a long jump. For example, with rows 0–8 visible and
                        // target 30, the first pass only brings row 30 into view. At idle it is
                        // now between the first and last visible rows, so smoothMoveToPosition
                        // scrolls by its top offset.
                        if (mShouldScroll) {
                            mShouldScroll = false;
                            smoothMoveToPosition(recyclerView, mToPosition);
                        }
                        Logger.e(getClass().getSimpleName(),"newState SCROLL_STATE_IDLE");
                        break;
                    }

                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        //拖动
                        handlePageSelected();
                        Logger.e(getClass().getSimpleName(),"newState SCROLL_STATE_DRAGGING");
                        break;
                    }

                    case RecyclerView.SCROLL_STATE_SETTLING: {
                        //屏幕正在滚动
                        handlePageSelected();
                        Logger.e(getClass().getSimpleName(),"newState SCROLL_STATE_SETTLING");
                        break;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Saves the previous delta before offsetDY is overwritten with the current one.
                int lastDY = offsetDY;
                offsetDY = dy;
                switch (recyclerView.getScrollState()) {

                    case RecyclerView.SCROLL_STATE_IDLE: {
                        //停止滚动
                        handlePageSelected();
                        Logger.e(getClass().getSimpleName(),"newState SCROLL_STATE_IDLE");
                        break;
                    }

                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        //拖动
                        handlePageSelected();
                        Logger.e(getClass().getSimpleName(),"newState SCROLL_STATE_DRAGGING");
                        break;
                    }

                    case RecyclerView.SCROLL_STATE_SETTLING: {
                        //屏幕正在滚动
                        if (Math.abs(lastDY - dy) > 10) {
                            handlePageSelected();
                        }
                        Logger.e(getClass().getSimpleName(),"newState SCROLL_STATE_SETTLING");
                        break;
                    }
                }
            }

            // Maps the first visible row to a tab, but only when that row is a group-type-7
            // header. The first title with equal text wins, so duplicate titles always select the
            // earlier tab. When the first visible row is not a header, the highlight stays where
            // it was.
            private void handlePageSelected() {
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // findFirstVisibleItemPosition returns NO_POSITION (-1) on an empty list. That
                // value is excluded by this check, so an empty adapter never reaches get(-1).
                if(firstVisibleItemPosition >= 0 && firstVisibleItemPosition < mAdapter.getDatas().size()){
                    Logger.e(getClass().getSimpleName(),"firstVisibleItemPosition = " + firstVisibleItemPosition );
                    HomeItemBean homeItemBean = mAdapter.getDatas().get(firstVisibleItemPosition);
                    if (homeItemBean.getGroupType() == 7
                            && mTitleDataList != null) {
                        for(int i = 0; i < mTitleDataList.size(); i ++){
                            String title = mTitleDataList.get(i);
                            if(title.equals(homeItemBean.getTitle())){
                                mFramentContainerHelper.handlePageSelected(i);
                                return;
                            }
                        }
                    }
                }
            }
        });
        // Observes on the hosting activity's lifecycle, so the view's context must be a
        // FragmentActivity or the cast fails. Every emission reloads the full list, and the
        // emitted item itself is ignored.
        ViewModelProviders.of((FragmentActivity) getView().getContext()).get(UpdateItemClickViewModel.class)
                .liveData.observe((FragmentActivity) getView().getContext(), new Observer<HomeFunctionItemBean>() {
            @Override
            public void onChanged(@Nullable HomeFunctionItemBean o) {
                getFunction();
            }

        });
    }

    /**
     * Only delegates to getFunction. The error view's retry listener also calls it.
     */
    private void initData() {

        getFunction();

    }

    /**
     * Sends a GET to CAR_HOMEPAGE_FUNCTION with initParams and parses the body as HomeItemBean[].
     * Results arrive on the main thread. Each call subscribes a new FuncListHttp.
     */
    public void getFunction() {
        RxHttpClient.getInstance().rxGet(ConfigUrl.CAR_HOMEPAGE_FUNCTION, initParams(), HomeItemBean[].class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FuncListHttp(getView(), this));
    }

    /**
     * Static subscriber that holds the view and the presenter only weakly, so a pending request
     * does not keep them alive. Each callback returns early once either has been collected.
     */
    private static class FuncListHttp extends RxHttpSubscribe<HomeItemBean[]> {
        private final WeakReference<CSTHomeFunctionView> viewWeakReference;
        private final WeakReference<CSTHomeFunctionPresenter> presenterWeakReference;

        public FuncListHttp(CSTHomeFunctionView csthomePageView, CSTHomeFunctionPresenter cstHomeFunctionPresenter) {
            viewWeakReference = new WeakReference<>(csthomePageView);
            presenterWeakReference = new WeakReference<>(cstHomeFunctionPresenter);
        }

        @Override
        public void onStart() {
            super.onStart();
            CSTHomeFunctionView view = viewWeakReference.get();
            if (view == null){
                return;
            }
            CSTHomeFunctionPresenter presenter = presenterWeakReference.get();
            if (presenter == null){
                return;
            }
            // Shows the loading placeholder over the list before any result arrives.
            presenter.mVaryViewHelperController.showLoading(null);
        }

        @Override
        protected void onFail(int errorCode, String errorMsg) {
            CSTHomeFunctionView view = viewWeakReference.get();
            if (view == null){
                return;
            }
            CSTHomeFunctionPresenter presenter = presenterWeakReference.get();
            if (presenter == null){
                return;
            }
            // On failure, this hides the loading state and the tab strip, then shows the error
            // view. Its retry listener calls initData again.
            view.showLoading(false);
            view.getMagicIndicator().setVisibility(View.GONE);
            presenter.mVaryViewHelperController.showError("您的网络好像不行了哟，过会儿再试试~", presenter.onErrorClickListener);
        }

        @Override
        protected void onSuccess(HomeItemBean[] homeItemBeans) {
            CSTHomeFunctionView view = viewWeakReference.get();
            if (view == null){
                return;
            }
            CSTHomeFunctionPresenter presenter = presenterWeakReference.get();
            if (presenter == null){
                return;
            }
            // On success, this shows the tab strip and restores the list. It starts the per-item
            // requests before setFunctionData, but their results come back through the main thread
            // afterwards, so the adapter already holds the new rows when they search by group
            // code.
            view.getMagicIndicator().setVisibility(View.VISIBLE);
            presenter.mVaryViewHelperController.restore();
            view.showLoading(false);
            for(HomeItemBean homeItemBean:homeItemBeans){
                if(homeItemBean.getThirdUrl() != null) {
                    presenter.requestHttpData(homeItemBean);
                }
            }
            presenter.setFunctionData(homeItemBeans);
        }
    }

    /**
     * Retry handler for the error view; it repeats the full function-list request.
     */
    private View.OnClickListener onErrorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            initData();
        }
    };

    /**
     * Copies the array into a fresh list, rebuilds the titles and replaces the adapter data. It
     * then installs a new navigator on every load. For example, items typed [7 "A", 5, 7 "B", 1]
     * give four rows and the titles ["A", "B"], so two tabs. A null array gives no rows and no
     * tabs.
     */
    private void setFunctionData(HomeItemBean[] homeItemBeans) {
        List<HomeItemBean> list = new ArrayList<>();
        // 重新加载时避免标题重复
        mTitleDataList.clear();
        if (homeItemBeans != null) {
            for (int i = 0; i < homeItemBeans.length; i++) {
                list.add(homeItemBeans[i]);
                if (homeItemBeans[i].getGroupType() == 7) {
                    // Only header rows (group type 7) become tabs, and they keep their order in
                    // the response.
                    mTitleDataList.add(new String(homeItemBeans[i].getTitle()));
                }
            }
        }
        mAdapter.setData(list);

        CommonNavigator commonNavigator = new CommonNavigator(getView().getContext());
        // The navigator adapter reads mTitleDataList directly, so the tab count always equals the
        // current number of titles.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(getView().getContext());
                commonPagerTitleView.setContentView(R.layout.cst_homepage_function_title);
                final TextView titleText = commonPagerTitleView.findViewById(R.id.tv_title);
                titleText.setText(mTitleDataList.get(index));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    // A title shrinks to mMinScale of its size when unselected and grows back to
                    // full size when selected.
                    float mMinScale = 0.9412f;

                    @Override
                    public void onSelected(int index, int totalCount) {
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        titleText.getPaint().setFakeBoldText(false);
                        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        titleText.setTextColor(Color.parseColor("#333333"));
                        titleText.setScaleX(1 + (mMinScale - 1) * leavePercent);
                        titleText.setScaleY(1 + (mMinScale - 1) * leavePercent);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        titleText.getPaint().setFakeBoldText(true);
                        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        titleText.setTextColor(Color.parseColor("#000000"));
                        titleText.setScaleX(mMinScale + (1 - mMinScale) * enterPercent);
                        titleText.setScaleY(mMinScale + (1 - mMinScale) * enterPercent);
                    }
                });
                // On a tab tap, this finds the first header row whose title equals this tab's
                // title and scrolls to it. It then highlights the tab at once, without waiting for
                // the scroll listener. If no row matches, only the highlight changes.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < mAdapter.getDatas().size(); i++) {
                            HomeItemBean homeItemBean = mAdapter.getDatas().get(i);
                            if (homeItemBean.getGroupType() == 7
                                    && homeItemBean.getTitle().equals(mTitleDataList.get(index))) {
                                if(i < mAdapter.getDatas().size()
                                    && mAdapter.getDatas().get(i).getGroupType() == 7){
                                    smoothMoveToPosition(getView().getRecyclerView(), i);
                                    break;
                                }

                            }
                        }
                        mFramentContainerHelper.handlePageSelected(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The underline under the selected tab is drawn by HomePagerIndicator.
                return new HomePagerIndicator(context);
            }
        });
        // Replaces any earlier navigator, so a reload rebuilds all tabs from the new titles.
        getView().getMagicIndicator().setNavigator(commonNavigator);
    }


    /**
     * 平滑滚动
     *
     * @param mRecyclerView
     * @param position
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // Handles three cases using the layout positions of the first and last attached children.
        // If the target is above the first visible row, the list scrolls until the target comes
        // into view. If it is already visible, for example visible rows 4–10 and target 7, child
        // 3's top offset is scrolled away so row 7 sits at the top. If it is below, the first pass
        // only brings the target into view and the idle listener finishes the move.
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) { // 第二种可能:跳转位置在第一个可见项之后，且已经显示在当前屏幕
            int movePosition = position - firstItem;
            // Guards the child index so getChildAt never returns a missing child for this offset.
            if(movePosition >= 0 && movePosition < mRecyclerView.getChildCount()){
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            //记录需要需要滚动到的位置
            mToPosition = position;
            // Arms the second pass that the scroll listener performs when scrolling stops.
            mShouldScroll = true;
        }
    }

    /**
     * Inner layout manager whose smoothScrollToPosition builds a custom LinearSmoothScroller.
     * RecyclerView.smoothScrollToPosition delegates to it.
     */
    public class SmoothScrollLayoutManager extends LinearLayoutManager {

        public SmoothScrollLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            final LinearSmoothScroller linearSmoothScroller =
                    new LinearSmoothScroller(recyclerView.getContext()) {

                        // 返回：滑过1英寸的像素数的倍数/为所需的速度
                        @Override
                        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                            // Milliseconds per pixel is 50 / densityDpi. At 480 dpi that is about
                            // 0.104 ms per pixel, so one inch (480 px) takes 50 ms.
                            return 50f / displayMetrics.densityDpi;//返回滑动一个pixel需要多少毫秒
                        }

                        @Override
                        protected int getVerticalSnapPreference() {
                            // SNAP_TO_ANY stops as soon as the target is visible, at whichever
                            // edge it enters from. For that reason, a downward jump needs the
                            // second pass in smoothMoveToPosition.
                            return LinearSmoothScroller.SNAP_TO_ANY;
                        }

                    };
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }

    }

    /**
     * Builds the main request's query. oldLocalId is "0" unless the user's isVip() is positive, in
     * which case it is the user's default city id. currLocalId comes from the "locate_city_id"
     * preference and falls back to "0" when that value is blank or empty. cateId comes from
     * SelectTypeUtils, and clientCode is fixed.
     */
    private Map<String, String> initParams() {
        Map<String, String> localParams = new HashMap<String, String>();
        String oldLocalId = "0";
        if (User.getInstance().isVip() > 0) {
            oldLocalId = String.valueOf(User.getInstance().getCityDefaultID());
        }
        String currLocalId = SharedPreferencesUtil.getInstance(getView().getContext()).
                getString("locate_city_id");
        if (StringUtils.isBlank(currLocalId) || StringUtils.isEmpty(currLocalId)) {
            currLocalId = "0";
        }
        localParams.put("clientCode", "page_all_function");
        localParams.put("oldLocalId", oldLocalId);
        localParams.put("cateId", String.valueOf(SelectTypeUtils.getSelectType(getView().getContext())));
        localParams.put("currLocalId", currLocalId);
        return localParams;
    }

    /**
     * Starts the follow-up request for one item, choosing the URL from its third URL and the body
     * type from its group type. Only cateId is sent. Nothing is requested when the third URL's
     * type is empty. Group 5 loads counts, group 6 loads courses, and every other group loads
     * function items.
     */
    private void requestHttpData(final HomeItemBean homeItemBean) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cateId", String.valueOf(SelectTypeUtils.getSelectType(getView().getContext())));
        if (homeItemBean != null) {
            final HomeURLBean header = homeItemBean.getThirdUrl();
            if (header != null && !TextUtils.isEmpty(header.getType())) {
                switch (homeItemBean.getGroupType()) {
                    case 5:
                        //图文 读取数字数据源
                        RxHttpClient.getInstance().rxGet(ConfigUrl.BASE_URL + homeItemBean.getThirdUrl().getUrl(), params,
                                HomeCountParamBean.class).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new RxHttpSubscribe<HomeCountParamBean>() {
                                    @Override
                                    protected void onSuccess(HomeCountParamBean homeCountParamBean) {
                                        // Skips the update if the view has been detached while the
                                        // request was in flight.
                                        if (getView() == null) {
                                            return;
                                        }
                                        // The count result goes to the adapter as a whole and is
                                        // not matched to a row by group code.
                                        mAdapter.setLoadCount(homeCountParamBean);
                                    }

                                    @Override
                                    protected void onFail(int errorCode, String errorMsg) {
                                        Logger.e(getClass().getSimpleName(), errorMsg);
                                    }
                                });
                        break;
                    case 6:
                        //视频类型 读取视频数据源
                        RxHttpClient.getInstance().rxGet(ConfigUrl.BASE_URL + homeItemBean.getThirdUrl().getUrl(), params,
                                HomeCourseBean[].class).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new RxHttpSubscribe<HomeCourseBean[]>() {
                                    @Override
                                    protected void onSuccess(HomeCourseBean[] homeCourseBeans) {
                                        if (getView() == null) {
                                            return;
                                        }
                                        setHomeItemBean(homeItemBean, homeCourseBeans);
                                    }

                                    @Override
                                    protected void onFail(int errorCode, String errorMsg) {
                                        Logger.e(getClass().getSimpleName(), errorMsg);
                                        // Only the video group marks its row as failed; the other
                                        // groups just log the failure.
                                        setHomeItemBeanError(homeItemBean);
                                    }
                                });
                        break;
                    default:
                        // The type is compared case-sensitively against "GET". Any other value,
                        // including "get", is sent as a POST.
                        if ("GET".equals(homeItemBean.getThirdUrl().getType())) {
                            //默认类型 读取数
                            RxHttpClient.getInstance().rxGet(ConfigUrl.BASE_URL + homeItemBean.getThirdUrl().getUrl(), params,
                                    HomeFunctionItemBean[].class).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new RxHttpSubscribe<HomeFunctionItemBean[]>() {
                                        @Override
                                        protected void onSuccess(HomeFunctionItemBean[] homeFunctionItemBeans) {
                                            if (getView() == null) {
                                                return;
                                            }
                                            setHomeItemBean(homeItemBean, homeFunctionItemBeans);
                                        }

                                        @Override
                                        protected void onFail(int errorCode, String errorMsg) {
                                            Logger.e(getClass().getSimpleName(), errorMsg);
                                        }
                                    });
                        } else {
                            RxHttpClient.getInstance().rxPost(ConfigUrl.BASE_URL + homeItemBean.getThirdUrl().getUrl(), params,
                                    HomeFunctionItemBean[].class).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new RxHttpSubscribe<HomeFunctionItemBean[]>() {
                                        @Override
                                        protected void onSuccess(HomeFunctionItemBean[] homeFunctionItemBeans) {
                                            if (getView() == null) {
                                                return;
                                            }
                                            setHomeItemBean(homeItemBean, homeFunctionItemBeans);
                                        }

                                        @Override
                                        protected void onFail(int errorCode, String errorMsg) {
                                            Logger.e(getClass().getSimpleName(), errorMsg);
                                        }
                                    });
                        }
                        break;
                }
            }
        }
    }

    /**
     * Attaches function items to every row whose non-empty group code equals that of the
     * requesting item. Rows without a group code never match. Arrays.asList wraps the array as a
     * fixed-size list. The adapter's own list is passed back to setData before the refresh.
     */
    private void setHomeItemBean(HomeItemBean homeItemBean, HomeFunctionItemBean[] homeFunctionItemBeans) {
        if (getView() == null || mAdapter == null) {
            return;
        }
        List<HomeItemBean> datas = mAdapter.getDatas();
        if (datas == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            String groupCode = datas.get(i).getGroupCode();
            if (!TextUtils.isEmpty(groupCode) && groupCode.equals(homeItemBean.getGroupCode())) {
                datas.get(i).setFunctionResources(Arrays.asList(homeFunctionItemBeans));
                mAdapter.setData(datas);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same matching as the function-item overload, but it stores the courses in the row's public
     * data field instead of its function resources.
     */
    private void setHomeItemBean(HomeItemBean homeItemBean, HomeCourseBean[] homeCourseBeans) {
        if (getView() == null || mAdapter == null) {
            return;
        }
        List<HomeItemBean> datas = mAdapter.getDatas();
        if (datas == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            String groupCode = datas.get(i).getGroupCode();
            if (!TextUtils.isEmpty(groupCode) && groupCode.equals(homeItemBean.getGroupCode())) {
                datas.get(i).data = Arrays.asList(homeCourseBeans);
                mAdapter.setData(datas);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Marks each matching row with show status 1 and refreshes the list without calling setData.
     */
    private void setHomeItemBeanError(HomeItemBean homeItemBean) {
        if (getView() == null || mAdapter == null) {
            return;
        }
        List<HomeItemBean> datas = mAdapter.getDatas();
        if (datas == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            String groupCode = datas.get(i).getGroupCode();
            if (!TextUtils.isEmpty(groupCode) && groupCode.equals(homeItemBean.getGroupCode())) {
                datas.get(i).setShowStatus(1);
                mAdapter.notifyDataSetChanged();
            }
        }
    }


}
