/*
 * Shows one level of an OBD report as a three-column list with a bold header row, or a no-data
 * view when that level has no entries. setArguments runs before the view exists: it parses the
 * report JSON and keeps only the list for the requested level. onCreateView inflates the layout
 * once and caches the views. onActivityCreated then builds the header, and only after that binds
 * the kept list to an adapter, so the list must already be set by that point.
 */
package com.solrino.buyerphone.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.solrino.base.adapter.common.CommonAdapter;
import com.solrino.base.adapter.common.CommonViewHolder;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.bean.detail.RespReport3OBD;
import com.solrino.buyerphone.ui.bean.detail.RespReport3OBDLevel;

import java.util.List;

public class UiObdFragment extends BaseFragment {

    private View mView;
    private ListView mListView;
    private CommonAdapter<RespReport3OBDLevel> adapter;
    /**
     * Stays null when there are no arguments or when `which` is not 0, 1 or 2; initData treats
     * null like an empty list and shows the no-data view.
     */
    private List<RespReport3OBDLevel> data;
    private View noDataView;
    private ImageView noDataImage;
    private TextView noDataText;
    private View headerView;

    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            String obdData = args.getString("obdData");
            RespReport3OBD obd = new Gson().fromJson(obdData, RespReport3OBD.class);
            // A missing "which" key reads as 0, so level zero is chosen by default.
            int which = args.getInt("which");
            if (which == 0) {
                data = obd.getLevelZero();
            } else if (which == 1) {
                data = obd.getLevelOne();
            } else if (which == 2) {
                data = obd.getLevelTwo();
            }
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only on the first call, and the cached view is returned
        // afterwards, so the child views found here stay valid when the fragment view is created
        // again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.ui_obd_fragment, container, false);
            mListView = mView.findViewById(R.id.uilv_auction_list);
            noDataView = mView.findViewById(R.id.uill_pick_car_no_data);
            noDataImage = mView.findViewById(R.id.id_no_data_iv);
            noDataImage.setImageResource(R.drawable.ud_obd_no_data);
            noDataText = mView.findViewById(R.id.id_no_data_tv_text);
            noDataText.setText("暂无数据");
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
        initData();
    }

    protected void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void initView() {
        // The header reuses the row layout so its three columns line up with the rows. It differs
        // from a row only in its fixed forty_four height, light grey background, visible top
        // divider and bold text.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.ui_obd_item, null);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getActivity().getResources().getDimensionPixelOffset(R.dimen.forty_four)));
        headerView.setBackgroundColor(Color.parseColor("#f8f8f8"));
        headerView.findViewById(R.id.top_divider).setVisibility(View.VISIBLE);
        ((TextView) headerView.findViewById(R.id.text1)).getPaint().setFakeBoldText(true);
        ((TextView) headerView.findViewById(R.id.text2)).getPaint().setFakeBoldText(true);
        ((TextView) headerView.findViewById(R.id.text3)).getPaint().setFakeBoldText(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // Each row puts the entry's code, test module and text into text1, text2 and text3, the
        // same columns the header uses.
        adapter = new CommonAdapter<RespReport3OBDLevel>(getActivity(), data, R.layout.ui_obd_item) {
            @Override
            public void convert(CommonViewHolder viewHolder, RespReport3OBDLevel respReport3OBDLevel) {
                viewHolder.setText(R.id.text1, respReport3OBDLevel.getCode());
                viewHolder.setText(R.id.text2, respReport3OBDLevel.getTestModule());
                viewHolder.setText(R.id.text3, respReport3OBDLevel.getText());
            }
        };
        // The header is added only when there are rows. The header count check keeps a second
        // initData call from adding it twice. It is added before setAdapter, which older ListView
        // versions require.
        if (data != null && data.size() > 0 && mListView.getHeaderViewsCount() == 0) {
            mListView.addHeaderView(headerView);
        }
        mListView.setAdapter(adapter);
        // A null or empty list hides the ListView entirely and shows the no-data view instead.
        if (data == null || data.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }
}
