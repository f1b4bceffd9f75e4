/*
 * Shows the questions of a car guide question card as a RecyclerView list, with one row per
 * question showing its content text in a single TextView.
 */
package car.wuba.saas.wechat.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.imcore.msg.IMCarGuideQuestionCardMsg;

import java.util.List;

public class CarGuideQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<IMCarGuideQuestionCardMsg.Question> mList;

    public CarGuideQuestionAdapter(List<IMCarGuideQuestionCardMsg.Question> mList) {
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout and holder, whatever viewType is.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wechat_send_phone_card_car_qusetion_item, parent, false);
        return new CardMsgShopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof check guards the cast; onCreateViewHolder only makes this holder type, so
        // it always passes.
        if (holder instanceof CardMsgShopViewHolder) {
            CardMsgShopViewHolder shopViewHolder = (CardMsgShopViewHolder) holder;
            IMCarGuideQuestionCardMsg.Question item = mList.get(position);
            shopViewHolder.tvCarQuestion.setText(item.getContent());

        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    static class CardMsgShopViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCarQuestion;

        public CardMsgShopViewHolder(View itemView) {
            super(itemView);
            tvCarQuestion = (TextView) itemView.findViewById(R.id.tv_car_question);
        }
    }


}
