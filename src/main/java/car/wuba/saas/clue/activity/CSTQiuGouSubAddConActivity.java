/*
 * Form for adding limit conditions to a purchase-request subscription: city, brand and price rows,
 * a limit field and a submit button. Unlike the car-push form, this activity attaches no listeners
 * itself. It only binds widgets and exposes them through getters, so the presenter can wire
 * clicks, fill texts and read the limit. The presenter is created with this activity and receives
 * the launch intent in init. Activity results are passed straight to it.
 */
package car.wuba.saas.clue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.interfaces.CSTQiuGouSubAddConView;
import car.wuba.saas.clue.presenter.CSTQiuGouSubAddConPresenter;
import car.wuba.saas.ui.headerview.HeaderView;

/*
    求购订阅添加限制条件
 */
public class CSTQiuGouSubAddConActivity extends BaseActivity<CSTQiuGouSubAddConPresenter, CSTQiuGouSubAddConView> implements CSTQiuGouSubAddConView {

    private HeaderView headerView;
    private RelativeLayout rl_city;
    private RelativeLayout rl_brand;
    private RelativeLayout rl_price;
    private TextView tv_city;
    private TextView tv_brand;
    private TextView tv_price;
    private EditText et_up_limit;
    private Button bt_confirm_submit;

    /**
     * Two launchers: this one starts without expecting a result, while the overload below uses
     * startActivityForResult with the given request code.
     */
    public static void goCSTQiuGouSubAddConActivity(Activity activity) {
        Intent intent = new Intent(activity, CSTQiuGouSubAddConActivity.class);
        activity.startActivity(intent);
    }

    public static void goCSTQiuGouSubAddConActivity(Activity activity, int resultCode) {
        Intent intent = new Intent(activity, CSTQiuGouSubAddConActivity.class);
        activity.startActivityForResult(intent, resultCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its requestCode, is handed to the presenter unfiltered.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public CSTQiuGouSubAddConPresenter createPresenter() {
        return new CSTQiuGouSubAddConPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        setContentView(R.layout.clue_qiugou_sub_add_con_layout);
        initView();
        // initView must come first: the getters the presenter uses return these fields, which are
        // null until it runs.
        mPresenter.init(getIntent());
    }

    private void initView() {
        this.rl_city = (RelativeLayout) findViewById(R.id.rl_city);
        this.rl_brand = (RelativeLayout) findViewById(R.id.rl_brand);
        this.rl_price = (RelativeLayout) findViewById(R.id.rl_price);
        this.tv_city = (TextView) findViewById(R.id.tv_city);
        this.tv_brand = (TextView) findViewById(R.id.tv_brand);
        this.tv_price = (TextView) findViewById(R.id.tv_price);
        this.et_up_limit = (EditText) findViewById(R.id.et_up_limit);
        this.bt_confirm_submit = (Button) findViewById(R.id.bt_confirm_submit);
    }

    @Override
    public RelativeLayout getCityRl() {
        return rl_city;
    }

    @Override
    public RelativeLayout getBrandRl() {
        return rl_brand;
    }

    @Override
    public RelativeLayout getPriceRl() {
        return rl_price;
    }

    @Override
    public TextView getCityTv() {
        return tv_city;
    }

    @Override
    public TextView getBrandTv() {
        return tv_brand;
    }

    @Override
    public TextView getPriceTv() {
        return tv_price;
    }

    @Override
    public Button getSubmitBt() {
        return bt_confirm_submit;
    }

    @Override
    public EditText getLimit() {
        return et_up_limit;
    }
}
