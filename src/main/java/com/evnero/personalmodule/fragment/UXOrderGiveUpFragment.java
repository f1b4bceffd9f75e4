/*
 * Order tab for given-up purchases, using TAB_GIVE_UP as its type.
 */
package com.evnero.personalmodule.fragment;

public class UXOrderGiveUpFragment extends OrderBaseFragment {
    @Override
    protected int getTabType() {
        return TAB_GIVE_UP;
    }
}
