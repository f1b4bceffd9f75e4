/*
 * Lists six fixed mileage bands, and touching one returns its code "1"–"6" to the caller through
 * setResult with resultCode, then finishes. onCreate calls initView, which finds the list, then
 * initData, which sets up the title, builds the adapter with its touch handling and then fills the
 * items. A row counts as chosen only when the finger lifts without having dragged more than 20 raw
 * pixels vertically.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.solrino.base.adapter.common.CommonAdapter;
import com.solrino.base.adapter.common.ViewHolder;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.MyCommonTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 行驶里程选择界面
 */
public class UiAssessmentMileage extends BaseUi {

    private static final String pageName = "查价格-行驶里程页面";
    private ListView listView;
    /**
     * Passed to setResult along with the chosen mileage extra.
     */
    static final int resultCode = 2;

    private CommonAdapter<String> adapter = null;
    /**
     * Backs the adapter; populateItems fills it after the adapter exists.
     */
    private List<String> mileageItems = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_assessmentmileage);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        isNetWorkOK(isNetworkOk);
        title.setTitle(getResources().getString(R.string.us_assessment_mileage_driving));
        listView = (ListView) findViewById(R.id.uilv_data);

    }

    @Override
    protected void initData() {
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);

        title.setmOnClickCallBackListener(new MyCommonTitle.OnTitleClickListener() {

            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });

        listView.setAdapter(adapter = new CommonAdapter<String>(
                getApplicationContext(), mileageItems,
                R.layout.ui_assessmentmileage_item) {

            @Override
            public void convert(ViewHolder holder, final String e) {
                holder.setText(R.id.uitv_info, e.toString());
                bindTouch(holder, (TextView) holder.getView(R.id.uitv_info),
                        e.toString());
            }

            // This is the reverse of UiAssessmentHistory.getMileageLabel; text that matches no
            // label still sets the result and finishes, but without a "mileage" extra.
            private void returnMileage(String text) {
                Intent intent = new Intent();
                if (text.equals("1万公里以内")) {
                    intent.putExtra("mileage", "1");
                } else if (text.equals("1-3万公里")) {
                    intent.putExtra("mileage", "2");
                } else if (text.equals("3-6万公里")) {
                    intent.putExtra("mileage", "3");
                } else if (text.equals("6-10万公里")) {
                    intent.putExtra("mileage", "4");
                } else if (text.equals("10-20万公里")) {
                    intent.putExtra("mileage", "5");
                } else if (text.equals("20万公里以上")) {
                    intent.putExtra("mileage", "6");
                }
                setResult(resultCode, intent);
                finish();
            }

            private void bindTouch(final ViewHolder holder, final TextView textView,
                    final String text) {
                textView.setOnTouchListener(new View.OnTouchListener() {
                    // Per-row gesture state, reset on each ACTION_DOWN.
                    int startY = 0;
                    boolean moved = false;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning true for every event consumes the whole gesture, so this
                        // listener sees the MOVE and UP that follow a DOWN.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // Records the starting raw Y and highlights the row.
                                startY = (int) event.getRawY();
                                moved = false;
                                textView.setTextColor(getResources().getColor(R.color.title_bg));// title_bg
                                textView.setBackgroundColor(getResources().getColor(R.color.channel_item_hl));// channel_item_hl
                                break;
                            // Lifting restores the row colors and returns this item unless the press was dragged.
                            case MotionEvent.ACTION_UP:
                                textView.setTextColor(getResources().getColor(R.color.more_textcolor));
                                textView.setBackgroundColor(getResources().getColor(R.color.white));
                                if (!moved) {
                                    returnMileage(text);
                                }
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                // A cancelled gesture is marked as moved and its highlight is
                                // cleared.
                                moved = true;
                                textView.setTextColor(getResources().getColor(R.color.more_textcolor));
                                textView.setBackgroundColor(getResources().getColor(R.color.white));
                                break;
                            case MotionEvent.ACTION_MOVE:
                                int nowY = (int) event.getRawY();
                                // For example, a start of 300 and a current value of 325 give 25,
                                // which exceeds 20 and cancels the press.
                                int MoveY = nowY - startY;
                                // A vertical drag of more than 20 raw pixels in either direction
                                // restores the colors and cancels the press.
                                if (MoveY > 20 || MoveY < -20) {
                                    moved = true;
                                    textView.setTextColor(getResources().getColor(R.color.more_textcolor));
                                    textView.setBackgroundColor(getResources().getColor(R.color.white));
                                }
                                break;
                        }
                        return true;
                    }
                });
            }
        });
        // Must follow the adapter's creation, because populateItems calls adapter.setData.
        populateItems();
    }

    /**
     * 填充条目
     */
    private void populateItems() {
        // The add order is the display order, and each string must match a label in returnMileage
        // exactly, or no code is returned.
        mileageItems.add("1万公里以内");
        mileageItems.add("1-3万公里");
        mileageItems.add("3-6万公里");
        mileageItems.add("6-10万公里");
        mileageItems.add("10-20万公里");
        mileageItems.add("20万公里以上");

        adapter.setData(mileageItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initListener() {

    }

}
