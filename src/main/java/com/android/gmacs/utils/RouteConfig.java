package com.android.gmacs.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.common.gmacs.parse.contact.ShopParams;

import java.io.File;

/**
 * Where the IM kit's screens lead: the chat page of the app; where saved media go.
 */
public class RouteConfig {

    /** the app's chat page, which extends the kit's GmacsChatActivity */
    public static final String CHAT_ACTIVITY_CLASS_NAME = "car.wuba.saas.wechat.view.activity.WChatActivity";

    /**
     * The intent that opens the chat with one user (or group) on the client at clientIndex; the
     * chat page reads these extras in its parseExtraObjects.
     */
    public static Intent createChatIntent(Context context, int clientIndex, int talkType, String otherId,
                                          int otherSource, ShopParams shopParams) {
        Intent intent = new Intent();
        intent.setClassName(context, CHAT_ACTIVITY_CLASS_NAME);
        intent.putExtra("clientIndex", clientIndex);
        intent.putExtra("talkType", talkType);
        intent.putExtra("userId", otherId);
        intent.putExtra("userSource", otherSource);
        if (shopParams != null) {
            intent.putExtra("shopId", shopParams.getShopId());
            intent.putExtra("shopSource", shopParams.getShopSource());
        }
        return intent;
    }

    /** the chat with a user or group, without a shop */
    public static Intent getTalkIntent(Context context, int clientIndex, int talkType, String otherId, int otherSource) {
        return createChatIntent(context, clientIndex, talkType, otherId, otherSource, null);
    }

    /**
     * The page of a user's details that the kit's member lists open; the app has none, so the
     * name loads no class and such a tap does nothing.
     */
    public static String getUserDetailClassName() {
        return "";
    }

    /** the folder (ending in a separator) where saved chat pictures go: the pictures folder's WChat */
    public static String getImageDir(Context context) {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "WChat" + File.separator;
    }

    /** the folder (ending in a separator) where saved chat videos go: the movies folder's WChat */
    public static String getVideoDir(Context context) {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + File.separator + "WChat" + File.separator;
    }
}
