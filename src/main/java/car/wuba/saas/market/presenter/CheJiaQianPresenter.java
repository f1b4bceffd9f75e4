/*
 * Drives a stock listing screen that can be filtered by brand and by car type. init wires the
 * activity's filter tabs, drop-down panels, mask and pull-to-refresh list to this presenter. Each
 * filter change writes into one shared RequestVo and reloads from page 1. List requests go through
 * CarHttpClient tagged with the activity, and RequestCallback either replaces the adapter's rows
 * (page 1) or appends to them, then advances pageNum. Both drop-down panels share one open-tab
 * state, current_tab_position, which switchMenu sets and closeMenu resets to -1, and init must run
 * before any load because it creates the adapter that the callbacks fill.
 */
package car.wuba.saas.market.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.market.CheJiaQianView;
import car.wuba.saas.market.R;
import car.wuba.saas.market.common.ConfigUrl;
import car.wuba.saas.market.model.CarBrandVo;
import car.wuba.saas.market.model.CarStockListBean;
import car.wuba.saas.market.model.HbDefOptBaseBean;
import car.wuba.saas.component.model.HbSelectDataBean;
import car.wuba.saas.market.model.RequestVo;
import car.wuba.saas.market.view.activity.CheJiaQianActivity;
import car.wuba.saas.market.view.adapter.ActionSheetDialogAdapter;
import car.wuba.saas.market.view.adapter.CheJiaQianListAdapter;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;

