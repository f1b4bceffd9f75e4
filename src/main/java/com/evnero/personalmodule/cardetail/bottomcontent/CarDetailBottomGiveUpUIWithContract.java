/*
 * Wires two buttons of a bottom bar found under the given root view. One reports status 0 through
 * the shared status listener. The other shows the base class's phone warning for the club status's
 * occupy id. Views are looked up once in the constructor and listeners are attached right after.
 */
package com.evnero.personalmodule.cardetail.bottomcontent;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.solrino.library.http.HttpResponseCallback;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.bean.CarDetailBidStatusBean;
import com.evnero.personalmodule.bean.CarDetailClubStatusBean;
import com.evnero.personalmodule.cardetail.listener.CarDetailStatusListener;

/**
 * Description : 已放弃 --- 有合约
 */
public class CarDetailBottomGiveUpUIWithContract extends CarDetailBottomBaseUI implements HttpResponseCallback {
    private TextView contractView;
    private TextView activationView;
    private CarDetailClubStatusBean clubStatus;

    public CarDetailBottomGiveUpUIWithContract(Activity activity, View rootView, CarDetailClubStatusBean clubStatusBean, CarDetailBidStatusBean bidStatusBean, CarDetailStatusListener statusListener) {
        super(activity, bidStatusBean, statusListener);
        // May be null; the contract button then does nothing, while the activation button still
        // reports status 0.
        clubStatus = clubStatusBean;
        activationView = rootView.findViewById(R.id.id_car_detail_bottom_give_up_activation);
        contractView = rootView.findViewById(R.id.id_car_detail_bottom_give_up_contract);
        initListener();
    }

    private void initListener() {
        activationView.setOnClickListener(v -> {
            statusListener.onStatusChange(0);
        });
        contractView.setOnClickListener(view -> {
            if (clubStatus != null)
                showPhoneWarning(String.valueOf(clubStatus.getOccupyId()));
        });
    }


}
