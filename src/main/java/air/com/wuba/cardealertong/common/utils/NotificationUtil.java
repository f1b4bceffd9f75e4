/*
 * Posts the app's single status-bar notification from an Intent that carries the text, the ticker
 * and the target Intent, and decides whether that notification may sound or vibrate. A lazily
 * created singleton holds the NotificationManager, the time of the last post, and a list of typed
 * entries, each tagged with an id from a static counter. showNotification clears all notifications
 * and posts under id 0, so each new one replaces the last. Sound and vibration depend on the
 * caller's flag, the user's settings, quiet hours and a one-second throttle.
 */
package air.com.wuba.cardealertong.common.utils;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.user.User;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import androidx.core.app.NotificationCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public final class NotificationUtil {
    public static final String NEW_MESSAGE = "NEW_MESSAGE";          //新消息
    public static final String SMART_RECOMMAND = "SMART_RECOMMAND";  //智能推荐
    public static final String CLIENT_FOOTPRINT = "CLIENT_FOOTPRINT";//客户足迹
    public static final String BANGBANGTUANDUI = "BANGBANGTUANDUI";  //帮帮团队
    public static final String SYSTEM_MESSAGE = "SYSTEM_MESSAGE";    //系统消息
    
    /**
     * Pairs a target Intent with a type tag and its own id. cleanNotificationByType matches
     * entries on the tag and cancels them by the id.
     */
    private class NotificationInnerObject {
        private Intent intent;
        private final int id;
    	private final String type;
    	public int getId(){
    		return id;
    	}
    	public NotificationInnerObject(Intent itt,String type) {
			this.intent = itt;
			this.type = type;
			this.id = getIndividualID();
		}
        
    }
    private static NotificationUtil instance;
    private Context mContext;
    
    private NotificationManager mNotificationManager;
    private long mLastNotificationTime = 0;
    /**
     * Shared counter behind getIndividualID; the first id handed out is 1.
     */
    private static int getIndividualID = 0;
    private NotificationUtil(final Context context) {
        mContext = context;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        innerObjects = new ArrayList<NotificationInnerObject>();
    }
    private ArrayList<NotificationInnerObject> innerObjects;
    
    /**
     * The first call's context stays in use; later calls ignore their argument.
     */
    public static NotificationUtil getInstance(final Context context) {
        if (instance == null) {
            instance = new NotificationUtil(context);
        }
        
        return instance;
    }
    /**
     * 显示通知
     */
    public void showNotification(final Intent data) {
        // Overload that lets the user's sound and vibration settings apply.
        showNotification(data, true);
    }
    
   
    @SuppressWarnings("deprecation")
	public void showNotification(Intent data, boolean playSound) {
    	// The content_text, ticker and intent extras are read here. The intent extra must be
    	// present, since setFlags is called on it directly. It opens when the notification is
    	// tapped, and FLAG_CANCEL_CURRENT replaces any earlier pending intent for request code 0.
    	String contentText = data.getStringExtra("content_text");
        String ticker = data.getStringExtra("ticker");
        
        Intent intent = (Intent) data.getParcelableExtra("intent");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        mNotificationManager.cancelAll();
        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(mContext).
        		setSmallIcon(R.drawable.app_icon).
        		setContentTitle("58车商通").
        		setContentText(contentText).
        		setTicker(ticker).
        		setAutoCancel(true).
        		setContentIntent(pendingIntent);

        //需要防打扰策略
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat myFmt = new SimpleDateFormat("HH");
        int curHour = Integer.parseInt(myFmt.format(new Date()));
        // Quiet hours run from 22:00 to 07:59, e.g. hour 23 or 7 is quiet and hour 8 or 21 is not.
        boolean isInRangeWhichNotDisturb = false;
        /*
         * 8.am~22.pm waring or vib ;
         * 
         * 22.pm~8.am quiet;
         */
        if (curHour >= 8 && curHour < 22) {
            isInRangeWhichNotDisturb = false;
        } else {
            isInRangeWhichNotDisturb = true;
        }
        
        //不需要声音且不震动
        if (!playSound) {
            // Lights only, with no sound or vibration, when the caller asks for silence, or during
            // quiet hours when the user has do-not-disturb on.
            nBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
        } else if (User.getInstance().isNoDisturb() && isInRangeWhichNotDisturb) {
            nBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
        } else {
            // Otherwise the user's sound and vibrator settings pick the defaults; with both off,
            // no defaults are set.
            if (User.getInstance().isSound() && User.getInstance().isVibrator()) {
                nBuilder.setDefaults(Notification.DEFAULT_ALL);
            } else if (User.getInstance().isSound()) {
                nBuilder.setDefaults(Notification.DEFAULT_SOUND);
            } else if (User.getInstance().isVibrator()) {
                nBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
            }
        }

        // A post within 1000 ms of the previous one loses its ticker and falls back to lights
        // only, even if sound was chosen above. For example, a post at 5000 ms and one at 5600 ms
        // differ by 600, so the second is silent.
        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastNotificationTime < 1000) {
            nBuilder.setTicker("");
            nBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
        }
        
        // The time is recorded on every post, so a stream of posts each under a second apart stays
        // silent throughout.
        mLastNotificationTime = currentTime;
        
        mNotificationManager.notify(0, nBuilder.build());
    }

    /**
     * 播放系统通知铃声
     */
    public void playDefaultRingtone() {
        // Plays the device's default notification sound once, apart from any posted notification.
        final Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        final Ringtone ringtone = RingtoneManager.getRingtone(mContext, notification);
        ringtone.play();
    }
    
    /**
     * 清空所有通知
     */
    public void cleanAllNotification() {
    	mNotificationManager.cancelAll();
    }
    /**
     * 清空某一类通知
     */
    public void cleanNotificationByType(String type) {
    	// Matches are collected first and removed in a second pass, because removing from
    	// innerObjects while iterating over it would break the iterator. Each match is also
    	// cancelled by its own id.
    	ArrayList<NotificationInnerObject> founds = new ArrayList<NotificationUtil.NotificationInnerObject>();
    	Iterator<NotificationInnerObject> iterator = innerObjects.iterator();
    	while(iterator.hasNext()) {
    		NotificationInnerObject next = iterator.next();
    		if(next.type.equals(type)) {
    			founds.add(next);
    		}
    	}
    	iterator = founds.iterator();
    	while(iterator.hasNext()){
    		NotificationInnerObject next = iterator.next();
    		innerObjects.remove(next);
			mNotificationManager.cancel(next.getId());
    	}
    }
	private static int getIndividualID() {
		return ++getIndividualID;
	}
}
