/*
 * Phone-adding view: supplies the phone and verification inputs and a clue flag, runs a countdown
 * through start, tick and stop callbacks, and reports the outcome.
 */
package car.wuba.saas.clue.interfaces;

public interface SettingPhoneView {
    int getClueFlag();

    String getPhoneInputInfo();

    String getVerifyInputInfo();

    void onStartCountTimer();


    void onStopCountTimer();

    void onCountTime(int countMillis);

    void onNetError();

    void onAddPhoneFail(int code);

    void onAddPhoneFail(String msg);

    void onAddPhoneSuccess();

    void onShowLoading(boolean isShow, String msg);


}
