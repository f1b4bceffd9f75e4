/*
 * Process-wide singleton that forwards every page request to one ComponmentManager. A factory set
 * through setComponmentFactory therefore affects all later lookups from any caller. Each page
 * method returns the factory's fragment when it supplies one and the default fragment otherwise.
 */
package com.dortefen.loginsdk.router;

import androidx.fragment.app.Fragment;

public class Router {
    private static Router instance;

    private ComponmentManager componmentManager;
    private Router(){
        componmentManager = new ComponmentManager();
    }

    /**
     * Creates the instance lazily. The second null check inside the lock ensures that two threads
     * racing on first use create only one Router.
     */
    public static Router get() {
        if (instance == null){
            synchronized (Router.class){
                if (instance == null){
                    instance = new Router();
                }
            }
        }
        return instance;
    }

    /**
     * Arguments are passed by position: platform fills the manager's type parameter and vCode
     * fills its platform parameter.
     */
    public Fragment getThirdBindRegisterPage(String userId , String tpToken ,String platform ,String vCode){
        return componmentManager.getThirdBindRegisterPage(userId, tpToken, platform, vCode);
    }

    public Fragment getTelVerifyPage(final String token , final String businessType , final String nextUrl,
                                     final String mask,final String userId, final boolean showBack,
                                     final String platform,
                                     final String title,
                                     final String fragmentTag){
        return componmentManager.getTelVerifyPage(token,businessType,nextUrl,mask,userId,showBack,platform,title,fragmentTag);
    }

    public Fragment getPassportSafeGuardFragment(String securityKey , String phone, String nextPageUrl, String mask, boolean isSms, String token, String platform, String title){
        return componmentManager.getPassportSafeGuardFragment(securityKey, phone, nextPageUrl, mask, isSms, token, platform, title);
    }

    public Fragment getPhoneBindFragment(String key){
        return componmentManager.getPhoneBindFragment(key);
    }

    public Fragment getPhoneRetrievePasswordPage(){
        return componmentManager.getPhoneRetrievePasswordPage();
    }

    public Fragment getPhoneSafeGuardFragmentPage(String userId ,String phone,String permissionKey,String resetKey,String safeToken){
        return componmentManager.getPhoneSafeGuardFragmentPage(userId, phone, permissionKey, resetKey, safeToken);
    }

    /**
     * Replaces the factory for all later page requests; already-built fragments are not affected.
     */
    public void setComponmentFactory(ComponmentFactory factory){
        this.componmentManager.setComponmentFactory(factory);
    }

    public Fragment getGatewayLoginFragmentPage(){
        return componmentManager.getGatewayLoginFragmentPage();
    }

    /**
     * mask is passed as the manager's gatewayMark argument.
     */
    public Fragment getRessurePasswordPage(String token ,String businessType,String mask){
        return componmentManager.getRessurePasswordPage(token, businessType, mask);
    }
}
