/*
 * Adapts a LoadingProtocol to ILoadingComponent. showOrDismiss reads the protocol state and acts
 * on two values: "show" shows the component, and "dismiss" dismisses the fragment tagged
 * "loading". A null protocol, an empty state or any other state does nothing.
 */
package car.wuba.saas.component.view.impls.loading.proxy;

import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import car.wuba.saas.component.view.BaseComponentProxy;
import car.wuba.saas.component.view.impls.loading.ILoadingComponent;
import car.wuba.saas.component.view.impls.loading.LoadingComponent;
import car.wuba.saas.component.view.protocol.hybrid.LoadingProtocol;

public class HybridLoadingProxy extends BaseComponentProxy<LoadingProtocol, LoadingComponent> implements ILoadingComponent {

    public HybridLoadingProxy(LoadingProtocol protocol, LoadingComponent component) {
        super(protocol, component);
    }

    @Override
    public String loadingText() {
        // Any exception while reading the text, such as from a null protocol, becomes a null
        // result instead of propagating.
        try {
            return protocol.getText();
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public void showOrDismiss(FragmentManager fragmentManager) {
        if (isIntercept(protocol)) {
            return;
        }

        String state = protocol.getState();
        if("show".equals(state)) {
            component.showView(fragmentManager);
        }else if("dismiss".equals(state)) {
            // Dismissal looks the fragment up by the "loading" tag instead of going through the
            // component, so it only finds a dialog that was added under that tag. Allowing state
            // loss lets it run after the manager has saved state.
            DialogFragment fragment = (DialogFragment) fragmentManager.findFragmentByTag("loading");
            if(fragment != null) {
                fragment.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Returns true for a null protocol or an empty state, and showOrDismiss then returns without
     * doing anything.
     */
    private boolean isIntercept(LoadingProtocol protocol) {
        if (protocol == null) {
            return true;
        }
        if (TextUtils.isEmpty(protocol.getState())) {
            return true;
        }
        return false;
    }
}
