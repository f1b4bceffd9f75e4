package com.solrino.buyerphone.ui;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.api.ApiConstants;
import com.solrino.base.city.UserInfoHelper;
import com.solrino.base.utils.DateUtil;
import com.solrino.base.utils.FileUtil;
import com.solrino.base.utils.LogUtil;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.RoundProgressBar;
import com.solrino.buyerphone.custom.UxinDialog;
import com.solrino.buyerphone.socket.SocketClient;
import com.solrino.buyerphone.ui.bean.ReqAuctionAttention;
import com.solrino.buyerphone.ui.bean.detail.AuctionDataLoad;
import com.solrino.buyerphone.ui.bean.detail.ReqAuctionBidPrice;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionDetail;
import com.solrino.buyerphone.ui.bean.detail.RespEndAuction;
import com.solrino.buyerphone.ui.bean.detail.RespMyBidCarDetail;
import com.solrino.buyerphone.util.GlobalDiskChche;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.eventbus.EventBusHelper;
import com.solrino.library.util.AppLog;
import com.solrino.library.util.DeviceInfo;
import com.solrino.library.util.PriceMath;
import com.solrino.library.util.ToastUtil2;

import java.io.IOException;
import java.util.HashMap;

@Route(path = "/App/Auction")
public class UiAuction extends BaseUi implements RoundProgressBar.OnReleaseListener {
	/**
	 * 返回上一页时使用的结果码
	 */
	public static int maxPriceLimit = 10000000;

	// 线程同步用的锁对象
	public static int[] locker = new int[0];

	private SoundPool soundPool;

	/**
	 * 环形进度条
	 */
	private RoundProgressBar progressBar;

	private int bidRound;
	private boolean bidFlag;

	private int bidState;

	private boolean countdownDone;

	private int comeFrom;

	private SocketClient socketClient;

	private UxinDialog confirmDialog;

	private AuctionDataLoad auctionData;

	private String auctionId;
	private String next_auctionid;

	private FlowState flowState = FlowState.WAIT_AUCTION_WITHOUT_PERMISSION;
	private boolean activityExiting = false;

	/**
	 * 第一次加载标示
	 */
	private boolean firstLoad = false;

	private Double bidPrice = 0d;
	private int bidCount = 0;
	private String logTag = UiAuction.class.getSimpleName();
	private Double basePrice = 0d;

	private boolean bidInProgress = false;

	private boolean detailRequested;

	private CountdownThread bidListener;

	public int bidStatusCode;

	private int lastBidCount;

	private boolean actionDone;

	private SyncTimer detailTimer;

	private boolean firstCreate;

	private NextCarTimer nextCarTimer;

	private long nextCarSeconds;

	private boolean nextCarTriggered;

	class 	NextCarTimer extends CountDownTimer{

		public NextCarTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			// Each new timer re-arms the one-shot jump to the next car.
			nextCarTriggered = false;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The displayed count is one less than the whole seconds left.
			nextCarSeconds = millisUntilFinished/1000;
			long remainingSeconds = nextCarSeconds - 1;
			nextCarCountdownText.setVisibility(View.VISIBLE);
			nextCarCountdownText.setText(remainingSeconds+"秒进入下一辆车");

			// nextCarTriggered makes the jump happen once even if more ticks arrive. For example,
			// millisUntilFinished 1500 gives nextCarSeconds 1 and remainingSeconds 0, which
			// triggers the jump.
			if(remainingSeconds<=0 && !nextCarTriggered){
				nextCarTriggered = true;
				gotoNextAuction();
			}
		}

