/*
 * Turns a JSON string into an on-screen component. It reads the alertType field, parses the whole
 * string into the protocol class for that type, then builds and shows the matching component. The
 * JSON is parsed twice: once as a JSONObject to get the type, and once by JsonParser into the
 * protocol. Toasts are shown through the Context, and every other type goes through the
 * FragmentManager.
 */
package car.wuba.saas.component.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import car.wuba.saas.component.view.impls.generalDialog.DialogComponent;
import car.wuba.saas.component.view.impls.imageDialog.ImageVerifyComponent;
import car.wuba.saas.component.view.impls.loading.LoadingComponent;
import car.wuba.saas.component.view.impls.multiDialog.MultipleComponent;
import car.wuba.saas.component.view.impls.phoneDialog.PhoneVerifyComponent;
import car.wuba.saas.component.view.impls.picker.PickerComponent;
import car.wuba.saas.component.view.impls.specialPhone.CSTPhoneVerifyComponent;
import car.wuba.saas.component.view.impls.toast.ToastComponent;
import car.wuba.saas.component.view.protocol.hybrid.DialogProtocol;
import car.wuba.saas.component.view.protocol.hybrid.ImageVerifyProtocol;
import car.wuba.saas.component.view.protocol.hybrid.LoadingProtocol;
import car.wuba.saas.component.view.protocol.hybrid.PhoneDialogProtocol;
import car.wuba.saas.component.view.protocol.hybrid.PhoneVerifyProtocol;
import car.wuba.saas.component.view.protocol.hybrid.PickerProtocol;
import car.wuba.saas.component.view.protocol.hybrid.ToastProtocol;

import com.dortefen.android.library.common.json.JsonParser;

import org.json.JSONObject;

/**
 * @Description: 用于对于组件的展示
 */

public class ComponentDisplayHelper {

    /**
     * An unknown or missing alertType, or a string that isn't JSON, falls through the switch and
     * shows nothing, because getAlertTypeFromProtocol returns an empty string on failure. Matching
     * is case-sensitive, so "Toast" matches no case.
     */
    public static void showComponent(Context context, FragmentManager manager, String extra) {
        String alertType = getAlertTypeFromProtocol(extra);
        switch (alertType) {
            case "toast":
                ToastProtocol toastProtocol = JsonParser.parseToObj(extra, ToastProtocol.class);
                displayToast(context, toastProtocol);
                break;
            case "dialog":
                DialogProtocol dialogProtocol = JsonParser.parseToObj(extra, DialogProtocol.class);
                displayDialog(manager, dialogProtocol);
                break;
            case "pickerView":
                PickerProtocol pickerProtocol = JsonParser.parseToObj(extra, PickerProtocol.class);
                displayPicker(manager, pickerProtocol);
                break;
            case "loading":
                LoadingProtocol loadingProtocol = JsonParser.parseToObj(extra, LoadingProtocol.class);
                displayLoading(manager, loadingProtocol);
                break;
            case "phoneVerify":
                PhoneDialogProtocol phoneDialogProtocol = JsonParser.parseToObj(extra, PhoneDialogProtocol.class);
                displayPhoneVerify(manager, phoneDialogProtocol);
                break;
            case "imageVerify":
                ImageVerifyProtocol imageVerifyProtocol = JsonParser.parseToObj(extra, ImageVerifyProtocol.class);
                displayImageVerify(manager, imageVerifyProtocol);
                break;
            case "syncSMSVerify":
                PhoneVerifyProtocol protocol = JsonParser.parseToObj(extra, PhoneVerifyProtocol.class);
                // Overload resolution picks the PhoneVerifyProtocol version of displayImageVerify,
                // so this case shows a CSTPhoneVerifyComponent, not an ImageVerifyComponent.
                displayImageVerify(manager,protocol);
                break;
        }
    }

    private static void displayToast(Context context, ToastProtocol protocol) {
        // The cast requires context to be an Activity; any other Context throws
        // ClassCastException.
        ToastComponent.showToast((Activity) context, protocol);
    }

    private static void displayDialog(FragmentManager manager, DialogProtocol protocol) {
        String viewType = protocol.getViewType();
        int viewTypeValue;
        // A null or empty viewType counts as 1. Otherwise the text must be a whole number, or
        // Integer.valueOf throws a NumberFormatException that isn't caught here. For example, "3"
        // gives a MultipleComponent, while "", "1" or "2" give a DialogComponent.
        if (TextUtils.isEmpty(viewType)) {
            viewTypeValue = 1;
        } else {
            viewTypeValue = Integer.valueOf(viewType);
        }
        if (3 == viewTypeValue) {
            MultipleComponent component = MultipleComponent.newComponent(protocol);
            component.showView(manager);
        } else {
            DialogComponent component = DialogComponent.newComponent(protocol);
            component.showView(manager);
        }

    }

    private static void displayPicker(FragmentManager manager, PickerProtocol protocol) {
        PickerComponent component = PickerComponent.newHybridPicker(protocol);
        component.showView(manager);
    }

    private static void displayLoading(FragmentManager manager, LoadingProtocol protocol) {
        LoadingComponent component = LoadingComponent.newComponent(protocol);
        // Unlike the other types, loading calls showOrDismiss instead of showView.
        component.showOrDismiss(manager);
    }

    private static void displayPhoneVerify(FragmentManager manager, PhoneDialogProtocol protocol) {
        PhoneVerifyComponent component = PhoneVerifyComponent.newHybridPhoneVerify(protocol);
        component.showView(manager);
    }

    private static void displayImageVerify(FragmentManager manager, ImageVerifyProtocol protocol) {
        ImageVerifyComponent component = ImageVerifyComponent.newHybridImageVerify(protocol);
        component.showView(manager);
    }

    private static void displayImageVerify(FragmentManager manager,PhoneVerifyProtocol protocol) {
        CSTPhoneVerifyComponent component = CSTPhoneVerifyComponent.newHybridPhoneVerify(protocol);
        component.showView(manager);
    }

    private static String getAlertTypeFromProtocol(String extra) {
        try {
            JSONObject jsonObject = new JSONObject(extra);
            // getString throws when alertType is absent. That error, like a parse failure, is
            // caught below and becomes the empty string.
            return jsonObject.getString("alertType");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
