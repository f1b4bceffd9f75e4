package car.wuba.saas.rn.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import car.wuba.saas.ui.dialogs.parts.LoadingDialog;

/**
 * Base of the React Native screens: the intent's extras first, then the layout, its views, and
 * the screen's own start; a loading dialog over the screen while its bundle is fetched.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    private LoadingDialog loadingDialog;
    private final ErrorViewHelper errorViewHelper = new ErrorViewHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getBundleExtras(extras);
        }
        if (getContentViewLayoutID() != 0) {
            setContentView(getContentViewLayoutID());
        }
        initViewsAndEvents();
        init();
    }

    @Override
    public void finish() {
        super.finish();
        if (toggleOverridePendingTransition()) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        toggleShowLoading(false, null);
        super.onDestroy();
    }

    /** Shows the loading dialog with its message, or takes it away. */
    public void toggleShowLoading(boolean toggle, String msg) {
        if (toggle) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            if (!TextUtils.isEmpty(msg)) {
                loadingDialog.setLoadingText(msg);
            }
            if (!isFinishing()) {
                loadingDialog.show();
            }
        } else if (loadingDialog != null) {
            loadingDialog.dimiss();
        }
    }

    /** Shows a tap-to-retry message in place of the loading target view, or takes it away. */
    public void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        errorViewHelper.toggle(getLoadingTargetView(), toggle, msg, onClickListener);
    }

    public void showToast(String msg) {
        if (this != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected abstract void getBundleExtras(Bundle extras);

    protected abstract int getContentViewLayoutID();

    protected abstract View getLoadingTargetView();

    protected abstract void initViewsAndEvents();

    protected abstract void init();

    protected abstract boolean isApplyStatusBarTranslucency();

    protected abstract boolean isBindEventBusHere();

    protected abstract boolean toggleOverridePendingTransition();
}
