/*
 * Order tab for orders awaiting a viewing, using TAB_NOT_SEE_CAR as type.
 */
package com.evnero.personalmodule.fragment;

public class UXOrderNotSeeCarFragment extends OrderBaseFragment {
    @Override
    protected int getTabType() {
        return TAB_NOT_SEE_CAR;
    }
}
