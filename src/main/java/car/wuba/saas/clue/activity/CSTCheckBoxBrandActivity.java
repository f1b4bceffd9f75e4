/*
 * One brand/series picker screen used in four modes. Each static launcher starts this same
 * activity for a result and differs only in the TYPE extra it writes. The activity inflates the
 * layout and exposes its header, linkage list and buxian_ll as public fields. The presenter, built
 * with this activity, receives the launching intent in init and handles the rest. initView runs
 * before init so the fields are already set when the presenter starts.
 */
package car.wuba.saas.clue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.interfaces.CSTCheckBoxBrandView;
import car.wuba.saas.clue.presenter.CSTCheckBoxBrandPresenter;
import car.wuba.saas.ui.headerview.HeaderView;

import com.dortefen.bangbang.uicomponents.multilistview.IMLinkageListView;

/**
 * Decription  订阅车源品牌车系界面
 */
public class CSTCheckBoxBrandActivity extends BaseActivity<CSTCheckBoxBrandPresenter, CSTCheckBoxBrandView> implements CSTCheckBoxBrandView {

    /**
     * Extra key holding the mode as a string, "1" to "4", one value per launcher below.
     */
    public static final String TYPE = "type";
    public HeaderView headerView;
    public IMLinkageListView mList;
    public LinearLayout buxian_ll;

    /**
     * Despite its name, the second argument is passed to startActivityForResult as the request
     * code and comes back to the caller with the result.
     */
    public static void goCSTCheckBoxBrandActivity(Activity activity, int resultCode) {
        Intent intent = new Intent(activity, CSTCheckBoxBrandActivity.class);
        intent.putExtra(TYPE, "1");
        activity.startActivityForResult(intent, resultCode);
    }

    public static void goCSTRadioBrandActivity(Activity activity, int resultCode) {
        Intent intent = new Intent(activity, CSTCheckBoxBrandActivity.class);
        intent.putExtra(TYPE, "2");
        activity.startActivityForResult(intent, resultCode);
    }

    public static void goCSTCheckBoxLineActivity(Activity activity, int resultCode) {
        Intent intent = new Intent(activity, CSTCheckBoxBrandActivity.class);
        intent.putExtra(TYPE, "3");
        activity.startActivityForResult(intent, resultCode);
    }

    public static void goCSTRadioLineActivity(Activity activity, int resultCode) {
        Intent intent = new Intent(activity, CSTCheckBoxBrandActivity.class);
        intent.putExtra(TYPE, "4");
        activity.startActivityForResult(intent, resultCode);
    }

    @Override
    public CSTCheckBoxBrandPresenter createPresenter() {
        return new CSTCheckBoxBrandPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clue_checkbox_linkage_list_layout);
        initView();
        // The presenter gets the whole intent, including the TYPE extra that selects the mode.
        mPresenter.init(getIntent());
    }

    private void initView() {
        headerView = (HeaderView) findViewById(R.id.brand_headbar);
        buxian_ll = (LinearLayout) findViewById(R.id.buxian_ll);
        mList = (IMLinkageListView) findViewById(R.id.cst_brand_linkagelist);
    }
}
