package air.com.wuba.cardealertong.car.android.view.clues.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.model.bean.CarCluesDatas;
import air.com.wuba.cardealertong.car.android.view.clues.activity.CSTCarDetailActivity;
import air.com.wuba.cardealertong.common.model.bean.user.User;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * List adapter of the car manager's promotion tab: each row a clue of the user's own, shown by a
 * CSTCarComViewHolder of state STATES_PROMTION; a tap opens the car's detail page.
 */
public class CSTManagerPromtionAdapter extends CSTBaseCarAdapter {

    private Context mCtx;
    private LayoutInflater mInflater;

    public CSTManagerPromtionAdapter(Context ctx) {
        mCtx = ctx;
        mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CSTCarComViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.post_all_clues_content_fragment_list_item, null);
            holder = new CSTCarComViewHolder(convertView, CSTCarComViewHolder.STATES_PROMTION);
        } else {
            holder = (CSTCarComViewHolder) convertView.getTag();
        }
        final CarCluesDatas.RespDataBean item = datas.get(position);
        holder.updataDatas(item);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CSTCarDetailActivity.goCarDetailActivity(mCtx, String.valueOf(item.getPostid()),
                        String.valueOf(User.getInstance().getUid()));
            }
        });
        return convertView;
    }
}
