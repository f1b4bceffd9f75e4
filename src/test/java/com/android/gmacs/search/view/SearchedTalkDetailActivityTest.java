package com.android.gmacs.search.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.gmacs.R;
import com.android.gmacs.album.view.GmacsMediaActivityTest;
import com.android.gmacs.utils.RouteConfig;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.MessageManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.pair.MessagePair;
import com.common.gmacs.parse.search.SearchResult;
import com.common.gmacs.parse.search.SearchedMessageList;
import com.dortefen.wchat.api.Define;
import com.dortefen.wchat.api.bean.ContactInfo;
import com.dortefen.wchat.api.bean.GlobalSearchedMsgs;
import com.dortefen.wchat.api.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The talk's searched messages: the conversation search finds the talks whose messages hold the
 * keyword; a talk with several opens SearchedTalkDetailActivity on them, one with a single match
 * opens its chat; the page lists them, searches the talk again for a new keyword and opens the chat
 * from a row. The IM core (libwchat) is not here: its message store and its searches come from the
 * shadows below, over the talks' messages the test puts in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp", shadows = {GmacsMediaActivityTest.ShadowClientInternal.class,
        SearchedTalkDetailActivityTest.ShadowSearch.class, SearchedTalkDetailActivityTest.ShadowMessageStore.class})
public class SearchedTalkDetailActivityTest {

    /** the talks the core holds (other id -> name) and their messages, oldest first */
    static final Map<String, String> names = new LinkedHashMap<>();
    static final Map<String, List<Message>> messages = new LinkedHashMap<>();

    private static List<Long> matches(String otherId, String keyword) {
        List<Long> ids = new ArrayList<>();
        for (Message message : messages.get(otherId)) {
            if (message.getMsgContent().getPlainText().contains(keyword)) {
                ids.add(message.mLocalId);
            }
        }
        return ids;
    }

    /** the core's global search: each talk with messages holding the keyword */
    @Implements(ClientManager.class)
    public static class ShadowSearch {
        @Implementation
        protected void globalSearch(String keyword, int searchType, int offset, ClientManager.SearchResultCb cb) {
            SearchResult result = new SearchResult(WChatClient.at(0), keyword, null);
            for (String otherId : messages.keySet()) {
                List<Long> ids = matches(otherId, keyword);
                if ((searchType & 4) == 0 || ids.isEmpty()) {
                    continue;
                }
                GlobalSearchedMsgs found = new GlobalSearchedMsgs();
                found.talk = talk(otherId);
                found.talk_ready = true;
                found.local_ids = new long[ids.size()];
                for (int i = 0; i < ids.size(); i++) {
                    found.local_ids[i] = ids.get(i);
                }
                if (ids.size() == 1) {
                    found.msg = msg(otherId, ids.get(0), textOf(otherId, ids.get(0)));
                }
                result.searchedTalks.add(new SearchedMessageList(WChatClient.at(0), found));
            }
            cb.done(0, "", result);
        }
    }

    /** the core's messages of a talk by local id, and its search of one talk's messages */
    @Implements(MessageManager.class)
    public static class ShadowMessageStore {
        static final List<String> searched = new ArrayList<>();

        @Implementation
        protected void getMessagesByIdsInner(String talkId, int talkType, String otherId, int otherUserSource, long[] localId, MessageManager.GetHistoryMsgCb callback) {
            List<Message> answer = new ArrayList<>();
            for (long id : localId) {
                for (Message message : messages.get(otherId)) {
                    if (message.mLocalId == id) {
                        answer.add(message);
                    }
                }
            }
            callback.done(0, null, answer);
        }

        @Implementation
        protected void searchForMessageInner(String shopId, int shopSource, String keywords, int keywordsLen, String searchString, int searchType, ClientManager.SearchForMessageCb callback) {
            searched.add(shopId + "@" + shopSource + " " + searchString);
            List<Long> ids = matches(shopId, searchString);
            long[] answer = new long[ids.size()];
            for (int i = 0; i < ids.size(); i++) {
                answer[i] = ids.get(i);
            }
            callback.done(0, null, answer);
        }
    }

    @Before
    public void setUp() {
        names.clear();
        messages.clear();
        ShadowMessageStore.searched.clear();
        ClientManager.getInstance().init(RuntimeEnvironment.getApplication(), "android", "5.0", "car-dealer", false, 100);
        held("buyer-1", "张先生", "车还在吗", "价格能便宜吗", "好的，明天看车", "最低价格多少");
        held("buyer-2", "李经理", "价格太高了", "再看看");
    }

