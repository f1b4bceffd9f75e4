package com.android.gmacs.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.gmacs.R;
import com.android.gmacs.chat.business.MessageExtend;
import com.android.gmacs.chat.view.WChatRecyclerViewAdapter;
import com.android.gmacs.downloader.resumable.DownloadManager;
import com.android.gmacs.utils.RouteConfig;
import com.common.gmacs.core.BusinessManager;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.utils.StringUtil;
import com.dortefen.wchat.api.Define;
import com.dortefen.wchat.logic.chat.vm.MessageWrapper;
import com.dortefen.wchat.logic.chat.vv.RecyclerViewChatVV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import car.wuba.saas.wechat.view.activity.WChatActivity;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/**
 * The file page: a tap on a received file card opens it, and its button downloads the file from
 * the IM file server, after which it offers to open it. The IM core (libwchat) is not here: its
 * check of a file with the IM server comes from the shadow below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp", shadows = WChatFilePreviewActivityTest.ShadowFileCheck.class)
public class WChatFilePreviewActivityTest {

    /** the IM core's check of a file before it is fetched: the server lets every file be fetched */
    @Implements(BusinessManager.class)
    public static class ShadowFileCheck {
        static final List<String> checked = new ArrayList<>();

        @Implementation
        protected void checkFile(String wosFileName, String toSource, String url, ClientManager.CallBack callBack) {
            checked.add(url + " to " + toSource);
            callBack.done(0, null);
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

    private static final byte[] PDF = "%PDF-1.4 price list".getBytes();

    private AppServer server;
    private WChatActivity chat;
    private RecyclerView list;
    private final Rows rows = new Rows();

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        Map<String, byte[]> files = new HashMap<>();
        files.put("/im/price.pdf", PDF);
        server.state.put("im.files", files);
        ShadowFileCheck.checked.clear();
        ClientManager.getInstance().init(RuntimeEnvironment.getApplication(), "android", "5.0", "car-dealer", false, 100);
        Intent intent = RouteConfig.createChatIntent(RuntimeEnvironment.getApplication(), 0, 2, "buyer-1", 2, null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        chat = Robolectric.buildActivity(WChatActivity.class, intent).setup().get();
        list = chat.findViewById(R.id.chat_list);
        list.setAdapter(new WChatRecyclerViewAdapter(chat, rows, null));
    }

    /** a file the other side sent, in the core's form, shown in the chat; its card */
    private View receiveFile(long msgId, String url, String name) {
        Define.Msg msg = new Define.Msg();
        msg.msg_type = 2;
        msg.sender_id = "buyer-1";
        msg.sender_source = 2;
        msg.to_id = "10001";
        msg.to_source = 2;
        msg.msg_id = msgId;
        msg.local_id = msgId;
        msg.content_type = "file";
        msg.content = "{\"type\":\"file\",\"url\":\"" + url + "\",\"original_file_name\":\"" + name
                + "\",\"size\":" + PDF.length + ",\"format\":\"application/pdf\"}";
        rows.items.add(new MessageExtend(Message.buildMessage(WChatClient.at(0), msg)));
        list.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        int position = rows.items.size() - 1;
        return ((ViewGroup) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.content_item)).getChildAt(0);
    }

    /** the file page the tap on the card opened */
    private WChatFilePreviewActivity tapToOpen(View card) {
        card.performClick();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(WChatFilePreviewActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(WChatFilePreviewActivity.class, opened).setup().get();
    }

    /** lets the download run and hand back, until the button shows again or the page says the file is gone */
    private static void waitForDownload(WChatFilePreviewActivity page) throws InterruptedException {
        TextView button = page.findViewById(R.id.file_button);
        for (int i = 0; i < 100 && button.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aTappedFileCardOpensTheFilePageWhichDownloadsTheFile() throws Exception {
        String url = "https://im-file.example/im/price.pdf";
        WChatFilePreviewActivity page = tapToOpen(receiveFile(1, url, "报价单.pdf"));
        assertEquals("报价单.pdf", ((TextView) page.findViewById(R.id.file_name)).getText().toString());
        TextView button = page.findViewById(R.id.file_button);
        assertEquals("下载", button.getText().toString());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowFileCheck.checked.size());
        assertEquals(url + " to 2", ShadowFileCheck.checked.get(0));
        waitForDownload(page);

        assertEquals("用其他应用打开", button.getText().toString());
        assertEquals(1, ReceivedRequests.at(server, "im-file.example/im/price.pdf").size());
        String saved = DownloadManager.getDownloadedPath(StringUtil.MD5(url) + ".pdf");
        assertNotNull(saved);
        assertArrayEquals(PDF, Files.readAllBytes(new File(saved).toPath()));
    }

    @Test
    public void aFileTheServerNoLongerHasShowsTheFileIsGone() throws Exception {
        WChatFilePreviewActivity page = tapToOpen(receiveFile(2, "https://im-file.example/im/gone.pdf", "旧报价单.pdf"));
        TextView button = page.findViewById(R.id.file_button);
        button.performClick();
        for (int i = 0; i < 100 && !"文件已过期或已被清理".contentEquals(((TextView) page.findViewById(R.id.file_name)).getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("文件已过期或已被清理", ((TextView) page.findViewById(R.id.file_name)).getText().toString());
        assertTrue(button.getVisibility() == View.GONE);
    }
}