import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.OkHttpUtils;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.multilistview.listener.IChangeListViewListener;
import com.dortefen.bangbang.uicomponents.other.DownarrowTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheJiaQianPresenter extends BasePresenter<CheJiaQianView> implements View.OnClickListener {
    public CheJiaQianPresenter(CheJiaQianActivity activity) {
        this.activity = activity;
    }

    private CheJiaQianActivity activity;
    private CheJiaQianListAdapter mAdapter;

    /**
     * Read in parallel: car_type_arr[i] is the shown label and car_type_id_arr[i] its id, both
     * loaded from application resources when the presenter is constructed.
     */
    private String[] car_type_arr = BaseApp.getInstance().getResources().getStringArray(R.array.car_type);
    private String[] car_type_id_arr = BaseApp.getInstance().getResources().getStringArray(R.array.car_type_id);

    /**
     * Filled in init with only the first car type; its positions match the rows of
     * drop_down_second_rv, so the item click handler can index it directly.
     */
    List<HbSelectDataBean.SelectDataBean> mCarTypeList = new ArrayList<HbSelectDataBean.SelectDataBean>();

    private RequestVo requestVo = new RequestVo();
    private ArrayList<CarBrandVo> brandList = new ArrayList<>(); // 品牌列表
    private ArrayList<String> brandNameList = new ArrayList<>(); // 品牌名称列表

    private static final int PAGESIZE = 20;
    /**
     * Child index in choice_ll of the tab whose panel is open, or -1 when none is; switchMenu only
     * checks even indexes, and the panels exist for 0 and 2.
     */
    private int current_tab_position = -1;
    /**
     * Next page to request: refreshDatas resets it to 1, and each successful response increments
     * it, so a pull-up asks for the following page.
     */
    private int pageNum = 1;

    public void init(Intent intent) {
        // Must be set before the adapter is built, because the adapter constructor receives
        // Integer.parseInt of this id, which throws NumberFormatException for a non-numeric id.
        requestVo.setType(car_type_id_arr[0]);

        activity.brandDT.setOnClickListener(this);
        activity.carTypeDT.setOnClickListener(this);
        activity.pullToRefreshRecyclerView.setOnRefreshListener(new RefreshListener());
        activity.llv.setmChangedViewListener(new MyChangedViewListener());

        mAdapter = new CheJiaQianListAdapter(activity, activity, Integer.parseInt(requestVo.getType()), getJumpTagFromIntent(intent));
        activity.pullToRefreshRecyclerView.setAdapter(mAdapter);

        activity.car_brand_all_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "all brands" row copies its own text into the brand tab and marks it as the
                // selected entry in the list view.
                activity.brandDT.setLabel(activity.car_brand_all.getText().toString());
                activity.llv.setSelected(activity.car_brand_all.getText().toString(), activity.car_brand_all.getText().toString());
                updateChoiceView(false, activity.brandDT);

                // 改为全部品牌，不按照某个品牌筛选
                requestVo.setId(null);
                requestVo.setName(null);

                refreshDatas(true);
                closeMenu();
            }
        });

        // The loop walks every type, but the i < 1 guard keeps only index 0, so the panel shows a
        // single entry; raising the bound needs car_type_id_arr to be at least as long as the
        // range used.
        for (int i = 0; i < car_type_arr.length; i++) {
            if (i < 1) { // 只取第一种车型
                HbSelectDataBean.SelectDataBean selectDataBean = new HbSelectDataBean.SelectDataBean();
                selectDataBean.setText(car_type_arr[i]);
                selectDataBean.setValue(car_type_id_arr[i]);
                mCarTypeList.add(selectDataBean);
            }
        }

        ActionSheetDialogAdapter adapter = new ActionSheetDialogAdapter(activity);
        activity.drop_down_second_rv.setAdapter(adapter);
        adapter.addAll(mCarTypeList);
        activity.drop_down_second_rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mCarTypeList, the same list handed to the adapter, so the
                // chosen row and the stored id stay in step.
                requestVo.setType(mCarTypeList.get(position).getValue());
                activity.carTypeDT.setLabel(mCarTypeList.get(position).getText());
                updateChoiceView(false, activity.carTypeDT);
                refreshDatas(true);
                closeMenu();
            }
        });

        activity.mask_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
    }

    /**
     * Returns the JUMP_TAG extra when it is non-empty. Otherwise it round-trips the bundle's
     * serialized bean through JSON into HbDefOptBaseBean and takes "jumpTag" from its jump
     * parameter map. The result is null or empty when neither source has it, and the cast throws
     * ClassCastException if the map holds a non-String value.
     */
    private String getJumpTagFromIntent(Intent intent) {
        String jumpTag = intent.getStringExtra(CheJiaQianActivity.JUMP_TAG);
        Bundle bundle = intent.getBundleExtra("intent_bundle");
        if (bundle != null && TextUtils.isEmpty(jumpTag)) {
            String jsonObj = JsonParser.parseToJson(bundle.getSerializable("intent_hyBaseBean"));
            HbDefOptBaseBean baseBean = JsonParser.parseToObj(jsonObj, HbDefOptBaseBean.class);
            if (null != baseBean) {
                HbDefOptBaseBean.Data data = baseBean.getData();
                if (data != null) {
                    Map jumpParameterMap = data.getJumpParameter();
                    if (null != jumpParameterMap && jumpParameterMap.containsKey("jumpTag")) {
                        jumpTag = (String) jumpParameterMap.get("jumpTag");
                    }
                }
            }
        }
        return jumpTag;
    }

    public void getBrandData() {
        // Brand options are only fetched when the current type id is "29"; for any other type the
        // method returns without a request.
        if(!String.valueOf(29).equals(requestVo.getType())){
            return;
        }
        String url = ConfigUrl.BASE_URL + "/ershouche/brand";
        // Tagged with the activity so onDestroy can cancel it, and onBefore/onAfter toggle the
        // busy state around the call.
        CarHttpClient.getInstance().get(url, new HashMap<String, String>(), activity, new JsonCallback<String>() {
            @Override
            public void onBefore(Request request) {
                activity.setOnBusy(true);
            }

            @Override
            public void onAfter() {
                activity.setOnBusy(false);
            }

            @Override
            public void onError(int id, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    // Only respCode "0" replaces the lists, and both are cleared and refilled
                    // together so entry i of the list view names brandList[i]. A missing key or
                    // malformed JSON throws JSONException, which is swallowed, leaving the
                    // previous lists in place.
                    JSONObject jsonObject = new JSONObject(response);
                    String respCode = jsonObject.getString("respCode");
                    if (respCode.equals("0")) {
                        brandList.clear();
                        brandNameList.clear();

                        JSONArray array = jsonObject.getJSONArray("respData");
                        for (int i = 0; i < array.length(); i++) {
                            CarBrandVo vo = CarBrandVo.parse(array.getJSONObject(i));
                            brandList.add(vo);

                            brandNameList.add(vo.getBrandName());
                        }
                        activity.llv.setmFirstData(brandNameList);
                        activity.llv.setmLevel(1);
                    }
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * Linear search by brand name: the first match wins for duplicate names, and it returns -1 for
     * a null or empty item or no match.
     */
    private int getFirstLevelIndex(String item) {
        if (!TextUtils.isEmpty(item)) {
            for (int i = 0; i < brandList.size(); i++) {
                if (item.equals(brandList.get(i).getBrandName())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        // Both tabs go to switchMenu, which decides which panel to show by the tab's child
        // position, not by its id.
        int id = v.getId();
        if (R.id.brandDT == id) {
            switchMenu((DownarrowTextView) v);
        } else if (R.id.carTypeDT == id) {
            switchMenu((DownarrowTextView) v);
        }
    }

    public void onDestroy() {
        // Cancels every pending request tagged with the activity, both the brand fetch and the
        // list pages.
        OkHttpUtils.getInstance().cancelTag(activity);
    }

    /**
     * For the tapped tab, an open panel closes, otherwise any other open panel is closed first and
     * then this one shows with the mask. Every other even child is un-highlighted. Example: panel
     * 0 is open and the tab at 2 is tapped, so at i=0 that tab is reset, and at i=2 closeMenu
     * hides the first panel, the second panel shows and current_tab_position becomes 2.
     */
    private void switchMenu(DownarrowTextView dt) {
        int index = activity.choice_ll.getChildCount();
        for (int i = 0; i < index; i += 2) {
            if (dt == activity.choice_ll.getChildAt(i)) {
                if (current_tab_position == i) {
                    closeMenu();
                } else {
                    if (current_tab_position == -1) {
                        if (i == 0) {
                            activity.drop_down_first_ll.setVisibility(View.VISIBLE);
                            activity.drop_down_first_ll.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.more_in));
                        } else if (2 == i) {
                            activity.drop_down_second_rv.setVisibility(View.VISIBLE);
                            activity.drop_down_second_rv.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.more_in));
                        }
                        activity.mask_view.setVisibility(View.VISIBLE);
                        activity.mask_view.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.drop_down_menu_mask_in));
                    } else {
                        closeMenu();
                        if (i == 0) {
                            activity.drop_down_first_ll.setVisibility(View.VISIBLE);
                            activity.drop_down_first_ll.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.more_in));
                        } else if (2 == i) {
                            activity.drop_down_second_rv.setVisibility(View.VISIBLE);
                            activity.drop_down_second_rv.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.more_in));
                        }
                        activity.mask_view.setVisibility(View.VISIBLE);
                        activity.mask_view.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.drop_down_menu_mask_in));
                    }
                    current_tab_position = i;
                    updateChoiceView(true, dt);
                }
            } else {
                updateChoiceView(false, (DownarrowTextView) activity.choice_ll.getChildAt(i));
            }
        }
    }

    /**
     * Returns at once when nothing is open, so the item handlers and the mask can call it freely;
     * otherwise it un-highlights the open tab, hides its panel and the mask with exit animations,
     * and resets the position to -1.
     */
    public void closeMenu() {
        if (current_tab_position == -1)
            return;
        updateChoiceView(false, (DownarrowTextView) activity.choice_ll.getChildAt(current_tab_position));

        if (current_tab_position == 0) {
            activity.drop_down_first_ll.setVisibility(View.GONE);

            activity.drop_down_first_ll.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.more_out));
        } else if (current_tab_position == 2) {
            activity.drop_down_second_rv.setVisibility(View.GONE);

            activity.drop_down_second_rv.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.more_out));
        }

        activity.mask_view.setVisibility(View.GONE);
        activity.mask_view.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.drop_down_menu_mask_out));

        current_tab_position = -1;
    }

    /**
     * The selected flag is the single source for both the label colour (red when open, grey when
     * closed) and the arrow icon.
     */
    private void updateChoiceView(boolean open, DownarrowTextView textView) {
        textView.getmLabel().setSelected(open);
        if (textView.getmLabel().isSelected())
            textView.getmLabel().setTextColor(activity.getResources().getColor(R.color.color_FF552E));
        else
            textView.getmLabel().setTextColor(activity.getResources().getColor(R.color.color_666666));
        if (textView.getmLabel().isSelected())
            textView.setImg(R.drawable.market_triangle_red);
        else
            textView.setImg(R.drawable.ic_arrow_down);
    }

    /**
     * Resetting to 1 makes the response replace the adapter's rows instead of appending.
     */
    public void refreshDatas(boolean isShowProgress) {
        pageNum = 1;
        loadDatas(isShowProgress);
    }

    /**
     * b only controls the loading view; the page sent is whatever pageNum holds, so a pull-up
     * continues without a reset.
     */
    private void loadDatas(boolean b) {
        String url = ConfigUrl.PRICE_TAG_URL;
        getView().showLoadingView(b, "");
        CarHttpClient.getInstance().get(url, getParamers(), activity, new RequestCallback());
    }

    /**
     * Example: page 1, all brands, type t gives pageSize=20, pageNum=1, state=1, cateId=t;
     * brandValue is only sent when a brand id is set.
     */
    private Map<String, String> getParamers() {
        Map<String, String> paramers = new HashMap<>();
        paramers.put("pageSize", String.valueOf(PAGESIZE));
        paramers.put("pageNum", String.valueOf(pageNum));
        paramers.put("state", "1");
        if (requestVo.getId() != null) {
            paramers.put("brandValue", requestVo.getId());
        }
        paramers.put("cateId", requestVo.getType());
        return paramers;
    }

    /**
     * Reads pageNum when the reply arrives, so the shared counter decides whether rows replace or
     * append.
     */
    private class RequestCallback extends JsonCallback<CarStockListBean> {

        @Override
        public void onAfter() {
            super.onAfter();
            // Only this callback checks getView for null; the others call it directly.
            if (getView() != null) {
                getView().showLoadingView(false, "");
            }
        }

        /**
         * A failure on page 1 clears the list and shows the no-data view with the network message,
         * while on later pages the rows stay. pageNum is not advanced either way, so the next
         * pull-up retries the same page.
         */
        @Override
        public void onError(int id, Exception e) {
            activity.pullToRefreshRecyclerView.onRefreshComplete();
            getView().showErrorView(activity.getString(R.string.market_fail_network_maininterface));
            if (pageNum == 1) {
                mAdapter.setDatas(null);
                getView().showNodataView(activity.getResources().getString(R.string.market_fail_network_maininterface));
            }
        }

        @Override
        public synchronized void onResponse(CarStockListBean response) {
            // A non-zero code shows the server message and leaves pageNum unchanged.
            if (response.getRespCode() != 0) {
                activity.pullToRefreshRecyclerView.onRefreshComplete();
                getView().showErrorView(response.getErrMsg());
                return;
            }
            List<CarStockListBean.ListItemBean> orderedDataList = response.getRespData();

            if (pageNum == 1) {
                mAdapter.setDatas(orderedDataList);
            } else {
                mAdapter.addDatas(orderedDataList);
            }
            activity.pullToRefreshRecyclerView.onRefreshComplete();

            // Advances after every successful page, even an empty one; e.g. after page 1 loads,
            // pageNum is 2 and the next pull-up requests page 2.
            pageNum++;
            // Checks the total row count, so an empty later page does not show the no-data view
            // while earlier rows remain.
            if (mAdapter.getItemCount() == 0) {
                getView().showNodataView(activity.getResources().getString(R.string.marketing_list_no_data));
            }
        }
    }

    private class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Pull-down restarts from page 1, while pull-up continues at the current pageNum.
            refreshDatas(false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            loadDatas(false);
        }
    }

    private class MyChangedViewListener implements IChangeListViewListener {
        @Override
        public void onSelectItem(int firstOffset, String firstItem, int secondOffset, String secondItem, int thirdOffset, String thirdItem) {
            // When firstItem is not a known brand name, the label still changes but the brand id
            // already in requestVo is kept; the brand name field is not touched here.
            int firstIndex = getFirstLevelIndex(firstItem);
            if (firstIndex != -1) {
                requestVo.setId(brandList.get(firstIndex).getBrandVid());
            }
            activity.brandDT.setLabel(firstItem);
            updateChoiceView(false, activity.brandDT);
            refreshDatas(true);
            closeMenu();
        }

        @Override
        public void onFirstListItemClick(int firstOffset, String firstItem) {
        }

        @Override
        public void onSecondListItemClick(int secondOffset, String secondItem) {
        }
    }
}
