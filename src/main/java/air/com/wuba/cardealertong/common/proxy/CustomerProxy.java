/*
 * Reads the phone's call log and address book and the stored customer table, and turns the rows
 * into ContactEntity and CustomerEntity lists. selectCallRecords, selectContatc, getCustomer and
 * importCustomerByContact do their work on an AsyncTask and report through BaseProxy's callback
 * with a ProxyEntity tagged by one of the public action strings. The first two call back from
 * onPostExecute; getCustomer and importCustomerByContact call back from the worker thread.
 * saveCustomer and updateCustomer write on the caller's thread. The inner comparators order lists
 * by pinyin, phone or time, and the two search methods filter lists already loaded.
 */
package air.com.wuba.cardealertong.common.proxy;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.common.ContactEntity;
import air.com.wuba.cardealertong.common.model.bean.common.CustomerEntity;
import air.com.wuba.cardealertong.common.model.bean.common.FollowRecordEntity;
import air.com.wuba.cardealertong.common.model.config.CommonReportLogData;
import air.com.wuba.cardealertong.common.model.orm.Customers;
import air.com.wuba.cardealertong.common.model.orm.CustomersDao;
import air.com.wuba.cardealertong.common.utils.DateUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import net.sourceforge.pinyin4j.PinyinHelper;

public class CustomerProxy extends BaseProxy {

	private static final int SELECT_CALL_RECORD_OVER = 1;
	private static final int SELECT_CUSTOMER_CARD_OVER = 2;
	private static final int SELECT_FOLLOW_RECORD_OVER = 3;
	/**
	 * Limits selectCallRecords to 100 distinct numbers and selectContatc to 100 contacts.
	 */
	private static final int MAX_CONTACT_COUNT = 100;

	/**
	 * Action tags set on the ProxyEntity handed to callback, so the receiving handler can tell
	 * which result a message carries.
	 */
	public static final String SELECT_CALL_RECORD_RESULT = "air.com.wuba.cardealertong.universal.proxy.CallRecordsProxy.SELECT_CALL_RECORD_RESULT";
	public static final String SELECT_CUSTOMER_RESULT = "air.com.wuba.cardealertong.universal.proxy.CallRecordsProxy.SELECT_CUSTOMER_RESULT";

	public static final String SELECT_CONTACT_RESULT = "air.com.wuba.cardealertong.universal.proxy.CallRecordsProxy.SELECT_CONTACT_RESULT";
	public static final String IMPORT_CUSTOMER_BY_CONTACT_RESULT = "air.com.wuba.cardealertong.universal.proxy.CallRecordsProxy.IMPORT_CUSTOMER_BY_CONTACT_RESULT";

	public CustomerProxy(Handler proxyCallbackHandler, Context context) {
		super(proxyCallbackHandler, context);
	}

	@Override
	protected void onAsynReceived(int status, Object... obj) {
		switch (status) {
		case SELECT_CALL_RECORD_OVER:
			break;
		case SELECT_CUSTOMER_CARD_OVER:
			break;
		case SELECT_FOLLOW_RECORD_OVER:
			break;
		default:
			break;
		}
	}

