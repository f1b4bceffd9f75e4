package com.dortefen.mobile.crm.bussiness.car.sdkcore.request.impl;

import android.content.Context;

import com.dortefen.mobile.crm.bussiness.car.sdkcore.db.DaoManager;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.dmodel.DCustomer;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.observer.ConcreteSubject;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.base.BaseRequestCore;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.callback.ResultListener;

import java.util.HashMap;
import java.util.List;

/**
 * Adds, edits and deletes customer cards on the server and keeps the local cards and the observers in step.
 */
public class CustomerData {

	private static CustomerData mInstance;

	public static synchronized CustomerData getInstance() {
		if (mInstance == null) {
			mInstance = new CustomerData();
		}
		return mInstance;
	}

	public void addCustomerInfo(final Context context, HashMap params, final ResultListener listener) {
		new AddCustomerInfo(new Stored(context, "addCustomerInfo", listener) {
			@Override
			void changed() {
				ConcreteSubject.getInstance().addCustomer();
			}
		}).startTask(params);
	}

	public void editCustomerInfo(final Context context, HashMap params, final ResultListener listener) {
		new EditCustomerInfo(new Stored(context, "editCustomerInfo", listener) {
			@Override
			void changed() {
				ConcreteSubject.getInstance().editCustomer();
			}
		}).startTask(params);
	}

	public void deleteCustomer(final Context context, final HashMap params, final ResultListener listener) {
		new DelCustomerInfo(new BaseRequestCore.Listener("delCustomerInfo", listener) {
			@Override
			public void onSuccess(String url, Object datas, HashMap from) {
				Object id = params.get("id");
				if (id != null) {
					DaoManager.getDaoSession(context).getCustomerDao().deleteByKey(Long.parseLong(id.toString()));
				}
				ConcreteSubject.getInstance().deleteCustomer();
				super.onSuccess(url, datas, from);
			}
		}).startTask(params);
	}

	/** Stores the cards an answer holds, tells the observers, then the caller. */
	private abstract static class Stored extends BaseRequestCore.Listener {
		private final Context context;

		Stored(Context context, String name, ResultListener listener) {
			super(name, listener);
			this.context = context;
		}

		abstract void changed();

		@Override
		public void onSuccess(String url, Object datas, HashMap from) {
			if (datas instanceof List && !((List) datas).isEmpty()) {
				DaoManager.getDaoSession(context).getCustomerDao()
						.insertOrReplaceInTx(DCustomer.toDataCustomer((List<DCustomer>) datas));
				changed();
			}
			super.onSuccess(url, datas, from);
		}
	}
}
