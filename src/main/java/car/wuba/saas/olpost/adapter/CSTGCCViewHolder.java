/*
 * Binds one clue row of a car listing to its views and picks which status label and flag badges
 * appear, based on the list state fixed at construction. initView looks up every child view once,
 * colours six of the flag badges, sets the starting visibility of the badge row, and stores the
 * holder as the root view's tag so a recycled row can fetch it again. updataDatas then fills the
 * title, price, time, location, visit count and a category-specific info line. It hands the clue
 * to the per-state helper that owns the status label and badges. setIsCanSelectState inflates the
 * checkbox lazily and acts only for the showing state.
 */
package car.wuba.saas.olpost.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.bean.CarCluesDatas;
import car.wuba.saas.olpost.common.LabelShapeDrawer;

import com.dortefen.bangbang.uicomponents.IMCheckBox;

public class CSTGCCViewHolder {

    /**
     * State codes passed to the constructor. They decide whether the badge row starts visible and
     * which helper updataDatas runs; a value outside 1 to 6 makes updataDatas skip all status
     * handling.
     */
    public static final int STATES_SHOWING   = 1;
    public static final int STATES_AUDITING  = 2;
    public static final int STATES_DELETED   = 3;
    public static final int STATES_REFRESH   = 4;
    public static final int STATES_PROMTION   = 5;
    public static final int STATES_PUSH   = 6;

    public static final int CLASS_ERSHOUCHE = 1001;
    public static final int CLASS_GONGCHENGCHE = 1002;
    public static final int CLASS_HUOCHE = 1003;
    public static final int CLASS_KECHE = 1004;

    private View rootView;
    //状态标签
    public TextView mCluesStatusText;
    //插旗文案布局
    public TextView mJZState,mZDState,mZNState,mSXState,mTJState,mRZState,fxc_state;
    //标题
    public TextView mTitleText;
    //价格
    public TextView mMoneyText;
    //发布时间
    public TextView mUpdatTimeText;
    //浏览量
    public TextView mVisitCountText;
    //省市
    private TextView city_tv;
    private TextView time_text;

    public TextView mInfoText;

    private int mCluesClass;

    //多选按钮
    public IMCheckBox mSelectorView;
    /**
     * Stub for the multi-select checkbox. setIsCanSelectState inflates it at most once, because
     * after inflation mSelectorView is non-null and the null check skips the stub.
     */
    public ViewStub mSelectorVS;
    //标记线索当前状态,取值见 STATES_*
    private int mCluesStates;

    private View mStateLayout;

    /**
     * Leaves mCluesClass at its default of 0.
     */
    public CSTGCCViewHolder(View rootView, int cluesStates) {
        initView(rootView, cluesStates);
    }
    public CSTGCCViewHolder(View rootView, int cluesStates, int cluesClass) {
        mCluesClass  = cluesClass;
        initView(rootView, cluesStates);
    }

