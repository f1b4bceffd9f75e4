/*
 * Converts between the Define.Msg record and an app-side message model, in both directions.
 * buildMessage first copies the scalar fields, the at-mentions and the statuses in initFromMsg. It
 * then attaches the kf role parameters and the sender and receiver infos. Last, parseMsgContent
 * chooses an IMMessage subclass from the content type and decodes the content JSON into it.
 * buildMsg reverses this through fillMsg, which writes the fields back and encodes the content
 * under a "type" key. The remaining methods work out ownership and roles by comparing user sources
 * against 9999 and against the client's own identity.
 */
package com.common.gmacs.parse.message;

import android.text.TextUtils;

import com.common.gmacs.core.Gmacs;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.msg.ChannelMsgParser;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMAudioMsg;
import com.common.gmacs.msg.data.IMCallMsg;
import com.common.gmacs.msg.data.IMEvaluationCard1Msg;
import com.common.gmacs.msg.data.IMEvaluationCard2Msg;
import com.common.gmacs.msg.data.IMFileMsg;
import com.common.gmacs.msg.data.IMGroupInviteCardMsg;
import com.common.gmacs.msg.data.IMGroupInviteNotificationMsg;
import com.common.gmacs.msg.data.IMGroupNotificationMsg;
import com.common.gmacs.msg.data.IMImageMsg;
import com.common.gmacs.msg.data.IMKFCommonCardMsg;
import com.common.gmacs.msg.data.IMLocationMsg;
import com.common.gmacs.msg.data.IMModifyMsg;
import com.common.gmacs.msg.data.IMReqFriendMsg;
import com.common.gmacs.msg.data.IMTextMsg;
import com.common.gmacs.msg.data.IMTipMsg;
import com.common.gmacs.msg.data.IMUniversalCard1Msg;
import com.common.gmacs.msg.data.IMUniversalCard2Msg;
import com.common.gmacs.msg.data.IMUniversalCard3Msg;
import com.common.gmacs.msg.data.IMUniversalCard4Msg;
import com.common.gmacs.msg.data.IMUniversalCard5Msg;
import com.common.gmacs.msg.data.IMUniversalCard6Msg;
import com.common.gmacs.msg.data.IMVideoMsg;
import com.common.gmacs.parse.contact.KfRoleParams;
import com.common.gmacs.parse.contact.ShopParams;
import com.common.gmacs.parse.talk.TalkType;
import com.common.gmacs.utils.GLog;
import com.common.gmacs.utils.Objects;
import com.common.gmacs.utils.StringUtil;
import com.dortefen.wchat.api.Define;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class Message {

    /**
     * Log tag for the unrecognised-content message in parseMsgContent.
     */
    private static final String TAG = Message.class.getSimpleName();

    /**
     * Both infos are built from the record in buildMessage; a Message made any other way may have
     * them null, which fillMsg tolerates but getTalkShopParams does not.
     */
    public MessageUserInfo mSenderInfo;
    public MessageUserInfo mReceiverInfo;
    public int mTalkType;
    /**
     * Together with the sender and receiver infos, this id forms the key used by equals and
     * hashCode.
     */
    public long mLocalId;
    public long mMsgId;
    public long mLinkMsgId;
    /**
     * Set by initFromMsg and checkIsSelfSendMessage; when true it forces the read status to 1 and
     * makes getTalkOtherUserInfo return the receiver.
     */
    public boolean isSentBySelf;

    public String mUUID;
    public boolean isDeleted;
    /**
     * Read from the record only; it is not written back by fillMsg and appears only in toString.
     */
    private boolean isTalkDeleted;
    public boolean shouldHideUnreadCount;
    public boolean shouldHideOnTalkList;
    /**
     * Null when the record has no parseable at_info; otherwise sorted by descending start
     * position.
     */
    public AtInfo[] atInfoArray;
    public long mMsgUpdateTime;
    /**
     * Assigned only through setMsgContent, which also points the content back at this message.
     */
    private IMMessage mMsgContent;
    /**
     * Values 1 and 3 mark a replace message in isReplaceMessage.
     */
    private int mMsgStatus;
    private String mReplace;

    /**
     * Returns null for a null record. setMsgContent runs last so that the back-link is set even on
     * the placeholder tip, which parseMsgContent returns without a message reference.
     */
    public static Message buildMessage(WChatClient client, Define.Msg msg) {
        if (msg == null) {
            return null;
        }
        Message m = new Message();
        m.initFromMsg(client, msg);
        m.mKfRoleParams = buildKfRoleParams(msg);
        m.mSenderInfo = MessageUserInfo.fromSenderMsg(msg);
        m.mReceiverInfo = MessageUserInfo.fromReceiverMsg(msg);
        m.setMsgContent(m.parseMsgContent(msg));
        return m;
    }

    /**
     * A null list gives an empty list, null results are skipped, and input order is kept.
     */
    public static List<com.common.gmacs.parse.message.Message> buildMessage(WChatClient client, List<Define.Msg> msgList) {
        List<com.common.gmacs.parse.message.Message> ml = new ArrayList<>();
        if (msgList == null) {
            return ml;
        }
        for (Define.Msg msg : msgList) {
            com.common.gmacs.parse.message.Message result = buildMessage(client, msg);
            if (result != null) {
                ml.add(result);
            }
        }
        return ml;
    }

    /**
     * Returns null for a null message; isSending chooses encodeForSending over encode for the
     * content.
     */
    public static Define.Msg buildMsg(com.common.gmacs.parse.message.Message message, boolean isSending) {
        if (message == null) {
            return null;
        }
        Define.Msg msg = new Define.Msg();
        message.fillMsg(msg, isSending);
        return msg;
    }

    public IMMessage getMsgContent() {
        return mMsgContent;
    }

    /**
     * A null argument is ignored, so any previous content stays in place.
     */
    public void setMsgContent(IMMessage msgContent) {
        if (msgContent != null) {
            mMsgContent = msgContent;
            msgContent.message = this;
        }
    }

    /**
     * Built from the record's kf id and source; fillMsg writes it back only when it is non-null.
     */
    public KfRoleParams mKfRoleParams;
    /**
     * The three statuses are kept as raw ints; initFromMsg fills them from the record's enums,
     * using defaults for null, and fillMsg converts them back with valueOf.
     */
    private int mSendStatus;
    private int mReadStatus;
    private int mPlayStatus;
    private String mRefer;

    public String getRefer() {
        return mRefer;
    }

    public void setRefer(String refer) {
        mRefer = refer;
    }

    /**
     * Compares with the enum's value, while isMsgSending and isMsgSendSuccess compare against the
     * literals 1 and 3.
     */
    public boolean isMsgSendFailed() {
        return mSendStatus == Define.SendStatus.MSG_SEND_FAILED.getValue();
    }

    public void setMsgSendStatus(int status) {
        mSendStatus = status;
    }

    public int getSendStatus() {
        return mSendStatus;
    }

    public void setMsgReadStatus(int status) {
        mReadStatus = status;
    }

    public int getReadStatus() {
        return mReadStatus;
    }

    public int getMsgPlayStatus() {
        return mPlayStatus;
    }

    public void setMsgPlayStatus(int playStatus) {
        mPlayStatus = playStatus;
    }

    public boolean isMsgSending() {
        return mSendStatus == 1;
    }

    public boolean isMsgSendSuccess() {
        return mSendStatus == 3;
    }

    /**
     * False when there is no other party; TextUtils.equals also counts two null ids as equal.
     */
    public boolean belongsTo(String id, int source) {
        MessageUserInfo info = getTalkOtherUserInfo();
        return info != null && TextUtils.equals(id, info.mUserId) && source == info.mUserSource;
    }

    /**
     * True when either side has user source 9999.
     */
    public boolean isShop() {
        return (mReceiverInfo != null && mReceiverInfo.mUserSource == 9999
                || mSenderInfo != null && mSenderInfo.mUserSource == 9999);
    }

    /**
     * Works out a role relative to the given user. Example: sender source 9999 and receiver ("u1",
     * 2): getRole("u1", 2) gives SHOP_KH_ROLE and getRole("u2", 2) gives SHOP_KF_ROLE. If both
     * sides have source 9999, the sender branch decides.
     */
    public int getRole(String gmacsUserId, int gmacsUserSource) {
        if (!isShop() || (mSenderInfo == null && mReceiverInfo == null)) {
            return Gmacs.RoleType.OTHER_ROLE.getRoleType();
        }
        // An empty id or a negative source cannot be matched against either side, so the result is
        // OTHER_ROLE.
        if (TextUtils.isEmpty(gmacsUserId) || gmacsUserSource < 0) {
            return Gmacs.RoleType.OTHER_ROLE.getRoleType();
        }
        // When only one side is present, the role depends on that side's source alone, and the
        // caller's identity is ignored.
        if (mSenderInfo == null) {
            return mReceiverInfo.mUserSource == 9999 ?
                    Gmacs.RoleType.SHOP_KF_ROLE.getRoleType() : Gmacs.RoleType.SHOP_KH_ROLE.getRoleType();
        } else if (mReceiverInfo == null) {
            return mSenderInfo.mUserSource == 9999 ?
                    Gmacs.RoleType.SHOP_KF_ROLE.getRoleType() : Gmacs.RoleType.SHOP_KH_ROLE.getRoleType();
        } else {
            if (mSenderInfo.mUserSource == 9999) {
                return (mReceiverInfo.mUserSource == gmacsUserSource
                        && mReceiverInfo.mUserId.equals(gmacsUserId)) ?
                        Gmacs.RoleType.SHOP_KH_ROLE.getRoleType() : Gmacs.RoleType.SHOP_KF_ROLE.getRoleType();
            } else if (mReceiverInfo.mUserSource == 9999) {
                return (mSenderInfo.mUserSource == gmacsUserSource
                        && mSenderInfo.mUserId.equals(gmacsUserId)) ?
                        Gmacs.RoleType.SHOP_KH_ROLE.getRoleType() : Gmacs.RoleType.SHOP_KF_ROLE.getRoleType();
            }
        }
        return Gmacs.RoleType.OTHER_ROLE.getRoleType();
    }

    /**
     * Content is decoded only when the record's content parses as JSON and its "type" equals the
     * record's content type. Example: content type "image" with {"type":"text"} gives the
     * placeholder tip. Every other outcome falls through to createUnsupportedMsg.
     */
    private IMMessage parseMsgContent(Define.Msg msg) {
        IMMessage content;
        JSONObject contentJson = null;
        String contentString = msg.getContent();
        if (!TextUtils.isEmpty(contentString)) {
            try {
                contentJson = new JSONObject(contentString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (contentJson == null) {
            content = null;
        } else {
            // optString returns an empty string for a missing key, which fails the check below.
            String typeTmp = contentJson.optString("type");
            if (TextUtils.isEmpty(typeTmp) || !typeTmp.equals(msg.getContentType())) {
                content = null;
            } else {
                switch (msg.getContentType()) {
                    // Starts as IMTextMsg and becomes IMKFCommonCardMsg only when "extra" holds a
                    // JSON string whose "better_msg" is itself a JSON string of type
                    // "shop_common_card". If better_msg is absent, optString yields an empty
                    // string whose parse throws; the throw is caught, so any parse error leaves
                    // IMTextMsg.
                    case "text":
                        content = new IMTextMsg();
                        try {
                            String extra = contentJson.optString("extra");
                            if (!TextUtils.isEmpty(extra)) {
                                JSONObject extraJson = new JSONObject(extra);
                                String betterMsgString = extraJson.optString("better_msg");
                                if (betterMsgString != null) {
                                    JSONObject betterMsgJson = new JSONObject(betterMsgString);
                                    String betterMsgType = betterMsgJson.optString("type");
                                    if ("shop_common_card".equals(betterMsgType)) {
                                        content = new IMKFCommonCardMsg();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case "image":
                        content = new IMImageMsg();
                        break;
                    case "video":
                        content = new IMVideoMsg();
                        break;
                    case "audio":
                        content = new IMAudioMsg();
                        break;
                    case "location":
                        content = new IMLocationMsg();
                        break;
                    case "tip":
                        content = new IMTipMsg();
                        break;
                    case "operation_tip":
                        content = new IMGroupNotificationMsg();
                        break;
                    case "auth_tip":
                        content = new IMGroupInviteNotificationMsg();
                        break;
                    case "call":
                        content = new IMCallMsg();
                        break;
                    case "req_friend":
                        content = new IMReqFriendMsg();
                        break;
                    case "file":
                        content = new IMFileMsg();
                        break;
                    case "universal_card1":
                        content = new IMUniversalCard1Msg();
                        break;
                    case "universal_card2":
                        content = new IMUniversalCard2Msg();
                        break;
                    case "universal_card3":
                        content = new IMUniversalCard3Msg();
                        break;
                    case "universal_card4":
                        content = new IMUniversalCard4Msg();
                        break;
                    case "universal_card5":
                        content = new IMUniversalCard5Msg();
                        break;
                    case "universal_card6":
                        content = new IMUniversalCard6Msg();
                        break;
                    case "modify_msg":
                        content = new IMModifyMsg();
                        break;
                    case "standard_evaluate_card1":
                        content = new IMEvaluationCard1Msg();
                        break;
                    case "standard_evaluate_card2":
                        content = new IMEvaluationCard2Msg();
                        break;
                    case "invitee_agreement":
                        content = new IMGroupInviteCardMsg();
                        break;
                    // Unknown types are handed to the parser registered on the ChannelMsgParser
                    // singleton. If no parser is registered, or it returns null, the placeholder
                    // tip is used.
                    default:
                        if (ChannelMsgParser.getInstance().getImMessageParser() != null) {
                            content = ChannelMsgParser.getInstance().getImMessageParser().parseImMessage(msg.getContentType());
                        } else content = null;
                        break;
                }
            }
        }

        // The placeholder skips all decoding and keeps its fixed text; the log records both the
        // type and the raw content string.
        if (content == null) {
            content = createUnsupportedMsg();
            GLog.d(TAG, "无法识别的消息类型。\ncontentType:\n" + msg.getContentType() + "\ncontent:\n" + contentString);
        } else {// 解析正常时再解析
            // The message and refer fields are set before the decode calls, and decodeExtra runs
            // before decode. The optional extra and refer parsers run afterwards, on content.extra
            // and content.refer as the decode calls leave them.
            content.message = this;
            content.refer = msg.refer;
            content.decodeExtra(contentJson);
            content.decode(contentJson);

            if (ChannelMsgParser.getInstance().getImMessageExtraParser() != null) {
                content.extraObject = ChannelMsgParser.getInstance().getImMessageExtraParser().parseIMMessageExtra(content.extra);
            }
            if (ChannelMsgParser.getInstance().getImMessageReferParser() != null) {
                content.referObject = ChannelMsgParser.getInstance().getImMessageReferParser().parseIMMessageRefer(content.refer);
            }

        }
        return content;
    }

    /**
     * Builds a tip holding a fixed text, used in place of any content that cannot be parsed.
     */
    private IMMessage createUnsupportedMsg() {
        IMTipMsg tipMsg = new IMTipMsg();
        tipMsg.mText = "当前版本暂不支持查看此消息";
        return tipMsg;
    }

    /**
     * Recomputes ownership from the current info objects rather than the record. When true it
     * forces read status 1; when false the read status is left as it is. If either info is null it
     * only logs, and isSentBySelf keeps its old value.
     */
    public void checkIsSelfSendMessage(WChatClient client) {
        if (mSenderInfo != null && mReceiverInfo != null) {
            isSentBySelf = isSelfSend(client, mSenderInfo.mUserId, mSenderInfo.mUserSource, mReceiverInfo.mUserId, mReceiverInfo.mUserSource);
            if (isSentBySelf) {
                setMsgReadStatus(1);
            }
        } else {
            GLog.e("Message", "checkIsSelfSendMessage make sure param not null");
        }
    }

    /**
     * Null infos or kf params are skipped, so those record fields keep their defaults. Without
     * content, content and content_type are not set at all. With content, the JSON starts with
     * "type" set to getShowType and the content encoder adds the rest.
     */
    private void fillMsg(Define.Msg msg, boolean isSending) {
        if (mSenderInfo != null) {
            mSenderInfo.fillSenderMsg(msg);
        }
        if (mReceiverInfo != null) {
            mReceiverInfo.fillReceiverMsg(msg);
        }
        if (mKfRoleParams != null) {
            fillKfParams(mKfRoleParams, msg);
        }
        msg.msg_type = mTalkType;
        msg.local_id = mLocalId;
        msg.msg_id = mMsgId;
        msg.unread_count_hide = shouldHideUnreadCount ? 1 : 0;
        msg.talk_list_hide = shouldHideOnTalkList ? 1 : 0;
        msg.c_msg_id = mUUID;
        if (mMsgContent != null) {
            msg.content_type = mMsgContent.getShowType();
            JSONObject contentJson = new JSONObject();
            try {
                contentJson.put("type", msg.content_type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (isSending) {
                mMsgContent.encodeForSending(contentJson);
            } else {
                mMsgContent.encode(contentJson);
            }
            msg.content = contentJson.toString();
        }

        // Converts the int statuses back into the record's enums.
        msg.read_status = Define.ReadStatus.valueOf(mReadStatus);
        msg.send_status = Define.SendStatus.valueOf(mSendStatus);
        msg.play_status = Define.PlayStatus.valueOf(mPlayStatus);
        msg.update_time = mMsgUpdateTime;
        // A null refer is passed through StringUtil.replaceNull before it is stored.
        msg.refer = StringUtil.replaceNull(mRefer);
        msg.at_info = encodeAtInfo(atInfoArray);
    }

    /**
     * Returns an empty string for null or empty input. Otherwise, for one mention of "u1" with
     * source 2 at positions 0 to 3, it gives
     * {"targets":[{"id":"u1","source":2,"pos_start":0,"pos_end":3}]}, keeping array order. This is
     * the format that initFromMsg reads back.
     */
    private String encodeAtInfo(AtInfo[] atInfoArray) {
        if (atInfoArray == null || atInfoArray.length == 0) {
            return "";
        }
        JSONObject atJson = new JSONObject();
        JSONArray atTargetsJson = new JSONArray();
        try {
            for (Message.AtInfo info : atInfoArray) {
                JSONObject atTargetJson = new JSONObject();
                atTargetJson.put("id", info.userId);
                atTargetJson.put("source", info.userSource);
                atTargetJson.put("pos_start", info.startPosition);
                atTargetJson.put("pos_end", info.endPosition);
                atTargetsJson.put(atTargetJson);
            }
            atJson.put("targets", atTargetsJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return atJson.toString();
    }

    /**
     * Runs before the infos are built in buildMessage, so everything here reads the record
     * directly.
     */
    private void initFromMsg(WChatClient client, Define.Msg msg) {
        mTalkType = msg.getMsgType();
        mLocalId = msg.getLocalId();
        mMsgId = msg.getMsgId();
        mLinkMsgId = msg.getLinkMsgId();

        // Only the value 1 counts as true for this flag and the hide flags below; any other value
        // gives false.
        isDeleted = msg.getIsDeleted() == 1;

        int deletedStatus = msg.getIsTalkDeleted();
        boolean isTalkDelete = deletedStatus == 1;
        isTalkDeleted = isTalkDelete;

        shouldHideUnreadCount = msg.getUnreadCountHide() == 1;
        shouldHideOnTalkList = msg.getTalkListHide() == 1;
        mUUID = msg.c_msg_id;

        mMsgStatus = msg.msg_status;
        mReplace = msg.replace;
        // Malformed JSON is logged and atInfoArray stays null. Entries that are not objects are
        // skipped, and missing fields default to an empty string or 0. Sorting by AtComparator
        // turns start positions 2 and 10 into the order 10, 2.
        if (!TextUtils.isEmpty(msg.at_info)) {
            JSONObject atJson = null;
            try {
                atJson = new JSONObject(msg.at_info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (atJson != null) {
                JSONArray atArray = atJson.optJSONArray("targets");
                if (atArray != null) {
                    List<AtInfo> atInfoList = new ArrayList<>(atArray.length());
                    for (int i = 0; i < atArray.length(); i++) {
                        JSONObject atItem = atArray.optJSONObject(i);
                        if (atItem != null) {
                            atInfoList.add(new AtInfo(atItem.optString("id"), atItem.optInt("source"), atItem.optInt("pos_start"), atItem.optInt("pos_end")));
                        }
                    }
                    atInfoArray = new AtInfo[atInfoList.size()];
                    atInfoList.toArray(atInfoArray);
                    Arrays.sort(atInfoArray, new AtComparator());
                }
            }
        }

        mMsgUpdateTime = msg.getUpdateTime();
        // Null statuses default to sent, unread and not played.
        Define.SendStatus sendStatus = msg.getSendStatus();
        if (sendStatus == null) {
            sendStatus = Define.SendStatus.MSG_SENT;
        }
        mSendStatus = sendStatus.getValue();
        Define.ReadStatus readStatus = msg.getReadStatus();
        if (readStatus == null) {
            readStatus = Define.ReadStatus.MSG_UNREAD;
        }

        mReadStatus = readStatus.getValue();
        Define.PlayStatus playStatus = msg.getPlayStatus();
        if (playStatus == null) {
            playStatus = Define.PlayStatus.MSG_NOT_PLAYED;
        }
        mPlayStatus = playStatus.getValue();
        // Uses the raw sender and to fields because mSenderInfo and mReceiverInfo are not set yet
        // at this point. A self-sent message then has its read status forced to 1, over the stored
        // value.
        isSentBySelf = isSelfSend(client, msg.sender_id, msg.sender_source, msg.to_id, msg.to_source);
        if (isSentBySelf) {
            mReadStatus = 1;
        }

        mRefer = msg.getRefer();
    }

    /**
     * True when the client is the sender, or when the sender source is 9999 and the receiver is
     * not the client. Example: sender (s, 9999) and receiver (c, 2) give false if the client is
     * (c, 2) and true for any other client.
     */
    private boolean isSelfSend(WChatClient client, String senderId, int senderSource, String receiverId, int receiverSource) {
        boolean isLoginUser = client.isSelf(senderId, senderSource);
        boolean receiverIsShop = senderSource == 9999 && !client.isSelf(receiverId, receiverSource);
        return isLoginUser || receiverIsShop;
    }

    /**
     * Copies the record's kf id and source; a null record gives null.
     */
    private static KfRoleParams buildKfRoleParams(Define.Msg msg) {
        if (msg == null) {
            return null;
        } else {
            return new KfRoleParams(msg.getKfId(), msg.getKfSource());
        }
    }

    /**
     * Builds kf parameters from the client's own user id and source.
     */
    public static KfRoleParams createKfParams(WChatClient client) {
        return new KfRoleParams(client.getUserId(), client.getSource());
    }

    /**
     * Does nothing for a null record; the caller checks the parameters for null before calling.
     */
    private void fillKfParams(KfRoleParams kfRoleParams, Define.Msg msg) {
        if (msg == null) {
            return;
        }
        msg.kf_id = kfRoleParams.getKfId();
        msg.kf_source = kfRoleParams.getKfSource();
    }

    /**
     * For a self-sent or group message the other party is the receiver; otherwise it is the
     * sender.
     */
    public MessageUserInfo getTalkOtherUserInfo() {
        if (isSentBySelf) {
            return mReceiverInfo;
        }
        if (TalkType.isGroupTalk(this)) {
            return mReceiverInfo;
        }
        return mSenderInfo;
    }

    /**
     * Both infos must be non-null, because they are dereferenced without checks. The receiver is
     * checked first, and the result is null when neither side has source 9999.
     */
    public ShopParams getTalkShopParams() {
        if (mReceiverInfo.mUserSource == 9999) {
            return new ShopParams(mReceiverInfo.mUserId, mReceiverInfo.mUserSource);
        }
        if (mSenderInfo.mUserSource == 9999) {
            return new ShopParams(mSenderInfo.mUserId, mSenderInfo.mUserSource);
        }
        return null;
    }

    public void setMsgStatus(int msgStatus) {
        mMsgStatus = msgStatus;
    }

    public int getMsgStatus() {
        return mMsgStatus;
    }

    /**
     * 是否为替换消息
     *
     * @return boolean
     */
    public boolean isReplaceMessage() {
        // Message statuses 1 and 3 both count as replace messages.
        return mMsgStatus == 1 || mMsgStatus == 3;
    }

    public void setReplace(String replace) {
        mReplace = replace;
    }

    public String getReplace() {
        return mReplace;
    }

    /**
     * Equality uses the local id and both infos; content and statuses are ignored. Since
     * MessageUserInfo equality ignores device ids, two copies that differ only in device id are
     * equal, and hashCode uses the same three fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof Message)) return false;

        Message message = (Message) o;

        return mLocalId == message.mLocalId && Objects.equals(mSenderInfo, message.mSenderInfo)
                && Objects.equals(mReceiverInfo, message.mReceiverInfo);

    }

    @Override
    public int hashCode() {
        return Objects.hash(mSenderInfo, mReceiverInfo, mLocalId);
    }

    @Override
    public String toString() {
        return "Message{" +
                "mSenderInfo=" + mSenderInfo +
                ", mReceiverInfo=" + mReceiverInfo +
                ", mMsgContent=" + mMsgContent +
                ", mTalkType=" + mTalkType +
                ", mLocalId=" + mLocalId +
                ", mMsgId=" + mMsgId +
                ", mLinkMsgId=" + mLinkMsgId +
                ", mUUID='" + mUUID + '\'' +
                ", isDeleted=" + isDeleted +
                ", isTalkDeleted=" + isTalkDeleted +
                ", shouldHideUnreadCount=" + shouldHideUnreadCount +
                ", shouldHideOnTalkList=" + shouldHideOnTalkList +
                ", atInfoArray=" + Arrays.toString(atInfoArray) +
                ", mMsgUpdateTime=" + mMsgUpdateTime +
                ", sendStatus=" + mSendStatus +
                ", readStatus=" + mReadStatus +
                ", playStatus=" + mPlayStatus +
                ", refer='" + mRefer + '\'' +
                '}';
    }

    /**
     * Holds one side of a message, either sender or receiver, as user id, device id and source.
     */
    public static class MessageUserInfo {

        public String mUserId;
        public String mDeviceId;
        public int mUserSource;

        /**
         * Returns null for a null record; fromReceiverMsg reads the to_ fields in the same way.
         */
        static MessageUserInfo fromSenderMsg(Define.Msg msg) {
            if (msg == null) {
                return null;
            }
            MessageUserInfo userInfo = new MessageUserInfo();
            userInfo.mUserId = msg.getSenderId();
            userInfo.mUserSource = msg.getSenderSource();
            userInfo.mDeviceId = msg.getSenderDeviceId();
            return userInfo;
        }

        static MessageUserInfo fromReceiverMsg(Define.Msg msg) {
            if (msg == null) {
                return null;
            }
            MessageUserInfo userInfo = new MessageUserInfo();
            userInfo.mUserId = msg.getToId();
            userInfo.mUserSource = msg.getToSource();
            userInfo.mDeviceId = msg.getToDeviceId();
            return userInfo;
        }

        /**
         * Describes the logged-in client through its own id, source and device id.
         */
        public static MessageUserInfo createLoginUserInfo(WChatClient user) {
            MessageUserInfo info = new MessageUserInfo();
            info.mUserId = user.getUserId();
            info.mUserSource = user.getSource();
            info.mDeviceId = user.getDeviceId();
            return info;
        }

        /**
         * Takes the id and source from the shop parameters, but the device id from the client.
         */
        public static MessageUserInfo createSenderShopParams(WChatClient user, ShopParams shopParams) {
            MessageUserInfo info = new MessageUserInfo();
            info.mUserId = shopParams.getShopId();
            info.mUserSource = shopParams.getShopSource();
            info.mDeviceId = user.getDeviceId();
            return info;
        }

        /**
         * Always clears sender_info to an empty string and writes the device id as it is, unlike
         * fillReceiverMsg, which turns a null device id into an empty string.
         */
        void fillSenderMsg(Define.Msg msg) {
            if (msg == null) {
                return;
            }
            msg.sender_id = this.mUserId;
            msg.sender_device_id = this.mDeviceId;
            msg.sender_info = "";
            msg.sender_source = this.mUserSource;
        }

        void fillReceiverMsg(Define.Msg msg) {
            if (msg == null) {
                return;
            }
            msg.to_id = mUserId;
            msg.to_device_id = mDeviceId == null ? "" : mDeviceId;
            msg.to_source = mUserSource;
        }

        /**
         * Identity is user source plus user id; the device id takes no part here or in hashCode.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;

            if (!(o instanceof MessageUserInfo)) return false;

            MessageUserInfo that = (MessageUserInfo) o;

            return mUserSource == that.mUserSource
                    && Objects.equals(mUserId, that.mUserId);

        }

        @Override
        public int hashCode() {
            return Objects.hash(mUserId, mUserSource);
        }

        @Override
        public String toString() {
            return "MessageUserInfo{" +
                    "mUserId='" + mUserId + '\'' +
                    ", mDeviceId='" + mDeviceId + '\'' +
                    ", mUserSource=" + mUserSource +
                    '}';
        }
    }

    /**
     * One mention inside the message text, with its start and end positions; initFromMsg and
     * encodeAtInfo map it to and from JSON targets.
     */
    public static class AtInfo {
        /**
         * 用户id
         */
        public String userId;
        /**
         * 用户来源
         */
        public int userSource;
        /**
         * 在消息文本中, 姓名的开始位置
         */
        public int startPosition;
        /**
         * 在消息文本中, 姓名的结束位置
         */
        public int endPosition;

        public AtInfo(String id, int source, int start, int end) {
            this.userId = id;
            this.userSource = source;
            this.startPosition = start;
            this.endPosition = end;
        }
    }

    /**
     * Orders mentions by descending start position, and ties compare as 0. Example: starts 5 and 2
     * return -1, so 5 comes first.
     */
    public static class AtComparator implements Comparator<AtInfo> {
        @Override
        public int compare(AtInfo lhs, AtInfo rhs) {
            if (lhs.startPosition > rhs.startPosition) {
                return -1;
            } else if (lhs.startPosition < rhs.startPosition) {
                return 1;
            }
            return 0;
        }
    }
}
