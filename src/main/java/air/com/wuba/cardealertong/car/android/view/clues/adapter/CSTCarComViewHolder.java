/*
 * Binds one car clue to a list row and chooses what the status text and label strip show from the
 * list state given at construction. initView looks up the child views, colours the five labels,
 * sets the strip's first visibility and stores the holder as the view's tag so adapters can reuse
 * it for recycled rows. updataDatas fills the fields common to all states, then dispatches on that
 * state to one opt method. setIsCanSelectState inflates the selector checkbox on demand, but only
 * for the showing state.
 */
package air.com.wuba.cardealertong.car.android.view.clues.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.model.bean.CarCluesDatas;
import air.com.wuba.cardealertong.car.android.utils.LabelShapeDrawer;
import air.com.wuba.cardealertong.common.model.bean.user.User;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMCheckBox;

/**
 * 线索列表项：已发布 标签：精、顶、智能、刷新、调价 待审核/审核不通过 状态：待审核/审核不通过 回收站
 * 状态 推广
 */
public class CSTCarComViewHolder {
    /**
     * The list state is fixed for the life of the holder and chosen per adapter; it picks the opt
     * method that updataDatas calls.
     */
    public static final int STATES_SHOWING = 1;
    public static final int STATES_AUDITING = 2;
    public static final int STATES_DELETED = 3;
    public static final int STATES_REFRESH = 4;
    public static final int STATES_PROMTION = 5;
    public static final int STATES_PUSH = 6;

    private int mCluesStates;
    private int mCluesClass;//二手车 工程车 货车 客车
    /**
     * Vehicle class constants. The two-argument constructor leaves mCluesClass at 0, which matches
     * none of them.
     */
    public static final int CLASS_ERSHOUCHE = 1001;
    public static final int CLASS_GONGCHENGCHE = 1002;
    public static final int CLASS_HUOCHE = 1003;
    public static final int CLASS_KECHE = 1004;

    public TextView mVisitCountText; //浏览量
    public TextView mCluesStatusText; //信息状态
    public TextView mUpdatTimeText; //更新时间
    public TextView mInfoText; //信息
    public TextView mMoneyText; //价格
    public TextView mTitleText; //标题
    public IMCheckBox mSelectorView; //可选状态按钮
    /**
     * Stub for the selector checkbox, which stays uninflated until setIsCanSelectState runs for
     * the showing state.
     */
    public ViewStub mSelectorVS;
    public TextView mJZState; //加竞标
    public TextView mZDState; //置顶
    public TextView mZNState; //智能
    public TextView mSXState; //刷新
    public TextView mTJState; //调价

    private View mStateLayout;
    private View rootView;

    /**
     * Stores the vehicle class, then does the same setup as the two-argument constructor.
     */
    public CSTCarComViewHolder(View view, int cluesState, int cluesType) {
        mCluesClass = cluesType;
        initView(view, cluesState);
    }

    public CSTCarComViewHolder(View view, int cluesState) {
        initView(view, cluesState);
    }

    private void initView(View view, int cluesState) {
        rootView = view;
        mCluesStates = cluesState;
        mVisitCountText = (TextView) view.findViewById(R.id.visitCounts);
        mCluesStatusText = (TextView) view.findViewById(R.id.clues_status);
        mUpdatTimeText = (TextView) view.findViewById(R.id.updateTime);
        mInfoText = (TextView) view.findViewById(R.id.car_info_text);
        mMoneyText = (TextView) view.findViewById(R.id.money_text);
        mTitleText = (TextView) view.findViewById(R.id.title_text);
        mSelectorVS = (ViewStub) view.findViewById(R.id.selectorImage);
        mJZState = (TextView) view.findViewById(R.id.jz_state);
        mZDState = (TextView) view.findViewById(R.id.zd_state);
        mZNState = (TextView) view.findViewById(R.id.zn_state);
        mSXState = (TextView) view.findViewById(R.id.sx_state);
        mTJState = (TextView) view.findViewById(R.id.tj_state);
        mStateLayout = view.findViewById(R.id.statesLayout);

        // Each label gets its own coloured shape, built from the row's context.
        mJZState.setBackgroundDrawable(LabelShapeDrawer
                .getCarManagerLabelShape(view.getContext(), R.color.color_EAB13E));
        mZDState.setBackgroundDrawable(LabelShapeDrawer
                .getCarManagerLabelShape(view.getContext(), R.color.color_FF9A70));
        mZNState.setBackgroundDrawable(LabelShapeDrawer
                .getCarManagerLabelShape(view.getContext(), R.color.color_B5B0EA));
        mSXState.setBackgroundDrawable(LabelShapeDrawer
                .getCarManagerLabelShape(view.getContext(), R.color.color_92D28C));
        mTJState.setBackgroundDrawable(LabelShapeDrawer
                .getCarManagerLabelShape(view.getContext(), R.color.color_EFA5A5));
        // Only the showing and promotion states use the label strip. The other states hide it once
        // here, and their opt methods never touch it again.
        if (mCluesStates == STATES_SHOWING || mCluesStates == STATES_PROMTION) {
            mStateLayout.setVisibility(View.VISIBLE);
        } else {
            mStateLayout.setVisibility(View.GONE);
        }
        // Adapters read this tag back for recycled views and in click handlers, so it must be set
        // before the view is returned.
        view.setTag(this);
    }

