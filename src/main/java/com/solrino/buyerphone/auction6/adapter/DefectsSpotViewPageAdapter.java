/*
 * Pages through a list of detection entries, each page showing a base image sized to the screen
 * width minus 30dp, with its height taken from the given width-to-height ratio. On top of the
 * image sits a CarDetectionBodyVessel bound to the same entry and sized to match it. Each overlay
 * built is recorded under its page position, so callers can reach it later through
 * getCarDetectionBodyVessel. The click listener stored when pages are created is handed on to
 * every overlay.
 */
package com.solrino.buyerphone.auction6.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.solrino.base.utils.DensityUtil;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.auction6.bean.DetectClass;
import com.solrino.buyerphone.auction6.utils.CarDetectionBodyVessel;
import com.solrino.library.imageloader.ImageLoader;
import com.solrino.library.imageloader.ImageLoaderOptions;
import com.solrino.library.util.AppManager;

import java.util.List;

public class DefectsSpotViewPageAdapter extends PagerAdapter {

    /**
     * Maps page position to the overlay built for it. instantiateItem adds entries and destroyItem
     * does not touch them, so a lookup can return an overlay whose page is currently detached.
     * SparseArray.append acts like put when the key is not larger than the existing ones, so
     * rebuilding a page replaces its entry.
     */
    private SparseArray<CarDetectionBodyVessel> sparseIntArray = new SparseArray<>();

    private List<DetectClass> datas;
    /**
     * Width divided by height, e.g. 1.5 means a 990px-wide image is drawn 660px tall.
     */
    private double scaleOfWidthToHeight;
    private CarDetectionBodyVessel.OnItemClickListener mListener;
    private Context mContext;

    public DefectsSpotViewPageAdapter(List<DetectClass> datas,Context context,double scaleOfWidthToHeight) {
        this.datas = datas;
        this.mContext = context;
        this.scaleOfWidthToHeight = scaleOfWidthToHeight;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(mContext, R.layout.defect_spot_viewpager_item, null);
        ImageView iv_check_item_image = (ImageView)view.findViewById(R.id.iv_check_item_image);

        CarDetectionBodyVessel rl_check_item_carcovering = (CarDetectionBodyVessel)view.findViewById(R.id.rl_check_item_carcovering);
        // 30dp converted to pixels with the display density, e.g. 90px at density 3.
        int defectsSpotMagin =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, mContext.getResources().getDisplayMetrics());

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)iv_check_item_image.getLayoutParams();

        // e.g. a 1080px-wide screen minus the 90px margin gives 990px.
        int defaultWidth = DensityUtil.getDisplayWidth(mContext) -defectsSpotMagin;

        params.width = defaultWidth;
        // e.g. 990 / 1.5 = 660; the int cast truncates any fraction.
        params.height = (int)(defaultWidth / scaleOfWidthToHeight);

        // The overlay gets the same width and height as the image so its spots line up with the
        // picture; the array carries 0 and this page position.
        rl_check_item_carcovering.bind(mContext,datas.get(position),defaultWidth,params.height,new int[]{0,position});
        sparseIntArray.append(position,rl_check_item_carcovering);
        // The listener is copied at creation, so setVesselClickListener must be called before
        // pages are instantiated for them to receive it.
        rl_check_item_carcovering.setClickListener(mListener);

        iv_check_item_image.setLayoutParams(params);

        // Loads with the application context; the same drawable serves as placeholder and error
        // image.
        ImageLoader.getInstance().displayImage(AppManager.getContext(),
                new ImageLoaderOptions.Builder( datas.get(position).getBaseImage())
                        .placeholder(R.drawable.ud_auction_report3_topdefault).error(R.drawable.ud_auction_report3_topdefault)
                        .isCacheSource(true).setImageView(iv_check_item_image).build());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    public void setVesselClickListener(CarDetectionBodyVessel.OnItemClickListener listener){
        this.mListener = listener;
    }

    public CarDetectionBodyVessel getCarDetectionBodyVessel(int index){
        return sparseIntArray.get(index);
    }


}
