package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrino.buyerphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UiMineFaqTest {

    @Test
    public void listsTheCommonQuestions() {
        // Opened by class name, as the "mine" page opens it.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.solrino.buyerphone.ui.UiMineFaq");
        UiMineFaq activity = Robolectric.buildActivity(UiMineFaq.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2400);

        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("新注册的帐号如何参与商家车源出价？", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.uitv_faq_and_rules)).getText().toString());
    }
}
