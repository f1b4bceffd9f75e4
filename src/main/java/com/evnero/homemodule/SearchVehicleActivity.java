package com.evnero.homemodule;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evnero.homemodule.adpter.SearchVehicleAdapter;
import com.evnero.homemodule.pojo.SearchVehicleAdapterItem;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solrino.base.BaseActivity;
import com.solrino.base.g.SearchFiltersLoader;
import com.solrino.base.pojo.SearchFiltersItem;
import com.solrino.base.pojo.filter.ProKeyValue;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.NetworkCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The search of brands and series ("/Home/SearchVehicle"): the dealer's recent searches, kept on
 * the phone, and the server's hot searches. A typed or tapped search opens the pick-car page of the
 * auction home on it; the pick-car page's own search text ("searchText") is filled in.
 */
@Route(path = "/Home/SearchVehicle")
public class SearchVehicleActivity extends BaseActivity implements NetworkCallback {
    private static final String PREFS = "home_search_vehicle";
    private static final String KEY_HISTORY = "history";
    private static final Type FILTER = new TypeToken<ProKeyValue<Long, Integer>>() {
    }.getType();

    private final Gson gson = new Gson();
    private final ArrayList<SearchVehicleAdapterItem> items = new ArrayList<>();
    private final ArrayList<String> hot = new ArrayList<>();
    private SearchVehicleAdapter adapter;
    private EditText searchView;

    @Override
    protected int getLayoutId() {
        return R.layout.home_search_vehicle_activity;
    }

    @Override
    protected void initToolBar() {
        setTitleNavigationVisibility(true, true, false, false, false, true);
        setRightTitle("搜索");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchView = findViewById(R.id.home_search_vehicle_et);
        searchView.setText(getIntent().getStringExtra("searchText"));
        searchView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(searchView.getText().toString());
                return true;
            }
            return false;
        });
        RecyclerView list = findViewById(R.id.home_search_vehicle_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchVehicleAdapter(this, items);
        adapter.setmFilterListener(filter -> search(filter.getKey()));
        adapter.setmDeleteListener(o -> {
            prefs().edit().remove(KEY_HISTORY).apply();
            showItems();
        });
        list.setAdapter(adapter);
        showItems();
        new SearchFiltersLoader(this).loadData();
    }

    @Override
    protected void onRightTextViewClick() {
        search(searchView.getText().toString());
    }

    @Override
    public void onResponse(BaseGlobalBean bean, int requestCode) {
        if (requestCode == 16041 && bean.getData() != null) {
            hot.clear();
            hot.addAll((List<String>) bean.getData());
            showItems();
        }
    }

    /** The recent searches, then the hot ones; a part with none is left out. */
    private void showItems() {
        items.clear();
        List<String> history = history();
        if (!history.isEmpty()) {
            items.add(new SearchVehicleAdapterItem(SearchVehicleAdapter.RECENT_INDEX, "历史搜索", null));
            items.add(new SearchVehicleAdapterItem(SearchVehicleAdapter.HISTORY, null, filters(history)));
        }
        if (!hot.isEmpty()) {
            items.add(new SearchVehicleAdapterItem(SearchVehicleAdapter.HOT_INDEX, "热门搜索", null));
            items.add(new SearchVehicleAdapterItem(SearchVehicleAdapter.HOT, null, filters(hot)));
        }
        adapter.notifyDataSetChanged();
    }

    private List<ProKeyValue<Long, Integer>> filters(List<String> texts) {
        List<ProKeyValue<Long, Integer>> filters = new ArrayList<>();
        for (String text : texts) {
            JsonObject filter = new JsonObject();
            filter.addProperty("key", text);
            filters.add(gson.fromJson(filter, FILTER));
        }
        return filters;
    }

    /** An empty search is not sent; any other goes first in the recent searches and to the pick-car page. */
    private void search(String text) {
        text = text.trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        List<String> history = history();
        history.remove(text);
        history.add(0, text);
        prefs().edit().putString(KEY_HISTORY, gson.toJson(history)).apply();
        ARouter.getInstance().build("/Home/Home").withInt("tab", HomeActivity.TAB_PICK_CAR)
                .withParcelable("data", new SearchFiltersItem(text)).navigation();
        finish();
    }

    private List<String> history() {
        return gson.fromJson(prefs().getString(KEY_HISTORY, "[]"), new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREFS, MODE_PRIVATE);
    }
}
