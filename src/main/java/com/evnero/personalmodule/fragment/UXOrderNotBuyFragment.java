/*
 * Order tab for orders not yet bought, using TAB_NOT_BUY as type.
 */
package com.evnero.personalmodule.fragment;

public class UXOrderNotBuyFragment extends OrderBaseFragment {

    @Override
    protected int getTabType() {
        return TAB_NOT_BUY;
    }
}
