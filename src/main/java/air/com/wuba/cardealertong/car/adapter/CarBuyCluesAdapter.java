package air.com.wuba.cardealertong.car.adapter;

import air.com.wuba.cardealertong.car.model.vo.CarBuyerCluesVO;
import air.com.wuba.cardealertong.car.presenter.CarBuyCluesPresenter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The buyer-clue list's rows (CarBuyerCluesAdapter's), a page added at a time.
 */
public class CarBuyCluesAdapter extends CarBuyerCluesAdapter {

	public CarBuyCluesAdapter(CarBuyCluesPresenter presenter, Context context) {
		super(presenter, context);
	}

	public void setData(ArrayList<CarBuyerCluesVO.CarBuyerClueItem> data) {
		addDatas(data);
	}

	public ArrayList<CarBuyerCluesVO.CarBuyerClueItem> getItems() {
		return getDatas();
	}
}
