/*
 * Order tab for orders awaiting contact, using TAB_NOT_CONTACT as type.
 */
package com.evnero.personalmodule.fragment;

public class UXOrderNotContactFragment extends OrderBaseFragment {
    @Override
    protected int getTabType() {
        return TAB_NOT_CONTACT;
    }
}
