/*
 * Drives the search screen. Hot words come from the server and are shown through
 * HomeSearchHotAdapter. Search history lives in a local database behind HomeSearchDBManage. After
 * every insert or delete the history cursor adapter is rebuilt. Hot-word and history clicks record
 * the word and post SearchChangeFragmentEvent, while the last history row clears everything.
 */
package air.com.wuba.cardealertong.car.android.presenter.common;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.model.bean.HomeSearchHotBean;
import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.android.view.common.adapter.HomeSearchAdapter;
import air.com.wuba.cardealertong.car.android.view.common.adapter.HomeSearchHotAdapter;
import air.com.wuba.cardealertong.car.android.view.common.db.HomeSearchDBManage;
import air.com.wuba.cardealertong.car.android.view.common.event.SearchChangeFragmentEvent;
import air.com.wuba.cardealertong.car.interfaces.CSTSearchActionView;
import air.com.wuba.cardealertong.common.model.config.Config;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.HashMap;
import java.util.List;

public class CSTSearchActionPresenter extends BasePresenter<CSTSearchActionView>{

    private Context context;
    private HomeSearchDBManage dbManage;
    /**
     * Replaced on every queryData call. The item click listener always reads the current instance.
     */
    private HomeSearchAdapter adapter;


    public CSTSearchActionPresenter(Context context) {
        this.context = context;
        dbManage = new HomeSearchDBManage(context);
    }

    public void loadHotWords(){
        String url = Config.HOT_CITY;
        HashMap<String, String> parameters = new HashMap<String, String>();
        CarHttpClient.getInstance().get(url, parameters, new LoadHotCityCallback());
    }
    
    public void loadHistorys(){
        // An empty filter loads the full history.
        queryData("");
    }

    /**
     * 查询搜索记录
     */
    private void queryData(String tempName) {
        Cursor cursor = dbManage.getCursor(tempName);
        if (adapter != null) {
            // CursorAdapter.changeCursor(null) closes the previous cursor before the new adapter
            // takes over.
            adapter.changeCursor(null);
        }
        adapter = new HomeSearchAdapter(context, R.layout.home_search_history_list_item,
                cursor, new String[]{"name"},
                new int[]{R.id.home_search_history_text},
                CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER, R.id.home_search_history_delete);
        adapter.setDeleteListentner(new HistoryDeleteItemListener());
        adapter.notifyDataSetChanged();

        // HistoryItemClickListener treats the last position as the clear-all row, so a count of 1
        // or less means no stored entries.
        if(adapter.getCount() <= 1){
            getView().showNoHistorys();
        }else{
            getView().showHistorys(adapter);
        }
    }

    /**
     * 插入历史记录
     */
    public void updateHistorys(String text){
        boolean isHas = dbManage.hasData(text);
        // Existing and empty words are skipped. New words trigger addClean, the insert, and a full
        // reload.
        if (!isHas && !TextUtils.isEmpty(text) ){
            dbManage.addClean();
            dbManage.insertData(text);
            queryData("");
        }
    }
    /**
     * 删除一条历史记录
     */
    private void delHistory(String name){
        dbManage.deleteData(name);
        queryData("");
    }

    /**
     * 删除历史所有记录
     */
    private void cleanHistory(){
        dbManage.deleteData();
        queryData("");
    }


    public View.OnClickListener getSearchClickListener(){
        return new SearchViewClickListener();
    }

    public AdapterView.OnItemClickListener getHistoryItemClickListener(){
        return new HistoryItemClickListener();
    }

    private class SearchViewClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            TextView searchView = (TextView) v;
            // The view's tag is stored in history, but its displayed text is what gets searched.
            updateHistorys(searchView.getTag().toString());
            SearchChangeFragmentEvent.sendChangeEvent(searchView.getText().toString());
        }
    }

    private class HistoryItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // Every position except the last opens that history entry. The last one wipes the
            // whole table.
            if (position != adapter.getCount() - 1) {
                TextView textView = (TextView) view.findViewById(R.id.home_search_history_text);
                String name = textView.getText().toString();
                SearchChangeFragmentEvent.sendChangeEvent(name);
            } else {
                //清空历史记录
                cleanHistory();
            }
        }
    }

    private class HistoryDeleteItemListener implements HomeSearchAdapter.DeleteListener {

        @Override
        public void deleteItem(String className) {
            delHistory(className);
        }
    }

    private class LoadHotCityCallback extends JsonCallback<HomeSearchHotBean>{
        @Override
        public void onResponse(HomeSearchHotBean response) {
            // A null response counts as code -1 and takes the no-hot-words branch, the same as a
            // network error.
            int resCode = response == null ? -1 : response.getRespCode();
            List<HomeSearchHotBean.HotItemBean> respData = response==null?null:response.getRespData();
            if (resCode == 0 && respData!=null ) {
                HomeSearchHotAdapter adapter = new HomeSearchHotAdapter(context, respData);
                getView().showHotWords(adapter);
            } else {
                getView().showNotHostWords();
            }

        }

        @Override
        public void onError(int statusCode, Exception error) {
            getView().showNotHostWords();
        }
    }
}
