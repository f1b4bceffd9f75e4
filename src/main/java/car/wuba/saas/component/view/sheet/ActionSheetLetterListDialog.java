/*
 * Shows a full-screen dialog whose options from a HbSelectDataBean appear in a letter-indexed
 * list, built once in the constructor. When the request's parameter name contains "displocalid", a
 * stub with two shortcut buttons is inflated: a located city read from SharedPreferences, and a
 * service city taken from the current User according to the category id. A list pick and a
 * shortcut press both build a SelectDataBean and hand it to MenuListener.saveHybridBaseParamBean
 * before dismissing. During the slide-up animation a progress bar replaces the list. Closing waits
 * for the slide-down animation to end, as in ActionSheetDialog.
 */
package car.wuba.saas.component.view.sheet;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.baseRes.user.VipInfo;
import car.wuba.saas.component.R;
import car.wuba.saas.component.model.HbSelectDataBean;
import car.wuba.saas.publish.selectcityview.City;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.ui.headerview.HeaderView;

import com.dortefen.bangbang.uicomponents.custom.lettersortlist.IMLetterSortView;
import com.dortefen.bangbang.uicomponents.custom.lettersortlist.LetterSortEntity;
import com.dortefen.bangbang.uicomponents.custom.lettersortlist.NoneSort;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The type Action sheet letter list dialog.
 */
public class ActionSheetLetterListDialog extends Dialog implements View.OnClickListener{
    private HeaderView headerView;
    private View contentView;
    private IMLetterSortView all_letter_list;
    private Animation mShowAnim;
    private Animation mDismissAnim;
    /**
     * Set by dismiss() and cleared in dismissMe(), so only the first dismiss() during the exit
     * animation starts it.
     */
    private boolean isDismissing;
    private MenuListener mMenuListener;
    private Context mContext;
    private HbSelectDataBean hbSelectDataBean;
    private ViewStub local_server_city_viewstub;
    /**
     * When false, show() skips the slide-up animation, so the loading state tied to its start and
     * end is never shown.
     */
    private boolean hasAnimation = true;
    private ProgressBar progressBar;
    private Fragment fragment;

    private LinearLayout service_city_layout;
    private Button locate_city_btn;    //定位按钮
    private Button service_city_btn;
    /**
     * Category id from the request; getServiceCity uses it to choose which user data supplies the
     * service city.
     */
    private int mCateid;

    /**
     * Stays null unless getServiceCity finds both an id and a name for the current category.
     */
    private City mServiceCity;
    private City mLocatedCity;

    /**
     * Instantiates a new Action sheet letter list dialog.
     *
     * @param context the context
     * @param hbSelectDataBean the hb select data bean
     */
    public ActionSheetLetterListDialog(final Context context,HbSelectDataBean hbSelectDataBean) {
        super(context, R.style.CCActionSheetFullDialog);
        this.mContext=context;
        this.mCateid=hbSelectDataBean.getCateid();
        initView(hbSelectDataBean);
    }

    /**
     * Instantiates a new Action sheet letter list dialog.
     *
     * @param fragment the fragment
     * @param hbSelectDataBean the hb select data bean
     */
    public ActionSheetLetterListDialog(final Fragment fragment,HbSelectDataBean hbSelectDataBean) {
        // The fragment's activity is used as the dialog context.
        super(fragment.getActivity(), R.style.CCActionSheetFullDialog);
        this.mContext=fragment.getActivity();
        this.fragment=fragment;
        this.mCateid=hbSelectDataBean.getCateid();
        initView(hbSelectDataBean);
    }

