/*
 * Coordinates a search screen that switches between an action panel and a result panel. The
 * constructor registers with the event dispatcher and builds both panels. onAttachContent needs
 * the view to be attached already, because it calls getView(). Typing sends the text out as a
 * SearchActionEvent and brings back the action panel. A SearchChangeFragmentEvent with the
 * expected tag switches to the result panel and sends the current input text as a
 * SearchResultEvent. detachView undoes the registration and destroys both panels.
 */
package air.com.wuba.cardealertong.car.android.presenter.common;

import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.android.view.common.activity.search.SearchActionView;
import air.com.wuba.cardealertong.car.android.view.common.activity.search.SearchResultView;
import air.com.wuba.cardealertong.car.android.view.common.event.SearchActionEvent;
import air.com.wuba.cardealertong.car.android.view.common.event.SearchChangeFragmentEvent;
import air.com.wuba.cardealertong.car.android.view.common.event.SearchResultEvent;
import air.com.wuba.cardealertong.car.interfaces.CSTSearchView;

import android.content.Context;
import android.view.ViewGroup;

import com.dortefen.android.library.common.eventbus.EventDispater;
import com.dortefen.bangbang.uicomponents.IMHomeSearchView;

import org.greenrobot.eventbus.Subscribe;

public class CSTSearchPresenter extends BasePresenter<CSTSearchView> {
    public static final String FRAGMENT_RESULT_TAG = "resultTag";
    public static final String FRAGMENT_ACTION_TAG = "actionTag";

    /**
     * Both panels are created once in the constructor, and the same instances are swapped in and
     * out of the host view.
     */
    private SearchActionView mActionView;
    private SearchResultView mResultView;

    private String mCurrentTag;

    public CSTSearchPresenter(Context context) {
        EventDispater.getDefault().register(this);
        mActionView = new SearchActionView(context);
        mResultView = new SearchResultView(context);
    }

    public void onAttachContent(ViewGroup parent) {
        // Both panels inflate into the same parent up front, so switching later only hands an
        // existing root view to the host.
        mActionView.onCreate(parent, null);
        mResultView.onCreate(parent, null);
        getView().showSearchActionView(mActionView.getRootView());
    }

    @Override
    public void detachView() {
        EventDispater.getDefault().unRegister(this);
        // Drops any sticky copies of the two event types held by the dispatcher once this screen
        // is torn down.
        EventDispater.getDefault().removeStickyEvent(SearchActionEvent.class);
        EventDispater.getDefault().removeStickyEvent(SearchChangeFragmentEvent.class);
        mActionView.onDestory();
        mResultView.onDestory();
        super.detachView();
    }

    /**
     * Each call returns a new listener instance, and every instance acts on this presenter's view
     * and panels.
     */
    public IMHomeSearchView.ISearchListener getSearchListener() {
        return new SearchResultListener();
    }

    private class SearchResultListener implements IMHomeSearchView.ISearchListener {

        @Override
        public void onCancel() {
            getView().finishActivity();
        }

        @Override
        public void clickEdit() {
            getView().showSearchActionView(mActionView.getRootView());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The text is converted with toString, so s must not be null.
            SearchActionEvent.sendSearchActionEvent(s.toString());
            getView().showSearchActionView(mActionView.getRootView());
        }
    }

    @Subscribe
    public void onChangeEvent(SearchChangeFragmentEvent event) {
        // Events with any other tag are ignored; calling equals on the literal also tolerates a
        // null tag.
        if ("SearchChangeFragmentEventTag".equals(event.tag)) {
            getView().showSearchResultView(mResultView.getRootView());
            SearchResultEvent.sendSearchResultEvent(getView().getSearchView().getInputText());
        }
    }
}
