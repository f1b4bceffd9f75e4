/*
 * Handles recruitment pushes with tid 003 and 004. For 003 pushes notifyCallback calls
 * resumeInsertDBAndNotify. For 004 pushes it scans the XML for a dataType element and acts on the
 * first one whose text is a known type. Check-phone and rob-talent messages are passed on as raw
 * XML, modify-reason messages become a stored and broadcast JobAssistant row, and download or misc
 * messages end with no action. startService loads the resume DAO and registers both tids;
 * closeService removes both registrations and nulls the DAO manager and the singleton.
 */
package air.com.wuba.cardealertong.common.model.imservice;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.common.model.newnotify.INotify;
import air.com.wuba.cardealertong.common.model.newnotify.NewNotify;
import air.com.wuba.cardealertong.common.model.newnotify.NotifyEntity;
import air.com.wuba.cardealertong.common.model.orm.JobAssistant;
import air.com.wuba.cardealertong.common.model.orm.JobAssistantDao;
import air.com.wuba.cardealertong.common.model.orm.JobResumeItemDao;
import air.com.wuba.cardealertong.common.utils.NotificationUtil;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Intent;

import com.belnotec.protocol.Msg;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 招聘各种服务
 */
public class JobService extends IMBaseService implements INotify {


    /**
     * Other-marks values for the NewNotify registration. 004 carries several message kinds told
     * apart by dataType, while 003 carries only applications.
     */
    private static final String COMMON_TID = "004";
    private static final String APPLY_JOB_TID = "003";
    /**
     * 处理招聘消息时的消息类型
     * 申请简历的消息
     */
    private static final int RESUME_TYPE_APPLY = 0;
    /**
     * 处理招聘消息时的消息类型
     * 查看微信或者手机号的消息
     */
    private static final int RESUME_TYPE_CHECKPHONE = 1;
    /**
     * Cleared by destroy, so the next getInstance after closeService builds a new object whose
     * field initializer fetches the DAO manager again.
     */
    private static JobService instance;

    /**
     * 低匹配简历通知
     */
    public static final String JOB_WORKBENCH_HAVE_NEW_RESUME = "job_workbench_have_new_resume";
    /**
     * 抢牛人通知
     */
    public static final String JOB_WORKBENCH_HAVE_ROB_TALENT = "job_workbench_have_rob_talent";
    /**
     * 判断联系方式查看状态
     */
    public static final String JOB_WORKBENCH_CHECK_PHONE = "job_workbench_check_phone";
    /**
     * 招聘反馈职位修改
     */
    public static final String JOB_MODIFY_REASON_NOTIFY = "job_modify_reason_notigy";
    /**
     * 下载简历
     * dataType
     */
    public static final String JOB_DOWNLOAD_DATATYPE = "zpdownload";

    /**
     * 查看联系方式
     * dataType
     */
    public static final String JOB_CHECK_PHONE_DATATYPE = "zpCheckPhone";
    /**
     * 抢牛人
     * dataType
     */
    public static final String JOB_TALENTS_DATATYPE = "zptalents";
    /**
     * 应聘各种
     * dataType
     */
    public static final String JOB_MISC_RECU_DATATYPE = "jobsysmiscrecu";
    /**
     * 职位修改原因
     * dataType
     */
    public static final String JOB_MODIFY_REASON = "zpmodifyreason";

    /**
     * Set only in startService and nulled in destroy.
     */
    private JobResumeItemDao resumeDAO;
    /**
     * Filled in jobModifyReasonNotify just before each insert.
     */
    private JobAssistantDao jobAssistantDao;

    @Override
    public void startService() {

        // Loaded before registering, so it is set before the first callback can arrive.
        resumeDAO = mUserDaoMgr.getmJobResumeItemDao();
        NewNotify.getInstance().registerNotify("msg", "push_notify", String.valueOf(2), APPLY_JOB_TID, this);
        NewNotify.getInstance().registerNotify("msg", "push_notify", String.valueOf(2), COMMON_TID, this);
    }

    public static JobService getInstance() {
        if (instance == null)
            instance = new JobService();
        return instance;
    }

    @Override
    protected void destroy() {
        resumeDAO = null;
        // Nulls the inherited manager; jobModifyReasonNotify checks for this null, so a push
        // delivered after close does nothing there.
        mUserDaoMgr = null;
        instance = null;
    }

    @Override
    public void closeService() {
        NewNotify.getInstance().removeNotify("msg", "push_notify", String.valueOf(2), APPLY_JOB_TID, this);
        NewNotify.getInstance().removeNotify("msg", "push_notify", String.valueOf(2), COMMON_TID, this);
        destroy();
    }

