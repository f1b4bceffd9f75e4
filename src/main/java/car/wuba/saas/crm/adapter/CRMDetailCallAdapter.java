/*
 * Binds each phone-call record of a CRM detail view into a row. A row shows the call text, time,
 * an optional analysis line and, when a recording URL exists, a media block with a Lottie
 * animation. No playback happens here: a click on the media block passes the row's animation view,
 * recording URL and position to the listener set through setOnItemClickLister. setData replaces
 * the rows and redraws.
 */
package car.wuba.saas.crm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import car.wuba.saas.crm.R;
import car.wuba.saas.crm.common.ListCheckUtil;
import car.wuba.saas.crm.model.CRMDetailResultBean;

import com.airbnb.lottie.LottieAnimationView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CRMDetailCallAdapter extends CommonAdapter<CRMDetailResultBean.RespDataEntity.PhoneContentsEntity> {

    public CRMDetailCallAdapter(Context context, int layoutId, List<CRMDetailResultBean.RespDataEntity.PhoneContentsEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, final CRMDetailResultBean.RespDataEntity.PhoneContentsEntity phoneContentsEntity, final int position) {
        // Only the first row shows the tv_ld view. Other rows use INVISIBLE, so they keep its
        // space and stay aligned.
        if (position == 0) {
            holder.getView(R.id.tv_ld).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_ld).setVisibility(View.INVISIBLE);
        }
//        0 表示未接通
        if(phoneContentsEntity.getCallStatus() == 0){
            // A call status of 0 marks an unanswered call, so its content gets a bracketed prefix.
            holder.setText(R.id.tv_detail_item_call_model, "[未接通] " + phoneContentsEntity.getContent());
        }else{
            holder.setText(R.id.tv_detail_item_call_model, phoneContentsEntity.getContent());
        }
        holder.setText(R.id.tv_detail_item_call_time, phoneContentsEntity.getDate());
        // The arrow is shown or hidden together with the analysis text.
        if (!TextUtils.isEmpty(phoneContentsEntity.getContentAnaly())) {
            holder.setText(R.id.tv_detail_call_content, phoneContentsEntity.getContentAnaly());
            holder.setVisible(R.id.tv_detail_call_content, true);
            holder.setVisible(R.id.iv_arrow, true);
        } else {
            holder.setVisible(R.id.tv_detail_call_content, false);
            holder.setVisible(R.id.iv_arrow, false);
        }
        final LottieAnimationView animationView = holder.getView(R.id.lottieAnimationView);
        // The animation asset is set on every bind, so each recycled row starts from the same
        // animation file.
        animationView.setAnimation("cst_detail_call.json");
        if (!TextUtils.isEmpty(phoneContentsEntity.getUrl())) {
            holder.getView(R.id.rl_detail_item_call_media).setVisibility(View.VISIBLE);
            long timeLength = phoneContentsEntity.getTimeLength();
            // The duration is shown as the raw number followed by a ″ mark; for example,
            // timeLength 15 gives "15″".
            holder.setText(R.id.tv_detail_item_call_media, timeLength + "″");
            holder.getView(R.id.rl_detail_item_call_media).setVisibility(View.VISIBLE);
            // The listener field is read only when the block is clicked, so a listener set after
            // binding is still used. The position passed is the one captured at bind time.
            holder.getView(R.id.rl_detail_item_call_media).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickLister != null) {
                        onItemClickLister.onItemClick(animationView, phoneContentsEntity.getUrl(), position);
                    }
                }
            });
        } else {
            // Rows without a recording URL hide the media block with GONE, so it takes no space.
            holder.getView(R.id.rl_detail_item_call_media).setVisibility(View.GONE);
        }

    }

    /**
     * Existing rows are cleared before the new ones are added, so the adapter ends up showing
     * exactly the given list.
     */
    public void setData(List<CRMDetailResultBean.RespDataEntity.PhoneContentsEntity> data) {
        if (ListCheckUtil.isNotEmpty(mDatas)) {
            mDatas.clear();
        }
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    private CRMDetailCallAdapter.onItemClickLister onItemClickLister;

    public void setOnItemClickLister(CRMDetailCallAdapter.onItemClickLister lister) {
        this.onItemClickLister = lister;
    }

    /**
     * Callback for a click on a row's recording block, receiving the row's animation view so the
     * caller can drive it.
     */
    public interface onItemClickLister {
        void onItemClick(LottieAnimationView animationView,String url, int position);
    }
}