    /**
     * The field hbSelectDataBean is assigned first because initData and every listener read it
     * rather than the argument.
     */
    private void initView(final HbSelectDataBean hbSelectDataBean) {
        this.hbSelectDataBean=hbSelectDataBean;
        this.contentView = View.inflate(mContext, R.layout.cc_dialog_action_sheet_letterlist, null);
        setContentView(this.contentView);
        headerView = (HeaderView) contentView.findViewById(R.id.headerView);
        headerView.setTitleText(hbSelectDataBean.getData().getTitle());
        progressBar=(ProgressBar) contentView.findViewById(R.id.progressbar);
        all_letter_list = (IMLetterSortView) contentView.findViewById(R.id.all_letter_list);
        all_letter_list.setSelector(android.R.color.transparent);
        all_letter_list.setDivider(null);
        // The name is trimmed and lower-cased, so " DispLocalId" also matches; only then does the
        // city-shortcut stub exist and the button fields get set.
        String paramName=hbSelectDataBean.getData().getParamname().trim().toLowerCase();
        if (paramName.contains("displocalid")){
            local_server_city_viewstub=(ViewStub)contentView.findViewById(R.id.local_server_city_viewstub);
            local_server_city_viewstub.inflate();
            service_city_layout = (LinearLayout) findViewById(R.id.service_city_layout);
            locate_city_btn = (Button) findViewById(R.id.locate_city_btn);
            service_city_btn = (Button) findViewById(R.id.service_city_btn);

        }
        // Animations load before initData, and the list is filled at construction, not on show().
        initAnim(mContext);
        initData();

        headerView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismiss();
                // Unlike a list pick, the header back button always reports onCancel after
                // starting the dismiss.
                if(mMenuListener!=null){
                    mMenuListener.onCancel();
                }
            }
        });

        all_letter_list.setIMLetterSortListener(new IMLetterSortView.IMLetterSortListener() {
            @Override
            public void onItemSelect(final Object item, final Object letterStr, final View view) {
                // The selected text arrives as letterStr and is matched against each option's
                // text; the item argument is not used.
                if(letterStr!=null){
                    all_letter_list.setSelected((String) letterStr);
                    HbSelectDataBean.SelectDataBean selectDataBean=getBeanByName((String) letterStr);
                    if (mMenuListener != null) {
                        selectDataBean.setParamname(hbSelectDataBean.getData().getParamname());
                        selectDataBean.setIsparent(ActionSheetLetterListDialog.this.hbSelectDataBean.getData().isIsparent());
                        selectDataBean.setCallback(ActionSheetLetterListDialog.this.hbSelectDataBean .getCallback());
                        // paramid is taken from the option's value, so consumers of the bean can
                        // read the id from either field.
                        selectDataBean.setParamid(selectDataBean.getValue());
                        mMenuListener.saveHybridBaseParamBean(selectDataBean);
                        // As with the shortcut buttons, nothing is saved without a listener, but
                        // here the dialog also stays open when none is set.
                        dismiss();
                    }
                }
            }

        });
    }

    /**
     * Reports onCancel first, then lets the default back handling close the dialog.
     */
    @Override
    public void onBackPressed() {
        if(mMenuListener!=null){
            mMenuListener.onCancel();
        }
        super.onBackPressed();
    }

    /**
     * Returns the first option whose text equals name exactly, or null when name is null, the
     * options are null or nothing matches.
     */
    private HbSelectDataBean.SelectDataBean getBeanByName(final String name){
        if (name!=null&&hbSelectDataBean.getData().getOption()!=null){
            for (HbSelectDataBean.SelectDataBean selectDataBean : hbSelectDataBean.getData().getOption()){
                if (name.equals(selectDataBean.getText())){
                    return selectDataBean;
                }
            }
        }
        return null;
    }


    /**
     * Init data.
     */
    public void initData() {
        // The same "displocalid" test as initView decides whether the shortcut buttons are
        // populated, so both places must stay in step.
        String paramName=hbSelectDataBean.getData().getParamname().trim().toLowerCase();
        if (paramName.contains("displocalid")){
            isShowLocalAndServerCity();
        }
        ArrayList<LetterSortEntity> list = new ArrayList<>();
        for (HbSelectDataBean.SelectDataBean data : hbSelectDataBean.getData().getOption()) {
            LetterSortEntity letterSortEntity = new LetterSortEntity();
            letterSortEntity.setContent(data.getText());
            // The index letter comes from the option's name, not its text; for example name
            // "beijing" gives "B".
            letterSortEntity.setFirstLetter(String.valueOf(data.getName().charAt(0)).toUpperCase());
            list.add(letterSortEntity);
        }
        // The entities are passed in option order together with a NoneSort instance.
        all_letter_list.loadData(mContext, list, new NoneSort());

    }

    /**
     * Is show local and server city.
     */
    public void isShowLocalAndServerCity() {
        // The button views are looked up again from the inflated stub, then the located city and
        // service city are filled in.
        service_city_layout = (LinearLayout) findViewById(R.id.service_city_layout);
        locate_city_btn = (Button) findViewById(R.id.locate_city_btn);
        service_city_btn = (Button) findViewById(R.id.service_city_btn);
        getLocateCity();
        getServiceCity();
    }


    /**
     * Reads the stored located city; when the stored id is blank, the fixed default name and id
     * "1" are used, so the button always shows a city.
     */
    private void getLocateCity() {
        this.locate_city_btn.setOnClickListener(this);
        //定位城市
        String city_name = SharedPreferencesUtil.getInstance(this.contentView.getContext()).getString("locate_city");
        String city_id = SharedPreferencesUtil.getInstance(this.contentView.getContext()).getString("locate_city_id");

        if (StringUtils.isBlank(city_id) || StringUtils.isEmpty(city_id)) {
            city_name = "北京";
            city_id = "1";
        }

        this.mLocatedCity = new City(city_id, city_name,"");
        this.locate_city_btn.setText(this.mLocatedCity.getName());

    }

    @Override
    public void onClick(final View v) {
        // Both shortcut buttons build a fresh bean marked lettersort true and isparent false, with
        // paramid and value set to the city id and the request's title, paramname and callback.
        int id = v.getId();
        if (id == R.id.locate_city_btn) {
            HbSelectDataBean.SelectDataBean locateBean=new HbSelectDataBean.SelectDataBean();
            locateBean.setParamname(hbSelectDataBean.getData().getParamname());
            locateBean.setParamid(mLocatedCity.getId());
            locateBean.setValue(mLocatedCity.getId());
            locateBean.setCallback(hbSelectDataBean.getCallback());
            locateBean.setIsparent(false);
            locateBean.setText(mLocatedCity.getName());
            locateBean.setLettersort(true);
            locateBean.setTitle(hbSelectDataBean.getData().getTitle());
            if(mMenuListener!=null){
                mMenuListener.saveHybridBaseParamBean(locateBean);
            }
            // Unlike a list pick, a shortcut press dismisses even without a listener.
            dismiss();
        } else if (id == R.id.service_city_btn) {
            HbSelectDataBean.SelectDataBean serviceBean=new HbSelectDataBean.SelectDataBean();
            serviceBean.setParamname(hbSelectDataBean.getData().getParamname());
            serviceBean.setParamid(mServiceCity.getId());
            serviceBean.setValue(mServiceCity.getId());
            serviceBean.setCallback(hbSelectDataBean.getCallback());
            serviceBean.setIsparent(false);
            serviceBean.setText(mServiceCity.getName());
            serviceBean.setLettersort(true);
            serviceBean.setTitle(hbSelectDataBean.getData().getTitle());
            if(mMenuListener!=null){
                mMenuListener.saveHybridBaseParamBean(serviceBean);
            }
            dismiss();
        }
    }

    /**
     * Gets server city.
     */
    private void getServiceCity() {//获取服务城市
        // The click listener is attached for every category, but the button is labelled, its
        // layout made visible and mServiceCity set only when both id and name are non-empty.
        this.service_city_btn.setOnClickListener(this);
        String dispcity = null;
        String dispcityname = null;
        // Categories 4292, 4291 and 4293 take the first entry of the matching VipInfo's city id
        // and name lists; 29 uses the user's default city; any other id leaves the service city
        // unset.
        if (mCateid == 4292) {
            VipInfo vipInfo=User.getInstance().getTruck();
            if(vipInfo!=null&&vipInfo.getDispcityList()!=null){
                dispcity=vipInfo.getDispcityList().get(0);
                dispcityname=vipInfo.getDispcityNameList().get(0);
            }
            if (!TextUtils.isEmpty(dispcity) && !TextUtils.isEmpty(dispcityname)) {
                this.service_city_layout.setVisibility(View.VISIBLE);
                this.service_city_btn.setText(dispcityname);
                this.mServiceCity = new City(dispcity, dispcityname,"");
            }
        } else if (this.mCateid == 29) {
            String city_id=String.valueOf(User.getInstance().getCityDefaultID());
            dispcityname = User.getInstance().getCityDefaultName();
            if (!TextUtils.isEmpty(city_id) && !TextUtils.isEmpty(dispcityname)) {
                this.service_city_layout.setVisibility(View.VISIBLE);
                this.service_city_btn.setText(dispcityname);
                this.mServiceCity = new City(city_id, dispcityname,"");
            }

        } else if (this.mCateid == 4291) {
            VipInfo vipInfo=User.getInstance().getEngineeringcar();
            if(vipInfo!=null&&vipInfo.getDispcityList()!=null){
                dispcity=vipInfo.getDispcityList().get(0);
                dispcityname=vipInfo.getDispcityNameList().get(0);
            }
            if (!TextUtils.isEmpty(dispcity) && !TextUtils.isEmpty(dispcityname)) {
                this.service_city_layout.setVisibility(View.VISIBLE);
                this.service_city_btn.setText(dispcityname);
                this.mServiceCity = new City(dispcity, dispcityname,"");
            }
        } else if (this.mCateid == 4293) {
            VipInfo vipInfo=User.getInstance().getPassengercar();
            if(vipInfo!=null&&vipInfo.getDispcityList()!=null){
                dispcity=vipInfo.getDispcityList().get(0);
                dispcityname=vipInfo.getDispcityNameList().get(0);
            }

            if (!TextUtils.isEmpty(dispcity) && !TextUtils.isEmpty(dispcityname)) {//客车
                this.service_city_layout.setVisibility(View.VISIBLE);
                this.service_city_btn.setText(dispcityname);
                this.mServiceCity = new City(dispcity, dispcityname,"");
            }
        }
    }
    /**
     * The listener must be set before the user picks anything; the list item and shortcut paths
     * report nothing without it.
     */
    public void setMenuListener(final MenuListener menuListener) {
        this.mMenuListener = menuListener;

    }

    private void initAnim(final Context context) {
        Animation showAnim = AnimationUtils.loadAnimation(context, R.anim.cc_translate_up);
        setShowAnimation(showAnim);
        Animation dismissAnim = AnimationUtils.loadAnimation(context, R.anim.cc_translate_down);
        setDismissAnimation(dismissAnim);
    }

    /**
     * Sets show animation.
     *
     * @param anim the anim
     */
    public void setShowAnimation(final Animation anim) {
        mShowAnim = anim;
        // The static listener holds the dialog weakly, so the animation does not keep a closed
        // dialog alive.
        mShowAnim.setAnimationListener(new AnimationListener(ActionSheetLetterListDialog.this));
    }

    /**
     * Sets dismiss animation.
     *
     * @param anim the anim
     */
    public void setDismissAnimation(final Animation anim) {
        mDismissAnim = anim;
        mDismissAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(final Animation animation) {}

            @Override
            public void onAnimationRepeat(final Animation animation) {}

            @Override
            public void onAnimationEnd(final Animation animation) {
                dismissMe();
            }
        });
    }

    @Override
    public void show() {
        // The dialog is shown before the animation starts because the content view must be
        // attached for it to run.
        super.show();
        if (hasAnimation) {
            contentView.startAnimation(mShowAnim);
        }
    }

    @Override
    public void dismiss() {
        if (isDismissing) {
            return;
        }
        isDismissing = true;
        // Closing relies on the dismiss animation's end callback calling dismissMe.
        if(mDismissAnim!=null){
            contentView.startAnimation(mDismissAnim);
        }
    }

    private void dismissMe() {
        super.dismiss();
        isDismissing = false;
    }


    /**
     * Is has animation boolean.
     *
     * @return the boolean
     */
    public boolean isHasAnimation() {
        return hasAnimation;
    }

    /**
     * Sets has start animation.
     *
     * @param hasAnimation the has animation
     */
    public void setHasStartAnimation(final boolean hasAnimation) {
        // Must be called before show() to take effect.
        this.hasAnimation = hasAnimation;
    }

    /**
     * Show loading.
     */
    public void showLoading(){
        progressBar.setVisibility(View.VISIBLE);
        // The list is hidden while loading is shown.
        all_letter_list.setVisibility(View.GONE);
    }

    /**
     * Dissmiss loading.
     */
    public void dissmissLoading(){
        progressBar.setVisibility(View.GONE);
        all_letter_list.setVisibility(View.VISIBLE);
    }

    /**
     * On start of the show animation the progress bar replaces the list; on end the list returns;
     * both do nothing once the dialog has been collected.
     */
    private static class AnimationListener implements Animation.AnimationListener {
        WeakReference<ActionSheetLetterListDialog> dialogRef;
        public AnimationListener(final ActionSheetLetterListDialog dialog) {
            this.dialogRef = new WeakReference<ActionSheetLetterListDialog>(dialog);
        }
        @Override
        public void onAnimationStart(final Animation animation) {
            if(dialogRef.get()!=null){
                dialogRef.get().showLoading();
            }
        }
        @Override
        public void onAnimationEnd(final Animation animation) {
            if(dialogRef.get()!=null){
                dialogRef.get().dissmissLoading();
            }
        }
        @Override
        public void onAnimationRepeat(final Animation animation) {
        }
    }
}
