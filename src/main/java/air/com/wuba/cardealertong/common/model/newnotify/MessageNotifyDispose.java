/*
 * Takes IM payloads, turns chat, system and personal messages into database rows, fetches image
 * and voice files, and tells listeners through NewNotify. Pushed data enters at dispose. Chat
 * subcmds are parsed as CMsgPBContent and go through saveMessage, MessagXmlParse and
 * disposePushMsg, which saves, acks and notifies, or hands media to loadPicture or loadAudio for
 * up to three download attempts. "push_notify" is parsed as CPushMsgPBContent and goes to the DOM
 * system-message path or the pull-parser personal path. Pulled batches enter at disPosePullMsg and
 * use the pull variants, which send no acks. The singleton and its two DAOs are shared by every
 * path and are cleared when the clean-data notification arrives.
 */
package air.com.wuba.cardealertong.common.model.newnotify;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.common.model.IMUserDaoMgr;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.binder.CornerNumberObeserver;
import air.com.wuba.cardealertong.common.model.config.CommonReportLogData;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.model.orm.Message;
import air.com.wuba.cardealertong.common.model.orm.MessageDao;
import air.com.wuba.cardealertong.common.model.orm.SystemMsg;
import air.com.wuba.cardealertong.common.model.orm.SystemMsgDao;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.DateUtil;
import air.com.wuba.cardealertong.common.utils.FileUtil;
import air.com.wuba.cardealertong.common.utils.InputStreamUtils;
import air.com.wuba.cardealertong.common.utils.NotificationUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.activity.SystemMessageActivity;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.belnotec.bean.user.ContactInfo;
import com.belnotec.imview.IMLogicManager;
import com.belnotec.protocol.Msg;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import com.dortefen.android.library.network.http.ServerSetting;

/**
 * 消息通知的处理管理类
 */
public final class MessageNotifyDispose implements INotify {

    /**
     * 系统消息TYPE
     */
    public static final String SYSMSG_TYPE = "001";

    /**
     * 个人消息TYPE
     */
    public static final String PERSON_TYPE = "001";

    /**
     * 消息dao
     */
    private MessageDao mMessageDao;

    /**
     * 系统消息dao
     */
    private SystemMsgDao mSystemMsgDao;

    /**
     * 日志的TAG
     */
    private final String mTag = getClass().getSimpleName();

    /**
     * 单例
     */
    private static MessageNotifyDispose instance;

    /**
     * 构造
     */
    private MessageNotifyDispose() {
        // 获取dao实例
        mMessageDao = IMUserDaoMgr.getInstance().getmMessageDao();
        // Both DAOs are fetched only here. After notifyCallback nulls them and clears instance,
        // the next getInstance() builds a new object that fetches them again.
        mSystemMsgDao = IMUserDaoMgr.getInstance().getmSystemMsgDao();
        // 注册通知
        NewNotify.getInstance().registerNotify("FINISH_ALL_ACTIVITY_AND_CLEAN_DATA", this);

    }

    /**
     * Acts only on the "FINISH_ALL_ACTIVITY_AND_CLEAN_DATA" key. It drops both DAO references and
     * the singleton, then registers this same object again for that key. Every other key is
     * ignored.
     */
    @Override
    public void notifyCallback(NotifyEntity entity) {
        // 清数据
        if (entity.getKey().equals("FINISH_ALL_ACTIVITY_AND_CLEAN_DATA")) {
            mMessageDao = null;
            mSystemMsgDao = null;
            instance = null;
            // 注册通知
            NewNotify.getInstance().registerNotify("FINISH_ALL_ACTIVITY_AND_CLEAN_DATA", this);
        }
    }

    /**
     * 获取MessageNotifyDispose的单例
     *
     * @return MessageNotifyDispose的单例
     */
    public static MessageNotifyDispose getInstance() {
        // Created lazily on the first call, and again after notifyCallback has set instance back
        // to null.
        if (instance == null) {
            instance = new MessageNotifyDispose();
        }
        return instance;
    }