    /**
     * 全部线索列表中构造的时候需要设置此状态 如果为false，则不可见，且点击之后无任何反应
     */
    public void setIsCanSelectState(boolean isCan) {
        // Other states never create the checkbox, so mSelectorView stays null for them.
        if (mCluesStates == STATES_SHOWING) {
            if (mSelectorView == null) {
                // A ViewStub can be inflated only once, so the null check prevents a second
                // inflate on a recycled row. After inflation the checkbox is found from the root
                // view.
                mSelectorVS.inflate();
                mSelectorView = (IMCheckBox) rootView.findViewById(R.id.item_selector_icon);
            }
            // The checkbox is made non-clickable so taps reach the row's own click listener, which
            // does the toggling.
            mSelectorView.setClickable(false);
            mSelectorView.setVisibility(isCan ? View.VISIBLE : View.GONE);
        }
    }

    public void updataDatas(CarCluesDatas.RespDataBean data) {
        mTitleText.setText(data.getTitle());
        mMoneyText.setText(data.getPrice());
        mUpdatTimeText.setText(data.getPostdatestr());
        mVisitCountText.setText(String.valueOf(data.getVisit_count()));
        // Joins the non-empty parts of colour, register time and distance. For example "red",
        // "2015", "3万公里" gives "red/2015/3万公里". If the distance is empty, the trailing "/" is dropped.
        StringBuffer bf = new StringBuffer();
        if (!TextUtils.isEmpty(data.getColor())) {
            bf.append(data.getColor()).append("/");
        }
        if(!TextUtils.isEmpty(data.getRegister_time())){
            bf.append(data.getRegister_time()).append("/");
        }
        if(!TextUtils.isEmpty(data.getRundistance())){
            bf.append(data.getRundistance());
        } else if (bf.length() > 0) {
            bf.setLength(bf.length() - 1);
        }
        mInfoText.setText(bf.toString());

        // The fields above are filled for every state; this switch adds the state-specific status
        // text and labels. An unknown state leaves those as they were.
        switch (mCluesStates) {
            case STATES_SHOWING:
                optShowingStates(data);
                optShowingLabelStates(data.getBizstate());
                break;
            case STATES_AUDITING:
                optAuditingStates(data);
                break;
            case STATES_DELETED:
                optDeletedStates(data);
                break;
            case STATES_REFRESH:
                optRefreshStates(data);
                break;
            case STATES_PROMTION:
                optPromtionStates(data);
                optPromtionLabelStates(data);
                break;
            case STATES_PUSH:
                optPushStates(data);
                break;
            default:
                break;
        }
    }

    /**
     * showing 处理线索列表中线索基本信息以外线索状态信息
     */
    private void optShowingStates(CarCluesDatas.RespDataBean data) {
        // Visibility is set in both branches because holders are reused across rows. Otherwise a
        // pushed row would leave the status text showing on an unpushed one.
        if (data.isIs_push()) {
            mCluesStatusText.setVisibility(View.VISIBLE);
            mCluesStatusText.setText(R.string.cst_all_clues_fragment_pushing_text);
            mCluesStatusText.setBackgroundDrawable(LabelShapeDrawer
                    .getCarManagerLongLabelShape(mInfoText.getContext(), R.color.color_69C0EE));
        } else {
            mCluesStatusText.setVisibility(View.GONE);
        }
    }

