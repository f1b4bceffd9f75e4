/*
 * Drives the home search screen, switching between two states: an editing state that shows search
 * history and hot-city tags, and a results state that shows a tab bar and a pager of three result
 * fragments. init finds the views, attaches listeners and then enters the empty editing state, so
 * it must run before any other call. Typing filters the locally stored history. Pressing the
 * search button, tapping a history row or tapping a hot-city tag hands the keyword and an optional
 * city to the view and switches to results. Searched keywords are saved to the history store, and
 * hot-city tags are loaded from the server on request.
 */
package air.com.wuba.cardealertong.car.android.presenter.common;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.model.bean.HomeSearchHotBean;
import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.android.view.common.activity.HomeSearchActivity;
import air.com.wuba.cardealertong.car.android.view.common.adapter.HomeSearchAdapter;
import air.com.wuba.cardealertong.car.android.view.common.adapter.HomeSearchHotAdapter;
import air.com.wuba.cardealertong.car.android.view.common.db.HomeSearchDBManage;
import air.com.wuba.cardealertong.car.android.view.common.fragment.HomeSearchBuyInfoFragment;
import air.com.wuba.cardealertong.car.android.view.common.fragment.HomeSearchCarStockFragment;
import air.com.wuba.cardealertong.car.android.view.common.fragment.HomeSearchPurchaseCarClueFragment;
import air.com.wuba.cardealertong.car.android.widgets.flowview.FlowView;
import air.com.wuba.cardealertong.car.interfaces.HomeSearchView;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.bean.user.VipInfo;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;

