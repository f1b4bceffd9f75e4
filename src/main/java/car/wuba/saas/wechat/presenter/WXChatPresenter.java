package car.wuba.saas.wechat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;
import car.wuba.saas.ui.pulltorefreshview.view.UIListView;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.db.WXConversation;
import car.wuba.saas.wechat.db.WXMessage;
import car.wuba.saas.wechat.imcore.album.GmacsAlbumActivity;
import car.wuba.saas.wechat.imcore.album.GmacsPhotoBrowseActivity;
import car.wuba.saas.wechat.imcore.album.ImageUrlArrayListWrapper;
import car.wuba.saas.wechat.router.RouterJumpHelper;
import car.wuba.saas.wechat.utils.AudioPlayer;
import car.wuba.saas.wechat.utils.ConfigUrl;
import car.wuba.saas.wechat.utils.ImageUploader;
import car.wuba.saas.wechat.view.adapter.CSTWXChatAdapter;
import car.wuba.saas.wechat.view.fragment.ChatReplyFragment;
import car.wuba.saas.wechat.viewinterface.WXChatView;
import car.wuba.saas.wechat.wxcore.WXContants;
import car.wuba.saas.wechat.wxcore.WXMessageDaoMgr;

import air.com.wuba.cardealertong.common.model.bean.post.PostInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.gmacs.record.RecordAndCaptureActivity;
import com.android.gmacs.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 微信公众号会话页 (CSTWXChatActivity): the messages of one WeChat-account conversation from the
 * user's database, older ones a page at a time on a pull from the top; what the dealer sends (text,
 * a quick reply, a car, pictures) is stored, shown and sent to the server (/ershouche/message/send);
 * a received voice message plays on a tap.
 */
public class WXChatPresenter extends BasePresenter<WXChatView> {

    /** the album (GmacsAlbumActivity) answers this request with the chosen pictures */
    private static final int REQUEST_ALBUM = 301;
    private static final String PLAYING = "playing";
    private static final String QUICK_MESSAGE_SHOWN = "wx_quick_message_shown";
    private static final String MORE_CONTENT_SHOWN = "wx_more_content_shown";

    /** plays the received voice messages; the screen stops it as it pauses */
    public AudioPlayer player = new AudioPlayer();
    /** the input holds text: the content icon then sends it instead of opening the content panel */
    public boolean hasInputText;

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private WXMessage playingMessage;

    public void init() {
        player.setListener(new AudioPlayer.IAudioPlayerListener() {
            @Override
            public void startPlayer() {
                showPlaying(PLAYING);
            }

            @Override
            public void stopPlayer() {
                showPlaying(null);
                playingMessage = null;
            }
        });
    }

