package com.zaldevan.partner.ui.account.accountmanage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.account.accountmanage.bean.AccountListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The sub-account list: a newly signed account is usable only once its contract is signed. */
@RunWith(RobolectricTestRunner.class)
public class AccountListAdapterTest {

    private final List<String> heard = new ArrayList<>();

    private AccountListAdapter.ClickListener recorder() {
        return new AccountListAdapter.ClickListener() {
            public void onResetPassword(AccountListBean.SubAuthBean bean, int position) { heard.add("reset " + bean.getUserName()); }
            public void onAccountAreaClickListener(AccountListBean.SubAuthBean bean) { heard.add("area " + bean.getUserName()); }
            public void onSubAccountMoreClickListener(AccountListBean.SubAuthBean bean) { heard.add("more " + bean.getUserName()); }
            public void onSkipAccountSignPage(AccountListBean.SubAuthBean bean) { heard.add("sign " + bean.getUserName()); }
            public void onSendAccountSignMsg(AccountListBean.SubAuthBean bean) { heard.add("resend " + bean.getUserName()); }
            public void getSignUrl(String userId, String userName) { heard.add("url " + userId); }
        };
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void signingStatesDecideWhatARowOffers() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<AccountListBean.SubAuthBean> accounts = new Gson().fromJson("["
                + "{\"userName\":\"zhang\",\"roles\":[\"评估师\",\"销售\"],\"inspectorAreaId\":\"0\",\"symbol\":10,\"signStatus\":0,\"signStatusName\":\"待签约\",\"authState\":1,\"authMsg\":\"已认证\"},"
                + "{\"userName\":\"li\",\"inspectorAreaId\":\"-1\",\"symbol\":10,\"signStatus\":15,\"signStatusName\":\"签署失败\",\"authState\":-2},"
                + "{\"userName\":\"wang\",\"roles\":[],\"inspectorAreaId\":\"7\",\"inspectorAreaName\":\"朝阳区\",\"symbol\":10,\"signStatus\":10,\"signStatusName\":\"签署中\",\"allocateWorkOrderStatus\":\"PAUSE\",\"allocateWorkOrderStatusText\":\"暂停派单\"},"
                + "{\"userName\":\"zhao\",\"inspectorAreaId\":\"7\",\"symbol\":20,\"signStatus\":0,\"signStatusName\":\"待签约\"}]",
                new TypeToken<List<AccountListBean.SubAuthBean>>() { }.getType());
        AccountListAdapter adapter = new AccountListAdapter();
        adapter.setListener(recorder());
        adapter.setData(accounts);
        FrameLayout parent = new FrameLayout(activity);
        View[] rows = new View[4];
        for (int i = 0; i < 4; i++) {
            AccountListAdapter.ViewHolder holder = adapter.createViewHolder(parent, 0);
            adapter.bindViewHolder(holder, i);
            rows[i] = holder.itemView;
        }

        // a new signing not yet signed: waiting for the contract, its actions locked; the status opens the sign page
        assertEquals("评估师/销售", text(rows[0], R.id.tv_account_role));
        assertEquals("待分配", text(rows[0], R.id.tv_account_area));
        assertEquals("已认证", text(rows[0], R.id.authState));
        assertFalse(rows[0].findViewById(R.id.image_more1).isEnabled());
        assertFalse(rows[0].findViewById(R.id.tv_account_reset_password).isEnabled());
        rows[0].findViewById(R.id.tv_sign_status).performClick();

        // a failed signing: the status tap sends the sign message again; no area row
        assertEquals("-", text(rows[1], R.id.tv_account_role));
        assertEquals(View.GONE, rows[1].findViewById(R.id.tv_account_area).getVisibility());
        assertEquals(View.GONE, rows[1].findViewById(R.id.authState).getVisibility());
        rows[1].findViewById(R.id.tv_sign_status).performClick();

        // signing in progress: the contract link shows, the status tap does nothing
        assertEquals(View.VISIBLE, rows[2].findViewById(R.id.account_sub_contract_link).getVisibility());
        assertEquals(View.GONE, rows[0].findViewById(R.id.account_sub_contract_link).getVisibility());
        assertEquals("朝阳区", text(rows[2], R.id.tv_account_area));
        assertEquals("暂停派单", text(rows[2], R.id.tv_account_allocateWorkOrderStatus));
        rows[2].findViewById(R.id.tv_sign_status).performClick();

        // an old signing stays usable whatever its state
        assertTrue(rows[3].findViewById(R.id.image_more1).isEnabled());
        assertTrue(rows[3].findViewById(R.id.tv_account_reset_password).isEnabled());
        rows[3].findViewById(R.id.tv_account_reset_password).performClick();

        assertEquals("[sign zhang, resend li, reset zhao]", heard.toString());
    }
}
