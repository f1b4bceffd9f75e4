/*
 * Lets the user pick a conversation to forward content into. The content is either a message
 * handed to start, which keeps it in the static pendingMessage, or data shared from another app
 * through an ACTION_SEND intent. The talk list comes from a TalkVM bound in initData, which pushes
 * updates into mTalks through onTalkListChanged. A tapped row is confirmed in a dialog, and a user
 * picked on the search screen comes back through onActivityResult; both reach forwardTo, which
 * sends text, a file or the pending message through sendMessage on the client chosen by
 * clientIndex. Shared streams without a usable real path are first copied into a cache directory
 * on an IO thread, and content that resolves inside the app's own data directory is refused.
 */
package com.android.gmacs.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.gmacs.R;
import com.android.gmacs.adapter.TalkListAdapter;
import com.android.gmacs.chat.upload.MediaUploadListener;
import com.android.gmacs.conversation.talk.TalkConstants;
import com.android.gmacs.conversation.talk.TalkItem;
import com.android.gmacs.search.view.GlobalSearchActivity;
import com.android.gmacs.utils.DisplayUtils;
import com.android.gmacs.utils.FileUtil;
import com.android.gmacs.utils.PermissionUtil;
import com.android.gmacs.utils.ScreenUtils;
import com.android.gmacs.utils.ThreadUtil;
import com.android.gmacs.utils.ToastUtils;
import com.android.gmacs.widget.GmacsDialog;
import com.common.gmacs.core.Gmacs;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.WithAttachment;
import com.common.gmacs.msg.data.IMFileMsg;
import com.common.gmacs.msg.data.IMTextMsg;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.pair.MessagePair;
import com.common.gmacs.parse.talk.Talk;
import com.common.gmacs.utils.CloseUtil;
import com.common.gmacs.utils.FileUtils;
import com.dortefen.wchat.logic.talk.vm.ITalk;
import com.dortefen.wchat.logic.talk.vm.TalkInterface;
import com.dortefen.wchat.logic.talk.vm.TalkVM;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the talk status callback so the TalkVM bound in initData can push list updates into
 * this screen.
 */
public class WChatForwardMessageActivity extends BaseActivity implements TalkInterface.ITalkStatusCallBack {
    /**
     * Request code for the search screen; onActivityResult acts only on results carrying this code
     * together with RESULT_OK.
     */
    private final int resultRequestCode = 1;

    private ListView listView;
    /**
     * Message forwarded on the non-share path. It is copied from pendingMessage in onCreate only
     * when the launch intent is not ACTION_SEND, and otherwise stays null.
     */
    private IMMessage message;
    /**
     * The same list instance is handed to TalkListAdapter, so onTalkListChanged refills it in
     * place rather than replacing it, and the adapter sees the new rows after a notify.
     */
    protected List<TalkItem> mTalks = new ArrayList<TalkItem>();

    private TalkListAdapter adapter;
    private TalkVM talkVM;

    /**
     * The static field is written before the null check, so a call with null clears any earlier
     * pending message and returns without launching. The intent carries only clientIndex; the
     * message itself travels through pendingMessage, not through intent extras.
     */
    public static void start(int clientIndex, Context context, IMMessage message) {
        pendingMessage = message;
        if (pendingMessage == null) {
            return;
        }
        Intent intent = new Intent(context, WChatForwardMessageActivity.class);
        intent.putExtra("clientIndex", clientIndex);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBackEnabled(false);
        // talkVM is scoped to the client at clientIndex and filtered by sTalkMsgTypeList; it must
        // exist before initData binds it and before onDestroy unbinds it.
        talkVM = TalkVM.getTalkVM(WChatClient.at(clientIndex), TalkConstants.sTalkMsgTypeList);
        // A share launch leaves message null, because forwardTo then reads the stream or text from
        // the intent instead.
        if (!TextUtils.equals(getIntent().getAction(), Intent.ACTION_SEND)) {
            if (pendingMessage != null) {
                message = pendingMessage;
            }
        }
        setContentView(R.layout.wchat_forward_message_activity);
    }

