/*
 * Turns one incoming chat message, given as an XML stream, into fields on a Message item and a
 * NotifyEntity. parseMsgXml walks the stream once with a pull parser and hands each start tag to
 * three handlers that fill shared fields: accumulated text, image and voice MD5s, voice length,
 * bell JSON and post details. After the walk the text is trimmed and chatMsgType sets mMsgType
 * from which fields were filled. Callers then read mMsgType and call the matching save or generate
 * method, which writes results onto mMessageItem and points mEntity at it; these methods rely on
 * parseMsgXml having run first.
 */
package air.com.wuba.cardealertong.common.model.newnotify;

import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.model.orm.Message;
import air.com.wuba.cardealertong.common.model.orm.MessageDao;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class MessagXmlParse {
    public NotifyEntity mEntity;//接受消息的实体
    private InputStream mInStream;//xml消息内容流
    public String mMessageText;//文本消息内容
    public Message mMessageItem;//接收到的消息对象
    public String mBellJsonString;//铃声json格式数据
    public String mBellText;
    public String mBellPath;
    public String mImageMD5;//图片MD5
    public String mVoiceMD5;//语音MD5
    public int mVoiceTime = 0;
    /**
     * Collects text from text, url and face tags in document order; for example a text tag with
     * c=hi followed by a face tag with no FACE_TEXT entry gives hi[表情].
     */
    public StringBuffer mMessageTextSb = new StringBuffer();// 保存 MessageText
    /**
     * True only between the start and end of a bell tag whose type is 1 to 4; content tags are
     * read as bell data only while it is set.
     */
    public boolean isBellStart = false;
    private String bellType;
    public boolean isSave;
    public String mPostId;
    public String mPostTitle;
    public String mPostUrl;
    public ChatMessageType mMsgType = ChatMessageType.TEXT_TYPE;

    public enum ChatMessageType {
        TEXT_TYPE, IMAGE_TYPE, TEXT_IMAGE_TYPE, VOICE_TYPE, BELL_TYPE
    }

    /**
     * Points the entity at the message item at once, so the entity carries it even if no save or
     * generate method is called later. The item must be non-null because parseMsgXml reads its
     * content for logging.
     */
    public MessagXmlParse(NotifyEntity entity, InputStream mInStream, Message MessageItem) {
        this.mEntity = entity;
        this.mInStream = mInStream;
        this.mMessageItem = MessageItem;
        mEntity.setObject(mMessageItem);
    }

    /**
     * 消息解析
     */
    public void parseMsgXml() {
        Logger.d("MessageXmlParse", mMessageItem.getContent());
        try {
            XmlPullParserFactory mParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser mXmlParser = mParserFactory.newPullParser();
            mXmlParser.setInput(mInStream, "utf-8");
            int eventType = mXmlParser.getEventType();
            // Each start tag is offered to all three handlers; each acts only on the tag names it
            // knows, so unknown tags pass through untouched.
            while ((eventType != XmlPullParser.END_DOCUMENT)) {
                String nodeName;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        nodeName = mXmlParser.getName();
                        if (!StringUtils.isNullOrEmpty(nodeName)) {
                            parseCommLabel(mXmlParser, nodeName);
                            parseBellMsg(mXmlParser, nodeName);
                            parseExtendLabel(mXmlParser, nodeName);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        nodeName = mXmlParser.getName();
                        if (nodeName.equals("bell") && isBellStart) {
                            isBellStart = false;
                        }
                        break;
                }
                eventType = mXmlParser.next();
            }
            Logger.d("MessageXmlParse", "bellJson: " + mBellJsonString);
            // The text is final only here, after every tag is seen; chatMsgType must run after
            // this line because it tests mMessageText.
            mMessageText = mMessageTextSb.toString().trim();
            chatMsgType();
        } catch (Exception e) {
            Logger.e("MessageXmlParse", "parse xml exception");
        }
    }


    /**
     * [处理铃声和留电消息]
     * type为1到4时解析content标签, 其他类型直接发出通知
     */
    private void parseBellMsg(XmlPullParser mXmlParser, String nodeName) {
        if (nodeName.equals("bell")) {
            // Types 1 to 4 carry a following content tag and are only recorded here. Any other
            // type is sent at once through NewNotify with the entity's type set to bell and
            // otherMarks to the type, giving a key such as cmd_subcmd_bell_5. A bell tag without a
            // type attribute throws here and ends the parse through the catch in parseMsgXml.
            bellType = mXmlParser.getAttributeValue("", "type");
            if (bellType.equals("1") || bellType.equals("2") || bellType.equals("3") || bellType.equals("4")) {
                isBellStart = true;
            } else {
                mEntity.setType("bell");
                mEntity.setOtherMarks(mXmlParser.getAttributeValue("", "type"));
                NewNotify.getInstance().sendNotify(mEntity);
            }
        } else if (nodeName.equals("content") && isBellStart) {
            // Each type copies its own attribute set into the JSON, storing tid as id and
            // repeating the type as a string; c and m also become the text and path used by
            // generateBellMsg. A second content tag in the same bell overwrites these values.
            JsonObject mBellJsonObj = new JsonObject();
            if (bellType.equals("1")) {
                mBellJsonObj.addProperty("id", mXmlParser.getAttributeValue("", "tid"));
                mBellJsonObj.addProperty("c", mXmlParser.getAttributeValue("", "c"));
                mBellJsonObj.addProperty("a", mXmlParser.getAttributeValue("", "a"));
                mBellJsonObj.addProperty("ht", mXmlParser.getAttributeValue("", "ht"));
                mBellJsonObj.addProperty("l", mXmlParser.getAttributeValue("", "l"));
                mBellJsonObj.addProperty("m", mXmlParser.getAttributeValue("", "m"));
                mBellJsonObj.addProperty("n", mXmlParser.getAttributeValue("", "n"));
                mBellJsonObj.addProperty("p", mXmlParser.getAttributeValue("", "p"));
                mBellJsonObj.addProperty("t", mXmlParser.getAttributeValue("", "t"));
                mBellJsonObj.addProperty("u", mXmlParser.getAttributeValue("", "u"));
                mBellJsonObj.addProperty("co", mXmlParser.getAttributeValue("", "co"));
                mBellJsonObj.addProperty("type", "1");
                mBellJsonString = mBellJsonObj.toString();
                mBellText = mXmlParser.getAttributeValue("", "c");
                mBellPath = mXmlParser.getAttributeValue("", "m");
            } else if (bellType.equals("2")) {
                mBellJsonObj.addProperty("id", mXmlParser.getAttributeValue("", "tid"));
                mBellJsonObj.addProperty("c", mXmlParser.getAttributeValue("", "c"));
                mBellJsonObj.addProperty("d", mXmlParser.getAttributeValue("", "d"));
                mBellJsonObj.addProperty("j", mXmlParser.getAttributeValue("", "j"));
                mBellJsonObj.addProperty("l", mXmlParser.getAttributeValue("", "l"));
                mBellJsonObj.addProperty("m", mXmlParser.getAttributeValue("", "m"));
                mBellJsonObj.addProperty("type", "2");
                mBellJsonString = mBellJsonObj.toString();
                mBellText = mXmlParser.getAttributeValue("", "c");
                mBellPath = mXmlParser.getAttributeValue("", "m");
            } else if (bellType.equals("3")) {
                mBellJsonObj.addProperty("id", mXmlParser.getAttributeValue("", "tid"));
                mBellJsonObj.addProperty("c", mXmlParser.getAttributeValue("", "c"));
                mBellJsonObj.addProperty("p", mXmlParser.getAttributeValue("", "p"));
                mBellJsonObj.addProperty("i", mXmlParser.getAttributeValue("", "i"));
                mBellJsonObj.addProperty("u", mXmlParser.getAttributeValue("", "u"));
                mBellJsonObj.addProperty("l", mXmlParser.getAttributeValue("", "l"));
                mBellJsonObj.addProperty("m", mXmlParser.getAttributeValue("", "m"));
                mBellJsonObj.addProperty("type", "3");
                mBellJsonString = mBellJsonObj.toString();
                mBellText = mXmlParser.getAttributeValue("", "c");
                mBellPath = mXmlParser.getAttributeValue("", "m");
            } else if (bellType.equals("4")) {
                mBellJsonObj.addProperty("id", mXmlParser.getAttributeValue("", "tid"));
                mBellJsonObj.addProperty("c", mXmlParser.getAttributeValue("", "c"));
                mBellJsonObj.addProperty("u", mXmlParser.getAttributeValue("", "u"));
                mBellJsonObj.addProperty("l", mXmlParser.getAttributeValue("", "l"));
                mBellJsonObj.addProperty("m", mXmlParser.getAttributeValue("", "m"));
                mBellJsonObj.addProperty("type", "4");
                mBellJsonString = mBellJsonObj.toString();
                mBellText = mXmlParser.getAttributeValue("", "c");
                mBellPath = mXmlParser.getAttributeValue("", "m");
            }
        }
    }

    /**
     * 处理公用标签
     */
    private void parseCommLabel(XmlPullParser mXmlParser, String nodeName) {
        if (nodeName.equals("msg")) {
            String mMsgName = mXmlParser.getAttributeValue("", "n");
            // A missing or empty n attribute gives the fixed name 访客, and the name is written
            // straight onto mMessageItem.
            if (StringUtils.isNullOrEmpty(mMsgName)) {
                mMsgName = "访客";
            }
            mMessageItem.setFromName(mMsgName);
        } else if (nodeName.equals("text")) {
            String mAttributeText = mXmlParser.getAttributeValue("", "c");
            if (!StringUtils.isNullOrEmpty(mAttributeText)) {
                mMessageTextSb.append(mAttributeText);
            }
        } else if (nodeName.equals("url")) {
            // The link is appended with no separator; a url tag without href appends the word
            // null, as StringBuffer does for a null string.
            mMessageTextSb.append(mXmlParser.getAttributeValue("", "href"));
        } else if (nodeName.equals("face")) {
            // An unknown face name falls back to 表情, so the text gets [表情].
            String faceTip = Config.FACE_TEXT.get(mXmlParser.getAttributeValue("", "n"));
            if (TextUtils.isEmpty(faceTip)) {
                faceTip = "表情";
            }
            mMessageTextSb.append("[").append(faceTip).append("]");
        } else if (nodeName.equals("capimg")) {
            mImageMD5 = mXmlParser.getAttributeValue("", "s");
        } else if (nodeName.equals("voice")) {
            mVoiceMD5 = mXmlParser.getAttributeValue("", "s");
            // A missing or non-numeric t throws NumberFormatException, which parseMsgXml catches.
            mVoiceTime = Integer.parseInt(mXmlParser.getAttributeValue("", "t"));
        }
    }

    /**
     * Passing null as namespace makes the pull parser match these attributes regardless of
     * namespace; a repeated extend tag overwrites the three post fields.
     */
    private void parseExtendLabel(XmlPullParser mXmlParser, String nodeName) {
        if ("extend".equals(nodeName)) {
            mPostId = mXmlParser.getAttributeValue(null, "id");
            mPostTitle = mXmlParser.getAttributeValue(null, "title");
            mPostUrl = mXmlParser.getAttributeValue(null, "url");
        }
    }

    /**
     * 保存文本消息到数据库
     */
    public void saveTextMsgToDb(MessageDao mMessageDao) {
        // Nothing changes when the text is null or empty, as for an image-only message. With a
        // null DAO only the item and entity are updated; otherwise insertOrReplace stores the item
        // with type 1 and status 3.
        if (!StringUtils.isNullOrEmpty(mMessageText)) {
            mMessageItem.setText(mMessageText);
            mMessageItem.setType(1);
            mMessageItem.setStatus(3);
            mEntity.setObject(mMessageItem);
            if (mMessageDao != null) {
                mMessageDao.insertOrReplace(mMessageItem);
            }
        }
    }

    /**
     * Copies identity, time, sender and raw content but not text, type, status, md5 or path, which
     * generateImgMsg sets afterwards. The id is the source id plus one, so 100 becomes 101.
     */
    private Message copyMessage(Message src) {
        Message copy = new Message();
        copy.setMsgid(src.getMsgid() + 1L);
        copy.setTime(src.getTime());
        copy.setTouid(src.getTouid());
        copy.setFromuid(src.getFromuid());
        copy.setFromName(src.getFromName());
        copy.setFrmosourcetype(src.getFrmosourcetype());
        copy.setContent(src.getContent());
        copy.setIsrecrived(src.getIsrecrived());
        return copy;
    }

    /**
     * 生成Bell消息
     */
    public void generateBellMsg() {
        // Uses the values left by the type 1 to 4 branch of parseBellMsg; if no content tag was
        // read, text, path and the JSON in reserve1 stay null.
        mMessageItem.setType(7);
        mMessageItem.setText(mBellText);
        mMessageItem.setPath(mBellPath);
        mMessageItem.setReserve1(mBellJsonString);
        mEntity.setObject(mMessageItem);
    }

    /**
     * 生成语音消息
     */
    public void genereteVoiceMsg() {
        mMessageItem.setText("[语音消息]");
        mMessageItem.setMd5(mVoiceMD5);
        mMessageItem.setAudiotime(mVoiceTime);
        mMessageItem.setType(3);
        mMessageItem.setStatus(2);
        mEntity.setObject(mMessageItem);
    }

    /**
     * 生成图片消息
     */
    public void generateImgMsg(boolean needCopy) {
        // With needCopy the image goes on a new Message from copyMessage, leaving the previous
        // item, for instance one saved by saveTextMsgToDb, unchanged; mMessageItem and the entity
        // then refer to the copy.
        if (needCopy) {
            mMessageItem = copyMessage(mMessageItem);
        }
        mMessageItem.setText("[图片消息]");
        mMessageItem.setMd5(mImageMD5);
        mMessageItem.setType(2);
        mMessageItem.setStatus(2);
        mEntity.setObject(mMessageItem);
    }

    /**
     * 判断消息类型
     */
    private void chatMsgType() {
        // Branches are tried in order: text with an image and no voice gives TEXT_IMAGE_TYPE, text
        // with bell JSON and nothing else gives BELL_TYPE, and text alone gives TEXT_TYPE.
        if (!StringUtils.isNullOrEmpty(mMessageText.toString()) && !StringUtils.isNullOrEmpty(mImageMD5) && StringUtils.isNullOrEmpty(mVoiceMD5)) {
            mMsgType = ChatMessageType.TEXT_IMAGE_TYPE;
        } else if (!StringUtils.isNullOrEmpty(mMessageText.toString()) && !StringUtils.isNullOrEmpty(mBellJsonString) && StringUtils.isNullOrEmpty(mVoiceMD5) && StringUtils.isNullOrEmpty(mImageMD5)) {
            mMsgType = ChatMessageType.BELL_TYPE;
        } else if (!StringUtils.isNullOrEmpty(mMessageText.toString()) && StringUtils.isNullOrEmpty(mImageMD5) && StringUtils.isNullOrEmpty(mVoiceMD5) && StringUtils.isNullOrEmpty(mBellJsonString)) {
            mMsgType = ChatMessageType.TEXT_TYPE;
        } else if ((!StringUtils.isNullOrEmpty(mMessageText.toString()) && !mMessageText.toString().equals("\n")) || StringUtils.isNullOrEmpty(mImageMD5)) {
            if (!StringUtils.isNullOrEmpty(mVoiceMD5)) {
                mMsgType = ChatMessageType.VOICE_TYPE;
            } else if (!StringUtils.isNullOrEmpty(mBellJsonString)) {
                mMsgType = ChatMessageType.BELL_TYPE;
            }
        } else {
            // A message with an image and empty text ends here as IMAGE_TYPE.
            mMsgType = ChatMessageType.IMAGE_TYPE;
        }
    }

}
