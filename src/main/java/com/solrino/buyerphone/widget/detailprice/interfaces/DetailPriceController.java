/*
 * Controller contract for the bidding price area. It is initialised from a DetailPriceAreaBean,
 * gets a DetailPriceProvider for its views, and receives network success messages and request-code
 * errors. It returns typed IDetailPriceBaseManager instances by class and releases them through
 * onDestroy.
 */
package com.solrino.buyerphone.widget.detailprice.interfaces;

import android.os.Message;

import com.solrino.buyerphone.auction.bean.DetailPriceAreaBean;
import com.solrino.buyerphone.widget.detailprice.DetailPriceViewHolder;
import com.solrino.library.bean.BaseRespNetBean;

/**
 * 竞价View业务控制层基类
 */

public interface DetailPriceController {

    /**
     * 初始化View
     */
    void initData(DetailPriceAreaBean priceAreaBean);

    /**
     * Overload that also takes an int flag named isRed, beside the boolean flag that setRedCar
     * accepts.
     */
    void initData(DetailPriceAreaBean priceAreaBean, int isRed);

    void initPriceAreaData();

    void setViewProvider(DetailPriceProvider provider);

    void setOnOpenRedDialogShowListener(DetailPriceViewHolder.OnOpenRedDialogShowListener dialogShowListener);

    void setSoundAndVibrationLock(boolean isLock);

    void setRedCar(boolean isRed);

    void handleRespError(int requestCode);

    void handleSuccessMessage(Message msg, BaseRespNetBean response);

    void changeAttentionState();

    <T extends IDetailPriceBaseManager> T getManager(Class<T> c);

    void onDestroy();
}