    /**
     * 消息的处理业务入口,后面的处理都是按照IMsg拆出来
     *
     * @param cmd        IMsg中的cmd
     * @param subcmd     IMsg中的subcmd
     * @param msgContent 消息内容
     */
    public void dispose(final String cmd, final String subcmd, final ByteString msgContent) {
        // All parsing, database writes and notifications run in doInBackground of an AsyncTask.
        // dispose returns at once and gives the caller no result and no error.
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // 发出去的与解析的内容
                NotifyEntity entity = new NotifyEntity(cmd, subcmd);
                // proto内容
                Msg.CMsgPBContent msgPBContent = null;

                // "tmp_notify" and "notify" carry chat messages. Any subcmd other than these two
                // and "push_notify" falls through and does nothing.
                if ("tmp_notify".equals(subcmd) || "notify".equals(subcmd)) {
                    try {
                        // A bad payload is logged and leaves msgPBContent null, so the message is
                        // dropped without a save or a notification.
                        msgPBContent = Msg.CMsgPBContent.parseFrom(msgContent);
                    } catch (InvalidProtocolBufferException e) {
                        Logger.d(mTag, "处理消息通知异常：", e);
                    }
                    if (msgPBContent != null) {
                        // The parsed proto is the entity's object, because saveMessage reads it
                        // back from there.
                        entity.setObject(msgPBContent);
                        saveMessage(entity);
                    }
                } else if ("push_notify".equals(subcmd)) {

                    // The system or personal message body arrives as a different proto type,
                    // CPushMsgPBContent.
                    Msg.CPushMsgPBContent sysMsgPBContent = null;
                    try {
                        sysMsgPBContent = Msg.CPushMsgPBContent.parseFrom(msgContent);
                    } catch (InvalidProtocolBufferException e) {
                        Logger.d(mTag, "处理消息通知异常：", e);
                    }

                    if (sysMsgPBContent != null) {
                        entity.setObject(sysMsgPBContent);
                        // msgType 1 is a system message and 2 a personal message. Any other value
                        // only sets the object, and nothing is saved or sent.
                        switch (sysMsgPBContent.getMsgType()) {
                            case 1:
                                // 系统消息
                                Logger.trace(CommonReportLogData.RECV_SYSTEMMSG);
                                // The type is stored as the string "1", so listeners compare
                                // strings and not ints.
                                entity.setType(String.valueOf(1));
                                saveSystemMessage(entity);
                                break;
                            case 2:
                                // 个人消息
                                entity.setType(String.valueOf(2));
                                // savePersonalMessage returns true only when a <msg> tag with a
                                // non-empty tid is found. It also puts that tid into otherMarks,
                                // so nothing is sent for a message without one.
                                if (savePersonalMessage(entity)) {
                                    // When the tid equals PERSON_TYPE, handleSysPersonMsg builds
                                    // and stores a SystemMsg and puts it on the entity. For other
                                    // tids, the entity still holds the raw CPushMsgPBContent when
                                    // it is sent.
                                    if (entity.getOtherMarks().equals(PERSON_TYPE)) {
                                        entity = handleSysPersonMsg(entity);
                                    }

                                    // The notification for the personal path is sent here; the
                                    // system path sends its own inside saveSystemMessage.
                                    NewNotify.getInstance().sendNotify(entity);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                return null;
            }

        };
        asyncTask.execute();
    }

    /**
     * 保存推送过来的聊天消息
     *
     * @param entity
     */
    private void saveMessage(NotifyEntity entity) {
        // 获取发过来的proto内容
        Msg.CMsgPBContent msgPBContent = (Msg.CMsgPBContent) entity.getObject();

        // 设置对象数据并存入数据库
        Message messageItem = new Message();
        // The ids and source type are copied straight from the proto. sendMessageAck later swaps
        // the from and to uids to address the ack.
        messageItem.setMsgid(msgPBContent.getMsgid()); // MsgId
        messageItem.setFromuid(msgPBContent.getFromUid()); // 来自的ID
        messageItem.setFrmosourcetype(msgPBContent.getFromSourceType()); // 来源类型，群，单聊
        messageItem.setTouid(msgPBContent.getToUid()); // 发给谁的ID

        // toName is set only when the proto has one; otherwise the Message default stays.
        if (!StringUtils.isNullOrEmpty(msgPBContent.getToName())) {
            // 如果发送来的toName不为空，设置昵称；否则toName为默认值
            messageItem.setToName(msgPBContent.getToName());
        }

        // The sender uid is compared with the logged-in user. For example, fromUid 42 with user
        // uid 42 is one of the user's own sent messages synced back, so it is marked as not
        // received.
        if (msgPBContent.getFromUid() == User.getInstance().getUid()) {
            // 如果是自己发出去的消息，自己时FromUid ，反正是自己的消息
            messageItem.setIsrecrived(false); // 是不是接收的消息
        } else {
            messageItem.setIsrecrived(true); // 是不是接收的消息
        }
        try {
            // 如果时间戳出现异常取系统时间
            messageItem.setTime(msgPBContent.getTime() * 1000L); // 消息时间
        } catch (Exception e) {
            messageItem.setTime(new Date().getTime());// 消息时间
        }
        messageItem.setContent(msgPBContent.getMsgData()); // 消息内容
        // The message body is XML text. It is turned into bytes with the platform default charset
        // and given to MessagXmlParse as a stream.
        ByteArrayInputStream bis = new ByteArrayInputStream(
                msgPBContent.getMsgData().getBytes());
        // 处理推送聊天内容
        handlePushChatMsg(entity, bis, messageItem);
    }

    /**
     * 处理拉取到的最近联系人消息
     *
     * @param entity
     * @param inStream 消息内容
     * @param msg
     */
    private void handPullChatUserMsg(NotifyEntity entity,
                                     InputStream inStream, Message msg) {

        // The sender nickname is saved before parsing and written back over the parsed item when
        // it is non-empty, so parseMsgXml cannot replace it.
        Message tempMsg = new Message();
        tempMsg.setFromName(msg.getFromName());

        // 进行消息处理
        MessagXmlParse msgParse = new MessagXmlParse(entity, inStream, msg);
        msgParse.parseMsgXml();
        // 保留原来的发送者昵称
        if (!StringUtils.isNullOrEmpty(tempMsg.getFromName()) && msgParse != null && msgParse.mMessageItem != null) {
            msgParse.mMessageItem.setFromName(tempMsg.getFromName());
        }
        // The parsed Message becomes the entity's object. The save, the media loaders and any
        // notification in disposePullChatUser all read it from there.
        msgParse.mEntity.setObject(msgParse.mMessageItem);
        disposePullChatUser(msgParse);
    }

    /**
     * 处理拉取到的消息
     *
     * @param entity
     * @param inStream 消息内容
     * @param msg
     */
    private void handePullChatMsg(NotifyEntity entity, InputStream inStream, Message msg) {

        // 进行消息处理
        MessagXmlParse msgParse = new MessagXmlParse(entity, inStream, msg);
        // The batch-pull path parses and then stores through disposePullChatMsg, which sends no
        // per-message notification.
        msgParse.parseMsgXml();
        disposePullChatMsg(msgParse);
    }

    /**
     * 处理推送过来的聊天消息
     *
     * @param entity
     * @param inStream
     * @param msg
     */
    private void handlePushChatMsg(NotifyEntity entity, InputStream inStream,
                                   Message msg) {
        // The live-push path is the only one whose dispose step sends message acks.
        MessagXmlParse msgParse = new MessagXmlParse(entity, inStream, msg);
        msgParse.parseMsgXml();
        disposePushMsg(msgParse);
    }

    /**
     * Handles messages from the recent-contacts list. Each type is stored and notified (sendNoti
     * true), and no ack is sent (isReplyAck false), because these messages were pulled rather than
     * pushed.
     */
    private void disposePullChatUser(final MessagXmlParse msgParse) {
        Logger.d("jon", "disposePullChatUser" + msgParse.mMsgType);
        if (msgParse != null) {
            switch (msgParse.mMsgType) {
                case TEXT_TYPE:
                    // 保存数据库
                    msgParse.saveTextMsgToDb(mMessageDao);
                    Logger.d(mTag, "sendnotify_save_user_list" + msgParse.mEntity.getCmd() + msgParse.mEntity.getSubcmd());
                    NewNotify.getInstance().sendNotify(msgParse.mEntity);
                    break;
                case IMAGE_TYPE:
                    // false builds a plain image message. loadPicture then downloads it and saves
                    // and notifies only after the file is on disk.
                    msgParse.generateImgMsg(false); // 创建图片消息
                    // 生成图片下载并保存
                    loadPicture(msgParse.mEntity, false, true, true);
                    break;
                // For text with an image, the text part is saved first, then the image message is
                // built with true and downloaded.
                case TEXT_IMAGE_TYPE:
                    // 保存数据库
                    msgParse.saveTextMsgToDb(mMessageDao);
                    msgParse.generateImgMsg(true);
                    //保存数据库并发送sendnotify
                    loadPicture(msgParse.mEntity, false, true, true);
                    break;
                case VOICE_TYPE:
                    // 创建语音消息
                    msgParse.genereteVoiceMsg();
                    // 生成语音下载并保存
                    loadAudio(msgParse.mEntity, false, true, true);
                    break;
                case BELL_TYPE:
                    // bell notification
                    if (mMessageDao != null) {
                        msgParse.generateBellMsg();
                        Logger.d(mTag,
                                "111 messageDao:" + mMessageDao
                                        + "messageItem:"
                                        + msgParse.mMessageItem);
                        mMessageDao.insertOrReplace(msgParse.mMessageItem);
                        NewNotify.getInstance().sendNotify(msgParse.mEntity);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles one message of a batch pull. Every type is stored, but nothing is notified or acked
     * per message; batchParseMsg sends a single notification after its loop.
     */
    private void disposePullChatMsg(final MessagXmlParse msgParse) {
        Logger.d("jon", "disposePullChatMsg" + msgParse.mMsgType);
        if (msgParse != null) {
            switch (msgParse.mMsgType) {
                case TEXT_TYPE:
                    msgParse.saveTextMsgToDb(mMessageDao);
                    break;
                case IMAGE_TYPE:
                    msgParse.generateImgMsg(false); // 创建图片消息
                    // 生成图片下载并保存
                    loadPicture(msgParse.mEntity, false, false, true);
                    break;
                case TEXT_IMAGE_TYPE:
                    // 保存数据库
                    msgParse.saveTextMsgToDb(mMessageDao);
                    msgParse.generateImgMsg(true);
                    //保存数据库
                    loadPicture(msgParse.mEntity, false, false, true);
                    break;
                case VOICE_TYPE:
                    // 创建语音消息
                    msgParse.genereteVoiceMsg();
                    // 生成语音下载并保存
                    loadAudio(msgParse.mEntity, false, false, true);
                    break;
                case BELL_TYPE:
                    // bell notification
                    msgParse.generateBellMsg();
                    // A bell from a pull is written straight to the DAO with insertOrReplace, so a
                    // message already stored with the same key is overwritten and not duplicated.
                    mMessageDao.insertOrReplace(msgParse.mMessageItem);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles a live pushed chat message. Each stored message is acked and notified; media types
     * leave the ack and the notification to the loader, which sends them after a successful
     * download.
     */
    private void disposePushMsg(final MessagXmlParse msgParse) {
        Logger.d("jon", "dispostPushMsg" + msgParse.mMsgType);
        switch (msgParse.mMsgType) {
            case TEXT_TYPE:
                // Text whose entity type is "bell" and whose otherMarks is "21" is skipped
                // completely: it is not saved, not acked and not notified.
                if (msgParse.mEntity.getType().equals("bell")
                        && msgParse.mEntity.getOtherMarks().equals("21")) {
                } else {
                    // 保存数据库
                    msgParse.saveTextMsgToDb(mMessageDao);
                    // 发送msgack
                    sendMessageAck(msgParse.mEntity);
                    NewNotify.getInstance().sendNotify(msgParse.mEntity);
                }
                break;
            case IMAGE_TYPE:
                msgParse.generateImgMsg(false); // 创建图片消息
                // 生成图片下载并保存
                loadPicture(msgParse.mEntity, true, true, true);
                break;
            // The text half is saved, acked and notified at once. The image half is then built and
            // downloaded, and the loader acks and notifies the same entity again after the
            // download.
            case TEXT_IMAGE_TYPE:
                // 保存数据库
                msgParse.saveTextMsgToDb(mMessageDao);
                // 发送msgack
                sendMessageAck(msgParse.mEntity);
                NewNotify.getInstance().sendNotify(msgParse.mEntity);

                // 创建图片消息，保存数据库
                msgParse.generateImgMsg(true);
                //保存数据库并发送sendnotify
                loadPicture(msgParse.mEntity, true, true, true);
                break;
            case VOICE_TYPE:
                // 创建语音消息
                msgParse.genereteVoiceMsg();
                // 生成语音下载并保存
                loadAudio(msgParse.mEntity, true, true, true);
                break;
            // A pushed bell is saved with insertOrReplace, acked and notified in that order, all
            // on the current thread.
            case BELL_TYPE:
                // bell notification
                msgParse.generateBellMsg();
                mMessageDao.insertOrReplace(msgParse.mMessageItem);
                sendMessageAck(msgParse.mEntity);
                NewNotify.getInstance().sendNotify(msgParse.mEntity);
                break;
            default:
                break;
        }
    }

    /**
     * 发送消息确认
     *
     * @param msgAckEntity
     */
    private void sendMessageAck(NotifyEntity msgAckEntity) {
        // The ack is built from the stored Message with the direction reversed: its fromUid is the
        // message's touid and its toUid is the message's fromuid, so it goes back to the sender.
        // No object means no ack.
        Message msg = (Message) msgAckEntity.getObject();
        if (msg != null) {
            Msg.CMsgAckContent reqData = Msg.CMsgAckContent.newBuilder()
                    .setAckMsgid(msg.getMsgid()).setFromUid(msg.getTouid())
                    .setToUid(msg.getFromuid())
                    .setToSourceType(msg.getFrmosourcetype()).build();
            Logger.d("jon", "send msg ack");
            // Only "tmp_notify" passes true to sendMessageAck; every other subcmd passes false.
            if (msgAckEntity.getSubcmd().equals("tmp_notify")) {
                IMLogicManager.getInstance().messageLogic.sendMessageAck(reqData, true);
            } else {
                IMLogicManager.getInstance().messageLogic.sendMessageAck(reqData, false);
            }
        }
    }

    /**
     * 获取语音
     *
     * @param entity
     */
    private void loadAudio(final NotifyEntity entity, final boolean isReplyAck, final boolean sendNoti, final boolean isSaveToMsgDb) {

        // Flags: isReplyAck sends an ack, sendNoti notifies listeners and isSaveToMsgDb stores the
        // row. With a null DAO the method does nothing, not even a notification.
        Logger.d(mTag, "开始下载音频");

        if (mMessageDao != null) {
            final Message message = (Message) entity.getObject();

            // Without an SD card no download is tried. The message becomes type 1 carrying a
            // notice text, then is saved, acked and notified as the flags say.
            if (!AndroidUtil.isSdcardReady()) {
                message.setText("没有SD卡，无法加载语音！");
                message.setType(1);
                if (isSaveToMsgDb) {
                    mMessageDao.insertOrReplace(message);
                }
                if (isReplyAck) {
                    sendMessageAck(entity);
                }
                if (sendNoti) {
                    NewNotify.getInstance().sendNotify(entity);
                }
            } else {
                // 文件存储路径 , 规则 根目录 md5 + 后缀
                final String filePath = Config.getDir(Config.DIR_AUDIO)
                        + File.separator + message.getMd5() + ".amr";
                // An md5 that would resolve outside the audio directory, for example one
                // containing "..", is rejected here. The method returns with no save, no ack and
                // no notification.
                if (!isInDir(Config.getDir(Config.DIR_AUDIO), filePath)) {
                    Logger.e(mTag, "音频文件路径无效：" + message.getMd5());
                    return;
                }

                // 异步线程中执行下载音频和保存入库
                AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        int cycleNum = 0;

                        // At most three attempts are made; each failure adds one to cycleNum and
                        // success breaks the loop. For example, fail, fail, succeed saves on the
                        // third attempt, while three failures leave the message unsaved, unacked
                        // and unnotified.
                        while (cycleNum < 3) {
                            Logger.d(mTag, "下载音频第"
                                    + String.valueOf(cycleNum + 1) + "次");
                            if (!doLoadAudio(message.getTouid(),
                                    message.getMd5(), filePath)) {
                                cycleNum = cycleNum + 1;
                            } else {
                                Logger.d(mTag, "音频下载成功");
                                try {
                                    Logger.d(mTag, "保存好友消息");
                                    // 下载成功则把message中的本地路径设置好
                                    message.setPath(filePath);
                                    if (isSaveToMsgDb) {
                                        mMessageDao.insertOrReplace(message);
                                    }
                                    if (isReplyAck) {
                                        sendMessageAck(entity);
                                    }
                                    if (sendNoti) {
                                        NewNotify.getInstance().sendNotify(entity);
                                    }
                                } catch (Exception e) {
                                    Logger.e(mTag, "message is exist msgid："
                                            + message.getMsgid() + "\n"
                                            + e.getMessage());
                                }
                                break;
                            }
                        }
                        return null;
                    }
                };
                asyncTask.execute();
            }
        }
    }

    /**
     * 判断文件路径是否位于指定目录之内
     *
     * @param dir      目录
     * @param filePath 文件路径
     * @return 是否位于目录之内
     */
    private boolean isInDir(File dir, String filePath) {
        // Both paths are made canonical, which resolves ".." and links before they are compared.
        // Adding a trailing separator to the base stops a sibling such as "/a/audio2/x" from
        // matching the base "/a/audio". If a path cannot be resolved, the result is false.
        try {
            String base = dir.getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            Logger.e(mTag, "文件路径解析异常：", e);
            return false;
        }
    }

    /**
     * Used in finally blocks. A null stream is ignored and a close error is only logged, so it
     * cannot replace the method's return value.
     */
    private void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                Logger.d(mTag, "关闭流异常：", e);
            }
        }
    }

    /**
     * 从服务器上下载音频
     *
     * @param myUid
     * @param md5
     * @param filePath 文件保存路径
     * @return 是否下载成功
     */
    private boolean doLoadAudio(long myUid, String md5, String filePath) {
        // POSTs a form body and writes the response to filePath. With uid 42 and md5 "ab" the body
        // is "did=42&dtp=1&vtp=1&md5=ab". The uid sent is the message's touid, because the callers
        // pass getTouid().
        try {
            File audioFile = new File(filePath);
            // The target file and its parent directories are created before the request is made.
            FileUtil.createNewFileAndParentDir(audioFile);
            URL url = new URL(ServerSetting.rewrite("http://files.example/voicedownload"));
            // 得到连接对象
            HttpURLConnection connnection = (HttpURLConnection) url
                    .openConnection();
            // 设置请求的方法类型
            connnection.setRequestMethod("POST");
            // 设置向httpUrlConnection输出
            connnection.setDoOutput(true);

            StringBuilder params = new StringBuilder();
            params.append("did").append("=").append(myUid).append("&");
            params.append("dtp").append("=").append(1).append("&");
            params.append("vtp").append("=").append(1).append("&");
            params.append("md5").append("=").append(md5);
            byte[] bypes = params.toString().getBytes();
            // 输入参数
            OutputStream os = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                os = connnection.getOutputStream();
                os.write(bypes);
                // 返回200表示连接成功
                if (connnection.getResponseCode() == 200) {
                    // 获取服务端返回的数据
                    is = connnection.getInputStream();
                    fos = new FileOutputStream(audioFile);
                    // 定义缓存byte数组大小
                    byte[] buffer = new byte[1024];
                    int len = -1;
                    // Copies the response in 1024-byte chunks until read returns -1 at end of
                    // stream.
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                    // The file stream is closed before returning true. The finally block closes it
                    // again through closeQuietly, and it disconnects the connection on every path.
                    fos.close();
                    return true;
                }
            } finally {
                closeQuietly(fos);
                closeQuietly(is);
                closeQuietly(os);
                connnection.disconnect();
            }
        } catch (Exception e) {
            // Any exception, including a bad URL, a connection error or a file error, is logged
            // and turned into false.
            Logger.e(mTag, "下载音频异常：", e);
        }
        return false;
    }

    /**
     * 获取图片
     *
     * @param entity
     */
    private void loadPicture(final NotifyEntity entity, final boolean isReplyAck, final boolean sendNotif, final boolean isSaveToMsgDb) {

        // Same flags and null-DAO behaviour as loadAudio. Without an SD card, though, the
        // notification is sent before the row is saved.
        Logger.d(mTag, "开始下载图片");

        if (mMessageDao != null) {
            final Message message = (Message) entity.getObject();

            if (!AndroidUtil.isSdcardReady()) {
                message.setText("没有SD卡，无法加载图片！");
                message.setType(1);
                if (sendNotif) {
                    NewNotify.getInstance().sendNotify(entity);
                }
                if (isSaveToMsgDb) {
                    mMessageDao.insertOrReplace(message);
                }
                if (isReplyAck) {
                    sendMessageAck(entity);
                }
            } else {
                // Images are stored as the md5 plus ".jpg" in the image directory and checked with
                // isInDir like voice files.
                final String filePath = Config.getDir(Config.DIR_IMAGE)
                        + File.separator + message.getMd5() + ".jpg";
                if (!isInDir(Config.getDir(Config.DIR_IMAGE), filePath)) {
                    Logger.e(mTag, "图片文件路径无效：" + message.getMd5());
                    return;
                }

                // 异步线程中执行下载图片和保存入库
                AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        int cycleNum = 0;

                        // Same three-attempt loop as loadAudio: cycleNum counts failures and the
                        // first success saves, acks and notifies as the flags say.
                        while (cycleNum < 3) {
                            Logger.d(mTag, "下载图片第"
                                    + String.valueOf(cycleNum + 1) + "次");
                            if (!doLoadPicture(message.getTouid(),
                                    message.getMd5(), filePath)) {
                                cycleNum = cycleNum + 1;
                            } else {
                                Logger.d(mTag, "图片下载成功");

                                try {
                                    Logger.d(mTag, "保存好友消息");
                                    // 下载成功则把message中的本地路径设置好
                                    message.setPath(filePath);
                                    if (isSaveToMsgDb) {
                                        mMessageDao.insertOrReplace(message);
                                    }
                                    if (isReplyAck) {
                                        sendMessageAck(entity);
                                    }
                                    if (sendNotif) {
                                        NewNotify.getInstance().sendNotify(entity);
                                    }
                                } catch (Exception e) {
                                    Logger.e(mTag, "message is exist msgid："
                                            + message.getMsgid() + "\n"
                                            + e.getMessage());
                                }
                                break;
                            }
                        }
                        return null;
                    }
                };
                asyncTask.execute();
            }
        }
    }

    /**
     * 从服务器下载图片
     *
     * @param myUid
     * @param md5
     * @param filePath 文件保存路径
     * @return 是否下载成功
     */
    private boolean doLoadPicture(long myUid, String md5, String filePath) {
        // Like doLoadAudio but the body has no vtp field. With uid 42 and md5 "ab" it is
        // "did=42&dtp=1&md5=ab".
        try {
            File picFile = new File(filePath);
            FileUtil.createNewFileAndParentDir(picFile);
            URL url = new URL(ServerSetting.rewrite("http://files.example/download"));
            // 得到连接对象
            HttpURLConnection connnection = (HttpURLConnection) url
                    .openConnection();
            // 设置请求的方法类型
            connnection.setRequestMethod("POST");
            // 设置向httpUrlConnection输出
            connnection.setDoOutput(true);

            StringBuilder params = new StringBuilder();
            params.append("did").append("=").append(myUid).append("&");
            params.append("dtp").append("=").append(1).append("&");
            params.append("md5").append("=").append(md5);
            byte[] bypes = params.toString().getBytes();
            // 输入参数
            OutputStream os = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                os = connnection.getOutputStream();
                os.write(bypes);
                // 返回200表示连接成功
                if (connnection.getResponseCode() == 200) {
                    // 获取服务端返回的数据
                    is = connnection.getInputStream();
                    fos = new FileOutputStream(picFile);
                    // 定义缓存byte数组大小
                    byte[] buffer = new byte[1024];
                    int len = -1;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                    fos.close();
                    return true;
                }
            } finally {
                closeQuietly(fos);
                closeQuietly(is);
                closeQuietly(os);
                connnection.disconnect();
            }
        } catch (Exception e) {
            Logger.e(mTag, "下载图片异常：", e);
        }
        // Returns false after an exception or a non-200 response.
        return false;
    }

