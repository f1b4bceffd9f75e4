package com.a.a;

import car.wuba.saas.middleware.annomation.Action;

import java.util.HashMap;

/**
 * The action index of the business component module (the class its action annotation processing names): for each
 * hybrid (Mt) and React Native (Mu) action class of the module, its @Action key to the class.
 * A listed class that is not in this build is left out of the map.
 */
public class a {

    private static final String HB_PACKAGE = "car.wuba.saas.component.actions.hb_action.impls.";
    private static final String RN_PACKAGE = "car.wuba.saas.component.actions.rn_action.impls.";

    private static final String[] HB_ACTIONS = {
            "AppUpdateAction",
            "HBGetDraftDetailAction",
            "HBQrCodeScanAction",
            "HbAuthListAction",
            "HbBuryAction",
            "HbCertifyListAction",
            "HbCitySelect",
            "HbClosePageAction",
            "HbDataHandleAction",
            "HbGetCityInfoAction",
            "HbGetDeviceAppInfoAction",
            "HbGetPostDataAction",
            "HbGetSignAction",
            "HbGetSignNewAction",
            "HbGetUserInfoAction",
            "HbHasSpecifiedAppAction",
            "HbJumpUxinSDKPackage",
            "HbLoadDefaultOptNewAction",
            "HbNativeRequestAction",
            "HbNoticeToNative",
            "HbNoticeToUxinSDKAuth",
            "HbPayAction",
            "HbPhotoSelectAction",
            "HbPhotoSelectUploadAction",
            "HbPullEndNotifyAction",
            "HbScreenCaptureAction",
            "HbSelectDataAction",
            "HbSetBackBtnAction",
            "HbSetLeftBtnAction",
            "HbSetPullRefreshAction",
            "HbSetRightBtnAction",
            "HbSetTitleAction",
            "HbShowDialogAction",
            "HbShowNewDialogAction",
            "HbbackAction",
            "HybridCallAction",
            "HybridDeleteDraftAction",
            "HybridEvokeAction",
            "HybridExitAppAction",
            "HybridFinishActivityAction",
            "HybridHeaderViewOptAction",
            "HybridImageUploadAction",
            "HybridLoadDataAction",
            "HybridLoadUserInfoAction",
            "HybridLoginStateAction",
            "HybridMultiAnalyticsAction",
            "HybridOpenchromeAction",
            "HybridRouterAction",
            "HybridSDKPayAction",
            "HybridSDKRechargeAction",
            "HybridSaveDataAction",
            "HybridSaveDraftAction",
            "HybridSendSMSAction",
            "HybridShareAction",
            "HybridShowComponentAction",
            "HybridSimpleAnalyticsAction",
            "HybridStartActivityAction",
            "HybridToNativePageAction",
            "HybridToRNPageAction",
            "HybridToWebPageAction",
            "HybridToWebPageNewAction",
            "HybridVINCodeAction",
            "HybridVideoUploadAction",
            "MoneyWebPageAction",
    };

    private static final String[] RN_ACTIONS = {
            "RNBackAction",
            "RNBuryAction",
            "RNCallAction",
            "RNGetCityInfoAction",
            "RNGetDeviceAppInfoAction",
            "RNGetPostDataAction",
            "RNGetSignAction",
            "RNGetSignNewAction",
            "RNGetUserInfoAction",
            "RNLoadDataAction",
            "RNLoadingAction",
            "RNPayAction",
            "RNSelectDataAction",
            "RNShareAction",
            "RNShowDialogAction",
            "RNToNativePageAction",
            "RNToRNPageAction",
            "RNToWebPageAction",
            "RNToastAction",
    };

    public HashMap<String, Class> Mt() {
        return index(HB_PACKAGE, HB_ACTIONS);
    }

    public HashMap<String, Class> Mu() {
        return index(RN_PACKAGE, RN_ACTIONS);
    }

    private static HashMap<String, Class> index(String pkg, String[] names) {
        HashMap<String, Class> map = new HashMap<>();
        for (String name : names) {
            try {
                Class<?> cls = Class.forName(pkg + name);
                Action action = cls.getAnnotation(Action.class);
                if (action != null) {
                    map.put(action.key(), cls);
                }
            } catch (ClassNotFoundException ignored) {
            }
        }
        return map;
    }
}
