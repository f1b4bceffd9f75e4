package com.solrino.buyerphone.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.solrino.base.adapter.common.CommonAdapter;
import com.solrino.base.adapter.common.ViewHolder;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.dao.DaoProxy;
import com.solrino.buyerphone.dao.Lllegal;

import java.util.List;

/**
 * 查违章历史记录页面: the buyer's kept violation queries (UiIllegalResult keeps each one), the latest first; a row
 * opens its result again, queried anew (history: nothing kept again).
 */
public class UiIllegalHistory extends BaseUi {
    private static final String pageName = "查违章-查询历史";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_illegalhistory);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        title.setTitle("查询历史");
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);
        title.setmOnClickCallBackListener(new MyCommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        ListView dataListView = (ListView) findViewById(R.id.uilv_data);
        TextView noDataText = (TextView) findViewById(R.id.id_no_data_tv_text);
        int userId = UserInfoHelper.getInstance(getApplicationContext()).getUserId();
        final List<Lllegal> records = DaoProxy.getInstance(getApplicationContext()).getAllDatas(Lllegal.class, userId + "");
        if (records.size() == 0) {
            noDataText.setText(getResources().getString(R.string.us_history_null));
            noDataText.setVisibility(View.VISIBLE);
            dataListView.setVisibility(View.GONE);
            return;
        }
        noDataText.setVisibility(View.GONE);
        dataListView.setAdapter(new CommonAdapter<Lllegal>(getApplicationContext(), records, R.layout.ui_illegalhistoryitem) {
            @Override
            public void convert(ViewHolder holder, Lllegal record) {
                holder.setText(R.id.uitv_carno, record.getCarNo());
                holder.setText(R.id.uitv_city, record.getCarCity());
                holder.setText(R.id.uitv_count, "未处理违章" + record.getCount() + "条 扣" + record.getScore() + "分 罚款"
                        + record.getFine() + "元");
                holder.setText(R.id.uitv_time, record.getTime());
            }
        });
        dataListView.setOnItemClickListener((parent, view, position, id) -> openResult(records.get(position)));
    }

    private void openResult(Lllegal record) {
        Bundle bundle = new Bundle();
        bundle.putString("carNo", record.getCarNo());
        bundle.putString("carCity", record.getCarCity());
        bundle.putString("carCityNo", record.getCarCityNo());
        bundle.putString("carEngine", record.getCarEngine());
        bundle.putString("carVin", record.getCarVin());
        bundle.putString("from", record.getFrom());
        bundle.putBoolean("history", true);
        startTargetActivity("com.solrino.buyerphone.ui.UiIllegalResult", false, false, false, bundle, -1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }
}
