/*
 * Builds the search-suggestion panel, which holds a button that searches the typed text, a flow of
 * hot words and a history list. The constructor creates a presenter and attaches this view to it.
 * onCreateView then wires the presenter's click listeners, subscribes to events and asks the
 * presenter to load hot words and history, which it hands back through the show and showNo
 * methods. Search-text events update the button while the view is registered. onDestory
 * unregisters before clearing the base state.
 */
package air.com.wuba.cardealertong.car.android.view.common.activity.search;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.common.CSTSearchActionPresenter;
import air.com.wuba.cardealertong.car.android.view.common.adapter.HomeSearchAdapter;
import air.com.wuba.cardealertong.car.android.view.common.event.SearchActionEvent;
import air.com.wuba.cardealertong.car.android.widgets.flowview.FlowAdapter;
import air.com.wuba.cardealertong.car.android.widgets.flowview.FlowView;
import air.com.wuba.cardealertong.car.interfaces.CSTSearchActionView;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dortefen.android.library.common.eventbus.EventDispater;

import org.greenrobot.eventbus.Subscribe;

public class SearchActionView extends BaseSearchView implements CSTSearchActionView {

    private CSTSearchActionPresenter mPresenter;

    private TextView mSearchText;
    private FlowView mFlowView;
    private ListView mHistoryView;
    private TextView mHistoryLable;

    public SearchActionView(Context context) {
        super(context);
        initPresenter(context);
    }

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parentView, Bundle onSavedBundle) {
        View rootView = inflater.inflate(R.layout.cst_search_action_fragment, null);
        initView(rootView);
        //注册事件
        EventDispater.getDefault().register(this);
        // Event registration comes after initView because onEvent writes to mSearchText, which
        // must already be found. The loads run last because the presenter answers through
        // showHotWords, showHistorys or the showNo methods, all of which touch views found by
        // initView.
        mPresenter.loadHotWords();
        mPresenter.loadHistorys();
        return rootView;
    }

    private void initPresenter(Context context) {
        mPresenter = new CSTSearchActionPresenter(context);
        mPresenter.onAttachView(this);
    }

    private void initView(View rootView) {
        mSearchText = (TextView) rootView.findViewById(R.id.home_search_button);
        // The button stays hidden until an event carries non-empty text.
        mSearchText.setVisibility(View.GONE);
        mSearchText.setOnClickListener(mPresenter.getSearchClickListener());

        mFlowView = (FlowView) rootView.findViewById(R.id.mFlowView);

        mHistoryView = (ListView) rootView.findViewById(R.id.home_search_list);
        mHistoryLable = (TextView) rootView.findViewById(R.id.tag_history);

        mHistoryView.setOnItemClickListener(mPresenter.getHistoryItemClickListener());
    }

    @Override
    public void showHotWords(FlowAdapter adapter) {
        mFlowView.setVisibility(View.VISIBLE);
        mFlowView.setAdapter(adapter);
    }

    @Override
    public void showHistorys(HomeSearchAdapter historys) {
        mHistoryView.setVisibility(View.VISIBLE);
        mHistoryLable.setVisibility(View.VISIBLE);
        mHistoryView.setAdapter(historys);
    }

    @Override
    public void showNotHostWords() {
        mFlowView.setVisibility(View.GONE);
    }

    @Override
    public void showNoHistorys() {
        mHistoryView.setVisibility(View.GONE);
        mHistoryLable.setVisibility(View.GONE);
    }

    @Subscribe(sticky = true, priority = 0)
    public void onEvent(SearchActionEvent event) {
        onOptSearchEvent(event);
    }

    protected void onOptSearchEvent(SearchActionEvent searchActionEvent) {
        String tag = searchActionEvent.tag;
        // Only this tag is handled, and events with any other tag are ignored.
        if ("changeTextFromSearchView".equals(tag)) {
            String text = searchActionEvent.arg2;
            if (!TextUtils.isEmpty(text)) {
                mSearchText.setVisibility(View.VISIBLE);
            } else {
                mSearchText.setVisibility(View.GONE);
            }
            // the typed text is escaped so it is shown literally inside the markup
            String shownText = text == null ? null : TextUtils.htmlEncode(text);
            // Example: typed a<b is escaped to a&lt;b, so the button reads 搜索： a<b with the text
            // in red. For null text the concatenation inserts the word null, but the button is
            // already hidden in that case.
            mSearchText.setText(Html.fromHtml("搜索： <font color='red'>" + shownText + "</font>"));
            // The tag keeps the unescaped text, not the markup.
            mSearchText.setTag(text);
        }
    }

    @Override
    public void onDestory() {
        // Unregistering comes before super.onDestory, so the view stops receiving events before
        // its context and root view are cleared.
        EventDispater.getDefault().unRegister(this);
        super.onDestory();
    }
}
