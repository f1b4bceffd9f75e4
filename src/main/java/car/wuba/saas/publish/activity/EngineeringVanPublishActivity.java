/*
 * Shows and runs the form for publishing or editing an engineering-van listing, whose main choice
 * is one of three categories. It is a passive view for EngineeringVanPublishPresenter. onCreate
 * binds the views, routes the header clicks and the three category buttons' checked changes to the
 * presenter, then calls initPresenter with the launch Intent. Because the listeners are attached
 * first, any category the presenter selects through changeTo* or changeToModify also reaches the
 * presenter's checked-change listener. The presenter also gets the scroll view, the picture picker
 * and its current picture list.
 */
package car.wuba.saas.publish.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.publish.R;
import car.wuba.saas.publish.interfaces.ICommonPublish;
import car.wuba.saas.publish.interfaces.IEngineeringVanFragmentToActivity;
import car.wuba.saas.publish.interfaces.IEngineeringVanPublish;
import car.wuba.saas.publish.presenter.EngineeringVanPublishPresenter;
import car.wuba.saas.publish.view.CarPublishSelectView;
import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.android.library.viewcomponents.imselectpicture.LocalImage;

import java.util.ArrayList;

public class EngineeringVanPublishActivity extends BaseActivity<EngineeringVanPublishPresenter, IEngineeringVanPublish>
        implements IEngineeringVanFragmentToActivity, IEngineeringVanPublish {

    public static final int EXECUTE_MOSAIC = 2;

    private ScrollView mScrollView;
    private HeaderView mHeaderView;
    private TextView mTextViewPublishTips;
    private CarPublishSelectView mCarPublishSelectView;
    private RadioButton mRadioButtonCategorySellEquipment;
    private RadioButton mRadioButtonCategoryParts;
    private RadioButton mRadioButtonCategoryMaintenance;

    /**
     * Starts a fresh listing, marked WORKBENCH. A null or empty bound phone number shows a failure
     * toast and opens nothing.
     */
    public static void goEngineeringVanPublishActivity(Activity activity) {
        if(TextUtils.isEmpty(User.getInstance().getBindPhoneNumber())){
            WBToast.make(activity, R.string.publish_fail_tip, Style.FAIL).show();
            return;
        }
        Intent starter = new Intent(activity, EngineeringVanPublishActivity.class);
        starter.putExtra("enterType", ICommonPublish.EnterType.WORKBENCH);
        activity.startActivity(starter);
    }

    /**
     * Starts an edit, marked MODIFY, with postId and the Category, which goes into the Intent as a
     * Serializable extra under "category". The same phone-number check applies.
     */
    public static void goEngineeringVanPublishActivity(Activity activity, String postId, Category category) {
        if (TextUtils.isEmpty(User.getInstance().getBindPhoneNumber())) {
            WBToast.make(activity, R.string.publish_fail_tip, Style.FAIL).show();
            return;
        }
        Intent starter = new Intent(activity, EngineeringVanPublishActivity.class);
        starter.putExtra("enterType", ICommonPublish.EnterType.MODIFY);
        starter.putExtra("postId", postId);
        starter.putExtra("category", category);
        activity.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        setContentView(R.layout.publish_activity_engineering_van_publish);
        // Views must exist before setListener, and listeners must be attached before
        // initPresenter, so that the presenter's first category selection is delivered to its own
        // listener.
        initView();
        setListener();
        mPresenter.initPresenter(getIntent());
    }

    private void initView() {
        mScrollView = (ScrollView) findViewById(R.id.sv_publish);
        mHeaderView = (HeaderView) findViewById(R.id.hv);
        mTextViewPublishTips = (TextView) findViewById(R.id.tv_free_publish_tips);
        mCarPublishSelectView = (CarPublishSelectView) findViewById(R.id.car_publish_select_view);
        mRadioButtonCategorySellEquipment = (RadioButton) findViewById(R.id.rb_category_sell_equipment);
        mRadioButtonCategoryParts = (RadioButton) findViewById(R.id.rb_category_parts);
        mRadioButtonCategoryMaintenance = (RadioButton) findViewById(R.id.rb_category_maintenance);
    }

    private void setListener() {
        mHeaderView.setRightClickListener(mPresenter.getClickListener());
        // Unlike the coach/truck form, back goes straight to the presenter's shared click listener
        // with no dialog here.
        mHeaderView.setBackClickListener(mPresenter.getClickListener());
        // All three buttons share one checked-change listener, which fires both when a button is
        // checked and when it is unchecked.
        mRadioButtonCategorySellEquipment.setOnCheckedChangeListener(mPresenter.getCheckedChangeListener());
        mRadioButtonCategoryParts.setOnCheckedChangeListener(mPresenter.getCheckedChangeListener());
        mRadioButtonCategoryMaintenance.setOnCheckedChangeListener(mPresenter.getCheckedChangeListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public EngineeringVanPublishPresenter createPresenter() {
        return new EngineeringVanPublishPresenter(this);
    }

    @Override
    public CarPublishSelectView getCarPublishSelectView() {
        return this.mCarPublishSelectView;
    }

    @Override
    public ScrollView getScrollView() {
        return this.mScrollView;
    }

    @Override
    public void changeToModify(Category category) {
        mHeaderView.setTitleText(R.string.publish_modify_info_text);
        mHeaderView.setRightText(" ");
        // Checks the button for the post's category, then disables all three so the category
        // cannot change while editing. The enum has exactly three values, and each one has a case.
        switch (category) {
            case SELL_EQUIPMENT:
                mRadioButtonCategorySellEquipment.setChecked(true);
                break;
            case PARTS:
                mRadioButtonCategoryParts.setChecked(true);
                break;
            case MAINTENANCE:
                mRadioButtonCategoryMaintenance.setChecked(true);
                break;
        }
        mRadioButtonCategorySellEquipment.setEnabled(false);
        mRadioButtonCategoryParts.setEnabled(false);
        mRadioButtonCategoryMaintenance.setEnabled(false);
    }

    @Override
    public void showTopTips(String publishTips) {
        mTextViewPublishTips.setText(publishTips);
        mTextViewPublishTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void changeToSellEquipment() {
        // Checking this button, like the two below it, also fires the presenter's checked-change
        // listener when the state actually changes.
        mRadioButtonCategorySellEquipment.setChecked(true);
    }

    @Override
    public void changeToParts() {
        mRadioButtonCategoryParts.setChecked(true);
    }

    @Override
    public void changeToMaintenance() {
        mRadioButtonCategoryMaintenance.setChecked(true);
    }

    @Override
    public ArrayList<LocalImage> getPictureData() {
        // Passes the picker's current picture list straight through.
        return mCarPublishSelectView.getPictureData();
    }

    /**
     * The listing category, carried in the edit Intent and mapped one to one onto the three radio
     * buttons.
     */
    public enum Category {
        SELL_EQUIPMENT,
        PARTS,
        MAINTENANCE,
    }
}
