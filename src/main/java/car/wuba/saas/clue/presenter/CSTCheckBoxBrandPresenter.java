/*
 * Drives a brand and series picker screen. On init it wires the header confirm button, the buxian
 * row and the two-level list listener, then fetches brands and fills the first list. Clicking a
 * brand resets the selection, records that brand's name and ids, and requests its series; the
 * series fill the second list with an unlimited entry on top. Selection callbacks build
 * comma-joined name, vid and id strings in six fields, and selectedOK trims them into a
 * CarBrandInfoVo that goes back to the caller before the activity finishes. The type extra decides
 * the list depth and which fields get filled.
 */
package car.wuba.saas.clue.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.CSTCheckBoxBrandActivity;
import car.wuba.saas.clue.bean.CarBrandInfoVo;
import car.wuba.saas.clue.bean.CarBrandVo;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.common.proxy.ProxyEntity;
import car.wuba.saas.clue.interfaces.CSTCheckBoxBrandView;
import car.wuba.saas.tools.Logger;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.multilistview.listener.IChangeListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CSTCheckBoxBrandPresenter extends BasePresenter<CSTCheckBoxBrandView> implements View.OnClickListener {

    private static final String TAG = "CSTCheckBoxBrandPresenter";

    private CSTCheckBoxBrandActivity activity;

    /**
     * Brands from the last successful brand reply, in server order. Positions here match the first
     * list, and name lookups resolve against it.
     */
    private ArrayList<CarBrandVo> mBrandVoArr = new ArrayList<CarBrandVo>();
    /**
     * Series of the brand last loaded. Once the reply holds at least one series, the unlimited
     * entry sits at index 0.
     */
    private ArrayList<CarBrandVo> mLineVoArr = new ArrayList<CarBrandVo>();

    /**
     * Position of the last clicked brand, passed to loadSecondListView so the series list attaches
     * under that row.
     */
    private int mBrandListIndex;
    private int mLineListIndex;
    /**
     * Incremented by each series request; a reply compares it with the value its own request took.
     */
    private int mLineRequestSeq;
    /**
     * Read from the "type" extra. Types "1" and "3" show the buxian row; "1" and "2" get a
     * one-level list, and every other value gets two levels.
     */
    private String current_type;//当前类型

    /**
     * Selected brand names, vids and ids. Multi-select appends each value plus a trailing comma,
     * which selectedOK strips.
     */
    private String mBrandName = "";
    private String mBrandVid = "";
    private String mBrandId = "";

    /**
     * Selected series names, vids and ids, built the same comma-joined way as the brand fields.
     */
    private String mLineName = "";
    private String mLineVid = "";
    private String mLineId = "";

    private IChangeListViewListener mChangedViewListener = new IChangeListViewListener() {
        @Override
        public void onFirstListItemClick(int position, String name) {
            Logger.d(TAG, "一级列表点击：", position, name);

            // Starting a new brand discards any brand and series chosen before.
            cleanBrandInfo();
            // With type "3", confirming before any series is picked returns this literal as the
            // series name, with empty series vid and id.
            if ("3".equals(current_type)) {
                mLineName = "不限车系";
            }

            // A name that matches no brand resolves to index 0, so the first brand is used.
            int brandIndex = getBrandIndex(name);
            mBrandListIndex = brandIndex;
            mBrandName = name;
            mBrandVid = mBrandVoArr.get(mBrandListIndex).getBrandVid();
            mBrandId = mBrandVoArr.get(mBrandListIndex).getBrandId();
            CarBrandVo vo = mBrandVoArr.get(brandIndex);
            String brandId = vo.getBrandId();
            String brandName = vo.getBrandName();
            Logger.d(TAG, "selecte brand:", brandId, brandName);
            // The series request is asynchronous. mBrandListIndex is read when the reply arrives,
            // and only the reply to the latest request is rendered.
            getLineData(brandId, brandName);
        }

        @Override
        public void onSecondListItemClick(int position, String name) {
        }

        @Override
        public void onSelectItem(int positon, String line, int listIndex, String brandArr, int index, String selectArr) {
            // Type "1": line holds comma-separated brand names. For "X,Y" each field becomes
            // "X,Y,", and the fields are rebuilt from scratch on every callback.
            if ("1".equals(current_type)) {
                cleanBrandInfo();
                // Splitting an empty line yields one empty name, and getBrandIndex maps it to
                // index 0.
                String[] names = line.split(",");
                if (names.length > 0) {
                    for (int i = 0; i < names.length; i++) {
                        int idx = getBrandIndex(names[i]);
                        CarBrandVo vo = mBrandVoArr.get(idx);
                        mBrandName += vo.getBrandName() + ",";
                        mBrandVid += vo.getBrandVid() + ",";
                        mBrandId += vo.getBrandId() + ",";
                    }
                }
            }
            // Type "3": the series names arrive in brandArr, and the brand fields set by the brand
            // click stay untouched.
            if ("3".equals(current_type)) {
                cleanLineInfo();
                // Choosing exactly the unlimited entry confirms at once with empty series vid and
                // id, not the "0" ids of the inserted entry.
                if (activity.getString(R.string.clue_car_collect_unlimited_line).equals(brandArr)) {
                    mLineName = activity.getString(R.string.clue_car_collect_unlimited_line);
                    mLineVid = "";
                    mLineId = "";
                    selectedOK();
                } else {
                    String[] names = brandArr.split(",");
                    if (names.length > 0) {
                        for (int i = 0; i < names.length; i++) {
                            int idx = getLineIndex(names[i]);
                            CarBrandVo vo = mLineVoArr.get(idx);
                            mLineName += vo.getBrandName() + ",";
                            mLineVid += vo.getBrandVid() + ",";
                            mLineId += vo.getBrandId() + ",";
                        }
                    }
                }
            }
        }
    };

    /**
     * Resets both brand and series fields; used whenever a brand choice starts over.
     */
    private void cleanBrandInfo() {
        mBrandName = "";
        mBrandVid = "";
        mBrandId = "";

        mLineName = "";
        mLineVid = "";
        mLineId = "";
    }

    /**
     * Resets only the series fields and keeps the chosen brand.
     */
    private void cleanLineInfo() {
        mLineName = "";
        mLineVid = "";
        mLineId = "";
    }

    /**
     * Linear search by display name. It returns the first match, or 0 when nothing matches, so
     * callers never get -1.
     */
    private int getLineIndex(String name) {
        int ret = 0;
        for (int i = 0; i < mLineVoArr.size(); i++) {
            if (mLineVoArr.get(i).getBrandName().equals(name)) {
                ret = i;
                break;
            }
        }
        return ret;
    }

    /**
     * Same lookup over brands: first match by name, or 0 when none matches.
     */
    private int getBrandIndex(String name) {
        int ret = 0;
        for (int i = 0; i < mBrandVoArr.size(); i++) {
            if (mBrandVoArr.get(i).getBrandName().equals(name)) {
                ret = i;
                break;
            }
        }
        return ret;
    }

    public CSTCheckBoxBrandPresenter(CSTCheckBoxBrandActivity activity) {
        this.activity = activity;
    }

    /**
     * Must run after the activity's views exist, since listeners are attached to its headerView,
     * buxian_ll and mList fields.
     */
    public void init(Intent intent) {
        setLisenter();
        initData(intent);
    }

    private void setLisenter() {
        activity.headerView.setRightClickListener(new QueDingOnclick());
        activity.buxian_ll.setOnClickListener(this);
        activity.mList.setmChangedViewListener(mChangedViewListener);
    }

    private void initData(Intent intent) {
        current_type = intent.getStringExtra("type");
        activity.mList.setType(current_type);
        if ("1".equals(current_type) || "3".equals(current_type)) {
            activity.buxian_ll.setVisibility(View.VISIBLE);
        } else {
            activity.buxian_ll.setVisibility(View.GONE);
        }
        getBrandData();
    }

    /**
     * Loads all brands with no parameters; the busy indicator spans the request through onBefore
     * and onAfter.
     */
    private void getBrandData() {
        String url = ConfigUrl.CAR_SERVER_BRAND;
        Map<String, String> maps = new HashMap<>();
        CarHttpClient.getInstance().get(url, maps, new JsonCallback<String>() {

            @Override
            public void onBefore(Request request) {
                activity.setOnBusy(true, "加载中...");
            }

            @Override
            public void onAfter() {
                activity.setOnBusy(false);
            }

            @Override
            public void onError(int code, Exception error) {
                showErrorMsg(activity.getString(R.string.clue_car_load_brand_fail));
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject respJson = new JSONObject(response);
                    // Only respCode "0" counts as success. Any other code, an empty array or
                    // malformed JSON shows the same brand-load failure message.
                    if (respJson.getString("respCode").equals("0")) {
                        JSONArray brandData = respJson.getJSONArray("respData");
                        // Clearing before the refill keeps the list indexes aligned with the names
                        // shown.
                        mBrandVoArr.clear();
                        for (int i = 0; i < brandData.length(); i++) {
                            CarBrandVo vo = CarBrandVo.parse(brandData.getJSONObject(i));
                            mBrandVoArr.add(vo);
                        }

                        if ((mBrandVoArr != null) && (mBrandVoArr.size() != 0)) {
                            showBrandList();
                        } else {
                            showErrorMsg(activity.getString(R.string.clue_car_load_brand_fail));
                        }
                    } else {
                        showErrorMsg(activity.getString(R.string.clue_car_load_brand_fail));
                    }
                } catch (JSONException e) {
                    showErrorMsg(activity.getString(R.string.clue_car_load_brand_fail));
                }
            }
        });
    }

    /**
     * Requests the series of one brand, sending the id as "i", the name as "txt" and a fixed
     * paramid.
     */
    private void getLineData(String brandID, String brandName) {
        String url = ConfigUrl.CAR_SERVER_Line;
        // Example: two quick brand clicks give the first request 1 and the second 2. When the
        // first reply arrives, mLineRequestSeq is 2, so that reply is dropped.
        final int requestSeq = ++mLineRequestSeq;
        Map<String, String> maps = new HashMap<>();
        maps.put("paramid", "1");
        maps.put("i", brandID);
        maps.put("txt", brandName);
        CarHttpClient.getInstance().get(url, maps, new JsonCallback<String>() {

            private ProxyEntity p = new ProxyEntity();

            @Override
            public void onError(int code, Exception error) {
                showErrorMsg(activity.getString(R.string.clue_car_load_line_fail));
            }

            @Override
            public void onResponse(String response) {
                if (requestSeq != mLineRequestSeq) {
                    return;
                }
                try {
                    JSONObject respJson = new JSONObject(response);
                    Logger.d(TAG, "lineData:", respJson);
                    if (respJson.getString("respCode").equals("0")) {
                        JSONObject respData = respJson.getJSONObject("respData");
                        // The series sit under respData.chexi, whereas the brand reply's respData
                        // is the array itself.
                        JSONArray lineData = respData.getJSONArray("chexi");
                        mLineVoArr.clear();
                        for (int i = 0; i < lineData.length(); i++) {
                            CarBrandVo vo = CarBrandVo.parse(lineData.getJSONObject(i));
                            mLineVoArr.add(vo);
                        }
                        // The unlimited entry is added only after a non-empty reply, so an empty
                        // series list still reports failure instead of showing a lone unlimited
                        // row.
                        if ((mLineVoArr != null) && (mLineVoArr.size() != 0)) {
                            addUnlimitedLine();
                            showLineList();
                        } else {
                            showErrorMsg(activity.getString(R.string.clue_car_load_line_fail));
                        }
                    } else {
                        showErrorMsg(activity.getString(R.string.clue_car_load_line_fail));
                    }
                } catch (JSONException e) {
                    showErrorMsg(activity.getString(R.string.clue_car_load_line_fail));
                }

            }
        });
    }

    /**
     * Pushes the brand names to the first list, then sets the depth: one level for types "1" and
     * "2", two for every other type, including null.
     */
    private void showBrandList() {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < mBrandVoArr.size(); i++) {
            list.add(mBrandVoArr.get(i).getBrandName());
        }
        activity.mList.setmFirstData(list);
        if ("1".equals(current_type) || "2".equals(current_type)) {
            activity.mList.setmLevel(1);
        } else {
            activity.mList.setmLevel(2);
        }
    }

    private void showLineList() {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < mLineVoArr.size(); i++) {
            list.add(mLineVoArr.get(i).getBrandName());
        }
        // The series names attach under the brand row held in mBrandListIndex when the reply
        // arrives.
        activity.mList.loadSecondListView(mBrandListIndex, list);
    }

    /**
     * Inserting at 0 shifts every real series up one position, so series indexes always count this
     * entry.
     */
    private void addUnlimitedLine() {
        CarBrandVo vo = new CarBrandVo();
        vo.setBrandId("0");
        vo.setBrandVid("0");
        vo.setBrandName(activity.getString(R.string.clue_car_collect_unlimited_line));
        mLineVoArr.add(0, vo);

    }

    private void showErrorMsg(String msg) {
        Crouton.makeText(activity, msg, Style.ALERT).show();
    }

    @Override
    public void onClick(View v) {
        // The buxian row picks all brands: the series are cleared, the brand ids become "-1", and
        // the screen returns at once without waiting for the confirm button.
        if (v.getId() == R.id.buxian_ll) {
            cleanBrandInfo();
            mBrandName = "不限";
            mBrandVid = "-1";
            mBrandId = "-1";
            selectedOK();
        }
    }

    /**
     * Each of the six fields loses one trailing comma, so "12,34," becomes "12,34", while single
     * values and empty strings pass through. The packed CarBrandInfoVo goes back under "resultVo"
     * with RESULT_OK, and the activity finishes.
     */
    private void selectedOK() {
        Intent intent = new Intent();
        CarBrandInfoVo vo = new CarBrandInfoVo();
        if (mBrandName != null && mBrandName.endsWith(",")) {
            vo.brandName = mBrandName.substring(0, mBrandName.length() - 1);
        } else {
            vo.brandName = mBrandName;
        }
        if (mBrandVid!=null && mBrandVid.endsWith(",")){
            vo.brandVid = mBrandVid.substring(0,mBrandVid.length()-1);
        }else {
            vo.brandVid = mBrandVid;
        }
        if (mBrandId != null && mBrandId.endsWith(",")) {
            vo.brandId = mBrandId.substring(0, mBrandId.length() - 1);
        } else {
            vo.brandId = mBrandId;
        }

        if (mLineName != null && mLineName.endsWith(",")) {
            vo.lineName = mLineName.substring(0, mLineName.length() - 1);
        } else {
            vo.lineName = mLineName;
        }
        if (mLineVid != null && mLineVid.endsWith(",")) {
            vo.lineVid = mLineVid.substring(0, mLineVid.length() - 1);
        } else {
            vo.lineVid = mLineVid;
        }
        if (mLineId != null && mLineId.endsWith(",")) {
            vo.lineId = mLineId.substring(0, mLineId.length() - 1);
        } else {
            vo.lineId = mLineId;
        }
        intent.putExtra("resultVo", vo);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }


    /**
     * Header right button: confirms whatever the fields hold now, which may be empty strings if
     * nothing was chosen.
     */
    private class QueDingOnclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            selectedOK();
        }
    }


}
