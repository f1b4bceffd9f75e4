/*
 * Base adapter for a list whose rows open to show a grid of option buttons, with at most one row
 * open at a time. Subclasses supply the row header view, its holder, how an item is drawn, and the
 * options for each item. The open row is tracked by currentSelectedPosition and
 * currentSelectedItem. getView restores the open or closed state without animation whenever a row
 * is bound. Two content containers are used in turn, so a row can be closing with its old content
 * while another row is being filled. Each time a row opens, its options are laid out as rows of
 * optionRowCount, padded with blank placeholders.
 */
package air.com.wuba.cardealertong.common.view.component.expandablelist;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import car.wuba.saas.tools.DensityUtil;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMView;

import java.util.ArrayList;

/**
 * 可扩展的list列表
 */
public abstract class AbstractExpandListItemAdapter extends BaseAdapter {

    /**
     * Public and raw. setData replaces this reference with the caller's own list, and appendData
     * adds to whatever list is current.
     */
    public ArrayList arr = new ArrayList();

    private View.OnClickListener optionItemClickListener;

    /**
     * Number of option slots in each grid row. The option grid is rebuilt with this value each
     * time a row opens.
     */
    private int optionRowCount = 4;

    /**
     * This and the sizes below are converted from dp or sp to pixels once, using the application's
     * display metrics. The setters take values that are already in pixels.
     */
    private int optionImgSize = DensityUtil.dip2px(App.getApp(), 22);

