/*
 * Dialog fragment that shows a title, colored content and three buttons, all read from an
 * IMultiComponent built from its protocol. newComponent stores the protocol as a serializable
 * argument, and onCreate reads it back and builds the proxy. initDialogViews then copies texts,
 * colors and one click listener into a MultipleDialog, so it relies on onCreate having set
 * component first.
 */
package car.wuba.saas.component.view.impls.multiDialog;

import android.os.Bundle;

import androidx.annotation.Nullable;

import car.wuba.saas.component.view.BaseComponent;
import car.wuba.saas.component.view.impls.multiDialog.proxy.HybridMultiComponentProxy;
import car.wuba.saas.component.view.protocol.CptProtocol;
import car.wuba.saas.component.view.protocol.hybrid.DialogProtocol;
import car.wuba.saas.ui.dialogs.BaseDialog;
import car.wuba.saas.ui.dialogs.parts.MultipleDialog;

public class MultipleComponent<T extends CptProtocol> extends BaseComponent {
	private IMultiComponent component;
	private T mProtocol;

	public static <T extends CptProtocol> MultipleComponent newComponent(T h5DialogProtocol) {
		MultipleComponent cpt = new MultipleComponent();
		Bundle args = new Bundle();
		// Keeping the protocol in the fragment arguments under "data_key" lets onCreate read it
		// back with the same key, including when the fragment is recreated.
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

	/**
	 * Only a DialogProtocol gets a proxy, so initDialogViews, which calls component getters
	 * without a null check, needs the protocol passed to newComponent to be a DialogProtocol.
	 */
	private IMultiComponent create(T protocol) {
		if(protocol instanceof DialogProtocol) {
			return new HybridMultiComponentProxy((DialogProtocol)protocol, this);
		}
		return null;
	}

	@Override
	protected BaseDialog createDialog() {
		return new MultipleDialog(getContext());
	}

	@Override
	protected void initDialogViews(BaseDialog baseDialog) {
		if(baseDialog == null) {
			return ;
		}

		// The first, second and third button values map to the negative, positive and natural
		// buttons in that order, and the same listener instance is given to all three.
		MultipleDialog dialog = (MultipleDialog) baseDialog;
		dialog.setContent(component.getContentText());
		dialog.setContentColor(component.getContentColor());
		dialog.setTitle(component.getTitleText());
		dialog.setTitleColor(component.getTitleColor());
		dialog.setNegativeButtonTextColor(component.getFirstBtnTextColor());
		dialog.setPositiveButtonTextColor(component.getSecondBtnTextColor());
		dialog.setNaturalButtonTextColor(component.getThirdBtnTextColor());

		dialog.setNegativeButton(component.getFirstBtnText(), component.getDialogBtnClickListener());
		dialog.setPositiveButton(component.getSecondBtnText(), component.getDialogBtnClickListener());
		dialog.setNaturalButton(component.getThirdBtnText(), component.getDialogBtnClickListener());
	}

	@Override
	public String dialogTag() {
		return "dialog";
	}

}
