/*
 * Shows a car's detail as a list of typed rows. setDatas hands the detail object to
 * CarDetailViewManager, which turns it into row descriptors. getView then asks the same manager
 * for the view matching each row's type, passing the detail object to content and price rows.
 */
package air.com.wuba.cardealertong.car.android.view.clues.adapter;

import air.com.wuba.cardealertong.car.android.view.clues.activity.CarDetailViewManager;
import air.com.wuba.cardealertong.car.model.vo.CarCollectDetailVo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 车辆详细中线索的适配器
 */
public class CSTCarDetailAdapter extends BaseAdapter {
    public static final int NORMAL_TYPE = 1; //常规线索类型
    public static final int PROMPT_TYPE = 2;
    public static final int DIVIDER_TYPE = 3;
    public static final int PRICE_TYPE = 4;
    private CarDetailViewManager mManager;
    private Context context;
    private CarCollectDetailVo vo;
    private List<CarDetailViewType> datas;
    private LayoutInflater mInflater;

    public CSTCarDetailAdapter(Context ctx) {
        this.context = ctx;
        mInflater = LayoutInflater.from(ctx);
        mManager = new CarDetailViewManager();
    }

    /**
     * 构造数据
     */
    public void setDatas(CarCollectDetailVo data) {
        vo = data;
        // Rows are rebuilt on each call. The detail object is kept as well, because content and
        // price rows read from it.
        datas = mManager.convertData(context, data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count is zero until setDatas runs, so getView and getItemViewType are not asked for
        // rows before then.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every value from getItemViewType to be at least 0 and below this count;
        // the row types 1 to 4 fit.
        return 8;//目前支持类型为4种
    }

    @Override
    public int getItemViewType(int position) {
        return datas.get(position).type;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarDetailViewType mItem = datas.get(position);
        // ListView only hands back a recycled view from a row of the same type, so each manager
        // method gets such a view or null.
        switch (mItem.type) {
            case NORMAL_TYPE:
                convertView = mManager.getContentView(convertView, mInflater, parent, mItem, vo);
                break;
            case PROMPT_TYPE:
                convertView = mManager.getPromptView(convertView, mInflater, parent, mItem);
                break;
            case DIVIDER_TYPE:
                convertView = mManager.getDiverView(convertView, mInflater, parent);
                break;
            case PRICE_TYPE:
                convertView = mManager.getPriceView(convertView, mInflater, parent, vo);
                break;
            default:
                break;
        }
        return convertView;
    }
    
}