	/**
	 * 查询联系人信息 先查询通话记录信息 然后拿号码和客户资料库去匹配，看是否有客户在通话列表里面
	 * 
	 * */
	public void selectCallRecords() {
		// doInBackground does the queries and matching off the UI thread; onPostExecute then
		// delivers the list on the UI thread.
		AsyncTask<Void, Void, ArrayList<ContactEntity>> task = new AsyncTask<Void, Void, ArrayList<ContactEntity>>() {

			@Override
			protected ArrayList<ContactEntity> doInBackground(Void... params) {
				ArrayList<ContactEntity> mCResultList = new ArrayList<ContactEntity>();
				//系统callRecords Lod表ContentResolver
				ContentResolver cResolver = mContext.getContentResolver();
				Cursor cursor = null;
				// If the call-log query throws, the error is only logged and cursor stays null, so
				// the method goes on to return an empty list.
				try {
					//取出所有通话记录
					cursor = cResolver.query(CallLog.Calls.CONTENT_URI, new String[] {
							CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.TYPE,
							CallLog.Calls.CACHED_NAME }, null, null, CallLog.Calls.DATE + " DESC");
				} catch (Exception e) {
					e.printStackTrace();
					Logger.trace("CustomerProxy cursor null", e.toString());
				}

				// Rows arrive newest first (DATE DESC), so the first row seen for a number is its
				// latest call and later rows for it are skipped. For example, calls from A at
				// 10:00, B at 9:00 and A at 8:00 yield [A 10:00, B 9:00].
				Vector<String> numberList = new Vector<String>();
				if (cursor != null) {
					int numberColumn = cursor.getColumnIndex(CallLog.Calls.NUMBER);
					int dateColumn = cursor.getColumnIndex(CallLog.Calls.DATE);
					int typeColumn = cursor.getColumnIndex(CallLog.Calls.TYPE);
					int nameColumn = cursor.getColumnIndex(CallLog.Calls.CACHED_NAME);

					int resultCount = 0;
					//遍历所有通话记录，同一号码只取最近的一条
					while (cursor.moveToNext()) {
						String number = cursor.getString(numberColumn);
						if (numberList.contains(number)) {
							continue;
						} else {
							numberList.add(number);
						}

						long date = cursor.getLong(dateColumn);
						int callType = cursor.getInt(typeColumn);
						String name = cursor.getString(nameColumn);
						String callTime = DateUtil.formatDate(date);
						ContactEntity mResultEntity = new ContactEntity(number, callTime, callType, name,
								date);
						mCResultList.add(mResultEntity);
						resultCount++;
						// Counts distinct numbers only, so reading stops once 100 different
						// numbers are collected and older calls are never read.
						if (resultCount == MAX_CONTACT_COUNT) {
							break;
						}

					}
				}

				//查询所有客户信息
				List<Customers> costomerList = selectCustomer();
				// Customers are copied into CustomerEntity objects without their modify time,
				// which this method does not need.
				if (costomerList != null && costomerList.size() > 0) {
					int cusMerSize = costomerList.size();
					ArrayList<CustomerEntity> customerList = new ArrayList<CustomerEntity>();
					for (int i = 0; i < cusMerSize; i++) {
						Customers customers = costomerList.get(i);
						CustomerEntity entity = new CustomerEntity();
						entity.setDemand(customers.getDemand());
						entity.setName(customers.getName());
						entity.setPhone(customers.getPhone());
						entity.setRemark(customers.getRemark());
						entity.setSource(customers.getSource());
						entity.wapper(customers.getData());
						customerList.add(entity);
					}

					int size = mCResultList.size();
					int count = 0;
					// Each call entry is compared with every customer by exact phone string; the
					// first match attaches the customer and replaces the call-log name with the
					// customer's name. count holds how many entries matched, and once it equals
					// the number of customers the remaining entries are skipped. For example, with
					// 2 customers matched at positions 0 and 3, the loop ends at position 4.
					for (int position = 0; position < size; position++) {
						ContactEntity entity = mCResultList.get(position);
						if (count == cusMerSize) {
							break;
						}
						// 遍历客户信息
						for (int cusPotion = 0; cusPotion < cusMerSize; cusPotion++) {
							CustomerEntity customerEntity = customerList.get(cusPotion);
							if (entity.getNumber().equals(customerEntity.getPhone())) {
								// 判断如果联系人列表中有某个号码，那么将这个号码的联系人姓名、customerEntity、以及跟进赋予成功
								entity.setCustomerEntity(customerEntity);
								entity.setName(customerEntity.getName());
								count++;
								break;
							}
						}
					}
					// The cursor is closed here on both branches, after matching rather than right
					// after reading.
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
					return mCResultList;
				} else {
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
					return mCResultList;
				}
			}

			@Override
			protected void onPostExecute(ArrayList<ContactEntity> result) {
				ProxyEntity proxyEntity = new ProxyEntity();
				proxyEntity.setAction(SELECT_CALL_RECORD_RESULT);
				proxyEntity.setData(result);
				callback(proxyEntity);
			};
		};
		task.execute(new Void[0]);
	}
	