    /**
     * 保存系统消息
     *
     * @param entity
     */
    private void saveSystemMessage(NotifyEntity entity) {
        // Parses the XML body with DOM into a SystemMsg, builds its HTML, notifies listeners,
        // inserts the row, shows an Android notification and asks for a recount of the
        // SYSTEM_MESSAGE corner number. Any exception stops every later step, including the
        // insert.
        Logger.d(mTag, "保存系统消息");
        Msg.CPushMsgPBContent sysMsgPBContent = (Msg.CPushMsgPBContent) entity.getObject();

        try {
            SystemMsg systemMsg = new SystemMsg();
            systemMsg.setMsgid(sysMsgPBContent.getMsgid());
            // The time is multiplied by 1000, the same way as for chat messages. A new system
            // message always starts with unread set to 1.
            systemMsg.setTime(sysMsgPBContent.getTime() * 1000L);
            systemMsg.setContent(sysMsgPBContent.getMsgData());
            systemMsg.setUnread(1);

            String sysMsg = systemMsg.getContent();
            Logger.d(mTag, "jon sysMsg: " + sysMsg);
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
                    .newInstance();
            // 禁止DOCTYPE，防止外部实体注入
            try {
                // DOCTYPE declarations are refused. If the parser does not support this feature,
                // the failure is logged and parsing goes on without it.
                documentBuilderFactory.setFeature(
                        "http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                Logger.d(mTag, "disallow-doctype-decl not supported", e);
            }
            DocumentBuilder documentBuilder = documentBuilderFactory
                    .newDocumentBuilder();
            ByteArrayInputStream bis = new ByteArrayInputStream(
                    sysMsg.getBytes());
            Document doc = documentBuilder.parse(bis);
            // Uses the first <msg> element. If there is none, item(0) is null, the next line
            // throws, and the outer catch drops the message.
            Element msg = (Element) doc.getElementsByTagName("msg").item(0);
            NodeList msgNodeList = msg.getChildNodes();
            systemMsg.setTid(msg.getAttribute("tid"));
            // The type attribute must be an integer string. A missing or non-numeric value throws
            // NumberFormatException and the whole message is dropped.
            systemMsg.setType(Integer.valueOf(msg.getAttribute("type")));
            // Only direct element children of <msg> are read. Title is kept as is, while pic, body
            // and url are trimmed into reserve1, reserve2 and reserve3.
            for (int i = 0; i < msgNodeList.getLength(); i++) {
                Node node = msgNodeList.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    if (node.getNodeName().equals("title")) {
                        systemMsg.setTitle(node.getTextContent());
                    } else if (node.getNodeName().equals("pic")) {
                        systemMsg.setReserve1(node.getTextContent().trim()); // 图片连接
                    } else if (node.getNodeName().equals("body")) {
                        systemMsg.setReserve2(node.getTextContent().trim()); // 内容
                    } else if (node.getNodeName().equals("url")) {
                        systemMsg.setReserve3(node.getTextContent().trim()); // 详情
                    }
                }
            }
            // 处理htmlmsg
            systemMsg.setHtmlmsg(handSysMsgConent(systemMsg));
            // 处理通知，发送界面更新
            entity.setOtherMarks(systemMsg.getTid());
            entity.setObject(systemMsg);
            NewNotify.getInstance().sendNotify(entity);

            // A plain insert runs after the listeners have already been told. If it throws, the
            // notification has been sent but the Android notification and the recount are skipped.
            mSystemMsgDao.insert(systemMsg);

            sendNotification("有新的系统消息到来", "有新的系统消息到来");
            CornerNumberObeserver
                    .checkNumberWatcherByType("SYSTEM_MESSAGE");
        } catch (Exception e) {
            Logger.e(mTag, "储存系统消息异常：", e);
        }

    }

