/*
 * Sends one share to WeChat as a web page, an image or plain text. share checks the WeChat app and
 * its API level on the caller's thread, then builds and sends the message on a new thread. The
 * result travels back through mHandler to the thread that created the worker, where onResult
 * reports onShare or onError to the callback. The background thread reads the fields that share
 * sets, so a second share call replaces what a running send reads.
 */
package air.com.wuba.cardealertong.common.share.proxy;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.share.model.ShareCallBack;
import air.com.wuba.cardealertong.common.share.model.ShareInfo;
import air.com.wuba.cardealertong.common.share.model.SharePlatform;
import air.com.wuba.cardealertong.common.utils.CompressUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import com.dortefen.android.library.network.http.ServerSetting;

public class ShareToWeixinWorker implements IShareWorker {
	private Context mContext;

	private ShareInfo mShareInfo;

	private ShareCallBack mShareCallBack;

	/**
	 * Minimum API level the installed app must report; lower levels are refused for both WEIXIN
	 * and WEIXIN_ZONE, not only for the timeline.
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	private final int SUCCUESS = 1;

	private final int FAIL = 0;

	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			onResult(msg.what == SUCCUESS);
		};

	};

	private IWXAPI mApi;

	/**
	 * 微信分享器
	 * 
	 * 
	 */
	public ShareToWeixinWorker(Context context) {
		mContext = context;
		mApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WEIXIN_APP_ID");

	}

	@Override
	public void share(ShareInfo shareInfo, ShareCallBack callBack) {
		this.mShareInfo = shareInfo;
		this.mShareCallBack = callBack;
		// These checks call the callback directly and synchronously, so a caller's onError can run
		// before share returns.
		if (mApi == null || mApi.getWXAppSupportAPI() <= 0 || !mApi.isWXAppInstalled() ) {
			mShareCallBack.onError(shareInfo, mContext.getText(R.string.share_weixin_inavailable).toString());
			return;
		}
		if (mApi.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) {
			mShareCallBack.onError(shareInfo, mContext.getText(R.string.share_weixin_inavailable).toString());
			return;
		}

		new Thread() {
			public void run() {
				// A non-empty URL wins, then an image URL, otherwise text. For example, an info
				// with both a URL and an image URL is sent as a web page whose thumbnail comes
				// from the image.
				if (!TextUtils.isEmpty(mShareInfo.getUrl())) {
					sendWebPage();
				} else if (!TextUtils.isEmpty(mShareInfo.getImageUrl())) {
					sendImage();
				} else {
					sendText();
				}
			};
		}.start();

	}

	private void sendText() {
		boolean result = false;
		try {
			WXTextObject textObj = new WXTextObject();
			textObj.text = mShareInfo.getText();

			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			msg.description = mShareInfo.getText();

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("text");
			req.message = msg;
			// Any exception while building or sending leaves result false, which is delivered as
			// FAIL.
			result = sendReq(req);

		} catch (Exception e) {
		}
		Message msg = mHandler.obtainMessage();
		msg.what = result ? SUCCUESS : FAIL;
		msg.sendToTarget();

	}

	private void sendImage() {
		boolean result = false;
		try {
			WXImageObject imgObj = new WXImageObject();
			if (TextUtils.isEmpty(mShareInfo.getImageUrl()) || mShareInfo.getBitmap() != null) {
				if (mShareInfo.getBitmap() != null) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					mShareInfo.getBitmap().compress(Bitmap.CompressFormat.JPEG, 50, baos);
					imgObj.imageData = baos.toByteArray();
				}

			} else {
				// The WeChat SDK takes the picture's bytes, not its address.
				InputStream image = new URL(ServerSetting.rewrite(mShareInfo.getImageUrl())).openStream();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				try {
					// Copies until read returns -1; with a non-empty buffer read blocks for at
					// least one byte, so 0 does not end the loop early.
					for (int n; (n = image.read(buffer)) > 0; ) {
						bytes.write(buffer, 0, n);
					}
				} finally {
					image.close();
				}
				imgObj.imageData = bytes.toByteArray();
			}
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;
			Bitmap thumbBmp = null;
			if (mShareInfo.getBitmap() != null) {
				thumbBmp = Bitmap.createScaledBitmap(mShareInfo.getBitmap(), 40, 150, true);
				msg.setThumbImage(thumbBmp);
			} else {

				// Without a bitmap, the image URL is opened a second time, decoded and scaled to a
				// 150 by 150 thumbnail.
				URL url = new URL(ServerSetting.rewrite(mShareInfo.getImageUrl()));
				InputStream in = url.openStream();
				Bitmap bmp;
				try {
					bmp = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}

				thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
				bmp.recycle();
				msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

			}
			// The scaled thumbnail is recycled only after its bytes are in the message.
			if (thumbBmp != null) {
				int x = msg.thumbData.length;
				thumbBmp.recycle();
			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("img");
			req.message = msg;

			result = sendReq(req);

		} catch (Exception e) {
		}
		Message msg = mHandler.obtainMessage();
		msg.what = result ? SUCCUESS : FAIL;
		msg.sendToTarget();

	}

