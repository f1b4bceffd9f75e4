package com.dortefen.loginsdk.thirdapi.faceapi;

/**
 * Holds the host's face verification (LoginSdk.LoginConfig.injectFaceVerify).
 */
public class FaceVerifyInjector {
    private static IFaceVerify faceVerify;

    public static void inject(IFaceVerify verify) {
        faceVerify = verify;
    }

    public static IFaceVerify get() {
        return faceVerify;
    }
}
