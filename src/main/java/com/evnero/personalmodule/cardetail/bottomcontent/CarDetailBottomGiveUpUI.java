/*
 * Bottom panel with a single activation button whose tap reports status 0 to the status listener.
 * The panel itself sends no request and keeps no state beyond what the base class holds.
 */
package com.evnero.personalmodule.cardetail.bottomcontent;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.solrino.library.http.HttpCallback;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.bean.CarDetailBidStatusBean;
import com.evnero.personalmodule.cardetail.listener.CarDetailStatusListener;

public class CarDetailBottomGiveUpUI extends CarDetailBottomBaseUI implements HttpCallback {

    private TextView activationButton;

    public CarDetailBottomGiveUpUI(Activity activity, View view, CarDetailBidStatusBean carDetailBidStatusBean,
                                   CarDetailStatusListener listener) {
        super(activity, carDetailBidStatusBean, listener);
        activationButton = view.findViewById(R.id.id_car_detail_bottom_activation_the_contract);
        initListener();
    }

    private void initListener() {
        activationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // statusListener is called without a null check, so this panel needs a non-null
                // listener passed in.
                statusListener.onStatusChange(0);
            }
        });
    }
}
