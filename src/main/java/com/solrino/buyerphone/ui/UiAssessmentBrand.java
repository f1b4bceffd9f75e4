/*
 * Runs a three-step car picker: a grouped brand list, then a series list and a model-year trim
 * list that slide in over it, with the final choice handed back to the caller through setResult.
 * initView sends the brand request. Each request posts with its own numeric code, and
 * handleErrorWhat routes the reply bytes by that code to parseBrands, parseSerials or parseModels.
 * Each parser fills parallel lists in which header rows (letters, group names, years) sit between
 * data rows at the same index as their placeholder ids, and the adapters read those shared lists
 * directly. The "from" extra decides whether "全部" rows are added, which series endpoint is used,
 * and whether a series tap returns or goes on to trims.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.net.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.ui.bean.RespBrand;
import com.solrino.buyerphone.ui.bean.RespBrandData;
import com.solrino.buyerphone.ui.bean.RespBrandDataContent;
import com.solrino.buyerphone.ui.bean.RespModels;
import com.solrino.buyerphone.ui.bean.RespModelsData;
import com.solrino.buyerphone.ui.bean.RespModelsDataContent;
import com.solrino.buyerphone.ui.bean.RespSeries;
import com.solrino.buyerphone.ui.bean.RespSeriesData;
import com.solrino.buyerphone.ui.bean.RespSeriesDataContent;
import com.solrino.library.util.AppLog;
import com.solrino.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @ClassName UiAssessmentBrand
 * @Description 品牌列表
 */
