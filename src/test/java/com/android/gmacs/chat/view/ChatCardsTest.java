package com.android.gmacs.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import com.android.gmacs.R;
import com.android.gmacs.chat.business.MessageExtend;
import com.android.gmacs.chat.view.card.ChatViewSizeConfig;
import com.android.gmacs.chat.view.card.IMImageMsgView;
import com.android.gmacs.chat.view.card.IMMessageView;
import com.android.gmacs.utils.RouteConfig;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.message.Message;
import com.dortefen.wchat.api.Define;
import com.dortefen.wchat.logic.chat.vm.MessageWrapper;
import com.dortefen.wchat.logic.chat.vv.RecyclerViewChatVV;

import car.wuba.saas.wechat.view.activity.WChatActivity;

/**
 * The chat page's message cards: received messages of each kind the IM core parses, as the page's
 * adapter shows them. The IM core (libwchat) is not here, so the page's own list stays empty; the
 * rows come from a list of the core's messages (Define.Msg) parsed by Message.buildMessage, the
 * way the chat logic hands them to the adapter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ChatCardsTest {

    /** the chat logic's rows, given as they are */
    private static class Rows extends RecyclerViewChatVV {
        final List<MessageWrapper> items = new ArrayList<>();

        @SuppressWarnings("unchecked")
        @Override
        public <T extends MessageWrapper> T getItem(int position) {
            return position >= 0 && position < items.size() ? (T) items.get(position) : null;
        }

        @Override
        public int getCount() {
            return items.size();
        }
    }

    private ActivityController<WChatActivity> page;
    private WChatActivity chat;
    private RecyclerView list;
    private final Rows rows = new Rows();

    @Before
    public void setUp() {
        ClientManager.getInstance().init(RuntimeEnvironment.getApplication(), "android", "5.0", "car-dealer", false, 100);
        Intent intent = RouteConfig.createChatIntent(RuntimeEnvironment.getApplication(), 0, 2, "buyer-1", 2, null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        page = Robolectric.buildActivity(WChatActivity.class, intent).setup();
        chat = page.get();
        list = chat.mChatListView;
        list.setAdapter(new WChatRecyclerViewAdapter(chat, rows, null));
    }

    @After
    public void tearDown() {
        com.android.gmacs.chat.view.card.IMAudioMsgView.stopPlaying();
    }

    /** a message the other side sent, in the core's form */
    private void receive(String contentType, String content) {
        Define.Msg msg = new Define.Msg();
        msg.msg_type = 2;
        msg.sender_id = "buyer-1";
        msg.sender_source = 2;
        msg.to_id = "10001";
        msg.to_source = 2;
        msg.msg_id = rows.items.size() + 1;
        msg.content_type = contentType;
        msg.content = content;
        rows.items.add(new MessageExtend(Message.buildMessage(WChatClient.at(0), msg)));
    }

    private void show() {
        list.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        // all rows at once: a list as tall as they need
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    private IMMessageView card(int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return (IMMessageView) holder.itemView.findViewById(R.id.content_item).getTag();
    }

    private View cardView(int position) {
        return ((ViewGroup) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.content_item)).getChildAt(0);
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void receivedMessagesShowTheirCards() {
        receive("image", "{\"type\":\"image\",\"url\":\"http://127.0.0.1:1/car.jpg\",\"image_width\":\"800\",\"image_height\":\"400\"}");
        receive("audio", "{\"type\":\"audio\",\"url\":\"http://127.0.0.1:1/voice.amr\",\"duration\":12}");
        receive("video", "{\"type\":\"video\",\"url\":\"http://127.0.0.1:1/car.mp4\",\"thumbnail_url\":\"\",\"thumbnail_width\":300,\"thumbnail_height\":400,\"duration\":75}");
        receive("file", "{\"type\":\"file\",\"url\":\"http://127.0.0.1:1/a.pdf\",\"original_file_name\":\"报价单.pdf\",\"size\":1536}");
        receive("universal_card2", "{\"type\":\"universal_card2\",\"card_title\":\"2019款 朗逸\",\"card_content\":\"8.5万 3万公里\",\"card_picture_url\":\"\",\"card_action_url\":\"https://m.example/car/1\"}");
        receive("tip", "{\"type\":\"tip\",\"text\":\"对方已查看您的车源\"}");
        receive("operation_tip", "{\"type\":\"operation_tip\"}");
        receive("location", "{\"type\":\"location\",\"address\":\"北京\"}");
        receive("nothing_known", "{\"type\":\"nothing_known\"}");
        receive("universal_card6", "{\"type\":\"universal_card6\",\"card_title\":\"店铺活动\",\"card_content\":\"全场九折\","
                + "\"card_subContent\":\"截至月底\",\"card_action_url\":\"https://m.example/shop/2\"}");
        show();

        // the picture: fitted into the thumbnail box, its long side the box's
        View image = cardView(0);
        assertTrue(card(0) instanceof IMImageMsgView);
        assertEquals(ChatViewSizeConfig.THUMB_MAX_WIDTH, image.getLayoutParams().width);
        assertEquals(ChatViewSizeConfig.THUMB_MAX_WIDTH / 2, image.getLayoutParams().height, 1);
        assertEquals(list("12''"), texts(cardView(1)));
        assertEquals(list("1:15"), texts(cardView(2)));
        assertEquals(list("报价单.pdf", "1.5K"), texts(cardView(3)));
        assertEquals(list("2019款 朗逸", "8.5万 3万公里"), texts(cardView(4)));
        // notices in the middle row, without avatar
        assertEquals(list("对方已查看您的车源"), texts(cardView(5)));
        assertEquals(null, list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.left_head));
        assertEquals(list("[群通知]"), texts(cardView(6)));
        // kinds without a card of their own show their summary in the text bubble
        assertEquals(list("[位置]"), texts(cardView(7)));
        assertEquals(list("当前版本暂不支持查看此消息"), texts(cardView(8)));
        assertEquals(list("店铺活动", "全场九折\n截至月底"), texts(cardView(9)));

        // a tap on the card opens its link
        cardView(4).performClick();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://m.example/car/1"), opened.getData());
    }

    @Test
    public void aVoiceCardPlaysOnATapAndStopsOnTheNext() {
        receive("audio", "{\"type\":\"audio\",\"url\":\"http://127.0.0.1:1/a.amr\",\"duration\":3}");
        receive("audio", "{\"type\":\"audio\",\"url\":\"http://127.0.0.1:1/b.amr\",\"duration\":50}");
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource("http://127.0.0.1:1/a.amr"),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource("http://127.0.0.1:1/b.amr"),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(50000, 0));
        show();
        com.common.gmacs.msg.data.IMAudioMsg a = (com.common.gmacs.msg.data.IMAudioMsg) card(0).getIMMessage();
        com.common.gmacs.msg.data.IMAudioMsg b = (com.common.gmacs.msg.data.IMAudioMsg) card(1).getIMMessage();
        // the longer voice has the wider bubble
        assertTrue(cardView(1).getMeasuredWidth() > cardView(0).getMeasuredWidth());

        cardView(0).performClick();
        assertTrue(com.android.gmacs.chat.view.card.IMAudioMsgView.isPlaying(a));
        cardView(1).performClick();
        assertFalse(com.android.gmacs.chat.view.card.IMAudioMsgView.isPlaying(a));
        assertTrue(com.android.gmacs.chat.view.card.IMAudioMsgView.isPlaying(b));
        cardView(1).performClick();
        assertFalse(com.android.gmacs.chat.view.card.IMAudioMsgView.isPlaying(b));

        // closing the page stops the voice
        cardView(0).performClick();
        assertTrue(com.android.gmacs.chat.view.card.IMAudioMsgView.isPlaying(a));
        page.pause().stop().destroy();
        assertFalse(com.android.gmacs.chat.view.card.IMAudioMsgView.isPlaying(a));
    }

    @Test
    public void anEvaluationCardSendsTheChosenOptionAndSaysWhenItCannot() {
        receive("standard_evaluate_card1", "{\"type\":\"standard_evaluate_card1\",\"bus_scene\":\"car\",\"title\":\"请评价本次服务\","
                + "\"options\":[{\"value\":1,\"text\":\"满意\"},{\"value\":2,\"text\":\"不满意\"}]}");
        receive("standard_evaluate_card1", "{\"type\":\"standard_evaluate_card1\",\"bus_scene\":\"car\",\"title\":\"请评价本次服务\","
                + "\"options\":[{\"value\":1,\"text\":\"满意\"},{\"value\":2,\"text\":\"不满意\"}],\"result\":{\"option\":2}}");
        show();
        assertEquals(list("请评价本次服务", "满意", "不满意"), texts(cardView(0)));

        // answered: the chosen option shows, no taps
        ViewGroup answered = (ViewGroup) cardView(1).findViewById(R.id.evaluation_options);
        assertFalse(answered.getChildAt(0).isSelected());
        assertTrue(answered.getChildAt(1).isSelected());
        assertFalse(answered.getChildAt(0).hasOnClickListeners());

        // the IM client is offline here: the choice is not taken and the card says so
        ViewGroup open = (ViewGroup) cardView(0).findViewById(R.id.evaluation_options);
        open.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("用户已离线", ShadowToast.getTextOfLatestToast());
        assertFalse(open.getChildAt(0).isSelected());
    }

    private static List<String> list(String... texts) {
        List<String> list = new ArrayList<>();
        for (String text : texts) {
            list.add(text);
        }
        return list;
    }
}
