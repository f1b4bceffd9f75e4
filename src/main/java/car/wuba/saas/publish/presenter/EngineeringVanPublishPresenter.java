/*
 * Drives a publishing screen that swaps among three category fragments in one container and fills
 * a shared picture selector, either from a chosen draft or from an existing post fetched by id.
 * initPresenter must run once the view is attached: it builds the picture action from the view's
 * selector and scroll view, then reads the entry type, starts an auth check, builds the fragments
 * keyed by radio button id, and either requests top tips or loads the post to edit. The
 * checked-change listener calls changeFragment, which records mCurrentFragment. Draft restore,
 * modify backfill, the back button and unrouted activity results all go to that fragment.
 */
package car.wuba.saas.publish.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import car.wuba.com.analytics.analytics.view.OnAnalyticsClickListener;
import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.publish.R;
import car.wuba.saas.publish.actions.PublishPicAction;
import car.wuba.saas.publish.activity.CSTDraftActivity;
import car.wuba.saas.publish.activity.EngineeringVanPublishActivity;
import car.wuba.saas.publish.bean.PublishParamBean;
import car.wuba.saas.publish.bean.TopTipBean;
import car.wuba.saas.publish.common.ConfigUrl;
import car.wuba.saas.publish.fragment.MaintenanceFragment;
import car.wuba.saas.publish.fragment.PartsFragment;
import car.wuba.saas.publish.fragment.SellEquipmentFragment;
import car.wuba.saas.publish.interfaces.ICommonPublish;
import car.wuba.saas.publish.interfaces.IEngineeringVanActivityToFragment;
import car.wuba.saas.publish.interfaces.IEngineeringVanPublish;
import car.wuba.saas.tools.GeneralUtils;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.android.library.viewcomponents.imselectpicture.LocalImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class EngineeringVanPublishPresenter extends BasePresenter<IEngineeringVanPublish> {
    private BaseActivity mActivity;
    /**
     * Container view id that changeFragment adds every fragment into.
     */
    private final int FRAGMENT_CONTAINER_ID = R.id.fl_fragment_container;
    /**
     * Read once from the intent in initData; it picks the fragment factory methods, the auth flag
     * and whether a post is loaded for editing.
     */
    private ICommonPublish.EnterType mEnterType;
    /**
     * Maps radio button ids to their fragments, so a checked button's id directly finds the
     * fragment to show.
     */
    private SparseArray<Fragment> mFragments;
    private FragmentManager mFragmentManager;
    /**
     * The fragment now shown, null until the first changeFragment call; it is cast to
     * IEngineeringVanActivityToFragment in several places, so each category fragment has to
     * implement that interface or the cast throws.
     */
    private Fragment mCurrentFragment;
    private PublishPicAction mPublishPicAction;
    private PublishClickListener mPublishClickListener;
    private CategoryCheckedChangeListener mCheckedChangeListener;
    /**
     * Set only on the MODIFY path, from the intent's category extra.
     */
    private EngineeringVanPublishActivity.Category mCategory;

    public EngineeringVanPublishPresenter(BaseActivity activity) {
        mActivity = activity;
    }

    public void initPresenter(Intent intent) {

        // The picture action is created before initData because both draft and modify backfill
        // push pictures through it.
        mPublishPicAction = new PublishPicAction(mActivity, getView().getCarPublishSelectView());
        mPublishPicAction.init(getView().getScrollView());
        // Picture limit is 16 when getIsGccVip is positive and 8 otherwise, including zero or
        // negative values.
        mPublishPicAction.setMaxPicture(User.getInstance().getIsGccVip() > 0 ? 16 : 8);

        initData(intent);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        mPublishPicAction.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Lazily creates one listener, so repeated calls return the same instance.
     */
    public PublishClickListener getClickListener() {
        if (mPublishClickListener == null) {
            mPublishClickListener = new PublishClickListener();
        }

        return mPublishClickListener;
    }

    public CategoryCheckedChangeListener getCheckedChangeListener() {
        if (mCheckedChangeListener == null) {
            mCheckedChangeListener = new CategoryCheckedChangeListener();
        }

        return mCheckedChangeListener;
    }

    /**
     * Routes by request code: 990, 991 and 2 go to the picture action as photo, gallery and mosaic
     * results, 2099 to draft handling, 11011 to the certification check, and any other code to the
     * fragment currently shown.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 990) {
            mPublishPicAction.onTakePictureResult(resultCode);
        } else if (requestCode == 991) {
            mPublishPicAction.onSelectPictureResult(resultCode, data);
        } else if (requestCode == 2) {
            mPublishPicAction.onMosaicResult(resultCode, data);
        } else if (requestCode == 2099) {
            onDraftActivityResult(resultCode, data);
        } else if (requestCode == 11011) {
            // The screen stays open only when resultCode is 8888 and the certify_result extra
            // equals "0"; any other combination finishes the activity.
            if (!(resultCode == 8888 &&
                    "0".equals(data.getStringExtra("certify_result")))) {
                mActivity.finish();
            }
        } else {
            mCurrentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Header click handler; the analytics base class invokes doClick with the clicked view.
     */
    public class PublishClickListener extends OnAnalyticsClickListener {

        /**
         * Private so the outer class hands out the only instance through getClickListener.
         */
        private PublishClickListener() {
        }

        @Override
        protected void doClick(View v) {
            if (v.getId() == R.id.header_right_text) {
                // Opens the draft list with 4291, the same value sent as cateid in the top-tips
                // request.
                CSTDraftActivity.GoDraftActivity(mActivity, 4291);
            } else if (v.getId() == R.id.header_back_button) {
                ((IEngineeringVanActivityToFragment) mCurrentFragment).showDraftDialog();
            }
        }
    }

    /**
     * 分类选中后切换到对应的Fragment
     */
    public class CategoryCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        /**
         * Private so the only instance comes from getCheckedChangeListener.
         */
        private CategoryCheckedChangeListener() {
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecked callbacks are ignored, so a selection causes one switch rather than two.
            if (isChecked) {
                changeFragment(buttonView.getId());
            }
        }
    }

    /**
     * Acts only when resultCode is 2098: restores pictures, switches category from the draft's
     * leibie text, then passes the whole draft to the fragment current at that time.
     */
    private void onDraftActivityResult(int resultCode, Intent data) {
        if (resultCode == 2098) {
            final PublishParamBean.PramsBean bean = (PublishParamBean.PramsBean) data.getSerializableExtra("draftData");

            backfillDraftPicData(bean.getPic());

            // A draft with no leibie opens sell equipment; a leibie text other than the two
            // matched leaves the current category unchanged.
            if (bean.getLeibie() != null) {
                String category = bean.getLeibie().getText();
                if (category.equals("配件")) {
                    getView().changeToParts();
                } else if (category.equals("维修保养")) {
                    getView().changeToMaintenance();
                }
            } else {
                getView().changeToSellEquipment();
            }

            // Deferred by posting to the scroll view so it runs on a later pass of the main
            // thread, after the category change above; mCurrentFragment is read when the Runnable
            // runs, not when it is posted.
            getView().getScrollView().post(new Runnable() {
                @Override
                public void run() {
                    ((IEngineeringVanActivityToFragment) mCurrentFragment).setDraftData(bean);
                }
            });
        }
    }

    /**
     * Clears the selector first, so draft pictures replace any already chosen. The pipe is escaped
     * because split takes a regex. Example: "a.jpg||b.jpg" splits into three parts, the empty
     * middle one is skipped, and two images marked as already uploaded are set.
     */
    private void backfillDraftPicData(String pic) {
        getView().getCarPublishSelectView().addPictureData(new ArrayList<LocalImage>(), true);

        if (!TextUtils.isEmpty(pic)) {
            String[] urls = pic.split("\\|");
            ArrayList<LocalImage> data = new ArrayList<>();
            LocalImage localImage;
            for (String url : urls) {
                if (!TextUtils.isEmpty(url)) {
                    localImage = new LocalImage();
                    localImage.uploadSate = LocalImage.UploadSate.SUCCESS_UPLOAD;
                    localImage.networkUrl = url;
                    data.add(localImage);
                }
            }

            mPublishPicAction.setPictureData(data);
        }
    }

    /**
     * The entry type must be read before preCheckAuth and initFragment, since both branch on it.
     */
    private void initData(Intent intent) {
        mEnterType = (ICommonPublish.EnterType) intent.getSerializableExtra("enterType");

        preCheckAuth();

        initFragment();

        // Only WORKBENCH and MODIFY show a category; any other type leaves every fragment null, so
        // later switches find nothing to show.
        switch (mEnterType) {
            case WORKBENCH:
                getView().changeToSellEquipment();
                getTopTips();
                break;
            case MODIFY:
                mCategory = (EngineeringVanPublishActivity.Category) intent.getSerializableExtra("category");
                getView().changeToModify(mCategory);
                getModifyInfo(intent.getStringExtra("postId"));
                break;

        }
    }

    private void preCheckAuth() {
        PreCertifyPresenter mPreCertifyPresenter = new PreCertifyPresenter();
        // Sends "0" when modifying and "1" otherwise, along with the city from getCheckCity.
        mPreCertifyPresenter.checkEngineeringCertify(mActivity, mEnterType == ICommonPublish.EnterType.MODIFY ? "0" : "1", getCheckCity());
    }

    /**
     * Uses the first display city in the user's engineering car profile; an empty list yields an
     * empty string, and only a missing profile or list falls back to the cityId saved in shared
     * preferences.
     */
    private String getCheckCity() {
        String checkCity = "";
        if (User.getInstance().getEngineeringcar() != null &&
                User.getInstance().getEngineeringcar().getDispcityList() != null) {
            if (User.getInstance().getEngineeringcar().getDispcityList().size() > 0) {
                checkCity = String.valueOf(User.getInstance().getEngineeringcar().getDispcityList().get(0));
            } else {
                checkCity = "";
            }
        } else {
            checkCity = SharedPreferencesUtil.getInstance(mActivity).getString("cityId");
        }
        return checkCity;
    }

    /**
     * Creates the three fragments up front but adds none; changeFragment adds each one to the
     * container the first time its button is checked.
     */
    private void initFragment() {
        mFragmentManager = mActivity.getSupportFragmentManager();

        mFragments = new SparseArray<>();

        Fragment sellFragment = null;
        Fragment partsFragment = null;
        Fragment maintenanceFragment = null;

        switch (mEnterType) {
            case WORKBENCH:
                sellFragment = SellEquipmentFragment.newWorkbenchFragment();
                partsFragment = PartsFragment.newWorkbenchFragment();
                maintenanceFragment = MaintenanceFragment.newWorkbenchFragment();
                break;
            case MODIFY:
                sellFragment = SellEquipmentFragment.newModifyFragment();
                partsFragment = PartsFragment.newModifyFragment();
                maintenanceFragment = MaintenanceFragment.newModifyFragment();
                break;
            default:
                break;
        }

        // Keys are radio button ids, matching buttonView.getId() from the checked listener.
        mFragments.append(R.id.rb_category_sell_equipment, sellFragment);
        mFragments.append(R.id.rb_category_parts, partsFragment);
        mFragments.append(R.id.rb_category_maintenance, maintenanceFragment);
    }

    /**
     * The busy state is set before the request and cleared on both outcomes; a nonzero respCode
     * clears it silently without showing tips.
     */
    private void getTopTips() {
        CarHttpClient.getInstance().get(ConfigUrl.COMMON_PUBLISH_TOP_TIPS, getTopTipsParams(), new JsonCallback<TopTipBean>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                mActivity.setOnBusy(true);
            }

            @Override
            public void onError(int i, Exception e) {
                mActivity.setOnBusy(false);
                WBToast.make(mActivity, R.string.publish_common_net_error_text, Style.FAIL).show();
            }

            @Override
            public void onResponse(TopTipBean response) {
                mActivity.setOnBusy(false);
                if (response.getRespCode() == 0) {
                    getView().showTopTips(response.getRespData().getPrompt());
                }
            }
        });
    }

    /**
     * Unlike getCheckCity, an empty display city list leaves displocalid out entirely instead of
     * sending an empty value.
     */
    private Map<String, String> getTopTipsParams() {
        Map<String, String> params = new HashMap<>();
        params.put("isadd", "true");
        params.put("cateid", String.valueOf(4291));
        params.put("dispcateid", "70185");
        if(User.getInstance().getEngineeringcar() != null &&
                User.getInstance().getEngineeringcar().getDispcityList() != null){
            if(User.getInstance().getEngineeringcar().getDispcityList().size() > 0){
                params.put("displocalid", String.valueOf(
                        User.getInstance().getEngineeringcar().getDispcityList().get(0)));
            }
        }else {
            params.put("displocalid",SharedPreferencesUtil.getInstance(mActivity).getString("cityId"));
        }
        return params;
    }

    /**
     * Either a network error or a nonzero respCode finishes the activity, since there is no post
     * to edit.
     */
    private void getModifyInfo(String postId) {

        Map<String, String> params = new HashMap<>();
        params.put("infoid", postId);

        CarHttpClient.getInstance().get(ConfigUrl.COMMON_MODIFY_URL, params, new JsonCallback<PublishParamBean>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                mActivity.setOnBusy(true);
            }

            @Override
            public void onError(int i, Exception e) {
                mActivity.setOnBusy(false);
                WBToast.make(mActivity, R.string.publish_common_net_error_text, Style.FAIL).show();
                mActivity.finish();
            }

            @Override
            public void onResponse(PublishParamBean response) {
                mActivity.setOnBusy(false);
                if (response.getRespCode() == 0) {
                    backfillModifyData(response.getRespData());
                } else {
                    WBToast.make(mActivity, R.string.publish_get_info_error, Style.FAIL).show();
                    mActivity.finish();
                }
            }
        });
    }

    /**
     * Pictures are restored first, then the whole bean goes to whichever fragment is current when
     * the response arrives.
     */
    private void backfillModifyData(PublishParamBean.PramsBean bean) {
        backfillModifyPicData(bean.getPic());

        ((IEngineeringVanActivityToFragment) mCurrentFragment).setModifyData(bean);
    }

    /**
     * Unlike draft backfill this does not clear the selector first. Paths that isNetUrl rejects
     * get a fixed host prefix, and big or tiny sizes become small; for example "/p/big/x.jpg"
     * becomes the host followed by "/p/small/x.jpg".
     */
    private void backfillModifyPicData(String pic) {
        if (!TextUtils.isEmpty(pic)) {
            String[] picArray = pic.split("\\|");
            String url;
            ArrayList<LocalImage> data = new ArrayList<>();
            LocalImage localImage;
            for (String picUrl : picArray) {
                if (!TextUtils.isEmpty(picUrl)) {
                    url = GeneralUtils.isNetUrl(picUrl) ? picUrl :
                            ("https://pic.cdn.example" + picUrl);
                    url = url.replace("/big/", "/small/").replace("/tiny/", "/small/");

                    localImage = new LocalImage();
                    localImage.uploadSate = LocalImage.UploadSate.SUCCESS_UPLOAD;
                    localImage.networkUrl = url;
                    data.add(localImage);
                }
            }
            mPublishPicAction.setPictureData(data);
        }
    }

    /**
     * Ignores ids with no fragment. Each fragment is added the first time it is shown and only
     * hidden afterwards, so it keeps its view and entered data when the user switches back.
     */
    private void changeFragment(int currentFragmentId) {
        Fragment fragment = mFragments.get(currentFragmentId);

        if ((fragment == null)) {
            return;
        }

        Log.d("publish","fragment:"+fragment.isAdded());

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            // The very first fragment shown has nothing to hide.
            if (mCurrentFragment == null) {
                fragmentTransaction.add(FRAGMENT_CONTAINER_ID, fragment).show(fragment);
            } else {
                fragmentTransaction.hide(mCurrentFragment).
                        add(FRAGMENT_CONTAINER_ID, fragment).show(fragment);
            }
        } else {
            fragmentTransaction.hide(mCurrentFragment).show(fragment);
        }

        // 提交事务
        fragmentTransaction.commit();

        // Set right after commit, which runs asynchronously, so callers see the new fragment at
        // once while its transaction may still be pending.
        mCurrentFragment = fragment;
    }
}
