/*
 * Binds one stock-list row for items whose view type is 0, filling title, description, cover
 * image, update time, state labels, count icons and an operation bar from a CarStockBean. Row
 * clicks, count-icon clicks and operation buttons all report to the shared CarStockOperateListener
 * with an action code and the bean, so the owning screen decides what each action does. When a
 * reason is present it is shown inline and can open a CarReasonDialog that is kept in a field and
 * reused across rows. The category id is read from SharedPreferences on every bind and attached to
 * the analytics events sent by the detail and tool clicks.
 */
package car.wuba.saas.stock.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.com.analytics.analytics.model.AnalyticEvent;
import car.wuba.saas.image.GlideDisplayer;
import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.router.Router;
import car.wuba.saas.stock.R;
import car.wuba.saas.stock.event.AnalyticsEvent;
import car.wuba.saas.stock.model.CarStockBean;
import car.wuba.saas.stock.model.CarStockOperateListener;
import car.wuba.saas.stock.model.InfoLabelBean;
import car.wuba.saas.stock.view.CarReasonDialog;
import car.wuba.saas.tools.DensityUtil;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.tools.StringUtils;

import com.dortefen.android.library.common.json.JsonParser;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Item delegate for a MultiItemTypeAdapter. One instance binds every row of its type, so its
 * fields are shared by all of those rows.
 */
public class CarFragmentListItem implements ItemViewDelegate<CarStockBean> {
    /**
     * May be null; every callback checks it before calling.
     */
    CarStockOperateListener listener;
    /**
     * Created on the first detail click and then reused for all rows.
     */
    CarReasonDialog dialog;
    /**
     * Read only in the tool-area visibility check at the end of convert. The one-argument
     * constructor leaves it false.
     */
    boolean show = false;

    public CarFragmentListItem(CarStockOperateListener listener,boolean show){
        this.listener = listener;
        this.show = show;
    }

    public CarFragmentListItem(CarStockOperateListener listener){
        this(listener,false);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.stock_fragment_view_item;
    }

    @Override
    public boolean isForViewType(CarStockBean item, int position) {
        return item.getViewType() == 0;
    }

