/*
 * Keeps the local customer table in step with the server and serves pages of it to callers.
 * updateCustomerCards fetches every change above the version stored on the current user's row. It
 * writes the changed customers, removes those marked for deletion and records the new version, and
 * only then runs getListFromData to answer the listener from the local database. The static flags
 * loadSuccess and isLoading are shared by all callers, so the fetch runs at most once until
 * initCustomers or reloadCustomers clear them. While a fetch is pending or after one succeeds,
 * updateCustomerCards returns true and starts nothing.
 */
package com.dortefen.mobile.crm.bussiness.car.sdkcore.request.impl;

import android.content.Context;
import android.text.TextUtils;

import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.InitDataSource;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.db.DaoManager;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.db.bean.Customer;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.db.bean.User;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.db.dao.CustomerDao;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.dmodel.DCustomer;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.observer.ConcreteSubject;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.callback.ResultListener;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.HashMap;
import java.util.List;

public class SaveCardsSync {
	private static boolean loadSuccess = false;
	private static boolean isLoading = false;

	static int pageNum = 0;
	static int pageSize = 10;
	static String keyWord;

	public static boolean updateCustomerCards(final Context context, final HashMap parames, final ResultListener listener) {
		// Neither the page query nor the listener runs on this path; the true result means no
		// fetch was started.
		if (loadSuccess || isLoading) {
			return true;
		}
		// Throws NumberFormatException if the user id is empty or not numeric, and that happens
		// before isLoading is set, so later calls are not skipped.
		User user = DaoManager.getDaoSession(context).getUserDao().load(Long.parseLong(InitDataSource.getUserId()));
		// Set before the request starts, so a second call made while the response is pending
		// returns true at the check above; both outcomes reset it.
		isLoading = true;
		HashMap<String, String> params = new HashMap<>();
		params.put("userId", InitDataSource.getUserId());
		params.put("pageSize", "0");
		// Example: a stored dataVersion of 57 is sent as minVersion "57"; with no user row or no
		// stored version the fetch starts from "0".
		if (user != null && user.getDataVersion() != null) {
			params.put("minVersion", user.getDataVersion() + "");
		} else {
			params.put("minVersion", "0");
		}
		params.put("maxVersion", "-1");
		GetCustomerCardList request = new GetCustomerCardList(new ResultListener() {
			@Override
			public void onSuccess(String typeID, Object data, HashMap map) {
				List<DCustomer> dCustomerCards = (List<DCustomer>) data;
				// 版本号同步
				User user = new User();
				user.setId(Long.parseLong(InitDataSource.getUserId()));
				user.setUserID(InitDataSource.getUserId());
				// The version is read from the first returned record only; an empty or null list
				// stores 0, so the next fetch sends minVersion "0" again.
				if (dCustomerCards != null && !dCustomerCards.isEmpty() && dCustomerCards.get(0) != null && dCustomerCards.get(0).dataVersion != null) {
					user.setDataVersion(Long.parseLong(dCustomerCards.get(0).dataVersion));
				} else {
					user.setDataVersion(0l);
				}
				// The user row is keyed by the numeric user id, the same key the load before the
				// request uses.
				DaoManager.getDaoSession(context).getUserDao().insertOrReplace(user);
				CustomerDao dao = DaoManager.getDaoSession(context).getCustomerDao();
				// The insert runs before the delete, each in its own transaction, and both are
				// skipped when nothing came back.
				if (dCustomerCards != null&& dCustomerCards.size()>0) {
					dao.insertOrReplaceInTx(DCustomer.toDataCustomer(dCustomerCards));
					// 删除需要删除的
					dao.deleteInTx(DCustomer.getDeleteCustomer(dCustomerCards));
				}
				// Both flags change before the page query, so a listener that calls
				// updateCustomerCards from its callback sees the sync as done.
				loadSuccess = true;
				isLoading = false;

				getListFromData(context, parames, listener);
				// Observers are notified only after the listener has received the page.
				ConcreteSubject.getInstance().addCustomer();
			}

			@Override
			public void onFail(String typeID, String failCode, String failInfo, Object data) {
				// Clearing both flags lets the next updateCustomerCards call run the fetch again.
				loadSuccess = false;
				isLoading = false;
				if (listener != null)
					listener.onFail("getCustomerList", failCode, failInfo, data);
			}
		});
		request.startTask(params);
		return false;
	}

	/**
	 * Reads one page of the current user's customers from the local database and reports it under
	 * the type "getCustomerList". The paging values go into the shared static fields, so each call
	 * overwrites what the previous one set.
	 */
	public static void getListFromData(final Context context, final HashMap parames, final ResultListener listener) {
		if (parames == null) {
			if(listener!=null)
			listener.onFail("getCustomerList", null, null, null);
			return;
		} else {
			// Throws if pageNum or pageSize is missing or not numeric; a null map returns after
			// onFail without running the query.
			pageNum = Integer.parseInt((String) parames.get("pageNum"));
			pageSize = Integer.parseInt((String) parames.get("pageSize"));
			keyWord = (String) parames.get("keyword");
		}
		CustomerDao dao = DaoManager.getDaoSession(context).getCustomerDao();
		List<Customer> cards;
		QueryBuilder<Customer> queryBuilder = dao.queryBuilder();
		// With no user id the query is not run, and the listener gets onFail with every other
		// argument null.
		if (!TextUtils.isEmpty(InitDataSource.getUserId())) {
			queryBuilder.where(CustomerDao.Properties.UserID.eq(InitDataSource.getUserId()));
			// Example: pageNum 2 and pageSize 10 skip 20 rows and return rows 21 to 30, newest
			// AddDate first.
			queryBuilder.offset(pageNum * pageSize);
			queryBuilder.limit(pageSize);
			queryBuilder.orderDesc(CustomerDao.Properties.AddDate);
			// The OR of the name and telephone matches is added alongside the user condition, so
			// both must hold; keyword "138" matches any name or telephone containing 138.
			if (!TextUtils.isEmpty(keyWord)) {
				cards = queryBuilder.whereOr(CustomerDao.Properties.CustomerName.like("%"+keyWord+"%"), CustomerDao.Properties.Telephone.like("%"+keyWord+"%")).list();
			} else {
				cards = queryBuilder.list();
			}
			if (listener != null) {
				listener.onSuccess("getCustomerList", Customer.toPCustomers(cards), null);
			}
		} else {
			if (listener != null) {
				listener.onFail("getCustomerList", null, null, null);
			}
		}
	}

	/**
	 * Clears both flags, then starts a fetch with no listener and no paging map; after a
	 * successful fetch getListFromData returns at its null check without querying.
	 */
	public static void initCustomers(final Context context) {
		loadSuccess = false;
		isLoading = false;
		updateCustomerCards(context, null, null);
	}

	/**
	 * 重置加载状态并重新同步客户数据
	 */
	public static void reloadCustomers(final Context context) {
		loadSuccess = false;
		isLoading = false;
		updateCustomerCards(context, null, null);
	}

}