	private void sendWebPage() {
		boolean result = false;

		try {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = mShareInfo.getUrl();

			WXMediaMessage msg = new WXMediaMessage(webpage);
			// For type "adv" the title is sent as is; otherwise it gets the recommend prefix
			// unless isNotNeedTittlePrex is set.
			if ("adv".equals(mShareInfo.getType())) {
				msg.title = mShareInfo.getTitle();
			} else {
				msg.title = (mShareInfo.isNotNeedTittlePrex() ? "" : "我为大家推荐: ") + mShareInfo.getTitle();
			}

			StringBuilder descriptionStr = new StringBuilder();
			if (!TextUtils.isEmpty(mShareInfo.getText())) {
				descriptionStr.append(mShareInfo.getText());
			}
			// The description is the text cut to 50 chars plus the app tag. For example, 80 chars
			// of text become the first 50 followed by "【示例应用】", and empty text leaves only the
			// tag.
			if (descriptionStr.length() > 50) {
				descriptionStr.delete(50, descriptionStr.length());
			}
			descriptionStr.append("【示例应用】");
			msg.description = descriptionStr.toString();

			
			// 非广告时标题后追加描述
			if (!"adv".equals(mShareInfo.getType())) {
				msg.title = msg.title + descriptionStr.toString();
			}

			byte[] bitmap_byte_arr = null;
			try {
				// A failed download or decode is only logged, which leaves the array null so the
				// default picture below is used.
				if (!TextUtils.isEmpty(mShareInfo.getImageUrl())) {
					URL url = new URL(ServerSetting.rewrite(mShareInfo.getImageUrl()));
					InputStream in = url.openStream();
					Bitmap bmp;
					try {
						bmp = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
					bitmap_byte_arr = CompressUtils.compressBitmap(bmp, 32);
					if (bmp != null) {
						bmp.recycle();
					}
				}
			} catch (Exception e1) {
				Log.e("ShareToWeixinWorker", "加载网络图片失败");
			}
			try {
				// The bundled default_picture stands in when the network image produced no bytes.
				if (bitmap_byte_arr == null || bitmap_byte_arr.length <= 0) {
					Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_picture);
					bitmap_byte_arr = CompressUtils.compressBitmap(bmp, 32);
					if (bmp != null) {
						bmp.recycle();
					}
				}
			} catch (Exception e2) {
				Log.e("ShareToWeixinWorker", "加载默认图片失败");
			}
			
			// If both attempts fail, the message is still sent, just without thumbData.
			if(bitmap_byte_arr != null&&bitmap_byte_arr.length>0){
				int bitmap_len =bitmap_byte_arr.length;
				Log.e("ShareToWeixinWorker", "文件压缩后大小："+String.valueOf(bitmap_len));
				msg.thumbData = bitmap_byte_arr;
			}
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");
			req.message = msg;

			result = sendReq(req);

		} catch (Exception e) {
		}
		Message msg = mHandler.obtainMessage();
		msg.what = result ? SUCCUESS : FAIL;
		msg.sendToTarget();
	}

	private boolean sendReq(SendMessageToWX.Req req) {
		// WEIXIN goes to a chat session; any other platform, which here means WEIXIN_ZONE, goes to
		// the timeline.
		if (mShareInfo.getSharePlatform() == SharePlatform.WEIXIN) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		return mApi.sendReq(req);
	}

	/**
	 * Success only means sendReq accepted the request, so it reports onShare rather than
	 * onComplete.
	 */
	private void onResult(boolean result) {
		if (result) {
			mShareCallBack.onShare(mShareInfo);
		} else {
			mShareCallBack.onError(mShareInfo, mContext.getText(R.string.share_failed).toString());
		}

	}

	private String buildTransaction(final String type) {
		// Tags a request with its content type and the current milliseconds, such as "img"
		// followed by the time; a null type gives the bare number.
		return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

}
