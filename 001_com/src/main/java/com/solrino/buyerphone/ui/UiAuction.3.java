package com.solrino.buyerphone.ui;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.base.utils.FileUtil;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.CustomCountTimeView;
import com.solrino.buyerphone.custom.RoundProgressBar;
import com.solrino.buyerphone.ui.bean.detail.AuctionDataLoad;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionWsDeal;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.util.ArithUtil;
import com.solrino.library.util.LogUtil;

@Route(path = "/App/Auction")
public class UiAuction extends BaseUi implements RoundProgressBar.ProgressListener {
	private String logTag = "UiAuction";
    
    private TextView bidResultText;// 竞拍结果
    private TextView bidRankText;
    private boolean bidFlag;

    private RoundProgressBar progressBar;// 竞拍进度条控件
    private RelativeLayout biddingLayout, bidPriceLayout2, bidInputPanel;
    private TextView bidLabel;// 报价
    private RelativeLayout offerLayout, bidRecordLayout;
    private TextView offerText,bidRecordText, offerTimeText ,bidRecordTimeText ;
    
    private TextView auctionPriceText, auctionStateText;
	/** 当前状态 */
	private FlowState flowState = FlowState.WAIT_AUCTION_WITHOUT_PERMISSION;
    private TextView highPriceText;
    // 竞拍价格编辑框
    private EditText bidPriceEdit;
    private boolean loadFailed;
    private boolean detailRequested;
    private Double bidPrice = 0.0;// 竞拍价格
    /**
     * 0 means not yet seeded; the bid states fill it from the auction detail on entry.
     */
    private int bidCount = 0;// 竞拍页面倒计时剩余时间
    private int lastBidCount;
    private boolean countDownFinish;
    private CustomCountTimeView bidCountTimeView;

    private RelativeLayout panelLayout;
    private View countdownPanel;
    private AuctionDataLoad auctionData;// 整体竞拍数据
    // 圆形倒计时控件
    private CustomCountTimeView countdownView;
    private boolean bidInProgress = false;
    private boolean countdownDone;
    private Button bidButton;
	private View bidModeDivider;

	// 报价 延迟
	class BidInputTimer extends CountDownTimer {

		public BidInputTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			if(bidInputTimer!=null){
				bidInputTimer.cancel();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			applyBidInput(bidPriceEdit.getText().toString(), adjustStep);
		}
	}

