package com.android.gmacs.album.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.gmacs.R;
import com.android.gmacs.search.view.GlobalSearchActivity;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.MessageManager;
import com.common.gmacs.core.RecentTalkManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.pair.MessagePair;
import com.common.gmacs.parse.talk.Talk;
import com.dortefen.wchat.api.Define;
import com.dortefen.wchat.api.bean.ContactInfo;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The albums preview: the conversation search's "pictures and videos" pane opens it; it shows the
 * recent talks' newest pictures and videos (three rows of four a talk at most), by month, and a tap
 * opens the viewer on that talk's message. The IM core (libwchat) is not here: its recent talks and
 * its message store come from the shadows below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp", shadows = {GmacsMediaActivityTest.ShadowClientInternal.class,
        WChatAlbumsPreviewActivityTest.ShadowTalks.class, WChatAlbumsPreviewActivityTest.ShadowTalkMedia.class})
public class WChatAlbumsPreviewActivityTest {

    /** each talk's messages, newest first, by the other side's id */
    static final Map<String, List<Message>> media = new LinkedHashMap<>();

    /** the core's recent talks with people and groups, in the order they are held */
    @Implements(RecentTalkManager.class)
    public static class ShadowTalks {
        @Implementation
        protected void getTalkByMsgTypeAsync(int[] typeArray, int unreadType, RecentTalkManager.GetTalkByMsgTypeCb callBack) {
            List<Talk> talks = new ArrayList<>();
            for (String otherId : media.keySet()) {
                talks.add(talk(otherId));
            }
            callBack.done(0, null, talks, 0);
        }
    }

    /** the core's store of a talk's messages of the asked kinds, newest first, pageSize at most */
    @Implements(MessageManager.class)
    public static class ShadowTalkMedia {
        @Implementation
        protected void getMessagesByShowTypeInner(String talkId, int talkType, String otherId, int otherSource, String[] types, long lastMsgId, int pageSize, MessageManager.GetMsgsWithTypeCb callback) {
            List<Message> answer = new ArrayList<>();
            for (Message message : media.get(talkId)) {
                if (answer.size() < pageSize && Arrays.asList(types).contains(message.getMsgContent().getShowType())) {
                    answer.add(message);
                }
            }
            callback.done(0, null, answer);
        }
    }

    @Before
    public void setUp() {
        media.clear();
        ClientManager.getInstance().init(RuntimeEnvironment.getApplication(), "android", "5.0", "car-dealer", false, 100);
    }

    private static Talk talk(String otherId) {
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
        return Talk.buildTalk(client, bean);
    }

    private static long time(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day, 12, 0, 0);
        return calendar.getTimeInMillis();
    }

    /** a picture, video or text the other side sent, in the core's form, put in the talk's store */
    private static Message received(String otherId, long localId, String type, long updateTime) {
        Define.Msg msg = new Define.Msg();
        msg.msg_type = 2;
        msg.sender_id = otherId;
        msg.sender_source = 2;
        msg.to_id = "10001";
        msg.to_source = 2;
        msg.msg_id = localId;
        msg.local_id = localId;
        msg.update_time = updateTime;
        msg.content_type = type;
        if ("image".equals(type)) {
            msg.content = "{\"type\":\"image\",\"url\":\"https://im-file.example/im/" + localId + ".png\",\"image_width\":\"80\",\"image_height\":\"40\"}";
        } else if ("video".equals(type)) {
            msg.content = "{\"type\":\"video\",\"url\":\"https://im-file.example/im/" + localId + ".mp4\",\"thumbnail_url\":\"https://im-file.example/im/" + localId + ".png\",\"duration\":5}";
        } else {
            msg.content = "{\"type\":\"text\",\"msg\":\"你好\"}";
        }
        Message message = Message.buildMessage(WChatClient.at(0), msg);
        if (!media.containsKey(otherId)) {
            media.put(otherId, new ArrayList<Message>());
        }
        media.get(otherId).add(message);
        return message;
    }

    private static String title(ListView list, int row) {
        TextView title = list.getAdapter().getView(row, null, list).findViewById(R.id.album_title);
        return title.getVisibility() == View.VISIBLE ? title.getText().toString() : "";
    }

    private static LinearLayout pictures(ListView list, int row) {
        return list.getAdapter().getView(row, null, list).findViewById(R.id.album_row);
    }

    @Test
    public void theSearchsPaneOpensTheRecentTalksNewestPicturesAndVideos() {
        // buyer-1: 14 pictures this month and a text; the preview keeps its newest 12
        received("buyer-1", 50, "text", time(2026, 12, 14));
        for (int i = 0; i < 14; i++) {
            received("buyer-1", 49 - i, "image", time(2026, 12, 13 - i / 2));
        }
        // buyer-2: a video in November
        Message video = received("buyer-2", 7, "video", time(2026, 11, 20));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GlobalSearchActivity.class);
        intent.putExtra("clientIndex", 0);
        intent.putExtra(GlobalSearchActivity.FROM, GlobalSearchActivity.CONVERSATION_FROM);
        GlobalSearchActivity search = Robolectric.buildActivity(GlobalSearchActivity.class, intent).setup().get();
        View pane = search.findViewById(R.id.search_function_pane);
        assertEquals(View.VISIBLE, pane.getVisibility());
        pane.performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(WChatAlbumsPreviewActivity.class.getName(), opened.getComponent().getClassName());

        WChatAlbumsPreviewActivity preview = Robolectric.buildActivity(WChatAlbumsPreviewActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = preview.findViewById(R.id.album_list);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("2026年12月", title(list, 0));
        assertEquals(4, pictures(list, 0).getChildCount());
        assertEquals("", title(list, 1));
        assertEquals(4, pictures(list, 2).getChildCount());
        assertEquals("2026年11月", title(list, 3));
        assertEquals(1, pictures(list, 3).getChildCount());

        pictures(list, 3).getChildAt(0).performClick();
        Intent viewer = shadowOf(preview).getNextStartedActivity();
        assertEquals(GmacsMediaActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("buyer-2", viewer.getStringExtra("userId"));
        assertEquals(video.mLocalId, viewer.getLongExtra("mediaLocalId", -1));
        assertFalse(viewer.getBooleanExtra("launchedFromAlbum", true));
    }
}
