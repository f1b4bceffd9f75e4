package com.android.gmacs.cheshangtong;

import com.android.gmacs.chat.view.IMViewFactory;

/**
 * The dealer app's message cards: the factory its chat pages take their cards from.
 */
public class CSTViewFactory {

    private static final CSTViewFactory instance = new CSTViewFactory();

    private final IMViewFactory imViewFactory = new IMViewFactory();

    public static CSTViewFactory getInstance() {
        return instance;
    }

    public IMViewFactory getIMViewFactory() {
        return imViewFactory;
    }
}
