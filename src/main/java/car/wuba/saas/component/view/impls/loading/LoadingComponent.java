/*
 * Loading dialog component driven by a LoadingProtocol. showLoading and dismissLoading build a
 * protocol with state "show" or "dismiss", wrap it with newComponent and call showOrDismiss, which
 * rebuilds the proxy from the arguments and hands the FragmentManager to it. When the framework
 * creates the fragment, onCreate restores the protocol and builds a proxy only if none exists yet;
 * initDialogViews then takes the loading text from that proxy.
 */
package car.wuba.saas.component.view.impls.loading;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import car.wuba.saas.component.view.BaseComponent;
import car.wuba.saas.component.view.impls.loading.proxy.HybridLoadingProxy;
import car.wuba.saas.component.view.protocol.CptProtocol;
import car.wuba.saas.component.view.protocol.hybrid.LoadingProtocol;
import car.wuba.saas.ui.dialogs.BaseDialog;
import car.wuba.saas.ui.dialogs.parts.LoadingDialog;

public class LoadingComponent<T extends CptProtocol> extends BaseComponent {

    private T mProtocol;
    /**
     * Set by showOrDismiss, or by onCreate when restored; initDialogViews depends on it being set.
     */
    private ILoadingComponent component;

    /**
     * Uses the same "data_key" that onCreate and showOrDismiss read.
     */
    public static <T extends CptProtocol> LoadingComponent newComponent(T protocol) {
        LoadingComponent dialog = new LoadingComponent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_key", protocol);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProtocol = (T) getArguments().getSerializable("data_key");
        // Keeps a proxy already set by showOrDismiss on this instance rather than replacing it.
        if (component == null) {
            component = createProxy(mProtocol);
        }
    }

    @Override
    protected BaseDialog createDialog() {
        return new LoadingDialog(getContext());
    }

    /**
     * The cast holds because createDialog always returns a LoadingDialog.
     */
    @Override
    protected void initDialogViews(BaseDialog dialog) {
        ((LoadingDialog) dialog).setLoadingText(loadingText());
    }

    /**
     * Only a LoadingProtocol yields a proxy; any other protocol gives null, which loadingText and
     * showOrDismiss cannot use.
     */
    protected ILoadingComponent createProxy(T protocol) {
        ILoadingComponent themes = null;
        if (protocol instanceof LoadingProtocol) {
            themes = new HybridLoadingProxy((LoadingProtocol) protocol, this);
        }
        return themes;
    }

    private String loadingText() {
        return component.loadingText();
    }

    public void showOrDismiss(FragmentManager fragmentManager) {
        mProtocol = (T) getArguments().getSerializable("data_key");
        // Rebuilt on every call, replacing any earlier proxy.
        component = createProxy(mProtocol);
        component.showOrDismiss(fragmentManager);
    }

    /**
     * Each call makes a fresh component; the protocol's state, "show" here and "dismiss" below, is
     * what the proxy receives.
     */
    public static void showLoading(FragmentManager fm) {
        LoadingProtocol protocol = new LoadingProtocol();
        protocol.setState("show");
        LoadingComponent.newComponent(protocol).showOrDismiss(fm);
    }

    public static void dismissLoading(FragmentManager fm) {
        LoadingProtocol protocol = new LoadingProtocol();
        protocol.setState("dismiss");
        LoadingComponent.newComponent(protocol).showOrDismiss(fm);
    }

    @Override
    public String dialogTag() {
        return "loading";
    }
}
