/*
 * Hosts a single WebFragment that fills the window, together with an Engine built from the ROOT
 * extra; loadPage turns a template into a URL through the Engine and loads it in the fragment.
 * Back presses go first to the topmost fragment as a BackPressHandler, and the default back
 * handling runs only when that fragment does not consume them.
 */
package com.dortefen.xxzl.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dortefen.xxzl.common.fragment.BackPressHandler;
import com.dortefen.xxzl.common.fragment.WebFragment;
import com.dortefen.xxzl.common.kolkie.Engine;

import java.util.List;

public class KolkieActivity extends FragmentActivity {
    private WebFragment webFragment;
    private Engine engine;

    public Engine getEngine() {
        return engine;
    }

    public void loadPage(String tpl) {
        // The args extra is appended after '?' as is; without args the URL has no query string.
        String args = getIntent().getStringExtra("args");
        // Relies on onCreate having set webFragment and engine; with args "a=1" the URL is the
        // engine's URL for tpl followed by "?a=1".
        webFragment.loadUrl(null == args ? getEngine().getUrl(tpl) : getEngine().getUrl(tpl) + '?' + args);
    }

    @Override
    public void onBackPressed() {
        List<Fragment> f = getSupportFragmentManager().getFragments();
        if (null != f && f.size() > 0) {
            // The last fragment in the manager's list is treated as the topmost one.
            Fragment fg = f.get(f.size() - 1);
            if (null != fg && ((BackPressHandler) fg).handleBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Setup runs only on a fresh start. After a restore, webFragment is taken from the fragment
     * manager and engine is created again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null == savedInstanceState) {
            // Result code -100 is set first, so the caller receives it unless a later setResult
            // replaces it.
            setResult(-100, new Intent());

            FrameLayout root = new FrameLayout(this);
            // Giving the container android.R.id.content lets the fragment be added under that id
            // and found by the same id again after a restore.
            root.setId(android.R.id.content);
            setContentView(root, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            webFragment = new WebFragment();
            FragmentManager f = getSupportFragmentManager();
            FragmentTransaction t = f.beginTransaction();
            t.replace(android.R.id.content, webFragment);
            t.commitAllowingStateLoss();
        } else {
            webFragment = (WebFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }

        String workspace = getIntent().getStringExtra("ROOT");
        engine = new Engine(this, workspace);
    }
}
