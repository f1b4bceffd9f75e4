package car.wuba.saas.stock.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.stock.R;
import car.wuba.saas.stock.model.StockBrandViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.server.AppServer;

/** The stock filter's brand picker, opened (as only the unbuilt filter presenter does) on the back stack of an activity. */
@RunWith(RobolectricTestRunner.class)
public class CarStockFilterBrandFragmentNewTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void tap(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void aTappedSeriesOfATappedBrandIsHandedToTheFilter() throws Exception {
        if (BaseApp.getInstance() == null) {
            BaseApp.setApplication(RuntimeEnvironment.getApplication());
        }
        AppServer server = AppServer.start();
        server.reset();
        server.state.put("clue.shouche.brands", "[{\"zimu\":\"A\",\"brandList\":[{\"text\":\"奥迪\",\"value\":1}]},"
                + "{\"zimu\":\"B\",\"brandList\":[{\"text\":\"宝马\",\"value\":3},{\"text\":\"奔驰\",\"value\":4}]}]");
        server.state.put("clue.shouche.series", "{\"3\":[{\"text\":\"3系\",\"value\":31},{\"text\":\"5系\",\"value\":32}]}");

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CarStockFilterBrandFragmentNew picker = CarStockFilterBrandFragmentNew.newInstance(null);
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, picker).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView brands = picker.getFirstRecyclerView();
        waitFor(() -> brands.getAdapter().getItemCount() == 5);
        assertEquals(5, brands.getAdapter().getItemCount());   // A, 奥迪, B, 宝马, 奔驰

        tap(brands, 3);
        RecyclerView series = picker.getSecondRecyclerView();
        waitFor(() -> series.getVisibility() == View.VISIBLE);
        assertEquals(3, series.getAdapter().getItemCount());   // back to 宝马, 3系, 5系

        tap(series, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("宝马 5系", ViewModelProviders.of(activity).get(StockBrandViewModel.class).liveData.getValue().getContent());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
