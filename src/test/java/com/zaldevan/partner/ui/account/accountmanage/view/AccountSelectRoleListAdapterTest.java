package com.zaldevan.partner.ui.account.accountmanage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zaldevan.partner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The account list's role filter: one role at a time, "all" at first. */
@RunWith(RobolectricTestRunner.class)
public class AccountSelectRoleListAdapterTest {

    private Activity activity;
    private AccountSelectRoleListAdapter adapter;

    private View row(int position) {
        AccountSelectRoleListAdapter.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void tappingARoleReportsItsMarkAndSelectsOnlyIt() {
        activity = Robolectric.setupActivity(Activity.class);
        adapter = new AccountSelectRoleListAdapter();
        assertEquals(3, adapter.getItemCount());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.img_select_role_hook).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.img_select_role_hook).getVisibility());

        // without a listener a tap changes nothing
        row(2).performClick();
        assertEquals(View.GONE, row(2).findViewById(R.id.img_select_role_hook).getVisibility());

        final List<String> reported = new ArrayList<>();
        adapter.setOnClickListener((bean, position) -> reported.add(bean.getRoleMark() + "@" + position + ":" + bean.isEnable()));
        row(1).performClick();
        // the listener hears the tapped role before the selection moves to it
        assertEquals("cpFieldsale@1:false", reported.get(0));

        View appraiser = row(1);
        assertEquals("评估师", ((TextView) appraiser.findViewById(R.id.tv_account_select_role_name)).getText().toString());
        assertEquals(View.VISIBLE, appraiser.findViewById(R.id.img_select_role_hook).getVisibility());
        assertEquals(ContextCompat.getColor(activity, R.color.account_select_role_item_text_enable_color),
                ((TextView) appraiser.findViewById(R.id.tv_account_select_role_name)).getCurrentTextColor());
        View all = row(0);
        assertEquals(View.GONE, all.findViewById(R.id.img_select_role_hook).getVisibility());
        assertEquals(ContextCompat.getColor(activity, R.color.account_select_role_item_text_disable_color),
                ((TextView) all.findViewById(R.id.tv_account_select_role_name)).getCurrentTextColor());
        assertTrue(reported.size() == 1);
    }
}