    @Override
    public void convert(ViewHolder holder, CarStockBean carStockBean, int itemPosition) {
        // A null bean returns at once, so the recycled row keeps whatever it last showed.
        if(carStockBean == null) return;
        // Category id stored under SP_SELECT_TYPE, with 29 when nothing is stored. It is captured
        // as final so the click handlers log the value that was current at bind time.
        final int cateId = SharedPreferencesUtil.getInstance(holder.itemView.getContext()).getInt("SP_SELECT_TYPE",29);

        final Context mContext = holder.getConvertView().getContext();
        holder.setText(R.id.tv_title,TextUtils.isEmpty(carStockBean.getTitle())?"":carStockBean.getTitle());
        holder.setText(R.id.tv_message, carStockBean.prepareDesc());
        GlideDisplayer iconDisplayer = getIconDisplayer();
        // Relative image paths are completed by getIMGAddress. A new rounded displayer is built on
        // each bind.
        GlideLoader.getInstance().buildDisplayer(iconDisplayer).displayImage((ImageView) holder.getView(R.id.im_title),getIMGAddress(carStockBean.getFirstImage()));
        holder.setText(R.id.tv_time, carStockBean.prepareUpDataTime());
        prepareStateLabelAdapter((LinearLayout) holder.getView(R.id.rv_state), carStockBean.prepareStateLabelList(false),carStockBean);
        prepareIconNumberAdapter((RecyclerView) holder.getView(R.id.rv_number),carStockBean.prepareIconNumberList(),carStockBean);
        prepareOperateAdapter((RecyclerView) holder.getView(R.id.rv_operate), carStockBean);
        //有原因时显示原因，文字超出一行时显示详情入口
        final String reason = carStockBean.getReason();
        if(StringUtils.isEmpty(reason)){
            holder.setVisible(R.id.layout_detail,false);
            holder.setVisible(R.id.tv_detail,false);
        }else{
            holder.setVisible(R.id.layout_detail,true);
            holder.setText(R.id.tv_reason, reason);
            // Measured pixel width of the reason in the label's own paint. For example, on a
            // 1080px-wide screen at density 3, 50dp is 150px, so text narrower than 930px hides
            // the detail entry.
            float widthRes = ((TextView) holder.getView(R.id.tv_reason)).getPaint().measureText(reason);
            int width =  DensityUtil.getScreenSize(mContext).x;
            if(width - DensityUtil.dip2px(mContext,50) > widthRes){
                holder.getView(R.id.tv_detail).setVisibility(View.GONE);
            }else {
                holder.getView(R.id.tv_detail).setVisibility(View.VISIBLE);
            }
        }
        // Set on every bind, even when tv_detail is hidden. A GONE view receives no clicks, so the
        // listener only fires when the entry is visible.
        holder.getView(R.id.tv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticEvent event = new AnalyticEvent();
                event.setEventId("cheyuanguanli");
                Map<String,String> params = AnalyticsEvent.LIST.DELETE_DETAIL.toHashMap();
                // Each of the seven known category ids adds a "car" label to the event. Any other
                // id sends the event without that property.
                switch (cateId){
                    case 29:
                        params.put("car","二手车");
                        break;
                    case 13350:
                        params.put("car","挂车");
                        break;
                    case 4293:
                        params.put("car","客车");
                        break;
                    case 13558:
                        params.put("car","工程机械");
                        break;
                    case 13557:
                        params.put("car","专用车");
                        break;
                    case 4292:
                        params.put("car","货车");
                        break;
                    case 4291:
                        params.put("car","工程车");
                        break;
                }
                event.setProperties(params);
                AnalyticsAgent.getInstance().onEvent(view.getContext(),event);
                // Built with the context of the row bound most recently before the first click,
                // then reused.
                if(dialog == null) dialog = new CarReasonDialog(mContext);

                CarStockBean.InfoStateBean infoState = carStockBean.getInfoState();
                // The title depends on the state value: 5, 2, or 4/0. For any other value the
                // shared dialog keeps the title from its previous use.
                if(infoState.getValue() == 5){
                    //待修改
                    dialog.setTitle("修改原因");
                }
                if(infoState.getValue() == 2){
                    //待认证
                    dialog.setTitle("待认证原因");
                }
                if(infoState.getValue() == 4|| infoState.getValue() == 0){
                    //删除
                    dialog.setTitle("删除原因");
                }
                dialog.setReason(reason);
                dialog.show();
            }
        });
        // Only state values 1 or 11 turn a long press into a "delete" action. Returning true
        // consumes the press, so the row's normal click does not also fire.
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(carStockBean == null || carStockBean.getViewType() != 0) return false;
                CarStockBean.InfoStateBean infoState = carStockBean.getInfoState();
                if(infoState.getValue() == 1 || infoState.getValue() == 11){
                    CarStockBean.OptFunctionsBean functionsBean = new CarStockBean.OptFunctionsBean("delete","删除");
                    if(listener != null) listener.onAction(functionsBean.getCode(),carStockBean);
                    return true;
                }
                return false;
            }
        });
        // A plain tap on the row always asks the listener for "detail".
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) listener.onAction("detail",carStockBean);
            }
        });
        // Logs TOOLS_CLICK with the same category mapping as above. It then routes to the function
        // page with a JSON object holding title and param.
        holder.getView(R.id.view_tool_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticEvent event = new AnalyticEvent();
                event.setEventId("cheyuanguanli");
                Map<String,String> params = AnalyticsEvent.LIST.TOOLS_CLICK.toHashMap();
                switch (cateId){
                    case 29:
                        params.put("car","二手车");
                        break;
                    case 13350:
                        params.put("car","挂车");
                        break;
                    case 4293:
                        params.put("car","客车");
                        break;
                    case 13558:
                        params.put("car","工程机械");
                        break;
                    case 13557:
                        params.put("car","专用车");
                        break;
                    case 4292:
                        params.put("car","货车");
                        break;
                    case 4291:
                        params.put("car","工程车");
                        break;
                }
                event.setProperties(params);
                AnalyticsAgent.getInstance().onEvent(v.getContext(),event);
                Map<String,String> paramsParent = new HashMap<>();
                paramsParent.put("title","收车工具");
                paramsParent.put("param","收车工具");
                Router.get().route("CarRouter://mainProvider/mainForMarket","jumpAllFunctionPage", JsonParser.parseToJson(paramsParent));
            }
        });
        if(show && cateId == 29&&
                itemPosition == 1 &&
        (carStockBean.getInfoState().getValue() == 11
        || carStockBean.getInfoState().getValue() == 1)){
            holder.setVisible(R.id.view_tool_bg,false);
            holder.setVisible(R.id.tv_tool_title,false);
            holder.setVisible(R.id.tv_tool_msg,false);
        }else {
            holder.setVisible(R.id.view_tool_bg,false);
            holder.setVisible(R.id.tv_tool_title,false);
            holder.setVisible(R.id.tv_tool_msg,false);
        }
    }

    /**
     * A new horizontal layout manager and adapter are made on every bind. Click positions index
     * back into the captured listFunction, and the item's code goes to the listener. A null or
     * empty list hides the bar.
     */
    private void prepareOperateAdapter(final RecyclerView operateView,final CarStockBean carStockBean){
        final List<CarStockBean.OptFunctionsBean> listFunction = carStockBean.getListFunction();
        if(listFunction == null || listFunction.size() == 0){
            operateView.setVisibility(View.GONE);
        }else {
            operateView.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(operateView.getContext());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            operateView.setLayoutManager(linearLayoutManager);
            CarStockListOperateAdapter operateAdapter = new CarStockListOperateAdapter(operateView.getContext(), listFunction);
            operateAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    CarStockBean.OptFunctionsBean functionItem = listFunction.get(position);
                    if(listener != null) listener.onAction(functionItem.getCode(),carStockBean);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            operateView.setAdapter(operateAdapter);
        }
    }
    /**
     * Any tap on a count icon reports "detail" for the whole bean, whatever the position. A null
     * or empty list hides the strip.
     */
    private void prepareIconNumberAdapter(final RecyclerView numberView,List<CarStockBean.CarStockIconNumBean> iconNumberList,final CarStockBean carStockBean){
        if(iconNumberList == null || iconNumberList.size() == 0){
            numberView.setVisibility(View.GONE);
        }else {
            numberView.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(numberView.getContext());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            numberView.setLayoutManager(linearLayoutManager);
            CarStockListNumberAdapter stateLabelAdapter = new CarStockListNumberAdapter(numberView.getContext(), iconNumberList);
            stateLabelAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    if(listener != null) listener.onAction("detail",carStockBean);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            numberView.setAdapter(stateLabelAdapter);
        }
    }
    /**
     * Inflates one bordered label per entry, each with a 1dp corner radius and a 1px stroke in the
     * label's text color.
     */
    private void prepareStateLabelAdapter(LinearLayout stateView,List<? extends InfoLabelBean> stateLabelList,final CarStockBean carStockBean){
        if(stateLabelList == null || stateLabelList.size() == 0){
            stateView.setVisibility(View.GONE);
        }else {
            stateView.setVisibility(View.VISIBLE);
            // Rows are recycled, so the old labels must be cleared first. Without this, labels
            // from earlier binds would pile up.
            stateView.removeAllViews();
            for (InfoLabelBean labelBean : stateLabelList) {
                View inflate = View.inflate(stateView.getContext(), R.layout.stock_item_list_label, null);
                TextView textView = inflate.findViewById(R.id.tv);
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // which would abort the whole bind.
                int color = Color.parseColor(labelBean.getColor());
                textView.setTextColor(color);
                textView.setText(labelBean.getText());
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(DensityUtil.dip2px(stateView.getContext(),1f));
                drawable.setStroke(1,color);
                textView.setBackground(drawable);
                // Only labels after the first get a 5dp start margin, so the first one sits flush
                // at the start.
                if(stateView.getChildCount() > 0){
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMarginStart(DensityUtil.dip2px(stateView.getContext(),5f));
                    stateView.addView(inflate,layoutParams);
                }else {
                    stateView.addView(inflate);
                }
            }
        }
    }
    /**
     * Empty or null gives "". A path such as "/a.jpg" is prefixed with the fixed image host.
     * Anything starting with "http", or any other form, is returned unchanged.
     */
    private String getIMGAddress(String url){
        if(TextUtils.isEmpty(url)) return "";
        if(!url.startsWith("http") && url.startsWith("/")){
            return "http://pic.stockimages.example" + url;
        }
        return url;
    }
    /**
     * Same placeholder for loading and error, center-crop, with 6dp rounded corners.
     */
    private GlideDisplayer getIconDisplayer(){
        GlideDisplayer glideDisplayer = new GlideDisplayer.Builder()
                .setPlaceHolder(R.drawable.default_placeholder_img)
                .setErrorRes(R.drawable.default_placeholder_img)
                .setRounds(true)
                .setScaleType(GlideDisplayer.ScaleType.CENTER_CROP)
                .setRoundDp(6)
                .build();
        return glideDisplayer;
    }
}
