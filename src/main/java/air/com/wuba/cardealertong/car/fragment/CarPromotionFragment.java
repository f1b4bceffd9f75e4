/*
 * Shows a pull-to-refresh list of promoted cars, the promotion account balance in a text view, and
 * a filter list that opens over the content together with a click-catching mask. onCreateView
 * wires the views, makes the proxy's first filter entry the current one and fires the first list
 * and account requests. Every result arrives later through onResponse, which branches on the
 * entity's action string. The proxy holds the page index: pull-down and a filter change reset it
 * to 1, and pull-up increments it before asking for the next page.
 */
package air.com.wuba.cardealertong.car.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.activity.CarDetailActivity;
import air.com.wuba.cardealertong.car.adapter.CarPromotionAdapter;
import air.com.wuba.cardealertong.car.adapter.HouseScreenAdapter;
import air.com.wuba.cardealertong.car.model.vo.CarDataVO;
import air.com.wuba.cardealertong.car.model.vo.HouseScreenVo;
import air.com.wuba.cardealertong.car.proxy.CarPromotionProxy;
import air.com.wuba.cardealertong.common.imtips.IMTipsTools;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.fragment.BaseFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshBase;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

public class CarPromotionFragment extends BaseFragment implements
        IMHeadBar.IOnBackClickListener, IMHeadBar.IOnRightBtnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<IMListView> {
    private PullToRefreshListView mList;
    private CarPromotionAdapter mAdapter;
    private HouseScreenAdapter mScreenAdapter;
    private View mask;
    /**
     * Whether the filter overlay is open; the mask click and the head bar right button both flip
     * it, and choosing a filter forces it back to false.
     */
    private boolean showScreen;

    private CarPromotionProxy mProxy;
    private int mListType;

    private IMHeadBar mHeaderBar;

    private IMTextView mAccountText;
    private IMListView mScreenList;

    /**
     * The active filter, sent with every list request and used to pick the empty-list tip and the
     * title suffix.
     */
    private HouseScreenVo curScreenVo;

    private ArrayList<HouseScreenVo> mScreenArrayList;

    /**
     * Backs the row click lookup; a first-page response replaces it and a load-more response
     * appends to it.
     */
    private ArrayList<CarDataVO> mArrayList;

    private View mLayoutRoot;

    /**
     * Gates the head bar right button; it stays false until a list response with at least one item
     * arrives.
     */
    private boolean isFliterBtnClickable = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mLayoutRoot = inflater.inflate(
                R.layout.car_management_promotion_fragment, container, false);

        mProxy = new CarPromotionProxy(getProxyCallbackHandler(), getActivity());
        mHeaderBar = (IMHeadBar) mLayoutRoot
                .findViewById(R.id.car_management_promotion_headbar);
        mHeaderBar.setOnBackClickListener(this);
        mHeaderBar.setOnRightBtnClickListener(this);
        mHeaderBar.setTitle(getString(R.string.business_product_online_promotion));
        mHeaderBar.setmRightBtnColor(getIMResources().getColor(
                R.color.gray_text));
        mAccountText = (IMTextView) mLayoutRoot
                .findViewById(R.id.car_management_promotion_account);

        mScreenList = (IMListView) mLayoutRoot
                .findViewById(R.id.promotion_screen_list);
        mList = (PullToRefreshListView) mLayoutRoot
                .findViewById(R.id.car_management_promotion_pulltorefresh);
        mList.setOnRefreshListener(this);
        IMTipsTools.getInstance().setAnotherLayout(
                R.id.car_management_promotion_pulltorefresh, mLayoutRoot);

        mScreenArrayList = mProxy.getScreenListData();
        // The proxy's filter list must be non-empty, since get(0) throws IndexOutOfBoundsException
        // otherwise.
        curScreenVo = mScreenArrayList.get(0);

        mScreenAdapter = new HouseScreenAdapter(getActivity(), mScreenArrayList);
        mScreenList.setAdapter(mScreenAdapter);
        mScreenList.setOnItemClickListener(this);

        mArrayList = new ArrayList<CarDataVO>();
        mAdapter = new CarPromotionAdapter(getActivity());
        mList.setAdapter(mAdapter);

        // BOTH enables pull-down refresh and pull-up load-more; onRefresh tells them apart with
        // isHeaderShown.
        mList.setMode(PullToRefreshBase.Mode.BOTH);
        mask = mLayoutRoot.findViewById(R.id.promotion_list_mask);
        mask.setOnClickListener(this);
        mask.setVisibility(View.GONE);
        showScreen(false);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                    long id) {
                Intent intent = new Intent(getActivity(),
                        CarDetailActivity.class);
                // the pull-to-refresh header occupies position 0
                CarDataVO vo = mArrayList.get(pos - 1);
                intent.putExtra("vo", vo);
                startActivity(intent);
            }
        });
        mProxy.getPromotionAccount();
        getData();
        return mLayoutRoot;

    }

    /**
     * An error code of 0 means success; any other code leaves the shown list and button state as
     * they were.
     */
    @Override
    protected void onResponse(ProxyEntity entity) {
        String action = entity.getAction();
        int code = entity.getErrorCode();
        if (action.equals("action_get_promotion_list")) {
            if (code == 0) {
                IMTipsTools.getInstance().showTips(false);
                // The whole list is replaced, so a first-page response discards pages loaded
                // earlier.
                mArrayList = (ArrayList<CarDataVO>) entity.getData();
                if (mArrayList.size() > 0) {
                    mAdapter.setListData(mArrayList);
                    mHeaderBar
                            .setmRightBtnColor(getIMResources().getColor(
                                    R.color.ui_headbar_button_text_color));
                    isFliterBtnClickable = true;
                } else {

                    // Empty result: the tip text follows the filter type (0, 1, 2 or 4); any other
                    // type keeps the tip text set before.
                    if (curScreenVo.getType() == 0) {
                        IMTipsTools.getInstance().setText(
                                R.string.house_tips_spread_no_spread);
                    } else if (curScreenVo.getType() == 2) {
                        IMTipsTools.getInstance().setText(
                                R.string.house_tips_spread_no_intelligence);
                    } else if (curScreenVo.getType() == 1) {
                        IMTipsTools.getInstance().setText(
                                R.string.house_tips_spread_no_top);
                    }

                    if (curScreenVo.getType() == 4) {
                        IMTipsTools.getInstance().setText(
                                R.string.house_tips_spread_no_jing);
                    }
                    IMTipsTools.getInstance().showTips(true);
                    // Only an empty unfiltered result (type 0) greys out and disables the filter
                    // button, so after an empty filtered result the user can still switch filters.
                    if (curScreenVo.getType() == 0) {
                        mHeaderBar.setmRightBtnColor(getIMResources().getColor(
                                R.color.gray_text));
                        isFliterBtnClickable = false;
                    }

                }
            } else {
                Crouton.makeText(getActivity(),
                        getIMResources().getString(R.string.fail_server_data),
                        Style.ALERT).show();
            }
            // Called on success and failure alike so the refresh indicator always stops.
            mList.onRefreshComplete();
        } else if (action
                .equals("action_get_more_promotion_list")) {
            // No error code check here; null data leaves the list unchanged, but the indicator is
            // still stopped.
            ArrayList<CarDataVO> list = (ArrayList<CarDataVO>) entity.getData();
            if (list != null) {
                mArrayList.addAll(list);
                mAdapter.setListData(mArrayList);
            }

            mList.onRefreshComplete();
        } else if (action
                .equals("action_get_promotion_account")) {
            if (code == 0) {
                // The balance is shown as the data's toString, with "0.0" shortened to "0"; a
                // value such as "12.5" is shown unchanged.
                String data = entity.getData().toString();
                if (data.equals("0.0")) {
                    data = "0";
                }
                mAccountText.setText(data);
            } else {
                mAccountText.setText("0");
                Crouton.makeText(getActivity(),
                        getIMResources().getString(R.string.fail_server_data),
                        Style.ALERT).show();
            }
        }
        // Runs after every action, including unrecognised ones, so the busy state clears on the
        // first response even if a second request is still pending.
        setOnBusy(false);
    }

    /**
     * Requests the list for the current filter at whatever page index the proxy holds, plus the
     * account balance, and marks the screen busy until onResponse clears it.
     */
    public void getData() {
        Logger.d("getting data。。。");

        mProxy.getPromotionListData(curScreenVo);
        mProxy.getPromotionAccount();
        setOnBusy(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the proxy and the shared tips helper when the fragment goes away.
        mProxy.destroy();
        IMTipsTools.getInstance().onDestory();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
        // The mask is visible only while the overlay is open, so toggling here closes it.
        case R.id.promotion_list_mask:
            showScreen = !showScreen;
            showScreen(showScreen);
            break;

        default:
            break;
        }
    }

    @Override
    public void onRightBtnClick(View v) {
        // Clicks are ignored until a non-empty list has loaded.
        if (isFliterBtnClickable) {
            showScreen = !showScreen;
            showScreen(showScreen);
        }

    }

    /**
     * The filter list and the mask are always shown or hidden together.
     */
    private void showScreen(boolean isShow) {
        mScreenList.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mask.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

        switch (parent.getId()) {
        case R.id.promotion_screen_list:

            // Deselecting the old entry first keeps exactly one filter marked; changeTitleName
            // reads curScreenVo, so it must follow the reassignment.
            curScreenVo.setSelected(false);
            curScreenVo = mScreenArrayList.get(pos);
            changeTitleName();
            curScreenVo.setSelected(true);
            mScreenAdapter.setmArrayList(mScreenArrayList);
            mScreenAdapter.notifyDataSetChanged();
            // A new filter requests the list from the first page, so earlier load-more paging
            // does not carry over.
            mProxy.setPageIndex(1);
            mProxy.getPromotionListData(curScreenVo);
            showScreen = false;
            showScreen(false);
            setOnBusy(true);
            break;

        default:
            break;
        }
    }

    private void logTrace(int pos) {

    }

    /**
     * Builds the head bar title from the filter type: type 0 gives the bare tab title, type 1
     * gives "<tab title>-<move to top>", and types 2 and 4 append their own strings; any other
     * type leaves a trailing "-".
     */
    private void changeTitleName() {
        String nameString = getString(R.string.house_spread_tab_title) + "-";
        if (curScreenVo.getType() == 0) {
            nameString = getString(R.string.house_spread_tab_title);
        } else if (curScreenVo.getType() == 1) {
            nameString += getString(R.string.house_move_to_top);
        } else if (curScreenVo.getType() == 2) {
            nameString += getString(R.string.house_detail_intelligent_push);
        } else if (curScreenVo.getType() == 4) {
            nameString += getString(R.string.house_detail_accurate_push);
        }
        mHeaderBar.setTitle(nameString);
    }

    @Override
    public void onRefresh(PullToRefreshBase<IMListView> refreshView) {

        // Pull-down reloads page 1, whose response replaces the list; pull-up moves, for example,
        // from page 1 to 2, and that response is appended.
        if (refreshView.isHeaderShown()) {
            mProxy.setPageIndex(1);
            mProxy.getPromotionListData(curScreenVo);
            setOnBusy(true);
        } else {
            mProxy.setPageIndex(mProxy.getPageIndex() + 1);
            mProxy.getPromotionListData(curScreenVo);
            setOnBusy(true);
        }

    }

    @Override
    public void onBackClick(View view) {
        // Back closes the hosting activity rather than popping the fragment.
        getActivity().finish();
    }

}
