package com.dortefen.certify.fragment;

/**
 * A page of the certify package for CertifyActivityTest (the package's own pages wait on their
 * listed pieces): it holds the back press, as a page with a step to undo does.
 */
public class CertifyTestPage extends BaseCertifyFragment {
    public int backPresses;

    @Override
    public boolean handleBackPressed() {
        backPresses++;
        return true;
    }
}