	/**
	 * 按名称（无名称时按号码）在给定列表中查找联系人
	 * 
	 * */
	public ArrayList<ContactEntity> searchByNumberOrName(ArrayList<ContactEntity> list,String searchStr) {
		
		// A non-empty name takes precedence: such entries are matched only by a case-sensitive
		// substring of the name, and the number is checked only when the name is null or empty.
		// For example, an entry named 张三 with number 13800 does not match the search "138".
		ArrayList<ContactEntity> mCResultList = new ArrayList<ContactEntity>();
		int size = list.size();

		for (int position = 0; position < size; position++) {
			ContactEntity entity = list.get(position);
			String name = entity.getName();//有名称
			if (!StringUtils.isNullOrEmpty(name)) {
				if (name.contains(searchStr)) {
					mCResultList.add(entity);
				}
			} else {
				String number = entity.getNumber();
				if(number.contains(searchStr)){
					mCResultList.add(entity);
				}
			}
		}
		return mCResultList;
	}
	
	/**
	 * Same rule as searchByNumberOrName, applied to the customer's name and phone.
	 */
	public ArrayList<CustomerEntity> searchCardByNumberOrName(ArrayList<CustomerEntity> list,String searchStr) {
		
		ArrayList<CustomerEntity> mCResultList = new ArrayList<CustomerEntity>();
		int size = list.size();
		
		for (int position = 0; position < size; position++) {
			CustomerEntity entity = list.get(position);
			String name = entity.getName();//有名称
			if (!StringUtils.isNullOrEmpty(name)) {
				if (name.contains(searchStr)) {
					mCResultList.add(entity);
				}
			} else {
				String number = entity.getPhone();
				if(number.contains(searchStr)){
					mCResultList.add(entity);
				}
			}
		}
		return mCResultList;
	}
	
	//排序信息
	class SortCN implements Comparator<ContactEntity>
	{
		/**
		 * Scans both names up to the shorter length. At the first pair of differing characters it
		 * compares their first Hanyu pinyin readings as strings. If either character has no
		 * reading, such as a Latin letter, it compares the raw char values instead. Homophones
		 * with identical readings let the scan continue. If no difference decides the order, the
		 * shorter name comes first. For example, a name starting with a character read "li" sorts
		 * before one starting with a character read "wang".
		 */
		public int compare(ContactEntity o1, ContactEntity o2) {
			String ostr1 = o1.getName();
			String ostr2 = o2.getName();
			int ret = 1;
			// Contacts without a name sort after those with one, and equal among themselves.
			if (ostr1 == null || ostr2 == null) {
				return ostr1 == ostr2 ? 0 : ostr1 == null ? ret : -ret;
			}
			for (int i = 0; i < ostr1.length() && i < ostr2.length(); i++) {
				int ch1 = ostr1.charAt(i);
				int ch2 = ostr2.charAt(i);
				if (Character.isSupplementaryCodePoint(ch1) || Character.isSupplementaryCodePoint(ch2)) {
					i++;
				}
				if (ch1 != ch2) {
					if (Character.isSupplementaryCodePoint(ch1) || Character.isSupplementaryCodePoint(ch2)) {
						return ch1 - ch2;
					}
					String str1 = pinyin((char)ch1);
					String str2 = pinyin((char)ch2);
					if (str1 == null || str2 == null) {
						return ch1 - ch2;
					}
					if (!str1.equals(str2)) {
						return str1.compareTo(str2);
					}
				}
			}
			return ostr1.length() - ostr2.length();
		}
		
		/**
		 * Characters with several readings use only the first; returns null for characters
		 * pinyin4j has no reading for.
		 */
		private String pinyin(char c) {
			String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
			return pinyins == null ? null : pinyins[0];
		}
		
	}
	