    private int optionTextSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
            App.getApp().getResources().getDisplayMetrics()));

    private int optionPadding = 0;

    private int optionItemPadding = DensityUtil.dip2px(App.getApp(), 10);

    private int optionItemMargin = DensityUtil.dip2px(App.getApp(), 5);

    private int optionWidth = DensityUtil.dip2px(App.getApp(), 55);

    /**
     * Two containers are enough because only one row can be closing while the next one opens.
     */
    private LinearLayout[] contentContainerArr = null;

    //当前展开的容器
    private int currentSelectedContainerIndex = 0;

    //展开的索引
    private int currentSelectedPosition = -1;

    //当前启开的view
    private IMExpandableLayoutItem currentSelectedItem;


    /**
     * mContext must be set before createContentContainer runs, because the containers are built
     * with it.
     */
    public AbstractExpandListItemAdapter(Context ctx){
        mContext = ctx;
        contentContainerArr = new LinearLayout[2];
        contentContainerArr[0] = createContentContainer();
        contentContainerArr[1] = createContentContainer();

    }

    @Override
    public int getCount() {
        return arr.size();
    }

    @Override
    public Object getItem(int position) {
        return arr.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row identity comes from position alone.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // A new row gets its header from the subclass and the shared expand click handler. The
        // subclass's holder is kept in the tag so recycled views skip this setup.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.expandlist_base_list_item, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.expandItem = (IMExpandableLayoutItem) convertView;
            View headerView = generateHeaderView();

            holder.expandItem.setHeaderView(headerView);
            holder.expandItem.setOnClickListener(expandItemClickHandler);
            holder.headerHolder = generateHolder(headerView);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder)convertView.getTag();
        if(arr.size() > 0){
            final Object vo = arr.get(position);
            renderViewByHolder(vo, holder.headerHolder);
            holder.expandItem.setAttachedVo(vo);
            holder.expandItem.setAttachedPosition(position);

            // A recycled view may still show another row's open state, so every bind either opens
            // it or closes it without animation. The open row gets a new container and rebuilt
            // options each time.
            if(position == currentSelectedPosition){
                assignCurrentSelectItemView(holder.expandItem);
                holder.expandItem.showNow();
            }else{
                holder.expandItem.hideNow();
            }
        }
        return convertView;
    }

    /**
     * Reads the position from the view, so the attached position and item must already be set on
     * it, as getView and the click path do.
     */
    private void assignCurrentSelectItemView(View v){
        currentSelectedItem = (IMExpandableLayoutItem)v;
        currentSelectedPosition = currentSelectedItem.getAttachedPosition();
        currentSelectedItem.setContentView(getContentContainer());

        resetOptionMenuByVo(currentSelectedItem.getContentView(), currentSelectedItem.getAttachedVo());
    }

    /**
     * 创建展开区域的容器，两个容器交替使用
     * @return
     */
    private LinearLayout createContentContainer(){

        LinearLayout contentContainer = new LinearLayout(mContext);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        contentContainer.setLayoutParams(params);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        return contentContainer;
    }

    /**
     * Moves to the next container before returning it, wrapping at the array length. Starting from
     * 0, the calls return containers 1, 0, 1, and so on, so two rows opened one after another
     * never share a container.
     */
    private LinearLayout getContentContainer(){
        currentSelectedContainerIndex ++;
        if(currentSelectedContainerIndex == contentContainerArr.length){
            currentSelectedContainerIndex = 0;
        }

        LinearLayout v = contentContainerArr[currentSelectedContainerIndex];
        return v;
    }




    /**
     * Rebuilds the whole grid for one item: rows of options, each an icon above a title, with
     * weighted spacers between them and a one-pixel line at the end.
     */
    private void resetOptionMenuByVo(View contentView, Object vo){
        //补充本行图标
        LinearLayout conatiner = (LinearLayout)contentView;
        conatiner.setPadding(optionPadding,optionPadding,optionPadding,optionPadding);
        conatiner.setBackgroundColor(Color.parseColor("#F8F9FA"));
        conatiner.removeAllViews();
        int rowCount = 0;
        int rowTotal = optionRowCount;
        ArrayList<RowItemData> al = generateOptionArrayByVo(vo);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtil.dip2px(App.getApp(), 60));
        LinearLayout.LayoutParams itemParams =
                new LinearLayout.LayoutParams(optionWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.gravity = Gravity.CENTER_HORIZONTAL;
        itemParams.setMargins(optionItemMargin,0,optionItemMargin,0);

        //任意项宽度
        LinearLayout.LayoutParams itemIntervalParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        itemIntervalParams.weight = 1;
        LinearLayout layout = null;



        // Pads the list to a whole number of rows. For example, with rowTotal 4 and 6 options, 6 %
        // 4 = 2, so left = 2 and two blanks are added, giving 8. With 8 options left equals
        // rowTotal and nothing is added. A row count of 0 makes the modulo throw
        // ArithmeticException.
        int left = rowTotal - al.size() % rowTotal;
        if(left > 0 && left != rowTotal){
            for (int k = 0;k < left;k++){
                final RowItemData r = new RowItemData();
                r.title = "";
                r.icon = -1;
                // The blanks are added to the list the subclass returned, so that list grows by
                // this many entries.
                al.add(r);
            }
            Logger.d(getClass().getSimpleName(), "补充了"+left+"个占位符");
        }
        for(int i = 0; i < al.size();i++){
            // A new horizontal row starts before the first item and after every rowTotal items.
            // All rows share the same params object.
            if(rowCount == rowTotal || layout == null){
                //生成新的层layout
                layout = new LinearLayout(mContext);
                params.gravity = Gravity.CENTER;
                layout.setLayoutParams(params);
                conatiner.addView(layout);
                rowCount = 0;
            }

            //一个itemlayout应该包括icon和text text在下
            final LinearLayout itemLayout = new LinearLayout(mContext);
            if(rowCount == 0){
                itemParams.gravity = Gravity.LEFT;
            }

            itemLayout.setLayoutParams(itemParams);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            itemLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            // The RowItemData in the tag is how optionItemClickListener can tell which option was
            // tapped.
            itemLayout.setTag(al.get(i));
            itemLayout.setPadding(0,optionItemPadding,0,optionItemPadding);

            int icon = al.get(i).icon;
            final ImageView iv = new ImageView(mContext);
            itemLayout.addView(iv); //必须先添加，否则取不到LayoutParams

            // Placeholders (icon -1) get no image and no click listener, so tapping one does
            // nothing.
            if(icon != -1){
                iv.setImageResource(icon);
                itemLayout.setOnClickListener(optionItemClickListener);
            }

            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ViewGroup.LayoutParams ivParams = iv.getLayoutParams();
            ivParams.height = optionImgSize;
            iv.setLayoutParams(ivParams);

            TextView tv = new TextView(mContext);
            tv.setPadding(0, DensityUtil.dip2px(mContext, 2), 0, 0);

            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            tv.setText(al.get(i).title);
            tv.setTextColor(Color.parseColor("#808080"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, optionTextSize);

            itemLayout.addView(tv);

            layout.addView(itemLayout);

            // A spacer of weight 1 follows every slot except the last in a row. With 4 slots the
            // order is item, spacer, item, spacer, item, spacer, item, so the spacers share out
            // the free width.
            if(rowCount < rowTotal - 1){
                View tempv = new View(mContext);
                tempv.setLayoutParams(itemIntervalParams);
                layout.addView(tempv);
            }
            rowCount++;
        }

        IMView line = new IMView(mContext);
        ViewGroup.LayoutParams lineLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        line.setLayoutParams(lineLp);
        line.setBackgroundColor(mContext.getResources().getColor(R.color.border));
        conatiner.addView(line);
    }




    //展开/收起的点击处理
    private View.OnClickListener expandItemClickHandler = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if(currentSelectedItem != null){
                if(currentSelectedItem.getIsAnimationRunning()){
                    return;
                }
                if(currentSelectedItem.isOpened()){
                    currentSelectedItem.hide();

                    // Same view means a toggle. The method returns before
                    // assignCurrentSelectItemView, so nothing reopens.
                    if(currentSelectedItem == v){
                        currentSelectedPosition = -1;
                        currentSelectedItem = null;
                        return;
                    }
                }
            }

            assignCurrentSelectItemView(v);
            currentSelectedItem.show();
        }
    };

    //附加数据
    public void setData(ArrayList ar){
        currentSelectedPosition = -1;
        arr = ar;
    }

    public void appendData(ArrayList<?> appendArray){
        arr.addAll(appendArray);
    }

    public abstract View generateHeaderView();


    public abstract Object generateHolder(View headerView);

    public abstract void renderViewByHolder(Object vo, Object holder);

    /**
     * 构建每个操作的行项位置，文字描述
     * @return
     */
    public abstract ArrayList<RowItemData> generateOptionArrayByVo(Object vo);


    /**
     * One option slot. icon -1 marks a blank placeholder. key and data ride along in the view tag
     * for the click listener.
     */
    public class RowItemData{
        public int icon = R.drawable.app_icon;
        public String title = "title";
        public String key = "";
        public Object data;

        public RowItemData(int icon, String title, String key, Object data){
            super();
            this.icon = icon;
            this.title = title;
            this.key = key;
            this.data = data;
        }

        public RowItemData(){}

        @Override
        public String toString() {
            return "RowItemData{" +
                    "icon=" + icon +
                    ", title='" + title + '\'' +
                    ", key='" + key + '\'' +
                    ", data=" + data +
                    '}';
        }
    }


    /**
     * Cached in each row's tag, so recycled rows keep their expandable item and the subclass's
     * header holder.
     */
    static private class ViewHolder{
        public IMExpandableLayoutItem expandItem;
        public Object headerHolder;
    }


    public Context mContext;
    public View.OnClickListener getOptionItemClickListener() {
        return optionItemClickListener;
    }

    public int getOptionRowCount() {
        return optionRowCount;
    }

    /**
     * The new count takes effect the next time a row's grid is rebuilt.
     */
    public void setOptionRowCount(int optionRowCount) {
        this.optionRowCount = optionRowCount;
    }

    /**
     * Attached only to options that have an icon, and only when a grid is rebuilt. Grids that are
     * already built keep the old listener.
     */
    public void setOptionItemClickListener(View.OnClickListener optionItemClickListener) {
        this.optionItemClickListener = optionItemClickListener;
    }

    public int getOptionImgSize() {
        return optionImgSize;
    }

    public void setOptionImgSize(int optionImgSize) {
        this.optionImgSize = optionImgSize;
    }

    public int getOptionTextSize() {
        return optionTextSize;
    }

    public void setOptionTextSize(int optionTextSize) {
        this.optionTextSize = optionTextSize;
    }

    public int getOptionItemPadding() {
        return optionItemPadding;
    }

    public void setOptionItemPadding(int optionItemPadding) {
        this.optionItemPadding = optionItemPadding;
    }

    public int getOptionPadding() {
        return optionPadding;
    }

    public void setOptionPadding(int optionPadding) {
        this.optionPadding = optionPadding;
    }
}
