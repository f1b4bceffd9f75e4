/*
 * Keeps two code strings, set together by the constructor and replaceable later through setters.
 */
package com.solrino.buyerphone.ui.bean;

/**
 *作用： 验证码的部分bean
 */
public class VerificationCodeBean {

    /**
     * Both "" initialisers are overwritten by the constructor, so passing null leaves the field
     * null rather than empty.
     */
    private String verification_code="";  //微信验证码
    private String verification_code_m = ""; //短信验证码

    public VerificationCodeBean(String code, String code_message) {
        verification_code = code;
        verification_code_m = code_message;
    }

    public String getVerification_code() {
        return verification_code;
    }

    public String getVerification_code_m() {
        return verification_code_m;
    }

    public void setVerification_code(String verification_code) {
        this.verification_code = verification_code;
    }

    public void setVerification_code_m(String verification_code_m) {
        this.verification_code_m = verification_code_m;
    }
}
