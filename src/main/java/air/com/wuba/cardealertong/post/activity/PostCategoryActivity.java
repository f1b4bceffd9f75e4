/*
 * Lets the user pick a publish category for their industry and then sends them on to the publish
 * screen. Categories are fetched through the proxy and shown in an expandable list. A child, or a
 * group with no children, counts as a selection and is routed by VIP status. Users whose VIP
 * service covers the category publish right away in their default city. Other users first pick a
 * city, with request code 1, before publishing. One PostUser from the "postuser" extra is filled
 * in along the way and passed on, and the header's right button opens the drafts for the same
 * industry.
 */
package air.com.wuba.cardealertong.post.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.publish.activity.CSTCarPublishActivity;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.vo.City;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;
import air.com.wuba.cardealertong.common.view.activity.SelectCityActivity;
import air.com.wuba.cardealertong.post.model.Category;
import air.com.wuba.cardealertong.post.model.PostUser;
import air.com.wuba.cardealertong.post.proxy.PostCategoryProxy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.customtoast.IMCustomToast;

import java.util.List;

/**
 * @功能 根据用户行业选择分类信息
 */
public class PostCategoryActivity extends BaseActivity {


    /**
     * Created together with the activity and released in onDestroy.
     */
    private final PostCategoryProxy mPostCategoryProxy = new PostCategoryProxy(getProxyCallbackHandler(), this);

