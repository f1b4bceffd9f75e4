/*
 * Binds each CarStockBean to a RecyclerView row through the CommonAdapter base class. Title,
 * price, run distance and license time are written into text views by id, and the first image, if
 * there is one, is loaded with Glide through GlideRoundTransform. addData appends more items to
 * the same list.
 */
package car.wuba.saas.wechat.view.adapter;

import air.com.wuba.cardealertong.common.utils.GlideRoundTransform;

import android.content.Context;
import android.widget.ImageView;

import car.wuba.saas.stock.model.CarStockBean;
import car.wuba.saas.wechat.R;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 车源列表适配器
 */
public class CarsShowingListAdapter extends CommonAdapter<CarStockBean> {

    /**
     * The layout passed as layoutId must contain every view id that convert writes to.
     */
    public CarsShowingListAdapter(Context context, int layoutId, List<CarStockBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CarStockBean carStockBean, int position) {
        holder.setText(R.id.tv_title, carStockBean.getTitle());
        holder.setText(R.id.tv_price, carStockBean.getPrice());
        holder.setText(R.id.tv_age, carStockBean.getRundistance());
        holder.setText(R.id.tv_time, carStockBean.getLicenseTime());


        // imgUrl stays empty when the image list is null or empty; otherwise only the first image
        // is used.
        String imgUrl = "";
        List<String> images = carStockBean.getImages();
        if (images != null && !images.isEmpty()) {
            imgUrl = carStockBean.getImages().get(0);
        }
        // The same drawable serves as the placeholder while loading and as the image shown when
        // loading fails.
        Glide.with(mContext).load(imgUrl)
                .placeholder(R.drawable.default_placeholder_img)
                .error(R.drawable.default_placeholder_img)
                .transform(new GlideRoundTransform(mContext, 4))
                .into((ImageView) holder.getView(R.id.iv_pic));
    }

    /**
     * Appends to the list held by CommonAdapter without notifying the adapter, so the caller must
     * notify it afterward for the new rows to appear.
     */
    public void addData(List<CarStockBean> list) {
        mDatas.addAll(list);
    }

}
