/*
 * Singleton facade implementing DataRequest: each method forwards the caller's params to a request
 * task or helper and reports back through the caller's ResultListener. Most task-based methods
 * wrap the caller's listener in a BaseRequestCore.Listener that carries an operation name, then
 * call startTask. If that throws, they log the exception and call onFail with that name, a null
 * code and the exception message. uploadCard adds a local step that saves returned customers to
 * the database and notifies the ConcreteSubject. The class is also its own ResultListener, used by
 * test to chain further test calls by task class name.
 */
package com.dortefen.mobile.crm.bussiness.car.sdkcore.request;

import android.content.Context;

import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.Log4Utils;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.db.DaoManager;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.db.dao.CustomerDao;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.dmodel.DCustomer;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.observer.ConcreteSubject;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.base.BaseRequest;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.base.BaseRequestCore;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.impl.AddCustomerInfo;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.impl.AddFollowUp;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.impl.CustomerData;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.impl.DelCustomerInfo;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.impl.DelFollowUp;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.impl.DelLinked;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.impl.EditCustomerInfo;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.impl.GetCustomerCardList;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.impl.GetCustomerInfo;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.impl.GetFollowUp;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.impl.GetFollowUpByPhone;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.impl.GetLinkedList;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.impl.SaveCardsSync;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.impl.UploadCard;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.impl.Uploadbook;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.callback.ResultListener;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.request.DataRequest;

import java.util.HashMap;
import java.util.List;

public class RequestCore extends BaseRequestCore implements DataRequest, ResultListener{

    /**
     * Created on the first getInstance call, and the constructor is private, so getInstance hands
     * out only this instance.
     */
    private static RequestCore mInstance = null;

    private RequestCore() {
        super();
    }