	/**
	 * Raw comparator that casts both arguments to ContactEntity and compares numbers as strings,
	 * so "10" sorts before "9".
	 */
	class SortContactByPhone implements Comparator
	{
		public int compare(Object arg0, Object arg1) {
			ContactEntity s1 = (ContactEntity)arg0;
			ContactEntity s2 = (ContactEntity)arg1;
			return s1.getNumber().compareTo(s2.getNumber());
		}
	}
	
	/**
	 * Casts both arguments to CustomerEntity and orders them by phone compared as strings.
	 */
	class SortCustomerByPhone implements Comparator<Object>
	{
		public int compare(Object arg0, Object arg1) {
			CustomerEntity s1 = (CustomerEntity)arg0;
			CustomerEntity s2 = (CustomerEntity)arg1;
			return s1.getPhone().compareTo(s2.getPhone());
		}
	}

	//排序信息
	class SortContactByTime implements Comparator
	{
		public int compare(Object arg0, Object arg1) {
			ContactEntity s1 = (ContactEntity)arg0;
			ContactEntity s2 = (ContactEntity)arg1;
			return (int) (s1.getDate()-s2.getDate());
		}
	}
	
	//通过时间排序信息
	class SortCustomerEntityByTime implements Comparator<CustomerEntity>
	{
		@Override
		public int compare(CustomerEntity lhs, CustomerEntity rhs) {
			// Orders by modify time with the newest first.
			return Long.compare(rhs.getModifyTime(), lhs.getModifyTime());
		}
	}

	/**
	 * 查询联系人信息
	 * 
	 * */
	public void selectContatc() {
		// One extra phone query runs per contact, and reading stops at 100 contacts. The list is
		// then sorted by SortCN. A null mContext yields an empty list.
		AsyncTask<Void, Void, ArrayList<ContactEntity>> task = new AsyncTask<Void, Void, ArrayList<ContactEntity>>() {

			@Override
			protected ArrayList<ContactEntity> doInBackground(Void... params) {
				ArrayList<ContactEntity> resultList = new ArrayList<ContactEntity>();
				if (mContext != null) {
					ContentResolver cr = mContext.getContentResolver();
					Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
					if (cursor != null) {
						while (cursor.moveToNext()) {
							ContactEntity entity = new ContactEntity();
							String contactId = cursor.getString(cursor
									.getColumnIndex(ContactsContract.Contacts._ID));
							String name = cursor.getString(cursor
									.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

							// The contact ID is concatenated into the selection to fetch that
							// contact's phone rows.
							Cursor phones = cr.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = " + contactId,
									null, null);
							String number = null;
							// Each row overwrites number, so the last phone row wins, and a
							// contact with no phone keeps a null number.
							while (phones.moveToNext()) {
								number = phones.getString(phones.getColumnIndex(Phone.NUMBER));

							}
							entity.setName(name);
							entity.setNumber(number);

							resultList.add(entity);
							phones.close();
							// The check comes after the add, so the list holds at most 100
							// entries.
							if(resultList.size() >= MAX_CONTACT_COUNT){
								break;
							}
						}
						cursor.close();
					}

					// Sorting happens after truncation, so the result is the first 100 contacts in
					// provider order, sorted, rather than the alphabetically first 100.
					SortCN sortCN = new SortCN();
					Collections.sort(resultList, sortCN);
				}
				return resultList;
			}

			@Override
			protected void onPostExecute(ArrayList<ContactEntity> result) {
				ProxyEntity proxyEntity = new ProxyEntity();
				proxyEntity.setAction(SELECT_CONTACT_RESULT);
				proxyEntity.setData(result);
				callback(proxyEntity);
			}
		};
		task.execute(new Void[0]);
	}

