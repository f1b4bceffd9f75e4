/*
 * Binds the bottom bar for the final-payment state: one button opens the owner-contact prompt, the
 * other opens the final-payment detail page. The constructor finds both views, relabels the
 * release button for one sub-status, then attaches listeners. Both taps read the occupy id from
 * the stored clubStatus, and the release tap also reads the order id.
 */
package com.evnero.personalmodule.cardetail.bottomcontent;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evnero.personalmodule.R;
import com.evnero.personalmodule.router.CarDetailPageRouter;
import com.evnero.personalmodule.bean.CarDetailBidStatusBean;
import com.evnero.personalmodule.bean.CarDetailClubStatusBean;
import com.evnero.personalmodule.cardetail.listener.CarDetailStatusListener;

/**
 * @Description: 待放尾款
 */
public class CarDetailBottomReleaseLastMoneyUI extends CarDetailBottomBaseUI {

  private TextView contractOwnerView; //联系车主
  private TextView releaseMoneyView; //释放尾款

  private CarDetailClubStatusBean clubStatus;

  public CarDetailBottomReleaseLastMoneyUI(Activity activity, View view,
      CarDetailClubStatusBean clubStatus, CarDetailBidStatusBean bidStatus,
      CarDetailStatusListener listener) {
    super(activity, bidStatus, listener);

    this.clubStatus = clubStatus;

    contractOwnerView =
        (TextView) view.findViewById(R.id.id_car_detail_bottom_dealing_contract_car_owner); //联系车主
    releaseMoneyView = (TextView) view.findViewById(R.id.id_car_detail_bottom_dealing_release_money); //释放尾款

    initView();

    initListener();
  }

  /**
   * A null clubStatus only keeps the default label; the owner-contact tap then does nothing, but the
   * release handler would still dereference it.
   */
  private void initView() {
    if (clubStatus != null) {
      // Only sub-status 65 relabels the button; otherwise the layout's label stays, and the tap
      // leads to the same page.
      if (clubStatus.getSubStatus() == 65) {
        releaseMoneyView.setText("尾款详情");
      }
    }
  }

  private void initListener() {
    contractOwnerView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (clubStatus == null) {
          return;
        }
        int occupyId = clubStatus.getOccupyId();
        showPhoneWarning(String.valueOf(occupyId));
      }
    });

    releaseMoneyView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 获取尾款单详情
        CarDetailPageRouter.toLastMoneyDetail(clubStatus.getOrderId(),String.valueOf(clubStatus.getOccupyId()));
      }
    });
  }

}
