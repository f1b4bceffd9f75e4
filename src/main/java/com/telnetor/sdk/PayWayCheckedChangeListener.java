package com.telnetor.sdk;

import com.telnetor.sdk.view.NestRadioGroup;

/**
 * The recharge's pay way: the picked radio gives the channel ("119" Alipay, "117" WeChat, "101"
 * the web page), and the recharge button can be pressed.
 */
class PayWayCheckedChangeListener implements NestRadioGroup.OnCheckedChangeListener {

	private final RechargeActivity activity;

	PayWayCheckedChangeListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(NestRadioGroup group, int checkedId) {
		if (checkedId == R.id.radio_alipay) {
			activity.mChannelId = "119";
		} else if (checkedId == R.id.radio_wechat) {
			activity.mChannelId = "117";
		} else if (checkedId == R.id.radio_webpay) {
			activity.mChannelId = "101";
		}
		activity.rechargeButton.setEnabled(true);
	}
}
