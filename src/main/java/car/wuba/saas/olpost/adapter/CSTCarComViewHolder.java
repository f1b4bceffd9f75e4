/*
 * Binds one car listing row. The constructor finds every child view, gives the six tag labels
 * their colours, shows or hides the tag row by list state and stores itself as the root view's
 * tag. updataDatas fills the shared text fields for each listing, then dispatches on the state
 * fixed at construction to one opt method. That method sets the status badge, deposit badge, tag
 * labels or certification badge. The holder is reused across rows, so a view the current state's
 * method does not touch keeps whatever the previous row set. setIsCanSelectState inflates the
 * selection checkbox lazily, and only for the on-sale state.
 */
package car.wuba.saas.olpost.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.bean.CarCluesDatas;
import car.wuba.saas.olpost.bean.CertifyDataBean;
import car.wuba.saas.olpost.common.LabelShapeDrawer;

import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.bangbang.uicomponents.IMCheckBox;

/**
 * 车源列表项的ViewHolder
 */
public class CSTCarComViewHolder {
    /**
     * initView fills these public view references once and callers read them directly;
     * yajin_status carries the deposit badge and fxc_state the certification badge.
     */
    public TextView mTitleText;
    public TextView mInfoText;
    public TextView mUpdatTimeText;
    public TextView mMoneyText;
    public TextView mCluesStatusText;
    public TextView mVisitCountText;
    /**
     * The stub stays uninflated until setIsCanSelectState first needs the checkbox, so
     * mSelectorView is null until then.
     */
    public ViewStub mSelectorVS;
    public IMCheckBox mSelectorView;
    public TextView mSyncResultTextView;
    public TextView yajin_status;
    public TextView fxc_state;


    //状态标签
    public TextView mJZState;
    public TextView mZDState;
    public TextView mZNState;
    public TextView mSXState;
    public TextView mTJState;
    public TextView mRZState;
    /**
     * Container of the six tag labels. initView sets its visibility by state, and for the on-sale
     * state optShowingLabelStates sets it again per row.
     */
    private View mStateLayout;


    private View rootView;
    /**
     * List state this holder was built for, one of the STATES_ constants. Nothing changes it after
     * construction; it picks the branch in updataDatas and whether selection is allowed.
     */
    private int mCluesStates;
    /**
     * Category id; when it equals 4292, the info line starts with the object type instead of the
     * colour.
     */
    private int cateId;

    /**
     * cateId is assigned before initView runs, so it is in place before any binding; initView
     * stores cluesStates itself.
     */
    public CSTCarComViewHolder(View rootView, int cluesStates, int cateId) {
        this.cateId = cateId;
        initView(rootView, cluesStates);
    }

    public static final int CLASS_ERSHOUCHE = 1001;//二手车
    public static final int CLASS_GONGCHENGCHE = 1002;//工程车
    public static final int CLASS_HUOCHE = 1003;//货车
    public static final int CLASS_KECHE = 1004;//客车


    private int mCluesClass;


