package com.android.gmacs.album.model;

/**
 * One entry of a chat's album as FetchWChatAlbumCallback hands them over, a list per fetch. No
 * fetch in the program fills one yet, so it carries nothing more.
 */
public class WChatAlbumBean {
}
