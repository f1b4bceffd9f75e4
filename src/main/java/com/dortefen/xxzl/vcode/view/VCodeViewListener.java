/*
 * Reports slider status changes with a count, a remaining time and a message.
 */
package com.dortefen.xxzl.vcode.view;

/**
 * Description 用于监听滑块的状态
 */

public interface VCodeViewListener {

    void onStatusChange(int hasVerifyCnt,long leftTime, String msg);

}
