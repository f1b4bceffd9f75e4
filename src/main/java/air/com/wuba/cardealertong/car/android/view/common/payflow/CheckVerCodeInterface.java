/*
 * Declares the callback that checks a verification code the user has entered.
 */
package air.com.wuba.cardealertong.car.android.view.common.payflow;

public interface CheckVerCodeInterface {

    /**
     * 校验验证码
     * 
     * @param verCode
     */
    public void checkVerCode(String verCode);

}
