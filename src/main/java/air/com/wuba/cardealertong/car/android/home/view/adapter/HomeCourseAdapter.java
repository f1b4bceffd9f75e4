/*
 * Binds course cards in a horizontal list. Each card gets a left margin, a rounded cover image, an
 * optional duration, a tag, a view count and a name. Tapping a card routes to the course URL
 * through RouterReceiverJumpHelper. The two margins are converted from dp to pixels once, in the
 * constructor.
 */
package air.com.wuba.cardealertong.car.android.home.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeCourseBean;
import air.com.wuba.cardealertong.car.android.router.RouterReceiverJumpHelper;
import air.com.wuba.cardealertong.common.utils.GlideRoundTransform;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.gmacs.record.util.ScreenUtil;
import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HomeCourseAdapter extends CommonAdapter<HomeCourseBean> {
    /**
     * Pixel gap to the left of every card after the first, from 10 dp.
     */
    private int margin_10;
    /**
     * Pixel inset to the left of the first card only, from 15.2 dp.
     */
    private int margin_15;

    public HomeCourseAdapter(Context context, int layoutId, List<HomeCourseBean> datas) {
        super(context, layoutId, datas);
        margin_10= ScreenUtil.dip2px(context, 10);
        margin_15=ScreenUtil.dip2px(context,15.2f);
    }

    @Override
    protected void convert(ViewHolder holder, final HomeCourseBean homeItemBean, int position) {
        if (homeItemBean != null) {
            // The cast requires the content view's params to be RecyclerView.LayoutParams, so that
            // view must be the item's root.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.getView(R.id.content).getLayoutParams();
            // The first card gets the 15.2 dp inset and every later card the 10 dp gap; only the
            // left side is set.
            if (position == 0) {
                params.setMargins(margin_15,0,0,0);
            } else {
                params.setMargins(margin_10,0,0,0);
            }
            // Reassigning the params makes the view lay out again with the new margins.
            holder.getView(R.id.content).setLayoutParams(params);
            Glide.with(holder.getView(R.id.im_title).getContext())
                    .load(homeItemBean.getCourseImg())
                    .placeholder(R.drawable.default_picture)
                    .error(R.drawable.default_picture)
                    .transform(new GlideRoundTransform(holder.getView(R.id.im_title).getContext(), 4))
                    .into((ImageView) holder.getView(R.id.im_title));
            // The duration label shows only for course type 1; any other type hides it.
            holder.setVisible(R.id.tv_time,homeItemBean.getCourseType() == 1 ? true : false);
            // Null or empty fields become empty text, so a recycled holder never keeps the
            // previous card's strings.
            holder.setText(R.id.tv_time, TextUtils.isEmpty(homeItemBean.getVideoTime()) ? "" : homeItemBean.getVideoTime());
            holder.setText(R.id.tv_type, TextUtils.isEmpty(homeItemBean.getTagName()) ? "" : homeItemBean.getTagName());
            holder.setText(R.id.tv_number, TextUtils.isEmpty(homeItemBean.getLookCount()) ? "" : homeItemBean.getLookCount());
            holder.setText(R.id.tv_title, !TextUtils.isEmpty(homeItemBean.getCourseName()) ? homeItemBean.getCourseName() : "");
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RouterReceiverJumpHelper.jumpWithJMPManager(homeItemBean.getUrl());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null data list counts as zero items instead of throwing.
        return getDatas() == null ? 0 : getDatas().size();
    }
}
