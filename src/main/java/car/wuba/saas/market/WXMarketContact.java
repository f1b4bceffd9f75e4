/*
 * Pairs a view contract with a presenter contract. The view takes the list adapter and supplies
 * the picture, info id and category id; the presenter loads the marketing list and handles item
 * clicks by position.
 */
package car.wuba.saas.market;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class WXMarketContact {

    public interface ContactView{

        void setMarketAdapter(RecyclerView.Adapter adapter);


        String getPic();


        String getInfoId();


        String getCateId();

    }

    public interface IPresenter{

        /**
         * 点击微信营销列表Item
         * @param p 位置
         * @param v
         */
        void doWXNineBoxClick(int p, View v);

        /**
         * 获取营销列表数据
         */
        void getWXMarketData();

        void doItemClick(int p, View view);
    }
}
