/*
 * Binds a customer's contact-record rows and handles taps on them. convert fills each row with the
 * title, the contact line, the unread dot and a rounded thumbnail. When a tapped entry is still
 * marked new, updateMsgData posts the customer id, the flag is cleared and the dot is hidden. The
 * tap then routes to a car-source detail page for that entry's infoId. setData replaces the whole
 * list and redraws it.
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

/**
 * 联系方式adapter
 */
public class CRMDetailTrackPhoneAdapter extends CommonAdapter<CRMDetailTrackBean.RespDataEntity.PhoneContentsEntity> {
    /**
     * Holding activity, read on every tap for its mCustomerId.
     */
    CRMDetailActivityV2 mActivity;
     public CRMDetailTrackPhoneAdapter(Context context, int layoutId, List<CRMDetailTrackBean.RespDataEntity.PhoneContentsEntity> datas) {
        super(context, layoutId, datas);
        // The context must be a CRMDetailActivityV2, because any other context fails this cast
        // with a ClassCastException when the adapter is built.
        mActivity = (CRMDetailActivityV2) context;
    }

    @Override
     protected void convert(ViewHolder holder,final CRMDetailTrackBean.RespDataEntity.PhoneContentsEntity data, int position) {

        holder.setText(R.id.tv_detail_model,data.getTitle());
        // TextUtils.isEmpty treats null and "" the same, so both take the placeholder branch. Both
        // branches write the view, so a recycled row never keeps the previous entry's contact
        // text.
        if (!TextUtils.isEmpty(data.getPhone())) {
            holder.setText(R.id.tv_detail_contact,"联系人 "+data.getPhone());
        } else {
            holder.setText(R.id.tv_detail_contact," ");
        }
        holder.setVisible(R.id.iv_msg_red, data.isNewTrack());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag and the dot are cleared locally right away, without waiting for the
                // request's response.
                if(data.isNewTrack()) {
                    updateMsgData(mActivity.mCustomerId);
                    data.setNewTrack(false);
                    v.findViewById(R.id.iv_msg_red).setVisibility(View.GONE);
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("infoId", data.getInfoId() + "");
                params.put("carType", "1");
                Router.get().route("CarRouter://clueProvider/clueForMain", "/buyCarSourceDetail_nativepage"
                        , JsonParser.parseToJson(params));
            }
        });

        ImageView iv_detail_source = holder.getView(R.id.iv_detail_source);
        // The placeholder drawable shows while the picture loads, and the error drawable replaces
        // it if the load fails.
        Glide.with(CommonUtils.getValidContextForGlide(mContext)).load(data.getPic())
                .placeholder(R.drawable.default_placeholder_img)
                .error(R.drawable.crm_default_auction_placeholder)
                .transform(new GlideRoundTransform(mContext,4))
                .into( iv_detail_source);

    }

    /**
     * Replaces the shown entries with data and redraws every row; data must not be null, as addAll
     * would throw.
     */
    public void setData(List<CRMDetailTrackBean.RespDataEntity.PhoneContentsEntity> data){
        if(ListCheckUtil.isNotEmpty(mDatas)){
            mDatas.clear();
        }
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    public void updateMsgData(String customerId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("customerId", customerId);
        // A successful response is ignored. On a network error only a toast is shown, and the
        // entry's cleared flag stays cleared.
        CarHttpClient.getInstance().post(ConfigUrl.CST_CRM_MSG, params, new JsonCallback<String>() {

            @Override
            public void onResponse(String t) {
            }

            public void onError(int status, Exception e) {
                ToastUtil.showToast(R.string.crm_net_error);
            }
        });
    }
}
