/*
 * Fills the payment and contract section of the car detail page from one CarDetailSignInfo. The
 * constructor looks up every view once through initView. bindSignInfo then writes the dates, the
 * amounts and the status labels, and attaches the contract link, so the link stays inert until the
 * first bind. showPaidAmount fills the paid-amount row on its own and can run before or after
 * bindSignInfo.
 */
package com.evnero.personalmodule.cardetail.uisection;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.library.util.PriceMath;
import com.solrino.library.util.StringUtil;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.helper.DateHelper;
import com.evnero.personalmodule.bean.CarDetailSignInfo;
import com.evnero.personalmodule.cardetail.UXCarDetailActivity;

import java.text.DecimalFormat;

//打款信息
public class CarDetailOfferInfoSection extends CarDetailBaseSection {
    /**
     * Dereferenced in initView with no null check, so callers must pass a real view.
     */
    private View containerView;
    private TextView seeContractText;
    private Activity mActivity;
    private TextView signDateText,carMoneyText,carMoneyConditionText,transactionMoneyText,transactionConditionText;
    private TextView firstMoneyText,firstMoneyConditionText,lastMoneyText,lastMoneyConditionText;
    private TextView transferTimeText,uploadStatusText,transferDateText;
    private ImageView arrowImage;
    /**
     * Holds the last bound info. The contract click handler reads it when tapped, not when
     * attached.
     */
    private CarDetailSignInfo signInfo;

    /**
     * initView runs here, so the offer section layout must already be in the activity's view tree.
     */
    public CarDetailOfferInfoSection(UXCarDetailActivity activity, View containerView) {
        this.mActivity = activity;
        this.containerView = containerView;
        initView();
    }

    @Override
    public void initView() {
        // The section root is only needed while looking up its children, so it is kept as a local
        // rather than a field.
        View sectionView = mActivity.findViewById(R.id.id_personal_car_detail_offer_money_info_section);
        sectionView.setVisibility(View.VISIBLE);
        containerView.setVisibility(View.VISIBLE);

        seeContractText = (TextView) sectionView.findViewById(R.id.personal_car_detail_see_contract_tv);
        arrowImage=(ImageView)sectionView.findViewById(R.id.id_car_detail_arror_iv);
        signDateText=(TextView)sectionView.findViewById(R.id.personal_car_detail_sign_date_tv);
        carMoneyText=(TextView)sectionView.findViewById(R.id.personal_car_detail_car_money_tv);
        carMoneyConditionText=(TextView)sectionView.findViewById(R.id.personal_car_detail_car_money_condition_tv);
        transactionMoneyText=(TextView)sectionView.findViewById(R.id.personal_car_detail_transaction_money_tv);
        transactionConditionText=(TextView)sectionView.findViewById(R.id.personal_car_detail_transaction_money_condition_tv);
        firstMoneyText=(TextView)sectionView.findViewById(R.id.personal_car_detail_first_money_tv);
        firstMoneyConditionText=(TextView)sectionView.findViewById(R.id.personal_car_detail_first_money_condition_tv);
        lastMoneyText=(TextView)sectionView.findViewById(R.id.personal_car_detail_last_money_tv);
        lastMoneyConditionText=(TextView)sectionView.findViewById(R.id.personal_car_detail_last_money_condition_tv);
        transferTimeText=(TextView)sectionView.findViewById(R.id.personal_car_detail_transfer_time_tv);
        uploadStatusText=(TextView)sectionView.findViewById(R.id.personal_car_detail_is_upload_info_tv);
        transferDateText=(TextView)sectionView.findViewById(R.id.personal_car_detail_transfer_date_tv);
    }


    public void bindSignInfo(CarDetailSignInfo signInfo){
        this.signInfo=signInfo;
        // subStatus drives the labels. 50 and 55 leave both the first and final payments
        // unreleased, and 60 and 65 leave only the final payment unreleased. Only 80 counts as
        // transfer proof uploaded.
        int status=this.signInfo.getSubStatus();
        String signString= DateHelper.format(this.signInfo.getOrderDraftTime());
        // Keeps only the part before the first space of the formatted time, which is the date.
        signDateText.setText(signString.split(" ")[0]);
        // Amounts are shown in units of ten thousand. For example, "125000" becomes 12.5 and
        // displays as "12.50万".
        double carPrice= PriceMath.divide(StringUtil.toDouble(this.signInfo.getCarFee()),10000);
        carMoneyText.setText(formatWan(carPrice)+"万");
        carMoneyConditionText.setText("已支付");
        // The first payment is scaled by 10000 and formatted in the same way as the car price
        // above.
        double firstPrice=PriceMath.divide(StringUtil.toDouble(this.signInfo.getFirstPayAmount()),10000);
        firstMoneyText.setText(formatWan(firstPrice)+"万");
        // Every other status, including any unexpected value, falls into the released branch. For
        // example, 60 shows the first payment as released.
        if(status==50||status==55){
            firstMoneyConditionText.setText("未释放");
        }else{
            firstMoneyConditionText.setText("已释放");
        }
        double lastPrice=PriceMath.divide(StringUtil.toDouble(this.signInfo.getFinalPayAmount()),10000);
        lastMoneyText.setText(formatWan(lastPrice)+"万");
        // Status 70 or 80 shows the final payment as released. Any status outside 50, 55, 60 and
        // 65 does the same.
        if(status==50||status==55||status==60||status==65){
            lastMoneyConditionText.setText("未释放");
        }else{
            lastMoneyConditionText.setText("已释放");
        }
        transferTimeText.setText(this.signInfo.getTransferLength()+"天");
        // Any status other than 80 shows the proof as not uploaded, so 65 and 70 both do.
        if(status!=80){
            uploadStatusText.setText("未上传过户凭证");
        }else{
            uploadStatusText.setText("已上传过户凭证");
        }
        // Trimmed the same way as the sign date. A formatted string with no space is shown whole,
        // because split then returns a single element.
        String transferString=DateHelper.format(this.signInfo.getTransferTime());
        transferDateText.setText(transferString.split(" ")[0]);
        // The listener is attached after signInfo is stored, and every bind replaces it.
        initListener();
    }

    /**
     * Always two decimals with at least one integer digit. For example, 0.5 gives "0.50".
     */
    private String formatWan(double price){
        // DecimalFormat rounds half-even by default, so 0.125 gives "0.12" while 0.375 gives
        // "0.38". Its decimal separator follows the default locale.
        DecimalFormat decimalFormat=new DecimalFormat("#0.00");
        return decimalFormat.format(price);
    }

    /**
     * An empty or null amount leaves the paid-amount row untouched.
     */
    public void showPaidAmount(String amount) {
        if (!TextUtils.isEmpty(amount)) {
            // The raw string is appended with the 元 unit. Unlike the rows above, it is not divided
            // by 10000 or reformatted.
            transactionMoneyText.setText(amount+"元");
            transactionConditionText.setText("已支付");
        }
    }

    private void initListener(){
        seeContractText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page opens only when a display URL exists. The download URL is passed on as
                // is.
                if(signInfo!=null&&signInfo.getShowSignurl()!=null){
                    // Navigates by route path with three string extras. The target page receives
                    // the title, the download URL, which may be null, and the display URL under
                    // these keys.
                    ARouter.getInstance()
                            .build("/Personal/CommonWebViewActivity")
                            .withString("title", "电子合同")
                            .withString("downloadSignUrl",signInfo.getDownloadSignUrl())
                            .withString("url",signInfo.getShowSignurl())
                            .navigation();
                }
            }
        });
    }



}