    @Override
    protected void initView() {
        setTitle(R.string.forward_to_friends);
        mTitleBar.mLeftTextView.setVisibility(View.VISIBLE);
        mTitleBar.mLeftTextView.setText(R.string.back);
        ((RelativeLayout.LayoutParams) mTitleBar.mLeftTextView.getLayoutParams()).leftMargin = DisplayUtils.dipToPixel(-10.0F);
        mTitleBar.mLeftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        listView = (ListView) findViewById(R.id.lv_forward);
        final RelativeLayout rlSearch = (RelativeLayout) findViewById(R.id.rl_search);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes straight into mTalks, which works because the adapter is backed
                // by that same list.
                final TalkItem talkItem = mTalks.get(position);
                final GmacsDialog.Builder builder = new GmacsDialog.Builder(WChatForwardMessageActivity.this, 5);
                View contentView = LayoutInflater.from(WChatForwardMessageActivity.this).inflate(R.layout.wchat_custom_dialog_layout, null);
                // The dialog content is 70% of the screen width, e.g. 1080px gives 756px, and it
                // is centred.
                LinearLayout.LayoutParams linearParmas = new LinearLayout.LayoutParams((int) (ScreenUtils.screenWidth * 0.70), ViewGroup.LayoutParams.WRAP_CONTENT);
                linearParmas.gravity = Gravity.CENTER;

                contentView.setLayoutParams(linearParmas);
                ((TextView) contentView.findViewById(R.id.tv_title)).setText("确认发送给：");
                ((TextView) contentView.findViewById(R.id.tv_name)).setText(talkItem.getTalkName());

                // Not cancelable, so only the two buttons below can close the dialog.
                builder.setContentView(contentView).create().setCancelable(false);
                builder.show();

                contentView.findViewById(R.id.tv_neg_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                });

