/*
 * Order tab for finished trades, using TAB_TRANS_FINISHED as its type.
 */
package com.evnero.personalmodule.fragment;

public class UXOrderTransFinishedFragment extends OrderBaseFragment {
    @Override
    protected int getTabType() {
        return TAB_TRANS_FINISHED;
    }
}
