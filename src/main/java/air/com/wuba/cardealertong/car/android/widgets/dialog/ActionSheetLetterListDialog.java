/*
 * Shows a full-screen sheet that lists the options of an HbSelectDataBean grouped by first letter
 * and reports the choice to a MenuListener as a SelectDataBean. When the bean's parameter name
 * contains "displocalid" (trimmed, any case), a stub is also inflated with a located-city button
 * and a service-city button, filled from shared preferences and the current User. Showing slides
 * the content up. dismiss only starts a slide-down, and the real dismissal runs after that
 * animation ends. Picks are forwarded only to a listener that is set at the moment of the pick.
 */
package air.com.wuba.cardealertong.car.android.widgets.dialog;

import air.com.wuba.cardealertong.R;
import car.wuba.saas.component.model.HbSelectDataBean;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.baseRes.user.VipInfo;
import car.wuba.saas.publish.selectcityview.City;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.ui.headerview.HeaderView;

import com.dortefen.bangbang.uicomponents.custom.lettersortlist.IMLetterSortView;
import com.dortefen.bangbang.uicomponents.custom.lettersortlist.LetterSortEntity;
import com.dortefen.bangbang.uicomponents.custom.lettersortlist.NoneSort;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ActionSheetLetterListDialog extends Dialog implements View.OnClickListener {
    private LinearLayout service_city_layout;
    private Button service_city_btn;
    private Button locate_city_btn;
    private View contentView;
    private HbSelectDataBean hbSelectDataBean;
    private Animation mShowAnim;
    private Animation mDismissAnim;
    private MenuListener mMenuListener;
    /**
     * Set while the dismiss animation runs so repeat dismiss calls are ignored; cleared only in
     * dismissMe after the real dismissal.
     */
    private boolean isDismissing;
    private Context mContext;
    private boolean hasAnimation = true;
    private ViewStub local_server_city_viewstub;
    private IMLetterSortView all_letter_list;
    /**
     * Category id from the bean; getServiceCity uses it to choose where the service city comes
     * from.
     */
    private int mCateid;
    private HeaderView headerView;
    private City mLocatedCity;
    private City mServiceCity;

    private BaseFragment fragment;
    public ActionSheetLetterListDialog(Context context,HbSelectDataBean bean) {
        super(context, R.style.ActionSheetFullDialog);
        mContext = context;
        mCateid = bean.getCateid();
        initView(bean);
    }
    /**
     * This constructor keeps the fragment for the show animation's busy flag; the Context
     * constructor leaves it null, and that listener then does nothing.
     */
    public ActionSheetLetterListDialog(BaseFragment fragment,HbSelectDataBean bean) {
        super(fragment.getActivity(), R.style.ActionSheetFullDialog);
        mContext = fragment.getActivity();
        this.fragment = fragment;
        mCateid = bean.getCateid();
        initView(bean);
    }

    private void initView(HbSelectDataBean bean){
        hbSelectDataBean = bean;
        contentView = View.inflate(mContext, R.layout.dialog_action_sheet_letterlist, null);
        setContentView(contentView);
        headerView = (HeaderView) contentView.findViewById(R.id.headerView);
        headerView.setTitleText(bean.getData().getTitle());
        all_letter_list = (IMLetterSortView) contentView.findViewById(R.id.all_letter_list);
        all_letter_list.setSelector(android.R.color.transparent);
        all_letter_list.setDivider(null);
        // The stub must be inflated here before initData runs, because the city buttons that
        // isShowLocalAndServerCity looks up exist in the hierarchy only after inflation.
        if(bean.getData().getParamname().trim().toLowerCase().contains("displocalid")){
            local_server_city_viewstub = (ViewStub) contentView.findViewById(R.id.local_server_city_viewstub);
            local_server_city_viewstub.inflate();
            service_city_layout = (LinearLayout) findViewById(R.id.service_city_layout);
            locate_city_btn = (Button) findViewById(R.id.locate_city_btn);
            service_city_btn = (Button) findViewById(R.id.service_city_btn);
        }
        initAnim(mContext);
        initData();
        // The header back button closes with the animation and then reports a cancel.
        headerView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(mMenuListener!=null){
                    mMenuListener.onCancel();
                }
            }
        });
        all_letter_list.setIMLetterSortListener(new IMLetterSortView.IMLetterSortListener() {
            @Override
            public void onItemSelect(Object v, Object selectValue, View groupView) {
                // The selected value is cast to String, marked in the list and matched against
                // option text. The matched option gets the parameter name, parent flag, callback
                // and a paramid equal to its value before it is handed on. Without a listener the
                // item is only marked and the sheet stays open.
                if(selectValue!=null){
                    String selectKey=(String) selectValue;
                    all_letter_list.setSelected(selectKey);
                    HbSelectDataBean.SelectDataBean mSelectedItem= getBeanByName(selectKey);
                    if(mMenuListener!=null){
                        mSelectedItem.setParamname(bean.getData().getParamname());
                        mSelectedItem.setIsparent(hbSelectDataBean.getData().isIsparent());
                        mSelectedItem.setCallback(hbSelectDataBean.getCallback());
                        mSelectedItem.setParamid(mSelectedItem.getValue());
                        mMenuListener.saveHybridBaseParamBean(mSelectedItem);
                        dismiss();
                    }
                }
            }
        });
    }

    /**
     * The listener hears the cancel first. If the dialog is cancelable, Dialog's own back handling
     * then cancels it, which calls the animated dismiss below.
     */
    @Override
    public void onBackPressed() {
        if(mMenuListener!=null){
            mMenuListener.onCancel();
        }
       super.onBackPressed();
    }

    /**
     * Linear search that returns the first option whose text equals name; it returns null for a
     * null name, a null option list or no match.
     */
    private HbSelectDataBean.SelectDataBean getBeanByName(String name){
        if (name==null||hbSelectDataBean.getData().getOption()==null){
            return null;
        }
        for (HbSelectDataBean.SelectDataBean bean: hbSelectDataBean.getData().getOption()){
            if(name.equals(bean.getText())){
                return bean;
            }
        }

        return null;
    }
    /**
     * Each option becomes an entry that shows its text and is grouped under the upper-cased first
     * character of its name. Every option therefore needs a non-empty name, and the option list
     * must be non-null. Entries are added in option order and loaded with NoneSort.
     */
    public void initData() {
        if(hbSelectDataBean.getData().getParamname().trim().toLowerCase().contains("displocalid")){
             isShowLocalAndServerCity();
        }
        ArrayList tempList=new ArrayList<>();
        for (HbSelectDataBean.SelectDataBean bean :hbSelectDataBean.getData().getOption()) {
            LetterSortEntity sortEntity=new LetterSortEntity();
            sortEntity.setContent(bean.getText());
            sortEntity.setFirstLetter(String.valueOf(bean.getName().charAt(0)).toUpperCase());
            tempList.add(sortEntity);
        }
        all_letter_list.loadData(mContext,tempList, new NoneSort());
    }

    /**
     * 显示定位城市和服务城市
     */
    public void isShowLocalAndServerCity() {
        service_city_layout = (LinearLayout) findViewById(R.id.service_city_layout);
        locate_city_btn = (Button) findViewById(R.id.locate_city_btn);
        service_city_btn = (Button) findViewById(R.id.service_city_btn);
        getLocateCity();
        getServiceCity();
    }

    /**
     * Reads the stored name and id. When the id is blank or missing it falls back to Beijing with
     * id "1" and ignores the stored name. The result feeds both the button text and the locate
     * click.
     */
    private void getLocateCity() {
        locate_city_btn.setOnClickListener(this);
        String name = SharedPreferencesUtil.getInstance(contentView.getContext()).getString("locate_city");
        String id = SharedPreferencesUtil.getInstance(contentView.getContext()).getString("locate_city_id");
        if (StringUtils.isBlank(id) || StringUtils.isEmpty(id)) {
            name = "北京";
            id = "1";
        }
        mLocatedCity = new City(id,name,"");
        locate_city_btn.setText(mLocatedCity.getName());
    }

    /**
     * Both buttons send a SelectDataBean built from the chosen city, with parent flag false,
     * letter sort true and the sheet's title. The sheet then dismisses whether or not a listener
     * is set.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // mServiceCity is set only by getServiceCity, and only when both the id and the name
            // it found are non-empty.
            case R.id.service_city_btn:
                HbSelectDataBean.SelectDataBean mDataBean=new HbSelectDataBean.SelectDataBean();
                mDataBean.setParamname(hbSelectDataBean.getData().getParamname());
                // Paramid and value both carry the service city id.
                mDataBean.setParamid(mServiceCity.getId());
                mDataBean.setValue(mServiceCity.getId());
                mDataBean.setCallback(hbSelectDataBean.getCallback());
                mDataBean.setIsparent(false);
                mDataBean.setText(mServiceCity.getName());
                mDataBean.setLettersort(true);
                mDataBean.setTitle(hbSelectDataBean.getData().getTitle());
                if(mMenuListener!=null){
                    mMenuListener.saveHybridBaseParamBean(mDataBean);
                }
                dismiss();
                break;
            case R.id.locate_city_btn:
                HbSelectDataBean.SelectDataBean mDataBean1=new HbSelectDataBean.SelectDataBean();
                mDataBean1.setParamname(hbSelectDataBean.getData().getParamname());
                mDataBean1.setParamid(mLocatedCity.getId());
                mDataBean1.setValue(mLocatedCity.getId());
                mDataBean1.setCallback(hbSelectDataBean.getCallback());
                mDataBean1.setIsparent(false);
                mDataBean1.setText(mLocatedCity.getName());
                mDataBean1.setLettersort(true);
                mDataBean1.setTitle(hbSelectDataBean.getData().getTitle());
                if(mMenuListener!=null){
                    mMenuListener.saveHybridBaseParamBean(mDataBean1);
                }
                dismiss();
                break;

        }
    }

    /**
     * Each category id picks a source: 4292, 4291 and 4293 read the first display city from a
     * VipInfo of the current User, and 29 reads the user's default city. Any other id leaves the
     * service city unset and the layout untouched. The layout is made visible only when both id
     * and name are non-empty.
     */
    private void getServiceCity() {
        service_city_btn.setOnClickListener(this);
        String cityId = null;
        String cityName = null;
        if (mCateid == 4292) {
            VipInfo vipInfo = User.getInstance().getTruck();
            if (vipInfo != null) {
                if (vipInfo.getDispcityList() != null) {
                    // A non-null id list is taken to be non-empty, with a name list that has an
                    // entry at index 0.
                    cityId = vipInfo.getDispcityList().get(0);
                    cityName = vipInfo.getDispcityNameList().get(0);
                }
            }
            if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(cityName)) {
                service_city_layout.setVisibility(View.VISIBLE);
                service_city_btn.setText(cityName);
                mServiceCity = new City(cityId,cityName,"");
            }
        } else if (mCateid == 29) {
            // String.valueOf never returns an empty string, so in this branch only the name
            // decides visibility.
            cityId = String.valueOf(User.getInstance().getCityDefaultID());
            cityName = User.getInstance().getCityDefaultName();
            if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(cityName)) {
                service_city_layout.setVisibility(View.VISIBLE);
                service_city_btn.setText(cityName);
                mServiceCity = new City(cityId,cityName,"");
            }
        } else if (mCateid == 4291) {
            VipInfo vipInfo = User.getInstance().getEngineeringcar();
            if (vipInfo != null) {
                if (vipInfo.getDispcityList() != null) {
                    cityId = vipInfo.getDispcityList().get(0);
                    cityName = vipInfo.getDispcityNameList().get(0);
                }
            }
            if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(cityName)) {
                service_city_layout.setVisibility(View.VISIBLE);
                service_city_btn.setText(cityName);
                mServiceCity = new City(cityId,cityName,"");
            }
        } else if (mCateid == 4293) {
            VipInfo vipInfo = User.getInstance().getPassengercar();
            if (vipInfo != null) {
                if (vipInfo.getDispcityList() != null) {
                    cityId = vipInfo.getDispcityList().get(0);
                    cityName = vipInfo.getDispcityNameList().get(0);
                }
            }
            if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(cityName)) {
                service_city_layout.setVisibility(View.VISIBLE);
                service_city_btn.setText(cityName);
                mServiceCity = new City(cityId,cityName,"");
            }
        }
    }

    public void setMenuListener(MenuListener listener) {
        this.mMenuListener = listener;
    }

    private void initAnim(Context context) {
        setShowAnimation(AnimationUtils.loadAnimation(context, R.anim.translate_up));
        setDismissAnimation(AnimationUtils.loadAnimation(context, R.anim.translate_down));
    }

    /**
     * The listener holds the fragment weakly and sets its busy flag for the length of the show
     * animation.
     */
    public void setShowAnimation(Animation showAnimation) {
        mShowAnim = showAnimation;
        mShowAnim.setAnimationListener(new AnimationListener(fragment));
    }

    public void setDismissAnimation(Animation dismissAnimation) {
        mDismissAnim = dismissAnimation;
        mDismissAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            // super.dismiss is posted to the current thread's Looper, so it runs after this
            // animation callback returns.
            @Override
            public void onAnimationEnd(Animation animation) {
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissMe();
                    }
                });
            }
        });
    }

    /**
     * The show animation plays only when hasAnimation is true; dismiss always animates.
     */
    @Override
    public void show() {
        super.show();
        if (hasAnimation) {
            contentView.startAnimation(mShowAnim);
        }

    }

    /**
     * Only starts the slide-down. The window stays open until dismissMe runs from the animation's
     * end, and the flag ignores repeat calls until then.
     */
    @Override
    public void dismiss() {
        if (isDismissing) {
            return;
        }
        isDismissing = true;
        if (mDismissAnim != null) {
            contentView.startAnimation(mDismissAnim);
        }
    }

    /**
     * Clearing the flag lets a later show and dismiss cycle animate again.
     */
    private void dismissMe() {
        super.dismiss();
        isDismissing = false;
    }

    public boolean isHasAnimation() {
        return hasAnimation;
    }

    public void setHasStartAnimation(boolean hasAnimation) {
        this.hasAnimation = hasAnimation;
    }
    /**
     * Static, with a weak reference, so the listener held by the Animation does not keep the
     * fragment reachable. A null fragment makes both callbacks do nothing.
     */
    private static  class AnimationListener implements  Animation.AnimationListener{
        WeakReference<BaseFragment> fragments;
        public  AnimationListener(BaseFragment fragment){
            fragments=new WeakReference<>(fragment);
        }
        @Override
        public void onAnimationStart(Animation animation) {
            if(fragments.get()!=null){
                fragments.get().setOnBusy(true);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if(fragments.get()!=null){
                fragments.get().setOnBusy(false);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
