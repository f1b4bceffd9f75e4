package com.dortefen.loginsdk.router;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

/**
 * The page a component reports to: it hands on the page's arguments and fragment manager.
 */
public interface IBaseComponmentHandler {
    Bundle getArguments();

    FragmentManager getFragmentManager();
}
