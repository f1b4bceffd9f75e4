package air.com.wuba.cardealertong.car.adapter;

import air.com.wuba.cardealertong.R;

import android.content.Context;

import car.wuba.saas.wechat.utils.ListCheckUtil;

import com.apkfuns.logutils.LogUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class UpdateInfoAdapter extends CommonAdapter<String> {
    public UpdateInfoAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        // Logs every bound line at error level.
        LogUtils.e(item);
        holder.setText(R.id.tv_update_content, item);
    }

    /**
     * Replaces the shown lines in place and refreshes. infoList must not be null, because addAll
     * throws on null.
     */
    public void setData(List<String> infoList) {
        if (ListCheckUtil.isNotEmpty(mDatas)) {
            mDatas.clear();
        }
        mDatas.addAll(infoList);
        notifyDataSetChanged();
    }
}
