/*
 * Shows a full-screen sheet for picking an item from up to three linked levels, where the caller
 * fetches each deeper level. The bean given to the constructor supplies the first level's title
 * and options. A click on a parent item calls MenuListener.loadNextLevel, and the caller answers
 * with showNextListView, which fills the second or third list depending on which level was clicked
 * last. A click on a leaf, or on any third-level row, hands the chosen path of items to
 * onItemSelected and closes the dialog. Closing plays a slide-down animation and only calls the
 * real dismiss when that animation ends.
 */
package car.wuba.saas.component.view.sheet;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import car.wuba.saas.component.R;
import car.wuba.saas.component.model.HbSelectDataBean;
import car.wuba.saas.ui.headerview.HeaderView;

import com.dortefen.bangbang.uicomponents.multilistview.IMLinkageListView;
import com.dortefen.bangbang.uicomponents.multilistview.listener.IChangeListViewListener;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetLinkageListDialog extends Dialog implements View.OnClickListener {
    private View rootView;
    private HeaderView headerView;
    /**
     * Per-level configurations: the first comes from the constructor, and the second and third are
     * set by showNextListView. Each one supplies its level's header title, and its callback and
     * paramname are copied onto every item picked at that level.
     */
    HbSelectDataBean hybridBaseBean1;
    HbSelectDataBean hybridBaseBean2;
    HbSelectDataBean hybridBaseBean3;

    private IMLinkageListView mLinkageListView;
    private boolean isDismissing;
    private Animation mShowAnim;
    private Animation mDismissAnim;
    private ProgressBar progressBar;
    private MenuListener mMenuListener;
    private boolean hasAnimation = true;
    private Context mContext;
    /**
     * The lists currently on screen. A first- or second-level click sets mThirdList to null, and
     * the caller's next load replaces the deeper list.
     */
    List<HbSelectDataBean.SelectDataBean> mFirstList; // 第一级
    List<HbSelectDataBean.SelectDataBean> mSecondList; // 第二级
    List<HbSelectDataBean.SelectDataBean> mThirdList; // 第三级
    /**
     * Level (1 or 2) of the last first- or second-level click. showNextListView reads it to decide
     * whether a loaded bean fills the second list or the third.
     */
    private int currentlevelEventIndex = 1;

    /**
     * Items picked so far along the current path. A first-level click clears mSecondData;
     * mThirdData is only set when a third-level row is chosen.
     */
    HbSelectDataBean.SelectDataBean mFirstData;
    HbSelectDataBean.SelectDataBean mSecondData;
    HbSelectDataBean.SelectDataBean mThirdData;
    private Fragment fragment;

    private IChangeListViewListener mIChangedViewListener = new IChangeListViewListener() {
        @Override
        public void onSelectItem(int index0, String value0, int index1, String value1, int index2, String value2) {
            // A third row tapped before the next level of a newly clicked first or second item has
            // loaded belongs to the old branch, and is ignored.
            if (mMenuListener == null || mSecondData == null || mThirdList == null) {
                return;
            }

            // Builds the path in level order (first, second, third), tagging each item with its
            // own level's callback and paramname.
            List<HbSelectDataBean.SelectDataBean> listDatas = new ArrayList<>();

            listDatas.add(mFirstData);
            mFirstData.setCallback(hybridBaseBean1.getCallback());
            mFirstData.setParamname(hybridBaseBean1.getData().getParamname());
            if (mSecondData != null) {
                listDatas.add(mSecondData);
                mSecondData.setCallback(hybridBaseBean2.getCallback());
                mSecondData.setParamname(hybridBaseBean2.getData().getParamname());
            }
            if (mThirdList != null) {
                // index2 indexes the current third list; that list is cleared whenever a different
                // first or second item is chosen.
                mThirdData = mThirdList.get(index2);
                if (mThirdData != null) {
                    listDatas.add(mThirdData);
                    mThirdData.setCallback(hybridBaseBean3.getCallback());
                    mThirdData.setParamname(hybridBaseBean3.getData().getParamname());
                }

            }
            // The listener receives the whole path. dismiss then plays the slide-down animation
            // before the dialog really closes.
            mMenuListener.onItemSelected(listDatas);
            dismiss();
        }

        @Override
        public void onFirstListItemClick(int position, String value) {
            // Set before the lookup so that the caller's later showNextListView fills the second
            // list.
            currentlevelEventIndex = 1;
            // The item is matched by its text, not by position. If no text matches, the click is
            // ignored and the current path is left as it was.
            int firstLevelIndex = getFirstLevelIndex(value);
            if (firstLevelIndex == -1) {
                return;
            }
            mFirstData = mFirstList.get(firstLevelIndex);
            mSecondData = null;
            mThirdList = null;
            mFirstData.setCallback(hybridBaseBean1.getCallback());
            mFirstData.setParamname(hybridBaseBean1.getData().getParamname());
            // Parent items ask the caller to fetch their children, which arrive through
            // showNextListView. A leaf finishes at once with a one-item path. Expects a listener
            // to have been set by now, since it is used here without a null check.
            if (mFirstData.isIsparent()) {
                mMenuListener.loadNextLevel(mFirstData);
            } else {
                List<HbSelectDataBean.SelectDataBean> listDatas = new ArrayList<>();
                listDatas.add(mFirstData);
                mMenuListener.onItemSelected(listDatas);
                dismiss();
            }
        }

        @Override
        public void onSecondListItemClick(int position, String value) {
            currentlevelEventIndex = 2;
            // Unlike the first level, this item is taken by its position in mSecondList.
            mSecondData = mSecondList.get(position);
            mThirdList = null;
            mSecondData.setCallback(hybridBaseBean2.getCallback());
            mSecondData.setParamname(hybridBaseBean2.getData().getParamname());
            // A leaf at this level ends the selection with a two-item path: the current first
            // item, then this item.
            if (mSecondData.isIsparent()) {
                mMenuListener.loadNextLevel(mSecondData);
            } else {
                List<HbSelectDataBean.SelectDataBean> listDatas = new ArrayList<>();
                listDatas.add(mFirstData);
                listDatas.add(mSecondData);
                mMenuListener.onItemSelected(listDatas);
                dismiss();
            }
        }

    };

    public ActionSheetLinkageListDialog(Context context) {
        super(context, R.style.CCActionSheetFullDialog);
        initView(context);
    }

    public ActionSheetLinkageListDialog(Context context, HbSelectDataBean bean) {
        super(context, R.style.CCActionSheetFullDialog);
        mContext = context;
        hybridBaseBean1 = bean;
        initView(context);
    }

    /**
     * The fragment's activity serves as the dialog's context.
     */
    public ActionSheetLinkageListDialog(Fragment fragment, HbSelectDataBean bean) {
        super(fragment.getActivity(), R.style.CCActionSheetFullDialog);
        mContext = fragment.getActivity();
        hybridBaseBean1 = bean;
        this.fragment = fragment;
        initView(fragment.getActivity());
    }

    /**
     * 初始化布局
     */
    private void initView(Context context) {
        mContext = context;
        rootView = View.inflate(context, R.layout.cc_cst_brand_muti_level_activity_layout, null);
        setContentView(rootView);
        headerView = (HeaderView) rootView.findViewById(R.id.headerView);
        // The header starts with the first level's title. Each show method later switches it to
        // the title of the level it loads.
        headerView.setTitleText(hybridBaseBean1.getData().getTitle());
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        mLinkageListView = (IMLinkageListView) rootView.findViewById(R.id.lv);
        mLinkageListView.setmChangedViewListener(mIChangedViewListener);
        initAnim(context);
        headerView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.locate_city_btn) {
        } else if (v.getId() == R.id.service_city_btn) {

        }
    }

    /**
     * Returns the index of the first non-null item whose text equals value. Returns -1 when value
     * is empty or nothing matches. For example, texts [A, B, A] with value A give 0.
     */
    private int getFirstLevelIndex(String value) {
        int selectedItem = -1;
        for (int i = 0; i < mFirstList.size(); i++) {

            if (mFirstList.get(i) != null && !TextUtils.isEmpty(value)) {
                if (value.equals(mFirstList.get(i).getText())) {
                    selectedItem = i;
                    break;
                }
            }
        }
        return selectedItem;
    }


    public void setMenuListener(MenuListener listener) {
        mMenuListener = listener;
    }

    /**
     * Fills the first column with the items' texts in list order and sets the view to three
     * levels. The list and its entries must be non-null, because each item's text is read.
     */
    public void showFirstListView(List<HbSelectDataBean.SelectDataBean> list) {
        headerView.setTitleText(hybridBaseBean1.getData().getTitle());
        mFirstList = list;
        List<String> datas = new ArrayList<>();
        for (HbSelectDataBean.SelectDataBean item : mFirstList) {
            datas.add(item.getText());
        }
        mLinkageListView.setmFirstData(datas);
        mLinkageListView.setmLevel(3);

    }

    /**
     * Reached through showNextListView after a first-level parent click. Replaces the second
     * column and switches the header to the second level's title.
     */
    public void showSecondListView(List<HbSelectDataBean.SelectDataBean> list) {
        headerView.setTitleText(hybridBaseBean2.getData().getTitle());
        mSecondList = list;
        List<String> datas = new ArrayList<>();
        for (HbSelectDataBean.SelectDataBean item : mSecondList) {
            datas.add(item.getText());
        }
        mLinkageListView.loadSecondListView(0, datas);

    }

    /**
     * Reached through showNextListView after a second-level parent click. Fills the third column,
     * whose rows then end the selection through onSelectItem.
     */
    public void showThirdListView(List<HbSelectDataBean.SelectDataBean> list) {
        headerView.setTitleText(hybridBaseBean3.getData().getTitle());
        mThirdList = list;
        List<String> datas = new ArrayList<>();
        for (HbSelectDataBean.SelectDataBean item : mThirdList) {
            datas.add(item.getText());
        }
        mLinkageListView.loadThirdListView(0, datas);
    }


    /**
     * The bean's options become the next list. The bean is stored so that its title, callback and
     * paramname apply to that level.
     */
    public void showNextListView(HbSelectDataBean bean) {
        if (currentlevelEventIndex == 1) {
            setHybridBaseBean2(bean);
            showSecondListView(bean.getData().getOption());
        } else if (currentlevelEventIndex == 2) {
            setHybridBaseBean3(bean);
            showThirdListView(bean.getData().getOption());
        }

    }

    /*----动画及显示消失方法开始---*/
    private void initAnim(Context context) {
        setShowAnimation(AnimationUtils.loadAnimation(context, R.anim.cc_translate_up));
        setDismissAnimation(AnimationUtils.loadAnimation(context, R.anim.cc_translate_down));
    }

    /**
     * The listener is attached to whatever animation is passed in. Any replacement animation
     * therefore still shows the loading bar when it starts and loads the first level when it ends.
     */
    public void setShowAnimation(Animation showAnim) {
        mShowAnim = showAnim;
        mShowAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                showLoading();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // With the animation the first level is loaded from this callback; with
                // hasAnimation false show() loads it directly.
                showFirstListView(hybridBaseBean1.getData().getOption());
                dissmissLoading();
            }
        });
    }

    /**
     * When the slide-down ends, dismissMe closes the dialog for real.
     */
    public void setDismissAnimation(Animation dismissAnim) {
        mDismissAnim = dismissAnim;
        mDismissAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissMe();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Without the animation, showLoading is not called on this path, and the first list is
        // filled at once.
        if (hasAnimation) {
            rootView.startAnimation(mShowAnim);
        } else {
            showFirstListView(hybridBaseBean1.getData().getOption());
        }
    }

    @Override
    public void dismiss() {
        // Repeated dismiss calls while the slide-down runs are ignored, so the animation is not
        // restarted.
        if (isDismissing) {
            return;
        }
        isDismissing = true;
        rootView.startAnimation(mDismissAnim);

    }

    /**
     * Clears the flag after closing, so a later show and dismiss work again. Showing again reloads
     * the first level from the first bean.
     */
    private void dismissMe() {
        super.dismiss();
        isDismissing = false;
    }

    /*----动画及显示消失方法结束---*/


    public HbSelectDataBean getHybridBaseBean2() {
        return hybridBaseBean2;
    }

    public void setHybridBaseBean2(HbSelectDataBean hybridBaseBean2) {
        this.hybridBaseBean2 = hybridBaseBean2;
    }

    public HbSelectDataBean getHybridBaseBean3() {
        return hybridBaseBean3;
    }

    public void setHybridBaseBean3(HbSelectDataBean hybridBaseBean3) {
        this.hybridBaseBean3 = hybridBaseBean3;
    }

    /**
     * Callbacks to the code that owns the data. Each loadNextLevel call expects an answer through
     * showNextListView for the chosen parent.
     */
    public interface MenuListener {
        void onItemSelected(List<HbSelectDataBean.SelectDataBean> listItems);

        void onCancel();


        void loadNextLevel(HbSelectDataBean.SelectDataBean dataBean);
    }

    public boolean isHasAnimation() {
        return hasAnimation;
    }

    public void setHasAnimation(boolean hasAnimation) {
        this.hasAnimation = hasAnimation;
    }

    /**
     * Hides the list behind the progress bar while the show animation runs. dissmissLoading
     * reverses this.
     */
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        mLinkageListView.setVisibility(View.GONE);
    }

    /**
     * 不显示loading，显示对应的控件*
     */
    public void dissmissLoading() {
        progressBar.setVisibility(View.GONE);
        mLinkageListView.setVisibility(View.VISIBLE);
    }


}
