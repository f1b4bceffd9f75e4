/*
 * Supplies the multi-button dialog's content, title and button texts and colors from a
 * DialogProtocol. Each getter hands ThemeParser the protocol together with a fallback color or
 * label. The proxy holds no state besides one shared click listener.
 */
package car.wuba.saas.component.view.impls.multiDialog.proxy;

import android.app.Dialog;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.View;

import car.wuba.saas.component.view.BaseComponentProxy;
import car.wuba.saas.component.view.impls.multiDialog.IMultiComponent;
import car.wuba.saas.component.view.impls.multiDialog.MultipleComponent;
import car.wuba.saas.component.view.protocol.hybrid.DialogProtocol;
import car.wuba.saas.component.view.protocol.hybrid.parser.ThemeParser;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;

public class HybridMultiComponentProxy extends BaseComponentProxy<DialogProtocol,MultipleComponent> implements IMultiComponent {

	/**
	 * One listener instance is created per proxy and returned for every button, so it receives the
	 * clicks of all three buttons.
	 */
	private DialogBtnClickListener listener = new DialogBtnClickListener();

	public HybridMultiComponentProxy(DialogProtocol protocol, MultipleComponent component) {
		super(protocol,component);
	}


	@Override
	public SpannableString getContentText() {
		// A new UrlClickableSpan is created on each call and passed to the parser along with the
		// protocol for use inside the content text.
		return ThemeParser.getContentText(protocol, new UrlClickableSpan());
	}

	@Override
	public int getContentColor() {
		// The content and all three button colors share the same fallback color, while the title
		// uses its own fallback.
		return ThemeParser.getContentTextColor(protocol, Color.parseColor("#666666"));
	}

	@Override
	public String getTitleText() {
		return ThemeParser.getTitleText(protocol, "提示");
	}

	@Override
	public int getTitleColor() {
		return ThemeParser.getTitleTextColor(protocol, Color.parseColor("#333333"));
	}

	@Override
	public int getFirstBtnTextColor() {
		return ThemeParser.getFirstBtnTextColor(protocol, Color.parseColor("#666666"));
	}

	@Override
	public int getSecondBtnTextColor() {
		return ThemeParser.getSecondBtnTextColor(protocol, Color.parseColor("#666666"));
	}

	@Override
	public int getThirdBtnTextColor() {
		return ThemeParser.getThirdBtnTextColor(protocol, Color.parseColor("#666666"));
	}

	@Override
	public String getFirstBtnText() {
		// Fallback labels are set per button, and the second and third buttons fall back to the
		// same text.
		return ThemeParser.getFirstBtnText(protocol, "取消");
	}

	@Override
	public String getSecondBtnText() {
		return ThemeParser.getSecondBtnText(protocol, "确定");
	}

	@Override
	public String getThirdBtnText() {
		return ThemeParser.getThirdBtnText(protocol, "确定");
	}

	@Override
	public AlertBaseDialog.OnDialogClickListener getDialogBtnClickListener() {
		return listener;
	}

	private static class DialogBtnClickListener implements AlertBaseDialog.OnDialogClickListener {
		@Override
		public void onDialogClick(Dialog dialog, View view) {

		}
	}

	private static class UrlClickableSpan extends ClickableSpan {

		@Override
		public void onClick(View widget) {

		}
	}
}
