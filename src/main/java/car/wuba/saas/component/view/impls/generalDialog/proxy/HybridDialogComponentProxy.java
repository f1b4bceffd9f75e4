package car.wuba.saas.component.view.impls.generalDialog.proxy;

import android.app.Dialog;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import car.wuba.saas.component.view.BaseComponentProxy;
import car.wuba.saas.component.view.impls.generalDialog.DialogComponent;
import car.wuba.saas.component.view.impls.generalDialog.IDialogComponent;
import car.wuba.saas.component.view.protocol.hybrid.DialogProtocol;
import car.wuba.saas.component.view.protocol.hybrid.parser.ThemeParser;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;

/**
 * Maps DialogProtocol fields onto IDialogComponent through ThemeParser. The view type gives the
 * number of buttons (none given: one); a click runs the component action named by the button's
 * click ("cancel" for the first of two, else "confirm"), answering the page's callback with its data.
 */
public class HybridDialogComponentProxy extends BaseComponentProxy<DialogProtocol, DialogComponent> implements IDialogComponent {

    public HybridDialogComponentProxy(DialogProtocol protocol, DialogComponent component) {
        super(protocol, component);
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
    public SpannableString getContentText() {
        return ThemeParser.getContentText(protocol, new UrlClickableSpan());
    }

    @Override
    public int getContentColor() {
        return ThemeParser.getContentTextColor(protocol, Color.parseColor("#666666"));
    }

    @Override
    public int getButtonCounts() {
        String viewType = ThemeParser.getViewType(protocol, null);
        return TextUtils.isEmpty(viewType) ? 1 : Integer.valueOf(viewType);
    }

    @Override
    public String getFirstBtnText() {
        return ThemeParser.getFirstBtnText(protocol, getButtonCounts() >= 2 ? "取消" : "确定");
    }

    @Override
    public int getFirstBtnTextColor() {
        return ThemeParser.getFirstBtnTextColor(protocol, Color.parseColor("#666666"));
    }

    @Override
    public AlertBaseDialog.OnDialogClickListener getFirstBtnClickListener() {
        return new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View view) {
                doAction(ThemeParser.getFirstBtnClick(protocol, getButtonCounts() >= 2 ? "cancel" : "confirm"),
                        protocol.getCallback(), protocol.getAlertType(), ThemeParser.getFirstBtnClickData(protocol, ""));
            }
        };
    }

    @Override
    public String getSecondBtnText() {
        return ThemeParser.getSecondBtnText(protocol, "确定");
    }

    @Override
    public int getSecondBtnTextColor() {
        return ThemeParser.getSecondBtnTextColor(protocol, Color.parseColor("#FF552E"));
    }

    @Override
    public AlertBaseDialog.OnDialogClickListener getSecondBtnClickListener() {
        return new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View view) {
                doAction(ThemeParser.getSecondBtnClick(protocol, "confirm"),
                        protocol.getCallback(), protocol.getAlertType(), ThemeParser.getSecondBtnClickData(protocol, ""));
            }
        };
    }

    /**
     * Link text becomes clickable, but a click produces no effect.
     */
    private static class UrlClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
        }
    }
}