import android.database.Cursor;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.IMHomeSearchView;
import com.dortefen.bangbang.uicomponents.IMListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeSearchPresenter extends BasePresenter<HomeSearchView> implements IMHomeSearchView.ISearchListener, View.OnClickListener
        , HomeSearchAdapter.DeleteListener, AdapterView.OnItemClickListener {

    /**
     * The hosting activity, used both to find views and as the context for the history store and
     * the adapters.
     */
    private HomeSearchActivity context;

    private TextView searchButton;

    private IMListView searchHistoryList;

    private HomeSearchDBManage dbManage;

    private HomeSearchAdapter adapter;

    private IMHomeSearchView searchView;

    /*
    * viewpager
    * */
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TextView tagHistory;
    private String searchText;
    private FlowView mFlowView;



    /**
     * 城市id
     */
    private String cityId;
    private String cityName;

    public HomeSearchPresenter(HomeSearchActivity context) {
        this.context = context;
    }


    /**
     * Order matters here: setListener needs the views that initialization looks up, and firstInit
     * needs both those views and the history store.
     */
    public void init() {

        initialization();
        setListener();
        firstInit();

    }

    private void setListener() {
        searchButton.setOnClickListener(this);
        searchHistoryList.setOnItemClickListener(this);
        setSearchResultListener();
    }



    private void initialization() {
        mTabLayout = (TabLayout) context.findViewById(R.id.home_serch_tablayout);
        mViewPager = (ViewPager) context.findViewById(R.id.home_serch_viewpager);

        searchView = (IMHomeSearchView) context.findViewById(R.id.home_search_view);
        searchButton = (TextView) context.findViewById(R.id.home_search_button);
        searchHistoryList = (IMListView) context.findViewById(R.id.home_search_list);


        tagHistory = (TextView) context.findViewById(R.id.tag_history);


        mFlowView = (FlowView) context.findViewById(R.id.mFlowView);
        mFlowView.setOnItemClickListener(new FlowItemClick());


        dbManage = new HomeSearchDBManage(context);

        // searchText starts as empty rather than null, because addInfo calls isEmpty on it.
        searchText = "";
    }

    /**
     * The titles are in the same order as the fragments from creatAndAddFragment, so position i in
     * both lists belongs together.
     */
    public List<String> addTitle(){
        List<String> mTitle = new ArrayList<>();
        mTitle.add("求购信息");
        mTitle.add("收车线索");
        mTitle.add("库存车源");
        return mTitle;
    }
    public List<Fragment> creatAndAddFragment(){
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new HomeSearchBuyInfoFragment());
        fragmentList.add(new HomeSearchPurchaseCarClueFragment());
        fragmentList.add(new HomeSearchCarStockFragment());
        return fragmentList;
    }

    /**
     * Reads indices 0 to 2, so the list must hold at least three titles.
     */
    public void tabLayoutAddTitle(List<String> mTitle){
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitle.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitle.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitle.get(2)));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is trimmed, so input made only of spaces counts as empty.
        searchText = s.toString().trim();
        if (!StringUtils.isNullOrEmpty(searchText)) {
            editState();
        } else {
            emptyState();
        }
    }

    private void editState() {
        edit();
        searchButton.setVisibility(View.VISIBLE);
        searchView.setBackColor(context.getResources().getColor(R.color.ui_search_bar_bg_color));
    }

    private void edit() {
        editing(searchText);
        queryData(searchText);
    }


    /**
     * edit runs after the button is hidden; with searchText empty, it queries history with an
     * empty filter.
     */
    private void emptyState() {
        searchButton.setVisibility(View.GONE);
        searchView.setBackColor(context.getResources().getColor(R.color.color_FFFFFF));
        edit();
    }


    private void editing(String name) {
        searchView.editGetFocus();
        mTabLayout.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        tagHistory.setVisibility(View.VISIBLE);
        mFlowView.setVisibility(View.VISIBLE);
        searchHistoryList.setVisibility(View.VISIBLE);
        // The keyword is inserted into the button label as HTML and shown in red.
        searchButton.setText(Html.fromHtml("搜索： <font color='red'>" + name + "</font>"));
    }

    /**
     * Reverses editing: it hides the keyboard, the history and the button, and shows the result
     * tabs and pager.
     */
    private void showing() {

        getView().closeKeyboard();
        searchHistoryList.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
        tagHistory.setVisibility(View.GONE);
        mFlowView.setVisibility(View.GONE);

        mTabLayout.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);

        searchView.editclearFocus();
        searchButton.setText("");
    }

    public void firstInit() {
        emptyState();
    }

    public void setSearchResultListener(){
        searchView.setSearchResultListener(this);
    }

    @Override
    public void onCancel() {
        getView().activityFinish();
    }

    @Override
    public void clickEdit() {
        edit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_search_button:
                getData("","");
                break;
            default:
                break;
        }
    }


    /**
     * Jumps to the first tab without animation, passes the keyword's city to the view, then
     * switches to the results layout and saves the keyword. A plain search passes an empty city id
     * and name.
     */
    private void getData(String cityid, String cityName) {


        mViewPager.setCurrentItem(0,false);

        getView().setSerach(cityid, cityName);
        cleanLayout();
        addInfo();

    }

    private void cleanLayout() {

        showing();
    }

    private void addInfo() {
        // A keyword is saved only when it is non-empty and not already stored, so repeating a
        // search adds no duplicate row.
        boolean ishas = dbManage.hasData(searchText);
        if (!ishas && !searchText.isEmpty()) {
            addToHistory();
        }
    }

    private void addToHistory() {
        dbManage.addClean();
        dbManage.insertData(searchText);
        // Re-reads the history with an empty filter so the list shows the new entry.
        queryData("");
    }

    @Override
    public void deleteItem(String searchItem) {
        dbManage.deleteData(searchItem);
        queryData("");
    }



    /**
     * Each query builds a new cursor adapter to replace the old one. The old adapter's cursor is
     * set to null only after the new adapter is attached, and CursorAdapter.changeCursor closes
     * the cursor it replaces, so the list is not left reading a closed cursor.
     */
    private void queryData(String tempName) {
        HomeSearchAdapter oldAdapter = adapter;
        Cursor cursor = dbManage.getCursor(tempName);
        adapter = new HomeSearchAdapter(context,
                R.layout.home_search_history_list_item, cursor, new String[]{"name"},
                new int[]{R.id.home_search_history_text},
                CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER,
                R.id.home_search_history_delete);
        adapter.setDeleteListentner(this);
        searchHistoryList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (oldAdapter != null) {
            oldAdapter.changeCursor(null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last row acts as a clear-all entry; any other row runs the search again with that
        // row's text.
        if (position == parent.getCount() - 1) {
            clearData();
        } else {
            itemClick(parent, view);
        }
    }

    private void clearData() {
        dbManage.deleteData();
        queryData("");
    }

    private void itemClick(AdapterView<?> parent, View view) {
        // The keyword is read from the row's text view rather than from the adapter, then written
        // into the search box before the search runs.
        TextView mTextView = (TextView) view.findViewById(R.id.home_search_history_text);
        String sItem = mTextView.getText().toString();
        searchView.setSearch(sItem);
        getData("","");
    }

    public String getSearchText() {
        return searchText;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }


    /****************************************
     * flowView
     *************************************************/
    public void loadHotCitys() {
        // The hot-city request carries no parameters.
        String url = Config.HOT_CITY;
        CarHttpClient.getInstance().get(url, new HashMap<String, String>(), new LoadHotCityCallback());
    }


    private class LoadHotCityCallback extends JsonCallback<HomeSearchHotBean> {

        @Override
        public void onResponse(HomeSearchHotBean response) {
            // A null response hides the flow view.
            if (response == null) {
                mFlowView.setVisibility(View.GONE);
                return;
            }
            int code = response.getRespCode();
            List<HomeSearchHotBean.HotItemBean> list = response == null ? null : response.getRespData();

            // Tags are shown only for code 0 with a non-null list. Any other reply, a null reply
            // or a network error hides them.
            if (code == 0 && list != null) {
                HomeSearchHotAdapter homeSearchHotAdapter = new HomeSearchHotAdapter(context, list);
                mFlowView.setAdapter(homeSearchHotAdapter);
                mFlowView.setVisibility(View.VISIBLE);
            } else {
                mFlowView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(int code, Exception e) {
            mFlowView.setVisibility(View.GONE);
        }
    }


    private class FlowItemClick implements FlowView.OnItemClickListener {

        @Override
        public void onItemClick(int position, View view) {
            HomeSearchHotBean.HotItemBean item = (HomeSearchHotBean.HotItemBean) mFlowView.getAdapter().getItem(position);
            // City id 1 searches with an empty city name. City id 2 takes its name from the inner
            // getCityName and falls back to id 1 when that name is empty. Any other tag uses its
            // own id and name. For example, id 2 with a stored location city gives cityId "2" and
            // that city as cityName.
            if (item.getCityid() == 1) {
                cityId = "1";
                cityName = "";
            } else if (item.getCityid() == 2) {
                // This call resolves to the inner class's getCityName, not the presenter's getter,
                // because the inner method hides it.
                cityName = getCityName();
                if ("".equals(cityName)) {
                    cityId = "1";
                } else {
                    cityId = "2";
                }

            } else {
                cityId = String.valueOf(item.getCityid());
                cityName = item.getCityname();
            }
            // The fields set above stay readable afterwards through the presenter's getCityId and
            // getCityName.
            getData(cityId, cityName);
        }

        private String getCityName() {

            //先拿定位的城市
            String local_city = SharedPreferencesUtil.getInstance().getString("location_city");

            User mUser = User.getInstance();
            //无定位，拿当前城市下的第一个
            if ("".equals(local_city) && mUser.isVip() == 1) {

                ArrayList<VipInfo> vipInfos = User.getInstance().getVipInfos();
                if (vipInfos == null || vipInfos.size() == 0) {
                    return "";
                }
                VipInfo vipInfo = vipInfos.get(0);
                ArrayList<String> strings = vipInfo.getDispcityNameList();
                if (strings == null || strings.size() == 0) {
                    return "";
                }
                return strings.get(0);
            }
            return local_city;
        }
    }

}