    public static RequestCore getInstance() {
        if (mInstance == null) {
            synchronized (RequestCore.class) {
                if (mInstance == null) {
                    mInstance = new RequestCore();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void setHeader(HashMap header) {
        // The header is passed to a static BaseRequest method, not stored on this object.
        BaseRequest.setHeader(header);
    }

    @Override
    public void addCustomerInfo(Context context, HashMap params, ResultListener listener){
        // Customer add, edit and delete are handed to CustomerData with no catch here, so any
        // exception those calls throw reaches the caller instead of listener.onFail.
        CustomerData.getInstance().addCustomerInfo(context, params, listener);
    }

    @Override
    public void editCustomerInfo(Context context, HashMap params, ResultListener listener) {
        CustomerData.getInstance().editCustomerInfo(context, params, listener);
    }

    @Override
    public void delCustomerInfo(Context context, HashMap params, ResultListener listener){
        CustomerData.getInstance().deleteCustomer(context, params, listener);
    }

    @Override
    public void getCustomerInfo(Context context, HashMap params, ResultListener listener) {
        try {
            // The task gets the caller's listener wrapped with a tag, and the catch below uses the
            // same tag, so both paths report the same typeID.
            GetCustomerInfo mGetCustomerInfo = new GetCustomerInfo(new BaseRequestCore.Listener("getCustomerInfo", listener));
            mGetCustomerInfo.startTask(params);
        } catch (Exception e) {
            Log4Utils.e("RequestCore", e.getMessage());
            if(listener != null){
                listener.onFail("getCustomerInfo", null, e.getMessage(), null);
            }
        }
    }

    @Override
    public void getCustomerCardList(Context context, HashMap params, ResultListener listener){
        try {
            // updateCustomerCards returns a boolean, and the card list is read through
            // getListFromData only when it is true; otherwise this method does nothing further.
            if(SaveCardsSync.updateCustomerCards(context, params, listener)){
                SaveCardsSync.getListFromData(context, params, listener);
            }
        } catch (Exception e) {
            Log4Utils.e("RequestCore", e.getMessage());
            if(listener != null){
                // The fail tag here is "getCustomerList", not the method name, so listeners that
                // match on typeID must use that string.
                listener.onFail("getCustomerList", null, e.getMessage(), null);
            }
        }
    }

    @Override
    public void getLinkedList(Context context, HashMap params, ResultListener listener) {
        try {
            GetLinkedList task = new GetLinkedList(new BaseRequestCore.Listener("getLinkedList", listener));
            task.startTask(params);
        } catch (Exception e) {
            Log4Utils.e("RequestCore", e.getMessage());
            if(listener != null){
                listener.onFail("getLinkedList", null, e.getMessage(), null);
            }
        }
    }

    @Override
    public  void delLinked(Context context, HashMap params, ResultListener listener){
        try {
            DelLinked task = new DelLinked(new BaseRequestCore.Listener("delLinked", listener));
            task.startTask(params);
        } catch (Exception e) {
            Log4Utils.e("RequestCore", e.getMessage());
            if(listener != null){
                listener.onFail("delLinked", null, e.getMessage(), null);
            }
        }
    }

    @Override
    public void addFollowUp(Context context, HashMap params, ResultListener listener) {
        try {
            AddFollowUp mGetCustomerInfo = new AddFollowUp(new BaseRequestCore.Listener("addFollowUp", listener));
            mGetCustomerInfo.startTask(params);
        } catch (Exception e) {
            Log4Utils.e("RequestCore", e.getMessage());
            if(listener != null){
                listener.onFail("addFollowUp", null, e.getMessage(), null);
            }
        }
    }

    @Override
    public void getFollowUp(Context context, HashMap params, ResultListener listener) {
        try {
            GetFollowUp task = new GetFollowUp(new BaseRequestCore.Listener("getFollowUp", listener));
            task.startTask(params);
        } catch (Exception e) {
            Log4Utils.e("RequestCore", e.getMessage());
            if(listener != null){
                listener.onFail("getFollowUp", null, e.getMessage(), null);
            }
        }
    }

    @Override
    public void getFollowUpByPhone(Context context, HashMap params, ResultListener listener){
        // There is no try/catch here, so an exception from building or starting the task
        // propagates to the caller, and the tag is "getFollowUpByTel".
        GetFollowUpByPhone task = new GetFollowUpByPhone(new BaseRequestCore.Listener("getFollowUpByTel", listener));
        task.startTask(params);
    }

    @Override
    public void delFollowUp(Context context, HashMap params, ResultListener listener){
        try {
            DelFollowUp task = new DelFollowUp(new BaseRequestCore.Listener("delFollowUp", listener));
            task.startTask(params);
        } catch (Exception e) {
            Log4Utils.e("RequestCore", e.getMessage());
            if(listener != null){
                listener.onFail("delFollowUp", null, e.getMessage(), null);
            }
        }
    }

    @Override
    public void uploadbook(Context context, HashMap params, ResultListener listener) {
        try {
            Uploadbook mUploadbook = new Uploadbook(new BaseRequestCore.Listener("uploadbook", listener));
            mUploadbook.startTask(params);
        } catch (Exception e) {
            Log4Utils.e("RequestCore", e.getMessage());
            if(listener != null){
                listener.onFail("uploadbook", null, e.getMessage(), null);
            }
        }

    }

    @Override
    public void uploadCard(final Context context, HashMap params, final ResultListener listener) {
        try {
            // The caller's listener is not handed to the task directly: this local listener stores
            // the results first, then forwards them with the fixed typeID "uploadCard".
            UploadCard task = new UploadCard(new ResultListener() {

                @Override
                public void onSuccess(String typeID, Object object, HashMap params) {
                    // A null result is not stored, but the caller's onSuccess still fires for it.
                    if(object!=null){
                        // A non-list result is passed on to the caller without being stored.
                        if(object instanceof List){
                            List<DCustomer> list = (List<DCustomer>) object;
                            // An empty list skips both the insert and the notification, while
                            // insertOrReplaceInTx writes all the converted rows in one
                            // transaction.
                            if(list.size()>0) {
                                CustomerDao customerDao = DaoManager.getDaoSession(context).getCustomerDao();
                                customerDao.insertOrReplaceInTx(DCustomer.toDataCustomer(list));
                                // This is called after the insert, so the ADD notification always
                                // follows the write.
                                ConcreteSubject.getInstance().addCustomer();
                            }
                        }
                    }
                    if(listener != null){
                        listener.onSuccess("uploadCard", object, params);
                    }
                }

                @Override
                public void onFail(String typeID, String code, String msg, Object object) {
                    if(listener != null){
                        // Failures are forwarded with code, message and object unchanged, and only
                        // the typeID is replaced.
                        listener.onFail("uploadCard", code, msg, object);
                    }
                }
            });
            task.startTask(params);
        } catch (Exception e) {
            Log4Utils.e("RequestCore", e.getMessage());
            if(listener != null){
                listener.onFail("uploadCard", null, e.getMessage(), null);
            }
        }

    }


    @Override
    public void test() {
        // Starts UploadCard's test with this object as the listener, so its results arrive in
        // onSuccess below.
        UploadCard.test(this);
    }

    @Override
    public void onSuccess(String typeID, Object object, HashMap params) {
        // Branches match fully qualified task class names. An edit or upload success triggers
        // GetCustomerCardList's test, and a follow-up add or delete triggers GetCustomerInfo's
        // test. Customer add, customer delete and get follow-up do nothing.
        if(AddCustomerInfo.class.getName().equals(typeID)){
        }else if(EditCustomerInfo.class.getName().equals(typeID)){
            GetCustomerCardList.test(this);
        }else if(DelCustomerInfo.class.getName().equals(typeID)){

        }else if(AddFollowUp.class.getName().equals(typeID)){
            GetCustomerInfo.test(this);
        }else if(DelFollowUp.class.getName().equals(typeID)){
            GetCustomerInfo.test(this);
        }else if(GetFollowUp.class.getName().equals(typeID)){

        }else if(UploadCard.class.getName().equals(typeID)){
            GetCustomerCardList.test(this);
        }
    }

    @Override
    public void onFail(String typeID, String code, String msg, Object object) {
    }

}
