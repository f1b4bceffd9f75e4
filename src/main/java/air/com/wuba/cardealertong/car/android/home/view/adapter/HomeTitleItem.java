/*
 * Binds the home header, the entry of group type 5: a circular company logo, the user name, and
 * the selected category's label with a VIP marker. It also shows a sign-in button and a
 * four-column grid of counters. The four counter beans are built once in the constructor and kept
 * in numberList; setLoadCount and setMessageCount change their counts in place. The next convert
 * hands that same list to a new CSTHomeNumberAdapter, so new counts appear only after a rebind.
 * Taps on the logo, name and label go to the listener from setImageOnClickListener.
 */
package air.com.wuba.cardealertong.car.android.home.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeCountParamBean;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeItemBean;
import air.com.wuba.cardealertong.car.android.presenter.common.CSTMainDrawerPresenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.model.AnalyticEvent;
import car.wuba.saas.baseRes.user.User;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dortefen.android.library.biztools.CateTypeSelectedUtils;
import com.dortefen.android.library.common.json.JsonParser;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeTitleItem implements ItemViewDelegate<HomeItemBean> {


    /**
     * Shared by the logo, name and label click handlers; while it is null those taps do nothing.
     */
    private View.OnClickListener imageOClickListener;
    /**
     * These four counter fields are the same objects held by numberList, so setting a count on one
     * changes what the grid shows on its next bind.
     */
    private HomeFunctionItemBean onlineBean;
    private HomeFunctionItemBean visitorBean;
    private HomeFunctionItemBean callBean;
    private HomeFunctionItemBean messageBean;
    /**
     * Filled once by initNumberData in the order online, visitors, missed calls, unread messages,
     * which is the order of the grid cells.
     */
    private ArrayList<HomeFunctionItemBean> numberList = new ArrayList<>();
    List<HomeFunctionItemBean> functions = new ArrayList<>();
    protected Context mContext;

    public HomeTitleItem(Context context) {
        mContext = context;
        initNumberData();
    }

    @Override
    public boolean isForViewType(HomeItemBean item, int position) {
        return 5 == item.getGroupType();
    }

    @Override
    public void convert(ViewHolder holder, HomeItemBean item, int position) {

        // Loads the logo as a bitmap so setResource can wrap it in a circular
        // RoundedBitmapDrawable before display; a default head picture covers loading and errors.
        Glide.with(holder.getView(R.id.giv_header).getContext())
                .asBitmap()
                .load(User.getInstance().mCompanyLogo)
                .centerCrop()
                .placeholder(R.drawable.cst_ic_default_head)
                .error(R.drawable.cst_ic_default_head).into(new BitmapImageViewTarget((ImageView) holder.getView(R.id.giv_header)) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(holder.getView(R.id.giv_header).getContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        ((ImageView) holder.getView(R.id.giv_header)).setImageDrawable(circularBitmapDrawable);
                    }
                });
        // Each handler reads imageOClickListener at click time, not at bind time, so a listener
        // set after binding still takes effect.
        holder.getView(R.id.giv_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageOClickListener != null) {
                    imageOClickListener.onClick(v);
                }

            }
        });
        holder.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageOClickListener != null) {
                    imageOClickListener.onClick(v);
                }

            }
        });
        holder.getView(R.id.tv_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageOClickListener != null) {
                    imageOClickListener.onClick(v);
                }

            }
        });
        holder.getView(R.id.tv_sign).setOnClickListener(new HomeSignClickListener());


        // Category data is read on every bind, so a changed selection shows after the next rebind;
        // isVip equal to 1 shows the marker, any other value hides it.
        int selectType = CateTypeSelectedUtils.getSelectType(mContext);
        String typeName = CateTypeSelectedUtils.getTypeName(selectType);
        int isVip = CateTypeSelectedUtils.getIsVip(selectType);
        holder.setVisible(R.id.im_circle, isVip == 1);
        holder.setText(R.id.tv_type, String.format("%s商家", typeName));
        holder.setText(R.id.tv_name, new CSTMainDrawerPresenter().getUserName());

        final RecyclerView recyclerView = holder.getView(R.id.rv_number);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        CSTHomeNumberAdapter cstHomeNumberAdapter = new CSTHomeNumberAdapter(mContext,
                R.layout.cst_homepage_number_item, numberList);
        recyclerView.setAdapter(cstHomeNumberAdapter);

    }

    /**
     * Only the missed-call and unread-message items get a route and analytics events, so only
     * their cells lead somewhere when tapped. Running from the constructor guarantees the counter
     * fields are non-null afterwards.
     */
    private void initNumberData() {
        //在线车
        onlineBean = new HomeFunctionItemBean();
        onlineBean.setTitle("在线车源");

        //7天访客数
        visitorBean = new HomeFunctionItemBean();
        visitorBean.setTitle("7日访客");

        //未接电话
        callBean = new HomeFunctionItemBean();
        callBean.setClickUrl("wubacst://jumppage/content_nativepage?query={\"data\":{\"jumpParameter\":{\"condition\":{\"msgStatue\":1}},\"desPage\":\"_crmPage\",\"isDestoryBeforePage\":\"0\",\"subTabIndex\":\"0\"}}");
        callBean.setEvents(JsonParser.parseToArray("[{\"eventId\":\"Call\",\"properties\":{\"entrance\":\"首页未接电话\"}}]", AnalyticEvent.class));
        callBean.setTitle("未接电话");

        //未读消息
        messageBean = new HomeFunctionItemBean();
        messageBean.setClickUrl("wubacst://jumppage/message_nativepage?query={\"data\":{\"isDestoryBeforePage\":0}}");
        messageBean.setEvents(JsonParser.parseToArray("[{\"eventId\":\"IM\",\"properties\":{\"entrance\":\"首页未读消息\"}}]", AnalyticEvent.class));
        messageBean.setTitle("未读消息");

        numberList.add(onlineBean);
        numberList.add(visitorBean);
        numberList.add(callBean);
        numberList.add(messageBean);
    }


    public void setFunction(List<HomeFunctionItemBean> functions) {
        this.functions = functions;
    }


    /**
     * A null bean leaves all counts unchanged; the unread-message count is not in this bean and
     * comes through setMessageCount instead.
     */
    public void setLoadCount(HomeCountParamBean homeCountParamBean) {
        if (homeCountParamBean != null) {
            onlineBean.setNoticeCount(homeCountParamBean.getOn_sale());
            visitorBean.setNoticeCount(homeCountParamBean.getVisit_number());
            callBean.setNoticeCount(homeCountParamBean.getFail_link());
        }

    }

    /**
     * Only updates the bean; the grid shows the new value after the header is bound again.
     */
    public void setMessageCount(int count) {
        messageBean.setNoticeCount(count);
    }

    public void setImageOnClickListener(View.OnClickListener clickListener) {
        imageOClickListener = clickListener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.cst_homepage_fragment_title;
    }
}
