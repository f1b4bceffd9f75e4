/*
 * Lets the user find a city by typing part of its name or spelling, from a list handed in as JSON
 * in the intent extra "data", and returns the chosen city to the caller. loadCityList flattens the
 * grouped list into cityList once at startup. Each text change cancels any pending what=1 message
 * and, for non-empty text, posts a new one 500 ms later, so matching runs only after typing
 * pauses. handleErrorWhat then refills resultList, which the adapter shares, and switches between
 * the result list and the empty-state view. Picking a row returns RESULT_OK with cityId and
 * cityName; the back icon and the back key return RESULT_CANCELED.
 */
package com.solrino.buyerphone.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.solrino.base.adapter.recycler.CommonAdapter;
import com.solrino.base.adapter.recycler.MultiItemTypeAdapter;
import com.solrino.base.adapter.recycler.ViewHolder;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.bean.RespRegisterCityItemBean;
import com.solrino.buyerphone.bean.RespRegisterCityListBean;
import com.solrino.library.http.reflect.TypeReference;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 城市选择 - 搜索城市
 */
public class UiRegisterSelectCitySearch extends BaseUi {

    private ImageView backIcon;
    private TextView searchTipText;
    private EditText searchEdit;
    private ImageView searchClearIcon;

    private RecyclerView mRecyclerView;
    private TextView emptyTipText;
    private ImageView emptyTipIcon;
    private View emptyTipView;

    /**
     * Flat list of every city across all groups, built once in loadCityList and scanned in full on
     * each search.
     */
    private ArrayList<RespRegisterCityItemBean> cityList;

    private CommonAdapter<RespRegisterCityItemBean> cityAdapter;
    /**
     * The same list object the adapter was given, so handleErrorWhat clears and refills it in
     * place; assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<RespRegisterCityItemBean> resultList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_register_select_city_search_layout);
        initView();
        // initData must run before initListener, because initListener sets the item click listener
        // on cityAdapter, which initData creates.
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        backIcon = findViewById(R.id.id_register_select_city_search_iv_back);
        searchTipText = findViewById(R.id.id_register_select_city_search_tv_search_tip);
        searchEdit = findViewById(R.id.id_register_select_city_search_et_search);
        searchClearIcon = findViewById(R.id.id_register_select_city_search_iv_clear);
        mRecyclerView = findViewById(R.id.id_register_select_city_search_rv);
        emptyTipView = findViewById(R.id.id_register_select_city_search_all_tip);
        emptyTipIcon = findViewById(R.id.id_register_select_city_search_iv_tip);
        emptyTipText = findViewById(R.id.id_register_select_city_search_tv_tip);
    }

    @Override
    protected void initData() {
        loadCityList();

        resultList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        cityAdapter = new CommonAdapter<RespRegisterCityItemBean>(getContext(), R.layout.ui_register_select_city_item_all_layout, resultList) {

            @Override
            protected void convert(ViewHolder holder, RespRegisterCityItemBean item, int position) {
                holder.setText(R.id.id_register_select_city_item_tv, item.getCityName());

                // Hides the divider under the last row only, e.g. with 3 results position 2 gets
                // no divider; the else branch is needed because recycled row views may still carry
                // the hidden state.
                if (position == getItemCount() - 1) {
                    holder.getView(R.id.id_register_select_city_item_divider).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.id_register_select_city_item_divider).setVisibility(View.VISIBLE);
                }
            }
        };
        mRecyclerView.setAdapter(cityAdapter);
    }

    /**
     * 解析传来的城市列表
     */
    private void loadCityList() {
        cityList = new ArrayList<>();
        // Expects a JSON array of groups; the cities of each group are appended in group order.
        String data = getIntent().getStringExtra("data");
        // The anonymous subclass keeps the generic type, so Gson builds a list of
        // RespRegisterCityListBean instead of untyped maps.
        Type type = new TypeReference<ArrayList<RespRegisterCityListBean>>() {
        }.getType();
        ArrayList<RespRegisterCityListBean> originList = new Gson().fromJson(data, type);
        int num = originList.size();
        for (int i = 0; i < num; i++) {
            cityList.addAll(originList.get(i).getCityList());
        }
    }

    @Override
    protected void initListener() {
        backIcon.setOnClickListener(this);
        searchClearIcon.setOnClickListener(this);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 先清除之前的搜索
                mHandler.removeMessages(1);

                if (s.length() == 0) {
                    searchTipText.setText("输入城市名或拼音查询");
                    searchClearIcon.setVisibility(View.GONE);
                    // Empty input shows the prompt state, not the no-result state; old results
                    // stay in resultList but the list is hidden.
                    showEmptyState(false);
                } else {
                    searchTipText.setText("");
                    searchClearIcon.setVisibility(View.VISIBLE);

                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    msg.obj = s.toString();
                    // The query travels as msg.obj and is read back in handleErrorWhat after the
                    // 500 ms delay.
                    mHandler.sendMessageDelayed(msg, 500);
                }
            }
        });

        cityAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<RespRegisterCityItemBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, RespRegisterCityItemBean data, int position) {
                Intent intent = new Intent();
                // The id is sent as a string, so the caller must read it with getStringExtra.
                intent.putExtra("cityId", String.valueOf(data.getCityId()));
                intent.putExtra("cityName", data.getCityName());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, RespRegisterCityItemBean data, int position) {
                return false;
            }
        });
    }

    @Override
    public boolean handleErrorWhat(Message msg) {
        // Rebuilds the results for the query posted from afterTextChanged.
        String cityName = msg.obj.toString();
        resultList.clear();

        int num = cityList.size();
        for (int i = 0; i < num; i++) {
            RespRegisterCityItemBean item = cityList.get(i);
            // Plain, case-sensitive substring match against either the name or the spelling, so
            // "Bei" does not match a spelling stored as "beijing".
            if (item.getCityName().contains(cityName) || item.getCitySpell().contains(cityName)) {
                resultList.add(item);
            }
        }

        // The adapter is notified only when there are matches; with none the list is hidden, so
        // its stale rows are never seen.
        if (resultList.size() > 0) {
            cityAdapter.notifyDataSetChanged();
            showResultList();
        } else {
            showEmptyState(true);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_register_select_city_search_iv_back) {
            cancel();
        } else if (id == R.id.id_register_select_city_search_iv_clear) {
            // Clearing the text fires afterTextChanged with an empty string, which cancels any
            // pending search, hides this icon and shows the prompt state.
            searchEdit.setText("");
        }
    }

    @Override
    public void onBackPressed() {
        // The back key goes through cancel so the caller always gets RESULT_CANCELED.
        cancel();
    }

    /**
     * 取消搜索，直接返回
     */
    private void cancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * 显示空界面
     */
    private void showEmptyState(boolean isTip) {
        // isTip true means a search found nothing; false means the initial prompt before any
        // input.
        emptyTipIcon.setImageResource(isTip ? R.drawable.ud_icon_register_select_city_search_no_result : R.drawable.ud_icon_register_select_city_search);
        emptyTipText.setText(isTip ? "抱歉暂未开通您搜索的城市" : "请输入城市名称进行搜索");
        emptyTipView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * 显示结果
     */
    private void showResultList() {
        emptyTipView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

}