public class UiAssessmentBrand extends BaseUi implements
        MyCommonTitle.OnTitleClickListener {
    /**
     * 友盟统计
     */
    private static final String PAGE_NAME = "查价格-品牌查询页面";

    /**
     * 返回车型数据时返回码
     */
    static final int MODEL_RESULT_CODE = 1;

    /**
     * 主界面内容
     */
    private RelativeLayout contentLayout;

    /**
     * 无网络时显示的标签
     */
    private ImageView noNetImage;
    /**
     * 无网络时显示的文字
     */
    private TextView noNetText;

    /**
     * 品牌列表
     */
    private ListView brandListView;
    /**
     * 车型列表
     */
    private ListView serialsListView;
    /**
     * 年份列表
     */
    private ListView modelsListView;

    /**
     * 车系列表分割线
     */
    private View topLine;

    /**
     * 品牌
     */
    private TextView selectedBrandView;

    /**
     * 车型
     */
    private TextView selectedSerialView;
    /**
     * 品牌适配器
     */
    BrandAdapter brandAdapter;
    /**
     * 品牌ID
     */
    private String selectedBrandId;
    /**
     * 品牌名称
     */
    private String selectedBrandName;
    /**
     * 车型容器
     */
    private View serialsContainer;
    /**
     * 年款容器
     */
    private View modelsContainer;
    /**
     * 标签集合
     */
    private LinearLayout letterBar;
    /**
     * 车型适配器
     */
    SerialAdapter serialAdapter;
    /**
     * 年款适配器
     */
    ModelAdapter modelAdapter;
    /**
     * json解析
     */
    private Gson gson = null;
    /**
     * Caller tag taken from the intent extra "from". "UiWishFilter" adds the "全部" rows and selects
     * the WISH_CAR_SERIES request. Both "UiWishFilter" and "UiMaintenanceByVIN" make a series tap
     * return at once; any other value continues to the trim list. parseBrands, parseSerials and
     * requestSerials call from.equals, so the caller has to set this extra.
     */
    private String from;
    /**
     * 标签集合
     */
    private List<String> brandTagList = new ArrayList<>();
    /**
     * 品牌集合
     */
    private List<String> brandList = new ArrayList<>();
    /**
     * 品牌ID集合
     */
    private List<String> brandIdList = new ArrayList<>();
    /**
     * 品牌图片集合
     */
    private List<String> brandImgList = new ArrayList<>();
    /**
     * 车型标签集合
     */
    private List<String> serialTagList = new ArrayList<>();
    /**
     * 车型名称集合
     */
    private List<String> serialNameList = new ArrayList<>();
    /**
     * 车型ID集合
     */
    private List<String> serialIdList = new ArrayList<>();
    /**
     * 年款标签集合
     */
    private List<String> modelYearTagList = new ArrayList<>();
    /**
     * 年款名称集合
     */
    private List<String> modelNameList = new ArrayList<>();
    /**
     * 年款ID集合
     */
    private List<String> modelIdList = new ArrayList<>();
    /**
     * 字母列表
     */
    private ArrayList<String> letterList = new ArrayList<>();

    /**
     * The order matters. initView creates the views, adapters and Gson and sends the brand
     * request. initListener then attaches listeners to those views. initData registers this
     * activity as the title callback, so onLeftClick and onRightClick receive the title button
     * presses.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_assessmentbrand);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        // Only the left title button is shown; its press reaches onLeftClick.
        title.setTitle(getResources().getString(
                R.string.us_assessment_check_car_type));
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);

        // Gson must exist before any reply reaches the parse methods, which all share this one
        // instance.
        gson = new Gson();

        // The adapters hold no data of their own and read the outer lists. Each parser therefore
        // only has to refill those lists and call notifyDataSetChanged.
        brandAdapter = new BrandAdapter();
        serialAdapter = new SerialAdapter();
        modelAdapter = new ModelAdapter();

        contentLayout = (RelativeLayout) findViewById(R.id.uirl_all);
        noNetImage = (ImageView) findViewById(R.id.uiiv_no_net);
        noNetText = (TextView) findViewById(R.id.uitv_no_net);
        brandListView = (ListView) findViewById(R.id.uilv_brand);
        topLine = findViewById(R.id.uiv_line0);
        brandListView.setAdapter(brandAdapter);

        serialsListView = (ListView) findViewById(R.id.uilv_serials);
        serialsContainer = findViewById(R.id.uiv_serials);
        serialsListView.setAdapter(serialAdapter);

        modelsListView = (ListView) findViewById(R.id.uilv_models);
        modelsContainer = findViewById(R.id.uiv_models);
        modelsListView.setAdapter(modelAdapter);

        // Set before the brand request goes out, since parseBrands checks it when the reply
        // arrives.
        from = getIntent().getStringExtra("from");

        // When the network check fails, requestBrands returns early with a toast, and the
        // no-network label then offers a retry through onClick.
        requestBrands();

        if (isNetworkOk)
            showCommonProgressDialog(true);
    }

    @Override
    protected void initListener() {
        // Scrolling the brand list collapses both overlays; scrolling the series list collapses
        // only the trim list.
        brandListView.setOnScrollListener(brandScrollListener);
        serialsListView.setOnScrollListener(serialScrollListener);
        noNetText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        title.setmOnClickCallBackListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Tapping the no-network text re-sends the brand request, which checks the network again
        // first.
        switch (v.getId()) {
            case R.id.uitv_no_net:
                requestBrands();
                break;
            default:
                break;
        }
    }

    /**
     * 品牌列表滚动监听器，滚动时收起车系和年款列表
     */
    AbsListView.OnScrollListener brandScrollListener = new AbsListView.OnScrollListener() {

        // Fires on every scroll-state change, including the change back to idle. It hides the
        // divider, the series list and the trim list with their containers, so the user must tap a
        // brand again to bring series back.
        @Override
        public void onScrollStateChanged(AbsListView arg0, int arg1) {
            topLine.setVisibility(View.GONE);
            serialsListView.setVisibility(View.GONE);
            serialsContainer.setVisibility(View.GONE);
            modelsListView.setVisibility(View.GONE);
            modelsContainer.setVisibility(View.GONE);
        }

        @Override
        public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
        }
    };

    /**
     * 初始化字母侧栏
     */
    private void initLetterBar() {
        // Builds one TextView per entry of letterList, which parseBrands filled just before this
        // call. parseBrands also removed the bar's old views, so repeated calls do not stack
        // letters.
        letterBar = (LinearLayout) findViewById(R.id.uill_letterBar);
        int size = getApplicationContext().getResources()
                .getDimensionPixelSize(
                        R.dimen.pick_car_filter_letter_text_size);
        int color = getApplicationContext().getResources().getColor(
                R.color.pick_car_filter_letter_text_color);
        int length = letterList.size();
        for (int i = 0; i < length; i++) {
            TextView textView = new TextView(getApplicationContext());
            // COMPLEX_UNIT_PX is used because getDimensionPixelSize already converted the dimen to
            // pixels.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            textView.setTextColor(color);
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            textView.setText(letterList.get(i));
            letterBar.addView(textView);
        }
        // Any touch on the bar, including drags, jumps the brand list. Returning true keeps the
        // gesture on the bar so move events keep arriving.
        letterBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 得到y轴的值
                float y = event.getY();
                // 根据y轴的值计算得到按下的字母的索引值，使用+5的方式，是对按键的y轴位置算法优化
                int index = (int) ((y + 5) / (letterBar.getHeight() / length));
                // letterBar.getHeight() / length is integer division. Example: with height 600 and
                // letters ["", "A", "B"], each slot is 200 px. At y = 390, (390 + 5) / 200 =
                // 1.975, which casts to 1. brandTagList.get(1) is "A", so the list scrolls to
                // brandList.lastIndexOf("A"), the "A" header row. brandTagList and letterList are
                // filled in step, so an index valid for one is valid for the other.
                if (index > -1 && index < letterList.size()) {
                    String key = brandTagList.get(index);
                    brandListView.setSelection(brandList.lastIndexOf(key));
                }
                return true;
            }
        });
    }

    /**
     * 车型进场动画
     */
    private void animateSerialsIn() {
        // Both animations start offset to the right by the view's current width and slide to the
        // laid-out position over 500 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                serialsListView.getWidth(), 0, 0, 0);
        TranslateAnimation translateAnimation1 = new TranslateAnimation(
                serialsContainer.getWidth(), 0, 0, 0);
        translateAnimation.setDuration(500);
        translateAnimation1.setDuration(500);
        Animation.AnimationListener animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Visibility is switched on in onAnimationStart, so the series list, its container
                // and the divider appear as the slide begins.
                topLine.setVisibility(View.VISIBLE);
                serialsListView.setVisibility(View.VISIBLE);
                serialsContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        };
        // Only the list's animation carries the listener. The container and divider share
        // translateAnimation1 and become visible through that listener.
        translateAnimation.setAnimationListener(animationListener);
        serialsListView.startAnimation(translateAnimation);
        serialsContainer.startAnimation(translateAnimation1);
        topLine.startAnimation(translateAnimation1);
    }

    /**
     * 年款进场动画
     */
    private void animateModelsIn() {
        // Same slide-in as animateSerialsIn, applied to the trim list and its container; no
        // divider is involved.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                modelsListView.getWidth(), 0, 0, 0);
        TranslateAnimation translateAnimation1 = new TranslateAnimation(
                modelsContainer.getWidth(), 0, 0, 0);
        translateAnimation.setDuration(500);
        translateAnimation1.setDuration(500);
        Animation.AnimationListener animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                modelsListView.setVisibility(View.VISIBLE);
                modelsContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        };
        translateAnimation.setAnimationListener(animationListener);
        modelsListView.startAnimation(translateAnimation);
        modelsContainer.startAnimation(translateAnimation1);
    }

    /**
     * 车系滚动监听器，滚动时收起年款列表
     */
    AbsListView.OnScrollListener serialScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Any scroll-state change of the series list hides the trim list, whose rows belong to
            // the series last tapped.
            modelsListView.setVisibility(View.GONE);
            modelsContainer.setVisibility(View.GONE);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
        }
    };

    /**
     * 解析品牌列表
     */
    private void parseBrands(String data) {
        // Refills the brand lists from the reply. Any exception, from bad JSON or a missing list,
        // is logged and reported with a toast.
        try {
            // 清空字母侧栏
            if (letterBar != null)
                letterBar.removeAllViews();

            // These lists are cleared together so that brandList, brandIdList and brandImgList
            // keep equal lengths and matching indexes. brandTagList and letterList hold only the
            // header entries.
            letterList.clear();
            brandTagList.clear();
            brandList.clear();
            brandIdList.clear();
            brandImgList.clear();
            // 来自UiWishFilter时添加“全部”选项
            if (from.equals("UiWishFilter")) {
                // Adds a "全部" header row and a selectable "全部品牌" row, each with id "0" and no
                // image, plus a blank letter-bar entry paired with the "全部" tag. Example with
                // letter A (two brands) and letter B (one brand): brandList becomes [全部, 全部品牌, A,
                // a1, a2, B, b1] and brandTagList becomes [全部, A, B].
                letterList.add("");
                brandTagList.add("全部");
                brandList.add("全部");
                brandList.add("全部品牌");
                brandImgList.add("");
                brandImgList.add("");
                brandIdList.add("0");
                brandIdList.add("0");
            }

            // The reply must hold a data list of letter groups, each with a content list; a
            // missing list throws and falls to the catch.
            RespBrand bean = gson.fromJson(data, RespBrand.class);
            List<RespBrandData> list = bean.getData();
            for (int i = 0, size = list.size(); i < size; i++) {
                RespBrandData listItem = list.get(i);
                // Each letter goes into the bar, the tag list and brandList. Its brandList entry
                // is a header row with placeholder id "0" and an empty image.
                letterList.add(listItem.getLetter());
                brandTagList.add(listItem.getLetter());
                brandList.add(listItem.getLetter());
                brandIdList.add("0");
                brandImgList.add("");
                List<RespBrandDataContent> contents = listItem.getContent();
                for (int j = 0, jLength = contents.size(); j < jLength; j++) {
                    RespBrandDataContent modelItem = contents.get(j);
                    // Brand rows follow their letter header, keeping name, id and logo URL at the
                    // same index.
                    brandList.add(modelItem.getModelname());
                    brandIdList.add(modelItem.getModelid());
                    brandImgList.add(modelItem.getBrandImg());
                }
            }

            // The letter bar is rebuilt after the adapter is notified, from the letterList just
            // filled.
            brandAdapter.notifyDataSetChanged();

            initLetterBar();
        } catch (Exception e) {
            AppLog.e("UiAssessmentBrand", e.getMessage());
            ToastUtil.showToast("数据异常，请稍后再试！");
        }
    }

    /**
     * 解析车系
     */
    private void parseSerials(String data) {
        try {
            // Fresh lists are assigned instead of cleared. The adapter reads these fields on every
            // call, so it sees the new lists after notifyDataSetChanged.
            serialTagList = new ArrayList<String>();
            serialNameList = new ArrayList<String>();
            serialIdList = new ArrayList<String>();

            if (from.equals("UiWishFilter")) {
                // Puts a "全部" header and a "全部车系" row, both with id "", ahead of the groups.
                serialTagList.add("全部");
                serialNameList.add("全部");
                serialNameList.add("全部车系");
                serialIdList.add("");
                serialIdList.add("");
            }

            RespSeries bean = gson.fromJson(data, RespSeries.class);
            List<RespSeriesData> list = bean.getData();
            for (int i = 0, length = list.size(); i < length; i++) {
                RespSeriesData listItem = list.get(i);
                // Group headers use their group name as tag, name and id, which keeps serialIdList
                // aligned with serialNameList.
                serialTagList.add(listItem.getModelname());
                serialNameList.add(listItem.getModelname());
                serialIdList.add(listItem.getModelname());
                List<RespSeriesDataContent> contents = listItem.getContent();
                for (int j = 0, contentSize = contents.size(); j < contentSize; j++) {
                    RespSeriesDataContent modelItem = contents.get(j);
                    // The trailing space stops a series whose name equals a group name from
                    // matching serialTagList and being drawn as a header. The space also stays on
                    // the name returned in the "serials" extra.
                    serialNameList.add(modelItem.getSerialname() + " ");
                    serialIdList.add(modelItem.getSerialid());
                }
            }

            // animateSerialsIn runs on every series reply, so tapping another brand slides the
            // series list in again.
            animateSerialsIn();
            serialAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppLog.e("UiAssessmentBrand", e.getMessage());
            ToastUtil.showToast("数据异常，请稍后再试！");
        }

    }

    /**
     * 解析年款
     */
    private void parseModels(String data) {
        try {
            // Same shape as parseSerials but without "全部" rows. Each year becomes a header whose
            // tag, name and id are all the year, followed by its trims' names and trim ids.
            modelYearTagList = new ArrayList<String>();
            modelNameList = new ArrayList<String>();
            modelIdList = new ArrayList<String>();

            RespModels bean = gson.fromJson(data, RespModels.class);
            List<RespModelsData> list = bean.getData();
            for (int i = 0, length = list.size(); i < length; i++) {
                RespModelsData listItem = list.get(i);
                modelYearTagList.add(listItem.getYear());
                modelNameList.add(listItem.getYear());
                modelIdList.add(listItem.getYear());
                List<RespModelsDataContent> contents = listItem.getContent();
                for (int j = 0, contentSize = contents.size(); j < contentSize; j++) {
                    RespModelsDataContent modelItem = contents.get(j);
                    modelNameList.add(modelItem.getFld_trim());
                    modelIdList.add(modelItem.getFld_trimid());
                }
            }

            // The trim list slides in again on every reply.
            animateModelsIn();
            modelAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppLog.e("UiAssessmentBrand", e.getMessage());
            ToastUtil.showToast("数据异常，请稍后再试！");
        }
    }

    /**
     * 品牌适配器
     */
    private class BrandAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count includes header rows, since they live in brandList.
            return brandList.size();
        }

        @Override
        public Object getItem(int position) {
            return brandList.get(position);
        }

        @Override
        public boolean isEnabled(int position) {
            // A row is disabled when its text appears in brandTagList, which makes header rows
            // non-selectable.
            if (brandTagList.contains(getItem(position))) {
                return false;
            }
            return super.isEnabled(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            // A new view is inflated on every call, using the tag layout or the normal layout
            // according to the same brandTagList check.
            if (brandTagList.contains(getItem(position))) {
                v = LayoutInflater.from(getApplicationContext()).inflate(
                        R.layout.ui_assessmentbrand_item_tag, null);// 加载标签布局
            } else {
                v = LayoutInflater.from(getApplicationContext()).inflate(
                        R.layout.ui_assessmentbrand_item, null);// 加载普通布局
            }

            // 品牌名称
            TextView brand = (TextView) v.findViewById(R.id.uitv_brand);
            brand.setText((String) getItem(position));
            // 品牌logo
            ImageView icon = (ImageView) v.findViewById(R.id.uiiv_icon);
            // Header rows and "全部" rows carry an empty path and hide the icon. Other paths load
            // through Glide, with the default brand icon shown as placeholder and on error.
            String picPath = brandImgList.get(position);
            if (picPath.equals(""))
                icon.setVisibility(View.GONE);
            else
                Glide.with(getApplicationContext()).load(picPath)
                        .placeholder(R.drawable.base_icon_brand_default)
                        .error(R.drawable.base_icon_brand_default).into(icon);

            // Only brand rows get a click listener, bound to the row's LinearLayout with the name
            // and id at this position.
            if (!brandTagList.contains(getItem(position))) {
                LinearLayout ll = (LinearLayout) v.findViewById(R.id.uily_brand);
                bindBrandClick(ll, brandList.get(position),
                        brandIdList.get(position), brand);
            }
            return v;
        }

        private void bindBrandClick(LinearLayout ll, final String brandName,
                                    final String brandId, final TextView brand) {
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets the previously highlighted brand text to black before highlighting
                    // this one, so only one brand shows the highlight colour.
                    if (selectedBrandView != null)
                        selectedBrandView.setTextColor(getResources().getColor(
                                R.color.black));
                    selectedBrandView = brand;
                    selectedBrandView.setTextColor(getResources().getColor(
                            R.color.uc_ff5a37));

                    // "全部品牌" exists only when from is "UiWishFilter". It returns at once with
                    // result code 910001, brand id "0", an empty series and series id "0".
                    if (brandName.equals("全部品牌")) {
                        Intent intent = new Intent();
                        intent.putExtra("brand", "全部品牌");
                        intent.putExtra("brand_id", "0");
                        intent.putExtra("serials", "");
                        intent.putExtra("serials_id", "0");
                        UiAssessmentBrand.this.setResult(910001, intent);
                        finish();
                    } else {
                        // The name and id are kept for the series step, whose result extras send
                        // them back.
                        selectedBrandName = brandName;
                        selectedBrandId = brandId;
                        requestSerials(brandId);
                    }

                }
            });
        }
    }

    /**
     * 车系适配器
     */
    private class SerialAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return serialNameList.size();
        }

        @Override
        public Object getItem(int position) {
            return serialNameList.get(position);
        }

        @Override
        public boolean isEnabled(int position) {
            // Same rule as BrandAdapter: rows whose text is in serialTagList are disabled group
            // headers.
            if (serialTagList.contains(getItem(position))) {
                return false;
            }
            return super.isEnabled(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            // The tag or normal series layout is chosen by the same serialTagList check.
            if (serialTagList.contains(getItem(position))) {
                // 加载标签布局
                v = LayoutInflater.from(getApplicationContext()).inflate(
                        R.layout.ui_assessmentserials_item_tag, null);
            } else {
                // 加载普通布局
                v = LayoutInflater.from(getApplicationContext()).inflate(
                        R.layout.ui_assessmentserials_item, null);
            }
            LinearLayout uily_serials = (LinearLayout) v.findViewById(R.id.uily_serials);
            TextView brand = (TextView) v.findViewById(R.id.uitv_serials);
            brand.setText((String) getItem(position));
            // Only series rows get a click listener; headers cannot be clicked.
            if (!serialTagList.contains(getItem(position))) {
                bindSerialClick(uily_serials, serialNameList.get(position),
                        serialIdList.get(position), brand);
            }
            return v;
        }

        private void bindSerialClick(LinearLayout ll, final String serialName,
                                     final String serialId, final TextView serial) {
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves the highlight from the previously chosen series to this one.
                    if (selectedSerialView != null)
                        selectedSerialView.setTextColor(getResources()
                                .getColor(R.color.black));
                    selectedSerialView = serial;
                    selectedSerialView.setTextColor(getResources().getColor(
                            R.color.uc_ff5a37));

                    // "全部车系" returns the brand stored at the brand tap with series id "0", under
                    // result code 910001.
                    if (serialName.equals("全部车系")) {
                        Intent intent = new Intent();
                        intent.putExtra("brand", selectedBrandName);
                        intent.putExtra("brand_id", selectedBrandId);
                        intent.putExtra("serials", "全部车系");
                        intent.putExtra("serials_id", "0");
                        UiAssessmentBrand.this.setResult(910001, intent);
                        finish();
                    } else {
                        // For this caller, choosing a series ends the picker with result code
                        // 910001 and the stored brand.
                        if (from.equals("UiWishFilter")) {
                            Intent intent = new Intent();
                            intent.putExtra("brand", selectedBrandName);
                            intent.putExtra("brand_id", selectedBrandId);
                            intent.putExtra("serials", serialName);
                            intent.putExtra("serials_id", serialId);
                            UiAssessmentBrand.this.setResult(910001, intent);
                            finish();
                        } else if ("UiMaintenanceByVIN".equals(from)){
                            Intent intent = new Intent();
                            intent.putExtra("brand", selectedBrandName);
                            intent.putExtra("brand_id", selectedBrandId);
                            intent.putExtra("serials", serialName);
                            intent.putExtra("serials_id", serialId);
                            UiAssessmentBrand.this.setResult(RESULT_OK, intent);
                            finish();
                        }  else {
                            // Any other caller goes on to the trim step with the series id.
                            requestModels(serialId);
                        }

                    }
                }
            });
        }
    }

    /**
     * 车款适配器
     */
    private class ModelAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return modelNameList.size();
        }

        @Override
        public Object getItem(int position) {
            return modelNameList.get(position);
        }

        @Override
        public boolean isEnabled(int position) {
            // Year header rows are disabled.
            if (modelYearTagList.contains(getItem(position))) {
                return false;
            }
            return super.isEnabled(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            if (modelYearTagList.contains(getItem(position))) {
                // 加载标签布局
                v = LayoutInflater.from(getApplicationContext()).inflate(
                        R.layout.ui_assessmentmodels_item_tag, null);
            } else {
                // 加载普通布局
                v = LayoutInflater.from(getApplicationContext()).inflate(
                        R.layout.ui_assessmentmodels_item, null);
            }

            LinearLayout llModels = (LinearLayout) v
                    .findViewById(R.id.uily_models);
            TextView models = (TextView) v.findViewById(R.id.uitv_models);
            models.setText((String) getItem(position));
            // Only trim rows can be clicked; year headers get no listener.
            if (!modelYearTagList.contains(getItem(position))) {
                bindModelClick(llModels, modelNameList.get(position),
                        modelIdList.get(position), models);
            }
            return v;
        }

        private void bindModelClick(LinearLayout ll, final String modelName,
                                    final String modelId, final TextView models) {
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No earlier highlight is reset here, since the activity finishes straight
                    // after.
                    models.setTextColor(getResources().getColor(
                            R.color.uc_ff5a37));
                    Intent intent = new Intent();
                    intent.putExtra("fld_trim", modelName);
                    intent.putExtra("fld_trimid", modelId);
                    // The trim name and id go back as extras "fld_trim" and "fld_trimid", under
                    // MODEL_RESULT_CODE.
                    UiAssessmentBrand.this.setResult(MODEL_RESULT_CODE, intent);
                    finish();
                }
            });
        }
    }

    /**
     * The title back button hides the trim list if it is showing. Otherwise it finishes the
     * activity, even while the series list is open.
     */
    @Override
    public void onLeftClick() {
        // 如果年款列表正在展示
        if (modelsListView.getVisibility() == View.VISIBLE) {
            modelsListView.setVisibility(View.GONE);
            modelsContainer.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    public void onRightClick() {
    }

    /**
     * 请求品牌列表
     */
    private void requestBrands() {
        // Each request method checks the inherited isNetworkOk flag after checkNetwork. On failure
        // it shows a toast and sends nothing.
        checkNetwork();
        if (!isNetworkOk) {
            ToastUtil.showToast(getResources().getString(
                    R.string.us_result_failed));
            return;
        }
        showCommonProgressDialog(true);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("sessionID", UserInfoHelper.getInstance(getApplicationContext())
                .getSessionId());
        // handleErrorWhat matches code 13030 to route the reply to parseBrands; the only parameter
        // sent is the session id.
        mPostWrapper.post(13030,
                ApiConstants.Api.CAR_BRANDS, hashMap);
    }

    /**
     * @param fldBrandid
     */
    private void requestSerials(String fldBrandid) {
        checkNetwork();
        if (!isNetworkOk) {
            ToastUtil.showToast(getResources().getString(
                    R.string.us_result_failed));
            return;
        }
        showCommonProgressDialog(true);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // The brand id is sent under "req" together with the session id.
        hashMap.put("req", fldBrandid);
        hashMap.put("sessionID", UserInfoHelper.getInstance(getApplicationContext())
                .getSessionId());

        // UiWishFilter uses a separate series endpoint with code 13037; both series codes lead to
        // parseSerials.
        if (from.equals("UiWishFilter")) {
            mPostWrapper.post(13037,
                    ApiConstants.Api.WISH_CAR_SERIES, hashMap);
        } else {
            mPostWrapper.post(13031,
                    ApiConstants.Api.CAR_SERIES, hashMap);
        }

    }

    /**
     * @param fldTrimid
     */
    private void requestModels(String fldTrimid) {
        checkNetwork();
        if (!isNetworkOk) {
            ToastUtil.showToast(getResources().getString(
                    R.string.us_result_failed));
            return;
        }
        showCommonProgressDialog(true);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // The series id goes under "req", and the reply comes back with code 13032 for
        // parseModels.
        hashMap.put("req", fldTrimid);
        hashMap.put("sessionID", UserInfoHelper.getInstance(getApplicationContext())
                .getSessionId());
        mPostWrapper.post(13032,
                ApiConstants.Api.CAR_MODELS, hashMap);
    }

    @Override
    public boolean handleErrorWhat(Message msg) {
        // The progress dialog is closed before parsing. msg.obj is taken as the raw reply bytes
        // and decoded with the platform default charset.
        super.handleErrorWhat(msg);
        cancelCommonProgressDialog();
        switch (msg.what) {
            case 13030:
                String brandData = new String((byte[]) msg.obj).toString();
                parseBrands(brandData);
                break;
            case 13032:
                String modelsData = new String((byte[]) msg.obj).toString();
                parseModels(modelsData);
                break;
            // Both series codes share parseSerials, so the list looks the same whichever endpoint
            // answered.
            case 13031:
            case 13037:
                String seriData = new String((byte[]) msg.obj).toString();
                parseSerials(seriData);
                break;
            default:
                break;
        }
        // Returns false after any code, including unknown ones.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking comes in pairs under the same PAGE_NAME: onPageStart and onResume here,
        // onPageEnd and onPause in onPause.
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    /**
     * 拦截back键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled (repeat count 0). It closes the trim list when
        // shown, otherwise finishes the activity, and consumes the key either way; other keys go
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 如果年款列表正在展示
            if (modelsListView.getVisibility() == View.VISIBLE) {
                modelsListView.setVisibility(View.GONE);
                modelsContainer.setVisibility(View.GONE);
            } else {
                this.finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void isNetWorkOK(boolean isOk) {
        // Swaps the no-network image and text with the main content layout. The text also serves
        // as the retry button wired in initListener.
        if (!isOk) {
            noNetText.setVisibility(View.VISIBLE);
            noNetImage.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            noNetText.setVisibility(View.GONE);
            noNetImage.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }
}