	/** 应用竞拍流程 */
	private void applyFlowState(FlowState state) {
		// Showing the socket dialog does not stop rendering; the state below is still applied.
		if(loadFailed){
			showSocketDialog();
		}
		if (state == null) {
			state = resolveFlowState(auctionData.getRespAuctionDetail());
		}
		if(state==null){
			panelLayout.setVisibility(View.VISIBLE);
			return ;
		}

		// Defaults are hidden first so views left visible by the previous state do not show
		// through. flowState is set before the switch so the helpers called in each case see the
		// new state.
		hideDefaultViews();
		panelLayout.setVisibility(View.VISIBLE);
		flowState = state;
		switch (state) {
		case BID_PRICE://竞拍未开始，显示报价时
			initPriceFormulaViews(R.id.ui_inc_bid);
			// A nonzero bidCount is kept, so re-entering this state does not restart the
			// countdown. Only 0 is reseeded from the tender end time.
			bidCount = bidCount == 0 ? StringUtils.toInteger(auctionData.getRespAuctionDetail().getTenderEndTime()) : bidCount;
	
			//------------竞拍状态--------------
			initStateViews(R.id.ui_inc_bid_state);
			auctionStateText.setText("正在报价");
			auctionStateText.setBackgroundResource(R.drawable.ud_auction_state1);
			auctionPriceText.setVisibility(View.VISIBLE);
			countdownView.setVisibility(View.VISIBLE);
			countdownPanel.setVisibility(View.VISIBLE);
			auctionPriceText.setText("报价剩余");
			bidInputPanel.setVisibility(View.VISIBLE);
			bidPriceLayout2.setVisibility(View.VISIBLE);
			//竞拍金额
			String priceStr = getStartPriceText(auctionData.getRespAuctionDetail());
			bidPriceEdit.setText(priceStr);
			bidLabel.setText("报    价");
			//----------------价格体系--------
			this.showPriceSummary(StringUtils.todouble(priceStr),//交易价
					auctionData.getRespAuctionDetail().getBuyerTradeFee(),//平台服务费
					auctionData.getRespAuctionDetail().getBuyerAgentFee(),//代交服务费
					auctionData.getRespAuctionDetail().getBuyerTotalFee());//合计
			updateBidState(2, bidCount);
			
			bindAdjustButtons();
			break;
		case BID_PRICE_SHOW://出价以后
			// Once a quote is placed, the quote countdown is treated as done.
			countdownDone = true;
			initPriceFormulaViews(R.id.ui_inc_bid_wait);
			//------------竞拍状态--------------
			initStateViews(R.id.ui_inc_bid_wait_state);
			auctionStateText.setText("正在报价");
			bidLabel.setText("报    价");//报价	
			//我的报价
			this.showPriceSummary(StringUtils.todouble(auctionData.getRespAuctionDetail().getMyTenderPrice()), 
					auctionData.getRespAuctionDetail().getBuyerTradeFee(),
					auctionData.getRespAuctionDetail().getBuyerAgentFee(),
					auctionData.getRespAuctionDetail().getBuyerTotalFee());
			bidRecordLayout.setVisibility(View.VISIBLE);
			//您的报价金额：
			bidRecordText.setVisibility(View.VISIBLE);
			// The price is formatted to 2 decimals and shown in units of 万元.
			String tenderPrice =  ArithUtil.format(auctionData.getRespAuctionDetail().getMyTenderPrice(), 2);
			bidRecordText.setText("您的报价金额："+tenderPrice+"万元");
			//(您不是报价最高价)
			bidRecordTimeText.setVisibility(View.VISIBLE);
			bidRecordTimeText.setText("(您不是报价最高价)");
			// The start price is refreshed only in the two quote-placed states.
			refreshStartPrice();
			break;
		case BID_PRICE_HIGHT://出價以后  
			countdownDone = true;
			initPriceFormulaViews(R.id.ui_inc_bid_wait);
			//------------竞拍状态--------------
			initStateViews(R.id.ui_inc_bid_wait_state);
			auctionStateText.setText("正在报价");
			bidLabel.setText("报    价");//报价	
			//我的报价
			this.showPriceSummary(StringUtils.todouble(auctionData.getRespAuctionDetail().getMyTenderPrice()), 
					auctionData.getRespAuctionDetail().getBuyerTradeFee(),
					auctionData.getRespAuctionDetail().getBuyerAgentFee(),
					auctionData.getRespAuctionDetail().getBuyerTotalFee());
			bidRecordLayout.setVisibility(View.VISIBLE);
			//您的报价金额：
			bidRecordText.setVisibility(View.VISIBLE);
			String highTenderPrice =  ArithUtil.format(auctionData.getRespAuctionDetail().getMyTenderPrice(), 2);
			bidRecordText.setText("您的报价金额："+highTenderPrice+"万元");
			//(您是报价最高价)
			bidRecordTimeText.setVisibility(View.VISIBLE);
			bidRecordTimeText.setText("(您是报价最高价)");
			refreshStartPrice();
			break;

		case WAIT_AUCTION_WITHOUT_PERMISSION:
			// This resets the request flag each time the no-permission panel is shown.
			detailRequested = false;
			findViewById(R.id.uiinc_auction_bid_fanpai).setVisibility(View.VISIBLE);
			//------------竞拍状态--------------
			initStateViews(R.id.ui_inc_bid_fanpai_state);
			initWaitBiddingViews(R.id.uiinc_auction_bid_fanpai);
			auctionStateText.setVisibility(View.GONE);
			offerLayout.setVisibility(View.VISIBLE);//出价
			offerText.setVisibility(View.VISIBLE);//提示信息
			offerText.setText("抱歉，您没有权限参与出价！");
			highPriceText.setVisibility(View.VISIBLE);
			// This centres the service text in its parent now that it is the only content beside
			// the tip.
			RelativeLayout.LayoutParams rl1 = (RelativeLayout.LayoutParams)highPriceText.getLayoutParams();  
			rl1.addRule(RelativeLayout.CENTER_IN_PARENT);  
			highPriceText.setLayoutParams(rl1);
	 		highPriceText.setText("客服咨询电话：0000-0000");
 			bidButton.setVisibility(View.GONE);
 			// Only sign statuses 0 to 3 get button text. Any other value leaves tip empty and the
 			// button stays gone.
 			int signStatus = auctionData.getRespAuctionDetail().getSignStatus();
 		    String tip ="";
 		    if(signStatus==0){tip ="申请出价权限";}
 		    if(signStatus==1){tip ="资质审核中";}
 		    if(signStatus==2){tip ="资质审核失败";}
 		    if(signStatus==3){tip ="立即去签约";}
 		    if(!tip.equals("")){
 		    	bidButton.setVisibility(View.VISIBLE);
				bidButton.setText(tip);
				bidButton.setOnClickListener(this);
 		    }
			break;
		case WAIT_AUCTION_PRICE_SHOW:
			bidRecordLayout.setVisibility(View.VISIBLE);
			initPriceFormulaViews(R.id.ui_inc_bid_wait);

			//------------竞拍状态--------------
			initStateViews(R.id.ui_inc_bid_wait_state);
			auctionStateText.setText("等待加价   ");
			auctionStateText.setBackgroundResource(R.drawable.ud_auction_state2);
			bidLabel.setText("报    价");//报价	
			//我的报价 
			this.showPriceSummary(StringUtils.todouble(auctionData.getRespAuctionDetail().getMyTenderPrice()), 
					auctionData.getRespAuctionDetail().getBuyerTradeFee(),
					auctionData.getRespAuctionDetail().getBuyerAgentFee(),
					auctionData.getRespAuctionDetail().getBuyerTotalFee());
			bidRecordLayout.setVisibility(View.VISIBLE);
			//您的报价金额：
			bidRecordText.setVisibility(View.VISIBLE);
			String waitTenderPrice =  ArithUtil.format(auctionData.getRespAuctionDetail().getMyTenderPrice(), 2);
			bidRecordText.setText("您的报价金额："+waitTenderPrice+"万元");
			//(您不是报价最高价)
			bidRecordTimeText.setVisibility(View.VISIBLE);
			bidRecordTimeText.setText("(您不是报价最高价)");
			break;
		case WAIT_AUCTION_PRICE_HIGHT: 
			bidRecordLayout.setVisibility(View.VISIBLE);
			initPriceFormulaViews(R.id.ui_inc_bid_wait);
			//------------竞拍状态--------------
			initStateViews(R.id.ui_inc_bid_wait_state);
			auctionStateText.setText("等待加价   ");
			auctionStateText.setBackgroundResource(R.drawable.ud_auction_state2);
			bidLabel.setText("报    价");//报价	
			//我的报价
			this.showPriceSummary(StringUtils.todouble(auctionData.getRespAuctionDetail().getMyTenderPrice()), 
					auctionData.getRespAuctionDetail().getBuyerTradeFee(),
					auctionData.getRespAuctionDetail().getBuyerAgentFee(),
					auctionData.getRespAuctionDetail().getBuyerTotalFee());
			bidRecordLayout.setVisibility(View.VISIBLE);
			//您的报价金额：
			bidRecordText.setVisibility(View.VISIBLE);
			String waitHighTenderPrice =  ArithUtil.format(auctionData.getRespAuctionDetail().getMyTenderPrice(), 2);
			bidRecordText.setText("您的报价金额："+waitHighTenderPrice+"万元");
			//(您是报价最高价)
			bidRecordTimeText.setVisibility(View.VISIBLE);
			bidRecordTimeText.setText("(您是报价最高价)");
			break;
		case WAIT_AUCTION_PRICE_NO:
			bidRecordLayout.setVisibility(View.VISIBLE);
			//------------竞拍状态--------------
			initStateViews(R.id.ui_inc_bid_wait_state);
			auctionStateText.setText("等待加价   ");
			auctionStateText.setBackgroundResource(R.drawable.ud_auction_state2);

			// The no-price wait state skips initPriceFormulaViews and hides the price formula and
			// price panel, showing only the no-price notice.
			findViewById(R.id.ui_inc_bid_wait).setVisibility(View.GONE);
			((TextView)findViewById(R.id.car_auction_wait_noprice_info)).setVisibility(View.VISIBLE);
			((LinearLayout)findViewById(R.id.uiinc_auction_bid_wait).findViewById(R.id.car_auction_wait_price_panel)).setVisibility(View.GONE);
			break;
		case BIDDING_PRICE:
			// The in-progress flag is cleared on every entry into live bidding.
			bidInProgress=false;
			bidCountTimeView = ((CustomCountTimeView)findViewById(R.id.uir_info2));
			initPriceFormulaViews(R.id.ui_inc_bidding);
			initBiddingPrices();
			// Same rule as the quote state: 0 is reseeded from the stop time, any other value
			// carries over.
			bidCount = bidCount == 0 ?auctionData.getRespAuctionDetail().getWithStopTime() : bidCount;
			progressBar.setmIsAuctionStart(true);
			progressBar.setmListener(this);
			initBiddingViews();
			//------------竞拍状态--------------
			biddingLayout.setVisibility(View.VISIBLE);//竞价开始
			updateBidState(1, bidCount);
			// The ring is started from 0 only in the last 10 counts, and never restarted while
			// already running.
			if (!progressBar.isRunning() && bidCount <= 10) {
				progressBar.start(0);
			}
			//竞价开始的时候得到最新最高出价
			Double currPrice=Double.valueOf(getHighPriceText());
			
			progressBar.setmState(0);

			// Sound setup runs only while bidFlag is false.
			if (!bidFlag) {
				initSound();
			}

			// A count view reading "0" marks the countdown as over, so the finish flag and last
			// count are reset for the new round.
			if ("0".equals(bidCountTimeView.getText())) {
				countDownFinish = false;
				lastBidCount = 0;
			}
			
			int leadTip = 0;
			
			// The tip is cleared with null when my bid is winning and with an empty string
			// otherwise.
			if (isMyBidWinning()) {
				setBidTips(0, null);
			} else {				
				setBidTips(0, "");
			}
			
			// A null or 1 isOut flag counts from the start price; any other value counts from the
			// reserve price.
			Double startPrice= auctionData.getRespAuctionDetail().getIsOut()==null 
			|| auctionData.getRespAuctionDetail().getIsOut()==1?
			Double.valueOf(auctionData.getRespAuctionDetail().getStartPrice()):
			Double.valueOf(auctionData.getRespAuctionDetail().getResPrice());
			//保留价
			Double resPrice= Double.valueOf(auctionData.getRespAuctionDetail().getResPrice());
			Double tenderHighPrice= Double.valueOf(auctionData.getRespAuctionDetail().getTenderHighPrice());
			
			Double buyServicePrice=auctionData.getRespAuctionDetail().getBuyerTotalFee();
			
			Double agentFee=0.0;

			// Only when transfer type is 2 and my agent fee is present is the agent fee taken out
			// of the tender high price and the total fee, and the out reserve price used if there
			// is one. For example, tender high 10.50 with agent fee 0.30 becomes 10.20.
			if(auctionData.getRespAuctionDetail().getMyAgentFee()!=null&&
					auctionData.getRespAuctionDetail().getTransferType()!=null&&
					auctionData.getRespAuctionDetail().getTransferType()==2){
				agentFee=Double.valueOf(auctionData.getRespAuctionDetail().getMyAgentFee());
				if(auctionData.getRespAuctionDetail().getOutResPrice()!=null){
					resPrice=Double.valueOf(auctionData.getRespAuctionDetail().getOutResPrice());
				}
				tenderHighPrice=ArithUtil.sub(tenderHighPrice,agentFee);
				buyServicePrice=ArithUtil.sub(buyServicePrice,agentFee);
			}
			
			// A negative current price is shown and compared as 0.
			if(currPrice<0.0){currPrice=0.0;};
			// leadTip is set only when a positive tender high price is below the current price.
			// With no tender high price but existing bids, one is built from the start price plus
			// bidPrice/10000, e.g. start 8.00 and bidPrice 2500 give 8.25.
			if(tenderHighPrice>0 && ArithUtil.sub(currPrice, tenderHighPrice)>0){
				leadTip = 1;
			}else if( tenderHighPrice<=0 ){
				if (auctionData.getRespAuctionDetail().getHighPrice() != null
						&& auctionData.getRespAuctionDetail().getAuctionCount() > 0) {
					tenderHighPrice= ArithUtil.add(startPrice, ArithUtil.div(bidPrice , 10000.0, 2));
					leadTip = 1;
				}
			}
			
			FileUtil.writeFile(logTag,"mMyProgressBar.initialize-->resPrice="+resPrice+";currPrice="+currPrice+";startPrice="+startPrice+";tenderHighPrice="+tenderHighPrice);
			
			if(isReserveMet(auctionData.getRespAuctionDetail().getAuctionCount(),tenderHighPrice, currPrice, resPrice)){
				this.bidRankText.setVisibility(View.VISIBLE);
			}else{
				this.bidRankText.setVisibility(View.INVISIBLE);
			}
			// 竞拍结果
			if (leadTip == 1) {
				this.bidResultText.setVisibility(View.VISIBLE);
			} else {
				this.bidResultText.setVisibility(View.INVISIBLE);
			}
			// 无人出价
			if (auctionData.getRespAuctionDetail().getAuctionCount() == 0) {
				if("1".equals(auctionData.getRespAuctionDetail().getIsNoReserve())){//无保留价
					// This is an exact string match, so a tender high of "0.00" falls to tip 2,
					// not tip 1.
					if("0".equals(auctionData.getRespAuctionDetail().getTenderHighPrice())){
						setBidTips(1, "0.00");
					}else{
						setBidTips(2, auctionData.getRespAuctionDetail().getTenderHighPrice());
					}
				}else{
					// 保留价
					setBidTips(3, auctionData.getCar_start_pat_price());
				}
			}

			// The total here is buyServicePrice, which already has the agent fee taken out when
			// transfer type is 2.
			this.showPriceSummary(currPrice,//交易价
					auctionData.getRespAuctionDetail().getBuyerTradeFee(),//平台服务费
					auctionData.getRespAuctionDetail().getBuyerAgentFee(),//代交服务费
					buyServicePrice);//合计
			break;
			
			
			////////////////////////////////流拍信息////////////////////
		case LIUPAI_INFO2:// 流拍信息1:"很遗憾，您未对此车出价！"
			findViewById(R.id.uiinc_auction_bid_fanpai).setVisibility(View.VISIBLE);
			initStateViews(R.id.ui_inc_bid_fanpai_state);
			initWaitBiddingViews(R.id.uiinc_auction_bid_fanpai);
			
			//------------竞拍状态--------------
			auctionStateText.setText("未成交    ");
			auctionStateText.setBackgroundResource(R.drawable.ud_auction_state4);
			offerLayout.setVisibility(View.VISIBLE);//出价	
			offerText.setVisibility(View.VISIBLE);//提示信息
			offerText.setText("很遗憾，您未对此车出价！");
			break;
		case LIUPAI_INFO3://流拍信息2: 出了价，未达到保留价 
			findViewById(R.id.uiinc_auction_bid_fanpai).setVisibility(View.VISIBLE);
			initStateViews(R.id.ui_inc_bid_fanpai_state);
			initWaitBiddingViews(R.id.uiinc_auction_bid_fanpai);
			//------------竞拍状态--------------
			auctionStateText.setText("未成交    ");
			auctionStateText.setBackgroundResource(R.drawable.ud_auction_state4);
			offerLayout.setVisibility(View.VISIBLE);//出价	
			offerText.setVisibility(View.VISIBLE);//提示信息
			offerText.setText("此车最高价未达到保留价，未成交！");
			showPriceDetails();
			break;
		case LIUPAI_INFO4://流拍信息2: 未达到保留价
			findViewById(R.id.uiinc_auction_bid_fanpai).setVisibility(View.VISIBLE);
			initStateViews(R.id.ui_inc_bid_fanpai_state);
			initWaitBiddingViews(R.id.uiinc_auction_bid_fanpai);
			//------------竞拍状态--------------
			auctionStateText.setText("未成交");
			auctionStateText.setBackgroundResource(R.drawable.ud_auction_state4);
			offerLayout.setVisibility(View.VISIBLE);//出价	
			offerText.setVisibility(View.VISIBLE);//提示信息
			offerText.setText("此车最高价未达到保留价，未成交！");
			showHighestPriceText();
			break;
			
		case WAIT_DEAL_INFO1://等待成交
			findViewById(R.id.uiinc_auction_bid_fanpai).setVisibility(View.VISIBLE);
			initStateViews(R.id.ui_inc_bid_fanpai_state);
			initWaitBiddingViews(R.id.uiinc_auction_bid_fanpai);
			//------------竞拍状态--------------
			auctionStateText.setText("等待成交   ");
			auctionStateText.setBackgroundResource(R.drawable.ud_auction_state1);
			offerLayout.setVisibility(View.VISIBLE);//出价	
			offerText.setVisibility(View.VISIBLE);//提示信息
			offerText.setText("很遗憾，您未对此车出价！");
			break;
		case WAIT_DEAL_INFO2://等待成交:"很遗憾，您不是出价最高价!"
			findViewById(R.id.uiinc_auction_bid_fanpai).setVisibility(View.VISIBLE);
			initStateViews(R.id.ui_inc_bid_fanpai_state);
			initWaitBiddingViews(R.id.uiinc_auction_bid_fanpai);
			//------------竞拍状态--------------
			auctionStateText.setText("等待成交   ");
			auctionStateText.setBackgroundResource(R.drawable.ud_auction_state1);
			offerLayout.setVisibility(View.VISIBLE);//出价	
			offerText.setVisibility(View.VISIBLE);//提示信息
			offerText.setText("很遗憾，您不是出价最高价!");
			showPriceDetails();
			break;
		case WAIT_DEAL_INFO3://等待成交:"恭喜您，是出价最高价，未到达保留价，等待卖家确认成交"
			findViewById(R.id.uiinc_auction_bid_fanpai2).setVisibility(View.VISIBLE);
			initStateViews(R.id.ui_inc_bid_fanpai2_state);
			initWaitBiddingViews(R.id.uiinc_auction_bid_fanpai2);
			initPriceFormulaViews(R.id.ui_inc_bid_fanpai2);
			
			//------------竞拍状态--------------
			auctionStateText.setText("等待成交   ");
			auctionStateText.setBackgroundResource(R.drawable.ud_auction_state1);
			
			offerLayout.setVisibility(View.VISIBLE);//出价	
			offerText.setVisibility(View.VISIBLE);//提示信息
			offerText.setText("恭喜您，您是出价最高价！");
			offerTimeText.setVisibility(View.VISIBLE);
			// The wait window in hours comes from the auction data and not from the deal.
			offerTimeText.setText("未达到保留价，需等待卖家"+auctionData.getWaitDealTime()+"小时内选择成交!");
			RespAuctionWsDeal deal = auctionData.getRespAuctionWsDeal();
			this.showPriceSummary(deal.getHighPrice(),//交易价
					deal.getTradeServiceFee(),//平台服务费
					deal.getServiceDeliveryFee(),//代交服务费
					deal.getBuyerTotalFee());//合计
			break;
			
		case DEAL_INFO1:
			findViewById(R.id.uiinc_auction_bid_fanpai).setVisibility(View.VISIBLE);
			initStateViews(R.id.ui_inc_bid_fanpai_state);
			initWaitBiddingViews(R.id.uiinc_auction_bid_fanpai);
			
			//------------竞拍状态--------------
			auctionStateText.setText("成交    ");
			auctionStateText.setBackgroundResource(R.drawable.ud_auction_state3);
			offerLayout.setVisibility(View.VISIBLE);//出价	
			offerText.setVisibility(View.VISIBLE);//提示信息
			offerText.setText("很遗憾，您未对此车出价！");
			break; 
		case DEAL_INFO2:
			findViewById(R.id.uiinc_auction_bid_fanpai).setVisibility(View.VISIBLE);
			initStateViews(R.id.ui_inc_bid_fanpai_state);
			initWaitBiddingViews(R.id.uiinc_auction_bid_fanpai);
			//------------竞拍状态--------------
			auctionStateText.setText("成交    ");
			auctionStateText.setBackgroundResource(R.drawable.ud_auction_state3);
			offerLayout.setVisibility(View.VISIBLE);//出价	
			offerText.setVisibility(View.VISIBLE);//提示信息
			offerText.setText("您不是出价最高价，未购得此车！");
			showPriceDetails();
			break;
		case DEAL_INFO3:
			
			findViewById(R.id.uiinc_auction_bid_fanpai2).setVisibility(View.VISIBLE);
			initStateViews(R.id.ui_inc_bid_fanpai2_state);
			initWaitBiddingViews(R.id.uiinc_auction_bid_fanpai2);
			initPriceFormulaViews(R.id.ui_inc_bid_fanpai2);
			//------------竞拍状态--------------
			auctionStateText.setText("成交    ");
			auctionStateText.setBackgroundResource(R.drawable.ud_auction_state3);
			offerLayout.setVisibility(View.VISIBLE);//出价	
			offerText.setVisibility(View.VISIBLE);//提示信息
			offerText.setText("恭喜您！您是出价最高价，已购得此车！");
			
			RespAuctionWsDeal rd = auctionData.getRespAuctionWsDeal();
			this.showPriceSummary(rd.getHighPrice(),//交易价
					rd.getTradeServiceFee(),//平台服务费
					rd.getServiceDeliveryFee(),//代交服务费
					rd.getBuyerTotalFee());//合计
			showPaySuccessDialog();
			break;
			
			///////////订单流程
		case WAIT_PAY:
		case WAIT_RECEIVE:
		case TRADE_FAILURE:
		case TRADE_FAILURE_NOPAY:
		case TRADE_SUCCESS:
			this.bidModeDivider.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		//我的出价刷新
		refreshPriceView();
		
		// The socket is opened only for cartype 0. A failure is only logged, so the loading dialog
		// is still dismissed.
		try {
			if(this.auctionData.getCartype()==0){
				connectSocket();
			}
		} catch (Exception e) {
			LogUtil.e("socket",e.getMessage());
		}
		dismissLoadingDialog();
	}
}
