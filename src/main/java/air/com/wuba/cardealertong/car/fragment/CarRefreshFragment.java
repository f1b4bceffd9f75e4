/*
 * Shows the loaded car records in a pull-to-refresh list with a search box that filters them. A
 * pull down asks the proxy to reload the list, and a pull up asks it for the next page. The
 * answers come back through onResponse, keyed by action strings, and either replace or extend
 * mList. Search builds a filtered copy of mList, and mShowList records which list the adapter
 * currently holds so that item clicks index the rows actually on screen. A mask view covers the
 * list while the search box has focus.
 */
package air.com.wuba.cardealertong.car.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.activity.CarDetailActivity;
import air.com.wuba.cardealertong.car.adapter.CarShowingAdapter;
import air.com.wuba.cardealertong.car.model.vo.CarDataVO;
import air.com.wuba.cardealertong.car.proxy.CarShowingFragmentProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.fragment.BaseFragment;
import air.com.wuba.cardealertong.post.PostProxy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMEditText;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.IMView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshBase;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 车辆数据刷新列表
 */
public class CarRefreshFragment extends BaseFragment implements IMHeadBar.IOnBackClickListener, View.OnClickListener,
        AdapterView.OnItemClickListener, IMHeadBar.IOnRightBtnClickListener, PullToRefreshBase.OnRefreshListener<IMListView> {

    private PullToRefreshListView mListView;

    private CarShowingAdapter mAdapter;

    private CarShowingFragmentProxy mProxy;

    /**
     * Every row loaded so far. A full reload replaces this list, and a further page is appended to
     * it.
     */
    private ArrayList<CarDataVO> mList;

    /**
     * The list last handed to the adapter. It is either mList itself or a filtered copy from
     * search, and onItemClick reads rows from it.
     */
    private ArrayList<CarDataVO> mShowList;

    private LinearLayout mSearch;

    private IMEditText mSearchText;

    /**
     * Overlay that is tinted while searching with no matches and transparent while matches are
     * shown. Clicking it dismisses the keyboard and the search focus.
     */
    private IMView mMask;

    private TextView mDefaultTextView;

    private View.OnFocusChangeListener mFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus shows the tinted mask and toggles the keyboard. Losing focus hides the
            // mask again, for example after cancel or a mask tap clears the focus.
            if (hasFocus) {
                Logger.d(getTag(), "SearchText hasFocus!");
                showMask();
                showSoftKeyboard();
            } else {
                Logger.d(getTag(), "SearchText loseFocus!");
                hideMask();
            }
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            Logger.d(getTag(), "s:", s);
            // Runs on every edit, so the filter follows the text as it is typed.
            search(s.toString());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The proxy reports back through the callback handler to onResponse. It lives from here
        // until onDestroy, and getData and onRefresh use it in between.
        mProxy = new CarShowingFragmentProxy(getProxyCallbackHandler());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mLayoutRoot = inflater.inflate(R.layout.car_management_fragment, container, false);
        IMHeadBar mHeadBar = (IMHeadBar) mLayoutRoot.findViewById(R.id.car_management_headbar);
        mHeadBar.setTitle(getResources().getString(R.string.car_management_refresh_headbar_title));
        mHeadBar.setOnBackClickListener(this);
        mHeadBar.setOnRightBtnClickListener(this);

        LinearLayout pushLayout = (LinearLayout) mLayoutRoot.findViewById(R.id.car_management_large_push_ll);
        pushLayout.setVisibility(View.GONE);

        mSearch = (LinearLayout) mLayoutRoot.findViewById(R.id.car_management_search_ll);
        mSearch.setOnClickListener(this);

        mSearchText = (IMEditText) mLayoutRoot.findViewById(R.id.car_management_search_text);
        mSearchText.setOnClickListener(this);

        Button mCancelButton = (Button) mLayoutRoot.findViewById(R.id.car_management_cancel_bt);
        mCancelButton.setVisibility(View.VISIBLE);

        mDefaultTextView = (TextView) mLayoutRoot.findViewById(R.id.car_management_fragment_default_text);

        mMask = (IMView) mLayoutRoot.findViewById(R.id.car_management_showing_mask);

        // The adapter starts on this empty list, and mShowList aliases the same object until the
        // first response arrives.
        mList = new ArrayList<CarDataVO>();
        mAdapter = new CarShowingAdapter(getActivity(), mList);
        mShowList = mList;
        mListView = (PullToRefreshListView) mLayoutRoot.findViewById(R.id.car_management_pulltorefresh);
        mListView.setAdapter(mAdapter);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        mCancelButton.setOnClickListener(this);
        mMask.setOnClickListener(this);

        mSearchText.setOnClickListener(this);
        mSearchText.setOnFocusChangeListener(mFocusChangeListener);
        mSearchText.addTextChangedListener(mTextWatcher);
        mDefaultTextView.setText(R.string.car_management_refresh_default_text);
        // The request starts only after every view used by onResponse has been looked up.
        getData();
        return mLayoutRoot;
    }

    public void getData() {
        Logger.d(getTag(), "getData");
        if (mProxy != null) {
            mProxy.refreshData("refresh");
        }
    }

    @Override
    protected void onResponse(ProxyEntity entity) {

        String action = entity.getAction();

        if (action.equals("GET_LIST_DATA_SUCCESS")) {
            // A full load replaces mList outright. For example, 20 rows here followed by a 10-row
            // page leaves 30 rows after the append below.
            mList = (ArrayList<CarDataVO>) entity.getData();
            if (mList == null) {
                // A null result becomes an empty list, so later appends and searches still have a
                // list to work on.
                mList = new ArrayList<CarDataVO>();
            }
            if (mList != null && mList.size() > 0) {
                mDefaultTextView.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                setShownList(mList);
            } else {
                mDefaultTextView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }
            // Each branch ends the refresh so the list's loading indicator stops.
            mListView.onRefreshComplete();
        } else if (action.equals("GET_LIST_DATA_FAIL")) {
            mDefaultTextView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mListView.onRefreshComplete();
            Crouton.makeText(getActivity(), getString(R.string.car_load_error), Style.ALERT).show();
        } else if (action.equals("GET_MORE_LIST_DATA_SUCCESS")) {
            ArrayList<CarDataVO> tmpList = (ArrayList<CarDataVO>) entity.getData();
            if (tmpList != null && tmpList.size() > 0) {
                // The new page is appended to mList, which the adapter shows. Search and cancel
                // rebuild the view from mList, so it must hold every loaded row.
                mList.addAll(tmpList);
                setShownList(mList);
            } else {
                // An empty or null page leaves mList and the display unchanged.
                Logger.d(getTag(), getString(R.string.car_management_no_more_data));
            }
            mListView.onRefreshComplete();
        } else if (action.equals("GET_MORE_LIST_DATA_FAIL")) {
            mListView.onRefreshComplete();
            Logger.d(getTag(), getString(R.string.car_management_server_error));
            Crouton.makeText(getActivity(), getString(R.string.car_load_error), Style.ALERT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mProxy != null) {
            mProxy.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_management_cancel_bt:

                // Clearing the text goes through the text watcher, whose search on the empty
                // string restores the full list and shows the mask. clearFocus then fires the
                // focus listener, which hides the mask.
                if (!mSearchText.getText().toString().equals("")) {
                    mSearchText.setText(null);
                }
                hideSoftKeyboard();
                mSearchText.clearFocus();
                // Restores both pull directions, which search disables while showing matches.
                mListView.setMode(PullToRefreshBase.Mode.BOTH);
                setShownList(mList);

                break;
            case R.id.car_management_showing_mask:
                hideSoftKeyboard();
                mSearchText.clearFocus();
                break;
            default:
                break;
        }
    }

    private void search(String str) {
        // An empty query shows every row with refresh enabled, and the tinted mask stays up while
        // the box is focused.
        if (str == null || str.equals("")) {
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
            setShownList(mList);

            showMask();

        } else {
            ArrayList<CarDataVO> mSearchList = new ArrayList<CarDataVO>();
            for (int i = 0; i < mList.size(); i++) {
                CarDataVO vo = mList.get(i);
                String title = vo.getmTitle();
                // The match is a case-sensitive substring test. For example, "AB" matches the
                // title "XABY" because indexOf returns 1, but it does not match "xaby".
                if (title.indexOf(str) != -1) {
                    mSearchList.add(vo);
                }
            }
            if (mSearchList.size() > 0) {
                // While a filtered list is shown, pulling is disabled, so neither a reload nor a
                // new page can change mList under the filter.
                mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                setShownList(mSearchList);
                // The mask stays visible but becomes transparent, so the matches beneath it can be
                // seen.
                alphaMask();
            } else {
                // With no matches the full list is shown again behind the tinted mask.
                mListView.setMode(PullToRefreshBase.Mode.BOTH);
                setShownList(mList);

                showMask();

            }
        }
    }

    private void showSoftKeyboard() {

        InputMethodManager inputManager = (InputMethodManager) mSearchText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state rather than forcing it open, and it is called
        // on each focus gain.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void hideSoftKeyboard() {

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the window token of the view that currently has focus. With no focused
        // view, or an inactive input manager, nothing happens.
        if (imm.isActive()) {
            View view;
            view = getActivity().getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    private void showMask() {
        // Tinted mode. showMask makes the mask visible, and alphaMask only clears the colour
        // without changing visibility.
        mMask.setBackgroundColor(getResources().getColor(R.color.mask_background));
        mMask.setVisibility(View.VISIBLE);
    }

    private void alphaMask() {
        mMask.setBackgroundColor(Color.TRANSPARENT);
    }

    private void setShownList(ArrayList<CarDataVO> list) {
        // The adapter and mShowList must always be updated together, or the clicked position would
        // index a different list from the one displayed.
        mShowList = list;
        mAdapter.setList(list);
    }

    private void hideMask() {
        mMask.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mShowList != null) {

            // The pull-to-refresh list puts its header at position 0, so list row n arrives here
            // as position n, and n - 1 is its index in the shown list.
            CarDataVO vo = mShowList.get(position - 1);
            if (vo != null) {

                // Rows showing a checkbox toggle their checked flag in place and redraw. All other
                // rows open the detail screen with the record under the "vo" extra.
                if (vo.getShowCheckBox()) {

                    vo.setIsChecked(!vo.getIsChecked());
                    mAdapter.notifyDataSetChanged();

                } else {
                    Intent intent = new Intent(getActivity(), CarDetailActivity.class);
                    intent.putExtra("vo", mShowList.get(position - 1));
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<IMListView> refreshView) {
        // The header is shown only on a pull down, which reloads the whole list. A pull up shows
        // the footer and loads the next page.
        if (refreshView.isHeaderShown()) {
            Logger.d(getTag(), "下拉刷新");
            mProxy.refreshData("refresh");
        } else {
            Logger.d(getTag(), "上拉刷新");
            mProxy.getMoreData("refresh");
        }
    }

    @Override
    public void onBackClick(View v) {
        // Back closes the whole hosting activity rather than popping the fragment.
        getActivity().finish();
    }

    @Override
    public void onRightBtnClick(View v) {
        // The head bar's right button opens the posting flow through PostProxy for the current
        // activity.
        new PostProxy(getActivity()).open();
    }
}
