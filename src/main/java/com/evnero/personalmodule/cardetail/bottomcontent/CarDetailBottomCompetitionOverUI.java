/*
 * Bottom panel for a finished bid: it only passes the activity, bid status and listener to the
 * base class, and sets up no views or listeners of its own.
 */
package com.evnero.personalmodule.cardetail.bottomcontent;

import android.app.Activity;
import android.view.View;

import com.evnero.personalmodule.bean.CarDetailBidStatusBean;
import com.evnero.personalmodule.cardetail.listener.CarDetailStatusListener;

// 竞拍结束
public class CarDetailBottomCompetitionOverUI extends CarDetailBottomBaseUI {

    public CarDetailBottomCompetitionOverUI(Activity activity, View view, CarDetailBidStatusBean bidStatus,
                                            CarDetailStatusListener listener) {
        super(activity, bidStatus, listener);
    }
}