    private ExpandableListView mCategorieListView = null;
    private PostCatgoryListAdapter mCategorieListViewAdapter = null;
    private List<Category> mCategoryData = null;
    /**
     * Required: without the "postuser" extra the screen shows a tip and closes.
     */
    private PostUser mPostUser = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPostUser = (PostUser) getIntent().getSerializableExtra("postuser");
        if (mPostUser == null) {
            Logger.e(getTag(), "发布用户信息获取失败");
            showTips(getText(R.string.post_industry_error));
            // Finishes before any layout is set, so intializeView and intializeData never run.
            finish();
        } else {
            intializeView();
            intializeData();
        }

    }

    private void intializeView() {
        setContentView(R.layout.post_categlory_list_activity);
        IMHeadBar headBar = (IMHeadBar) findViewById(R.id.post_categlory_list_activity_headbar);
        headBar.enableDefaultBackEvent(this);
        View mWhole = findViewById(R.id.post_categlory_whole);
        mCategorieListView = (ExpandableListView) findViewById(R.id.post_categlory_list_activity_lv);
        mCategorieListView.setGroupIndicator(null);
        // The adapter starts with no data; the fetched list is handed to it later through updata
        // in onResponse.
        mCategorieListViewAdapter = new PostCatgoryListAdapter(PostCategoryActivity.this, mCategoryData);
        mCategorieListView.setAdapter(mCategorieListViewAdapter);
        // A tap on the outer container collapses every group.
        mWhole.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCategorieListViewAdapter != null && mCategorieListView != null) {
                    for (int i = 0; i < mCategorieListViewAdapter.getGroupCount(); ++i) {
                        mCategorieListView.collapseGroup(i);
                    }
                }
            }

        });

        mCategorieListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(final ExpandableListView parent, View v, int groupPosition, int childPosition,
                                        long id) {
                Category category = mCategoryData.get(groupPosition).getChildren().get(childPosition);
                if (null != category) {
                    onCategorySelected(category);
                }
                // Returning false lets the list do its default handling after the selection.
                return false;
            }

        });
        mCategorieListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(final ExpandableListView parent, View v, int groupPosition, long id) {
                Category category = mCategoryData.get(groupPosition);
                // Groups with children just expand. A group whose children are null or empty is
                // treated as a selection itself.
                if (null == category || (null != category.getChildren() && category.getChildren().size() != 0)) {
                    return false;
                } else {
                    onCategorySelected(category);
                    return false;
                }
            }

        });
        mCategorieListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < mCategorieListViewAdapter.getGroupCount(); i++) {
                    // groupPosition was just expanded, so this test holds and every other group is
                    // collapsed, which leaves one group open at a time.
                    if (i != groupPosition && mCategorieListView.isGroupExpanded(groupPosition)) {
                        mCategorieListView.collapseGroup(i);
                    }
                }

            }

        });
        headBar.setOnRightBtnClickListener(new IMHeadBar.IOnRightBtnClickListener() {

            @Override
            public void onRightBtnClick(View v) {
                Intent in = new Intent(PostCategoryActivity.this, DraftActivity.class);
                if (mPostUser != null) {
                    // Sent as a string because DraftActivity parses the extra from a string.
                    in.putExtra("industryId", String.valueOf(mPostUser.getIndustryID()));
                }
                startActivity(in);
            }
        });
    }

    private void intializeData() {
        // Busy state lasts until onResponse clears it.
        setOnBusy(true);
        mPostCategoryProxy.getCategoryList();
    }

    @Override
    protected void onResponse(ProxyEntity entity) {
        super.onResponse(entity);

        int resultCode = entity.getErrorCode();
        setOnBusy(false);
        // On success the list gets the fetched categories; on any error code a tip is shown and
        // the screen closes.
        if (resultCode == 0) {
            mCategoryData = (List<Category>) entity.getData();
            Logger.d(getTag(), "获取到分类信息", mCategoryData.size());
            mCategorieListViewAdapter.updata(mCategoryData);
        } else {
            showTips(getText(R.string.post_category_load_error));
            finish();
        }
    }

    private void onCategorySelected(Category category) {
        String categoryID = category.getId();
        User u = User.getInstance();
        // A null or empty category id shows a tip and nothing is published.
        if (categoryID == null || categoryID.equals("")) {
            showTips(getText(R.string.post_category_selected_error));
        } else {
            // Users with at least one VIP entry go through the service check; all others publish
            // the normal way.
            if (u.getVipInfos().size() > 0) {
                if (u.checkSupportUserServer(categoryID)) {// 属于vip服务
                    // The user's default city ID is used for a VIP publish, so no city is picked.
                    String cityId = String.valueOf(u.getCityDefaultID()); // 用户默认就是vip服务的城市
                    vipPublish(category, categoryID, cityId);
                } else {

                    // An industry ID of 0 means the user is not yet a car seller, so only an alert
                    // with an OK button that does nothing is shown.
                    if (u.getIndustryID() == 0) {// 当前还不是卖车用户。

                        final IMAlert dialog = new IMAlert.Builder(this).setEditable(false)
                                .setTitle(getString(R.string.post_service_not_baught_tip))
                                .setNegativeButton(getString(R.string.ok), new IMAlert.IOnClickListener() {

                                    @Override
                                    public void onClick(View v, int which) {
                                    }

                                }).create();
                        dialog.show();


                    } else {// 是卖车用户，但是并没有购买该城市的具体服务
                        // A seller who has not bought this city's service falls back to choosing a
                        // city.
                        normalPublish(category, categoryID);
                    }
                }
            } else {// 不属于vip 用户
                normalPublish(category, categoryID);
            }
        }
    }

    private void normalPublish(Category category, String categoryID) {
        // The category is stored now; the city is added in onActivityResult after
        // SelectCityActivity returns.
        mPostUser.setCategoryID(categoryID);
        mPostUser.setCategoryName(category.getName());
        Intent in = new Intent(this, SelectCityActivity.class);
        // Request code 1 must match the check in onActivityResult.
        startActivityForResult(in, 1);
    }

    private void vipPublish(Category category, String categoryID, String cityId) {

        mPostUser.setCategoryID(categoryID);
        mPostUser.setCategoryName(category.getName());
        mPostUser.setCityID(cityId);
        Intent nextIntent = new Intent(this, CSTCarPublishActivity.class);
        nextIntent.putExtra("postuser", mPostUser);
        startActivity(nextIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent in) {
        // Other request codes, a cancelled result or a null "city_out" all leave the screen as it
        // is.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                City city = (City) in.getSerializableExtra("city_out");
                if (city != null) {
                    mPostUser.setCityID(city.getId());
                    mPostUser.setCityName(city.getName());
                    Intent nextIntent = new Intent(this, CSTCarPublishActivity.class);
                    nextIntent.putExtra("postuser", mPostUser);
                    startActivity(nextIntent);
                }
            }
        }
    }

    private void showTips(CharSequence text) {
        IMCustomToast.makeText(getApplicationContext(), text, 2).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the references and destroys the proxy when the activity ends.
        mCategoryData = null;
        mCategorieListView = null;
        mPostCategoryProxy.destroy();
        mPostUser = null;
    }

}
