/*
 * Shows prompt dialogs built on GeneralDialog. The two-button form reports taps through
 * ButtOnClickListener, and the one-button form reports through SingleBtnOnClickListener. The int
 * overloads resolve string resource ids with Context.getString and delegate to the String
 * overloads. A null listener is accepted, and the tap callbacks are then skipped.
 */
package car.wuba.saas.clue.common;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;

public class CommonPromptDialog {
    /**
     * leftBtnClick is bound to the dialog's negative button and rightBtnClick to its positive
     * button.
     */
    public interface ButtOnClickListener {
        void leftBtnClick(View views);
        void rightBtnClick(View views);
    }

    /**
     * All three int arguments are string resource ids, not literal values. An unknown id makes
     * getString throw Resources.NotFoundException before any dialog is built.
     */
    public static void showPromptDialog(Context context, int messageId, int positiveButtonStr,
                                        int negativeButtonStr,
                                        final ButtOnClickListener listener) {
        showPromptDialog(context, context.getString(messageId), context.getString(positiveButtonStr),
                context.getString(negativeButtonStr),listener);
    }

    /**
     * The message text is wrapped in a SpannableString without any spans, so it displays as plain
     * text.
     */
    public static void showPromptDialog(Context context, String messageStr, String positiveButtonStr,
                                        String negativeButtonStr, final ButtOnClickListener listener) {
        GeneralDialog generalDialog = new GeneralDialog(context);
        generalDialog.setContent(new SpannableString(messageStr));
        // The listener is captured by both click handlers. It is invoked on each tap, and the null
        // check runs each time.
        generalDialog.setNegativeButton(negativeButtonStr, new AlertBaseDialog.OnDialogClickListener() {

            @Override
            public void onDialogClick(Dialog dialog, View view) {
                if (listener != null) {
                    listener.leftBtnClick(view);
                }
            }
        });
        generalDialog.setPositiveButton(positiveButtonStr, new AlertBaseDialog.OnDialogClickListener() {

            @Override
            public void onDialogClick(Dialog dialog, View view) {
                if (listener != null) {
                    listener.rightBtnClick(view);
                }
            }
        });
        generalDialog.show();
    }

    public interface SingleBtnOnClickListener {
        void onButtonClick(View views);
    }

    /**
     * In the single-button layout the only button is registered through setNegativeButton, and its
     * tap goes to onButtonClick.
     */
    public static void showSinglePromptDialog(Context context, String message, String singleButtonStr,
                                        final SingleBtnOnClickListener listener) {
        GeneralDialog generalDialog = new GeneralDialog(context);
        generalDialog.setContent(new SpannableString(message));
        // single-button layout
        generalDialog.setViewType(1);
        generalDialog.setNegativeButton(singleButtonStr, new AlertBaseDialog.OnDialogClickListener() {

            @Override
            public void onDialogClick(Dialog dialog, View view) {
                if (listener!= null) {
                    listener.onButtonClick(view);
                }
            }
        });
        generalDialog.show();
    }

    /**
     * Resolves both resource ids and forwards them to the String overload above, so both overloads
     * build the same dialog.
     */
    public static void showSinglePromptDialog(Context context, int messageId, int singleButtonStr,
                            final SingleBtnOnClickListener listener) {
        showSinglePromptDialog(context,context.getString(messageId),context.getString(singleButtonStr),listener);
    }
}
