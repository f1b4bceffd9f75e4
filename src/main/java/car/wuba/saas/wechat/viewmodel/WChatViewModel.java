/*
 * Holds the state of one chat with another user and derives the refer JSON text that observers
 * read from referLiveData. startTalkWithTalk stores the peer and source, publishes the optional
 * VisitorTalk and resolves the refer: when the talk has an infoId, from its refer or else one
 * built from its fields, otherwise from the infoId argument, and when that gives no id, from the
 * peer's message history. Refer values are only published with postValue, so they reach the main
 * thread later; getRefer and buildQuickReplyContent read the current values.
 */
package car.wuba.saas.wechat.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.helper.UidHelper;
import car.wuba.saas.wechat.db.VisitorTalk;
import car.wuba.saas.wechat.imcore.event.IMEvent;
import car.wuba.saas.wechat.utils.MessageConfigUtils;
import car.wuba.saas.wechat.view.activity.WChatActivity;

import com.alibaba.fastjson.JSONObject;
import com.common.gmacs.core.MessageManager;
import com.common.gmacs.parse.message.Message;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WChatViewModel extends ViewModel {

    private MutableLiveData<String> referLiveData;
    private MutableLiveData<VisitorTalk> talkLiveData;

    private boolean talkStarted = false;
    /**
     * Defaults to "3", the same value startTalk passes; buildQuickReplyContent picks its template
     * and analytics event by it.
     */
    private String referSource = "3";

    private String cateid;
    private String infoTitle;
    private String mTalkOtherUserId;
    private int mTalkOtherUserSource;
    private int mTalkType;

    public WChatViewModel() {
        referLiveData = new MutableLiveData<>();
        talkLiveData = new MutableLiveData<>();
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    /**
     * 开始通话
     */
    public void startTalk(String otherUserId, int talkType, int otherUserSource, String infoId){
        startTalkWithTalk(otherUserId,talkType,otherUserSource,infoId,null,"3");
    }

    /**
     * 开始通话
     */
    public void startTalkWithTalk(String otherUserId, int talkType, int otherUserSource, String infoId, VisitorTalk talk,String referSource){
        // Set before the refer is resolved, because the history load reads the peer id and source.
        this.talkStarted = true;
        this.mTalkOtherUserId = otherUserId;
        this.mTalkOtherUserSource = otherUserSource;
        this.mTalkType = talkType;
        this.referSource = referSource;

        resolveRefer(infoId,talk);

        // The title comes from the talk's info title, falling back to its post title; without a
        // talk, the value from setInfoTitle stays.
        if (talk != null){
            if (StringUtils.isEmpty(talk.getInfoTitle())){
                infoTitle = talk.getPostTitle();
            }else {
                infoTitle = talk.getInfoTitle();
            }
            talkLiveData.postValue(talk);
        }

    }

    /**
     * The refer parameter starts as the infoId argument and is replaced only when the talk has an
     * infoId. Example: a talk refer {"uid":"7"} has no id, infoid or nested one, so a refer built
     * from the talk is used, and its infoid sends it to fillInvitation.
     */
    private void resolveRefer(String refer,VisitorTalk talk){
        if (talk != null && !StringUtils.isEmpty(talk.getInfoId())){
            refer = talk.getRefer();
            JSONObject jo = JSONObject.parseObject(refer);
            String id = getReferId(jo);
            if (jo == null || jo.isEmpty() || StringUtils.isEmpty(id)){
                refer = buildReferFromTalk(talk);
            }
        }

        JSONObject jo = JSONObject.parseObject(refer);
        String id = getReferId(jo);

        if (jo == null || jo.isEmpty() || StringUtils.isEmpty(id)){
            loadHistory();
        }else {
            fillInvitation(jo,id);
        }

    }

    /**
     * Fixes rootcateid at "4"; returns null without an infoId, which the caller rules out first.
     */
    private String buildReferFromTalk(VisitorTalk talk){
        if (StringUtils.isEmpty(talk.getInfoId())){
            return null;
        }
        JSONObject jo = new JSONObject();
        jo.put("infoid",talk.getInfoId());
        jo.put("uid",talk.getCuid());
        jo.put("uname",talk.getUserName());
        jo.put("title",talk.getPostTitle());
        jo.put("price",talk.getPrice());
        jo.put("rootcateid","4");
        return jo.toJSONString();
    }

    /**
     * Text that does not parse to a JSON object is posted unchanged; otherwise it goes through
     * fillInvitation even without an id.
     */
    private void postReferJson(String json) {
        JSONObject jo = JSONObject.parseObject(json);
        if (jo == null){
            referLiveData.postValue(json);
            return;
        }
        String referId = getReferId(jo);
        fillInvitation(jo,referId);
    }

    /**
     * With an id, copies it into top-level id and infoid and into an invitation object with role
     * "1", keeping other invitation keys; every path adds client-flag 1 and posts the text.
     */
    private void fillInvitation(JSONObject jo,String referId){
        if (!StringUtils.isEmpty(referId)){
            JSONObject invite = jo.getJSONObject("invitation");
            if (invite == null){
                invite = new JSONObject();
            }
            invite.put("role","1");
            invite.put("infoid",referId);
            invite.put("id",referId);
            jo.put("invitation",invite);
            jo.put("infoid",referId);
            jo.put("id",referId);
        }

        jo.put("client-flag",1L);
        referLiveData.postValue(jo.toJSONString());
    }

    /**
     * Checks id, then infoid, then recursively inside invitation. Example:
     * {"invitation":{"infoid":"42"}} gives "42". Returns empty text for a null object and null
     * when no key is found.
     */
    private String getReferId(JSONObject jo){
        if (jo == null){
            return "";
        }
        String id = jo.getString("id");
        if (StringUtils.isEmpty(id)){
            id = jo.getString("infoid");
        }
        if (StringUtils.isEmpty(id)){
            if (jo.containsKey("invitation")){
                JSONObject invite = jo.getJSONObject("invitation");
                id = getReferId(invite);
            }
        }
        return id;
    }

    /**
     * 加载历史消息，用于设置 refer
     */
    public void loadHistory(){
        // Uses the stored peer id and source, so startTalkWithTalk must have set them; the result
        // arrives in onHistoryLoaded.
        MessageManager.getInstance().getHistoryAsync(mTalkOtherUserId,mTalkOtherUserSource,-1L,10,this::onHistoryLoaded);
    }

    private void onHistoryLoaded(int status, String msg, List messages){
        // A failure status posts its message on the EventBus, yet any returned messages are still
        // scanned.
        if (status != 0){
            EventBus.getDefault().post(msg);
        }
        if (messages == null) return;

        String refer = "";
        // Stops at the first message whose refer has an id; if none has one, refer keeps the last
        // message's refer.
        for (int i = 0; i < messages.size(); i++) {
            refer = ((Message)messages.get(i)).getMsgContent().refer;
            if (!TextUtils.isEmpty(refer)){
                JSONObject jo = JSONObject.parseObject(refer);
                String id = getReferId(jo);
                if (!StringUtils.isEmpty(id)){
                    break;
                }
            }
        }

        postReferJson(refer);
    }

    public MutableLiveData<String> getReferLiveData() {
        return referLiveData;
    }

    public MutableLiveData<VisitorTalk> getTalkLiveData() {
        return talkLiveData;
    }

    public String getTalkOtherUserId() {
        return mTalkOtherUserId;
    }

    public boolean isTalkStarted() {
        return talkStarted;
    }

    public String getReferSource() {
        return referSource;
    }

    public int getTalkType(){
        return mTalkType;
    }

    /**
     * Works on a fresh parse of the posted text, so the LiveData value is untouched and repeated
     * calls do not pile up keys; non-object or empty JSON is returned as is.
     */
    public String getRefer(){
        String refer = getReferLiveData().getValue();
        JSONObject jo = JSONObject.parseObject(refer);
        if (jo == null || jo.isEmpty()){
            return refer;
        }

        boolean start = isTalkStarted();
        String source = getReferSource();

        JSONObject invite = jo.getJSONObject("invitation");
        if (invite == null){
            invite = new JSONObject();
        }

        if (!start){
            invite.remove("cst_yxfk_source");
        }else{
            invite.put("cst_yxfk_source",source);
        }

        if (!StringUtils.isEmpty(cateid)){
            invite.put("cateid",cateid);
        }

        // rootcateid "4" goes both inside invitation and at the top level, as does cateid when
        // set.
        invite.put("rootcateid","4");

        jo.put("invitation",invite);

        if (!StringUtils.isEmpty(cateid)){
            jo.put("cateid",cateid);
        }

        jo.put("rootcateid","4");
        refer = jo.toJSONString();

        return refer;
    }

    public void setCateId(String cateid){
        this.cateid = cateid;
    }

    /**
     * 构建一键回复内容
     */
    public String buildQuickReplyContent(WChatActivity activity){
        // Returns empty text and skips all side effects when no talk has been published, as after
        // startTalk, which passes none.
        String msg = "";
        VisitorTalk talk = talkLiveData.getValue();
        if (talk == null){
            return msg;
        }

        EventBus.getDefault().post(talk);

        //修改访客的一键回复状态
        MessageConfigUtils.newInstance().quickResponse(talk.getCuid());

        String flag = getReferSource();
        if (!StringUtils.isEmpty(flag)){
            // Sources "1", "2" and "4" share one template; "3" picks one by whether the
            // communication count is exactly 0, null counting as non-zero; any other source gives
            // empty text.
            switch (flag){
                case "1":
                case "2":
                case "4":
                    AnalyticsAgent.getInstance().onEvent(activity, "fangkezuji", IMEvent.IMVisitorALLUV.INSTANCE.getYX_KSYD());
                    msg = String.format(activity.getString(R.string.wechat_zengliang_batch_reply_content), infoTitle);
                    break;
                case "3":
                    AnalyticsAgent.getInstance().onEvent(activity,"fangkezuji",IMEvent.IMVisitorALLUV.INSTANCE.getPT_KSYD());
                    if (talk.getCommunicationCount() != null && talk.getCommunicationCount() == 0) {
                        msg = String.format(activity.getString(R.string.im_visitor_quick_response_content_communication_no), infoTitle);
                    } else {
                        msg = String.format(activity.getString(R.string.im_visitor_quick_response_content_communication_yes), infoTitle);
                    }

                    break;
                    default:
                        msg = "";
            }
        }else {
            msg = "";
        }

        // The reply status is set to 1 and saved even when the message is empty.
        talk.setReplyStatus(1);
        //更新已回复数据
        UidHelper.getInstance().updateTalk(talk);

        return msg;
    }
}
