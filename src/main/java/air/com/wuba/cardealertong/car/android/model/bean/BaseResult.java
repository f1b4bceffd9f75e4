package air.com.wuba.cardealertong.car.android.model.bean;

/**
 * The envelope of the app servers' JSON answers (respCode, errMsg); each bean adds its respData.
 */
public class BaseResult extends car.wuba.saas.baseRes.BaseResult {
}
