package com.android.gmacs.album.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.gmacs.R;
import com.android.gmacs.album.AlbumConstants;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.MessageManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.contact.ShopParams;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.pair.TalkOtherPair;
import com.dortefen.wchat.api.Define;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The chat's album: the picture viewer's album button opens it on the talk, and it shows the
 * talk's pictures and videos by month, four a row; a tap on one opens the viewer from the album.
 * The IM core's message store (libwchat) is not here: the shadow below answers from the
 * messages the test puts in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp", shadows = {GmacsMediaActivityTest.ShadowClientInternal.class, WChatAlbumBrowserActivityTest.ShadowMessageStore.class})
public class WChatAlbumBrowserActivityTest {

    /**
     * the core's store of a talk's messages by kind, newest first (the talk is named by its
     * first two arguments; a shop's talk gives the shop as the other two)
     */
    @Implements(MessageManager.class)
    public static class ShadowMessageStore {
        static final List<Message> stored = new ArrayList<>();
        static final List<String> asked = new ArrayList<>();

        @Implementation
        protected void getMessagesByShowTypeInner(String talkId, int talkType, String otherId, int otherSource, String[] types, long lastMsgId, int pageSize, MessageManager.GetMsgsWithTypeCb callback) {
            asked.add(talkId + "@" + talkType + " " + Arrays.toString(types) + " after " + lastMsgId);
            List<Message> answer = new ArrayList<>();
            boolean after = lastMsgId < 0;
            for (Message message : stored) {
                if (after && Arrays.asList(types).contains(message.getMsgContent().getShowType())) {
                    answer.add(message);
                }
                after |= message.mLocalId == lastMsgId;
            }
            callback.done(0, null, answer);
        }

        @RealObject
        MessageManager real;

        /** the store drops the message and the manager tells its delete listeners */
        @Implementation
        protected void deleteMsgByLocalIdInner(String talkId, int talkType, String otherId, int otherSource, long localMsgId, ClientManager.CallBack callback) throws Exception {
            for (int i = 0; i < stored.size(); i++) {
                if (stored.get(i).mLocalId == localMsgId) {
                    stored.remove(i);
                }
            }
            Method notify = MessageManager.class.getDeclaredMethod("notifyDeleteListeners", int.class, String.class, long.class, TalkOtherPair.class);
            notify.setAccessible(true);
            notify.invoke(real, 0, null, localMsgId, new TalkOtherPair(talkId, talkType, new ShopParams(otherId, otherSource)));
            if (callback != null) {
                callback.done(0, null);
            }
        }
    }

    @Before
    public void setUp() {
        ShadowMessageStore.stored.clear();
        ShadowMessageStore.asked.clear();
        ClientManager.getInstance().init(RuntimeEnvironment.getApplication(), "android", "5.0", "car-dealer", false, 100);
    }

