package car.wuba.saas.crm.presenter;

import android.content.Context;

import java.util.ArrayList;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.crm.adapter.CarTypeAdapter;
import car.wuba.saas.crm.contract.CarTypeView;

/** The car type list: its rows tick and untick the types kept in the list the buy requirement handed in. */
public class CarTypePresenter extends BasePresenter<CarTypeView> {
    private CarTypeAdapter mAdapter;

    public CarTypeAdapter createAdapter(Context context, ArrayList<String> selecteds) {
        mAdapter = new CarTypeAdapter(context, selecteds);
        return mAdapter;
    }

    public ArrayList<String> getSelectedTypes() {
        return mAdapter.getSelectedList();
    }
}
