package com.solrino.buyerphone.auction.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrino.buyerphone.auction.UiAuctionDetail;
import com.solrino.buyerphone.auction.bean.DetailPicturesBean;
import com.solrino.buyerphone.auction.bean.resp.RespDetailPictureBean;
import com.solrino.buyerphone.util.ImgReplaceUtil;
import com.solrino.library.imageloader.ImageLoader;
import com.solrino.library.imageloader.ImageLoaderOptions;

import java.util.List;

/**
 * The top pictures of the auction detail page: the first picture of the car, how many there are, and the report's
 * levels (frame, exterior, upkeep) over them.
 */
public class DetailPicturesView extends DetailBaseView {
    private final ImageView picture;
    private final TextView count;
    private final TextView levels;

    public DetailPicturesView(UiAuctionDetail activity) {
        super(activity);
        picture = new ImageView(activity);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layout.addView(picture, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 480));
        count = addLine("");
        levels = addLine("");
        levels.setVisibility(View.GONE);
    }

    public void bindData(DetailPicturesBean bean) {
        List<RespDetailPictureBean> pictures = bean.getPictures();
        if (pictures.isEmpty()) {
            return;
        }
        layout.setVisibility(View.VISIBLE);
        count.setText("共" + pictures.size() + "张图片");
        String url = pictures.get(0).getFileName();
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(activity, new ImageLoaderOptions.Builder(
                    ImgReplaceUtil.middleImg(url)).setImageView(picture).build());
        }
    }

    /** The report's levels; a report of another grade than 2 (a small report) has none to show. */
    public void setLevels(int conditionGrade, String skeletonLevel, String appearanceLevel, String servicingLevel) {
        if (conditionGrade != 2) {
            levels.setVisibility(View.GONE);
            return;
        }
        StringBuilder text = new StringBuilder();
        append(text, "骨架", skeletonLevel);
        append(text, "外观", appearanceLevel);
        append(text, "整备", servicingLevel);
        levels.setText(text);
        levels.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    private static void append(StringBuilder text, String label, String level) {
        if (!TextUtils.isEmpty(level)) {
            text.append(text.length() > 0 ? "  " : "").append(label).append(" ").append(level);
        }
    }
}
