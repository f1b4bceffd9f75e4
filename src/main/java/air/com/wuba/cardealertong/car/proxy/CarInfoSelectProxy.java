/*
 * Shows a list of fixed strings chosen by the caller and returns the tapped entry to that caller.
 * onCreate reads a string-array resource id and a title from the launching intent, fills the list
 * through CarClueInfoListAdapter and sets a click listener. A tap wraps the text and its position
 * in a CarNormalInfoVo, sets it as the activity result and closes the screen, so the context must
 * be an Activity.
 */
package air.com.wuba.cardealertong.car.proxy;

import air.com.wuba.cardealertong.car.adapter.CarClueInfoListAdapter;
import air.com.wuba.cardealertong.car.interfaces.CarInfoSelectView;
import air.com.wuba.cardealertong.car.model.CarNormalInfoVo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 用于收车信息选择页面的列表展示与结果返回
 *
 */
public class CarInfoSelectProxy extends CustomProxy<CarInfoSelectView>{
	
	private CarClueInfoListAdapter mAdapter;

	public CarInfoSelectProxy(Handler proxyCallbackHandler,
			Context context, CarInfoSelectView view) {
		super(proxyCallbackHandler, context, view);
	}
	
	public void onCreate(Intent intent) {
		// Without an intent, or with dataId missing (-1), no adapter or listener is set, and the
		// screen shows an empty list.
		if(intent != null) {
			int id = intent.getIntExtra("dataId", -1);
			if(id != -1) {
				String title = intent.getStringExtra("title");
				getView().getHeaderView().setTitle(title);
				ListView mListview = getView().getListView();
				mAdapter = new CarClueInfoListAdapter(getListDatas(id),mContext);
				mListview.setAdapter(mAdapter);
				mListview.setOnItemClickListener(new ItemClickLitener());
			} 
		}
	}
	
	/**
	 * The id must name a string-array resource; the array order is the position later returned
	 * with each entry.
	 */
	public String[] getListDatas(int id) {
		String[] datas = mContext.getResources().getStringArray(id);
		return datas;
	}	
	
	private class ItemClickLitener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int postion,
				long id) {
			setResultFinish(postion);
		}
	}
	
	private void setResultFinish(int postion) {
		// Reads the entries back from the adapter created in onCreate, so a click can only occur
		// after that setup.
		String[] datas = mAdapter.getDatas();
		// 将list数据封装为CarNormalInfoVo类
		CarNormalInfoVo vo = new CarNormalInfoVo(datas[postion], postion);		
		Intent intent = new Intent();
		intent.putExtra("resultVo", vo);
		((Activity) mContext).setResult(Activity.RESULT_OK, intent);
		((Activity) mContext).finish();				
	}
}
