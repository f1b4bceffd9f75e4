/*
 * Binds the bottom bar for the upload-materials state: one button opens the owner-contact prompt,
 * the other opens the upload page. Both taps read the occupy id from the stored clubStatus, and
 * the upload tap also sends the order id.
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
 * @Description: 上传资料
 */
public class CarDetailBottomUpLoadInfoUI extends CarDetailBottomBaseUI {
  private TextView contractOwnerView; //联系车主
  private TextView upLoadInfoView; //上传资料

  private CarDetailClubStatusBean clubStatus;

  public CarDetailBottomUpLoadInfoUI(Activity activity, View view,
      CarDetailClubStatusBean clubStatus, CarDetailBidStatusBean bidStatus,
      CarDetailStatusListener listener) {
    super(activity, bidStatus, listener);

    this.clubStatus = clubStatus;

    contractOwnerView =
        (TextView) view.findViewById(R.id.id_car_detail_bottom_dealing_contract_car_owner); //联系车主
    upLoadInfoView = (TextView) view.findViewById(R.id.id_car_detail_bottom_up_load_info); //上传资料

    // No label setup happens here, so both buttons keep their layout text.
    initListener();
  }

  private void initListener() {
    contractOwnerView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The occupy id is read at tap time, so it reflects this instance's clubStatus.
        int occupyId = clubStatus.getOccupyId();
        showPhoneWarning(String.valueOf(occupyId));
      }
    });
    upLoadInfoView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int occupyId = clubStatus.getOccupyId();
        String orderID = clubStatus.getOrderId();
        // 上传资料
        CarDetailPageRouter.toUploadInfo(activity, String.valueOf(occupyId),orderID);
      }
    });
  }

}
