package car.wuba.saas.crm.view.fragment;

import android.os.Bundle;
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

import car.wuba.saas.baseRes.BaseResult;
import car.wuba.saas.crm.config.ApiUrls;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The customer detail's follow-ups tab: the customer's follow-ups, one line each (time, way, content), newest first as the
 * server sends them; reloaded each time the tab is shown.
 */
public class FollowDetailFragment extends Fragment {
    private static final String CUSTOMER_ID = "customerId";
    private LinearLayout mList;
    private Subscription mSubscription;

    public static FollowDetailFragment newInstance(String customerId) {
        FollowDetailFragment fragment = new FollowDetailFragment();
        Bundle args = new Bundle();
        args.putString(CUSTOMER_ID, customerId);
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
        params.put(CUSTOMER_ID, getArguments() == null ? "" : getArguments().getString(CUSTOMER_ID));
        mSubscription = RxHttpClient.getInstance()
                .rxGet(ApiUrls.CUSTOMER_FOLLOW_LIST, params, ListResult.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<ListResult>() {
                    @Override
                    public void onSuccess(ListResult result) {
                        show(result.respData);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        show(null);
                    }
                });
    }

    @Override
    public void onStop() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        super.onStop();
    }

    private void show(List<Item> items) {
        if (mList == null || getContext() == null) {
            return;
        }
        mList.removeAllViews();
        if (items == null || items.isEmpty()) {
            addLine("暂无跟进记录");
            return;
        }
        for (Item item : items) {
            addLine(item.time + "  " + item.linkType + "\n" + item.content);
        }
    }

    private void addLine(String text) {
        TextView line = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        line.setPadding(padding, padding, padding, padding);
        line.setTextColor(0xFF333333);
        line.setText(text);
        mList.addView(line);
    }

    public static class ListResult extends BaseResult {
        public List<Item> respData;
    }

    public static class Item {
        public String time;
        public String linkType;
        public String content;
    }
}
