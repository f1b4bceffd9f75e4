package car.wuba.saas.wechat.model;

/**
 * A message the message centre handles (IMessageOpt): a WeChat message (WXMessageBean) or an IM
 * SDK message (WChatMessageBean).
 */
public abstract class BaseMessage {
}
