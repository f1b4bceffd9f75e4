/*
 * Builds each account page fragment. If a factory is set and returns a fragment for that page, the
 * manager fills in arguments using the default fragment class's helper and returns it. Otherwise
 * it falls back to that class's own newInstance. The retrieve-password and gateway-login pages
 * take no arguments, and the third-party bind and phone-bind pages attach arguments only when
 * their token or key is non-empty.
 */
package com.dortefen.loginsdk.router;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dortefen.loginsdk.activity.account.PassportSafeGuardFragment;
import com.dortefen.loginsdk.activity.account.PhoneBindFragment;
import com.dortefen.loginsdk.activity.account.PhoneSafeGuardFragment;
import com.dortefen.loginsdk.activity.account.RessurePasswordFragment;
import com.dortefen.loginsdk.activity.account.RetrievePasswordFragment;
import com.dortefen.loginsdk.activity.account.TelVerifyFragment;
import com.dortefen.loginsdk.activity.account.ThirdBindRegisterFragment;
import com.dortefen.loginsdk.activity.account.gatewaylogin.GatewayLoginFragment;
import com.dortefen.loginsdk.utils.StringUtils;

public class ComponmentManager {
    /**
     * Null until setComponmentFactory is called; while null, every method returns the default
     * fragment.
     */
    private ComponmentFactory factory;

    public Fragment getThirdBindRegisterPage(String userId ,String thirdPartyToken ,String type, String platform){
        Fragment fragment = null;
        if (factory != null){
            fragment = factory.createThirdBindRegisterPage();
            if (fragment != null){
                // With an empty token, the factory fragment receives no arguments at all, not even
                // userId.
                if (!StringUtils.isEmpty(thirdPartyToken)){
                    fragment.setArguments(ThirdBindRegisterFragment.createArguments(userId, thirdPartyToken, type, platform));
                }
                return fragment;
            }
        }
        // Reached when there is no factory or it returned null for this page.
        return ThirdBindRegisterFragment.newInstance(userId, thirdPartyToken, type, platform);
    }

    public Fragment getPhoneRetrievePasswordPage(){
        Fragment fragment = null;
        if (factory != null) {
            fragment = factory.createPhoneRetrievePasswordPage();
            if (fragment != null){
                return fragment;
            }
        }
        return RetrievePasswordFragment.newInstance();
    }

    public Fragment getTelVerifyPage(final String token , final String businessType , final String nextUrl,
                                     final String mask,final String userId, final boolean showBack,
                                     final String platform,
                                     final String title,
                                     final String fragmentTag){
        Fragment fragment = null;
        if (factory != null) {
            fragment = factory.createTelVerifyPage();
            if (fragment != null){
                // setArguments replaces any arguments the factory fragment already carried.
                fragment.setArguments(TelVerifyFragment.newArguments(token,businessType,nextUrl,mask,userId,showBack,platform,title,fragmentTag));
                return fragment;
            }
        }
        return TelVerifyFragment.newInstance(token,businessType,nextUrl,mask,userId,showBack,platform,title,fragmentTag);
    }

    public Fragment getPassportSafeGuardFragment(String securityKey ,String phone,final String nextUrl,final String mask,
                                                 final boolean isSms,String token,String platform ,String title){
        Fragment fragment = null;
        if (factory != null){
            fragment = factory.createPassportSafeGuardPage();
            if (fragment != null){
                fragment.setArguments(PassportSafeGuardFragment.createArguments(securityKey,phone,nextUrl,mask,isSms,token,platform,title));
                return fragment;
            }
        }
        return PassportSafeGuardFragment.newInstance(securityKey,phone,nextUrl,mask,isSms,token,platform,title);
    }

    public Fragment getPhoneBindFragment(String key){
        Fragment fragment = null;
        if (factory != null){
            fragment = factory.createPhoneBindPage();
            if (fragment != null){
                // The bundle is built by hand under "warnkey" instead of through a
                // PhoneBindFragment helper, and an empty key leaves the factory fragment without
                // arguments.
                if (!StringUtils.isEmpty(key)){
                    Bundle bundle = new Bundle();
                    bundle.putString("warnkey",key);
                    fragment.setArguments(bundle);
                }
                return fragment;
            }
        }
        return PhoneBindFragment.newInstance(key);
    }

    public Fragment getPhoneSafeGuardFragmentPage(String userId ,String phone,String permissionKey,String resetKey,String safeToken){
        Fragment fragment = null;
        if (factory != null){
            fragment = factory.createPhoneSafeGuardFragmentPage();
            if (fragment != null){
                fragment.setArguments(PhoneSafeGuardFragment.createArguments(userId,phone,permissionKey,resetKey,safeToken));
                return fragment;
            }
        }
        return PhoneSafeGuardFragment.newInstance(userId,phone,permissionKey,resetKey,safeToken);
    }

    public void setComponmentFactory(ComponmentFactory factory){
        this.factory = factory;
    }

    public Fragment getGatewayLoginFragmentPage(){
        Fragment fragment = null;
        if (factory != null){
            fragment = factory.createGatewayLoginFragmentPage();
            if (fragment != null){
                return fragment;
            }
        }
        return GatewayLoginFragment.newInstance();
    }

    public Fragment getRessurePasswordPage(String token, String businessType, String gatewayMark){
        Fragment fragment = null;
        if (factory != null){
            fragment = factory.createRessurePasswordPage();
            if (fragment != null){
                // Uses buildArguments here, unlike the createArguments and newArguments helpers of
                // the other pages.
                fragment.setArguments(RessurePasswordFragment.buildArguments(token, businessType, gatewayMark));
                return fragment;
            }
        }
        return RessurePasswordFragment.newInstance(token, businessType, gatewayMark);
    }
}