    private void showPlaying(String flag) {
        if (playingMessage != null && getView() != null) {
            playingMessage.setReserve1(flag);
            getView().getMessageAdapter().notifyDataSetChanged();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (getView() != null) {
            outState.putBoolean(QUICK_MESSAGE_SHOWN, getView().getQuickMessageLayout().getVisibility() == View.VISIBLE);
            outState.putBoolean(MORE_CONTENT_SHOWN, getView().getMoreContentLayout().getVisibility() == View.VISIBLE);
        }
    }

    public void restoreInstanceState(Bundle savedInstanceState) {
        if (getView() != null) {
            show(getView().getQuickMessageLayout(), savedInstanceState.getBoolean(QUICK_MESSAGE_SHOWN));
            show(getView().getMoreContentLayout(), savedInstanceState.getBoolean(MORE_CONTENT_SHOWN));
        }
    }

    /**
     * The screen leaves: the voice stops, the conversation is read.
     */
    public void pause() {
        player.setPlaying(false);
        if (getView() != null && getView().getConversation() != null) {
            WXConversation conversation = getView().getConversation();
            conversation.setUnread(0);
            WXMessageDaoMgr.getInstance().updateWXConversation(conversation);
        }
    }

    /**
     * Back closes an open panel first, then the screen.
     */
    public void goBack() {
        if (getView() == null) {
            return;
        }
        if (isShown(getView().getQuickMessageLayout()) || isShown(getView().getMoreContentLayout())) {
            hidePanels();
        } else {
            subscriptions.clear();
            getView().getChatActivity().finish();
        }
    }

    public CSTWXChatAdapter.IWXListClickListener getAdapterCallback() {
        return new CSTWXChatAdapter.IWXListClickListener() {
            @Override
            public void onEmptyAreaClick() {
                if (getView() != null) {
                    getView().hideKeyboard();
                    hidePanels();
                }
            }

            @Override
            public void onAudioClick(int position) {
                if (getView() == null) {
                    return;
                }
                WXMessage message = getView().getMessages().get(position);
                boolean again = message == playingMessage;
                if (player.isPlaying()) {
                    player.stop();
                    player.setPlaying(false);
                }
                if (!again) {
                    playingMessage = message;
                    player.start(message.getFileLocalPath());
                }
            }

            @Override
            public void onPictureClick(int position) {
                if (getView() == null) {
                    return;
                }
                ArrayList<String> picture = new ArrayList<>();
                picture.add(getView().getMessages().get(position).getFileLocalPath());
                Intent intent = new Intent(getView().getChatActivity(), GmacsPhotoBrowseActivity.class);
                intent.putExtra("isPreview", true);
                intent.putExtra("selected_img_data", new ImageUrlArrayListWrapper(picture));
                getView().getChatActivity().startActivity(intent);
            }

            @Override
            public void onPostClick(int position) {
                if (getView() == null) {
                    return;
                }
                WXMessage message = getView().getMessages().get(position);
                if (!TextUtils.isEmpty(message.getDetailUrl())) {
                    Map<String, String> params = new HashMap<>();
                    params.put("url", message.getDetailUrl());
                    params.put("title", message.getContent());
                    RouterJumpHelper.startHybridActivity(params);
                }
            }
        };
    }

    /**
     * A pull from the top puts the page of messages before the first one shown above it.
     */
    public PullToRefreshBase.OnRefreshListener<UIListView> getOnRefreshListener() {
        return new PullToRefreshBase.OnRefreshListener<UIListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<UIListView> refreshView) {
                if (getView() == null) {
                    return;
                }
                List<WXMessage> messages = getView().getMessages();
                List<WXMessage> older = messages.isEmpty() ? null : WXMessageDaoMgr.getInstance().getLimitWXMessagesBySessionId(
                        messages.get(0).getSessionId(), WXContants.WX_CHAT_PAGE_NUMBER, messages.get(0).getId());
                if (older != null && !older.isEmpty()) {
                    messages.addAll(0, older);
                    getView().getMessageAdapter().notifyDataSetChanged();
                    refreshView.getRefreshableView().setSelection(older.size());
                }
                refreshView.onRefreshComplete();
            }
        };
    }

    public View.OnClickListener getOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getView() == null) {
                    return;
                }
                Activity activity = getView().getChatActivity();
                int id = v.getId();
                if (id == R.id.et_input_text) {
                    hidePanels();
                } else if (id == R.id.iv_quick_message) {
                    getView().hideKeyboard();
                    boolean shown = isShown(getView().getQuickMessageLayout());
                    hidePanels();
                    show(getView().getQuickMessageLayout(), !shown);
                } else if (id == R.id.iv_content_pick) {
                    if (hasInputText) {
                        String text = getView().getInputText().getText().toString();
                        getView().getInputText().setText("");
                        sendText(text);
                    } else {
                        getView().hideKeyboard();
                        boolean shown = isShown(getView().getMoreContentLayout());
                        hidePanels();
                        show(getView().getMoreContentLayout(), !shown);
                    }
                } else if (id == R.id.tv_vehicle_info) {
                    hidePanels();
                    RouterJumpHelper.startChatPostList(activity);
                } else if (id == R.id.tv_pic) {
                    hidePanels();
                    Intent intent = new Intent(activity, GmacsAlbumActivity.class);
                    intent.putExtra("mediaMaxCount", WXContants.MAX_SEND_PICTURE_NUM);
                    activity.startActivityForResult(intent, REQUEST_ALBUM);
                } else if (id == R.id.tv_take_photo) {
                    hidePanels();
                    activity.startActivityForResult(new Intent(activity, RecordAndCaptureActivity.class),
                            WXContants.StartActivityRequestCode.REQUEST_TACK_PHOTO);
                }
            }
        };
    }

    public ChatReplyFragment.ReplyListener getReplyListener() {
        return new ChatReplyFragment.ReplyListener() {
            @Override
            public void onReplySelected(boolean isSendCard, String replyText) {
                hidePanels();
                sendText(replyText);
            }

            @Override
            public void onDiyClick() {
                if (getView() != null) {
                    RouterJumpHelper.startFastMsg(getView().getChatActivity());
                }
            }
        };
    }

    /**
     * The car list (request 304) answers a car as "data", the album the pictures as
     * "selected_img_data", the camera (REQUEST_TACK_PHOTO) the picture's path as "mediaObject".
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == WXContants.StartGmacsChatActivityRequestCode.REQUEST_VEHICLE_INFO_CODE) {
            PostInfo post = (PostInfo) data.getSerializableExtra("data");
            if (post != null) {
                sendPost(post);
            }
        } else if (requestCode == REQUEST_ALBUM) {
            ImageUrlArrayListWrapper pictures = data.getParcelableExtra("selected_img_data");
            if (pictures != null && pictures.mList != null) {
                for (String path : pictures.mList) {
                    sendPicture(path);
                }
            }
        } else if (requestCode == WXContants.StartActivityRequestCode.REQUEST_TACK_PHOTO) {
            String path = data.getStringExtra("mediaObject");
            if (!TextUtils.isEmpty(path)) {
                sendPicture(path);
            }
        }
    }

    private void sendText(String text) {
        if (TextUtils.isEmpty(text == null ? null : text.trim())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("msg", text);
        send(newMessage(WXContants.WXMessageType.TEXT, text), params);
    }

    private void sendPost(PostInfo post) {
        // the car's first picture stands for it
        String picture = post.getPicUrl() == null || post.getPicUrl().isEmpty() ? null : post.getPicUrl().get(0);
        WXMessage message = newMessage(WXContants.WXMessageType.POST, post.getTitle());
        message.setDetailUrl(post.getPostUrl());
        message.setFileServerPath(picture);
        Map<String, String> params = new HashMap<>();
        params.put("detail_title", post.getTitle());
        params.put("detail_url", post.getPostUrl());
        params.put("detail_pic_url", picture == null ? "" : picture);
        send(message, params);
    }

    /**
     * A picture goes to the picture server first; the message carries the address it answers.
     */
    private void sendPicture(final String path) {
        ImageUploader.syncUploadPicFileNew(new File(path), new ImageUploader.ImageUploaderStateChangeHandler() {
            @Override
            public void OnUploadComplete(String url) {
                WXMessage message = newMessage(WXContants.WXMessageType.PIC, WXContants.WXMessageContent.PIC);
                message.setFileLocalPath(path);
                message.setFileServerPath(url);
                Map<String, String> params = new HashMap<>();
                params.put("msg", url);
                send(message, params);
            }

            @Override
            public void OnUploading(String precent) {
            }

            @Override
            public void OnStartUpload() {
            }

            @Override
            public void OnUploadError() {
                ToastUtils.showToast("图片上传失败");
            }
        });
    }

    private WXMessage newMessage(int type, String content) {
        long sessionId = getView() == null || getView().getConversation() == null ? 0
                : getView().getConversation().getId();
        return new WXMessage(null, false, content, (short) type, 0, null, null, null, null, null, null,
                System.currentTimeMillis(), sessionId);
    }

    /**
     * The message is stored and shown at once, the conversation takes it as its latest; then it goes
     * to the server, whose refusal shows as a toast.
     */
    private void send(WXMessage message, Map<String, String> params) {
        if (getView() == null || getView().getConversation() == null) {
            return;
        }
        WXMessageDaoMgr.getInstance().insertWXMessage(message);
        getView().getMessages().add(message);
        getView().getMessageAdapter().notifyDataSetChanged();
        getView().scrollToLastItem();
        WXConversation conversation = getView().getConversation();
        conversation.setContent(message.getContent());
        conversation.setTime(message.getTime());
        WXMessageDaoMgr.getInstance().updateWXConversation(conversation);

        params.put("sessionid", String.valueOf(message.getSessionId()));
        params.put("msgType", String.valueOf(message.getType()));
        subscriptions.add(RxHttpClient.getInstance().rxPost(ConfigUrl.SEND_WX_MESSAGE_URL, params, String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String body) {
                        JSONObject answer = TextUtils.isEmpty(body) ? null : JSON.parseObject(body);
                        if (answer == null || answer.getIntValue("respCode") != 0) {
                            String error = answer == null ? null : answer.getString("errMsg");
                            ToastUtils.showToast(TextUtils.isEmpty(error) ? "消息发送失败" : error);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showToast("消息发送失败");
                    }
                }));
    }

    private void hidePanels() {
        if (getView() != null) {
            show(getView().getQuickMessageLayout(), false);
            show(getView().getMoreContentLayout(), false);
        }
    }

    private static boolean isShown(RelativeLayout layout) {
        return layout.getVisibility() == View.VISIBLE;
    }

    private static void show(RelativeLayout layout, boolean shown) {
        layout.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