    @Override
    public void notifyCallback(NotifyEntity entity) {
        // Requires a non-null CPushMsgPBContent object and the msg / push_notify / type 2 values;
        // anything else is ignored.
        if (entity != null && entity.getObject() != null
                && entity.getObject() instanceof Msg.CPushMsgPBContent
                && entity.getCmd().equals("msg") && entity.getSubcmd().equals("push_notify")
                && entity.getType().equals(String.valueOf(2))) {
            Msg.CPushMsgPBContent pushMsgPBContent = (Msg.CPushMsgPBContent) entity.getObject();
            // Both tids are tested on their own, but an entity carries one otherMarks value, so at
            // most one branch runs.
            if (entity.getOtherMarks().equals(APPLY_JOB_TID)) {
                resumeInsertDBAndNotify(pushMsgPBContent, RESUME_TYPE_APPLY);
            }

            if (entity.getOtherMarks().equals(COMMON_TID)) {
                try {
                    String msgXMLStr = pushMsgPBContent.getMsgData();
                    XmlPullParserFactory factory;

                    factory = XmlPullParserFactory.newInstance();
                    XmlPullParser xmlPullParser = factory.newPullParser();
                    xmlPullParser.setInput(new ByteArrayInputStream(msgXMLStr.getBytes()), "utf-8");
                    int eventType = xmlPullParser.getEventType();
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        switch (eventType) {
                            case XmlPullParser.START_TAG:
                                String nodeName = xmlPullParser.getName();
                                // nextText reads the element's text and leaves the parser on its
                                // end tag. An unrecognised dataType falls through, and scanning
                                // goes on to later tags.
                                if (nodeName.equals("dataType")) {
                                    String dataType = xmlPullParser.nextText();
                                    Logger.d("msicRecy", dataType + "msicRecy");
                                    if (dataType.equals(JOB_CHECK_PHONE_DATATYPE)) {
                                        NotifyEntity pEntity = new NotifyEntity();
                                        // The check-phone notification carries its key and the raw
                                        // XML string.
                                        pEntity.setKey(JOB_WORKBENCH_HAVE_NEW_RESUME);
                                        pEntity.setObject(msgXMLStr);
                                        NewNotify.getInstance().sendNotify(JOB_WORKBENCH_CHECK_PHONE, pEntity);
                                        resumeInsertDBAndNotify(pushMsgPBContent, RESUME_TYPE_CHECKPHONE);
                                        // Each recognised dataType returns at once, so later tags
                                        // are not read and only the first recognised dataType
                                        // counts.
                                        return;
                                    } else if (dataType.equals(JOB_DOWNLOAD_DATATYPE)) {
                                        // Download messages, like misc-recruit ones below, are
                                        // consumed with no broadcast or storage.
                                        return;
                                    } else if (dataType.equals(JOB_TALENTS_DATATYPE)) {
                                        robTalentNotify(pushMsgPBContent);
                                        return;
                                    } else if (dataType.equals(JOB_MISC_RECU_DATATYPE)) {
                                        return;
                                    } else if (dataType.equals(JOB_MODIFY_REASON)) {
                                        jobModifyReasonNotify(pushMsgPBContent);
                                        return;
                                    }
                                }
                                break;
                        }
                        eventType = xmlPullParser.next();
                        Logger.d("JobService", "xml解析完毕");
                    }
                } catch (XmlPullParserException e) {
                    // Parse errors are only logged, and nothing is broadcast for that push.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void resumeInsertDBAndNotify(Msg.CPushMsgPBContent pushMsgPBContent, int type) {

    }

    private void showMessage(String content, String ticker) {
        try {
            Intent intent = new Intent();
            intent.putExtra("content_text", content);
            intent.putExtra("ticker", ticker);
            NotificationUtil.getInstance(App.getApp()).showNotification(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 抢牛人通知
     *
     * @param pushMsgPBContent
     */
    private void robTalentNotify(Msg.CPushMsgPBContent pushMsgPBContent) {
        // Passes the whole XML string, unparsed, to JOB_WORKBENCH_HAVE_ROB_TALENT listeners.
        String msgXMLStr = pushMsgPBContent.getMsgData();
        NotifyEntity entity = new NotifyEntity();
        entity.setKey(JOB_WORKBENCH_HAVE_ROB_TALENT);
        entity.setObject(msgXMLStr);
        NewNotify.getInstance().sendNotify(JOB_WORKBENCH_HAVE_ROB_TALENT, entity);
    }

    /**
     * 修改职位
     *
     * @param pushMsgPBContent
     */
    private void jobModifyReasonNotify(Msg.CPushMsgPBContent pushMsgPBContent) {
        // Returns when the service has been destroyed or no assistant DAO is available, so nothing
        // is parsed after closeService.
        if(mUserDaoMgr == null || mUserDaoMgr.getJobAssistantDao() == null){
            return;
        }
        Logger.d("jobservice", "收到职位返回修改原因");
        JobAssistant data = null;
        try {
            String msgXMLStr = pushMsgPBContent.getMsgData();
            XmlPullParserFactory factory;

            factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(new ByteArrayInputStream(msgXMLStr.getBytes()), "utf-8");
            int eventType = xmlPullParser.getEventType();
            // Each message yields an unread row. The tags title, reason and sortid fill title,
            // content and time; a missing tag leaves its field unset.
            data = new JobAssistant();
            data.setUnread(1);
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String nodeName = xmlPullParser.getName();
                        if (nodeName.equals("title")) {
                            data.setTitle(xmlPullParser.nextText());
                        } else if (nodeName.equals("reason")) {
                            data.setContent(xmlPullParser.nextText());
                        } else if (nodeName.equals("sortid")) {
                            // sortid text becomes the row's time as a long, e.g. "1700" gives
                            // 1700. Non-numeric text raises NumberFormatException, which is not
                            // caught in this class.
                            data.setTime(Long.parseLong(xmlPullParser.nextText()));
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            // Clearing data on a parse error means a partly read message is neither stored nor
            // broadcast.
            data = null;
        } catch (IOException e) {
            e.printStackTrace();
            data = null;
        }
        // The stored object is also the payload sent to JOB_MODIFY_REASON_NOTIFY listeners.
        if (data != null) {
            jobAssistantDao = mUserDaoMgr.getJobAssistantDao();
            jobAssistantDao.insert(data);
            NotifyEntity entity = new NotifyEntity();
            entity.setKey(JOB_MODIFY_REASON_NOTIFY);
            entity.setObject(data);
            NewNotify.getInstance().sendNotify(JOB_MODIFY_REASON_NOTIFY, entity);
        }
    }
}
