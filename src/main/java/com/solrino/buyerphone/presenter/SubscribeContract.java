/*
 * MVP contract for car subscriptions: the presenter loads, adds and deletes subscriptions and
 * toggles brand attention, and the view shows a list, an empty state, or errors.
 */
package com.solrino.buyerphone.presenter;

import com.solrino.buyerphone.pojo.SubscribeCarBean;

import java.util.List;

/**
 * 类名：SubscribeContract
 */

public interface SubscribeContract {

    interface SubscribePresenter {
        void deleteOneSubscribe(Integer deleteId);

        void addSubscribe();

        void getSubscribeData();

        void changeAttention(String brandName, boolean attention);

        void checkedTab(Integer auctionPosition, Integer specialPosition);
    }

    interface SubscribeView {
        void noSubscribe();

        void haveSubscribe(List<SubscribeCarBean.SubscribeListBean> trueItems);

        void showDialog();

        void dismissDialog();

        void resumeData();

        void noNet();

        /**
         * Session expiry is reported with a message, separately from noNet.
         */
        void showSessionInvalid(String msg);
    }
}
