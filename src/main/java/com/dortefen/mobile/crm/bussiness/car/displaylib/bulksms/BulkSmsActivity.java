/*
 * Lets the user pick entries from a checkbox list and then either text them or upload them as
 * customer cards. The boolean intent extra "bulk_or_import" fixes which of the two modes is used.
 * In import mode the list is filled from the device contacts, and the import button uploads the
 * selected entries through SDKManager; results come back through this class's ResultListener
 * methods. Otherwise the list comes from a parcelable extra, optionally followed by the current
 * user's stored customers, and the send button opens the SMS app for the selected numbers.
 * BulkSmsAdapter reports each selection change through a listener that keeps selectPhone and
 * countNum current.
 */
package com.dortefen.mobile.crm.bussiness.car.displaylib.bulksms;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dortefen.mobile.crm.bussiness.car.R;
import com.dortefen.mobile.crm.bussiness.car.displaylib.common.AnalysisConfig;
import com.dortefen.mobile.crm.bussiness.car.displaylib.common.BaseActivity;
import com.dortefen.mobile.crm.bussiness.car.displaylib.common.util.CallPhoneUtil;
import com.dortefen.mobile.crm.bussiness.car.displaylib.views.LoadingDialog;
import com.dortefen.mobile.crm.bussiness.car.displaymodel.PAddressBook;
import com.dortefen.mobile.crm.bussiness.car.manager.SDKManager;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.InitDataSource;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.db.DaoManager;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.db.bean.Customer;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.db.dao.CustomerDao;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.dmodel.DAddressBook;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.impl.ContactsManager;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.callback.ResultListener;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.param.ParamCustomer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BulkSmsActivity extends BaseActivity implements View.OnClickListener, ResultListener {

    private ImageButton backBtn;

    private ListView contactListView;

    private TextView emptyTxt;

    private TextView selectCountTxt;

    private TextView sendTxt;

    private TextView importBtn;

    private BulkSmsAdapter adapter;

    /**
     * Backing list shared with the adapter by reference, so items appended here appear once
     * notifyDataSetChanged is called.
     */
    private ArrayList<PAddressBook> listData;

    /**
     * Null until the adapter first reports a selection; after that it is the adapter's own
     * selection list, not a copy.
     */
    private ArrayList<PAddressBook> selectPhone;

    public int countNum;

    /**
     * Set once in initData from the intent; true hides the send button and keeps the selection
     * count badge from being shown.
     */
    private boolean isImport;

    /**
     * Counts of selected entries whose phone passed or failed CallPhoneUtil.checkPhone in the last
     * toPCustomer call; onSuccess reports them.
     */
    private int successNum;
    private int failNum;

    private LoadingDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulk_sms);
        // initView must run first, because initData uses the views and the adapter it creates.
        initView();
        initData();
    }

    private void initView() {
        backBtn         = (ImageButton) findViewById(R.id.crm_car_bulk_sms_back_btn);
        contactListView = (ListView) findViewById(R.id.crm_car_bulk_sms_select_lv);
        sendTxt         = (TextView) findViewById(R.id.crm_car_bulk_sms_send_txt);
        selectCountTxt  = (TextView) findViewById(R.id.crm_car_bulk_sms_select_count_txt);
        importBtn       = (TextView) findViewById(R.id.crm_car_bulk_import_contact_txt);
        emptyTxt        = (TextView) findViewById(R.id.crm_car_bulk_sms_empty_contacts_txt);

        listData = new ArrayList<>();
        adapter = new BulkSmsAdapter(listData);
        contactListView.setAdapter(adapter);

        backBtn.setOnClickListener(this);
        sendTxt.setOnClickListener(this);
        importBtn.setOnClickListener(this);

        adapter.setSelectCountListener(new BulkSmsAdapter.SelectCountListener() {
            @Override
            public void selectPhone(ArrayList<PAddressBook> selectPhoneList) {
                // Keeps a reference to the adapter's list itself, so later clicks change this list
                // even before the next callback. A count of zero hides the badge in both modes,
                // while in import mode a positive count leaves the badge untouched.
                selectPhone = selectPhoneList;
                countNum = selectPhone.size();
                if (countNum <= 0) {
                    selectCountTxt.setVisibility(View.INVISIBLE);
                } else {
                    if (!isImport) {
                        selectCountTxt.setVisibility(View.VISIBLE);
                        selectCountTxt.setText(String.valueOf(countNum));
                    }
                }
            }
        });

        // Built once here and reused for every upload; it is dismissed on success and on failure.
        dialog = new LoadingDialog.Builder(this).setMessage(getString(R.string.now_uploading_cards)).create();
    }

    private void initData() {
        Intent intent = getIntent();
        isImport = intent.getBooleanExtra("bulk_or_import", false);
        // Import mode fills the list only from the ContactsManager callback; the other mode takes
        // the parcelled list straight from the intent.
        if (isImport) {
            sendTxt.setVisibility(View.GONE);
            importBtn.setVisibility(View.VISIBLE);
            getContacts();
        } else {
            sendTxt.setVisibility(View.VISIBLE);
            importBtn.setVisibility(View.GONE);
            ArrayList<PAddressBook> list = intent.getParcelableArrayListExtra("contact_list");
            if (list != null) {
                listData.addAll(list);
            }
            adapter.notifyDataSetChanged();

            String customersList = intent.getStringExtra("customer_card_list");

            // Only whether this extra is present matters, since its value is never read. When it
            // is present, stored customers are appended after the parcelled contacts.
            if (customersList != null) {
                customerToAddress();
            }
        }
    }

    /**
     * Appends every customer of the current user from the local database as an address book entry,
     * newest AddDate first. Nothing happens without a user id. showEmpty runs once per appended
     * customer, so an empty query leaves the empty view as it was.
     */
    private void customerToAddress() {
        String userId = InitDataSource.getUserId();

        if (!TextUtils.isEmpty(userId)) {
            CustomerDao customerDao = DaoManager.getDaoSession(this).getCustomerDao();
            List<Customer> customers = customerDao.queryBuilder().where(CustomerDao.Properties.UserID.eq(userId)).orderDesc(CustomerDao.Properties.AddDate).list();
            for (int i = 0; i < customers.size(); i++) {
                PAddressBook bean = new PAddressBook();
                Customer customer = customers.get(i);
                bean.setName(customer.getCustomerName());
                bean.setTelephone(customer.getTelephone());
                bean.setContactId(customer.getContactId());
                listData.add(bean);
                showEmpty();
            }
            adapter.notifyDataSetChanged();

        }

    }

    /**
     * A null or empty result leaves both the list and the empty view unchanged.
     */
    private void getContacts() {
        ContactsManager.getInstance().getContacts(this, new ContactsManager.ContactListener() {
            @Override
            public void getContacts(ArrayList<DAddressBook> list) {
                if (list != null && list.size() > 0) {
                    listData.addAll(DAddressBook.toPAddressBook(list));
                    adapter.notifyDataSetChanged();
                    showEmpty();

                }
            }
        });
    }


    //返回手机号列表
    private String getPhoneList() {
        // Each number is followed by a semicolon, so selections A and B give "A;B;", and no
        // selection gives an empty string.
        String phoneLists = "";
        if (selectPhone != null) {
            for (int i = 0; i < selectPhone.size(); i++) {
                phoneLists += selectPhone.get(i).getPhone() + ";";
            }
        }
        return phoneLists;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.crm_car_bulk_sms_back_btn) {
            finish();
        } else if (viewId == R.id.crm_car_bulk_sms_send_txt) {
            // Puts every selected number into one smsto URI, opens the SMS app and closes this
            // screen. The analytics event below fires whether or not anything was selected.
            if (selectPhone != null && selectPhone.size() > 0) {
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + getPhoneList()));
                startActivity(smsIntent);
                finish();
            } else {
                Toast.makeText(this, "请选择联系人", Toast.LENGTH_SHORT).show();
            }
            AnalysisConfig.onEvent(this,"crm_sms","crm_Mass","BulkSmsActivity");
        } else if (viewId == R.id.crm_car_bulk_import_contact_txt) {
            if (selectPhone != null && selectPhone.size() > 0) {
                // Entries with invalid phones are dropped, and if all of them are dropped nothing
                // is uploaded. For example, three selections with one bad number give an upload of
                // two customers, with successNum 2 and failNum 1.
                ArrayList<ParamCustomer> list = toPCustomer(selectPhone);
                if (list.size() == 0) {
                    Toast.makeText(this, "导入联系人电话格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("content",list);
                hashMap.put("userId", InitDataSource.getUserId());
                hashMap.put("followupFlag","1");
                // Shown first, since a request that fails to start reports onFail at once.
                dialog.show();
                SDKManager.getDataRequest().uploadCard(this, hashMap, this);
            } else {
                Toast.makeText(this, "请选择联系人", Toast.LENGTH_SHORT).show();
            }
            AnalysisConfig.onEvent(this,"crm_customer","crm_Import","BulkSmsActivity");
        }
    }

    /**
     * Shows the empty hint when the list has no items, and the list otherwise.
     */
    private void showEmpty() {
        if (listData != null && listData.size() > 0) {
            emptyTxt.setVisibility(View.GONE);
            contactListView.setVisibility(View.VISIBLE);
        } else {
            emptyTxt.setVisibility(View.VISIBLE);
            contactListView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        analytics.onPageEnd("BulkSmsActivity");
        analytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        analytics.onPageStart("BulkSmsActivity");
        analytics.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's selection list is static, so without this it would carry over to the next
        // instance of this screen.
        adapter.resetCount();
    }

    /**
     * Builds the upload payload. successNum and failNum are reset here, so they describe the
     * latest import attempt. The telephone is trimmed only after checkPhone has accepted the
     * untrimmed value.
     */
    private ArrayList<ParamCustomer> toPCustomer(ArrayList<PAddressBook> listBooks) {
        successNum = 0;
        failNum = 0;
        ArrayList<ParamCustomer> customers = new ArrayList<>();
        for (int i = 0; i < listBooks.size(); i++) {
            PAddressBook book = listBooks.get(i);
                ParamCustomer customer = new ParamCustomer();
                customer.name = book.getName();
                if(CallPhoneUtil.checkPhone(book.getTelephone())){
                    customer.telephone = book.getTelephone().trim();
                    successNum += 1;
                } else {
                    failNum += 1;
                    continue;
                }
                customer.driverId = InitDataSource.getDriverId();
                customer.contactId = book.getContactId();
                // The same fixed values are sent for every imported customer, together with the
                // current driver and user ids.
                customer.source = "2";
                customer.requires = "1";
                customer.intention = "1";
                customer.userId = InitDataSource.getUserId();
                customers.add(customer);
        }
        return customers;
    }

    @Override
    public void onSuccess(String typeID, Object response, HashMap hashMap) {
        // Only the uploadCard response shows the counts, dismisses the dialog and closes the
        // screen.
        if ("uploadCard".equals(typeID)) {
            Toast.makeText(this, "导入成功" + successNum + "条,导入失败" + failNum + "条", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            finish();
        }
    }

    @Override
    public void onFail(String typeID, String code, String msg, Object resultData) {
            // No typeID filter: any failed request shows its message and closes the loading dialog.
            Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
            dialog.dismiss();
    }
}
