/*
 * Declares data requests for customers, follow-ups, customer cards, linked contacts and uploads.
 * Each takes a Context, a HashMap of parameters and a ResultListener. Results come back through
 * that listener rather than as a return value. setHeader supplies a header map, and test takes no
 * arguments.
 */
package com.dortefen.mobile.crm.bussiness.car.sdkinterface.request;

import android.content.Context;

import com.dortefen.mobile.crm.bussiness.car.sdkinterface.callback.ResultListener;

import java.util.HashMap;

public interface DataRequest {

    void addCustomerInfo(Context context, HashMap params, ResultListener requestCallback);

    void delCustomerInfo(Context context, HashMap params, ResultListener requestCallback);

    void editCustomerInfo(Context context, HashMap params, ResultListener requestCallback);

    void getCustomerInfo(Context context, HashMap params, ResultListener requestCallback);

    void getFollowUpByPhone(Context context, HashMap params, ResultListener requestCallback);

    void addFollowUp(Context context, HashMap params, ResultListener requestCallback);

    void getFollowUp(Context context, HashMap params, ResultListener requestCallback);

    void delFollowUp(Context context, HashMap params, ResultListener requestCallback);

    void getCustomerCardList(Context context, HashMap params, ResultListener requestCallback);

    void uploadbook(Context context, HashMap params, ResultListener requestCallback);

    void uploadCard(Context context, HashMap params, ResultListener requestCallback);


    void getLinkedList(Context context, HashMap params, ResultListener requestCallback);

    void delLinked(Context context, HashMap params, ResultListener requestCallback);

    void test();

    /**
     * The parameter and header maps are raw types, so the compiler does not check their keys or
     * values.
     */
    void setHeader(HashMap header);

}
