/*
 * Shows one selectable list with a letter index, which list being chosen by the serializable
 * "type" extra, and returns the picked item as "resultVo" with RESULT_OK. init wires the views and
 * then calls one loader for the type. Each loader makes a GET through CarHttpClient and turns the
 * response rows into SelectListItemVo entries. Each entry gets an uppercase index letter taken
 * from the pinyin of its name, and the entries are sorted with DataComparator before they are
 * given to the shared adapter. For the machine-type and parts-machine-type lists, a tap does not
 * return at once. A second request first checks whether follow-up data exists and marks the item
 * before it is returned. Every request raises the busy state in onBefore and clears it in onError
 * or onResponse.
 */
package car.wuba.saas.publish.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.publish.R;
import car.wuba.saas.publish.adapter.SelectWithLetterListAdapter;
import car.wuba.saas.publish.bean.BrandListBean;
import car.wuba.saas.publish.bean.ColorListBean;
import car.wuba.saas.publish.bean.IVTextBean;
import car.wuba.saas.publish.bean.MachineTypeListBean;
import car.wuba.saas.publish.bean.SelectListItemVo;
import car.wuba.saas.publish.common.ConfigUrl;
import car.wuba.saas.publish.utils.PinyinUtils;
import car.wuba.saas.publish.view.PublishSideBar;
import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class CSTSiderBarActivity extends BaseActivity {

    /**
     * Each value selects which loader init calls. It also decides whether a tapped item is
     * returned directly or checked with a follow-up request first.
     */
    public static enum Type {
        COLOR, ENGINEERING_VAN_MACHINE_TYPE, ENGINEERING_VAN_BRAND,
        ENGINEERING_VAN_PARTS_MACHINE_TYPE, ENGINEERING_VAN_MAINTENANCE_MACHINE_TYPE, ENGINEERING_VAN_PARTS_NAME
    }

    /**
     * Values sent as "paramId" by getCommonMachineTypeData. One is used for the parts machine-type
     * list and the other for the maintenance machine-type list, both against the same URL.
     */
    private interface ParamId {
        String PARTS_ID = "11674";
        String MAINTENANCE_ID = "11679";
    }

    private HeaderView mHeadBar;
    private ListView mListView;
    /**
     * Shared by every loader. Each successful response replaces its whole data set, and both the
     * side bar and the click listener read positions and items from it.
     */
    private SelectWithLetterListAdapter mAdapter;

    /**
     * Set only from the "type" extra in init. Callers must supply that extra, because the switch
     * in init and the click listener both dereference this field.
     */
    private Type mType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_common_select_list_with_letter_activity);
        init();
    }

    private void init() {
        // The adapter is attached and the listeners are wired before any loader runs, because
        // loader callbacks write into mAdapter and the listeners read from it.
        mHeadBar = (HeaderView) findViewById(R.id.common_select_list_with_letter_header);
        mListView = (ListView) findViewById(R.id.common_select_list_with_letter_lv);
        TextView letterTipTextView = (TextView) findViewById(R.id.common_select_list_with_letter_dialog_tv);
        PublishSideBar publishSideBar = (PublishSideBar) findViewById(R.id.common_select_list_with_letter_index);
        publishSideBar.setTextView(letterTipTextView);
        mAdapter = new SelectWithLetterListAdapter(this);
        mListView.setAdapter(mAdapter);
        publishSideBar.setOnTouchingLetterChangedListener(new PublishSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used as the section key. A
                // result of -1 means no item has that section, and the list position is then left
                // unchanged.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SelectListItemVo item = (SelectListItemVo) mAdapter.getItem(position);
                // Reusing the launching intent means the returned result also carries the original
                // extras, such as "title" and "type", along with "resultVo".
                Intent intent = getIntent();
                if (mType.equals(Type.ENGINEERING_VAN_MACHINE_TYPE)) {
                    // For a machine type, the screen stays open. getBrandData(vo) checks for
                    // brands and finishes with the item once the reply arrives.
                    getBrandData(item);
                } else if (mType.equals(Type.ENGINEERING_VAN_PARTS_MACHINE_TYPE)) {
                    // For a parts machine type, the screen stays open. hasPartsNameData checks for
                    // part names and finishes with the item once the reply arrives.
                    hasPartsNameData(item);
                } else {
                    // All other types return the tapped item immediately.
                    intent.putExtra("resultVo",item);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
        Intent intent = getIntent();
        if (intent.hasExtra("title")) {
            mHeadBar.setTitleText(intent.getStringExtra("title"));
        }
        if (intent.hasExtra("type")) {
            mType = (Type) intent.getSerializableExtra("type");
        }
        // Exactly one loader runs per screen. ENGINEERING_VAN_BRAND and ENGINEERING_VAN_PARTS_NAME
        // take their query key from a string extra, while the other cases need no extra beyond
        // "type" (COLOR reads "colorid" inside its loader).
        switch (mType) {
            case COLOR:
                getColorData(intent);
                break;
            case ENGINEERING_VAN_MACHINE_TYPE:
                getMachineTypeData();
                break;
            case ENGINEERING_VAN_BRAND:
                getBrandData(intent.getStringExtra("cmcstype"));
                break;
            case ENGINEERING_VAN_PARTS_MACHINE_TYPE:
                getPartsMachineTypeData();
                break;
            case ENGINEERING_VAN_MAINTENANCE_MACHINE_TYPE:
                getMaintenanceMachineTypeData();
                break;
            case ENGINEERING_VAN_PARTS_NAME:
                getPartsNameData(intent.getStringExtra("jixingName"));
                break;
            default:
                break;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // Returns null, so this screen has no presenter. All of its work happens in the activity
        // and its HTTP callbacks.
        return null;
    }

    private void getColorData(Intent intent) {
        Map<String, String> params = new HashMap<>();
        // The "colorid" extra is forwarded unchanged as the query parameter.
        params.put("colorid", intent.getStringExtra("colorid"));
        CarHttpClient.getInstance().get(ConfigUrl.COMMON_PUBLISH_GET_COLORS_URL, params, new JsonCallback<ColorListBean>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // The busy state is raised before the request is sent. Each path in onError and
                // onResponse lowers it again.
                setOnBusy(true);
            }

            @Override
            public void onError(int statusCode, Exception error) {
                setOnBusy(false);
                WBToast.make(CSTSiderBarActivity.this, "网络异常", Style.FAIL).show();
            }

            @Override
            public void onResponse(ColorListBean responseX) {
                // A respCode of 0 means success. Any other code shows a failure toast and leaves
                // the list as it was.
                if (responseX.getRespCode() == 0) {
                    ArrayList<SelectListItemVo> selectListItemVos = new ArrayList<>();
                    SelectListItemVo item;
                    for (ColorListBean.ColorBean colorBean : responseX.getRespData()) {
                        item = new SelectListItemVo();
                        item.setName(colorBean.getText());
                        // The index letter is the first character of the filtered pinyin of the
                        // display text, uppercased. For example, a filtered pinyin that begins
                        // with "hong" yields "H". This step assumes the converted string is not
                        // empty.
                        item.setLetter(String.valueOf(Character.toUpperCase(PinyinUtils.filterPolyphonicCharacters(PinyinUtils.getPinYin
                                (colorBean.getText())).charAt(0))));
                        item.setData(colorBean.getValue());
                        item.setId(colorBean.getValueId());
                        selectListItemVos.add(item);
                    }
                    // Sorting groups entries with the same letter together and places "#" entries
                    // last, before the list reaches the adapter.
                    Collections.sort(selectListItemVos, new DataComparator());
                    mAdapter.setData(selectListItemVos);
                    mAdapter.notifyDataSetChanged();
                } else {
                    WBToast.make(CSTSiderBarActivity.this, "获取颜色失败", Style.FAIL).show();
                }
                setOnBusy(false);
            }
        });
    }

    /*******************************************
     * 工程车URL
     *******************************************/

    private void getMachineTypeData() {
        // The machine-type request sends no parameters.
        CarHttpClient.getInstance().get(ConfigUrl.ENGINEERING_VAN_PUBLISH_GET_MACHINE_TYPE_URL, null,
                new JsonCallback<MachineTypeListBean>() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        setOnBusy(true);
                    }

                    @Override
                    public void onError(int statusCode, Exception error) {
                        setOnBusy(false);
                        WBToast.make(CSTSiderBarActivity.this, "网络异常", Style.FAIL).show();
                    }

                    @Override
                    public void onResponse(MachineTypeListBean machineTypeListBean) {
                        if (machineTypeListBean.getRespCode() == 0) {
                            ArrayList<SelectListItemVo> selectListItemVos = new ArrayList<>();
                            SelectListItemVo item;
                            for (MachineTypeListBean.MachineTypeBean machineTypeBean : machineTypeListBean.getRespData()) {
                                item = new SelectListItemVo();
                                item.setName(machineTypeBean.getObjecttype());
                                item.setLetter(String.valueOf(Character.toUpperCase(PinyinUtils.filterPolyphonicCharacters(PinyinUtils
                                        .getPinYin(machineTypeBean.getObjecttype())).charAt(0))));
                                // The item's data is the cmcstype value. If this item is tapped,
                                // getBrandData(vo) sends that same value as "cmcstype" to the
                                // brand URL.
                                item.setData(machineTypeBean.getCmcstype());
                                selectListItemVos.add(item);
                            }
                            Collections.sort(selectListItemVos, new DataComparator());
                            mAdapter.setData(selectListItemVos);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            WBToast.make(CSTSiderBarActivity.this, "获取机型失败", Style.FAIL).show();
                        }
                        setOnBusy(false);
                    }
                });
    }

    /**
     * Does not display brands. The request only tests whether any brands exist for the tapped
     * machine type, and the screen then finishes with that item as the result.
     */
    private void getBrandData(SelectListItemVo vo) {
        Map<String, String> params = new HashMap<>();
        params.put("cmcstype", String.valueOf(vo.getData()));
        // The brand request sends a fixed category id along with the cmcstype taken from the item.
        params.put("cateid", String.valueOf(4291)); //4291工程车
        CarHttpClient.getInstance().get(ConfigUrl.COMMON_PUBLISH_GET_BRANDS_URL, params,
                new JsonCallback<BrandListBean>() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        setOnBusy(true);
                    }

                    @Override
                    public void onError(int statusCode, Exception error) {
                        setOnBusy(false);
                        WBToast.make(CSTSiderBarActivity.this, "网络异常", Style.FAIL).show();
                    }

                    @Override
                    public void onResponse(BrandListBean brandListBean) {
                        if (brandListBean.getRespCode() == 0) {
                            // A null or empty brand list sets the extra to null rather than false,
                            // so the receiver sees either true or nothing.
                            if (brandListBean.getRespData() != null && brandListBean.getRespData().size() != 0) {
                                vo.setExtra(true);
                            } else {
                                vo.setExtra(null);
                            }
                            // A new, empty intent is used here, unlike the direct click path. The
                            // result therefore carries only "resultVo".
                            Intent intent = new Intent();
                            intent.putExtra("resultVo",vo);
                            setResult(Activity.RESULT_OK,intent);
                            finish();
                        } else {
                            // On a failed respCode the screen stays open on the machine-type list
                            // after the toast, so the user can pick again.
                            WBToast.make(CSTSiderBarActivity.this, "获取品牌失败", Style.FAIL).show();
                        }
                        // This still runs after finish(), because finish does not stop the current
                        // method. The busy state is cleared on both branches.
                        setOnBusy(false);
                    }
                });
    }

    /**
     * Unlike the overload above, this version fills the list with brands for a cmcstype string
     * taken from the intent. The item's data is the brand value.
     */
    private void getBrandData(String cmcstype) {
        Map<String, String> params = new HashMap<>();
        params.put("cmcstype", cmcstype);
        params.put("cateid", String.valueOf(4291)); //4291工程车
        CarHttpClient.getInstance().get(ConfigUrl.COMMON_PUBLISH_GET_BRANDS_URL, params,
                new JsonCallback<BrandListBean>() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        setOnBusy(true);
                    }

                    @Override
                    public void onError(int statusCode, Exception error) {
                        setOnBusy(false);
                        WBToast.make(CSTSiderBarActivity.this, "网络异常", Style.FAIL).show();
                    }

                    @Override
                    public void onResponse(BrandListBean brandListBean) {
                        if (brandListBean.getRespCode() == 0) {
                            ArrayList<SelectListItemVo> selectListItemVos = new ArrayList<>();
                            SelectListItemVo item;
                            for (BrandListBean.BrandBean brandBean : brandListBean.getRespData()) {
                                item = new SelectListItemVo();
                                item.setName(brandBean.getBrandName());
                                item.setLetter(String.valueOf(Character.toUpperCase(PinyinUtils.filterPolyphonicCharacters(PinyinUtils
                                        .getPinYin(brandBean.getBrandName())).charAt(0))));
                                item.setData(brandBean.getBrandValue());
                                selectListItemVos.add(item);
                            }
                            Collections.sort(selectListItemVos, new DataComparator());
                            mAdapter.setData(selectListItemVos);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            WBToast.make(CSTSiderBarActivity.this, "获取品牌失败", Style.FAIL).show();
                        }
                        setOnBusy(false);
                    }
                });
    }

    private void getPartsMachineTypeData() {
        // Both wrappers share one loader and differ only in the ParamId they send.
        getCommonMachineTypeData(ParamId.PARTS_ID);
    }

    private void getMaintenanceMachineTypeData() {
        getCommonMachineTypeData(ParamId.MAINTENANCE_ID);
    }

    /**
     * Converts IVTextBean rows the same way as the color list. The text becomes the name and index
     * letter, v becomes the data, and i becomes the id.
     */
    private void getCommonMachineTypeData(String paramId) {
        Map<String, String> params = new HashMap<>();
        params.put("paramId", paramId);
        CarHttpClient.getInstance().get(ConfigUrl.ENGINEERING_VAN_PARTS_MAINTENANCE_MACHINE_TYPE_URL, params,
                new JsonCallback<IVTextBean>() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        setOnBusy(true);
                    }

                    @Override
                    public void onError(int statusCode, Exception error) {
                        setOnBusy(false);
                        WBToast.make(CSTSiderBarActivity.this, "网络异常", Style.FAIL).show();
                    }

                    @Override
                    public void onResponse(IVTextBean textBean) {
                        if (textBean.getRespCode() == 0) {
                            ArrayList<SelectListItemVo> selectListItemVos = new ArrayList<>();
                            SelectListItemVo item;
                            for (IVTextBean.ResultBean resultBean : textBean.getRespData()) {
                                item = new SelectListItemVo();
                                item.setName(resultBean.getText());
                                item.setLetter(String.valueOf(Character.toUpperCase(PinyinUtils.filterPolyphonicCharacters(PinyinUtils
                                        .getPinYin(resultBean.getText())).charAt(0))));
                                item.setData(resultBean.getV());
                                item.setId(resultBean.getI());
                                selectListItemVos.add(item);
                            }
                            Collections.sort(selectListItemVos, new DataComparator());
                            mAdapter.setData(selectListItemVos);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            WBToast.make(CSTSiderBarActivity.this, "获取机型数据失败", Style.FAIL).show();
                        }
                        setOnBusy(false);
                    }
                });
    }

    /**
     * Queries the parts-name URL with the tapped item's name as "jixingName". It only checks
     * whether any names come back, then returns the item, marking the extra as true for a
     * non-empty list or null otherwise.
     */
    private void hasPartsNameData(SelectListItemVo vo) {
        Map<String, String> params = new HashMap<>();
        params.put("jixingName", vo.getName());
        CarHttpClient.getInstance().get(ConfigUrl.ENGINEERING_VAN_PARTS_NAME_URL, params,
                new JsonCallback<IVTextBean>() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        setOnBusy(true);
                    }

                    @Override
                    public void onError(int statusCode, Exception error) {
                        setOnBusy(false);
                        WBToast.make(CSTSiderBarActivity.this, "网络异常", Style.FAIL).show();
                    }

                    @Override
                    public void onResponse(IVTextBean textBean) {
                        if (textBean.getRespCode() == 0) {
                            // A null or empty list both map to a null extra, mirroring
                            // getBrandData(vo).
                            if (textBean.getRespData() != null && textBean.getRespData().size() != 0) {
                                vo.setExtra(true);
                            } else {
                                vo.setExtra(null);
                            }
                            Intent intent = new Intent();
                            intent.putExtra("resultVo",vo);
                            setResult(Activity.RESULT_OK,intent);
                            finish();
                        } else {
                            // On a failed respCode the screen stays open after the toast, so the
                            // user can choose again.
                            WBToast.make(CSTSiderBarActivity.this, "获取配件名称数据失败", Style.FAIL).show();
                        }
                        setOnBusy(false);
                    }
                });
    }

    /**
     * Uses the same URL and parameter as hasPartsNameData, but fills the list with the returned
     * names. The name comes from the "jixingName" extra rather than from a tapped item.
     */
    private void getPartsNameData(String jixingName) {
        Map<String, String> params = new HashMap<>();
        params.put("jixingName", jixingName);
        CarHttpClient.getInstance().get(ConfigUrl.ENGINEERING_VAN_PARTS_NAME_URL, params,
                new JsonCallback<IVTextBean>() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        setOnBusy(true);
                    }

                    @Override
                    public void onError(int statusCode, Exception error) {
                        setOnBusy(false);
                        WBToast.make(CSTSiderBarActivity.this, "网络异常", Style.FAIL).show();
                    }

                    @Override
                    public void onResponse(IVTextBean textBean) {
                        if (textBean.getRespCode() == 0) {
                            ArrayList<SelectListItemVo> selectListItemVos = new ArrayList<>();
                            SelectListItemVo item;
                            for (IVTextBean.ResultBean resultBean : textBean.getRespData()) {
                                item = new SelectListItemVo();
                                item.setName(resultBean.getText());
                                item.setLetter(String.valueOf(Character.toUpperCase(PinyinUtils.filterPolyphonicCharacters(PinyinUtils
                                        .getPinYin(resultBean.getText())).charAt(0))));
                                // The item's data is v and its id is i, the same mapping used by
                                // getCommonMachineTypeData.
                                item.setData(resultBean.getV());
                                item.setId(resultBean.getI());
                                selectListItemVos.add(item);
                            }
                            Collections.sort(selectListItemVos, new DataComparator());
                            mAdapter.setData(selectListItemVos);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            WBToast.make(CSTSiderBarActivity.this, "获取配件名称数据失败", Style.FAIL).show();
                        }
                        setOnBusy(false);
                    }
                });
    }

    /**
     * "#" sorts after every letter and everything else sorts by letter. Two "#" entries are equal.
     */
    private class DataComparator implements Comparator<SelectListItemVo> {
        @Override
        public int compare(SelectListItemVo s1, SelectListItemVo s2) {
            // Checking s2 first handles the case where both letters are "#" and returns 0. For
            // example, compare("#", "A") reaches the s1 branch and returns 1, so ["B", "#", "A"]
            // sorts to ["A", "B", "#"].
            if (s2.getLetter().equals("#")) {
                return s1.getLetter().equals("#") ? 0 : -1;
            } else if (s1.getLetter().equals("#")) {
                return 1;
            } else {
                // Plain String order, so the uppercase single letters set in the loaders sort
                // alphabetically.
                return s1.getLetter().compareTo(s2.getLetter());
            }
        }
    }
}
