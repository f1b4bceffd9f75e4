/*
 * Turns events from the NewNotify hub into status-bar notifications. startService subscribes this
 * singleton to one cleanup key and three cmd/subcmd pairs, and closeService removes the same four,
 * so the two calls are meant as a pair. notifyCallback handles each event. A chat message becomes
 * a notification that opens ChatActivity, unless that chat is already open in the foreground or
 * the sender is the logged-in user. A remind event becomes a notification that opens
 * FootprintActivity, with a flag taken from the user's setting for their industry ID. The cleanup
 * event clears the singleton reference, so the next getInstance builds a new object.
 */
package air.com.wuba.cardealertong.common.model.imservice;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.newnotify.INotify;
import air.com.wuba.cardealertong.common.model.newnotify.NewNotify;
import air.com.wuba.cardealertong.common.model.newnotify.NotifyEntity;
import air.com.wuba.cardealertong.common.model.orm.Message;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.NotificationUtil;
import air.com.wuba.cardealertong.common.view.activity.ChatActivity;
import air.com.wuba.cardealertong.common.view.activity.FootprintActivity;

import android.content.Intent;

/**
 * 消息通知业务类，用来在通知栏显示聊天消息和足迹提醒
 *
 */
public class NotificationService extends IMBaseService implements INotify{

	/**
	 * Lazily created by getInstance and reset to null by the cleanup event, so callers can get a
	 * different object after cleanup.
	 */
	private static NotificationService instance = null;

	/**
	 * 单例
	 * @return
	 */
	public static NotificationService getInstance() {
		if (instance == null) {
			instance = new NotificationService();
		}
		return instance;
	}

	private NotificationService(){
		
	}
	
	/**
	 * 注册通知：清理数据、聊天消息、临时聊天消息、足迹提醒
	 */
	@Override
	public void startService() {
		
		// The first registration uses a single key and the rest use a cmd plus subcmd pair.
		// notifyCallback tells them apart by getType versus getCmd and getSubcmd.
		NewNotify.getInstance().registerNotify("FINISH_ALL_ACTIVITY_AND_CLEAN_DATA", this);
		NewNotify.getInstance().registerNotify("msg", "notify", this);
		NewNotify.getInstance().registerNotify("msg", "tmp_notify", this);
		NewNotify.getInstance().registerNotify("web", "remind_notify", this);
	}

	/**
	 * 取消注册所有通知
	 */
	@Override
	public void closeService() {
		NewNotify.getInstance().removeNotify("FINISH_ALL_ACTIVITY_AND_CLEAN_DATA", this);
		NewNotify.getInstance().removeNotify("msg", "notify", this);
		NewNotify.getInstance().removeNotify("msg", "tmp_notify", this);
		NewNotify.getInstance().removeNotify("web", "remind_notify", this);
	}

	@Override
	public void notifyCallback(NotifyEntity entity) {
		
		if(entity.getType().equals("FINISH_ALL_ACTIVITY_AND_CLEAN_DATA")){
			instance = null;
		}else{

			if(entity.getCmd().equals("msg")){  //聊天消息
				if(entity.getSubcmd().equals("notify")
						|| entity.getSubcmd().equals("tmp_notify")){
					// Both chat subcommands carry a Message payload. getFromuid is a boxed Long
					// and is unboxed with longValue below.
					Message message = (Message)entity.getObject();

					Intent intent = new Intent(App.getApp(), ChatActivity.class);
					intent.putExtra("NICKNAME", message.getFromName());
					intent.putExtra("TOUID", message.getFromuid());

					// Acts only as a carrier of extras for NotificationUtil: the expanded text,
					// the ticker text and the Intent launched on tap.
					Intent contentIntent = new Intent();

					boolean isBackground = AndroidUtil.isBackground(App.getApp());
					// A notification is shown if the app is in the background, or no chat screen
					// is open, or the open chat is with a different uid, and only when the sender
					// is not the current user. Example: in the foreground with ChatActivity open
					// on uid 42, a message from 42 shows nothing, while one from 7 is notified.
					if((isBackground || !ChatActivity.isOpen || ChatActivity.openFriendUid!=message.getFromuid().longValue()) && message.getFromuid().longValue() != User.getInstance().getUid()){
						contentIntent.putExtra("content_text", "[未读信息] " + message.getFromName() + ": " + message.getText());
						contentIntent.putExtra("ticker", message.getFromName() + ": " + message.getText());
						contentIntent.putExtra("intent", intent);
						NotificationUtil.getInstance(App.getApp()).showNotification(contentIntent);
					}
				}

			}else if (entity.getCmd().equals("web")) {
				if (entity.getSubcmd().equals("remind_notify")) {
					Intent contentIntent = new Intent();
					contentIntent.putExtra("content_text", "您有未读的足迹信息");
					contentIntent.putExtra("ticker", "您收到一条足迹信息");
					contentIntent.putExtra("intent", new Intent(App.getApp(), FootprintActivity.class));
					// Each of the industry IDs 0 to 4 reads its own remind getter, and that
					// boolean is passed straight to showNotification. Any other ID shows no
					// notification.
					if (User.getInstance().getIndustryID() == 1) {
						if (!User.getInstance().isFootprintRemind_car()) {
							NotificationUtil.getInstance(App.getApp()).showNotification(contentIntent, false);
						}else {
							NotificationUtil.getInstance(App.getApp()).showNotification(contentIntent, true);
						}

					} else if (User.getInstance().getIndustryID() == 4) {
						if (!User.getInstance().isFootprintRemind_job()) {
							NotificationUtil.getInstance(App.getApp()).showNotification(contentIntent, false);
						}else {
							NotificationUtil.getInstance(App.getApp()).showNotification(contentIntent, true);
						}

					}else if (User.getInstance().getIndustryID() == 2) {
						if (!User.getInstance().isFootprintRemind_life()) {
							NotificationUtil.getInstance(App.getApp()).showNotification(contentIntent, false);
						}else {
							NotificationUtil.getInstance(App.getApp()).showNotification(contentIntent, true);
						}

					}else if (User.getInstance().getIndustryID() == 0) {
						if (!User.getInstance().isFootPrintRemind_honse()) {
							NotificationUtil.getInstance(App.getApp()).showNotification(contentIntent, false);
						}else {
							NotificationUtil.getInstance(App.getApp()).showNotification(contentIntent, true);
						}

					}else if (User.getInstance().getIndustryID() == 3) {
						if (!User.getInstance().isFootprintRemind_other()) {
							NotificationUtil.getInstance(App.getApp()).showNotification(contentIntent, false);
						}else {
							NotificationUtil.getInstance(App.getApp()).showNotification(contentIntent, true);
						}
					}

				}
			}
		}
	}
}