    /**
     * Puts content_text, ticker and a nested Intent aimed at SystemMessageActivity under the key
     * "intent" into a carrier Intent, then hands it to NotificationUtil.
     */
    private void sendNotification(String content, String ticker) {

        Intent intent = new Intent();
        intent.putExtra("content_text", content);
        intent.putExtra("ticker", ticker);
        Intent i = new Intent();
        i.setClass(App.getApp().getApplicationContext(),
                SystemMessageActivity.class);
        intent.putExtra("intent", i);
        NotificationUtil.getInstance(App.getApp().getApplicationContext())
                .showNotification(intent);
    }

    /**
     * 保存个人消息
     *
     * @param entity
     */
    private boolean savePersonalMessage(NotifyEntity entity) {
        // Writes nothing to the database. It pull-parses the body only until the first <msg> start
        // tag and copies that tag's tid into otherMarks.
        Msg.CPushMsgPBContent sysMsgPBContent = (Msg.CPushMsgPBContent) entity.getObject();
        try {
            String msgXMLStr = sysMsgPBContent.getMsgData();
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            ByteArrayInputStream bis = new ByteArrayInputStream(
                    msgXMLStr.getBytes());
            parser.setInput(bis, "utf-8");

            // 事件类型
            int eventType = parser.getEventType();
            // An empty default means a body with no <msg> tag, or a tid that is empty, makes the
            // method return false.
            String type = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String nodeName = parser.getName();

                        if (nodeName.equals("msg")) {
                            type = parser.getAttributeValue("", "tid");
                            // Setting eventType to END_DOCUMENT ends the loop right after the
                            // first <msg>. The check below stops parser.next() from overwriting
                            // it.
                            eventType = parser.END_DOCUMENT;
                        }
                        break;
                }
                if (eventType != XmlPullParser.END_DOCUMENT) {
                    eventType = parser.next();
                }
            }