    private static long time(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day, 12, 0, 0);
        return calendar.getTimeInMillis();
    }

    /** a picture or video the other side sent, in the core's form */
    private static Message received(long localId, String type, long updateTime) {
        Define.Msg msg = new Define.Msg();
        msg.msg_type = 2;
        msg.sender_id = "buyer-1";
        msg.sender_source = 2;
        msg.to_id = "10001";
        msg.to_source = 2;
        msg.msg_id = localId;
        msg.local_id = localId;
        msg.update_time = updateTime;
        msg.content_type = type;
        msg.content = "image".equals(type)
                ? "{\"type\":\"image\",\"url\":\"https://im-file.example/im/" + localId + ".png\",\"image_width\":\"80\",\"image_height\":\"40\"}"
                : "{\"type\":\"video\",\"url\":\"https://im-file.example/im/" + localId + ".mp4\",\"thumbnail_url\":\"https://im-file.example/im/" + localId + ".png\",\"duration\":5}";
        Message message = Message.buildMessage(WChatClient.at(0), msg);
        ShadowMessageStore.stored.add(message);
        return message;
    }

    /** the viewer as a chat picture card opens it (IMMessageView.openMediaViewer) */
    private GmacsMediaActivity viewer(Message message) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GmacsMediaActivity.class);
        intent.putExtra("clientIndex", 0);
        intent.putExtra("userId", "buyer-1");
        intent.putExtra("userSource", 2);
        intent.putExtra("mediaLocalId", message.mLocalId);
        intent.putExtra("beginLocalId", message.mLocalId);
        intent.putExtra("mediaCount", 30);
        GmacsMediaActivity viewer = Robolectric.buildActivity(GmacsMediaActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return viewer;
    }

    private static String title(ListView list, int row) {
        View view = list.getAdapter().getView(row, null, list);
        TextView title = view.findViewById(R.id.album_title);
        return title.getVisibility() == View.VISIBLE ? title.getText().toString() : "";
    }

    private static LinearLayout pictures(ListView list, int row) {
        return list.getAdapter().getView(row, null, list).findViewById(R.id.album_row);
    }

    @Test
    public void theViewersAlbumButtonOpensTheTalksAlbumByMonth() {
        Message newest = null;
        for (int i = 0; i < 5; i++) {
            Message message = received(20 - i, "image", time(2026, 12, 10 - i));
            if (newest == null) {
                newest = message;
            }
        }
        Message video = received(9, "video", time(2026, 11, 20));

        GmacsMediaActivity viewer = viewer(newest);
        viewer.findViewById(R.id.album_launcher).performClick();
        Intent opened = shadowOf(viewer).getNextStartedActivity();
        assertEquals(WChatAlbumBrowserActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(viewer.isFinishing());

        WChatAlbumBrowserActivity album = Robolectric.buildActivity(WChatAlbumBrowserActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowMessageStore.asked.toString(), ShadowMessageStore.asked.contains(
                "buyer-1@2 " + Arrays.toString(AlbumConstants.albumType) + " after -1"));

        ListView list = album.findViewById(R.id.album_list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("2026年12月", title(list, 0));
        assertEquals(4, pictures(list, 0).getChildCount());
        assertEquals("", title(list, 1));
        assertEquals(1, pictures(list, 1).getChildCount());
        assertEquals("2026年11月", title(list, 2));
        assertEquals(1, pictures(list, 2).getChildCount());

        pictures(list, 2).getChildAt(0).performClick();
        Intent again = shadowOf(album).getNextStartedActivity();
        assertEquals(GmacsMediaActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(again.getBooleanExtra("launchedFromAlbum", false));
        assertEquals(video.mLocalId, again.getLongExtra("mediaLocalId", -1));
        assertEquals("buyer-1", again.getStringExtra("userId"));
    }

    @Test
    public void scrollingToTheEndAsksForTheMessagesAfterTheLastOne() {
        received(3, "image", time(2026, 12, 3));
        received(2, "image", time(2026, 12, 2));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WChatAlbumBrowserActivity.class);
        intent.putExtra("userId", "buyer-1");
        intent.putExtra("userSource", 2);
        WChatAlbumBrowserActivity album = Robolectric.buildActivity(WChatAlbumBrowserActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = album.findViewById(R.id.album_list);
        assertEquals(1, list.getAdapter().getCount());

        // a message older than the month's rows arrives in the store: the next page puts it in
        // a row of its own month
        received(1, "image", time(2026, 10, 1));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("buyer-1@2 " + Arrays.toString(AlbumConstants.albumType) + " after -1", ShadowMessageStore.asked.get(0));
        assertEquals(ShadowMessageStore.asked.toString(), "buyer-1@2 " + Arrays.toString(AlbumConstants.albumType) + " after 2", ShadowMessageStore.asked.get(1));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("2026年10月", title(list, 1));
        assertEquals(1, pictures(list, 1).getChildCount());
    }

    @Test
    public void aDeletedPictureLeavesItsMonthsRows() {
        for (int i = 0; i < 5; i++) {
            received(20 - i, "image", time(2026, 12, 10 - i));
        }
        received(9, "video", time(2026, 11, 20));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WChatAlbumBrowserActivity.class);
        intent.putExtra("userId", "buyer-1");
        intent.putExtra("userSource", 2);
        WChatAlbumBrowserActivity album = Robolectric.buildActivity(WChatAlbumBrowserActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = album.findViewById(R.id.album_list);
        assertEquals(3, list.getAdapter().getCount());

        // the second picture of December is deleted (as the viewer's delete does): December's
        // four left fill its first row, its second row goes
        WChatClient.at(0).getMessageManager().deleteMsgByLocalIdAsync("buyer-1", 2, 19, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("2026年12月", title(list, 0));
        assertEquals(4, pictures(list, 0).getChildCount());
        assertEquals("2026年11月", title(list, 1));
        assertEquals(1, pictures(list, 1).getChildCount());
    }
}
