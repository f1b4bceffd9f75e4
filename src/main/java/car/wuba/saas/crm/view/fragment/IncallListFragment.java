package car.wuba.saas.crm.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import car.wuba.saas.crm.config.ApiUrls;
import car.wuba.saas.crm.model.IncallDatas;
import car.wuba.saas.crm.view.activity.CRMDetailActivity;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The CRM page's calls tab: the dealer's incoming calls, one line each (who, when, answered or missed), filtered by
 * answer state ("incall": -1 all, 0 missed) and call-back state; a call of a known customer opens the customer.
 * Reloaded each time the tab is shown.
 */
public class IncallListFragment extends Fragment {
    private static final String INCALL = "incall";
    private static final String CALL_BACK_STATUS = "callBackStatus";
    private LinearLayout mList;

    public static IncallListFragment newInstance(String incall, String callBackStatus) {
        IncallListFragment fragment = new IncallListFragment();
        Bundle args = new Bundle();
        args.putString(INCALL, incall);
        args.putString(CALL_BACK_STATUS, callBackStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        mList = new LinearLayout(inflater.getContext());
        mList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(mList);
        return scroll;
    }

    @Override
    public void onStart() {
        super.onStart();
        Map<String, String> params = new HashMap<>();
        params.put(INCALL, getArguments().getString(INCALL, CRMFragment.INCALL_ALL));
        params.put(CALL_BACK_STATUS, getArguments().getString(CALL_BACK_STATUS, ""));
        RxHttpClient.getInstance()
                .rxGet(ApiUrls.INCALL_LIST, params, IncallDatas.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<IncallDatas>() {
                    @Override
                    public void onSuccess(IncallDatas result) {
                        show(result.getRespCode() == 0 && result.getRespData() != null
                                ? result.getRespData().getCurrentList() : null);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        show(null);
                    }
                });
    }

    private void show(List<IncallDatas.IncallBean> calls) {
        if (mList == null || getContext() == null) {
            return;
        }
        mList.removeAllViews();
        if (calls == null || calls.isEmpty()) {
            addLine("暂无来电", null);
            return;
        }
        for (final IncallDatas.IncallBean call : calls) {
            String who = TextUtils.isEmpty(call.getCustomerName()) ? call.getTelephone() : call.getCustomerName();
            // callStatus 1 is an answered call
            String state = call.getCallStatus() == 1 ? "已接听" : "未接听";
            addLine(who + "  " + (call.getShowTime() == null ? "" : call.getShowTime()) + "  " + state,
                    call.getCustomerId() <= 0 ? null : new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CRMDetailActivity.Companion.jumpToThisActivity(v.getContext(), String.valueOf(call.getCustomerId()));
                        }
                    });
        }
    }

    private void addLine(String text, View.OnClickListener listener) {
        TextView line = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        line.setPadding(padding, padding, padding, padding);
        line.setTextColor(0xFF333333);
        line.setText(text);
        line.setOnClickListener(listener);
        mList.addView(line);
    }
}