    /**
     * showing 处理线索列表中线索标签展示状态
     */
    private void optShowingLabelStates(CarCluesDatas.ClueStates state) {
        // A null state hides the whole strip. A non-null state shows it again on a recycled row.
        if (state == null) {
            mStateLayout.setVisibility(View.GONE);
        } else {
            mStateLayout.setVisibility(View.VISIBLE);
            // Each label shows when its counter is above zero. For example, iscpc 1 and istop 0
            // shows mJZState and hides mZDState.
            mJZState.setVisibility(state.getIscpc() > 0 ? View.VISIBLE : View.GONE);
            mZNState.setVisibility(state.getIsadvt() > 0 ? View.VISIBLE : View.GONE);
            mZDState.setVisibility(state.getIstop() > 0 ? View.VISIBLE : View.GONE);
            mSXState.setVisibility(state.getRefresh() > 0 ? View.VISIBLE : View.GONE);
            mTJState.setVisibility(state.getZxjgxgsj() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * auditing 审核 处理线索列表中线索 信息状态 信息
     */
    private void optAuditingStates(CarCluesDatas.RespDataBean data) {
        // Shows the remark in a color_8E87DA shape. Visibility is left as it is.
        mCluesStatusText.setText(data.getInfoStateRemark());
        mCluesStatusText.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(
                mCluesStatusText.getContext(),
                R.color.color_8E87DA));
    }

    /**
     * deleted 回收站 处理线索列表中线索 信息状态 信息
     */
    private void optDeletedStates(CarCluesDatas.RespDataBean data) {
        // Same as the auditing case, but with a color_B0B0B0 shape.
        mCluesStatusText.setText(data.getInfoStateRemark());
        mCluesStatusText.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(
                mCluesStatusText.getContext(),
                R.color.color_B0B0B0));
    }

    /**
     * refresh 刷新 处理线索列表中线索状态信息
     */
    private void optRefreshStates(CarCluesDatas.RespDataBean data) {
        // Text and colour depend on push status, but the status text is shown only when User
        // reports isVip above zero, whatever the push status.
        if (data.isIs_push()) {
            mCluesStatusText.setText(R.string.cst_all_clues_fragment_pushing_text);
            mCluesStatusText.setBackgroundDrawable(LabelShapeDrawer
                    .getCarManagerLongLabelShape(mInfoText.getContext(), R.color.color_69C0EE));
        } else {
            mCluesStatusText.setText(R.string.cst_all_clues_fragment_no_pushing);
            mCluesStatusText.setBackgroundDrawable(LabelShapeDrawer
                    .getCarManagerLongLabelShape(mInfoText.getContext(), R.color.color_F67676));
        }
        if (User.getInstance().isVip() > 0) {
            mCluesStatusText.setVisibility(View.VISIBLE);
        } else {
            mCluesStatusText.setVisibility(View.GONE);
        }
    }

    /**
     * 处理线索列表中线索状态信息
     */
    private void optPromtionStates(CarCluesDatas.RespDataBean data) {
        // The promotion state never shows the status text; its labels come from
        // optPromtionLabelStates.
        mCluesStatusText.setVisibility(View.GONE);

    }

    /**
     * 处理线索列表中线索标签展示状态
     */
    private void optPromtionLabelStates(CarCluesDatas.RespDataBean data) {
        // A null state is treated as empty, which hides all three labels. Labels match by
        // character: a state of "精顶" shows mJZState and mZDState and hides mZNState.
        String state = data.getState() == null ? "" : data.getState();
        mJZState.setVisibility(state.contains("精") ? View.VISIBLE : View.GONE);
        mZNState.setVisibility(state.contains("智") ? View.VISIBLE : View.GONE);
        mZDState.setVisibility(state.contains("顶") ? View.VISIBLE : View.GONE);
        // mSXState and mTJState are always hidden in this state.
        mSXState.setVisibility(View.GONE);
        mTJState.setVisibility(View.GONE);
    }

    /**
     * 处理线索推送状态
     */
    private void optPushStates(CarCluesDatas.RespDataBean data) {
        // Uses the same pushed text and colour as the showing state, and is set on every bind so
        // recycled rows don't carry it over.
        if (data.isIs_push()) {
            mCluesStatusText.setVisibility(View.VISIBLE);
            mCluesStatusText.setText(R.string.cst_all_clues_fragment_pushing_text);
            mCluesStatusText.setBackgroundDrawable(LabelShapeDrawer
                    .getCarManagerLongLabelShape(mInfoText.getContext(), R.color.color_69C0EE));
        } else {
            mCluesStatusText.setVisibility(View.GONE);
        }
    }
}
