package car.wuba.saas.component.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Opens a module's page that is a fragment (named by its class) on a screen of its own, with the
 * arguments the fragment reads.
 */
public class JumpPageHelper {
    static final String EXTRA_FRAGMENT = "simple_page_fragment";
    static final String EXTRA_ARGS = "simple_page_args";

    public static void showSimplePage(Activity from, String fragmentClassName, Bundle args) {
        from.startActivity(intent(from, fragmentClassName, args));
    }

    public static void showSimplePage(Activity from, String fragmentClassName, Bundle args, int requestCode) {
        from.startActivityForResult(intent(from, fragmentClassName, args), requestCode);
    }

    private static Intent intent(Activity from, String fragmentClassName, Bundle args) {
        return new Intent(from, SimplePageActivity.class)
                .putExtra(EXTRA_FRAGMENT, fragmentClassName)
                .putExtra(EXTRA_ARGS, args);
    }

    /** The screen holding the page: the named fragment fills it. */
    public static class SimplePageActivity extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                Fragment page = getSupportFragmentManager().getFragmentFactory()
                        .instantiate(getClassLoader(), getIntent().getStringExtra(EXTRA_FRAGMENT));
                page.setArguments(getIntent().getBundleExtra(EXTRA_ARGS));
                getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commit();
            }
        }
    }
}
