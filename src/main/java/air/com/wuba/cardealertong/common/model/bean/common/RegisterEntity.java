/*
 * Pairs the verification-code string mPassportVerifyCode with the Bitmap mAuthImg in public fields
 * that the constructor sets and callers may reassign.
 */
package air.com.wuba.cardealertong.common.model.bean.common;

import android.graphics.Bitmap;

public class RegisterEntity {

    public String mPassportVerifyCode;
    public Bitmap mAuthImg; //验证码图片

    public RegisterEntity(String passportVerifyCode, Bitmap authImg) {
        this.mPassportVerifyCode = passportVerifyCode;
        this.mAuthImg = authImg;
    }
}
