/*
 * Three-button alert dialog driven by a DialogProtocol. newInstance stores the protocol in the
 * arguments, onCreate reads it back, and initDialogViews fills a MultipleDialog with title,
 * content, colors and three button labels, each read through ProtocolFieldReader with a fallback
 * value. Negative, positive and natural button clicks, and clicks on the span in the content,
 * become report calls carrying the protocol's callback id, the item's data and its extra or url as
 * the action. Listeners reach the fragment only through weak references.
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
import car.wuba.saas.ui.dialogs.parts.MultipleDialog;

import com.android.hybrid.R;
import com.android.hybrid.protocol.DialogProtocol;
import com.android.hybrid.protocol.reader.ProtocolFieldReader;
import com.android.hybrid.view.BaseDialogFragment;

import java.lang.ref.WeakReference;

public class MultipleComponent extends BaseDialogFragment {

    private DialogProtocol dialogProtocol;

    /**
     * The protocol rides in the arguments Bundle so it is kept when the framework re-creates the
     * fragment; it must be Serializable for putSerializable.
     */
    public static MultipleComponent newInstance(DialogProtocol protocol) {
        MultipleComponent fragment = new MultipleComponent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA_KEY, protocol);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Runs before onCreateDialog, whose getters all read this field; it depends on the
        // arguments set by newInstance.
        dialogProtocol = (DialogProtocol) bundle.getSerializable(DATA_KEY);
    }

    public String getTitleText() {
        return ProtocolFieldReader.readTitleText(dialogProtocol, "");
    }

    public int getTitleColor() {
        return ProtocolFieldReader.readTitleColor(dialogProtocol, Color.parseColor("#333333"));
    }

    public SpannableString getContentText() {
        // A new CallbackSpan is made per call; when clicked it reports contentData and contentUrl.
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

    /**
     * Third-slot readers mirror the first two, each with its own fallback.
     */
    public String getThirdBtnText() {
        return ProtocolFieldReader.readThirdBtnText(dialogProtocol, "");
    }

    public int getFirstBtnTextColor() {
        return ProtocolFieldReader.readFirstBtnTextColor(dialogProtocol, Color.parseColor("#666666"));
    }

    public int getSecondBtnTextColor() {
        return ProtocolFieldReader.readSecondBtnTextColor(dialogProtocol, Color.parseColor("#666666"));
    }

    public int getThirdBtnTextColor() {
        return ProtocolFieldReader.readThirdBtnTextColor(dialogProtocol, Color.parseColor("#666666"));
    }

    public String getCallback() {
        // Empty string only when the protocol is missing; otherwise the stored value is passed
        // through as is.
        if (dialogProtocol == null) {
            return "";
        }
        return dialogProtocol.getCallback();
    }

    public int getViewType() {
        // Parses the string read with fallback "1"; a non-integer value makes Integer.valueOf
        // throw NumberFormatException.
        return Integer.valueOf(ProtocolFieldReader.readViewType(dialogProtocol, "1"));
    }

    /**
     * Private readers for click reports: data and extra per button, plus content data and url, all
     * with an empty-string fallback.
     */
    private String firstBtnData() {
        return ProtocolFieldReader.readFirstBtnData(dialogProtocol, "");
    }

    private String secondBtnData() {
        return ProtocolFieldReader.readSecondBtnData(dialogProtocol, "");
    }

    private String thirdBtnData() {
        return ProtocolFieldReader.readThirdBtnData(dialogProtocol, "");
    }

    private String firstBtnExtra() {
        return ProtocolFieldReader.readFirstBtnExtra(dialogProtocol, "");
    }

    private String secondBtnExtra() {
        return ProtocolFieldReader.readSecondBtnExtra(dialogProtocol, "");
    }

    private String thirdBtnExtra() {
        return ProtocolFieldReader.readThirdBtnExtra(dialogProtocol, "");
    }

    private String contentData() {
        return ProtocolFieldReader.readContentData(dialogProtocol, "");
    }

    private String contentUrl() {
        return ProtocolFieldReader.readContentUrl(dialogProtocol, "");
    }

    @Override
    protected BaseDialog createDialog() {
        return new MultipleDialog(getContext());
    }

    @Override
    protected void initDialogViews(BaseDialog dialog) {
        if (dialog == null) {
            return;
        }
        // createDialog always returns a MultipleDialog, so this cast holds.
        MultipleDialog multipleDialog = (MultipleDialog) dialog;
        multipleDialog.setContent(getContentText());
        multipleDialog.setContentColor(getContentColor());
        multipleDialog.setTitle(getTitleText());
        multipleDialog.setTitleColor(getTitleColor());
        // Colors follow the slot order: first to negative, second to positive, third to natural,
        // matching the view ids DialogClickListener checks.
        multipleDialog.setNegativeButtonTextColor(getFirstBtnTextColor());
        multipleDialog.setPositiveButtonTextColor(getSecondBtnTextColor());
        multipleDialog.setNaturalButtonTextColor(getThirdBtnTextColor());
        // One listener instance per button; the clicked view's id picks which slot's data is
        // reported.
        multipleDialog.setNegativeButton(getFirstBtnText(), new DialogClickListener(this));
        multipleDialog.setPositiveButton(getSecondBtnText(), new DialogClickListener(this));
        multipleDialog.setNaturalButton(getThirdBtnText(), new DialogClickListener(this));
    }

    @Override
    public String dialogTag() {
        // Shares the tag with DialogComponent, so showView of either removes a showing instance of
        // the other.
        return "dialog";
    }

    private static class DialogClickListener implements AlertBaseDialog.OnDialogClickListener {

        /**
         * Held weakly so the dialog keeping this listener does not keep the fragment alive.
         */
        private WeakReference<MultipleComponent> componentRef;

        public DialogClickListener(MultipleComponent component) {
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
            // A view id outside the three buttons leaves data and action null, yet report still
            // runs.
            if (view.getId() == R.id.negative) {
                data = componentRef.get().firstBtnData();
                action = componentRef.get().firstBtnExtra();
            } else if (view.getId() == R.id.positive) {
                data = componentRef.get().secondBtnData();
                action = componentRef.get().secondBtnExtra();
            } else if (view.getId() == R.id.natural) {
                data = componentRef.get().thirdBtnData();
                action = componentRef.get().thirdBtnExtra();
            }
            componentRef.get().report(data, callbackId, action);
        }
    }

    private static class CallbackSpan extends ClickableSpan {

        private WeakReference<MultipleComponent> componentRef;

        public CallbackSpan(MultipleComponent component) {
            componentRef = new WeakReference<>(component);
        }

        @Override
        public void onClick(View widget) {
            if (componentRef == null || componentRef.get() == null) {
                return;
            }
            // Reports the content data with its url as the action, using the same callback id as
            // the buttons.
            String data = componentRef.get().contentData();
            String action = componentRef.get().contentUrl();
            String callbackId = componentRef.get().getCallback();
            componentRef.get().report(data, callbackId, action);
        }
    }
}
