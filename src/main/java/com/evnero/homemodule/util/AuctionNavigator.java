package com.evnero.homemodule.util;

import android.content.Context;

import com.solrino.base.AccountManager;

/**
 * Sends a dealer who is not signed in to the auction to its sign-in: the auction login sheet
 * (register or bind an auction account); isPersonal is true on the personal-auction pages.
 */
public class AuctionNavigator {
    public static void toLogin(Context context, boolean isPersonal) {
        AccountManager.getInstance().showAuctionLoginDialog(context, isPersonal);
    }
}
