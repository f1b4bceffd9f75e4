/*
 * Static Android helpers for checking external storage, hex MD5 digests, loading a remote image
 * into an ImageView, sizing a list view to the total height of its rows, and checking whether a
 * package is installed. Both image loaders pass the address through ServerSetting.rewrite before
 * opening it, and they set a resource id instead when the address is empty. The one instance
 * method, updateCount, keeps its running value in the field mStartNum, which its timer task reads
 * and increments.
 */
package air.com.wuba.cardealertong.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMListView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Timer;
import java.util.TimerTask;
import com.dortefen.android.library.network.http.ServerSetting;

public class Tools {

	/**
	 * Only the MOUNTED state counts as ready, so a read-only mount and every other state return
	 * false.
	 */
	public static boolean isSdcardReady() {
		String sdStatus = Environment.getExternalStorageState();
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			return false;
		} else {
			return true;
		}
	}

	// len为16时返回32位结果的中间16位
	public static String Md5(String sourceStr, int len) {
		// An empty string is returned if the MD5 algorithm is unavailable. getBytes uses the
		// platform default charset, so non-ASCII input hashes according to that charset.
		String result = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(sourceStr.getBytes());
			byte[] b = md.digest();
			int i;
			StringBuilder buf = new StringBuilder("");
			for (int offset = 0; offset < b.length; offset++) {
				i = b[offset];
				// Java bytes are signed, so adding 256 maps -128..-1 to 128..255 before hex
				// formatting; for example, byte -1 becomes ff.
				if (i < 0)
					i += 256;
				// Values below 16 get a leading zero so each byte gives exactly two hex
				// characters, for example 10 becomes 0a, which keeps the full result at 32
				// characters.
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			result = buf.toString();
			// The substring takes hex characters 8 to 23, which are digest bytes 4 to 11; any len
			// other than 16 keeps all 32 characters.
			if (len == 16)
				result = buf.toString().substring(8, 24);

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Downloads and decodes on the calling thread, so a call on the UI thread blocks it for the
	 * whole fetch. Any exception along the way shows the fallback resource instead.
	 */
	public static void setImageUrl(ImageView img, String url, int drawable) {
		Drawable imgDrawable = null;
		if (TextUtils.isEmpty(url)) {
			img.setImageResource(drawable);
		} else {
			try {
				imgDrawable = Drawable.createFromStream((InputStream) new URL(ServerSetting.rewrite(
						url)).getContent(), "src name");
				img.setImageDrawable(imgDrawable);
			} catch (Exception e) {
				img.setImageResource(drawable);
			}
		}
	}

	/**
	 * Measures each row with unspecified size specs and sets the list height to the sum of the
	 * rows plus one divider between each pair; for example, three 50 px rows with 2 px dividers
	 * give 150 + 2*2 = 154.
	 */
	public static void setListViewHeight(IMListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
				// listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				// 计算子项View 的宽高
				listItem.measure(0, 0);
				// 统计所有子项的总高度
				totalHeight += listItem.getMeasuredHeight();
			}

			// getLayoutParams is null until the view has layout params, so the list must already
			// be placed in a layout.
			ViewGroup.LayoutParams params = listView.getLayoutParams();

			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			listView.setLayoutParams(params);
		}
	}

	/**
	 * 不阻塞UI线程
	 * 
	 * @param view
	 * @param url
	 * @param drawable
	 */
	public static void loadImage(final ImageView view, final String url,
			final int drawable) {
		// An empty URL sets the fallback at once; otherwise a new thread fetches the image. Unlike
		// setImageUrl, a network failure here only prints the stack trace and leaves the current
		// image, never the fallback.
		if (TextUtils.isEmpty(url)) {
			view.setImageResource(drawable);
		} else {
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Drawable imgDrawable = null;

						imgDrawable = Drawable.createFromStream(
								(InputStream) new URL(ServerSetting.rewrite(url)).getContent(),
								"src name");
						// 回到UI线程设置图片
						final Drawable loadedDrawable = imgDrawable;
						// Views may only be touched on the UI thread, so the decoded drawable is
						// handed back through the view's message queue.
						view.post(new Runnable() {

							@Override
							public void run() {
								view.setImageDrawable(loadedDrawable);
							}
						});
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
			thread.start();
		}
	}

	/**
	 * Running counter value, incremented on the Timer thread and reset by each updateCount call.
	 */
	private int mStartNum;

	/**
	 * Every 3000 ms, starting immediately, the task pre-increments mStartNum and sends it to the
	 * Handler, which shows it and cancels the timer once it equals num; for num 25 the start is
	 * 16, so the label shows 17, 18 ... 25.
	 */
	public void updateCount(final TextView textView, final int num) {
		if (textView != null) {
			final Timer timer = new Timer();

			mStartNum = getStartNum(num);

			// A Handler built without a Looper binds to the calling thread's Looper, so
			// updateCount must be called from a thread that has one, such as the UI thread.
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					String count = msg.obj.toString();
					textView.setText(count);
					System.out.println(count + "   count----------num   " + num);
					if (Integer.parseInt(count) == num) {
						timer.cancel();
					}
				}

			};
			TimerTask mTimerTask = new TimerTask() {

				@Override
				public void run() {

					if (mStartNum != num) {
						System.out.println("mStartNum---->" + mStartNum);
						Message message = Message.obtain();
						message.what = 1;
						message.obj = ++mStartNum;
						handler.sendMessage(message);
						System.out.println("mStartNum---->" + mStartNum);
					} else {
						mStartNum = 0;

						System.out.println("mStartNum---->" + mStartNum);

					}

				}
			};
			timer.schedule(mTimerTask, 0, 3000);
			System.out.println("------->updateCount");
		}

	}

	/**
	 * Returns num - 9 for num above 10 and otherwise 0; for example, 25 gives 16 and 10 gives 0.
	 */
	public static int getStartNum(int num) {
		int startNum = 0;
		if (num > 10) {
			startNum = num - 9;
		}
		return startNum;
	}

	/**
	 * 获取指定包名程序 是否已安装
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean checkApkExist(Context context, String packageName) {
		// A null or empty name is reported as not installed without asking PackageManager.
		if (packageName == null || "".equals(packageName))
			return false;

		boolean isExist;
		try {
			// getApplicationInfo throws NameNotFoundException for an unknown package.
			// GET_UNINSTALLED_PACKAGES also matches packages that were removed but kept their
			// data.
			context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			isExist = true;
		} catch (PackageManager.NameNotFoundException e) {

			isExist = false;
		}

		return isExist;

	}

}
