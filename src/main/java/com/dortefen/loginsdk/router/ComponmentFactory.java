package com.dortefen.loginsdk.router;

import androidx.fragment.app.Fragment;

/**
 * The host's own versions of the SDK's pages (LoginSdk.LoginConfig.setCustomComponment); a
 * method that returns null leaves the SDK's page in place.
 */
public interface ComponmentFactory {
    Fragment createThirdBindRegisterPage();

    Fragment createPhoneRetrievePasswordPage();

    Fragment createTelVerifyPage();

    Fragment createPassportSafeGuardPage();

    Fragment createPhoneBindPage();

    Fragment createPhoneSafeGuardFragmentPage();

    Fragment createRessurePasswordPage();

    Fragment createGatewayLoginFragmentPage();
}