	/**
	 * 查询所有客户资料，按修改时间倒序回调
	 * 
	 * */
	public void getCustomer() {
		// callback runs inside doInBackground, on the worker thread; onPostExecute is not
		// overridden and the returned null is unused. An empty or missing table still calls back,
		// with no data set.
		AsyncTask<Void, Void, ArrayList<CustomerEntity>> task = new AsyncTask<Void, Void, ArrayList<CustomerEntity>>() {

			@Override
			protected ArrayList<CustomerEntity> doInBackground(Void... params) {
				ProxyEntity proxyEntity = new ProxyEntity();
				proxyEntity.setAction(SELECT_CUSTOMER_RESULT);
				List<Customers> list = selectCustomer();
				if (list != null && list.size() > 0) {
					int size = list.size();
					ArrayList<CustomerEntity> customerEntityList = new ArrayList<CustomerEntity>();
					for (int position = 0; position < size; position++) {
						Customers customers = list.get(position);
						CustomerEntity entity = new CustomerEntity();
						entity.setDemand(customers.getDemand());
						entity.setName(customers.getName());
						entity.setPhone(customers.getPhone());
						entity.setRemark(customers.getRemark());
						entity.setSource(customers.getSource());
						entity.wapper(customers.getData());
						// The modify time is copied here because SortCustomerEntityByTime orders
						// by it.
						entity.setModifyTime(customers.getModfytime());
						customerEntityList.add(entity);
					}
					// The list is attached before sorting, but it is the same object, so the
					// receiver gets it sorted newest first.
					proxyEntity.setData(customerEntityList);
					
					Collections.sort(customerEntityList, new SortCustomerEntityByTime());
					callback(proxyEntity);
				} else {
					callback(proxyEntity);
				}
				return null;
			}
		};
		task.execute(new Void[0]);
	}

	/**
	 * 保存客户资料
	 * 
	 * */
	public boolean saveCustomer(CustomerEntity cEntity) {
		// Loads every row and rejects the save with false when any stored customer already has
		// this phone.
		List<Customers> mCustomers  = mCustomerDao.loadAll();
		for (int i = 0; i < mCustomers.size(); i++) {
			//判断号码是否重复
			if (cEntity.getPhone().equals(mCustomers.get(i).getPhone())) {
				return false;
			}
		}
		Customers customers = new Customers();
		customers.setData(cEntity.getFollowsJson());
		customers.setDemand(cEntity.getDemand());
		customers.setName(cEntity.getName());
		customers.setPhone(cEntity.getPhone());
		customers.setRemark(cEntity.getRemark());
		customers.setSource(cEntity.getSource());
		// Stamping the current time puts the new customer at the top of getCustomer's newest-first
		// list.
		customers.setModfytime(System.currentTimeMillis());
		//插入或覆盖数据
		mCustomerDao.insertOrReplace(customers);
		
		// The source and demand labels are mapped to numeric codes for the report log.
		Logger.trace(CommonReportLogData.ADD_CRM_CUSTOMERCARD, null ,"from", getFromType(customers.getSource()),"need", getDemandType(customers.getDemand()));
			
		return true;
	}

	/**
	 * Maps a demand label to a report code, for example "求租" to "102"; any unlisted label gives
	 * "-1".
	 */
	private String getDemandType(String demand) {
		if (demand.equals("手动填写")) {
			return "0";
		} else if (demand.equals("求购")) {
			return "101";
		} else if (demand.equals("求租")) {
			return "102";
		} else if (demand.equals("出租")) {
			return "103";
		} else if (demand.equals("出售")) {
			return "104";
		} else {
			return "-1";
		}
	}

	/**
	 * Maps a source label to a report code, for example "通讯录导入" to "3"; any unlisted label gives
	 * "-1".
	 */
	private String getFromType(String source) {
		if(source.equals("手动添加")){
			return "1";
		}else if(source.equals("58同城客户")){
			return "2";
		}else if(source.equals("通讯录导入")){
			return "3";
		}else if(source.equals("通话记录导入")){
			return "4";
		}else{
			return "-1";
		}
	}