    //初始化控件
    private void initView(View view, int states) {
        // The state must be stored before the lookups below, because the visibility choice at the
        // end of this method reads mCluesStates.
        this.rootView = view;
        this.mCluesStates = states;


        mVisitCountText = (TextView) rootView.findViewById(R.id.visitCounts);
        mCluesStatusText = (TextView) rootView.findViewById(R.id.clues_status);
        mUpdatTimeText = (TextView) rootView.findViewById(R.id.updateTime);
        mInfoText = (TextView) rootView.findViewById(R.id.car_info_text);
        mMoneyText = (TextView) rootView.findViewById(R.id.money_text);
        mTitleText = (TextView) rootView.findViewById(R.id.title_text);
        mSelectorVS = (ViewStub) rootView.findViewById(R.id.selectorImage);
        city_tv = (TextView) rootView.findViewById(R.id.city_tv);

        mJZState = (TextView) rootView.findViewById(R.id.jz_state);
        mZDState = (TextView) rootView.findViewById(R.id.zd_state);
        mZNState = (TextView) rootView.findViewById(R.id.zn_state);
        mSXState = (TextView) rootView.findViewById(R.id.sx_state);
        mTJState = (TextView) rootView.findViewById(R.id.tj_state);
        mRZState = (TextView) rootView.findViewById(R.id.rz_state);
        fxc_state = (TextView) rootView.findViewById(R.id.fxc_state);

        mStateLayout  =  rootView.findViewById(R.id.statesLayout);

        // Only six badges are coloured here; fxc_state gets its background later in
        // optShowingLabelStates, because its colour depends on the fxcstate value.
        mJZState.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLabelShape(rootView
                .getContext(), R.color.color_EAB13E));
        mZDState.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLabelShape(rootView
                .getContext(), R.color.color_FF9A70));
        mZNState.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLabelShape(rootView
                .getContext(), R.color.color_B5B0EA));
        mSXState.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLabelShape(rootView
                .getContext(), R.color.color_92D28C));
        mTJState.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLabelShape(rootView
                .getContext(), R.color.color_EFA5A5));
        mRZState.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLabelShape(rootView
                .getContext(), R.color.color_7BCBDE));

        // Only showing and promotion rows carry flag badges, so other states hide the row up
        // front; for showing rows optShowingLabelStates can still hide it when bizstate is null.
        if(mCluesStates == CSTGCCViewHolder.STATES_SHOWING
                || mCluesStates == CSTGCCViewHolder.STATES_PROMTION) {
            mStateLayout.setVisibility(View.VISIBLE);
        } else {
            mStateLayout.setVisibility(View.GONE);
        }

        // The tag lets the adapter reuse this holder for a recycled convertView instead of looking
        // the views up again.
        rootView.setTag(this);
    }

    /**
     * 在售线索可以进行选择
     * @param isCanSelect
     */
    public void setIsCanSelectState(boolean isCanSelect) {
        // Selection applies only to showing rows; for any other state the call returns before the
        // stub is touched, so mSelectorView stays null.
        if(mCluesStates != STATES_SHOWING)
            return;
        if(mSelectorView == null) {
            mSelectorVS.inflate();
            mSelectorView = (IMCheckBox) rootView.findViewById(R.id.item_selector_icon);
        }

        // A non-clickable checkbox does not consume taps, so the row's own click listener still
        // receives them.
        mSelectorView.setClickable(false);
        mSelectorView.setVisibility(isCanSelect ? View.VISIBLE : View.GONE);

    }

    /**
     * 更新数据
     * @param clue
     */
    public void updataDatas(CarCluesDatas.RespDataBean clue) {
        mTitleText.setText(clue.getTitle());
        mMoneyText.setText(clue.getPrice());
        mUpdatTimeText.setText(clue.getPostdatestr());
        //省市
        if(clue.getProvince()==null || clue.getProvince().equals(clue.getCityName())){
            city_tv.setText(clue.getCityName());
        }else{
            city_tv.setText(clue.getProvince() + " " +clue.getCityName());
        }

        // String.valueOf is needed because TextView.setText(int) would treat the count as a string
        // resource id.
        mVisitCountText.setText(String.valueOf(clue.getVisit_count()));

        // The info line depends on the leibie code; the first branch and the fallback build the
        // same tonnage/hours/years text. Example: dunwei "20", xiaoshishu "3000" and an empty
        // chuchangnianxian give "20吨/3000小时/", keeping the trailing slash.
        StringBuffer buffer = new StringBuffer();
        if("679529".equals(clue.getLeibie())){
            //显示 吨位/小时/出厂年限
            if(!TextUtils.isEmpty(clue.getDunwei())) {
                buffer.append(clue.getDunwei());
                buffer.append("吨/");
            }
            if(!TextUtils.isEmpty(clue.getXiaoshishu())) {
                buffer.append(clue.getXiaoshishu());
                buffer.append("小时/");
            }
            if(!TextUtils.isEmpty(clue.getChuchangnianxian())) {
                buffer.append(clue.getChuchangnianxian());
            }
        }else if("679530".equals(clue.getLeibie())){
            //显示 使用车辆
            if(!TextUtils.isEmpty(clue.getShiyongcheliang())) {
                // The value is followed by a trailing space, which stays in the displayed text.
                buffer.append(clue.getShiyongcheliang());
                buffer.append(" ");
            }
        }else if("679531".equals(clue.getLeibie())){
            //显示 保养项目
            if(!TextUtils.isEmpty(clue.getBaoyangxiangmu())) {
                buffer.append(clue.getBaoyangxiangmu());
            }
        }else {
            if(!TextUtils.isEmpty(clue.getDunwei())) {
                buffer.append(clue.getDunwei());
                buffer.append("吨/");
            }
            if(!TextUtils.isEmpty(clue.getXiaoshishu())) {
                buffer.append(clue.getXiaoshishu());
                buffer.append("小时/");
            }
            if(!TextUtils.isEmpty(clue.getChuchangnianxian())) {
                buffer.append(clue.getChuchangnianxian());
            }
        }
        // When every field is empty the buffer is empty, which clears text left over from a
        // recycled row.
        mInfoText.setText(buffer.toString());

        // Each helper overwrites the status label and, for showing and promotion, the badges; an
        // unknown state leaves whatever the recycled row showed before.
        switch (mCluesStates) {
            case STATES_SHOWING:
                //在售
                optShowingStates(clue);
                optShowingLabelStates(clue.getBizstate());//插旗
                break;
            case STATES_AUDITING:
                //待上架/审核失败/已下架
                optAuditingStates(clue);
                break;
            case STATES_DELETED:
                //待删除
                optDeletedStates(clue);
                break;
            case STATES_REFRESH:
                //待刷新
                optRefreshStates(clue);
                break;
            case STATES_PROMTION:
                //推广中
                optPromtionStates(clue);
                optPromtionLabelStates(clue);//插旗
                break;
            case STATES_PUSH:
                //推送中
                optPushStates(clue);
                break;
        }
    }

    /**
     * 在售状态显示推送状态
     * @param data
     */
    private void optShowingStates(CarCluesDatas.RespDataBean data) {
        // The label is hidden when is_push is false, so a recycled row does not keep a label from
        // another clue.
        if(data.isIs_push()) {
            mCluesStatusText.setVisibility(View.VISIBLE);
            mCluesStatusText.setText(R.string.post_all_clues_fragment_pushing_text);
            mCluesStatusText.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(
                    mInfoText.getContext(), R.color.color_69C0EE));
        } else {
            mCluesStatusText.setVisibility(View.GONE);
        }
    }

    /**
     * A null bizstate hides the whole label row; present data shows it again on a recycled view.
     */
    private void optShowingLabelStates(CarCluesDatas.ClueStates datas) {
        if(datas == null)
            mStateLayout.setVisibility(View.GONE);
        else {
            mStateLayout.setVisibility(View.VISIBLE);
            mJZState.setVisibility(datas.getIscpc() > 0 ? View.VISIBLE : View.GONE);
            mZNState.setVisibility(datas.getIsadvt() > 0 ? View.VISIBLE : View.GONE);
            mZDState.setVisibility(datas.getIstop() > 0 ? View.VISIBLE : View.GONE);
            mSXState.setVisibility(datas.getRefresh() > 0 ? View.VISIBLE : View.GONE);
            mTJState.setVisibility(datas.getZxjgxgsj() > 0 ? View.VISIBLE : View.GONE);

            // The order badge shows only when orderstate is 1 or 6 and paytype is 1. For example,
            // orderstate 6 with paytype 2 hides it.
            int visible = (datas.getOrderstate() == 1 || datas.getOrderstate() == 6)&&datas.getPaytype() == 1? View.VISIBLE : View.GONE;
            mRZState.setVisibility(visible);

            // The fxc badge shows only when canfxc is 1 and fxcstate is 0 or 1, and each of those
            // two states has its own text and colour. Any other combination hides it.
            if(datas.getCanfxc()==1){
                if(datas.getFxcstate()==0){
                    fxc_state.setVisibility(View.VISIBLE);
                    fxc_state.setText("58认证通过");
                    fxc_state.setTextColor(fxc_state.getResources().getColor(R.color.color_52D769));
                    fxc_state.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(
                            rootView.getContext(), R.color.color_52D769,R.color.color_FFFFFF));
                }else if(datas.getFxcstate()==1){
                    fxc_state.setVisibility(View.VISIBLE);
                    fxc_state.setText("58认证过期");
                    fxc_state.setTextColor(fxc_state.getResources().getColor(R.color.color_FF0000));
                    fxc_state.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(
                            rootView.getContext(), R.color.color_FF0000,R.color.color_FFFFFF));
                }else{
                    fxc_state.setVisibility(View.GONE);
                }

            }else{
                fxc_state.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 待上架,失败,下架状态
     *
     * @param clue
     */
    private void optAuditingStates(CarCluesDatas.RespDataBean clue) {
        // Visibility of the label is not changed here, only its text and background.
        mCluesStatusText.setText(clue.getInfoStateRemark());
        // A null bizstate and any non-zero orderstate share the 8E87DA colour. An orderstate of 0
        // splits on paytype: 1 gives F86D4E, and any other value gives 60CFC8.
        if (clue.getBizstate() == null) {
            mCluesStatusText.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(
                    mCluesStatusText.getContext(), R.color.color_8E87DA));
        } else {
            if(clue.getBizstate().getOrderstate() == 0 && clue.getBizstate().getPaytype() == 1){
                mCluesStatusText.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(
                        mCluesStatusText.getContext(), R.color.color_F86D4E));
            }else if (clue.getBizstate().getOrderstate() == 0 && clue.getBizstate().getPaytype() != 1) {
                mCluesStatusText.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(
                        mCluesStatusText.getContext(), R.color.color_60CFC8));
            } else {
                mCluesStatusText.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(
                        mCluesStatusText.getContext(), R.color.color_8E87DA));
            }
        }
    }

    /**
     * 待删除状态
     *
     * @param clue
     */
    private void optDeletedStates(CarCluesDatas.RespDataBean clue) {
        mCluesStatusText.setText(clue.getInfoStateRemark());
        // Orderstate 3 and 2 each get their own colour. A null bizstate or any other orderstate
        // share the B0B0B0 colour.
        if (clue.getBizstate() == null) {
            mCluesStatusText.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(
                    mCluesStatusText.getContext(), R.color.color_B0B0B0));
        }else{
            if((clue.getBizstate().getOrderstate() ==3)){
                mCluesStatusText.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(
                        mCluesStatusText.getContext(), R.color.color_9FB1BA));
            }else if(clue.getBizstate().getOrderstate() ==2){
                mCluesStatusText.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(
                        mCluesStatusText.getContext(), R.color.color_71C75E));
            }else{
                mCluesStatusText.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(
                        mCluesStatusText.getContext(), R.color.color_B0B0B0));
            }
        }
    }

    /**
     * 待刷新状态
     *
     * @param clue
     */
    private void optRefreshStates(CarCluesDatas.RespDataBean clue) {
        //推送状态只对vip用户显示
        if(clue.isIs_push()) {
            // Text and colour are set whatever the user's status. Visibility is decided afterwards
            // from the User singleton, where an isVip() value above 0 counts as vip.
            mCluesStatusText.setText(R.string.post_all_clues_fragment_pushing_text);
            mCluesStatusText.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(
                    mInfoText.getContext(), R.color.color_69C0EE));
        } else {
            mCluesStatusText.setText(R.string.post_all_clues_fragment_no_pushing);
            mCluesStatusText.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(
                    mInfoText.getContext(), R.color.color_F67676));
        }

        if(User.getInstance().isVip()>0) {
            mCluesStatusText.setVisibility(View.VISIBLE);
        } else {
            mCluesStatusText.setVisibility(View.GONE);
        }
    }

    /**
     * 推广中状态
     *
     * @param clue
     */
    private void optPromtionStates(CarCluesDatas.RespDataBean clue) {
        // Promotion rows never show the status label; their flags come from optPromtionLabelStates
        // instead.
        mCluesStatusText.setVisibility(View.GONE);
    }

    private void optPromtionLabelStates(CarCluesDatas.RespDataBean clue) {
        String string;
        // A null state is treated as empty, so the contains checks below hide all three badges.
        if(clue.getState()==null){
            string = "";
        }else{
            string = clue.getState();
        }
        // Each badge is matched by a character anywhere in the state string. For example, "精顶"
        // shows mJZState and mZDState and hides mZNState. The last three badges are always hidden,
        // and fxc_state is not touched on this path.
        mJZState.setVisibility(string.contains("精")?View.VISIBLE:View.GONE);
        mZNState.setVisibility(string.contains("智")?View.VISIBLE:View.GONE);
        mZDState.setVisibility(string.contains("顶")?View.VISIBLE:View.GONE);
        mSXState.setVisibility(View.GONE);
        mTJState.setVisibility(View.GONE);
        mRZState.setVisibility(View.GONE);
    }

    private void optPushStates(CarCluesDatas.RespDataBean clue) {
        // Same label logic as the showing state, reused for rows in the push list.
        if(clue.isIs_push()) {
            mCluesStatusText.setVisibility(View.VISIBLE);
            mCluesStatusText.setText(R.string.post_all_clues_fragment_pushing_text);
            mCluesStatusText.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(
                    mInfoText.getContext(), R.color.color_69C0EE));
        } else {
            mCluesStatusText.setVisibility(View.GONE);
        }
    }
}
