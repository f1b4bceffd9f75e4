/*
 * Lets the user pick car body types in a list, with the types passed in "selecteds" preselected by
 * the presenter's adapter. Leaving the screen by either the header back button or the system back
 * key puts the presenter's current selection under "datas" and finishes with result code 100.
 * CRMBuyCarActivity's onActivityResult handles that code.
 */
package car.wuba.saas.crm.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.crm.R;
import car.wuba.saas.crm.contract.CarTypeView;
import car.wuba.saas.crm.presenter.CarTypePresenter;
import car.wuba.saas.ui.headerview.HeaderView;

import java.util.ArrayList;

public class CRMCarTypeActivity extends BaseActivity<CarTypePresenter, CarTypeView> implements CarTypeView {

    private HeaderView header;

    private RecyclerView recyclerView;

    @Override
    public CarTypePresenter createPresenter() {
        return buildPresenter();
    }

    public CarTypePresenter buildPresenter() {
        return new CarTypePresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_car_type_activity);
        recyclerView = findViewById(R.id.crm_car_type_recycler);
        header = findViewById(R.id.car_type_header);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mPresenter.createAdapter(this, getIntent().getStringArrayListExtra("selecteds")));
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iData = getIntent();
                iData.putStringArrayListExtra("datas", mPresenter.getSelectedTypes());
                // The result is attached to the intent that started this screen, so the original
                // "selecteds" extra travels back along with "datas".
                setResult(100, iData);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called. The result is set before finish, so backing out never counts as a
        // cancel.
        Intent iData = getIntent();
        iData.putStringArrayListExtra("datas", mPresenter.getSelectedTypes());
        setResult(100, iData);
        finish();
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. Request code 0 is
     * sent, but the receiver branches on the result code instead.
     */
    public static void start(Context context, ArrayList<String> selects) {
        Intent intent = new Intent(context, CRMCarTypeActivity.class);
        intent.putStringArrayListExtra("selecteds", selects);
        ((Activity) context).startActivityForResult(intent, 0);
    }
}