    /**
     * Run once per root view: besides finding views, it tags the root with this holder so an
     * adapter can get it back with getTag.
     */
    private void initView(View rootView, int cluesStates) {
        this.rootView = rootView;
        this.mCluesStates = cluesStates;
        mVisitCountText = (TextView) rootView.findViewById(R.id.visitCounts);
        mCluesStatusText = (TextView) rootView.findViewById(R.id.clues_status);
        yajin_status = (TextView) rootView.findViewById(R.id.yajin_status);
        mUpdatTimeText = (TextView) rootView.findViewById(R.id.updateTime);
        mInfoText = (TextView) rootView.findViewById(R.id.car_info_text);
        mMoneyText = (TextView) rootView.findViewById(R.id.money_text);
        mTitleText = (TextView) rootView.findViewById(R.id.title_text);
        mSyncResultTextView = (TextView) rootView.findViewById(R.id.tv_sync_result);
        mSelectorVS = (ViewStub) rootView.findViewById(R.id.selectorImage);

        mJZState = (TextView) rootView.findViewById(R.id.jz_state);
        mZDState = (TextView) rootView.findViewById(R.id.zd_state);
        mZNState = (TextView) rootView.findViewById(R.id.zn_state);
        mSXState = (TextView) rootView.findViewById(R.id.sx_state);
        mTJState = (TextView) rootView.findViewById(R.id.tj_state);
        mRZState = (TextView) rootView.findViewById(R.id.rz_state);
        fxc_state = (TextView) rootView.findViewById(R.id.fxc_state);

        mStateLayout = rootView.findViewById(R.id.statesLayout);


        // Each label gets a drawable in its own colour from LabelShapeDrawer; these backgrounds
        // are set only here and binding never changes them.
        mJZState.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLabelShape(rootView.getContext(), R.color.color_EAB13E));
        mZDState.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLabelShape(rootView.getContext(), R.color.color_FF9A70));
        mZNState.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLabelShape(rootView.getContext(), R.color.color_B5B0EA));
        mSXState.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLabelShape(rootView.getContext(), R.color.color_92D28C));
        mTJState.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLabelShape(rootView.getContext(), R.color.color_EFA5A5));
        mRZState.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLabelShape(rootView.getContext(), R.color.color_7BCBDE));


        // Only the on-sale and promotion lists show tag labels; in the on-sale list,
        // optShowingLabelStates can still hide the layout for a single row.
        if (mCluesStates == STATES_SHOWING || mCluesStates == STATES_PROMTION) {
            mStateLayout.setVisibility(View.VISIBLE);
        } else {
            mStateLayout.setVisibility(View.GONE);// 其他状态不显示标签
        }


        // The sync result line starts hidden; updataDatas sets its text but never its visibility.
        mSyncResultTextView.setVisibility(View.GONE);
        rootView.setTag(this);
    }

    /**
     * Does nothing unless the holder was built for STATES_SHOWING. The first call inflates the
     * ViewStub, which swaps the stub for its layout, and then finds the checkbox by its own id.
     * Later calls reuse mSelectorView, so the stub is inflated at most once. The checkbox is made
     * non-clickable, so it does not take taps itself.
     */
    public void setIsCanSelectState(boolean isCanSelect) {
        if (mCluesStates != STATES_SHOWING) {
            return;
        }
        if (mSelectorView == null) {
            mSelectorVS.inflate();
            mSelectorView = (IMCheckBox) rootView.findViewById(R.id.item_selector_icon);
        }
        mSelectorView.setClickable(false);
        mSelectorView.setVisibility(isCanSelect ? View.VISIBLE : View.GONE);
    }


    /**
     * Values of mCluesStates; the switch in updataDatas sends each one to its own opt method.
     */
    public static final int STATES_SHOWING = 1;//车源管理页面显示状态
    public static final int STATES_AUDITING = 2;//车源管理页面审核中状态
    public static final int STATES_DELETED = 3;//车源管理页面删除状态
    public static final int STATES_REFRESH = 4;//推广中心 置顶刷新  中置顶刷新的状态
    public static final int STATES_PROMTION = 5;
    public static final int STATES_PUSH = 6;// 车源管理无车源中推车源向导 和推广中心的推车源

    /**
     * 更新页面取值
     *
     * @param vo
     */
    public void updataDatas(CarCluesDatas.RespDataBean vo) {
        // These text fields are set for every row, whatever the state.
        mTitleText.setText(vo.getTitle());
        mMoneyText.setText(vo.getPrice());
        mUpdatTimeText.setText(vo.getPostdatestr());
        mSyncResultTextView.setText(vo.getSyncResult());
        mVisitCountText.setText(String.valueOf(vo.getVisit_count()));
        // Builds the info line from parts joined by "/". For cateId 4292, the object type is
        // always appended with its "/", even when empty; otherwise the colour is added only when
        // it is non-empty.
        StringBuffer sb = new StringBuffer();
        if (4292 == cateId) {//针对多车型进行显示
            sb.append(vo.getObjectType());
            sb.append("/");
        } else {
            if (!TextUtils.isEmpty(vo.getColor())) {
                sb.append(vo.getColor());
                sb.append("/");
            }
        }

        // Example: colour "白", time "2015", distance "3万公里" gives "白/2015/3万公里"; with no distance
        // the trailing "/" is dropped.
        if (!TextUtils.isEmpty(vo.getRegister_time())) {
            sb.append(vo.getRegister_time());
            sb.append("/");
        }
        // If the distance is missing, the last character is cut; whenever the buffer is non-empty
        // here, that character is the "/" after the last part. Example: cateId 4292, type "SUV",
        // no time and no distance gives "SUV/", then "SUV". The length check keeps an empty buffer
        // from reaching setLength(-1).
        if (!TextUtils.isEmpty(vo.getRundistance())) {
            sb.append(vo.getRundistance());
        } else if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        mInfoText.setText(sb.toString());


        // Dispatch on the state fixed at construction; any other value updates only the shared
        // text fields above.
        switch (mCluesStates) {
            case STATES_SHOWING://针对在售车源
                optShowingStates(vo);
                // This bizstate check hides the whole label layout for a row without bizstate and
                // shows it again for a row that has one.
                optShowingLabelStates(vo.getBizstate());
                break;
            case STATES_AUDITING://针对审核车源状态
                optAuditingStates(vo);
                break;
            case STATES_DELETED://针对已删除车源状态
                optDeletedStates(vo);
                break;
            case STATES_REFRESH://针对推广中心的刷新车源状态
                optRefreshStates(vo);
                break;
            case STATES_PROMTION://针对推广中心的普通车源状态
                // Both promotion methods run: the first hides the status badge, the second sets
                // the tag labels from the state string.
                optPromtionStates(vo);
                optPromtionLabelStates(vo);
                break;
            case STATES_PUSH://针对推广中心的未推车源状态
                optPushStates(vo);
                break;
        }
    }


    /**
     * 车源管理车源在线中，状态的显示
     * 推送状态
     * 定金状态
     */
    private void optShowingStates(CarCluesDatas.RespDataBean vo) {
        //推送状态
        if (vo.isIs_push()) {
            // The pushing badge gets a color_69C0EE background. When the listing is not pushed,
            // the badge is hidden, unlike the refresh list, which shows a not-pushed text.
            mCluesStatusText.setVisibility(View.VISIBLE);
            mCluesStatusText.setText(R.string.post_all_clues_fragment_pushing_text);
            mCluesStatusText.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(mInfoText.getContext()
                    , R.color.color_69C0EE));
        } else {
            mCluesStatusText.setVisibility(View.GONE);
        }

        //定金状态
        if ("1".equals(vo.getDepositState())) {//返还
            // Deposit states "1", "2" and "3" each show the badge with their own text on the same
            // color_B0B0B0 background. Because equals is called on the literal, null or any other
            // value falls through and hides it.
            yajin_status.setVisibility(View.VISIBLE);
            yajin_status.setText(R.string.post_carmanager_bzj_yifan);
            yajin_status.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(mInfoText.getContext(), R.color.color_B0B0B0));
        } else if ("2".equals(vo.getDepositState())) {//扣存
            yajin_status.setVisibility(View.VISIBLE);
            yajin_status.setText(R.string.post_carmanager_bzj_jiangkou);
            yajin_status.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(mInfoText.getContext(), R.color.color_B0B0B0));
        } else if ("3".equals(vo.getDepositState())) {//扣除
            yajin_status.setVisibility(View.VISIBLE);
            yajin_status.setText(R.string.post_carmanager_bzj_yikou);
            yajin_status.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(mInfoText.getContext(), R.color.color_B0B0B0));
        } else {
            yajin_status.setVisibility(View.GONE);
        }
    }


    /**
     * 显示车源的标签状态
     */
    private void optShowingLabelStates(CarCluesDatas.ClueStates state) {
        // A null bizstate hides the whole tag row; the individual labels keep their earlier
        // visibility but are not seen.
        if (state == null) {
            mStateLayout.setVisibility(View.GONE);
            return;
        }
        mStateLayout.setVisibility(View.VISIBLE);
        // Each of these five tags shows only when its getter returns a value above zero; zero or
        // less hides it.
        mJZState.setVisibility(state.getIscpc() > 0 ? View.VISIBLE : View.GONE);
        mZNState.setVisibility(state.getIsadvt() > 0 ? View.VISIBLE : View.GONE);
        mZDState.setVisibility(state.getIstop() > 0 ? View.VISIBLE : View.GONE);
        mSXState.setVisibility(state.getRefresh() > 0 ? View.VISIBLE : View.GONE);
        mTJState.setVisibility(state.getZxjgxgsj() > 0 ? View.VISIBLE : View.GONE);

        // Example: orderstate 6 with paytype 1 shows the tag; orderstate 6 with paytype 2, or
        // orderstate 0 with paytype 1, hides it.
        boolean isShowRZ = (state.getOrderstate() == 1 || state.getOrderstate() == 6) && state.getPaytype() == 1;// 订单状态为1或者6且支付类型为1时，认证标签才显示
        mRZState.setVisibility(isShowRZ ? View.VISIBLE : View.GONE);

        // The certification badge needs canfxc equal to 1 and then fxcstate 0, 1 or 2. Each of
        // those gets its own text, a text colour and a background built from the same colour and
        // color_FFFFFF. Every other combination hides the badge.
        if (state.getCanfxc() == 1) {
            if (state.getFxcstate() == 0) {
                fxc_state.setVisibility(View.VISIBLE);
                fxc_state.setText(fxc_state.getResources().getString(R.string.post_wuba_certify_pass));
                fxc_state.setTextColor(fxc_state.getResources().getColor(R.color.color_52D769));
                fxc_state.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(rootView.getContext(),
                        R.color.color_52D769, R.color.color_FFFFFF));
            } else if (state.getFxcstate() == 1) {
                fxc_state.setVisibility(View.VISIBLE);
                fxc_state.setText(fxc_state.getResources().getString(R.string.post_wuba_certify_due));
                fxc_state.setTextColor(fxc_state.getResources().getColor(R.color.color_FF0000));
                fxc_state.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(rootView.getContext(),
                        R.color.color_FF0000, R.color.color_FFFFFF));
            } else if (state.getFxcstate() == 2) {
                fxc_state.setVisibility(View.VISIBLE);
                fxc_state.setText(fxc_state.getResources().getString(R.string.post_wuba_certifying));
                fxc_state.setTextColor(fxc_state.getResources().getColor(R.color.ol_post_color_FFCC00));
                fxc_state.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(rootView.getContext(),
                        R.color.ol_post_color_FFCC00, R.color.color_FFFFFF));
            } else {
                fxc_state.setVisibility(View.GONE);
            }
        } else {
            fxc_state.setVisibility(View.GONE);
        }
    }

    /**
     * 车源管理车源审核中状态的显示
     */
    private void optAuditingStates(CarCluesDatas.RespDataBean vo) {
        // Audit rows never show the certification badge.
        fxc_state.setVisibility(View.GONE);

        // When authInfo is present, it is parsed as JSON into CertifyDataBean and its order remark
        // is shown; otherwise the plain state remark is used. This method never changes the
        // badge's visibility, so it stays as the layout set it.
        if (vo.getAuthInfo() != null) {
            CertifyDataBean bean = JsonParser.parseToObj(vo.getAuthInfo(), CertifyDataBean.class);
            mCluesStatusText.setText(bean.getOrderRemark());
        } else {
            mCluesStatusText.setText(vo.getInfoStateRemark());
        }
        // The background follows orderstate and paytype. No bizstate or an unlisted orderstate
        // gives color_8E87DA, 1 gives color_F86D4E and 9 gives color_B0B0B0. Orderstate 0 gives
        // color_60CFC8, unless paytype is 1, which gives color_F86D4E.
        if (vo.getBizstate() == null) {//没有订单信息，显示紫色
            mCluesStatusText.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(mCluesStatusText.getContext(), R.color.color_8E87DA));
            return;
        }
        if (vo.getBizstate().getOrderstate() == 1) {//付款中
            mCluesStatusText.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(mCluesStatusText.getContext(), R.color.color_F86D4E));
        } else if (vo.getBizstate().getOrderstate() == 0 && vo.getBizstate().getPaytype() != 1) {//付款成功
            mCluesStatusText.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(mCluesStatusText.getContext(), R.color.color_60CFC8));
        } else if (vo.getBizstate().getOrderstate() == 0 && vo.getBizstate().getPaytype() == 1) {//付款失败
            mCluesStatusText.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(mCluesStatusText.getContext(), R.color.color_F86D4E));
        } else if (vo.getBizstate().getOrderstate() == 9) {//订单过期
            mCluesStatusText.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(mCluesStatusText.getContext(), R.color.color_B0B0B0));
        } else {//紫色
            mCluesStatusText.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(mCluesStatusText.getContext(), R.color.color_8E87DA));
        }
    }


    /**
     * 车源管理车源已删除状态的显示
     */
    private void optDeletedStates(CarCluesDatas.RespDataBean vo) {
        fxc_state.setVisibility(View.GONE);

        // The remark text is always shown; only the background depends on bizstate.
        mCluesStatusText.setText(vo.getInfoStateRemark());

        // This early return also skips the deposit block below, so the deposit badge is hidden
        // for a deleted row with no bizstate.
        if (vo.getBizstate() == null) {//没有订单信息，默认显示灰色
            mCluesStatusText.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(mCluesStatusText.getContext(), R.color.color_B0B0B0));
            yajin_status.setVisibility(View.GONE);
            return;
        }
        // Orderstates 3 and 2 get their own colours; any other value falls back to color_B0B0B0,
        // the same as a missing bizstate.
        if (vo.getBizstate().getOrderstate() == 3) {//真实状态是手动删除
            mCluesStatusText.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(mCluesStatusText.getContext(), R.color.color_9FB1BA));
        } else if (vo.getBizstate().getOrderstate() == 2) {//正常删除状态
            mCluesStatusText.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(mCluesStatusText.getContext(), R.color.color_71C75E));
        } else {
            mCluesStatusText.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(mCluesStatusText.getContext(), R.color.color_B0B0B0));
        }

        //定金状态
        if ("1".equals(vo.getDepositState())) {//返还
            // Same deposit mapping as the on-sale state, reached only when bizstate is non-null.
            yajin_status.setVisibility(View.VISIBLE);
            yajin_status.setText(R.string.post_carmanager_bzj_yifan);
            yajin_status.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(mInfoText.getContext(), R.color.color_B0B0B0));
        } else if ("2".equals(vo.getDepositState())) {//扣存
            yajin_status.setVisibility(View.VISIBLE);
            yajin_status.setText(R.string.post_carmanager_bzj_jiangkou);
            yajin_status.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(mInfoText.getContext(), R.color.color_B0B0B0));
        } else if ("3".equals(vo.getDepositState())) {//扣除
            yajin_status.setVisibility(View.VISIBLE);
            yajin_status.setText(R.string.post_carmanager_bzj_yikou);
            yajin_status.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(mInfoText.getContext(), R.color.color_B0B0B0));
        } else {
            yajin_status.setVisibility(View.GONE);
        }
    }

    /**
     * 推广中心刷新页面的车源状态的显示
     */
    private void optRefreshStates(CarCluesDatas.RespDataBean vo) {

        //推送状态
        if (vo.isIs_push()) {
            // Unlike the on-sale list, the refresh list always sets both text and background, with
            // a separate not-pushed text on color_F67676; only VIP status then decides visibility.
            mCluesStatusText.setText(R.string.post_all_clues_fragment_pushing_text);
            mCluesStatusText.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(mInfoText.getContext()
                    , R.color.color_69C0EE));
        } else {
            mCluesStatusText.setText(R.string.post_all_clues_fragment_no_pushing);
            mCluesStatusText.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(mInfoText.getContext()
                    , R.color.color_F67676));
        }
        // isVip returns a number. Any value above zero shows the badge; zero or less hides it,
        // even for a pushed listing.
        if (User.getInstance().isVip() > 0) {
            mCluesStatusText.setVisibility(View.VISIBLE);
        } else {
            mCluesStatusText.setVisibility(View.GONE);
        }
    }


    /**
     * 推广中心普通车源状态的显示
     */
    private void optPromtionStates(CarCluesDatas.RespDataBean vo) {
        // Promotion rows never show the status badge; vo is not read.
        mCluesStatusText.setVisibility(View.GONE);
    }

    /**
     * 推广中心普通车源的标签状态，"精""智""顶"
     */
    private void optPromtionLabelStates(CarCluesDatas.RespDataBean vo) {
        // A null state is treated as an empty string so contains can be called, and an empty
        // string shows none of the three tags. Example: "精顶" shows mJZState and mZDState and hides
        // mZNState.
        String str;
        if (vo.getState() == null) {
            str = "";
        } else {
            str = vo.getState();
        }
        mJZState.setVisibility(str.contains("精") ? View.VISIBLE : View.GONE);
        mZNState.setVisibility(str.contains("智") ? View.VISIBLE : View.GONE);
        mZDState.setVisibility(str.contains("顶") ? View.VISIBLE : View.GONE);
        mSXState.setVisibility(View.GONE);//隐藏刷新、推荐、认证标签
        mTJState.setVisibility(View.GONE);
        mRZState.setVisibility(View.GONE);
    }

    /**
     * 推广中心无车源中推车源向导的内容
     */
    private void optPushStates(CarCluesDatas.RespDataBean vo) {
        //推送状态
        if (vo.isIs_push()) {
            // Same pushing badge as the on-sale list, without any deposit or tag handling.
            mCluesStatusText.setVisibility(View.VISIBLE);
            mCluesStatusText.setText(R.string.post_all_clues_fragment_pushing_text);
            mCluesStatusText.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(mInfoText.getContext()
                    , R.color.color_69C0EE));
        } else {
            mCluesStatusText.setVisibility(View.GONE);
        }
    }
}
