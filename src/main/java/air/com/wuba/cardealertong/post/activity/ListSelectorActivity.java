/*
 * Shows a single-choice action sheet for one publish field. The caller passes a ListSelectorVo in
 * the "vo" extra; the proxy loads the options for it and the sheet shows them, with the entry
 * whose value matches preselected. Picking an option copies its label and value into that same vo
 * and returns it as "resultVo". Loading is asynchronous: initData starts it and onResponse fills
 * the sheet.
 */
package air.com.wuba.cardealertong.post.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.activity.BaseActionSheetActivity;
import air.com.wuba.cardealertong.post.model.vo.ListSelectorVo;
import air.com.wuba.cardealertong.post.proxy.ListSelectorProxy;

import android.content.Intent;
import android.os.Bundle;

import com.dortefen.bangbang.uicomponents.actionsheets.ActionSheetType;
import com.dortefen.bangbang.uicomponents.actionsheets.ViewActionSheet;
import com.dortefen.bangbang.uicomponents.actionsheets.singlelist.SingleListActionSheet;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.util.ArrayList;

/**
 * @functio 发布信息列表选择
 */
public class ListSelectorActivity extends BaseActionSheetActivity {

    /**
     * Of these type keys, only education and experience change the title; the house types leave it
     * empty.
     */
    public static final String TYPE_EDUCATION = "education";// 文化程度
    public static final String TYPE_EXPERIENCE = "experience";// 工作经验
    //房产类的
    public static final String TYPE_HOUSE_HEZU_STATUS = "house_hezu_status";//房产合租状态选项
    public static final String TYPE_HOSUE_PAY_TYPE = "house_pay_type";//房产付款  方式
    public static final String TYPE_HOSUE_LEIXING_TYPE = "house_leixing_type";//房产 房型状态
    public static final String TYPE_HOSUE_ZHUANGXIU_TYPE = "house_zhuangxiu_type";//房产 装修类型
    public static final String TYPE_HOSUE_WOSHI_TYPE = "house_woshi_type";//房产 卧室类型
    public static final String TYPE_HOSUE_SEX_TYPE = "house_sex_type";//房产 合租性别选择
    public static final String TYPE_HOSUE_UNITPARAM = "house_unitparam";//房产 租金单位
    private SingleListActionSheet mActionSheet;
    private ArrayList<ListSelectorVo> mArrayList;
    private ListSelectorProxy mProxy;
    private Intent mIntent;
    private int mTypeId;
    private ListSelectorVo selectorVo;
    /**
     * The option index points into mArrayList, which onResponse has already loaded.
     */
    private SingleListActionSheet.OnActionSheetListener mSingleOnActionSheetListener = new SingleListActionSheet.OnActionSheetListener() {

        @Override
        public void onItemClick(int option) {
            ListSelectorVo vo = mArrayList.get(option);
            // Only label and value are overwritten, so the vo's other fields, such as its type,
            // come back unchanged.
            selectorVo.setLabel(vo.getLabel());
            selectorVo.setValue(vo.getValue());
            // Reuses the launching intent, so the caller's extras are returned along with the
            // result.
            Intent in = getIntent();
            in.putExtra("resultVo", selectorVo);
            setResult(RESULT_OK, in);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so selectorVo is never null when the base class or the proxy
        // reads it.
        initSelectorVo();
        super.onCreate(savedInstanceState);
        init();

    }

    @Override
    protected void onCreateActionSheet(ViewActionSheet actionSheet) {
        // The cast holds because getActionSheetType asks for a SingleList sheet.
        mActionSheet = (SingleListActionSheet) actionSheet;
        mActionSheet.setOnActionSheetListener(mSingleOnActionSheetListener);
        // Each row shows the option's "label" field.
        mActionSheet.setDisplayField("label");
    }

    /**
     * 初始化对应的数据
     */
    private void initSelectorVo() {
        mIntent = getIntent();
        if (mIntent.hasExtra("vo")) {
            selectorVo = (ListSelectorVo) mIntent.getSerializableExtra("vo");
        } else {
            selectorVo = new ListSelectorVo();
        }

    }

    private void init() {
        mProxy = new ListSelectorProxy(getProxyCallbackHandler());
        initData();
    }

    /**
     * 获取默认选中的idx
     */
    private int getPosition() {
        // Stays -1 when the list is not loaded yet or no option's value matches.
        int position = -1;
        if (mArrayList == null || selectorVo == null) {
            return position;
        }
        for (int i = 0; i < mArrayList.size(); i++) {
            ListSelectorVo vo = mArrayList.get(i);
            if (vo.getValue() == selectorVo.getValue()) {
                position = i;
                break;
            }
        }
        return position;

    }

    private void initData() {
        // The proxy is set up from the caller's vo before loading; the result comes back through
        // onResponse.
        mProxy.init(selectorVo);
        mProxy.loadData();
        // Busy state lasts until onResponse clears it.
        setOnBusy(true);// 开始加载数据
    }

    @Override
    protected void onResponse(ProxyEntity entity) {
        setOnBusy(false);
        // On a nonzero error code the entity's data is shown as the alert text, and the sheet is
        // left without options.
        if (entity.getErrorCode() != 0) {
            Crouton.makeText(this, entity.getData().toString(), Style.ALERT).show();
        } else {
            // Only the "get_list_data" action fills the sheet; other actions are ignored.
            if (entity.getAction().equals("get_list_data")) {
                mArrayList = (ArrayList<ListSelectorVo>) entity.getData();
                mActionSheet.loadListData(mArrayList, getPosition());
                Logger.d(mTag, "数据长度" + mArrayList.size());
            }
        }
    }

    @Override
    protected String getDefaultTitleName() {
        String s = "";
        // With no vo or no type the title is empty and an error is logged.
        if (selectorVo == null || selectorVo.getType() == null) {

            s = "";
            Logger.e(getTag(), "type not find！");

        } else {
            if (selectorVo.getType().equalsIgnoreCase(TYPE_EDUCATION)) {
                s = getString(R.string.job_education_selector);
            } else if (selectorVo.getType().equalsIgnoreCase(TYPE_EXPERIENCE)) {
                s = getString(R.string.job_experience_selector);
            }
        }
        return s;
    }

    @Override
    protected ActionSheetType getActionSheetType() {
        return ActionSheetType.SingleList;
    }

}
