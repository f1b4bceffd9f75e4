/*
 * Runs a city picker screen. It fills a three-column grid with a location row, a common-city row
 * and letter-grouped cities, keeps an index side bar in step with the list, and reports the chosen
 * city or cities back to the view. attachView must run first: it builds the adapter, reads the
 * bundle, and uses whether a "data" JSON is present to choose between an HTTP-loaded list with
 * cached common cities and a list built from the given JSON. The num field sets the mode: above 1,
 * taps collect into selectedCity, which is shown as a chip row and confirmed through
 * onBottomTextClickListener; otherwise a single tap reports one city at once. The shared row
 * objects cityBeanLocation and cityBeanCommonCity are changed by async callbacks, which then
 * refresh the adapter.
 */
package car.wuba.saas.clue.shouche.widgets.dropmenu;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.cache.RxCache;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.shouche.widgets.SideBarView;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.ui.loading.VaryViewHelperController;

import com.dortefen.android.library.common.json.JsonParser;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CarStockFilterCityPresenter extends BasePresenter<ICarStockFilterCityView> {
    /**
     * Read from the "paramname" key of the data JSON and copied into every CityCommpont sent to
     * the view; it stays null when no data JSON is given.
     */
    private String paramname;
    /**
     * Wraps the list so getCityList can swap in loading and empty states and later restore the
     * list.
     */
    private VaryViewHelperController mVaryViewHelperController;
    private CarStockFilterCityAdapter adapter;
    /**
     * Preselected city from the bundle key "cheng_shi_data"; it is only handed to the adapter
     * after the HTTP city list loads.
     */
    private CarCityBean cityBean;
    /**
     * Single location row object that stays in the list; getCityByLocation writes into it, and its
     * notifyItemChanged(0) call assumes this row sits at position 0.
     */
    private CarCityBean cityBeanLocation = new CarCityBean();
    private CarCityBean cityBeanCommonCity = new CarCityBean();
    /**
     * Picks in multi-select mode, newest first; addSelectedCity can replace the list instance, so
     * other code must read it through this field.
     */
    private ArrayList<CarCityBean> selectedCity = new ArrayList<>();
    private String title;
    /**
     * Raw "data" JSON string; whether it is empty decides the mode both here at setup and later
     * when the location row is tapped.
     */
    private String data;
    private String selected;
    /**
     * Taken from "num" and left at 0 when absent; a value above 1 turns on multi-select and is
     * also the maximum number of picks.
     */
    private int num;
    /**
     * The selected entry whose cityId is 8706; addSelectedCity keeps it from being selected
     * together with any other city.
     */
    private CarCityBean quan_guo;

    /**
     * Needs getView() to be attached, because it reads the view's recycler, side bar and header
     * before anything is loaded.
     */
    public void attachView(Bundle extraBundle) {
        RecyclerView recyclerView = getView().getRecyclerView();
        mVaryViewHelperController = new VaryViewHelperController(recyclerView);
        // Three columns: full-width rows take span 3, and ordinary cities take 1 each, so three
        // cities fit on each row.
        GridLayoutManager layoutManager = new GridLayoutManager(getView().getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Rows of type 0 (location) and 1 (common cities) fill the width. Type 2 rows with
                // cityId "-1" also fill the width, and the click handler ignores them too. Other
                // type 2 rows take one cell. Any other type, or an exception such as a null
                // cityId, falls through to 0.
                CarCityBean carCityBean = adapter.getDatas().get(position);
                try {
                    switch (carCityBean.getViewType()) {
                        case 0:
                        case 1:
                            return 3;
                        case 2:
                            if (carCityBean.getCityId().equals("-1")) {
                                return 3;
                            }
                            return 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
        List<CarCityBean> cityList = new ArrayList<>();
        // The adapter is built over cityList, and the rows added to cityList below are followed by
        // notifyDataSetChanged so they show up.
        adapter = new CarStockFilterCityAdapter(getView().getContext(), cityList);
        recyclerView.setAdapter(adapter);
        if (extraBundle != null) {
            // Every bundle key is optional; fields whose keys are missing keep their defaults, for
            // example num stays 0.
            cityBean = (CarCityBean) extraBundle.getSerializable("cheng_shi_data");
            String str = extraBundle.getString("data");
            if (!TextUtils.isEmpty(str)) {
                try {
                    JSONObject object = new JSONObject(str);
                    if (object.has("title")) {
                        title = object.getString("title");
                    }
                    if (object.has("data")) {
                        data = object.getString("data");
                    }
                    if (object.has("selected")) {
                        selected = object.getString("selected");
                    }
                    if (object.has("num")) {
                        num = object.getInt("num");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // With no data JSON, the list shows location and common-city rows and starts three
        // independent loads: cached common cities, the device location and the HTTP city list.
        if (TextUtils.isEmpty(data)) {
            cityBeanLocation.setViewType(0);
            cityList.add(cityBeanLocation);
            cityBeanCommonCity.setViewType(1);
            cityList.add(cityBeanCommonCity);
            adapter.notifyDataSetChanged();
            getCommonCity();
            getCityByLocation();
            getCityList();
        } else {
            if (!TextUtils.isEmpty(selected)) {
                // selected is a JSON array of beans that seeds the multi-select picks; the first
                // one with cityId 8706 is remembered as quan_guo.
                selectedCity.addAll(JsonParser.parseToArray(selected, CarCityBean.class));
                if (selectedCity != null) {
                    for (CarCityBean item : selectedCity) {
                        if (!TextUtils.isEmpty(item.getCityId()) && item.getCityId().equals("8706")) {
                            quan_guo = item;
                            break;
                        }
                    }
                }
            }
            // Only single-choice mode (num == 1) gets a location row. Any other num shows the
            // confirm button and builds the chip row from the preset picks.
            if (num == 1) {
                cityBeanLocation.setViewType(0);
                cityList.add(cityBeanLocation);
                getCityByLocation();
            } else {
                getView().getBottomText().setVisibility(View.VISIBLE);
                setSelectedCity();
            }
            try {
                JSONObject jsonObject = new JSONObject(data);
                paramname = jsonObject.getString("paramname");
                JSONObject option = jsonObject.getJSONObject("option");
                List<String> listName = new ArrayList<>();
                List<CarCityBean> cityNameList = new ArrayList<>();
                // Each key of "option" is an index letter that maps to an array of cities, except
                // "commonCity", which holds a title plus its own option array for the common-city
                // row.
                Iterator keys = option.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    if (key.equals("commonCity")) {
                        JSONObject commonCity = option.getJSONObject(key);
                        if (commonCity != null) {
                            String titleName = commonCity.getString("title");
                            List<CarCityBean> commonCityList = JsonParser.parseToArray(commonCity.getString("option"), CarCityBean.class);
                            cityBeanCommonCity.setViewType(1);
                            cityBeanCommonCity.setCityName(titleName);
                            cityList.add(cityBeanCommonCity);
                            adapter.setCommonCityList(commonCityList);
                            if (!TextUtils.isEmpty(titleName)) {
                                // The common-city index entry is inserted at the front whatever
                                // the key order is, using the first character of its title. For
                                // example, the title "ABC" gives "A", and an empty title gives
                                // "#".
                                listName.add(0, titleName.substring(0, 1));
                            } else {
                                listName.add(0, "#");
                            }
                        }
                    } else {
                        // City groups are appended in key iteration order, and each key is added
                        // to the side bar in that same order, so the bar matches the list.
                        cityNameList.addAll(JsonParser.parseToArray(option.getString(key), CarCityBean.class));
                        listName.add(key);
                    }
                }
                getView().getSideBar().setIndexItems(listName.toArray(new String[listName.size()]));
                if (selectedCity != null) {
                    adapter.setSelectCityList(selectedCity);
                }
                adapter.setDataList(cityNameList);
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse failure, such as a missing "paramname" or "option", leaves the list as
                // built so far and tells the view there is no city.
                getView().setCityData(null);
            }
        }
        // The title depends on the mode, and a "title" from the bundle JSON replaces it.
        if (num > 1) {
            getView().getHeaderView().setTitleText("选择收车区域（可多选）");
        } else {
            getView().getHeaderView().setTitleText("选择城市（单选）");
        }
        if (!TextUtils.isEmpty(title)) {
            getView().getHeaderView().setTitleText(title);
        }
        getView().getSideBar().setOnSelectIndexItemListener(new SideBarView.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(int position, String section) {
                if (adapter == null || getView().getRecyclerView() == null) {
                    return;
                }
                // The tapped index letter is mapped through the adapter to a list position; -1
                // means no row matches, so nothing scrolls.
                int index = adapter.getPositionForSection(section.charAt(0));
                if (index != -1) {
                    smoothScrollToPosition(getView().getRecyclerView(), index);
                }
            }
        });
        //列表的滑动监听
        getView().getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast is valid because GridLayoutManager extends LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int i = layoutManager.findFirstVisibleItemPosition();
                // The side bar follows the first visible row: the top rows highlight index 0, and
                // city rows highlight their listName, falling back to the city name.
                CarCityBean carCityBean = adapter.getDatas().get(i);
                switch (carCityBean.getViewType()) {
                    case 0:
                    case 1:
                        getView().getSideBar().setPosition(0);
                        break;
                    case 2:
                        getView().getSideBar().setPosition(TextUtils.isEmpty(carCityBean.getListName()) ? carCityBean.getCityName() : carCityBean.getListName());
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
                if (getView() == null) {
                    return;
                }
                // Guards against stale positions arriving after the data list has been replaced.
                if (pos < 0 || pos >= adapter.getDatas().size()) {
                    return;
                }
                CarCityBean carCityBean = adapter.getDatas().get(pos);
                int viewType = adapter.getDatas().get(pos).getViewType();
                switch (viewType) {
                    case 2:
                        // Rows with an empty cityId or cityId "-1" are not selectable.
                        if (!TextUtils.isEmpty(carCityBean.getCityId()) && !carCityBean.getCityId().equals("-1")) {
                            // In multi-select mode the pick is only collected and the row is
                            // redrawn. In single mode the city is reported at once and also saved
                            // to the common-city cache.
                            if (num > 1) {
                                addSelectedCity(carCityBean);
                                adapter.notifyItemChanged(pos);
                            } else {
                                CityCommpont cityCommpont = new CityCommpont();
                                cityCommpont.setOption(Arrays.asList(carCityBean));
                                cityCommpont.setParamname(paramname);
                                getView().choseCity(cityCommpont);
                                getView().setCityData(carCityBean);
                                saveCommonCity(carCityBean);
                            }
                        }
                        break;
                    case 0:
                        // No cityId means location has not succeeded yet, so tapping the row
                        // retries the lookup instead of choosing the city.
                        if (TextUtils.isEmpty(cityBeanLocation.getCityId())) {
                            getCityByLocation();
                        } else {
                            // In the HTTP mode the located city is saved as a common city. In the
                            // data JSON mode it is reported to the view with paramname.
                            if (TextUtils.isEmpty(data)) {
                                saveCommonCity(cityBeanLocation);
                            } else {
                                CityCommpont cityCommpont = new CityCommpont();
                                cityCommpont.setOption(Arrays.asList(carCityBean));
                                cityCommpont.setParamname(paramname);
                                getView().choseCity(cityCommpont);
                            }
                            getView().setCityData(cityBeanLocation);
                        }
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int pos) {
                return false;
            }
        });
        adapter.setOnCommonCityClickListener(new CarStockFilterCityAdapter.OnCommonCityClickListener() {
            @Override
            public void onItemClickListener(CarCityBean carCityBean) {
                // Common-city taps follow the same two modes as list taps, but single-mode picks
                // made here are not written back to the common-city cache.
                if (num > 1) {
                    addSelectedCity(carCityBean);
                } else {
                    CityCommpont cityCommpont = new CityCommpont();
                    cityCommpont.setOption(Arrays.asList(carCityBean));
                    cityCommpont.setParamname(paramname);
                    getView().choseCity(cityCommpont);
                    getView().setCityData(carCityBean);
                }
            }
        });

    }

    /**
     * Confirm button for multi-select mode: it sends the whole selectedCity list to the view, or
     * shows a toast when nothing is picked.
     */
    public View.OnClickListener onBottomTextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (selectedCity.size() > 0) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("paramname", paramname);
                    jsonObject.put("option", selectedCity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The CityCommpont holds the selectedCity list itself, so the view gets that same
                // list instance as its option.
                CityCommpont cityCommpont = new CityCommpont();
                cityCommpont.setOption(selectedCity);
                cityCommpont.setParamname(paramname);
                getView().choseCity(cityCommpont);
                getView().selectCity(selectedCity);
            } else {
                toastText("至少选择一个城市");
            }
        }
    };

    /**
     * Adds one pick in multi-select mode. Picking the 8706 entry clears all other picks, and
     * picking any other city removes that entry. The size is then checked against num, and
     * duplicates are matched by cityId.
     */
    private void addSelectedCity(CarCityBean carCityBean) {
        if (carCityBean == null) {
            return;
        }
        // A new list replaces the old one rather than clearing it, so any holder of the previous
        // list keeps the old picks until setBottomText passes the new list to the adapter.
        if (!TextUtils.isEmpty(carCityBean.getCityId()) && carCityBean.getCityId().equals("8706")) {
            selectedCity = new ArrayList<>();
            quan_guo = carCityBean;
        } else {
            if (quan_guo != null) {
                selectedCity.remove(quan_guo);
            }
        }
        // Example with num = 3: for picks [A,B], adding C gives [C,A,B], and adding D then shows
        // the maximum-count toast. Picking the 8706 entry while full resets the list to empty
        // first, so it is accepted as [8706].
        if (selectedCity.size() < num) {
            //去重
            boolean b = false;
            // Picking an already selected city does not deselect it; the list is left unchanged
            // and only the button is made visible.
            for (int i = 0; i < selectedCity.size(); i++) {
                CarCityBean isSelect = selectedCity.get(i);
                if (isSelect.getCityId().equals(carCityBean.getCityId())) {
                    b = true;
                    break;
                }
            }
            //未包含时添加到首位
            if (!b) {
                selectedCity.add(0, carCityBean);
                setSelectedCity();
            }
            if (getView().getBottomText().getVisibility() != View.VISIBLE) {
                getView().getBottomText().setVisibility(View.VISIBLE);
            }
        } else {
            toastText(String.format("最多选择%d个城市", num));
            return;
        }
    }


    /**
     * Shows a centred toast whose content is a plain TextView with a dark drawable background and
     * white text.
     */
    private void toastText(String text) {
        Context context = getView().getContext();
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setBackground((AppCompatResources.getDrawable(context, R.drawable.shape_black_2)));
        textView.setTextColor(Color.WHITE);
        toast.setView(textView);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }


    /**
     * Puts a "locating" label in the location row right away, then asks the router for the
     * location on an io thread and handles the reply on the main thread.
     */
    private void getCityByLocation() {
        cityBeanLocation.setCityName("正在定位,请稍后");
        adapter.notifyItemChanged(0);
        Router.get()
                .route("CarRouter://mainProvider/mainForWechat", "commonGetLocation", "")
                .observeOn(AndroidSchedulers.mainThread())//在主线程
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<RouterResult>() {
                    @Override
                    public void onCompleted() {
                        if (getView() == null) {
                            return;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() == null) {
                            return;
                        }
                        cityBeanLocation.setCityName("定位失败，重新获取");
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNext(RouterResult routerResult) {
                        if (getView() == null) {
                            return;
                        }
                        String result = routerResult.getResult();
                        // Only code 1 with a non-empty JSON result counts as success. Each of
                        // cityId, cityName and dispLocalId is copied only when present, and any
                        // other outcome sets the failure label and leaves cityId unchanged.
                        if (routerResult.getCode() == 1 && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.has("cityId")) {
                                    cityBeanLocation.setCityId(jsonObject.getString("cityId"));
                                }
                                if (jsonObject.has("cityName")) {
                                    cityBeanLocation.setCityName(jsonObject.getString("cityName"));
                                }
                                if (jsonObject.has("dispLocalId")) {
                                    cityBeanLocation.setDispCityId(jsonObject.getString("dispLocalId"));
                                }
                            } catch (JSONException e) {
                                cityBeanLocation.setCityName("定位失败，重新获取");
                                e.printStackTrace();
                            }
                        } else {
                            cityBeanLocation.setCityName("定位失败，重新获取");
                        }
                        // A full refresh is used because the location row is not always at a
                        // position known to this callback.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Shows a loading state while fetching the grouped city list; both an empty response and a
     * failed request offer a retry that calls this method again.
     */
    private void getCityList() {
        mVaryViewHelperController.showLoading("正在加载数据");
        RxHttpClient.getInstance().rxGet("https://cityapi.example/api/getDispLocalList", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        if (getView() == null) {
                            return;
                        }
                        mVaryViewHelperController.restore();
                        CarCityBean.ResultBean data = JsonParser.parseToObj(s, CarCityBean.ResultBean.class);
                        // Only status 0 with a parsed body counts as data; anything else,
                        // including an unparsable body, shows the empty state.
                        if (data != null && data.getStatus() == 0) {
                            setCityListData(data.getResult().entrySet());
                        } else {
                            mVaryViewHelperController.showEmpty("没有数据", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getCityList();
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        if (getView() == null) {
                            return;
                        }
                        // On request failure the side bar is hidden, because it would have no
                        // index to show.
                        getView().getSideBar().setVisibility(View.GONE);
                        mVaryViewHelperController.showEmpty("没有数据", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getCityList();
                            }
                        });
                    }
                });
    }

    /**
     * Flattens the map of index letter to cities into one list, in entry iteration order, and
     * builds matching side bar entries.
     */
    private void setCityListData(Set<Map.Entry<String, ArrayList<CarCityBean>>> entries) {
        List<CarCityBean> cityNameList = new ArrayList<>();
        List<String> sideBarList = new ArrayList<>();
        // "#" comes first and stands for the location and common-city rows at the top.
        sideBarList.add("#");
        Iterator<Map.Entry<String, ArrayList<CarCityBean>>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ArrayList<CarCityBean>> next = iterator.next();
            sideBarList.add(next.getKey());
            cityNameList.addAll(next.getValue());
        }
        getView().getSideBar().setIndexItems(sideBarList.toArray(new String[sideBarList.size()]));
        getView().getSideBar().invalidate();
        adapter.setDataList(cityNameList);
        // The preselected city from the bundle is applied only after the data list is set.
        adapter.setSelectedCity(cityBean);
    }

    /**
     * 使用GridLayoutManager实现RecyclerView列表索引
     *
     * @param mRecyclerView
     * @param n
     */
    private void smoothScrollToPosition(final RecyclerView mRecyclerView, final int n) {
        // Jumps without animation, putting row n at the top edge.
        LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        lm.scrollToPositionWithOffset(n, 0);
    }

    /**
     * Cache key shared by getCommonCity and saveCommonCity.
     */
    private static final String commonCityKey = "CACHE_COMMON_CITY";

    /**
     * 获取常用城市列表
     */
    private void getCommonCity() {
        // Reads the cached common cities and puts an entry named "全国" with no cityId in front;
        // when the cache is empty, that entry is the only one shown.
        RxCache.get().getDataTwoLayer(commonCityKey, CarCityBean[].class)
                .map(new Func1<CarCityBean[], ArrayList<CarCityBean>>() {
                    @Override
                    public ArrayList<CarCityBean> call(CarCityBean[] carCityBeans) {
                        CarCityBean carCityBean = new CarCityBean();
                        carCityBean.setCityName("全国");
                        ArrayList<CarCityBean> cityBeans = new ArrayList<>();
                        cityBeans.add(carCityBean);
                        if (carCityBeans != null) {
                            cityBeans.addAll(Arrays.asList(carCityBeans));
                        }
                        return cityBeans;
                    }
                })
                .subscribe(new Subscriber<ArrayList<CarCityBean>>() {
                    @Override
                    public void onCompleted() {
                        if (getView() == null) {
                            return;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() == null) {
                            return;
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ArrayList<CarCityBean> data) {
                        if (getView() == null) {
                            return;
                        }
                        adapter.setCommonCityList(data);
                    }
                });
    }

    /**
     * Moves the chosen city to the front of the cached common cities, removes the older copy with
     * the same cityId, and keeps at most seven.
     */
    private void saveCommonCity(CarCityBean carCityBean) {
        //补充数据 数据去重，插入数据
        RxCache.get().getDataTwoLayer(commonCityKey, CarCityBean[].class)
                //进行去重操作，加入新加的城市
                .map(new Func1<CarCityBean[], ArrayList<CarCityBean>>() {
                    @Override
                    public ArrayList<CarCityBean> call(CarCityBean[] carCityBeans) {
                        ArrayList<CarCityBean> cityBeans = new ArrayList<>();
                        // Example: cache [A,B,C,D,E,F,G] and saving D gives [D,A,B,C,E,F,G].
                        // Saving H instead gives eight entries, which are cut to [H,A,B,C,D,E,F].
                        cityBeans.add(carCityBean);
                        if (carCityBeans != null) {
                            for (int i = 0; i < carCityBeans.length; i++) {
                                if (!carCityBeans[i].getCityId().equals(carCityBean.getCityId())) {
                                    cityBeans.add(carCityBeans[i]);
                                }
                            }
                        }
                        return cityBeans;
                    }
                })
                //保留最近7个城市
                .map(new Func1<ArrayList<CarCityBean>, List<CarCityBean>>() {
                    @Override
                    public List<CarCityBean> call(ArrayList<CarCityBean> carCityBeans) {
                        // subList returns a view of the list, which is then copied into an array
                        // before it is written.
                        return carCityBeans.size() >= 7 ? carCityBeans.subList(0, 7) : carCityBeans;
                    }
                })
                //保存到缓存
                .map(new Func1<List<CarCityBean>, Boolean>() {
                    @Override
                    public Boolean call(List<CarCityBean> carCityBeans) {
                        CarCityBean[] carCityBeanss = carCityBeans.toArray(new CarCityBean[carCityBeans.size()]);
                        // The write is fire-and-forget, and the outer subscribe has no error
                        // handler, so a failed save goes unreported.
                        RxCache.get().putData2TwoLayer(commonCityKey, carCityBeanss)
                                .subscribe();
                        return true;
                    }
                })
                .subscribe();
    }

    /**
     * 添加选择的城市列表
     */
    private void setSelectedCity() {
        // Rebuilds the chip row from a copy of selectedCity each time it is called, with a new
        // horizontal layout manager and adapter.
        ArrayList<CarCityBean> list = new ArrayList<>();
        list.addAll(selectedCity);
        int size = selectedCity.size();
        setBottomText();
        if (size > 0) {
            getView().getSelectedCityRecyclerView().setVisibility(View.VISIBLE);
            getView().getDividerLine().setVisibility(View.VISIBLE);
            getView().getBottomView().setVisibility(View.VISIBLE);
        } else {
            getView().getSelectedCityRecyclerView().setVisibility(View.GONE);
            getView().getDividerLine().setVisibility(View.GONE);
            getView().getBottomView().setVisibility(View.GONE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getView().getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // This local adapter shadows the field, so inside the click listener below adapter means
        // the chip adapter and not the city grid adapter.
        CarCitySelectAdapter adapter = new CarCitySelectAdapter(getView().getContext(), list);
        getView().getSelectedCityRecyclerView().setLayoutManager(linearLayoutManager);
        getView().getSelectedCityRecyclerView().setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
                CarCityBean carCityBean = adapter.getDatas().get(pos);
                // Tapping a chip removes the city from both the chip copy and selectedCity, then
                // updates the visibility and the button text to match the new count.
                if (carCityBean.getViewType() == 2) {
                    list.remove(carCityBean);
                    adapter.notifyDataSetChanged();
                    if (selectedCity.contains(carCityBean)) {
                        selectedCity.remove(carCityBean);
                    }
                    if (adapter.getDatas().size() > 0) {
                        getView().getSelectedCityRecyclerView().setVisibility(View.VISIBLE);
                        getView().getDividerLine().setVisibility(View.VISIBLE);
                        getView().getBottomView().setVisibility(View.VISIBLE);
                    } else {
                        getView().getSelectedCityRecyclerView().setVisibility(View.GONE);
                        getView().getDividerLine().setVisibility(View.GONE);
                        getView().getBottomView().setVisibility(View.GONE);
                    }
                    setBottomText();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int pos) {
                return false;
            }
        });
    }

    /**
     * 设置底部按钮的文字
     */
    private void setBottomText() {
        // Only multi-select mode updates the button. It also pushes the current selectedCity list
        // to the grid adapter and redraws it, so the grid marks stay in step after addSelectedCity
        // replaces the list.
        if (num > 1) {
            int size = selectedCity.size();
            adapter.setSelectCityList(selectedCity);
            adapter.notifyDataSetChanged();
            // Shows the pick count against the maximum, for example "确定(2/5)" for two picks with
            // num 5; the text colour differs between some picks and none.
            getView().getBottomText().setText(String.format("确定(%d/%d)", size, num));
            if (size > 0) {
                getView().getBottomText().setTextColor(Color.parseColor("#FFFFFFFF"));
            } else {
                getView().getBottomText().setTextColor(Color.parseColor("#dfc29a"));
            }
        }

    }
}
