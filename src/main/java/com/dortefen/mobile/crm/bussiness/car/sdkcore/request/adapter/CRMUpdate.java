/*
 * Converts a JSON array of customer records into ParamCustomer upload parameters, links each one
 * to a local contact by phone number, and uploads them through RequestCore.uploadCard with this
 * singleton as the result listener. Calls run in order: updateCustomers, then the asynchronous
 * contact lookup in matchToContacts, then uploadToServer. The parsed list, user id, context and
 * failure count live in fields so the callbacks and retries can reuse them. Progress goes to an
 * optional UploadListener, and success refreshes stored customers and clears a shared-preferences
 * flag.
 */
package com.dortefen.mobile.crm.bussiness.car.sdkcore.request.adapter;

import android.content.Context;
import android.content.SharedPreferences;

import air.com.wuba.cardealertong.common.model.orm.Customers;

import com.alibaba.fastjson.JSON;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.DevicesUtil;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.Log4Utils;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.MyShare;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.dmodel.DAddressBook;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.RequestCore;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.impl.ContactsManager;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.impl.SaveCardsSync;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.callback.ResultListener;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.param.ParamCustomer;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.param.ParamFollowUp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CRMUpdate implements ResultListener {

	/**
	 * Status codes sent to UploadListener.getUploadStatus: uploading at the start, success on a
	 * successful callback, and fail after the third failure.
	 */
	public static final int IS_UPLOADING = 0;
	public static final int UPLOAD_SUCCESS = 1;
	public static final int UPLOAD_FAIL = 2;

	public static final String JSON_TIME = "time";
	public static final String JSON_TYPE = "type";
	public static final String JSON_REMARK = "remark";

	private static final String mTag = "CRMUpdate.class";
	private static final String mJsonTag = "follows";

	/**
	 * SimpleDateFormat is not thread-safe, and this instance is used only from wapper.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd ",
			Locale.getDefault());
	private Date date = new Date();
	private static CRMUpdate mInstance;
	/**
	 * Set by updateCustomers and read later by the contact callback and by every upload retry; a
	 * second import replaces it, even for a callback still pending from the first.
	 */
	private List<ParamCustomer> params;
	private String userId;
	private Context mContext;

	public interface UploadListener {
		void getUploadStatus(int status);
	}

	private UploadListener uploadListener;

	/**
	 * Counts failed uploads for the current import; see onFail.
	 */
	private int failNum;

	private CRMUpdate() {

	}

	public static CRMUpdate getInstance() {
		if (mInstance == null) {
			synchronized (CRMUpdate.class) {
				if (mInstance == null) {
					mInstance = new CRMUpdate();
				}
			}
		}
		return mInstance;
	}

	public void updateCustomers(Context context, String userId, String data) {
		// IS_UPLOADING is reported before parsing, so an import that parses to an empty list
		// reports it and then sends no later status.
		if (uploadListener != null) {
			uploadListener.getUploadStatus(IS_UPLOADING);
		}
		List<Customers> list = JSON.parseArray(data,Customers.class);
		if (list != null && list.size() > 0) {
			List<ParamCustomer> params = new ArrayList<>();
			for (Customers c : list) {
				ParamCustomer pc = new ParamCustomer();

				pc.name = c.getName();
				pc.telephone = c.getPhone();
				pc.source = getSourceFromType(c.getSource());
				pc.requires = getRequiresFromType(c.getDemand());
				// Every imported customer gets intention "1".
				pc.intention = "1";
				try {
					// The device id is fetched once per customer; if init or the lookup throws,
					// driverId is left as ParamCustomer sets it and the import continues.
					DevicesUtil.init(context);
					pc.driverId = DevicesUtil.getDeviceId();
				} catch (Exception e) {
					e.printStackTrace();
				}
				pc.userId = userId;
				// wapper returns null when a record's data cannot be parsed, so followup may be
				// null.
				pc.followup = wapper(c.getData());

				params.add(pc);
			}
			// These fields are replaced only when at least one customer was parsed; otherwise the
			// previous import's state stays.
			mContext = context;
			this.userId = userId;
			this.params = params;
			this.failNum = 0;

			matchToContacts();
		}
	}

	private void uploadToServer() {
		try {
			HashMap<String, Object> paramsMap = new HashMap<>();
			paramsMap.put("content", params);
			paramsMap.put("userId", userId);
			// followupFlag is always sent as "0" from this path.
			paramsMap.put("followupFlag", "0");
			RequestCore.getInstance().uploadCard(mContext,
					paramsMap, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An unknown or null source name maps to "1".
	 */
	private String getSourceFromType(String type) {
		String code = "1";
		// The first two names only restate the default, and only the two import names change the
		// code to "2".
		if ("手动添加".equals(type) || "58同城客户".equals(type)) {
			code = "1";
		} else if ("通讯录导入".equals(type) || "通话记录导入".equals(type)) {
			code = "2";
		}
		return code;
	}

	private String getRequiresFromType(String type) {
		String code = "0";
		// Buy keywords are tested first, so text containing both kinds, such as "求购出售", gives "0",
		// and text with neither also gives "0".
		if (type == null || type.contains("求购") || type.contains("求租") || type.contains("买车")) {
			code = "0";
		} else if (type.contains("出租") || type.contains("出售")
				|| type.contains("卖车")) {
			code = "1";
		}
		return code;
	}

	private String getFollowTypeCodeByName(String name) {
		// Unknown or null names fall back to 3, the same code as the first name; for example, "签约"
		// gives "7".
		int code = 3;
		if ("意向沟通".equals(name)) {
			code = 3;
		} else if ("到店咨询".equals(name)) {
			code = 4;
		} else if ("确认意向".equals(name)) {
			code = 5;
		} else if ("交付定金".equals(name)) {
			code = 6;
		} else if ("签约".equals(name)) {
			code = 7;
		} else if ("付款提车".equals(name)) {
			code = 8;
		} else if ("售后服务".equals(name)) {
			code = 9;
		}
		return code + "";
	}

	private void matchToContacts() {
		ContactsManager.getInstance().getContacts(mContext,
                new ContactsManager.ContactListener() {
                    @Override
                    public void getContacts(ArrayList<DAddressBook> contacts) {
                        // Matching uses exact string equality, so if several contacts share a
                        // customer's phone, the last one in the list sets contactId.
                        if (contacts != null && contacts.size() > 0) {
                            for (int i = 0; i < contacts.size(); i++) {
                                String phone = contacts.get(i).getPhone();
                                for (int j = 0; j < params.size(); j++) {
                                    if (phone.equals(params.get(j).telephone)) {
                                        params.get(j).contactId = contacts.get(i)
                                                .getLocalId();
                                    }
                                }
                            }
                        }
                        // The upload runs whether or not any contacts were found, so customers are
                        // sent even without contact ids.
                        uploadToServer();
                    }
                });
	}

	private List<ParamFollowUp> wapper(String data) {
		try {
			List<ParamFollowUp> records = new ArrayList<>();
			JSONObject obj = new JSONObject(data);
			// Each record's data must be an object with a "follows" array whose items hold time,
			// type and remark strings; a missing key throws JSONException and makes the whole
			// result null.
			JSONArray array = obj.getJSONArray(mJsonTag);
			int size = array.length();
			for (int i = 0; i < size; i++) {
				ParamFollowUp record = new ParamFollowUp();
				JSONObject item = array.getJSONObject(i);
				// The pattern ends with a space, so with item time "10:30" the result is today's
				// date plus " 10:30", e.g. "2024-05-01 10:30". The date is taken when the records
				// are built.
				record.followupdate = dateFormat.format(new Date())
						+ item.getString(JSON_TIME);
				record.type = getFollowTypeCodeByName(item.getString(JSON_TYPE));
				record.remark = item.getString(JSON_REMARK);
				// Imported follow-ups are marked with autoFlag "0".
				record.autoFlag = "0";
				records.add(record);
			}
			return records;
		} catch (JSONException e) {
			e.printStackTrace();
			Log4Utils.e(mTag, e.getMessage());
		}
		return null;
	}

	@Override
	public void onSuccess(String typeID, Object object,
			HashMap params) {
		if (this.uploadListener != null) {
			this.uploadListener.getUploadStatus(UPLOAD_SUCCESS);
			
		}
		// After a success, SaveCardsSync.initCustomers runs, and the UploadCustomers preference is
		// set to false with a synchronous commit.
		SaveCardsSync.initCustomers(mContext);
		SharedPreferences.Editor mEdit = MyShare.getEdit(mContext);
		mEdit.putBoolean("UploadCustomers", false);
		mEdit.commit();
	}

	@Override
	public void onFail(String typeID, String code, String msg, Object object) {
		// Retries straight away after the 1st and 2nd failures and reports UPLOAD_FAIL on the 3rd.
		// failNum is reset when a new import starts its upload.
		this.failNum++;
		if (this.failNum == 3) {
			if (this.uploadListener != null) {
				this.uploadListener.getUploadStatus(UPLOAD_FAIL);
			}
		} else {
			uploadToServer();
		}
	}

	/**
	 * Only one listener is held, so setting a new one replaces the old, and null turns off status
	 * reports.
	 */
	public void setUploadListener(UploadListener listener) {
		this.uploadListener = listener;
	}
}
