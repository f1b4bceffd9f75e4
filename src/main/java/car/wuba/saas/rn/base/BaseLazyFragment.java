package car.wuba.saas.rn.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import car.wuba.saas.ui.dialogs.parts.LoadingDialog;

/**
 * Base of the React Native fragments: inflates the layout, sets up its views, and starts the
 * page's work the first time the fragment is shown (onFirstUserVisible), later shows and hides
 * going to onUserVisible / onUserInvisible; a loading dialog while the bundle is fetched.
 */
public abstract class BaseLazyFragment extends Fragment {

    protected static final String TAG_LOG = "RNFragment";
    protected Context mContext;
    private boolean firstVisible = true;
    private LoadingDialog loadingDialog;
    private final ErrorViewHelper errorViewHelper = new ErrorViewHelper();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getContentViewLayoutID() != 0) {
            return inflater.inflate(getContentViewLayoutID(), container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewsAndEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstVisible) {
            firstVisible = false;
            onFirstUserVisible();
        } else {
            onUserVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onUserInvisible();
    }

    @Override
    public void onDestroyView() {
        toggleShowLoading(false, null);
        super.onDestroyView();
    }

    /** Shows the loading dialog with its message, or takes it away. */
    public void toggleShowLoading(boolean toggle, String msg) {
        if (toggle) {
            if (getActivity() == null) {
                return;
            }
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getActivity());
            }
            if (!TextUtils.isEmpty(msg)) {
                loadingDialog.setLoadingText(msg);
            }
            loadingDialog.show();
        } else if (loadingDialog != null) {
            loadingDialog.dimiss();
        }
    }

    /** Shows a tap-to-retry message in place of the loading target view, or takes it away. */
    public void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        errorViewHelper.toggle(getLoadingTargetView(), toggle, msg, onClickListener);
    }

    public void showToast(String msg) {
        if (getActivity() != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected abstract int getContentViewLayoutID();

    protected abstract View getLoadingTargetView();

    protected abstract void initViewsAndEvents();

    protected abstract boolean isBindEventBusHere();

    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();
}
