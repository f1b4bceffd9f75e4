package com.solrino.buyerphone.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solrino.buyerphone.data.BaseDataSource;
import com.solrino.buyerphone.data.BaseFourDataSource;
import com.solrino.buyerphone.data.GetVerificationCodeSource;

/**
 * 申请大额付(验四)的数据: the applicant's known details, the verification code sent to the bank
 * phone and the application's result, shared by UiApplyHugePayment and its two form fragments. Each
 * result carries the form type ("1" personal, "2" vendor) it was asked for.
 */
public class BaseFourModel extends AndroidViewModel implements BaseFourDataSource.BaseFourListener {
    private final MutableLiveData<BaseFourDataSource.HugePaymentBean> hugePaymentInfo = new MutableLiveData<>();
    private final MutableLiveData<Result> applyResult = new MutableLiveData<>();
    private final MutableLiveData<Result> verificationCodeResult = new MutableLiveData<>();
    private final BaseFourDataSource dataSource;
    private String applyType;

    public BaseFourModel(@NonNull Application application) {
        super(application);
        dataSource = new BaseFourDataSource(application, BaseDataSource.JAVA, this);
    }

    public LiveData<BaseFourDataSource.HugePaymentBean> getHugePaymentLiveData() {
        return hugePaymentInfo;
    }

    public LiveData<BaseFourDataSource.HugePaymentBean> getHugePaymentInfo() {
        return hugePaymentInfo;
    }

    public LiveData<Result> getApplyResult() {
        return applyResult;
    }

    public LiveData<Result> getVerificationCodeResult() {
        return verificationCodeResult;
    }

    public void getData() {
        dataSource.getData();
    }

    public void sendVerificationCode(String phone, final String type) {
        new GetVerificationCodeSource(getApplication(), BaseDataSource.JAVA,
                (success, msg) -> verificationCodeResult.postValue(new Result(type, success, msg)))
                .getVerificationCode(phone);
    }

    public void apply(BaseFourDataSource.ApplyBean applyBean, String type) {
        applyType = type;
        dataSource.apply(applyBean);
    }

    @Override
    public void serverData(BaseFourDataSource.HugePaymentBean bean) {
        hugePaymentInfo.postValue(bean);
    }

    @Override
    public void applyResult(boolean isSuccess, String msg) {
        applyResult.postValue(new Result(applyType, isSuccess, msg));
    }

    public static class Result {
        public final String type;
        public final boolean isSuccess;
        public final String msg;

        public Result(String type, boolean isSuccess, String msg) {
            this.type = type;
            this.isSuccess = isSuccess;
            this.msg = msg;
        }
    }
}
