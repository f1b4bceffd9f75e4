/*
 * Shows report pictures, passed in as a serialized list, in a swipeable full-screen pager, with a
 * caption, a counter and the important and normal injury notes of the current picture. initView
 * binds the views, then initData reads the extras, attaches the adapter and keeps the labels in
 * step with the pager through updatePageInfo. getDescByColor builds each injury note by filtering
 * parallel color and description arrays of a picture. Back hands the current index to the caller.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.umeng.analytics.MobclickAgent;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.Report3GalleryPagerAdapter;
import com.solrino.buyerphone.ui.bean.detail.RespReport3PicsInfo;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.util.StatusBarUtil;

import java.util.List;

/**
 * 3.0报告 大图浏览
 */
public class UiAuctionReport3Gallery extends BaseUi {

    private ViewPager mViewPager;
    private Report3GalleryPagerAdapter pagerAdapter;
    private int mIndex;
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_PIC_INFO = "picInfo";
    public static final String EXTRA_PIC_TYPE = "picType";
    /**
     * The same list is handed to the pager adapter and read by updatePageInfo, so page positions
     * and list indices always match.
     */
    private List<RespReport3PicsInfo> pictures;
    private TextView indexText, nameText, importantInjuryTitle, importantInjuryText, normalInjuryTitle, normalInjuryText;
    /**
     * 3 selects the full description; any other value selects the shortened one.
     */
    private int picType = 2;

    private static final String pageTitle = "大图浏览（3.0报告）页面";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_auction_report_three_gallery_layout);
        // initView must run first, since initData calls updatePageInfo, which writes to these
        // TextViews.
        initView();
        initData();
    }


    @Override
    protected void initView() {
        mViewPager = (ViewPager) findViewById(R.id.id_auction_report_three_gallery_vp);
        nameText = (TextView) findViewById(R.id.id_auction_report_three_gallery_tv_name);
        indexText = (TextView) findViewById(R.id.id_auction_report_three_gallery_tv_index);
        importantInjuryTitle = (TextView) findViewById(R.id.id_auction_report_three_gallery_tv_important_injury_title);
        importantInjuryText = (TextView) findViewById(R.id.id_auction_report_three_gallery_tv_important_injury);
        normalInjuryTitle = (TextView) findViewById(R.id.id_auction_report_three_gallery_tv_normal_injury_title);
        normalInjuryText = (TextView) findViewById(R.id.id_auction_report_three_gallery_tv_normal_injury);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // pictures must be non-null and mIndex within its range, because updatePageInfo indexes
        // into it directly.
        pictures = (List<RespReport3PicsInfo>) intent.getSerializableExtra(EXTRA_PIC_INFO);
        mIndex = intent.getIntExtra(EXTRA_INDEX, 0);
        // Without this extra picType stays 2, so captions use getPicDesCut.
        picType = intent.getIntExtra(EXTRA_PIC_TYPE, 2);

        pagerAdapter = new Report3GalleryPagerAdapter(this, pictures);
        mViewPager.setAdapter(pagerAdapter);
        // Every swipe that lands on a new page refreshes the caption, counter and injury notes
        // through updatePageInfo.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updatePageInfo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // For a nonzero mIndex this already fires onPageSelected through the listener above, so
        // the labels for that page are set twice with the same result.
        mViewPager.setCurrentItem(mIndex);
        // onPageSelected fires only when the item changes, so index 0 would otherwise leave the
        // labels empty.
        updatePageInfo(mIndex);
    }

    private void updatePageInfo(int position) {
        nameText.setText(picType == 3 ? pictures.get(position).getPicDes() : pictures.get(position).getPicDesCut());
        // e.g. position 0 of 12 pictures gives "（1/12）".
        indexText.setText(StringUtils.joinStr("（", position + 1, "/", pictures.size(), "）"));


        // Color "1" marks important injuries and "0" normal ones; an empty result hides the
        // matching title and text.
        String importantInjury = getDescByColor(pictures.get(position), "1");
        // Each injury row is hidden or shown as a pair, title with text, so a title never appears
        // without its note.
        if ("".equals(importantInjury)) {
            importantInjuryTitle.setVisibility(View.GONE);
            importantInjuryText.setVisibility(View.GONE);
        } else {
            importantInjuryText.setText(importantInjury);
            importantInjuryTitle.setVisibility(View.VISIBLE);
            importantInjuryText.setVisibility(View.VISIBLE);
        }

        String normalInjury = getDescByColor(pictures.get(position), "0");
        if ("".equals(normalInjury)) {
            normalInjuryTitle.setVisibility(View.GONE);
            normalInjuryText.setVisibility(View.GONE);
        } else {
            normalInjuryText.setText(normalInjury);
            normalInjuryTitle.setVisibility(View.VISIBLE);
            normalInjuryText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageTitle); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageTitle);
        MobclickAgent.onPause(this);
    }

    /**
     * 获取重要损伤或者一般损伤
     *
     * @param picsInfo 图片信息
     * @param color    颜色
     */
    private String getDescByColor(RespReport3PicsInfo picsInfo, String color) {
        try {
            StringBuffer msg = new StringBuffer("");
            // The two arrays are read from the same picture; entry i of colors labels entry i of
            // picDes.
            String[] colors = picsInfo.getColorList();
            String[] picDes = picsInfo.getPicDesList();

            // colors and picDes are parallel arrays; null or unequal lengths yield "", hiding the
            // row.
            if (colors != null && picDes != null && colors.length == picDes.length) {

                int picLength = colors.length;
                for (int i = 0; i < picLength; i++) {
                    // A null entry in colors throws here, and the catch below then returns "" for
                    // the whole picture, hiding that row.
                    if (colors[i].equals(color)) {
                        // Matches are joined in array order with a full-width separator, e.g.
                        // colors {"1","0","1"} with descriptions {"a","b","c"} and color "1" give
                        // "a；c；" before trimming.
                        msg.append(picDes[i] + "；");
                    }
                }

                StringBuffer descText = new StringBuffer(msg);
                // Drops the trailing separator, e.g. matches "a" and "b" give "a；b".
                int index = descText.toString().lastIndexOf("；");
                if (index > 0) {
                    descText.replace(index, index + 1, "");
                }
                return descText.toString();
            }

            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }



    @Override
    public void onBackPressed() {
        // Returns the current page with result code 1024, matching the 2.0 gallery.
        Intent data = new Intent();
        // Reads the page the user last swiped to, not mIndex, which only holds the starting
        // position.
        data.putExtra(EXTRA_INDEX, mViewPager.getCurrentItem());
        setResult(1024, data);
        finish();
    }

    @Override
    protected void initStatusBar() {
        // Keeps the status bar black to match the full-screen gallery background set by this
        // layout.
        StatusBarUtil.setStatusBarColor(this, false, R.color.black);
    }
}
