package air.com.wuba.cardealertong.car.presenter;

import air.com.wuba.cardealertong.car.model.vo.BrandVo;
import air.com.wuba.cardealertong.car.proxy.CarPublishBrandActivityProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

/**
 * The publish brand picker's worker: brands, series and models come from
 * CarPublishBrandActivityProxy's requests; a model answer is handed on as a TypeResult.
 */
public class BrandPresenter extends CarPublishBrandActivityProxy {

	public BrandPresenter(Handler h, Context context) {
		super(h, context);
	}

	@Override
	protected void callback(ProxyEntity entity) {
		if (entity.getData() instanceof CheXiObject) {
			entity.setData(new TypeResult((CheXiObject) entity.getData()));
		}
		super.callback(entity);
	}

	/** A series' attributes (made-in, object type, alias) and its models. */
	public static class TypeResult {

		private final CheXiObject mChexi;

		TypeResult(CheXiObject chexi) {
			mChexi = chexi;
		}

		public String getMadeinVid() {
			return mChexi.getMadeinVid();
		}

		public String getObjectTypeVid() {
			return mChexi.getObjectTypeVid();
		}

		public String getChexibiemingVid() {
			return mChexi.getChexibiemingVid();
		}

		public ArrayList<BrandVo> getTypeList() {
			return mChexi.getChexiArr() == null ? null : new ArrayList<BrandVo>(mChexi.getChexiArr());
		}
	}
}
