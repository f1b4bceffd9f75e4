/*
 * Supplies empty onStart, onStop, onDestroyView and onDestroy bodies, so a FragmentLifecycle
 * listener overrides only what it needs.
 */
package com.solrino.library.newbieguide.lifecycle;

/**
 * 用于方便设置监听的适配器
 *
 */
public abstract class FragmentLifecycleAdapter implements FragmentLifecycle {
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onDestroy() {

    }

}
