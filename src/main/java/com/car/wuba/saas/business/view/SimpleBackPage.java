package com.car.wuba.saas.business.view;

import com.car.wuba.saas.business.view.fragment.CarBusinessFragment;

/**
 * The business module's pages that SimpleBackActivity shows, each a fragment.
 */
public enum SimpleBackPage {
    SHANG_JI_PAGE(1, CarBusinessFragment.class);

    private final int value;
    private final Class<?> clz;

    SimpleBackPage(int value, Class<?> clz) {
        this.value = value;
        this.clz = clz;
    }

    public int getValue() {
        return value;
    }

    public Class<?> getClz() {
        return clz;
    }

    public static SimpleBackPage getPageByValue(int value) {
        for (SimpleBackPage page : values()) {
            if (page.value == value) {
                return page;
            }
        }
        return null;
    }
}
