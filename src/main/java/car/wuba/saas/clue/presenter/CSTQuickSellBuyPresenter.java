/*
 * Drives a two-tab screen with a buy tab at index 0 and a sell tab at index 1, built on a
 * TabLayout plus ViewPager, and keeps the bottom buttons matched to the selected tab. The
 * constructor binds the shared city dialog to the Activity, and attachContentView must then build
 * the tabs, fragments and pager once the view is attached. The push button first asks the server
 * how many publishes remain, then routes to the publish flow with the current tab's type and that
 * count. Picking a city updates the view and posts a QuickEvent carrying the city id; detachView
 * releases the city dialog.
 */
package car.wuba.saas.clue.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.CarManagerQuickBusinessListActivity;
import car.wuba.saas.clue.adapter.CSTAllCarFragmentAdapter;
import car.wuba.saas.clue.bean.AccountBean;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.fragment.CSTQuickContentFragment;
import car.wuba.saas.clue.interfaces.QuickView;
import car.wuba.saas.clue.router.ClueRouterParams;
import car.wuba.saas.clue.view.CitySelectPopDialog;
import air.com.wuba.cardealertong.common.model.vo.City;
import air.com.wuba.cardealertong.common.model.vo.Province;
import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.router.Router;

import com.google.android.material.tabs.TabLayout;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CSTQuickSellBuyPresenter extends BasePresenter<QuickView> {

    /**
     * Array order fixes tab order: its length sets how many tabs and fragments exist, and index 0
     * pairs with JIQIU_TYPE while every other index pairs with JISHOU_TYPE.
     */
    private int[] title = {R.string.clue_quick_buy_tab_text, R.string.clue_quick_sell_tab_text};

    /**
     * These codes go to the content fragments, the manage screen and the publish route JSON; page
     * 0 maps to JIQIU_TYPE and any other page to JISHOU_TYPE.
     */
    public static final int JIQIU_TYPE = 678460; //急求
    public static final int JISHOU_TYPE = 678461;//急售

    /**
     * Each pair holds the push button text at [0] and the manage button text at [1], which is the
     * order changeButtons reads them in.
     */
    private int[] buyButton = {R.string.clue_quick_push_buy_text, R.string.clue_quick_manager_buy_text};
    private int[] sellButton = {R.string.clue_quick_push_sell_text, R.string.clue_quick_manager_sell_text};

    /**
     * Keyed by pager position, and only keys 0 and 1 are filled, so the pager has to keep exactly
     * the two pages that title defines.
     */
    private SparseArray<int[]> buttons;

    private Context context;

    /**
     * The context is cast to Activity here and to FragmentActivity in initViewPager, so it must be
     * both. The city dialog is a shared instance bound to this Activity, which is why detachView
     * calls onDestory on it.
     */
    public CSTQuickSellBuyPresenter(Context context) {
        this.context = context;
        initButtonTexts();
        CitySelectPopDialog.getInstance().onCreate((Activity) context).setCitySelectListener(new CitySelectListener());
    }

    @Override
    public void detachView() {
        CitySelectPopDialog.getInstance().onDestory();
        super.detachView();
    }

    private void initButtonTexts() {
        buttons = new SparseArray<>();
        buttons.put(0, buyButton);
        buttons.put(1, sellButton);
    }

    public void attachContentView() {
        addTabs();
        initViewPager();
    }

    /**
     * One fragment per title entry, built in the same order, so adapter position i shows the type
     * that matches tab i.
     */
    private List<Fragment> getContentFragments() {
        List<Fragment> items = new ArrayList<Fragment>();
        for (int i = 0; i < title.length; i++) {
            items.add(CSTQuickContentFragment.newInstance(i == 0 ? JIQIU_TYPE : JISHOU_TYPE));
        }
        return items;
    }

    private void addTabs() {
        TabLayout indicator = getView().getTabLayout();
        for (int i = 0; i < title.length; i++) {
            indicator.addTab(indicator.newTab().setText(context.getString(title[i])));
        }
    }

    private void initViewPager() {
        ViewPager viewPager = getView().getViewPager();
        // The fragment manager comes from the hosting activity, and title is passed so the adapter
        // can label the pages it supplies to the TabLayout.
        viewPager.setAdapter(new CSTAllCarFragmentAdapter(context, ((FragmentActivity) context).getSupportFragmentManager(), getContentFragments(), title));
        viewPager.setOnPageChangeListener(new PagerChangeListener());
        getView().getTabLayout().setupWithViewPager(viewPager);
        // Setting page 0 on a fresh pager may not fire onPageSelected, so changeButtons(0) is
        // called directly to set the initial button texts.
        viewPager.setCurrentItem(0);
        changeButtons(0);
    }

    /**
     * The choice comes back asynchronously through CitySelectListener.onSelected, not as a return
     * value.
     */
    public void onCityClick(View view) {
        CitySelectPopDialog.getInstance().show();
    }

    public void onBackClick(View view) {
        ((Activity) context).finish();
    }

    /**
     * Publishing never opens directly; GetRemainListener decides from the remaining count whether
     * to route on.
     */
    public void onPushClick(View view) {
        getRemainCount();
    }

    public void onManageClick(View view) {
        int currentPage = getView().getViewPager().getCurrentItem();
        CarManagerQuickBusinessListActivity.goQuickManagerActivity(getView().getViewPager().getContext(), currentPage == 0 ? JIQIU_TYPE : JISHOU_TYPE);
    }

    /**
     * Loading is switched on here, and GetRemainListener switches it off on both the error path
     * and the response path.
     */
    private void getRemainCount() {
        getView().showLoading(true);
        String url = ConfigUrl.JQJS_GET_REMAIN_COUNT_URL;
        CarHttpClient.getInstance().get(url, getRemainParam(), new GetRemainListener());
    }

    private Map<String, String> getRemainParam() {
        Map<String, String> param = new HashMap<>();
        param.put("uid", String.valueOf(User.getInstance().getUid()));
        return param;
    }

    /**
     * For example, position 1 picks sellButton, so the view gets the sell push text, the sell
     * manage text and 1 to tell which tab is active.
     */
    private void changeButtons(int position) {
        int[] buttonNames = buttons.get(position);
        getView().changeBottomButton(buttonNames[0], buttonNames[1], position);
    }

    /**
     * Only page selection matters here; the scroll callbacks are left empty.
     */
    private class PagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            changeButtons(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private class CitySelectListener implements CitySelectPopDialog.OnCitySelectListener {

        @Override
        public void onSelected(Province province, City city) {
            // An incomplete pick is ignored, so nothing in the view changes and no event is
            // posted.
            if (province == null || city == null) return;
            String cityName, cityId;
            // The "不限" city entry takes the province's name for display but keeps the entry's own
            // id.
            if (city.getName().equals("不限")) {
                cityName = province.getName();
                cityId = city.getId();
            } else {
                cityName = city.getName();
                cityId = city.getId();
            }
            // The "全国" province overrides both earlier branches, showing the province name and
            // sending an empty id.
            if (province.getName().equals("全国")) {
                cityName = province.getName();
                cityId = "";
            }
            // Picking the city already shown ends here, so no update is made and no event is
            // posted.
            if (cityName.equals(getView().getCityText().getText()))
                return;

            getView().cityUpdate(cityName, cityId);
            // The city id reaches subscribers only through this event, which EventDispater
            // delivers.
            CSTQuickContentFragment.QuickEvent quickEvent = CSTQuickContentFragment.QuickEvent.newIntance(cityId);
            EventDispater.getDefault().postEvent(quickEvent);
        }
    }

    private class GetRemainListener extends JsonCallback<AccountBean> {

        @Override
        public void onError(int statusCode, Exception e) {
            getView().showLoading(false);
            Crouton.makeText((Activity) getView().getCityText().getContext(), "获取剩余发布条数失败", Style.ALERT).show();
        }

        @Override
        public void onResponse(AccountBean response) {
            getView().showLoading(false);
            // respCode 0 means success, and respData is parsed as the remaining count. For
            // example, respData "3" on page 1 routes {"type":678461,"count":3}.
            if (response.getRespCode() == 0) {
                int count = Integer.valueOf(response.getRespData());
                // With a count of zero the user only sees an alert and is not routed.
                if (count == 0) {
                    Crouton.makeText((Activity) getView().getViewPager().getContext(), getView().getViewPager().getContext().getString(R.string.clue_car_publish_count_no_more), Style.ALERT).show();
                } else {
                    int currentPage = getView().getViewPager().getCurrentItem();
                    JSONObject object = new JSONObject();
                    try {
                        object.put("type", currentPage == 0 ? JIQIU_TYPE : JISHOU_TYPE);
                        object.put("count", count);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        Router.get().route(ClueRouterParams.PUBLISHSERVICE_URL, ClueRouterParams.GOQUICKPUBLISH, object.toString());
                    }

                }
            } else {
                // A non-zero respCode shows the same text as the network error path.
                Crouton.makeText((Activity) getView().getCityText().getContext(), "获取剩余发布条数失败", Style.ALERT).show();
            }
        }
    }

    /**
     * Marks the fragment on the current page as user-visible again through the adapter set in
     * initViewPager, so it is only usable after attachContentView.
     */
    public void onActivityResult() {
        int currentPage = getView().getViewPager().getCurrentItem();
        ((CSTAllCarFragmentAdapter) getView().getViewPager().getAdapter()).getItem(currentPage).setUserVisibleHint(true);
    }
}