                contentView.findViewById(R.id.tv_pos_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message.MessageUserInfo info = new Message.MessageUserInfo();
                        info.mUserId = talkItem.getTalk().mTalkOtherUserId;
                        info.mUserSource = talkItem.getTalk().mTalkOtherUserSource;
                        info.mDeviceId = "";
                        forwardTo(talkItem.getTalk());
                        builder.dismiss();
                    }
                });
            }
        });
        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WChatForwardMessageActivity.this, GlobalSearchActivity.class);
                intent.putExtra("clientIndex", clientIndex);
                intent.putExtra("from", "forward");
                // The search screen is told it was opened from forwarding; the chosen user comes
                // back in onActivityResult.
                startActivityForResult(intent, resultRequestCode);
            }
        });
    }

    @Override
    protected void initData() {
        adapter = new TalkListAdapter(this, mTalks);
        listView.setAdapter(adapter);
        // The adapter is attached before binding, so the first list pushed through
        // onTalkListChanged has an adapter to notify.
        talkVM.bind(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Unbinding stops the TalkVM from calling back into a destroyed activity.
        talkVM.unbind(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == resultRequestCode) {
            String userId = data.getStringExtra("userId");
            int userSource = data.getIntExtra("userSource", -1);
            // Sources of 10000 and above are taken as group talks, others as normal ones: e.g.
            // userSource 10001 gives TALKTYPE_GROUP, and 2 gives TALKTYPE_NORMAL. A missing extra
            // yields -1 and so a normal talk.
            int talkType = (userSource >= 10000 ? Gmacs.TalkType.TALKTYPE_GROUP : Gmacs.TalkType.TALKTYPE_NORMAL).getValue();
            Message.MessageUserInfo info = new Message.MessageUserInfo();
            info.mUserId = userId;
            info.mUserSource = userSource;
            info.mDeviceId = "";
            WChatClient client = WChatClient.at(clientIndex);
            MessagePair messagePair = new MessagePair(client.getUserId(), client.getSource(), userId, userSource);
            // Looks up an existing talk by the id derived from the pair of this client's id and
            // source and the chosen user's id and source.
            Talk talk = talkVM.getTalk(client.getTalkIdBySenderTo(messagePair));
            if (talk == null) {
                // one found by the search that has no recent talk: a new talk with it
                com.dortefen.wchat.api.bean.Talk bean = new com.dortefen.wchat.api.bean.Talk();
                bean.other_id = userId;
                bean.other_source = userSource;
                bean.talk_type = talkType;
                // The bean carries only the other side's id, source and talk type; buildTalk turns
                // it into a Talk for this client.
                talk = Talk.buildTalk(client, bean);
            }
            forwardTo(talk);
        }
    }

    private void forwardTo(final Talk talk) {
        final Intent intent = getIntent();
        // A share launch takes content from the intent; any other launch forwards the stored
        // message.
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_SEND)) {
            Uri uri = null;
            try {
                // Any failure reading the extra is caught and leaves uri null, which sends control
                // to the text branch below.
                uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (uri != null) {
                final Uri streamUri = uri;
                final String type = intent.getType();
                final String filePath = FileUtil.getPathFromUri(this, uri);
                // Sharing is refused when the stream points into this app's own data, checked both
                // by the URI's provider or file path and by the resolved real path.
                if (isAppPrivateUri(uri) || isAppPrivatePath(filePath)) {
                    ToastUtils.showToast(R.string.failed_to_share);
                    onBackPressed();
                    return;
                }
                // May be null when the MIME type is unknown; later steps then add no extension.
                final String suffix = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
                final String fileName;
                // With a real path the name is its last segment, e.g. "/sdcard/Download/a.pdf"
                // gives "a.pdf"; otherwise it is resolved from the URI.
                if (TextUtils.isEmpty(filePath)) {
                    fileName = resolveFileName(uri, suffix);
                } else {
                    fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                }

                // A resolved real path is sent as is only below Android N. From N on, or when no
                // path resolves, the stream is copied first.
                if (filePath != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) { //直接分享真实文件时，android6.0以后需动态申请存储权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PermissionUtil.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1, new PermissionUtil.PermissionCallback() {
                            @Override
                            public void onCheckedPermission(boolean isPermitted) {
                                if (isPermitted) {
                                    // The size comes from File.length, which reports 0 for a file
                                    // that cannot be found.
                                    sendFile(fileName, filePath, new File(filePath).length(), type, talk);
                                }
                            }
                        });
                    } else {
                        sendFile(fileName, filePath, new File(filePath).length(), type, talk);
                    }
                } else {
                    // A non-cancelable dialog stays up while the copy runs off the UI thread.
                    final View childAt = LayoutInflater.from(this).inflate(R.layout.wchat_sharing_file_layout, null);
                    final GmacsDialog dialog = new GmacsDialog.Builder(this, 5, R.style.publish_btn_dialog)
                            .setContentView(childAt)
                            .setCancelable(false)
                            .create();
                    dialog.show();

                    // Copy the shared content into the share cache, then send it as a file message
                    ThreadUtil.getIOExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            InputStream inputStream = null;
                            boolean copyFile = false;
                            File newFile = null;
                            try {
                                // If the stream cannot be opened, inputStream stays null, newFile
                                // stays null and the failure toast is shown.
                                inputStream = getContentResolver().openInputStream(streamUri);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (inputStream != null) {
                                // Copies in 8 KB chunks until read returns -1 at end of stream.
                                byte[] buffer = new byte[8192];
                                int len = 0;
                                FileOutputStream fileOutputStream = null;
                                // Each share gets a freshly generated name in the share cache,
                                // with the MIME extension appended when known, e.g. suffix "pdf"
                                // gives a name ending in ".pdf".
                                File shareCache = FileUtils.getCacheDir(WChatForwardMessageActivity.this, "WChat/share");
                                if (!shareCache.exists()) {
                                    if (shareCache.mkdirs()) {
                                        shareCache = new File(shareCache, suffix == null ? FileUtils.generateFileName() : FileUtils.generateFileName() + "." + suffix);
                                    }
                                } else {
                                    shareCache = new File(shareCache, suffix == null ? FileUtils.generateFileName() : FileUtils.generateFileName() + "." + suffix);
                                }
                                try {
                                    fileOutputStream = new FileOutputStream(shareCache);
                                    while ((len = inputStream.read(buffer)) > -1) {
                                        fileOutputStream.write(buffer, 0, len);
                                    }
                                    fileOutputStream.flush();
                                    // Set only after the whole loop and the flush succeed, so a
                                    // copy that fails partway still counts as failed.
                                    copyFile = true;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    CloseUtil.closeQuietly(inputStream, fileOutputStream);
                                }
                                newFile = shareCache;
                            }

                            // Sends only when a file exists and the copy finished.
                            if (newFile == null || !copyFile) {
                                ToastUtils.showToast(R.string.failed_to_share);
                            } else {
                                sendFile(fileName, newFile.getAbsolutePath(), newFile.length(), type, talk);
                            }
                            // Dismissing the dialog and closing the screen touch views, so they
                            // are posted to the UI thread; this runs whether the copy succeeded or
                            // failed.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    onBackPressed();
                                }
                            });
                        }
                    });
                }
            } else {
                // With no stream, the share is treated as text from EXTRA_TEXT; missing extras or
                // empty text count as a failed share.
                Bundle b = intent.getExtras();
                if (b != null) {
                    CharSequence sequence = b.getCharSequence(Intent.EXTRA_TEXT);
                    if (!TextUtils.isEmpty(sequence)) {
                        IMTextMsg textMsg = new IMTextMsg();
                        textMsg.mMsg = sequence;
                        sendMessage(talk, textMsg);
                        ToastUtils.showIconToast(R.string.sent, R.drawable.wchat_ic_toast_success);
                        onBackPressed();
                    } else {
                        ToastUtils.showToast(R.string.failed_to_share);
                        onBackPressed();
                    }
                } else {
                    ToastUtils.showToast(R.string.failed_to_share);
                    onBackPressed();
                }
            }
        } else {
            // Non-share path: with no stored message there is nothing to forward, so the screen
            // closes with a failure toast.
            if (message == null) {
                ToastUtils.showToast(R.string.failed_to_share);
                onBackPressed();
                return;
            }
            // The success toast is shown before the send is issued; the outcome of sendIMMsg is
            // not awaited here.
            ToastUtils.showIconToast(R.string.sent, R.drawable.wchat_ic_toast_success);
            if (message.message != null) {
                message.message.getRefer();
            }
            // Messages carrying an attachment get an upload listener tied to the same client, so
            // their media upload reports through it.
            if (message instanceof WithAttachment) {
                ((WithAttachment) message).setUploadListener(new MediaUploadListener(
                        WChatClient.at(clientIndex)));
            }
            sendMessage(talk, message);
            onBackPressed();
        }
    }

    /**
     * Called from the IO thread or from the permission callback, so it hops to the UI thread
     * before building the message. The local path goes into url, the original name, MIME type and
     * size are attached, and the screen closes once the send is issued.
     */
    private void sendFile(final String fileName, final String path, final long size, final String type, final Talk talk) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IMFileMsg fileMsg = new IMFileMsg();
                fileMsg.originalFileName = fileName;
                fileMsg.url = path;
                fileMsg.format = type;
                fileMsg.size = size;
                fileMsg.setUploadListener(new MediaUploadListener(WChatClient.at(clientIndex)));
                sendMessage(talk, fileMsg);
                ToastUtils.showIconToast(com.android.gmacs.R.string.sent, com.android.gmacs.R.drawable.wchat_ic_toast_success);
                onBackPressed();
            }
        });
    }

    /**
     * The recipient is the talk's other user id and source; the message manager is chosen by the
     * talk's shop params, and the send uses the talk's type.
     */
    public void sendMessage(Talk talk, IMMessage imMessage) {
        Message.MessageUserInfo info = new Message.MessageUserInfo();
        info.mUserId = talk.mTalkOtherUserId;
        info.mUserSource = talk.mTalkOtherUserSource;
        WChatClient.at(clientIndex).getMessageManager(
                talk.mShopParams).sendIMMsg(talk.mTalkType, imMessage, "", info, null, null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // No enter animation; the screen leaves by sliding down.
        overridePendingTransition(0, R.anim.gmacs_slide_out_to_bottom);
    }

    /**
     * file URIs are checked by path, content URIs by whether their authority resolves to a
     * provider owned by this package, and every other scheme passes as not private.
     */
    private boolean isAppPrivateUri(Uri uri) {
        final String scheme = uri.getScheme();
        if ("file".equals(scheme)) {
            return isAppPrivatePath(uri.getPath());
        }
        if ("content".equals(scheme) && uri.getAuthority() != null) {
            ProviderInfo provider = getPackageManager().resolveContentProvider(uri.getAuthority(), 0);
            return provider != null && getPackageName().equals(provider.packageName);
        }
        return false;
    }

    /**
     * Canonical paths resolve symlinks and ".." segments before comparing. The separator keeps
     * sibling directories apart: with dataDir "/data/user/0/pkg", "/data/user/0/pkg/files/a"
     * matches but "/data/user/0/pkg2/a" does not. An IOException counts as private, so the share
     * is refused.
     */
    private boolean isAppPrivatePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * Starts from the URI's last path segment. For the "media" authority it prefers DISPLAY_NAME
     * and falls back to the last segment of DATA; for other content authorities on KitKat and
     * above it tries DISPLAY_NAME only. A missing extension is then appended, e.g. "12345" with
     * suffix "jpg" gives "12345.jpg".
     */
    private String resolveFileName(Uri uri, String suffix) {
        String fileName = uri.getLastPathSegment();
        final String scheme = uri.getScheme();
        if ("content".equals(scheme)) {
            if ("media".equals(uri.getAuthority())) {
                Cursor c = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA}, null, null, null);
                if (c != null) {
                    if (c.moveToFirst()) {
                        int index = c.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                        if (index > -1) {
                            String display_name = c.getString(index);
                            if (TextUtils.isEmpty(display_name)) {
                                int indexData = c.getColumnIndex(MediaStore.MediaColumns.DATA);
                                if (indexData > -1) {
                                    String filePath = c.getString(indexData);
                                    if (!TextUtils.isEmpty(filePath)) {
                                        fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                                    }
                                }
                            } else {
                                fileName = display_name;
                            }
                        }
                    }
                    // Closed after the reads whether or not a row was found.
                    c.close();
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Cursor cursor2 = null;
                try {
                    cursor2 = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null);
                    if (cursor2 != null && cursor2.moveToFirst()) {
                        int index = cursor2.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                        if (index > -1) {
                            String display_name = cursor2.getString(index);
                            if (!TextUtils.isEmpty(display_name)) {
                                fileName = display_name;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor2 != null) {
                        cursor2.close();
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(suffix)) {
            // Compared in lower case, so "photo.JPG" with suffix "jpg" is left unchanged.
            final String fileSuffix = "." + suffix.toLowerCase();
            if (!fileName.toLowerCase().endsWith(fileSuffix)) {
                fileName += fileSuffix;
            }
        }
        return fileName;
    }

    @Override
    public void onTalkListChanged(List<ITalk> talkList) {
        if (talkList == null)
            return;
        mTalks.clear();
        for (ITalk talk : talkList) {
            if (talk instanceof TalkItem)
                mTalks.add((TalkItem) talk);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds the message between start and onCreate. Being static, it is shared by all instances
     * and is not cleared after it is read.
     */
    private static IMMessage pendingMessage;
}