    private static void held(String otherId, String name, String... texts) {
        names.put(otherId, name);
        List<Message> list = new ArrayList<>();
        messages.put(otherId, list);
        for (String text : texts) {
            long localId = names.size() * 100 + list.size() + 1;
            list.add(Message.buildMessage(WChatClient.at(0), msg(otherId, localId, text)));
        }
    }

    private static String textOf(String otherId, long localId) {
        for (Message message : messages.get(otherId)) {
            if (message.mLocalId == localId) {
                return message.getMsgContent().getPlainText();
            }
        }
        return null;
    }

    /** a text the other side sent, in the core's form */
    private static Define.Msg msg(String otherId, long localId, String text) {
        Define.Msg msg = new Define.Msg();
        msg.msg_type = 2;
        msg.sender_id = otherId;
        msg.sender_source = 2;
        msg.to_id = "10001";
        msg.to_source = 2;
        msg.msg_id = localId;
        msg.local_id = localId;
        msg.update_time = 1765800000000L + localId;
        msg.content_type = "text";
        msg.content = "{\"type\":\"text\",\"msg\":\"" + text + "\"}";
        return msg;
    }

    /** the talk with a user, in the core's form */
    private static com.dortefen.wchat.api.bean.Talk talk(String otherId) {
        com.dortefen.wchat.api.bean.Talk bean = new com.dortefen.wchat.api.bean.Talk();
        WChatClient client = WChatClient.at(0);
        bean.talk_id = client.getTalkIdBySenderTo(new MessagePair(client.getUserId(), client.getSource(), otherId, 2));
        bean.other_id = otherId;
        bean.other_source = 2;
        bean.talk_type = 2;
        bean.contact_info = new ContactInfo();
        bean.contact_info.user_info = new UserInfo();
        bean.contact_info.user_info.user_id = otherId;
        bean.contact_info.user_info.user_source = 2;
        bean.contact_info.user_info.user_name = names.get(otherId);
        return bean;
    }

    /** lets the search's worker threads and the main looper run until the condition holds */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void waitFor(final ListView list, final int count) throws InterruptedException {
        waitUntil(() -> list.getAdapter() != null && rows(list) == count);
        assertNotNull(list.getAdapter());
        assertEquals(count, rows(list));
    }