	/**
	 * 修改用户资料
	 * */
	public void updateCustomer(String oldNumber,CustomerEntity customerEntity) {

		// Deletes using oldNumber as the key and then inserts the new values with a fresh modify
		// time. Unlike saveCustomer, there is no duplicate-phone check.
		mCustomerDao.deleteByKey(oldNumber);

		Customers customers = new Customers();
		customers.setData(customerEntity.getFollowsJson());
		customers.setDemand(customerEntity.getDemand());
		customers.setName(customerEntity.getName());
		customers.setPhone(customerEntity.getPhone());
		customers.setRemark(customerEntity.getRemark());
		customers.setSource(customerEntity.getSource());
		customers.setModfytime(System.currentTimeMillis());

		mCustomerDao.insertOrReplace(customers);
	}

	/**
	 * 查询客户信息，按照修改时间正序排
	 * */
	public List<Customers> selectCustomer() {
		// Returns null when no DAO is available, which is why callers test for null; otherwise
		// returns rows in ascending modify time.
		return mCustomerDao == null ? null : mCustomerDao.queryBuilder()
				.orderAsc(CustomersDao.Properties.Modfytime).list();
	}

	/**
	 * Field initializers run after the BaseProxy constructor, so mUserDaoMgr must already be set
	 * by super(...) when this runs.
	 */
	private CustomersDao mCustomerDao = mUserDaoMgr.getmCustomersDao();

	/**
	 * 导入联系人
	 * 
	 * */
	public void importCustomerByContact(final Map<String, ContactEntity> map) {
		// Each map value becomes a customer with fixed demand and source labels from resources, an
		// empty remark and a single follow record. The reported count is map.size(). If mContext
		// is null, nothing is imported and no callback is made; otherwise callback runs on the
		// worker thread.
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				ProxyEntity proxyEntity = new ProxyEntity();
				proxyEntity.setAction(IMPORT_CUSTOMER_BY_CONTACT_RESULT);
				proxyEntity.setData(map.size());

				CustomersDao dao = mUserDaoMgr.getmCustomersDao();
				Set<String> keys = map.keySet();
				Iterator<String> iterator = keys.iterator();
				
				if(mContext!=null){
					Resources resources = mContext.getResources();
					String demand = resources.getString(R.string.common_requirement_text);
					String source = resources.getString(R.string.common_add_by_contact);
					String remark = resources.getString(R.string.common_import_customer_by_contact);
					String type =  resources.getString(R.string.common_call_phone);
					
					int count = 0;
					while (iterator.hasNext()) {
						count++;
						String key = iterator.next();
						ContactEntity contactEntity = map.get(key);
						Customers customers = new Customers();
						customers.setDemand(demand);
						customers.setName(contactEntity.getName());
						// A null or empty number is stored as "".
						customers.setPhone(TextUtils.isEmpty(contactEntity.getNumber()) ? "" : contactEntity
								.getNumber());
						customers.setRemark("");
						customers.setSource(source);
						// A modify time of 0 places imported customers first in selectCustomer's
						// ascending order and last in getCustomer's newest-first list.
						customers.setModfytime(0L);

						ArrayList<FollowRecordEntity> mFollowRecords = new ArrayList<FollowRecordEntity>();

						FollowRecordEntity followRecordEntity = new FollowRecordEntity();
						followRecordEntity.setRemark(remark);
						followRecordEntity.setRecordTime(DateUtil.getFormatTime(System.currentTimeMillis(), "HH:mm"));
						followRecordEntity.setType(type);
						mFollowRecords.add(followRecordEntity);
						// The CustomerEntity here only serializes the follow list to JSON through
						// getFollowsJson.
						CustomerEntity cEntity = new CustomerEntity();
						cEntity.setFollows(mFollowRecords);
						customers.setData(cEntity.getFollowsJson());
						// insertOrReplace overwrites any existing row with the same key instead of
						// rejecting it, as saveCustomer would.
						dao.insertOrReplace(customers);
					}
					Logger.trace(CommonReportLogData.IMPORT_CRM_CUSTOMERCARD_COUNT, ""+count);
					callback(proxyEntity);
				}
				return null;
			}
		};
		task.execute(new Void[0]);
	}

}
