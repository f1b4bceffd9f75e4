package car.wuba.saas.component.view.impls.generalDialog;

import android.os.Bundle;

import androidx.annotation.Nullable;

import car.wuba.saas.component.view.BaseComponent;
import car.wuba.saas.component.view.impls.generalDialog.proxy.HybridDialogComponentProxy;
import car.wuba.saas.component.view.protocol.CptProtocol;
import car.wuba.saas.component.view.protocol.hybrid.DialogProtocol;
import car.wuba.saas.ui.dialogs.BaseDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;

/**
 * Dialog fragment with one or two buttons whose texts, colours and title come from a protocol
 * passed in through the arguments Bundle.
 */
public class DialogComponent<T extends CptProtocol> extends BaseComponent {
    private IDialogComponent component;
    private T mProtocol;

    public static <T extends CptProtocol> DialogComponent newComponent(T h5DialogProtocol) {
        DialogComponent cpt = new DialogComponent();
        Bundle args = new Bundle();
        args.putSerializable("data_key", h5DialogProtocol);
        cpt.setArguments(args);
        return cpt;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProtocol = (T) getArguments().getSerializable("data_key");
        component = create(mProtocol);
    }

    private IDialogComponent create(T protocol) {
        if (protocol instanceof DialogProtocol) {
            return new HybridDialogComponentProxy((DialogProtocol) protocol, this);
        }
        return null;
    }

    @Override
    protected BaseDialog createDialog() {
        return new GeneralDialog(getContext());
    }

    @Override
    protected void initDialogViews(BaseDialog baseDialog) {
        if (baseDialog == null) {
            return;
        }
        GeneralDialog dialog = (GeneralDialog) baseDialog;
        dialog.setTitle(component.getTitleText());
        dialog.setTitleColor(component.getTitleColor());
        dialog.setContent(component.getContentText());
        dialog.setContentColor(component.getContentColor());
        dialog.setViewType(component.getButtonCounts());
        dialog.setNegativeButtonTextColor(component.getFirstBtnTextColor());
        dialog.setNegativeButton(component.getFirstBtnText(), component.getFirstBtnClickListener());
        if (component.getButtonCounts() >= 2) {
            dialog.setPositiveButtonTextColor(component.getSecondBtnTextColor());
            dialog.setPositiveButton(component.getSecondBtnText(), component.getSecondBtnClickListener());
        }
    }

    @Override
    public String dialogTag() {
        return "dialog";
    }
}
