package car.wuba.saas.publish.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import car.wuba.saas.publish.R;

/**
 * Asks, when a publish form is left unfinished, whether to keep it as a draft: cancel leaves
 * without saving, confirm (view id draft_tv_confirm, which the form's click listener checks) saves.
 */
public class PublishDraftDialog {

    private final Dialog dialog;
    private final TextView cancelView;
    private final TextView confirmView;

    public PublishDraftDialog(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.publish_draft_dialog_layout);
        cancelView = (TextView) dialog.findViewById(R.id.draft_tv_cancel);
        confirmView = (TextView) dialog.findViewById(R.id.draft_tv_confirm);
    }

    public void setCancelByOut(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        dialog.setCancelable(cancel);
    }

    public void setCancelOnClickListener(View.OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }

    public void setConFirmOnClickListener(View.OnClickListener listener) {
        confirmView.setOnClickListener(listener);
    }

    public void show() {
        dialog.show();
    }

    public void dimiss() {
        dialog.dismiss();
    }
}
