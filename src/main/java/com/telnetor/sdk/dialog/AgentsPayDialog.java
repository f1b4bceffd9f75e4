package com.telnetor.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.telnetor.sdk.R;

/**
 * Tells that the order can't be paid online and names the agent that takes it: its name, contact,
 * mobile and landline; a close and a call button go to the listener.
 */
public class AgentsPayDialog extends Dialog {

	AgentsPayDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context context;
		private String title;
		private String message;
		private String agentsName;
		private String contacts;
		private String cellPhone;
		private String landlines;
		private boolean cancelable = true;
		private DialogInterface.OnCancelListener cancelListener;
		private View.OnClickListener clickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setAgentsName(String agentsName) {
			this.agentsName = agentsName;
			return this;
		}

		public Builder setContacts(String contacts) {
			this.contacts = contacts;
			return this;
		}

		public Builder setCellPhone(String cellPhone) {
			this.cellPhone = cellPhone;
			return this;
		}

		public Builder setLandlines(String landlines) {
			this.landlines = landlines;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
			this.cancelListener = listener;
			return this;
		}

		public Builder setOnClickListener(View.OnClickListener listener) {
			this.clickListener = listener;
			return this;
		}

		public AgentsPayDialog create() {
			AgentsPayDialog dialog = new AgentsPayDialog(context);
			dialog.setContentView(R.layout.sdk_agents_pay_dialog);
			((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(title);
			((TextView) dialog.findViewById(R.id.tv_dialog_message)).setText(message);
			((TextView) dialog.findViewById(R.id.tv_agents_name)).setText(agentsName);
			((TextView) dialog.findViewById(R.id.tv_agents_contacts)).setText(contacts);
			((TextView) dialog.findViewById(R.id.tv_agents_cell_phone)).setText(cellPhone);
			((TextView) dialog.findViewById(R.id.tv_agents_landlines)).setText(landlines);
			dialog.findViewById(R.id.btn_dialog_pay_close).setOnClickListener(clickListener);
			dialog.findViewById(R.id.btn_dialog_call).setOnClickListener(clickListener);
			dialog.setCancelable(cancelable);
			dialog.setOnCancelListener(cancelListener);
			return dialog;
		}
	}
}
