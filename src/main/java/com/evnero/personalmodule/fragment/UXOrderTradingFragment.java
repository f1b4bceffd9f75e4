/*
 * Order tab for orders being traded, using TAB_TRADING as type.
 */
package com.evnero.personalmodule.fragment;

public class UXOrderTradingFragment extends OrderBaseFragment {
    @Override
    protected int getTabType() {
        return TAB_TRADING;
    }
}
