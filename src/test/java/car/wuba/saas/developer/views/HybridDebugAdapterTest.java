package car.wuba.saas.developer.views;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.developer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hybrid debug list: web messages shown URL-decoded, app callbacks as "method:(data)". */
@RunWith(RobolectricTestRunner.class)
public class HybridDebugAdapterTest {

    @Test
    public void showsDecodedWebMessagesAndFormattedCallbacks() {
        HybridDebugAdapter adapter = new HybridDebugAdapter();
        adapter.addWebMsg("hybrid://action?data=%7B%22a%22%3A1%7D", 0L);
        adapter.addAppMsg("getUserInfo", "{\"uid\":7}", 0L);

        assertEquals("hybrid://action?data={\"a\":1}", content(adapter, 0));
        assertEquals("getUserInfo:({\"uid\":7})", content(adapter, 1));
    }

    private static String content(HybridDebugAdapter adapter, int position) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.content)).getText().toString();
    }
}
