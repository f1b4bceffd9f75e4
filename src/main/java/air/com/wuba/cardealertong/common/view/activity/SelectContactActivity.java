/*
 * Shows a list of contacts with check marks, and either sends the checked numbers on for SMS or
 * imports them as customers, depending on the FLAG extra. In SMS mode the list comes from the
 * CALL_RECORD_LIST extra; in import mode it is fetched through CustomerProxy and arrives in
 * onResponse. Checked contacts are tracked in mChooseMap, keyed by list position. onItemClick and
 * the select-all button keep that map in step with each ContactEntity's selected flag. Sending
 * first asks SelectHouseProxy for posts, and handleSendSms then either opens SelectHouseActivity
 * with the numbers or sends directly through the local SMS app.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.common.ContactEntity;
import air.com.wuba.cardealertong.common.model.config.CommonReportLogData;
import air.com.wuba.cardealertong.common.model.vo.CrmPostVo;
import air.com.wuba.cardealertong.common.proxy.CustomerProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.proxy.SelectHouseProxy;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.adapter.ChooseContactAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.IMRelativeLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 选择联系人界面
 */
public class SelectContactActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    public static final int FLAG_SNEDSMS = 1;// 用于群发短信
    public static final int FLAG_IMPORT_CONTACT = 2;// 用于导入联系人

    /**
     * Shared by the adapter, the position keys of mChooseMap and select-all. It may stay null in
     * SMS mode when no extra was passed.
     */
    private ArrayList<ContactEntity> mList;
    private ChooseContactAdapter mAdapter;
    private IMButton mBtnSend;
    private IMTextView mTvSelectCount;
    private IMButton mTvSelectAll;
    private IMButton mTvImport;
    /** 添加标题 */
    private IMTextView mTvTitle;
    /** 添加返回 */
    private IMButton mBtnBack;
    /** ListView */
    private IMListView mListView;
    private IMLinearLayout mListLoading;

    private IMRelativeLayout mSendSmsLayout;
    private IMLinearLayout mImportContactLayout;

    private CustomerProxy mCustomerProxy;
    private SelectHouseProxy mInfosProxy; // 查询房源布信息
    /**
     * Defaults to SMS mode. init reads it from the FLAG extra, and onItemClick uses it to decide
     * which bottom controls to update.
     */
    private int mFlag = 1;

    // 按列表位置排序的已选联系人
    private Map<String, ContactEntity> mChooseMap = new TreeMap<String, ContactEntity>(
            new Comparator<String>() {
                @Override
                public int compare(String obj1, String obj2) {
                    // Keys are decimal list positions compared as numbers, so iteration follows
                    // list order: keys "2" and "10" come out as 2 then 10, where string order
                    // would put "10" first. A key that is not an integer string throws
                    // NumberFormatException here.
                    long s1 = Integer.parseInt(obj1);
                    long s2 = Integer.parseInt(obj2);

                    return s1 > s2 ? 1 : s1 == s2 ? 0 : -1;
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_customer_send_sms_activity);
        // Its responses come back through the same callback handler as CustomerProxy's, and
        // onResponse tells them apart by action.
        mInfosProxy = new SelectHouseProxy(getProxyCallbackHandler());
        init();
    }

    /**
     * <p>
     * Description: 初始化
     * </p>
     */
    private void init() {
        mTvTitle = (IMTextView) findViewById(R.id.common_add_customer_title_tv);
        mBtnBack = (IMButton) findViewById(R.id.common_customer_title_btn_back);
        mListView = (IMListView) findViewById(R.id.common_customer_lv_contact);
        mListLoading = (IMLinearLayout) findViewById(R.id.common_customer_lv_loading);

        mBtnSend = (IMButton) findViewById(R.id.common_customer_btn_sned);
        mTvSelectCount = (IMTextView) findViewById(R.id.common_customer_tv_select_count);

        mSendSmsLayout = (IMRelativeLayout) findViewById(R.id.common_send_sms_bottom_layout);
        mImportContactLayout = (IMLinearLayout) findViewById(R.id.common_import_contact_bottom_layout);

        mTvSelectAll = (IMButton) findViewById(R.id.common_select_all_tv);
        mTvImport = (IMButton) findViewById(R.id.common_import_tv);
        mTvSelectAll.setOnClickListener(this);
        mTvImport.setOnClickListener(this);

        mBtnBack.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        mListView.setOnItemClickListener(this);

        mCustomerProxy = new CustomerProxy(getProxyCallbackHandler(), this);
        Intent intent = getIntent();
        mFlag = intent.getIntExtra("FLAG", FLAG_SNEDSMS);
        // The extra may be absent; then no adapter is set and the list stays empty unless a
        // response supplies one.
        mList = (ArrayList<ContactEntity>) intent.getSerializableExtra("CALL_RECORD_LIST");
        if (null != mList) {
            mAdapter = new ChooseContactAdapter(mList, this);
            mListView.setAdapter(mAdapter);

        }

        // Each of the two known flags sets the title and which bottom layout shows. Import mode
        // also starts the contact query, whose result is handled in onResponse.
        switch (mFlag) {
            case FLAG_SNEDSMS:
                mTvTitle.setText(R.string.common_choose_contact);
                mSendSmsLayout.setVisibility(View.VISIBLE);
                mImportContactLayout.setVisibility(View.GONE);
                break;

            case FLAG_IMPORT_CONTACT:
                mTvTitle.setText(R.string.common_import_contact);
                mImportContactLayout.setVisibility(View.VISIBLE);
                mSendSmsLayout.setVisibility(View.GONE);
                showListLoading();
                mCustomerProxy.selectContatc();
                break;
        }
    }

    private void showListLoading() {
        mListLoading.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
    }

    private void hideListLoading() {
        mListLoading.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResponse(ProxyEntity entity) {
        String action = entity.getAction();
        Object data = entity.getData();

        // A null contact list shows a no-contacts alert and leaves any earlier adapter in place.
        if (action
                .equals("air.com.wuba.cardealertong.universal.proxy.CallRecordsProxy.SELECT_CONTACT_RESULT")) {
            hideListLoading();
            mList = (ArrayList<ContactEntity>) data;
            if (null != mList) {
                mAdapter = new ChooseContactAdapter(mList, this);
                mListView.setAdapter(mAdapter);
            } else {
                Crouton.makeText(SelectContactActivity.this,
                        R.string.common_no_contact, Style.ALERT).show();
            }

        } else if (action
                .equals("air.com.wuba.cardealertong.universal.proxy.CallRecordsProxy.IMPORT_CUSTOMER_BY_CONTACT_RESULT")) {
            String tipStr = getString(R.string.common_import_customer_success);
            // The data is the imported count, unboxed to int and put in place of the first "#" in
            // the message; for 3 imports the # becomes 3.
            tipStr = tipStr.replaceFirst("#", String.valueOf((int)entity.getData()));

            Crouton.makeText(SelectContactActivity.this, tipStr, Style.CONFIRM)
                    .show();

            // The screen closes 1300 ms later so the confirmation can be seen first.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    SelectContactActivity.this.finish();
                }
            }, 1300);

        }
        // Posts for the send flow. This check stands apart from the chain above, but the action
        // strings differ, so at most one branch runs.
        if ("GET_POST_RESULT".equals(action)) {
            handleSendSms(entity);
        }
    }

    /**
     * <p>
     * Description:发送短信
     * </p>
     */
    private void handleSendSms(ProxyEntity entity) {
        // Numbers are joined in position order with a ';' after each, then the last character is
        // cut off: contacts 138 and 139 give "138;139;" and then "138;139". The map must be
        // non-empty or substring(0, -1) throws; the send button requests posts only when it is.
        StringBuilder buffer = new StringBuilder();
        Set<String> set = mChooseMap.keySet();
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            buffer.append(mChooseMap.get(key).getNumber()).append(";");
        }
        Object data = entity.getData();
        List<CrmPostVo> infos = null;
        // Data that is not an ArrayList is treated like an empty post list.
        if (data instanceof ArrayList) {
            infos = (ArrayList<CrmPostVo>) data;
        }
        // With posts available, the user goes on to pick one to share; otherwise the numbers go
        // straight to the local SMS app.
        if (infos != null && infos.size() > 0) {
            Intent intent = new Intent(this, SelectHouseActivity.class);
            intent.putExtra("phoneNumber",
                    buffer.substring(0, buffer.length() - 1));
            startActivity(intent);
        } else {
            AndroidUtil.sendSmsByLocalApp(
                    buffer.substring(0, buffer.length() - 1), this);
        }
    }

    @Override
    protected void onDestroy() {
        // Both proxies are released here, so both must have been created by onCreate.
        mCustomerProxy.destroy();
        mInfosProxy.destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            // 点击后退
            case R.id.common_customer_title_btn_back:
                finish();
                break;

            // 点击发送
            case R.id.common_customer_btn_sned:
                // Logged on every tap, before checking whether any contact is chosen.
                Logger.trace(
                        CommonReportLogData.SMS_CRM_TELPHONE,
                        "0",
                        "type",
                        "0");
                if (mChooseMap.size() > 0) {
                    mInfosProxy.getListData();
                } else {
                    Crouton.makeText(this,
                            R.string.common_customer_sendsms_nouser_tip, Style.ALERT).show();
                }
                break;
            case R.id.common_select_all_tv:
                if (null != mList && mList.size() > 0) {
                    final int length = mList.size();
                    // Select-all toggles. With fewer chosen than listed it chooses every row under
                    // keys "0" to "n-1", and existing keys are simply overwritten. Otherwise every
                    // chosen entry is unchecked and the map is cleared.
                    if (mChooseMap.size() < length) {
                        for (int i = 0; i < length; i++) {
                            ContactEntity model = mList.get(i);
                            mChooseMap.put("" + i, model);
                            model.setSelected(true);
                        }
                        if (null != mAdapter) {
                            mAdapter.notifyDataSetChanged();
                        }
                        mTvSelectAll.setText(R.string.common_cancel_all);
                        mTvImport.setEnabled(true);
                    } else {
                        if (mChooseMap.size() > 0) {
                            Set<String> set = mChooseMap.keySet();
                            Iterator<String> iterator = set.iterator();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                // Keys are positions in mList, so they are parsed back to index
                                // the entities.
                                int position = Integer.parseInt(key);
                                ContactEntity model = mList.get(position);
                                model.setSelected(false);
                            }
                        }
                        mChooseMap.clear();
                        if (null != mAdapter) {
                            mAdapter.notifyDataSetChanged();
                        }
                        mTvSelectAll.setText(R.string.common_select_all);
                        mTvImport.setEnabled(false);
                    }
                }
                break;
            case R.id.common_import_tv:
                // The whole position-keyed map is handed over, and the result arrives as
                // IMPORT_CUSTOMER_BY_CONTACT_RESULT.
                mCustomerProxy.importCustomerByContact(mChooseMap);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // A tap flips both the entity flag and its position key, so mChooseMap and the flags stay
        // in step.
        ContactEntity model = mList.get(position);
        if (model.isSelected()) {
            model.setSelected(false);
            mChooseMap.remove("" + position);
        } else {
            model.setSelected(true);
            mChooseMap.put("" + position, model);
        }
        int length = mChooseMap.size();
        // SMS mode shows the chosen count and hides it at zero. Import mode enables import only
        // when something is chosen, and flips the select-all label when every row is chosen; for
        // example, 5 of 5 shows the cancel-all text.
        if (mFlag == FLAG_SNEDSMS) {
            if (length <= 0) {
                mTvSelectCount.setVisibility(View.GONE);
            } else {
                mTvSelectCount.setVisibility(View.VISIBLE);
                mTvSelectCount.setText(String.valueOf(length));
            }
        } else if (mFlag == FLAG_IMPORT_CONTACT) {
            if (length <= 0) {
                mTvImport.setEnabled(false);
            } else {
                mTvImport.setEnabled(true);

            }
            if (length == mList.size()) {
                mTvSelectAll.setText(R.string.common_cancel_all);
            } else {
                mTvSelectAll.setText(R.string.common_select_all);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

}
