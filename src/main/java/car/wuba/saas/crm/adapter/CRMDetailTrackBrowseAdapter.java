/*
 * Binds the cars a customer has browsed into rows with a title, contact phone, a new-activity red
 * dot and a rounded thumbnail. Tapping a row clears its red dot, both locally and by posting the
 * customer id to the CRM message endpoint. It then routes to the car source detail page. The host
 * must be CRMDetailActivityV2, whose mCustomerId supplies the id for that post.
 */
package car.wuba.saas.crm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import car.wuba.saas.crm.R;
import car.wuba.saas.crm.common.CommonUtils;
import car.wuba.saas.crm.common.ConfigUrl;
import car.wuba.saas.crm.common.GlideRoundTransform;
import car.wuba.saas.crm.common.ListCheckUtil;
import car.wuba.saas.crm.common.ToastUtil;
import car.wuba.saas.crm.model.CRMDetailTrackBean;
import car.wuba.saas.crm.view.activity.CRMDetailActivityV2;
import car.wuba.saas.router.Router;

import com.bumptech.glide.Glide;
import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CRMDetailTrackBrowseAdapter extends CommonAdapter<CRMDetailTrackBean.RespDataEntity.AboutMeCarsEntity> {
    CRMDetailActivityV2 mActivity;

    public CRMDetailTrackBrowseAdapter(Context context, int layoutId, List<CRMDetailTrackBean.RespDataEntity.AboutMeCarsEntity> datas) {
        super(context, layoutId, datas);
        // The cast makes the adapter usable only from CRMDetailActivityV2; any other context
        // throws ClassCastException here.
        mActivity = (CRMDetailActivityV2) context;
    }

    @Override
    protected void convert(ViewHolder holder, final CRMDetailTrackBean.RespDataEntity.AboutMeCarsEntity data, int position) {
        holder.setText(R.id.tv_detail_model, data.getTitle());
        if (!TextUtils.isEmpty(data.getPhone())) {
            holder.setText(R.id.tv_detail_contact, "联系人 " + data.getPhone());
        } else {
            holder.setText(R.id.tv_detail_contact, " ");
        }
        // The red dot follows isNewTrack on every bind, so once the flag is cleared, recycled rows
        // no longer show it.
        holder.setVisible(R.id.iv_msg_red, data.isNewTrack());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                 关闭红点
                if (data.isNewTrack()) {
                    // The server update is asynchronous. The flag and the dot are cleared at once
                    // without waiting for the reply, and they stay cleared even if the post fails.
                    updateMsgData(mActivity.mCustomerId);
                    data.setNewTrack(false);
                    // The dot is hidden directly in the clicked view because no notify call
                    // follows to rebind the row.
                    v.findViewById(R.id.iv_msg_red).setVisibility(View.GONE);
                }
                //                    跳转优质车源详情页
                Map map = new HashMap<>();
                map.put("infoId", data.getInfoId() + "");
                map.put("carType", "1");
                // The detail page receives the car's infoId as a string and carType "1", passed as
                // JSON through the router.
                Router.get().route("CarRouter://clueProvider/clueForMain", "/buyCarSourceDetail_nativepage", JsonParser.parseToJson(map));

            }
        });
        ImageView image = holder.getView(R.id.iv_detail_source);
        // Glide loads with a context from getValidContextForGlide. Rows show the placeholder while
        // loading and the error image if the load fails, with the image rounded by
        // GlideRoundTransform.
        Glide.with(CommonUtils.getValidContextForGlide(mContext))
                .load(data.getPic())
                .placeholder(R.drawable.default_placeholder_img)
                .error(R.drawable.crm_default_auction_placeholder)
                .transform(new GlideRoundTransform(mContext, 4))
                .into(image);
    }

    public void setData(List<CRMDetailTrackBean.RespDataEntity.AboutMeCarsEntity> trackOthers) {
        if (ListCheckUtil.isNotEmpty(mDatas)) {
            mDatas.clear();
        }
        mDatas.addAll(trackOthers);
        notifyDataSetChanged();
    }

    //    浏览优质车源后更新MSG提示数据
    public void updateMsgData(String customerId) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        // The response body is ignored; only a network error is surfaced, as a toast.
        CarHttpClient.getInstance().post(ConfigUrl.CST_CRM_MSG, params, new JsonCallback<String>() {
            @Override
            public void onResponse(String result) {

            }

            public void onError(int errcode, Exception exception) {
                ToastUtil.showToast(R.string.crm_net_error);
            }
        });

    }

}
