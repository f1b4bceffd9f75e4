/*
 * Order tab that lists every order, using TAB_ALL as its type.
 */
package com.evnero.personalmodule.fragment;

public class UXAllOrderFragment extends OrderBaseFragment {

    @Override
    protected int getTabType() {
        return TAB_ALL;
    }
}
