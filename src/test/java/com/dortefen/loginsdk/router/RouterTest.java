package com.dortefen.loginsdk.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.dortefen.loginsdk.activity.account.PhoneBindFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's page factory, which LoginSdk.register hands to the router: the router hands out the host's page
 * where the factory gives one, with the arguments the SDK's own page would read, and the SDK's
 * page otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    private final Fragment hostRetrievePage = new Fragment();
    private final Fragment hostBindPage = new Fragment();

    private final ComponmentFactory factory = new ComponmentFactory() {
        @Override public Fragment createThirdBindRegisterPage() { return null; }
        @Override public Fragment createPhoneRetrievePasswordPage() { return hostRetrievePage; }
        @Override public Fragment createTelVerifyPage() { return null; }
        @Override public Fragment createPassportSafeGuardPage() { return null; }
        @Override public Fragment createPhoneBindPage() { return hostBindPage; }
        @Override public Fragment createPhoneSafeGuardFragmentPage() { return null; }
        @Override public Fragment createRessurePasswordPage() { return null; }
        @Override public Fragment createGatewayLoginFragmentPage() { return null; }
    };

    @Test
    public void registeredFactoryPagesComeFirst() {
        // the running app has registered the SDK at its start (CstApplication), so a second register
        // is skipped; the host's factory reaches the router as register hands it on
        Router.get().setComponmentFactory(factory);

        assertSame(hostRetrievePage, Router.get().getPhoneRetrievePasswordPage());
        assertSame(hostBindPage, Router.get().getPhoneBindFragment("warn-1"));
        assertEquals("warn-1", hostBindPage.getArguments().getString("warnkey"));
        assertTrue(Router.get().getPhoneBindFragment("") == hostBindPage);

        Router.get().setComponmentFactory(null);
        assertTrue(Router.get().getPhoneBindFragment("warn-2") instanceof PhoneBindFragment);
    }
}
