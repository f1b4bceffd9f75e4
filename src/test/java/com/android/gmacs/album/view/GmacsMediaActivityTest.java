package com.android.gmacs.album.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.gmacs.R;
import com.android.gmacs.activity.WChatForwardMessageActivity;
import com.android.gmacs.chat.business.MessageExtend;
import com.android.gmacs.chat.view.WChatRecyclerViewAdapter;
import com.android.gmacs.photo.AlbumViewPager;
import com.android.gmacs.photo.photoview.PhotoView;
import com.android.gmacs.utils.RouteConfig;
import com.android.gmacs.utils.ScreenUtils;
import com.android.gmacs.utils.ThreadUtil;
import com.bumptech.glide.Glide;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.pair.TalkOtherPair;
import com.dortefen.wchat.api.Define;
import com.dortefen.wchat.api.internal.ClientInternal;
import com.dortefen.wchat.logic.chat.ChatParam;
import com.dortefen.wchat.logic.chat.vm.CallBack;
import com.dortefen.wchat.logic.chat.vm.ChatVM;
import com.dortefen.wchat.logic.chat.vm.MessageWrapper;
import com.dortefen.wchat.logic.chat.vv.RecyclerViewChatVV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import car.wuba.saas.wechat.view.activity.WChatActivity;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/**
 * The chat's picture viewer: a tap on a received picture card opens it on that message, and the
 * viewer shows the picture, asked of the IM file server at the screen's size. The IM core
 * (libwchat) is not here: its talk ids come from the shadow below, and the chat's messages from a
 * chat view model that holds the received ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp", shadows = GmacsMediaActivityTest.ShadowClientInternal.class)
public class GmacsMediaActivityTest {

    /** the IM core's talk id of two users */
    @Implements(ClientInternal.class)
    public static class ShadowClientInternal {
        @Implementation
        public static String getTalkIdBySenderTo(String senderId, int senderSource, String toId, int toSource, String relateId, int relateType) {
            return senderId + "@" + senderSource + ":" + toId + "@" + toSource;
        }
    }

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

    /** the chat's view model, holding the messages received */
    private static class HeldChat extends ChatVM {
        final List<Message> messages = new ArrayList<>();

        HeldChat(ChatParam param) {
            super(WChatClient.at(0), param, null);
        }

        @Override
        public void getSpecificTypeMessagesAsync(String[] types, CallBack back) {
            back.onGetMessages(new ArrayList<>(messages));
        }
    }

    private static final String PICTURE = "https://im-file.example/im/car.png";

    private AppServer server;
    private WChatActivity chat;
    private RecyclerView list;
    private final Rows rows = new Rows();
    private HeldChat held;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        server.reset();
        Map<String, byte[]> files = new HashMap<>();
        files.put("/im/car.png", png(80, 40));
        server.state.put("im.files", files);
        ClientManager.getInstance().init(RuntimeEnvironment.getApplication(), "android", "5.0", "car-dealer", false, 100);
        Intent intent = RouteConfig.createChatIntent(RuntimeEnvironment.getApplication(), 0, 2, "buyer-1", 2, null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        chat = Robolectric.buildActivity(WChatActivity.class, intent).setup().get();
        list = chat.findViewById(R.id.chat_list);
        list.setAdapter(new WChatRecyclerViewAdapter(chat, rows, null));
        held = new HeldChat(new ChatParam(new TalkOtherPair("buyer-1", 2, null), 2));
    }

    @After
    public void tearDown() {
        held.destroy();
        Glide.tearDown();
    }

    private static byte[] png(int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** a picture the other side sent, in the core's form, shown in the chat */
    private Message receivePicture(long msgId, String url) {
        Define.Msg msg = new Define.Msg();
        msg.msg_type = 2;
        msg.sender_id = "buyer-1";
        msg.sender_source = 2;
        msg.to_id = "10001";
        msg.to_source = 2;
        msg.msg_id = msgId;
        msg.local_id = msgId;
        msg.content_type = "image";
        msg.content = "{\"type\":\"image\",\"url\":\"" + url + "\",\"image_width\":\"800\",\"image_height\":\"400\"}";
        Message message = Message.buildMessage(WChatClient.at(0), msg);
        rows.items.add(new MessageExtend(message));
        held.messages.add(message);
        return message;
    }

    private View card(int position) {
        list.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return ((ViewGroup) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.content_item)).getChildAt(0);
    }

    /** the viewer the tap on the card opened */
    private GmacsMediaActivity tapToOpen(View card) {
        card.performClick();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(GmacsMediaActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<GmacsMediaActivity> viewer = Robolectric.buildActivity(GmacsMediaActivity.class, opened).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return viewer.get();
    }

    private static int background(GmacsMediaActivity viewer) {
        View root = viewer.findViewById(R.id.activity_image_layout);
        return root.getBackground() instanceof ColorDrawable ? ((ColorDrawable) root.getBackground()).getColor() : 0;
    }

    /** lets Glide's threads fetch and hand back, until the page shows its picture or closes */
    private static void waitForPicture(GmacsMediaActivity viewer) throws InterruptedException {
        for (int i = 0; i < 100 && background(viewer) != Color.BLACK && !viewer.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void aTappedPictureCardOpensTheViewerOnItsPicture() throws Exception {
        receivePicture(1, "https://im-file.example/im/other.png");
        Message tapped = receivePicture(2, PICTURE);

        GmacsMediaActivity viewer = tapToOpen(card(1));
        assertEquals(tapped.mLocalId, viewer.getIntent().getLongExtra("mediaLocalId", -1));
        AlbumViewPager pager = viewer.findViewById(R.id.vp_content_image);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        waitForPicture(viewer);
        assertFalse(viewer.isFinishing());
        assertEquals(Color.BLACK, background(viewer));
        // the picture at the screen's size (the 2:1 picture across the screen's width)
        int width = ScreenUtils.screenWidth;
        List<AppServer.Request> asked = ReceivedRequests.at(server, "im-file.example/im/car.png");
        List<String> sizes = new ArrayList<>();
        for (AppServer.Request request : asked) {
            sizes.add(request.params.get("w") + "x" + request.params.get("h"));
        }
        assertTrue(sizes.toString(), sizes.contains(width + "x" + Math.round(width / 2f)));
        assertTrue(pager.getChildAt(0) instanceof PhotoView);
    }

    @Test
    public void aPictureTheServerNoLongerHasClosesTheViewer() throws Exception {
        receivePicture(1, "https://im-file.example/im/gone.png");
        GmacsMediaActivity viewer = tapToOpen(card(0));

        waitForPicture(viewer);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void theLongPressedPicturesForwardItemOpensTheForwardPageOnIt() throws Exception {
        Message shown = receivePicture(1, PICTURE);
        GmacsMediaActivity viewer = tapToOpen(card(0));
        waitForPicture(viewer);
        AlbumViewPager pager = viewer.findViewById(R.id.vp_content_image);

        pager.getChildAt(0).performLongClick();
        // the long press scans the picture for a QR code on the file thread: wait for it
        ThreadUtil.getIOExecutor().submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(options.isShowing());
        TextView forward = options.findViewById(R.id.button3);
        assertEquals(View.VISIBLE, forward.getVisibility());
        assertEquals("转发", forward.getText().toString());
        forward.performClick();

        Intent opened = shadowOf(viewer).getNextStartedActivity();
        assertEquals(WChatForwardMessageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, opened.getIntExtra("clientIndex", -1));
        // the page takes the message from WChatForwardMessageActivity.start, not from the intent
        assertSame(shown.getMsgContent(), ReflectionHelpers.getStaticField(WChatForwardMessageActivity.class, "pendingMessage"));
        assertFalse(options.isShowing());
    }
}
