/*
 * Chat view contract that joins the generic view interface with footer paging, plus a refresh that
 * takes an opcode and a view.
 */
package com.android.gmacs.chat.view;

import android.view.View;

import com.dortefen.wchat.logic.IView;

public interface IChatView extends IView ,IPaging{

    void refresh(int opcode, View view);
}
