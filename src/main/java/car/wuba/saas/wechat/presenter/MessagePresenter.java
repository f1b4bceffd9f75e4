package car.wuba.saas.wechat.presenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.wechat.imcore.msg.MessageTypes;
import car.wuba.saas.wechat.model.ConversationItemBean;
import car.wuba.saas.wechat.router.RouterJumpHelper;
import car.wuba.saas.wechat.utils.ConfigUrl;
import car.wuba.saas.wechat.view.activity.CSTSystemMessageActivity;
import car.wuba.saas.wechat.view.activity.WChatActivity;
import car.wuba.saas.wechat.view.adapter.MessageAdapter;
import car.wuba.saas.wechat.viewinterface.MessageContract;

import com.common.gmacs.core.Gmacs;
import com.common.gmacs.core.RecentTalkManager;
import com.common.gmacs.parse.talk.Talk;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The message list: the report, footprint, business-chance and system rows, then the dealer's
 * chats, from the IM client's recent talks (system, chat and daily-report talks). When the talks
 * can't be had (the IM client is offline) the prompt above the list says why and a tap on it asks
 * again; the rows already shown stay. A tap on the system row that holds a system talk opens that
 * talk's messages (CSTSystemMessageActivity); a tap on the report row marks its talk shown and opens
 * the business report page.
 */
public class MessagePresenter extends BasePresenter<MessageContract.MessageViewCallback>
        implements RecentTalkManager.TalkChangeListener {

    private static final int[] TALK_TYPES = {
            Gmacs.TalkType.TALKTYPE_SYSTEM.getValue(),
            Gmacs.TalkType.TALKTYPE_NORMAL.getValue(),
            MessageTypes.CstTalkType.TALKTYPE_CST_REPORT.getValue(),
    };

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MessageAdapter adapter;
    /** held here: the rows keep their click listener weakly */
    private final MessageAdapter.OnItemClickListener itemClickListener = new MessageAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            ConversationItemBean item = adapter.getItem(position);
            if (item.getType() == MessageAdapter.ITEM_SYS && item.getData() instanceof Talk) {
                Talk talk = (Talk) item.getData();
                CSTSystemMessageActivity.start(v.getContext(), talk.mTalkOtherUserId, talk.mTalkOtherUserSource);
            } else if (item.getType() == MessageAdapter.ITEM_REPORT) {
                if (item.getData() instanceof Talk) {
                    Talk talk = (Talk) item.getData();
                    RecentTalkManager.getInstance().ackTalkShow(talk.mTalkOtherUserId, talk.mTalkOtherUserSource);
                }
                openReportPage();
            } else if (item.getType() == MessageAdapter.ITEM_WCHAT && item.getData() instanceof Talk) {
                WChatActivity.startFromTalk(v.getContext(), (Talk) item.getData());
            }
        }
    };

    /**
     * The list is the signed-in dealer's: an intent that reaches the page with nobody signed in
     * closes it.
     */
    /** the dealer's business report, a web page */
    private static void openReportPage() {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> jumpParameter = new HashMap<>();
        params.put("url", ConfigUrl.GET_REPORT_PAGE_URL);
        jumpParameter.put("isWholeDocumentDraw", "1");
        jumpParameter.put("isHardwareAccelerated", "0");
        params.put("data", JSON.toJSONString(jumpParameter));
        RouterJumpHelper.startHybridActivity(params);
    }

    public void handleIntent(Intent intent) {
        if (isAttached() && User.getInstance().getUid() <= 0) {
            getView().finishActivity();
        }
    }

    public void initData() {
        adapter = new MessageAdapter();
        adapter.setOnItemClickListener(itemClickListener);
        if (isAttached()) {
            getView().setAdapter(adapter);
        }
    }

    /** Follows the IM client's talk list while the page is open. */
    public void onViewsCreated() {
        RecentTalkManager.getInstance().registerTalkListChangeListener(this);
    }

    public void onResume() {
        refreshData();
    }

    public View.OnClickListener getOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        };
    }

    public void refreshData() {
        RecentTalkManager.getInstance().getTalkByMsgTypeAsync(TALK_TYPES, Integer.MAX_VALUE,
                new RecentTalkManager.GetTalkByMsgTypeCb() {
                    @Override
                    public void done(final int code, final String error, final List<Talk> talks, int unreadCount) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (code == 0) {
                                    showTalks(talks);
                                } else if (isAttached()) {
                                    getView().showPrompt(error);
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void onTalkListChanged(final List<Talk> validTalks) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showTalks(validTalks);
            }
        });
    }

    /**
     * The talks come newest first: the first system and the first report talk fill their rows,
     * the chats follow the four fixed rows.
     */
    private void showTalks(List<Talk> talks) {
        if (!isAttached() || adapter == null) {
            return;
        }
        getView().hidePrompt("");
        List<Talk> chats = new ArrayList<>();
        boolean systemShown = false;
        boolean reportShown = false;
        if (talks != null) {
            for (Talk talk : talks) {
                if (talk.mTalkType == Gmacs.TalkType.TALKTYPE_SYSTEM.getValue()) {
                    if (!systemShown) {
                        adapter.updateSystemTalk(new ConversationItemBean(MessageAdapter.ITEM_SYS, (int) talk.mNoReadMsgCount, talk));
                        systemShown = true;
                    }
                } else if (talk.mTalkType == MessageTypes.CstTalkType.TALKTYPE_CST_REPORT.getValue()) {
                    if (!reportShown) {
                        adapter.updateReportTalk(new ConversationItemBean(MessageAdapter.ITEM_REPORT, (int) talk.mNoReadMsgCount, talk));
                        reportShown = true;
                    }
                } else {
                    chats.add(talk);
                }
            }
        }
        adapter.updateWChatTalks(chats);
    }

    @Override
    public void detachView() {
        RecentTalkManager.getInstance().unRegisterTalkListChangeListener(this);
        super.detachView();
    }
}
