/*
 * Fragment lifecycle callbacks: start, stop, view destruction and destruction.
 */
package com.solrino.library.newbieguide.lifecycle;

public interface FragmentLifecycle {
    void onStart();

    void onStop();

    void onDestroyView();

    void onDestroy();
}