    /** the list's rows less its headers and footers */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int index) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(list.getHeaderViewsCount() + index, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** the conversation search, as its intent starts it, showing what it found for the keyword */
    private GlobalSearchActivity search(String keyword, int found) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GlobalSearchActivity.class);
        intent.putExtra("clientIndex", 0);
        intent.putExtra(GlobalSearchActivity.FROM, GlobalSearchActivity.CONVERSATION_FROM);
        GlobalSearchActivity search = Robolectric.buildActivity(GlobalSearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.et_search_bar)).setText(keyword);
        waitFor((ListView) search.findViewById(R.id.detail_search_result), found);
        return search;
    }

    @Test
    public void aTalksMatchedMessagesOpenOnTheirPageAndARowOpensTheChat() throws Exception {
        GlobalSearchActivity search = search("价格", 2);
        ListView results = search.findViewById(R.id.detail_search_result);
        View talkRow = row(results, 0);
        assertEquals("张先生", text(talkRow, R.id.tv_title));
        assertEquals("2条相关的聊天记录", text(talkRow, R.id.tv_detail));

        results.performItemClick(talkRow, 0, 0);
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchedTalkDetailActivity.class.getName(), opened.getComponent().getClassName());
        SearchedTalkDetailActivity page = Robolectric.buildActivity(SearchedTalkDetailActivity.class, opened).setup().get();
        ListView list = page.findViewById(R.id.detail_search_result);
        waitFor(list, 2);
        assertEquals("价格", ((EditText) page.findViewById(R.id.et_search_bar)).getText().toString());
        assertEquals("张先生", ((TextView) page.findViewById(R.id.talk_group_name)).getText().toString());
        assertEquals("价格能便宜吗", text(row(list, 0), R.id.tv_detail));
        assertEquals("最低价格多少", text(row(list, 1), R.id.tv_detail));
        assertTrue(text(row(list, 1), R.id.tv_title).startsWith("张先生  "));

        int position = list.getHeaderViewsCount() + 1;
        list.performItemClick(row(list, 1), position, position);
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(RouteConfig.CHAT_ACTIVITY_CLASS_NAME, chat.getComponent().getClassName());
        assertEquals("buyer-1", chat.getStringExtra("userId"));
        assertEquals(2, chat.getIntExtra("userSource", -1));
    }

    @Test
    public void aTappedRowOpensTheChatAtThatMessage() throws Exception {
        GlobalSearchActivity search = search("价格", 2);
        ListView results = search.findViewById(R.id.detail_search_result);
        results.performItemClick(row(results, 0), 0, 0);
        SearchedTalkDetailActivity page = Robolectric.buildActivity(SearchedTalkDetailActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        ListView list = page.findViewById(R.id.detail_search_result);
        waitFor(list, 2);

        int position = list.getHeaderViewsCount() + 1;
        list.performItemClick(row(list, 1), position, position);
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(messages.get("buyer-1").get(3).mLocalId, chat.getLongExtra("focusId", 0));
    }

    @Test
    public void aTalksSingleMatchOpensTheChatAtThatMessage() throws Exception {
        GlobalSearchActivity search = search("太高", 1);
        ListView results = search.findViewById(R.id.detail_search_result);
        results.performItemClick(row(results, 0), 0, 0);
        Intent chat = shadowOf(search).getNextStartedActivity();
        assertEquals(messages.get("buyer-2").get(0).mLocalId, chat.getLongExtra("focusId", 0));
    }

    @Test
    public void aMatchTheDealerSentHimselfIsListedWithTheOthers() throws Exception {
        Define.Msg reply = msg("buyer-1", 105, "价格可以再谈");
        reply.sender_id = WChatClient.at(0).getUserId();
        reply.sender_source = WChatClient.at(0).getSource();
        reply.to_id = "buyer-1";
        messages.get("buyer-1").add(Message.buildMessage(WChatClient.at(0), reply));
        GlobalSearchActivity search = search("价格", 2);
        ListView results = search.findViewById(R.id.detail_search_result);
        results.performItemClick(row(results, 0), 0, 0);
        SearchedTalkDetailActivity page = Robolectric.buildActivity(SearchedTalkDetailActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();

        ListView list = page.findViewById(R.id.detail_search_result);
        waitFor(list, 3);
        assertEquals("价格能便宜吗", text(row(list, 0), R.id.tv_detail));
        assertEquals("价格可以再谈", text(row(list, 2), R.id.tv_detail));
    }

    @Test
    public void aTalkWithASingleMatchOpensItsChatAtOnce() throws Exception {
        GlobalSearchActivity search = search("太高", 1);
        ListView results = search.findViewById(R.id.detail_search_result);
        View talkRow = row(results, 0);
        assertEquals("李经理", text(talkRow, R.id.tv_title));
        assertEquals("价格太高了", text(talkRow, R.id.tv_detail));

        results.performItemClick(talkRow, 0, 0);
        Intent chat = shadowOf(search).getNextStartedActivity();
        assertEquals(RouteConfig.CHAT_ACTIVITY_CLASS_NAME, chat.getComponent().getClassName());
        assertEquals("buyer-2", chat.getStringExtra("userId"));
    }

    @Test
    public void aNewKeywordSearchesTheTalkAgainAndSaysWhenNothingMatches() throws Exception {
        GlobalSearchActivity search = search("价格", 2);
        ListView results = search.findViewById(R.id.detail_search_result);
        results.performItemClick(row(results, 0), 0, 0);
        SearchedTalkDetailActivity page = Robolectric.buildActivity(SearchedTalkDetailActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        ListView list = page.findViewById(R.id.detail_search_result);
        waitFor(list, 2);

        EditText bar = page.findViewById(R.id.et_search_bar);
        bar.setText("车");
        waitUntil(() -> rows(list) == 2 && text(row(list, 0), R.id.tv_detail).equals("车还在吗"));
        assertEquals("buyer-1@2 车", ShadowMessageStore.searched.get(0));
        assertEquals("车还在吗", text(row(list, 0), R.id.tv_detail));
        assertEquals("好的，明天看车", text(row(list, 1), R.id.tv_detail));

        bar.setText("保险");
        TextView empty = page.findViewById(R.id.empty_view);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, rows(list));
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("没有找到“保险”相关结果", empty.getText().toString());
    }
}
