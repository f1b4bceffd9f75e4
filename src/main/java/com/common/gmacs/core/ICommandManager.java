/*
 * Sends event commands to a target user and channel, optionally as offline commands, and manages
 * listeners for received commands. startCall opens a call with a business number, call key and
 * token, and reports back through OnStartCallCb. updateCallState sends a call state command with
 * call time, reason and device type for a call key.
 */
package com.common.gmacs.core;

public interface ICommandManager {
    void sendEventCommand(String targetUid, int targetChannel, boolean isOffline, String eventType, String eventInfo);
    /**
     * 注册命令接收监听器
     */
    void registerOnReceivedCommandListener(CommandManager.OnReceivedCommandListener listener);
    /**
     * 注销命令接收监听器
     */
    void unRegisterOnReceivedCommandListener(CommandManager.OnReceivedCommandListener listener);

    void startCall(String toUid, int toAid, String businessNo, String callKey, String token, CommandManager.OnStartCallCb startCallCb);

    void updateCallState(String fromUid, int fromAid, String callKey, int callTime, String cmd, long reason, String businessNO, int fromDevType, String callId, String token);

}
