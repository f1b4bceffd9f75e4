/*
 * Two-button alert dialog driven by a DialogProtocol. newInstance puts the protocol in the
 * arguments, onCreate reads it back, and initDialogViews fills a GeneralDialog with title,
 * content, colors, button labels and a view type, each read through ProtocolFieldReader with a
 * fallback value. Button clicks and clicks on the span inside the content become report calls that
 * carry the protocol's callback id, the clicked item's data and its extra or url as the action.
 * Both listeners hold the fragment through a weak reference.
 */
package com.android.hybrid.view.component;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.Nullable;

import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.BaseDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;

import com.android.hybrid.R;
import com.android.hybrid.protocol.DialogProtocol;
import com.android.hybrid.protocol.reader.ProtocolFieldReader;
import com.android.hybrid.view.BaseDialogFragment;

import java.lang.ref.WeakReference;

public class DialogComponent extends BaseDialogFragment {

    private DialogProtocol dialogProtocol;

    /**
     * The protocol travels in the arguments Bundle, which the framework keeps across fragment
     * re-creation; that is why it must be Serializable.
     */
    public static DialogComponent newInstance(DialogProtocol protocol) {
        DialogComponent fragment = new DialogComponent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA_KEY, protocol);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Must run before onCreateDialog, since every getter below reads this field; it relies on
        // the arguments set by newInstance.
        dialogProtocol = (DialogProtocol) bundle.getSerializable(DATA_KEY);
    }

    public String getTitleText() {
        return ProtocolFieldReader.readTitleText(dialogProtocol, "");
    }

    public int getTitleColor() {
        return ProtocolFieldReader.readTitleColor(dialogProtocol, Color.parseColor("#333333"));
    }

    public SpannableString getContentText() {
        // The CallbackSpan passed here reports the content's data and url when clicked.
        return ProtocolFieldReader.readContentText(dialogProtocol, new CallbackSpan(this));
    }

    public int getContentColor() {
        return ProtocolFieldReader.readContentColor(dialogProtocol, Color.parseColor("#666666"));
    }

    public String getFirstBtnText() {
        return ProtocolFieldReader.readFirstBtnText(dialogProtocol, "");
    }

    public String getSecondBtnText() {
        return ProtocolFieldReader.readSecondBtnText(dialogProtocol, "");
    }

    public int getFirstBtnTextColor() {
        return ProtocolFieldReader.readFirstBtnTextColor(dialogProtocol, Color.parseColor("#666666"));
    }

    public int getSecondBtnTextColor() {
        return ProtocolFieldReader.readSecondBtnTextColor(dialogProtocol, Color.parseColor("#666666"));
    }

    public String getCallback() {
        if (dialogProtocol == null) {
            return "";
        }
        // Returns empty text only when there is no protocol; otherwise the stored value passes
        // through, null included.
        return dialogProtocol.getCallback();
    }

    public int getViewType() {
        // The reader yields a string with fallback "1"; Integer.valueOf throws
        // NumberFormatException if the value is not an integer.
        return Integer.valueOf(ProtocolFieldReader.readViewType(dialogProtocol, "1"));
    }

    /**
     * These private readers feed the click reports; each passes an empty string as its fallback.
     */
    private String firstBtnData() {
        return ProtocolFieldReader.readFirstBtnData(dialogProtocol, "");
    }

    private String secondBtnData() {
        return ProtocolFieldReader.readSecondBtnData(dialogProtocol, "");
    }

    private String firstBtnExtra() {
        return ProtocolFieldReader.readFirstBtnExtra(dialogProtocol, "");
    }

    private String secondBtnExtra() {
        return ProtocolFieldReader.readSecondBtnExtra(dialogProtocol, "");
    }

    private String contentData() {
        return ProtocolFieldReader.readContentData(dialogProtocol, "");
    }

    private String contentUrl() {
        return ProtocolFieldReader.readContentUrl(dialogProtocol, "");
    }

    @Override
    protected BaseDialog createDialog() {
        return new GeneralDialog(getContext());
    }

    @Override
    protected void initDialogViews(BaseDialog dialog) {
        if (dialog == null) {
            return;
        }
        // The cast holds because createDialog always returns a GeneralDialog.
        GeneralDialog generalDialog = (GeneralDialog) dialog;
        generalDialog.setContent(getContentText());
        generalDialog.setContentColor(getContentColor());
        generalDialog.setTitle(getTitleText());
        generalDialog.setTitleColor(getTitleColor());
        // The first button is the negative one and the second the positive one, the same mapping
        // DialogClickListener uses for R.id.negative and R.id.positive.
        generalDialog.setNegativeButtonTextColor(getFirstBtnTextColor());
        generalDialog.setPositiveButtonTextColor(getSecondBtnTextColor());
        // Each button gets its own listener instance; the clicked view's id tells them apart.
        generalDialog.setNegativeButton(getFirstBtnText(), new DialogClickListener(this));
        generalDialog.setPositiveButton(getSecondBtnText(), new DialogClickListener(this));
        generalDialog.setViewType(getViewType());
    }

    @Override
    public String dialogTag() {
        // MultipleComponent uses the same tag, so showing either one removes a shown instance of
        // the other.
        return "dialog";
    }

    private static class DialogClickListener implements AlertBaseDialog.OnDialogClickListener {

        /**
         * Weak, so the dialog holding this listener does not keep the fragment from being
         * collected.
         */
        private WeakReference<DialogComponent> componentRef;

        public DialogClickListener(DialogComponent component) {
            componentRef = new WeakReference<>(component);
        }

        @Override
        public void onDialogClick(Dialog dialog, View view) {
            if (componentRef == null || componentRef.get() == null) {
                return;
            }
            String callbackId = componentRef.get().getCallback();
            String data = null;
            String action = null;
            // A click on any other view leaves data and action null but is still reported.
            if (view.getId() == R.id.negative) {
                data = componentRef.get().firstBtnData();
                action = componentRef.get().firstBtnExtra();
            } else if (view.getId() == R.id.positive) {
                data = componentRef.get().secondBtnData();
                action = componentRef.get().secondBtnExtra();
            }
            componentRef.get().report(data, callbackId, action);
        }
    }

    private static class CallbackSpan extends ClickableSpan {

        private WeakReference<DialogComponent> componentRef;

        public CallbackSpan(DialogComponent component) {
            componentRef = new WeakReference<>(component);
        }

        @Override
        public void onClick(View widget) {
            if (componentRef == null || componentRef.get() == null) {
                return;
            }
            // Content clicks report the content data, with its url as the action and the same
            // callback id as the buttons.
            String data = componentRef.get().contentData();
            String action = componentRef.get().contentUrl();
            String callbackId = componentRef.get().getCallback();
            componentRef.get().report(data, callbackId, action);
        }
    }
}