            // Only a non-empty tid marks the entity and returns true; dispose needs true before
            // anything is sent.
            if (!StringUtils.isNullOrEmpty(type)) {
                entity.setOtherMarks(type);
                return true;
            }
        } catch (XmlPullParserException e) {
            Logger.e(mTag, "保存个人消息异常：", e);
        } catch (IOException e) {
            Logger.e(mTag, "保存个人消息异常：", e);
        }
        return false;
    }

    /**
     * 生成系统消息的html内容
     *
     * @param systemMsg
     * @return
     * @throws Exception
     */
    private String handSysMsgConent(SystemMsg systemMsg) throws Exception {
        // Loads the "bangbang.html" asset as a template and fills in its placeholders. Any
        // exception goes up to the caller, which then drops the message.
        InputStream in = App.getApp().getAssets().open("bangbang.html");
        String htmlConent = InputStreamUtils.InputStreamTOString(in);
        // The image width is "width:100%" only when a picture link exists; otherwise it is the
        // "width:00%" string.
        String sysMsgImgsrcWidh = "width:00%";
        if (!TextUtils.isEmpty(systemMsg.getReserve1())) {
            sysMsgImgsrcWidh = "width:100%";
        }
        String detailUrl = systemMsg.getReserve3();
        // Without a detail URL, the "查看详情>>" link text is removed from the template before the
        // placeholders are filled.
        if (StringUtils.isNullOrEmpty(detailUrl)) {
            htmlConent = StringUtils.replace(htmlConent, "查看详情>>", "");
        }
        // An empty body is set to "" on the message itself. The title, picture and URL are passed
        // to the template as they are.
        if (TextUtils.isEmpty(systemMsg.getReserve2())) {
            systemMsg.setReserve2("");
        }

        // getTime is already in milliseconds because of the multiplication by 1000 when the
        // message was built.
        String time = DateUtil.getFormatTime(systemMsg.getTime(),
                "yyyy-MM-dd HH:mm");

        // Each placeholder is replaced by the value at the same index. For example,
        // "[sysMsgImgsrcWidh]" becomes "width:100%" when a picture exists.
        htmlConent = StringUtils
                .replaceEach(
                        htmlConent,
                        new String[]{"[sysMsgTitle]", "[sysMsgTime]",
                                "[sysMsgImgsrc]", "[sysMsgImgsrcWidh]",
                                "[sysMsgContent]", "[sysMsgDetailUrl]"},
                        new String[]{systemMsg.getTitle(), time,
                                systemMsg.getReserve1(), sysMsgImgsrcWidh,
                                systemMsg.getReserve2(), detailUrl});
        Logger.d(mTag, "jon handSysMsgConent - new -" + htmlConent);
        return htmlConent;
    }

    /**
     * The personal version of saveSystemMessage, using a pull parser over every tag in the body.
     * It does not notify listeners, because dispose sends the entity afterwards, and it asks for
     * no corner-number recount. It returns null after logging any exception.
     */
    private NotifyEntity handleSysPersonMsg(NotifyEntity entity) {

        Msg.CPushMsgPBContent sysMsgPBContent = (Msg.CPushMsgPBContent) entity.getObject();
        try {
            SystemMsg systemMsg = new SystemMsg();
            systemMsg.setMsgid(sysMsgPBContent.getMsgid());
            systemMsg.setTime(sysMsgPBContent.getTime() * 1000L);
            systemMsg.setContent(sysMsgPBContent.getMsgData());
            systemMsg.setUnread(1);
            String msgXMLStr = systemMsg.getContent();
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            ByteArrayInputStream bis = new ByteArrayInputStream(
                    msgXMLStr.getBytes());
            parser.setInput(bis, "utf-8");

            // 事件类型
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String nodeName = parser.getName();

                        if (nodeName.equals("msg")) {
                            systemMsg.setTid(parser.getAttributeValue("", "tid"));
                            // Only the <msg> tag supplies tid and type. A missing or non-numeric
                            // type throws, and the method returns null.
                            systemMsg.setType(Integer.valueOf(parser
                                    .getAttributeValue("", "type")));
                        } else if (nodeName.equals("title")) {
                            // nextText reads the element's text. Unlike the DOM path, pic, url and
                            // body are not trimmed here.
                            systemMsg.setTitle(parser.nextText());
                        } else if (nodeName.equals("pic")) {
                            systemMsg.setReserve1(parser.nextText()); // 图片连接
                        } else if (nodeName.equals("url")) {
                            systemMsg.setReserve3(parser.nextText()); // 详情
                        } else if (nodeName.equals("body")) {
                            systemMsg.setReserve2(parser.nextText()); // 内容
                        }

                        break;
                }
                eventType = parser.next();
            }

            // 处理htmlmsg
            systemMsg.setHtmlmsg(handSysMsgConent(systemMsg));
            // The object and otherMarks are replaced before the insert, so if the insert throws,
            // the entity is already changed even though null is returned.
            entity.setObject(systemMsg);
            entity.setOtherMarks(systemMsg.getTid());

            mSystemMsgDao.insert(systemMsg);

            // Only the Android notification is shown here; the listener notification is left to
            // dispose.
            sendNotification("有新的用户通知到来", "有新的用户通知到来");

        } catch (Exception e) {
            Logger.e(mTag, "保存个人消息异常：", e);
            return null;
        }
        return entity;
    }

    /**
     * 批量拉取消息处理操作
     */
    public <T> void disPosePullMsg(final String cmd, final String subcmd, final T msg) {
        // The caller must pass an ArrayList<Message> for "get_online_msg_new" and a
        // List<ContactInfo> for "last_contacts". The generic msg is cast without a check inside
        // the background task.
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // The two subcmd checks are separate ifs, but one subcmd can match only one of
                // them.
                if ("get_online_msg_new".equals(subcmd)) {
                    batchParseMsg(cmd, subcmd, (ArrayList<Message>) msg);
                }

                if ("last_contacts".equals(subcmd)) {
                    List<ContactInfo> list = (List<ContactInfo>) msg;
                    for (ContactInfo contactInfoItem : list) {
                        NotifyEntity entity = new NotifyEntity(cmd, subcmd);
                        Message messageItem = new Message();
                        // When the contact's fromUid is the user, the message is outgoing to the
                        // contact. When it equals the contact's uid, the message is incoming to
                        // the user. In any other case the uids and the direction keep their
                        // Message defaults.
                        if (contactInfoItem.mFromUid == User.getInstance()
                                .getUid()) {
                            messageItem.setFromuid(User.getInstance()
                                    .getUid());
                            messageItem.setTouid(contactInfoItem.mUid);
                            messageItem.setIsrecrived(false); // 发送
                        } else if (contactInfoItem.mFromUid == contactInfoItem.mUid) {
                            messageItem.setFromuid(contactInfoItem.mUid);
                            messageItem.setTouid(User.getInstance()
                                    .getUid());
                            messageItem.setIsrecrived(true); // 接收
                        }
                        // The contact timestamp is multiplied by 1000 to get milliseconds, the
                        // same way as for pushed messages.
                        messageItem.setTime(contactInfoItem.mMsgTimestamp * 1000L); // 消息时间
                        messageItem.setMsgid(contactInfoItem.mMsgId);
                        messageItem.setFromName(contactInfoItem.mAccount);
                        messageItem.setContent(contactInfoItem.mMsgContent);

                        String origil_msg = contactInfoItem.mMsgContent;
                        // A contact whose last content is blank is skipped, so no row is stored
                        // and no per-contact notification is sent for it.
                        if (StringUtils.isNotBlank(contactInfoItem.mMsgContent)
                                && StringUtils.isNotEmpty(contactInfoItem.mMsgContent)) {
                            // 获取到对应的内容
                            Logger.d(mTag, "last_chat_content" + contactInfoItem.mMsgContent);
                            messageItem.setContent(contactInfoItem.mMsgContent);
                            ByteArrayInputStream bis = new ByteArrayInputStream(
                                    origil_msg.getBytes());

                            // 处理拉取聊天内容
                            handPullChatUserMsg(entity, bis, messageItem);
                        }
                    }
                    // 发送通知
                    NotifyEntity updateUiEntity = new NotifyEntity(cmd, subcmd);
                    // One conversation-update notification is sent after the loop, even when the
                    // list was empty.
                    updateUiEntity.setKey("NOTIFY_CONVERSATION_UPDATE");
                    NewNotify.getInstance().sendNotify("NOTIFY_CONVERSATION_UPDATE", updateUiEntity);
                }
                return null;
            }

        };
        asyncTask.execute();
    }

    /**
     * 批量处理拉取的消息
     *
     * @param msgList 拉取的消息List
     */
    private void batchParseMsg(String cmd, String subcmd, ArrayList<Message> msgList) {
        // A null or empty list skips the loop, but the final notification below is still sent.
        if (msgList != null && msgList.size() > 0) {
            for (Message msgItem : msgList) {
                NotifyEntity entity = new NotifyEntity(cmd, subcmd);
                // The stored content is the raw XML, and msgItem itself is passed as the Message
                // that parsing fills in.
                String origil_msg = msgItem.getContent();
                if (StringUtils.isNotBlank(origil_msg) && StringUtils.isNotEmpty(origil_msg)) {
                    // Messages with blank content are skipped; each other message is stored
                    // through handePullChatMsg with no per-message notification.
                    handePullChatMsg(entity,
                            new ByteArrayInputStream(origil_msg.getBytes()), msgItem);
                }
            }
        }

        //发送通知
        NewNotify.getInstance().sendNotify(new NotifyEntity(cmd, subcmd));
    }

}
