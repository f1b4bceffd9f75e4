/*
 * Same three-tab switcher as CustomerManagerActivity, but built as a fragment that nests its tabs
 * in its child fragment manager, so they are saved and restored along with it. onCreateView
 * inflates the shared layout. It then recovers the tab references from the saved state when this
 * instance holds none, and adds fresh tabs when call records is missing or not attached. Tab
 * switching, saving and forwarding of code 257 work as in the activity. The back button here only
 * hides the keyboard, and the onSuccess callback required by BaseFragment is left empty.
 */
package com.dortefen.mobile.crm.bussiness.car.displaylib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dortefen.mobile.crm.bussiness.car.R;
import com.dortefen.mobile.crm.bussiness.car.displaylib.callRecords.CallRecordsFragment;
import com.dortefen.mobile.crm.bussiness.car.displaylib.common.AnalysisConfig;
import com.dortefen.mobile.crm.bussiness.car.displaylib.common.BaseFragment;
import com.dortefen.bangbang.uicomponents.utils.InputTools;
import com.dortefen.mobile.crm.bussiness.car.displaylib.contacts.ContactsFragment;
import com.dortefen.mobile.crm.bussiness.car.displaylib.customerCards.CustomerCardsFragment;

import java.util.HashMap;

public class CustomerManagerFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener{
	private ImageButton backBtn;
	private RadioGroup customerRg;
	private RadioButton recordsRBtn;
	private RadioButton contactRBtn;
	private RadioButton customerRBtn;
	private FrameLayout container;


	CallRecordsFragment callRecordsFragment;
	ContactsFragment contactsFragment;
	CustomerCardsFragment customerCardsFragment;


	private FragmentManager fm;
	private FragmentTransaction ft;


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Uses the activity's layout, so the view IDs and tab handling match
		// CustomerManagerActivity.
		View rootView = inflater.inflate(R.layout.activity_customer_manager, container, false);
		init(rootView);
		fm = getChildFragmentManager();
		// Saved tabs are looked up only when this instance has none; if just the view is recreated
		// while the fragment survives, the existing references are kept.
		if (savedInstanceState != null && callRecordsFragment == null) {
			onRestoreInstanceState(savedInstanceState);
		}
		// Fresh tabs are added when restoring found nothing or call records is not attached; only
		// call records is checked, and the other two are taken to be in the same state.
		if (callRecordsFragment == null || !callRecordsFragment.isAdded()) {
			initFragment();
		}

		return rootView;
	}


	/**
	 * 初始化
	 */
	private void init(View rootView) {
		backBtn = (ImageButton) rootView.findViewById(R.id.crm_car_customer_manager_back_btn);
		customerRg = (RadioGroup) rootView.findViewById(R.id.crm_car_customer_manager_radio_group);
		recordsRBtn = (RadioButton) rootView.findViewById(R.id.crm_car_customer_manager_records_radio_btn);
		contactRBtn = (RadioButton) rootView.findViewById(R.id.crm_car_customer_manager_contacts_radio_btn);
		customerRBtn = (RadioButton) rootView.findViewById(R.id.crm_car_customer_manager_customer_radio_btn);
		container = (FrameLayout) rootView.findViewById(R.id.crm_car_customer_manager_container);
		customerRg.setOnCheckedChangeListener(this);
		backBtn.setOnClickListener(this);
	}

    @SuppressLint("CommitTransaction")
    private void initFragment() {
		callRecordsFragment = new CallRecordsFragment();
		contactsFragment = new ContactsFragment();
		customerCardsFragment = new CustomerCardsFragment();
		// The child manager ties the tabs to this fragment, so they are saved, restored and
		// removed along with it.
		fm = getChildFragmentManager();
		ft = fm.beginTransaction();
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
		ft = fm.beginTransaction();
		if(checkedId == R.id.crm_car_customer_manager_records_radio_btn){
			ft.hide(customerCardsFragment);
			ft.hide(contactsFragment);
			ft.show(callRecordsFragment);
			AnalysisConfig.onEvent(getActivity(), "crm_page", "crm_Recently", "CustomerManagerActivity");
		}else if(checkedId == R.id.crm_car_customer_manager_contacts_radio_btn){
			ft.hide(customerCardsFragment);
			ft.show(contactsFragment);
			ft.hide(callRecordsFragment);
			AnalysisConfig.onEvent(getActivity(), "crm_page", "crm_Book", "CustomerManagerActivity");
		}else if(checkedId == R.id.crm_car_customer_manager_customer_radio_btn){
			ft.show(customerCardsFragment);
			ft.hide(contactsFragment);
			ft.hide(callRecordsFragment);
			AnalysisConfig.onEvent(getActivity(), "crm_page", "crm_Customer", "CustomerManagerActivity");
		}
		ft.commit();
		// Hides the keyboard after every tab change, whether or not the checked id matched a tab.
		hideSoftKeyboard();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The keys match those read back by onRestoreInstanceState.
		fm.putFragment(outState, "recent", callRecordsFragment);
		fm.putFragment(outState,"contacts", contactsFragment);
		fm.putFragment(outState,"cards", customerCardsFragment);
	}

	/**
	 * Not a framework callback: only onCreateView calls it, after fm has been set, because
	 * getFragment reads through the child manager.
	 */
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		callRecordsFragment = (CallRecordsFragment) fm.getFragment(savedInstanceState, "recent");
		contactsFragment = (ContactsFragment) fm.getFragment(savedInstanceState, "contacts");
		customerCardsFragment = (CustomerCardsFragment) fm.getFragment(savedInstanceState, "cards");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 257:
					// Only code 257 with RESULT_OK reaches customer cards, as in the activity.
					customerCardsFragment.onActivityResult(requestCode, resultCode, data);
					break;
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Analytics is reported against the host activity, since the fragment has no context of
		// its own.
		analytics.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		analytics.onResume(getActivity());
	}

	@Override
	public void onSuccess(String typeID, Object result, HashMap requestData) {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.crm_car_customer_manager_back_btn) {
			// Unlike the activity, the back button here hides the keyboard and closes nothing.
			InputTools.hideKeyboard(backBtn);
		}
	}
}
