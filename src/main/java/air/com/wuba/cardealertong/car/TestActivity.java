/*
 * Activity that stays registered on the event dispatcher from onCreate to onDestroy, shows each
 * received AsyncEvent's arg2 as a toast, and loads one remote image into a view through
 * GlideLoader. A static helper requests page 1 of 20 entries from the car clue list URL through
 * CarHttpClient and toasts the outcome. An inner FlowAdapter maps a list of FlowItem texts onto
 * inflated TextViews.
 */
package air.com.wuba.cardealertong.car;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.car.android.widgets.flowview.FlowAdapter;
import air.com.wuba.cardealertong.car.android.widgets.flowview.FlowItem;
import air.com.wuba.cardealertong.car.model.vo.CarBuyerCluesVO;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.utils.toast.ToastUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortefen.android.library.common.eventbus.AsyncEvent;
import com.dortefen.android.library.common.eventbus.EventDispater;
import com.dortefen.android.library.network.http.CacheStrategy;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.android.library.network.imageloader.GlideLoader;
import com.dortefen.android.library.network.imageloader.OnGlideLoadListener;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class TestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_layout);
        // Registration here pairs with unRegister in onDestroy, so onEvent receives events only
        // while the activity exists.
        EventDispater.getDefault().register(this);

        ImageView IV = (ImageView) findViewById(R.id.IV);
        // The listener is set on the shared GlideLoader instance and returns it, so displayImage
        // can chain. All four callbacks are empty, so the outcome of the load is not acted on.
        GlideLoader.getInstance().setLoadListener(new OnGlideLoadListener() {
            @Override
            public void onLoadSuccess(Bitmap resource) {

            }

            @Override
            public void onLoadFail(Drawable errorDrawable) {

            }

            @Override
            public void onLoadStart(Drawable placeholder) {

            }

            @Override
            public void onLoadCancel(Drawable placeholder) {

            }
        }).displayImage(this,IV, "http://images.example/p1/big/n_v1bl2lwtpu3ocfoddygnpa_130_100.jpg");
    }

    public static void testCarCluesList(final Context context) {
    }

    /**
     * Writes pagenum and pagesize into the caller's own map, overwriting any existing values for
     * those keys. A null map throws here.
     */
    public static void testCarCluesListByOkHttp(Map<String, String> params) {
        String url = Config.CAR_CLUE_LIST_URL;
        params.put("pagenum", "1");
        params.put("pagesize", "20");
        CarHttpClient.getInstance().get(url, params, CacheStrategy.DEFAULT, new JsonCallback<CarBuyerCluesVO>() {

            @Override
            public void onError(int statusCode, Exception e) {
                ToastUtils.showToast("网络异常:" + e.getMessage());
            }

            @Override
            public void onResponse(CarBuyerCluesVO carBuyerCluesVO) {
                // Only a non-null response with respCode 0 counts as success; any other code shows
                // the failure toast and stops.
                if (carBuyerCluesVO == null || carBuyerCluesVO.getRespCode() != 0) {
                    ToastUtils.showToast("获取数据失败");
                    return;
                }
                ToastUtils.showToast("获取数据成功");
                // On success the whole value object is logged through its toString.
                Log.d("hx", "carBuyerCluesVO:" + carBuyerCluesVO.toString());
            }

        });
    }

    /**
     * Backs a flow view with a FlowItem list; each item becomes one TextView showing its text.
     */
    private class MyAdapter extends FlowAdapter {
        private List<FlowItem> data;

        public MyAdapter(List<FlowItem> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            // A null list reports zero items. getItem and getView index the list directly, so they
            // rely on a non-null list and an in-range position.
            return data == null ? 0 : data.size();
        }

        @Override
        public FlowItem getItem(int position) {
            return data.get(position);
        }

        @Override
        public View getView(int position, ViewGroup vp) {
            // Inflates with attachToRoot false so the parent's layout params apply while the
            // caller adds the view. The cast assumes the item layout's root is a TextView.
            TextView tv = (TextView) LayoutInflater.from(TestActivity.this).inflate(R.layout.cst_search_flow_item, vp, false);
            tv.setText(data.get(position).getText());
            return tv;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the dispatcher from delivering events to this finished activity.
        EventDispater.getDefault().unRegister(this);
    }

    @Subscribe
    public void onEvent(AsyncEvent event) {
        ToastUtils.showToast(event.arg2);
    }
}
