/*
 * Runs a home search screen with tabbed result pages and a city choice, with the presenter
 * supplying tab titles, fragments, hot cities and the current search text and city. onCreate finds
 * the views, initialises the presenter, builds a pager adapter from the presenter's titles and
 * fragments, then loads hot cities. When the presenter calls setSerach, the current input text and
 * the given city are posted on the default EventBus as a HomeSearchMessage for subscribed pages to
 * act on. The text and city getters delegate to the presenter.
 */
package air.com.wuba.cardealertong.car.android.view.common.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.common.HomeSearchPresenter;
import air.com.wuba.cardealertong.car.android.view.BaseActivity;
import air.com.wuba.cardealertong.car.android.view.user.adapter.FragmentAdapter;
import air.com.wuba.cardealertong.car.interfaces.HomeSearchView;

import android.os.Bundle;
import androidx.annotation.NonNull;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dortefen.bangbang.uicomponents.IMHomeSearchView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeSearchActivity extends BaseActivity<HomeSearchPresenter, HomeSearchView> implements HomeSearchView {

    private IMHomeSearchView mSearchView;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search);
        init();
        // Runs after init so the tab layout and pager fields are set before the adapter is
        // attached.
        setupViewPager();
        mPresenter.loadHotCitys();

    }

    private void init() {
        initialization();
        mPresenter.init();
    }

    private void initialization() {
        mTabLayout = (TabLayout) findViewById(R.id.home_serch_tablayout);
        mViewPager = (ViewPager) findViewById(R.id.home_serch_viewpager);
        mSearchView = (IMHomeSearchView) findViewById(R.id.home_search_view);
    }

    private void setupViewPager() {
        FragmentAdapter adapter = creatFragmentAdapter();
        mViewPager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive, so switching between
        // these tabs does not recreate their fragments.
        mViewPager.setOffscreenPageLimit(3);
        // Links the tab strip to the pager so selecting a tab and swiping stay in step.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(adapter);
    }

    @NonNull
    private FragmentAdapter creatFragmentAdapter() {
        // Titles and fragments come from separate presenter calls and are handed to the adapter
        // together.
        List<String> mTitles = mPresenter.addTitle();
        List<Fragment> mFragments = mPresenter.creatAndAddFragment();
        // The same title list is also given to the presenter for the tab layout before the adapter
        // is built.
        mPresenter.tabLayoutAddTitle(mTitles);
        return getFragmentAdapter(mTitles, mFragments);
    }

    @NonNull
    private FragmentAdapter getFragmentAdapter(List<String> tabTitles, List<Fragment> fragments) {
        // Uses the activity's support fragment manager, so the pages belong to this activity.
        return new FragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
    }

    @Override
    public void activityFinish() {
        finish();
    }

    @Override
    public HomeSearchPresenter createPresenter() {
        return new HomeSearchPresenter(this);
    }

    @Override
    public void closeKeyboard() {
        closeKeyBoard(this);
    }

    public String getSearchText() {
        return mPresenter.getSearchText();
    }

    public String getCityName() {
        return mPresenter.getCityName();
    }

    public String getCityId() {
        return mPresenter.getCityId();
    }

    @Override
    public void setSerach(String cityId, String cityName) {
        eventBus(cityId, cityName);
    }

    public void eventBus(String cityId, String cityName) {
        // Takes the text typed at the moment setSerach is called, paired with the city values
        // passed in.
        HomeSearchMessage m = new HomeSearchMessage(mSearchView.getInputText());
        m.setCityId(cityId);
        m.setCityName(cityName);

        // Posted on the default bus, so each registered subscriber for HomeSearchMessage receives
        // it on the thread its subscription mode selects.
        EventBus.getDefault().post(m);
    }

    /**
     * A non-static inner class, so each message holds a reference to the activity that created it;
     * the city fields stay null until their setters run.
     */
    public class HomeSearchMessage {
        private String mMsg;
        private String cityId;
        private String cityName;

        public HomeSearchMessage(String s) {
            mMsg = s;
        }

        public String getMsg() {
            return mMsg;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }

}