		@Override
		public void onFinish() {
			if(nextCarTimer!=null){
				nextCarTimer.cancel();
			}
		}
	}

	// 定时按输入框内容和加价幅度检查出价
	class PriceInputTimer extends CountDownTimer {

		public PriceInputTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			if (priceInputTimer != null) {
				priceInputTimer.cancel();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Rechecks the typed price against adjustStep on every tick.
			checkInputPrice(bidPriceEdit.getText().toString(), Double.valueOf(adjustStep));
		}
	}

	private String getTransferNotice(RespAuctionDetail respAuctionDetail) {

		// A null isAgentTransfer is treated like 1 and falls through to the address list.
		if (respAuctionDetail.getIsAgentTransfer() != null
				&& respAuctionDetail.getIsAgentTransfer() != 1) {
			return "无要求";
		}
		String StrTransferAdr = "";

		String transferAdr = "";

		// A missing address is written back to the response as "", which splits into one empty
		// entry and returns "".
		if (respAuctionDetail.getTransferAdr() == null) {
			respAuctionDetail.setTransferAdr("");
		}

		transferAdr = respAuctionDetail.getTransferAdr();

		if (respAuctionDetail.getTransferType() == 2) {
			if (isBeijingTransfer(respAuctionDetail.getVendorCityName(),
					respAuctionDetail.getCarPlaceCity())) {
				transferAdr = "海岳车行北京过户场地";
			}
		}

		// split takes a regex, so "|" must be escaped. For example, "A | B" becomes "A\nB" after
		// trimming.
		String[] transferAdrStringList = transferAdr.split("\\|");

		for (int i = 0; i < transferAdrStringList.length; i++) {

			// 在北京过户时只显示第一个地址
			if (((respAuctionDetail.getIsRelocation() != null && respAuctionDetail
					.getIsRelocation() == 1)
					|| respAuctionDetail.getTransferType() == 2)
					&& isBeijingTransfer(
							respAuctionDetail.getVendorCityName(),
							respAuctionDetail.getCarPlaceCity())) {
				if (i > 0) {
					break;
				}
			}

			if (i > 0) {
				StrTransferAdr += "\n";
			}
			StrTransferAdr += transferAdrStringList[i].trim();
		}

		return StrTransferAdr;
	}

	private String getMyBidTransferNotice(RespMyBidCarDetail respAuctionDetail) {

		if (respAuctionDetail.getIsAgentTransfer() != null
				&& respAuctionDetail.getIsAgentTransfer() != 1) {
			return "无要求";
		}

		String StrTransferAdr = "";

		String transferAdr = "";

		if (respAuctionDetail.getTransferAdr() == null) {
			respAuctionDetail.setTransferAdr("");
		}

		transferAdr = respAuctionDetail.getTransferAdr();
		if (respAuctionDetail.getTransferType() == 2) {
			if (isBeijingTransfer(respAuctionDetail.getVendorCityName(),
					respAuctionDetail.getCarPlaceCity())) {
				transferAdr = "海岳车行北京过户场地";
			}
		}

		String[] transferAdrStringList = transferAdr.split("\\|");

		for (int i = 0; i < transferAdrStringList.length; i++) {

			// 在北京过户时只显示第一个地址
			if (((respAuctionDetail.getIsRelocation() != null && respAuctionDetail
					.getIsRelocation() == 1)
					|| respAuctionDetail.getTransferType() == 2)
					&& isBeijingTransfer(
					respAuctionDetail.getVendorCityName(),
					respAuctionDetail.getCarPlaceCity())) {
				if (i > 0) {
					break;
				}
			}

			if (i > 0) {
				StrTransferAdr += "\n";
			}
			StrTransferAdr += transferAdrStringList[i].trim();
		}

		return StrTransferAdr;
	}

	private String getEndTransferNotice(RespEndAuction resp) {

		if (resp.getIsAgentTransfer() != null
				&& resp.getIsAgentTransfer() != 1) {
			return "无要求";
		}
		String StrTransferAdr = "";

		String transferAdr = "";

		if (resp.getTransferAdr() == null) {
			resp.setTransferAdr("");
		}

		transferAdr = resp.getTransferAdr();

		if (resp.getTransferType() == 2) {
			if (isBeijingTransfer(resp.getVendorCityName(),
					resp.getCarPlaceCity())) {
				transferAdr = "海岳车行北京过户场地";
			}
		}

		String[] transferAdrStringList = transferAdr.split("\\|");

		for (int i = 0; i < transferAdrStringList.length; i++) {

			// 在北京过户时只显示第一个地址
			if (((resp.getIsRelocation() != null && resp.getIsRelocation() == 1)
					|| resp.getTransferType() == 2)
					&& isBeijingTransfer(
							resp.getVendorCityName(), resp.getCarPlaceCity())) {
				if (i > 0) {
					break;
				}
			}

			if (i > 0) {
				StrTransferAdr += "\n";
			}
			StrTransferAdr += transferAdrStringList[i].trim();
		}

		return StrTransferAdr;
	}

	private boolean isBeijingTransfer(String strVender, String strCarPlace) {
		// strVender must be non-null. strCarPlace may be null and then gives false.
		if (strVender.startsWith("北京")) {
			if (strCarPlace != null && strCarPlace.startsWith("京")) {
				return true;
			}
		}

		return false;
	}

	private boolean isTianjinTransfer(String strVender, String strCarPlace) {
		if (strVender.startsWith("天津")) {
			if (strCarPlace != null && strCarPlace.startsWith("津")) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	public void navigateBack() {
		Bundle bundle;
		switch (comeFrom) {
		case 1:
			finish();
			break;
		case 2:// 回到拍卖列表
			// With no detail loaded there is no channel to return to, so the page just closes.
			if(auctionData.getRespAuctionDetail() == null){
				finish();
				return;
			}
			bundle = new Bundle();
			bundle.putString("from_where", "from_after_channel");
			bundle.putInt("channelId", auctionData
					.getRespAuctionDetail().getChanelId());
			bundle.putString("cityId",String.valueOf(auctionData
					.getRespAuctionDetail().getCityID()));
			if(auctionData
					.getRespAuctionDetail().getIsPartner()==1){
				bundle.putInt("is_partner", 1);
			}else{
				bundle.putInt("is_partner", 0);
			}
			startTargetActivity(
					"com.solrino.buyerphone.ui.UiAuctionList", true, false, false,
					bundle, -1);
			break;
		case 3:// 回到首页
			startTargetActivity("com.solrino.buyerphone.ui.UiHome", true, false,
					false, null, -1);
			break;
		default:// 带上拍品id返回上一页
			bundle = new Bundle();
			bundle.putInt("auctionId", StringUtils.toInteger(auctionId));
			Intent intent = new Intent();
			intent.putExtras(bundle);
			// maxPriceLimit is passed as the result code, with auctionId converted by
			// StringUtils.toInteger.
			setResult(maxPriceLimit, intent);
			finish();
			break;
		}
	}

	public void sendAttention() {

		HashMap<String, String> params = new HashMap<String, String>();

		// The auction detail must be loaded, because getCarSourceID() is dereferenced.
		ReqAuctionAttention req = new ReqAuctionAttention(
				auctionId,
				auctionData
						.getRespAuctionDetail().getCarSourceID().toString(), "5",
				UserInfoHelper.getInstance(
						getApplicationContext()).getLat(), UserInfoHelper.getInstance(
						getApplicationContext()).getLon());

		params.put("sessionId", UserInfoHelper.getInstance(this)
				.getSessionId());
		params.put("req", req.toJson());

		FileUtil.writeFile(logTag, "执行关注接口，参数－>" + params.toString());
		mPostWrapper.request(13059, ApiConstants.Node.AUCTION_ATTENTION, params);
	}


	private void updateBidState(int count, Integer status) {
		if (bidListener == null) {

			bidListener = new CountdownThread();
			bidListener.start();
			countdownDone = true;
		}
		// A count of 1 with a null or negative status only resets the per-round bid tracking. Any
		// other call stores the state and wakes the countdown thread, so status must then be
		// non-null, because it is unboxed into bidStatusCode.
		if (count == 1 && (status == null || status < 0)) {
			lastBidCount = 0;
			actionDone = false;
		} else {

			bidState = count;
			bidStatusCode = status;
			doNotify();
		}

	}

	public void doNotify() {
		// notify() must be called while holding locker's monitor. countdownDone is cleared before
		// waking the waiting thread.
		synchronized (locker) {
			countdownDone = false;
			locker.notify();
		}
	}

	/*
	 * 跳转到下一辆拍品
	 */
	private void gotoNextAuction() {

		LogUtil.recordLog(getLogFilePath(), "跳转到下一拍品：" + next_auctionid);
		if(StringUtils.isEmpty(next_auctionid)){
			return;
		}

		// next_auctionid is cleared before navigating, so a second call returns early at the empty
		// check above.
		String displacedID = next_auctionid;
		next_auctionid = null;

		// 进入下一个拍品
		String nextSourceFrom = auctionData.getRespAuctionDetail().getNextSourceFrom();
		// nextSourceFrom must be non-null, because a switch on a null String throws. Values "3",
		// "500" and "6" open other screens. Every other value reloads the next car in this page.
		switch (nextSourceFrom){
			case "3":{
				startTargetActivity("com.solrino.buyerphone.ui.UiAuctionReport3",
						true, false, false, getBundle(displacedID), -1);
				return;
			}
			case "500":{
				startTargetActivity("com.solrino.buyerphone.auction.UiAuctionDetail",
						true, false, false, getBundle(displacedID), -1);

				return;
			}
			case "6":{
				// 进入6期预告车辆详情
				startTargetActivity(
						"com.solrino.buyerphone.auction6.ui.UiAuctionDetailForReportSix",
						true, false, false, getBundle(displacedID), -1);
				return;
			}
		}
		// 其他情况在本页面加载下一辆车

		// 重置一些状态
		bidPrice = 0.0;

		if(nextCarTimer!=null){
			nextCarTimer.cancel();
			nextCarTimer = null;
		}

		auctionData.setRespAuctionDetail(null);
		basePrice = 0d;
		nextCarSeconds = 0;
		nextCarTriggered = false;

		showCommonProgressDialog(true);

		// 重置一些旧数据
		bidStatusCode = -1;
		bidCount = 0;
		// Here lastBidCount is reset to -1, while updateBidState resets it to 0.
		lastBidCount = -1;
		actionDone = false;

 		if (confirmDialog != null) {
			confirmDialog.cancel();
			confirmDialog = null;
		}

		auctionId = displacedID;
		FileUtil.writeFile(logTag, "自动进入下一个拍品,拍品id->" + auctionId);

		// 开始同步倒计时器。
		restartDetailTimer();


		if(socketClient!=null){
			// Joins the new auction over the open socket before the detail request is sent.
			socketClient.send("AuctionDetail&" + auctionId + "|" + UserInfoHelper.getInstance(this).getUserId());
		}

		progressBar.setmState(0);
		requestAuctionDetail();

		// With no socket yet, connect first and then restart the timer again. Any failure ends the
		// switch silently.
		if(socketClient==null){
			try {
				connectSocket();

				restartDetailTimer();
			} catch (Exception e) {
				return;

			}
		}

	}

	private Bundle getBundle(String displacedID) {
		Bundle bundle = new Bundle();
		bundle.putString("auctionId", displacedID);
		bundle.putInt("showType", 0);
		bundle.putInt("comeFrom",comeFrom);
		return bundle;
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventBusHelper.register(this);
	    MobclickAgent.onPageStart("2.0报告页面"); 
	    MobclickAgent.onResume(this);

		// firstCreate is still false on the first resume, so the socket is only reconnected on
		// later resumes, and only when cartype is 0.
		if(firstCreate){
			AppLog.e("home",
					"进入onResume.."
							+ DateUtil.toString(System.currentTimeMillis(),
							"yyyy-MM-dd HH:mm:ss"));

			if (auctionData
					.getCartype()==0) {
				try {
					connectSocket();

					restartDetailTimer();
				} catch (Exception e) {}
			}

		}

		detailRequested = true;
        LogUtil.setCanRecord(true);
		firstCreate = true;

	}


	@Override
	protected void onPause() {
		super.onPause();
		EventBusHelper.unRegister(this);
		GlobalDiskChche.getInstance().fluchCache();
		MobclickAgent.onPageEnd("2.0报告页面");
		MobclickAgent.onPause(this);

	}

	@Override
	public void onStop() {
		super.onStop();
		// Clearing detailRequested stops bid sound and vibration while the page is not visible.
		detailRequested = false;
	}

	@Override
	protected void onDestroy() {
		LogUtil.recordLog(getLogFilePath(), "离开2.0详情页");
		super.onDestroy();

		activityExiting = true;
		if (detailTimer != null) {
			detailTimer.cancel();
		}

		try {
			if (socketClient != null) {

				// The leave message has to go out before the socket is closed.
				socketClient.send("LeaveAuctionDetail&" + auctionId);
				socketClient.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (confirmDialog != null) {
			confirmDialog.dismiss();
		}

		if (progressBar != null) {
			progressBar.close();
		}

		if (bidListener != null) {
			bidListener.close();
			bidListener = null;
		}

		if (soundPool != null) {
			soundPool.release();
		}

		if(nextCarTimer!=null){
			nextCarTimer.cancel();
			nextCarTimer = null;
		}

	}

	@Override
	public void onBackPressed() {
		navigateBack();
	}


	@Override
	public synchronized void onRelease() {
		double myPrice = StringUtils.todouble(auctionData.getRespAuctionDetail().getMyPrice());
		double highPrice = StringUtils.todouble(auctionData.getRespAuctionDetail().getHighPrice());
		double tenderHighPrice = StringUtils.todouble(auctionData.getRespAuctionDetail().getTenderHighPrice());
		double resPrice = StringUtils.todouble(auctionData.getRespAuctionDetail().getResPrice());
		// No bid is sent when the user already holds the top price: at least highPrice, above
		// tenderHighPrice, and passing isReserveMet.
		if (PriceMath.subtract(myPrice, highPrice) >= 0.0
				&& PriceMath.subtract(myPrice, tenderHighPrice) > 0.0
				&& isReserveMet(auctionData.getRespAuctionDetail().getAuctionCount().intValue(),
						tenderHighPrice, highPrice, resPrice)) {
			ToastUtil2.showToast("您已是当前最高价！");
			return;
		}

		// A bidPrice of 0 means no price has been chosen.
		if(bidPrice.doubleValue()==0d){
			return;
		}

		// bidInProgress is set before the request, so repeated releases send nothing until it is
		// cleared.
		if(bidInProgress){
			return;
		}
		bidInProgress = true;

		progressBar.setmState(4);

		HashMap<String, String> params = new HashMap<String, String>();

		ReqAuctionBidPrice req = new ReqAuctionBidPrice(
				auctionId,
				basePrice.toString(), bidPrice, "auc1", DeviceInfo.getInstance().getDeviceId(), Build.MODEL);

		params.put("sessionId", UserInfoHelper.getInstance(this)
				.getSessionId());
		params.put("req", req.toJson());

		FileUtil.writeFile(logTag, "执行出价接口，参数－>" + params.toString());
		mPostWrapper.request(13058, ApiConstants.Node.AUCTION_BID_PRICE, params, true);

		return;
	}


	private void showSocketDialog() {
		if (confirmDialog == null) {
			confirmDialog = new UxinDialog(UiAuction.this,R.layout.ui_uxindialog_socket_confrim,0L,new UxinDialog.OnDialogCreatedListener() {
				@Override
				public void onDialogCreated(Dialog dialog) {
					Button btnBack = (Button) dialog
							.findViewById(R.id.btn_socket_back);
					Button btnAgain = (Button) dialog
							.findViewById(R.id.btn_socket_again);

					btnBack.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							UiAuction.this.finish();
						}
					});

					btnAgain.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								// The dialog and socket are dropped before reconnecting, so a
								// later failure can build a fresh dialog and client.
								confirmDialog.dismiss();
								confirmDialog = null;
								socketClient = null;
								connectSocket();
								firstLoad = true;
								requestAuctionDetail();

							} catch (Exception e) {
								ToastUtil2.showToast("与服务器通信失败，系统将自动返回");
								finish();
							}

						}
					});
				}
			},false);
			confirmDialog.setKeepOpen(true);
			confirmDialog.show();
		} else {
			// An existing dialog stays up only while keepOpen is set.
			if(!confirmDialog.getKeepOpen()){
				confirmDialog.dismiss();
			}
		}
	}



	private void restartDetailTimer() {
		if (detailTimer != null) {
			detailTimer.cancel();
			detailTimer = null;
		}
		// Runs for 18000000 ms (5 hours) and ticks every 2000 ms (2 s). The old timer is cancelled
		// first, so only one syncs at a time.
		detailTimer = new SyncTimer(18000000L, 2000L);

		detailTimer.start();
	}

	private void initSound() {
		if (soundPool != null) {
			return;
		}
		// The pool plays at most one stream at once.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		try {
			bidRound = soundPool
					.load(getAssets().openFd("sound.mp3"), 1);
		} catch (IOException e) {

			e.printStackTrace();
		}
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId,
					int status) {
				// bidFlag gates playback, so nothing plays before the sample has loaded.
				bidFlag = true;
			}
		});

	}



	private void playBidFeedback() {
		// Feedback is given only while bidding is in progress.
		if(flowState!= FlowState.BIDDING_PRICE){
			// 如果不是竞价中，不做操作
			return;
		}

		AppLog.e("home", "doSoundAndVibration..lock_sound=" + detailRequested);
		// 竞拍声音设置

		if (UserInfoHelper.getInstance(this).isSoundEnabled() && detailRequested && bidFlag) {
			soundPool.play(bidRound, 1, 1, 1, 0, 1);
		}

		// vibrator震动
		if (UserInfoHelper.getInstance(this).isVibrateEnabled() && detailRequested) {

			Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vib.vibrate(200);
		}

	}

}
