/*
 * A selection screen made of a header bar and a list, with data loading and selection handed to a
 * CarInfoSelectProxy. goThisActivity starts it for a result, passing a data id and a title as
 * intent extras. onCreate sets the layout, looks up the views, then builds the proxy and gives it
 * the launching intent. The proxy reaches the list and header through the CarInfoSelectView
 * getters.
 */
package air.com.wuba.cardealertong.car.activity.component;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.interfaces.CarInfoSelectView;
import air.com.wuba.cardealertong.car.proxy.CarInfoSelectProxy;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.dortefen.bangbang.uicomponents.IMHeadBar;

public class CarSelectNormalActivity extends BaseActivity implements CarInfoSelectView{

	private IMHeadBar mHeaderView;
	private ListView mListview;
	private CarInfoSelectProxy mProxy;


    /**
     * The context is cast to BaseActivity to start for a result, so passing any other context
     * throws ClassCastException.
     */
    public static void goThisActivity(Context context, int dataId,String title, int requestCode) {
        Intent intent = new Intent(context, CarSelectNormalActivity.class);
        intent.putExtra("dataId", dataId);
        intent.putExtra("title", title);
        ((BaseActivity) context).startActivityForResult(intent, requestCode, true);
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_management_clue_add_select_normal_activity);
		// Views are looked up before the proxy is created, so the getters already return them when
		// the proxy starts.
		initView();
		initProxy();
	}

	private void initView() {
		mListview = (ListView) findViewById(R.id.datalist);
		mHeaderView = (IMHeadBar) findViewById(R.id.car_management_headbar);
		mHeaderView.enableDefaultBackEvent(this);
	}

    private void initProxy() {
        mProxy = new CarInfoSelectProxy(getProxyCallbackHandler(), this, this);
        mProxy.onCreate(getIntent());
    }
    
	@Override
	public ListView getListView() {
		return mListview;
	}

	@Override
	public IMHeadBar getHeaderView() {
		return mHeaderView;
	}

}
