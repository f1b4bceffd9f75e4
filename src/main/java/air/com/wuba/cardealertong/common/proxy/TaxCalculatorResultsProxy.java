/*
 * Computes the fees for a price per square metre and an area and sends them through callback as a
 * TaxFee, with no action set on the entity. The constructor zeroes every field. getResults fills
 * each fee from its helper, sums them and sends the same TaxFee instance on every call.
 */
package air.com.wuba.cardealertong.common.proxy;

import android.content.Context;
import android.os.Handler;

public class TaxCalculatorResultsProxy extends BaseProxy {

	public class TaxFee {

		// 总房价
		public double mTotalPrice;
		// 契税
		public double mDeedTax;
		// 评估费
		public double mAssessmentTax;
		// 公证费
		public double mValidateTax;
		// 其他费用的总和
		public double mOtherFee;
		// 总计税费
		public double mTotalTax;

	}

	private TaxFee mTaxFee;

	public TaxCalculatorResultsProxy(Handler proxyCallbackHandler,
			Context context) {
		super(proxyCallbackHandler, context);
		mContext = context;
		mTaxFee = new TaxFee();
		// 在没有传入金额的情况下只初始化，不进行计算。
		mTaxFee.mTotalPrice = 0;
		mTaxFee.mDeedTax = 0;
		mTaxFee.mAssessmentTax = 0;
		mTaxFee.mValidateTax = 0;
		mTaxFee.mOtherFee = 0;
		mTaxFee.mTotalTax = 0;
	}

	/**
	 * 获得金额结果，面积单位平米，总价：元；
	 * 
	 * @param price
	 *            成交价格
	 * @param area
	 *            清算面积
	 */
	public void getResults(double price, double area) {
		// The result is price times area; for example, 20000 per m² × 100 m² gives 2,000,000.
		mTaxFee.mTotalPrice = price * area;
		mTaxFee.mDeedTax = calculateDeedTax(price, area);
		// 评估费
		mTaxFee.mAssessmentTax = calculateAssessmentTax(price, area);
		mTaxFee.mValidateTax = calculateNotariaFee(price, area);
		mTaxFee.mOtherFee = calculateOtherFee(area);
		// The sum leaves out mTotalPrice; only the four fees are added together.
		mTaxFee.mTotalTax = mTaxFee.mDeedTax + mTaxFee.mAssessmentTax
				+ mTaxFee.mValidateTax + mTaxFee.mOtherFee;

		ProxyEntity proxyEntity = new ProxyEntity();
		// The same TaxFee object is reused and overwritten on each call, so a receiver that keeps
		// it will see later results.
		proxyEntity.setData(mTaxFee);
		callback(proxyEntity);
	}

	/**
	 * 根据成交总价格和面积计算，契税
	 */
	private double calculateDeedTax(double price, double area) {
		// 税率按面积分档
		float k = 0;
		// The rate depends on the area band. For 100 m² at 20000, the rate is 0.015, which gives
		// 2,000,000 × 0.015 = 30,000.
		if (area >= 140) {
			k = 0.03f;
		} else if (area >= 90) {
			k = 0.015f;
		} else if (area > 0) {
			k = 0.01f;
		}
		return price * area * k;
	}

	private double calculateAssessmentTax(double price, double area) {
		double tp = 0;
		// 总价，单位：万元
		double total = price * area / (10 * 1000);
		// A total of 200 falls into the last branch and gives 200 × 10 = 2000.
		if (total <= 0) {
			tp = 0;
		} else if (total < 50) {
			tp = 300;
		} else if (total < 100) {
			tp = 500;
		} else {
			tp = total * 10;
		}
		return tp;

	}

	private double calculateNotariaFee(double price, double area) {
		double tp = 0;
		// 总价，单位：万元
		double total = price * area / (10 * 1000);
		if (total <= 0) {
			tp = 0;
		} else if (total <= 6) {
			tp = 200;
		} else if (total <= 50) {
			tp = 30 * total;
		} else if (total <= 500) {
			tp = 1500 + 25 * (total - 50);
		} else if (total <= 1000) {
			tp = 12750 + 20 * (total - 500);
		} else if (total <= 2000) {
			tp = 22750 + 15 * (total - 1000);
		} else if (total <= 5000) {
			tp = 37750 + 10 * (total - 2000);
		} else if (total <= 10000) {
			tp = 67750 + 5 * (total - 5000);
		} else {
			// At exactly 10000 both formulas give 92750, so the fee stays continuous at that
			// boundary.
			tp = 82750 + total;
		}
		return tp;
	}

	private double calculateOtherFee(double area) {
		double tp = 0;
		if (area <= 0) {
			tp = 0;
		} else {
			// For 100 m² this gives 100 × 2.5 + 340 = 590.
			tp = area * 2.5 + 340;
		}
		return tp;
	}
}
