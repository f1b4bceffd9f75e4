package car.wuba.saas.publish.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import car.wuba.saas.publish.actions.CSTCarPublishPayAuthAction;
import car.wuba.saas.publish.actions.ContactAuthenticationAction;
import car.wuba.saas.publish.actions.IdentityAuthenticationAction;
import car.wuba.saas.publish.bean.CSTOrderBean;
import car.wuba.saas.publish.bean.ZMRZInfoBean;

/**
 * The dialogs a publish answer leads to: FINISH closes the form when confirmed, PAY opens the pay
 * page for the order, IDENTITY_AUTHENTICATION and CONTACT_AUTHENTICATION are the authentication
 * actions' own dialogs, and the other kinds only show the server's text.
 */
public class PublishDialogFactory {

    public enum DialogType {
        RECHARGE, MESSAGE, PAY, IDENTITY_AUTHENTICATION, FINISH, PUNISHMENT_PROMPT,
        DEPOSIT_ADEQUATE, DEPOSIT_INADEQUATE, CONTACT_AUTHENTICATION;

        /** The type a caller names by number: its place in this list (0 RECHARGE, 1 MESSAGE, 2 PAY…). */
        public static DialogType getType(int type) {
            return values()[type];
        }
    }

    public static Dialog createDialog(DialogType type, String content, Activity activity) {
        return createDialog(type, content, activity, null, null);
    }

    public static Dialog createDialog(DialogType type, String content, final Activity activity,
                                      final CSTOrderBean orderBean, ZMRZInfoBean zmrzInfoBean) {
        switch (type) {
            case IDENTITY_AUTHENTICATION:
                return new IdentityAuthenticationAction().createIdentityOtherSourceDialog(content, activity, orderBean, zmrzInfoBean);
            case CONTACT_AUTHENTICATION:
                return new ContactAuthenticationAction().createContactAuthenticationDialog(content, activity);
            case PAY:
                return new AlertDialog.Builder(activity).setMessage(content)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CSTCarPublishPayAuthAction.showPayPage(activity, orderBean);
                            }
                        }).create();
            case FINISH:
                AlertDialog finish = new AlertDialog.Builder(activity).setMessage(content)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.finish();
                            }
                        }).create();
                finish.setCancelable(false);
                return finish;
            default:
                return new AlertDialog.Builder(activity).setMessage(content)
                        .setPositiveButton(android.R.string.ok, null).create();
        }
    }
}
