/*
 * Loading indicator driven by a state string. showOrDismiss reads the LoadingProtocol from the
 * arguments; for "show" it shows a LoadingDialog under the "loading" tag, and for "dismiss" it
 * finds whatever fragment holds that tag and dismisses it. The static helpers build a protocol
 * with only the state set, so a dismiss call uses a fresh, never-shown instance just to look up
 * and close the showing one.
 */
package com.android.hybrid.view.component;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import car.wuba.saas.ui.dialogs.BaseDialog;
import car.wuba.saas.ui.dialogs.parts.LoadingDialog;

import com.android.hybrid.protocol.LoadingProtocol;
import com.android.hybrid.view.BaseDialogFragment;

public class LoadingComponent extends BaseDialogFragment {

    private LoadingProtocol loadingProtocol;

    public static LoadingComponent newInstance(LoadingProtocol protocol) {
        LoadingComponent fragment = new LoadingComponent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA_KEY, protocol);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        loadingProtocol = (LoadingProtocol) bundle.getSerializable(DATA_KEY);
    }

    private String loadingText() {
        String result = null;
        // Any exception, such as one from a null protocol, is swallowed and null is returned
        // instead of text.
        try {
            result = loadingProtocol.getText();
        } catch (Exception ignore) {
        }
        return result;
    }

    public void showOrDismiss(FragmentManager manager) {
        // Reads the arguments directly because this runs before the fragment is added, when
        // onCreate has not yet set the field.
        loadingProtocol = (LoadingProtocol) getArguments().getSerializable(DATA_KEY);
        if (isInvalid(loadingProtocol)) {
            return;
        }
        String state = loadingProtocol.getState();
        // States other than show and dismiss are ignored.
        if ("show".equals(state)) {
            showView(manager);
        } else if ("dismiss".equals(state)) {
            // The cast assumes the fragment under the loading tag is a DialogFragment.
            DialogFragment fragment = (DialogFragment) manager.findFragmentByTag("loading");
            if (fragment != null) {
                fragment.dismissAllowingStateLoss();
            }
        }
    }

    private boolean isInvalid(LoadingProtocol protocol) {
        return protocol == null || TextUtils.isEmpty(protocol.getState());
    }

    @Override
    protected BaseDialog createDialog() {
        return new LoadingDialog(getContext());
    }

    @Override
    protected void initDialogViews(BaseDialog dialog) {
        ((LoadingDialog) dialog).setLoadingText(loadingText());
    }

    @Override
    public String dialogTag() {
        return "loading";
    }

    public static void showLoading(FragmentManager manager) {
        LoadingProtocol loadingProtocol = new LoadingProtocol();
        loadingProtocol.setState("show");
        LoadingComponent.newInstance(loadingProtocol).showOrDismiss(manager);
    }

    public static void dismissLoading(FragmentManager manager) {
        LoadingProtocol loadingProtocol = new LoadingProtocol();
        loadingProtocol.setState("dismiss");
        LoadingComponent.newInstance(loadingProtocol).showOrDismiss(manager);
    }
}
