/*
 * Hosts three tab fragments (call records, contacts and customer cards) in one container and
 * switches among them with a radio group. On a first start all three are added together with only
 * call records shown. A tab change hides the other two and shows the chosen one rather than
 * replacing it, so each fragment keeps its own state. The fragment references are written into the
 * saved state through the fragment manager and read back on restore. Results for request code 257
 * are forwarded to the customer cards fragment.
 */
package com.dortefen.mobile.crm.bussiness.car.displaylib;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dortefen.mobile.crm.bussiness.car.R;
import com.dortefen.mobile.crm.bussiness.car.displaylib.callRecords.CallRecordsFragment;
import com.dortefen.mobile.crm.bussiness.car.displaylib.common.AnalysisConfig;
import com.dortefen.mobile.crm.bussiness.car.displaylib.common.BaseActivity;
import com.dortefen.bangbang.uicomponents.utils.InputTools;
import com.dortefen.mobile.crm.bussiness.car.displaylib.contacts.ContactsFragment;
import com.dortefen.mobile.crm.bussiness.car.displaylib.customerCards.CustomerCardsFragment;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.InitDataSource;

public class CustomerManagerActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener{
	private ImageButton backBtn;
	private RadioGroup customerRg;
	private RadioButton recordsRBtn;
	private RadioButton contactRBtn;
	private RadioButton customerRBtn;
	private FrameLayout container;


	/**
	 * Set either by initFragment or by onRestoreInstanceState; onCheckedChanged and
	 * onSaveInstanceState need all three to be non-null.
	 */
	CallRecordsFragment callRecordsFragment;
	ContactsFragment contactsFragment;
	CustomerCardsFragment customerCardsFragment;


	private FragmentManager fm;
	/**
	 * Reused: every tab change begins a fresh transaction into this field and commits it.
	 */
	private FragmentTransaction ft;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_manager);
		init();
		// On recreation the fragment manager puts the three tabs back and onRestoreInstanceState
		// picks them up, so they are added only on a first start.
		if (savedInstanceState == null) {
			initFragment();
		} else {
			fm = getSupportFragmentManager();
		}
		setProfileSign(InitDataSource.getUserId());

	}

	/**
	 * 初始化
	 */
	private void init() {
		backBtn = (ImageButton) findViewById(R.id.crm_car_customer_manager_back_btn);
		customerRg = (RadioGroup) findViewById(R.id.crm_car_customer_manager_radio_group);
		recordsRBtn = (RadioButton) findViewById(R.id.crm_car_customer_manager_records_radio_btn);
		contactRBtn = (RadioButton) findViewById(R.id.crm_car_customer_manager_contacts_radio_btn);
		customerRBtn = (RadioButton) findViewById(R.id.crm_car_customer_manager_customer_radio_btn);
		container = (FrameLayout) findViewById(R.id.crm_car_customer_manager_container);
		customerRg.setOnCheckedChangeListener(this);
		backBtn.setOnClickListener(this);
	}

    @SuppressLint("CommitTransaction")
    private void initFragment() {
		callRecordsFragment = new CallRecordsFragment();
		contactsFragment = new ContactsFragment();
		customerCardsFragment = new CustomerCardsFragment();
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		// All three go into the same container in one transaction; the hidden ones stay attached,
		// so later tab changes only toggle visibility.
		ft.add(container.getId(), callRecordsFragment);
		ft.add(container.getId(), contactsFragment);
		ft.add(container.getId(), customerCardsFragment);
		ft.hide(customerCardsFragment);
		ft.hide(contactsFragment);
		ft.show(callRecordsFragment);
		ft.commit();
	}

	@Override
    @SuppressLint("CommitTransaction")
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A checked id matching no tab commits an empty transaction. The soft keyboard is hidden
		// so it does not stay up over the newly shown tab.
		ft = fm.beginTransaction();
		if(checkedId == R.id.crm_car_customer_manager_records_radio_btn){
			ft.hide(customerCardsFragment);
			ft.hide(contactsFragment);
			ft.show(callRecordsFragment);
			AnalysisConfig.onEvent(this, "crm_page", "crm_Recently", "CustomerManagerActivity");
		}else if(checkedId == R.id.crm_car_customer_manager_contacts_radio_btn){
			ft.hide(customerCardsFragment);
			ft.show(contactsFragment);
			ft.hide(callRecordsFragment);
			AnalysisConfig.onEvent(this, "crm_page", "crm_Book", "CustomerManagerActivity");
		}else if(checkedId == R.id.crm_car_customer_manager_customer_radio_btn){
			ft.show(customerCardsFragment);
			ft.hide(contactsFragment);
			ft.hide(callRecordsFragment);
			AnalysisConfig.onEvent(this, "crm_page", "crm_Customer", "CustomerManagerActivity");
		}
		ft.commit();
		hideSoftKeyboard();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The keys "recent", "contacts" and "cards" must match the ones onRestoreInstanceState
		// reads to find the same recreated instances.
		fm.putFragment(outState, "recent", callRecordsFragment);
		fm.putFragment(outState,"contacts", contactsFragment);
		fm.putFragment(outState,"cards", customerCardsFragment);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		callRecordsFragment = (CallRecordsFragment) fm.getFragment(savedInstanceState, "recent");
		contactsFragment = (ContactsFragment) fm.getFragment(savedInstanceState, "contacts");
		customerCardsFragment = (CustomerCardsFragment) fm.getFragment(savedInstanceState, "cards");
		// After the lookups: restoring the checked radio button switches to its tab.
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// Only request code 257 with RESULT_OK is forwarded; every other result stops at
				// the base class.
				case 257:
					customerCardsFragment.onActivityResult(requestCode, resultCode, data);
					break;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		analytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		analytics.onResume(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.crm_car_customer_manager_back_btn) {
			// The back button finishes the activity and then hides the keyboard attached to its
			// window.
			finish();
			InputTools.hideKeyboard(backBtn);
		}
	}
}
