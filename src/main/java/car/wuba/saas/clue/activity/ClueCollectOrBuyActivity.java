/*
 * Hosts one of three fragments in R.id.content_layout, chosen by the string that goCollectList,
 * goBuyList or goSpreadPage put under the type extra. onCreate creates the fragment and places it
 * with a replace transaction. Results delivered to the activity are passed on to that fragment.
 */
package car.wuba.saas.clue.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import car.wuba.saas.clue.R;
import car.wuba.saas.clue.fragment.CSTCarCollectionCaiGouFragment;
import car.wuba.saas.clue.fragment.CarCollectXSTGFragment;
import car.wuba.saas.clue.fragment.CarSellClueVipFragment;

/**
 * 类描述：根据类型展示收藏、购买或推广页面的acivity
 */
public class ClueCollectOrBuyActivity extends FragmentActivity {
    public final static String COLLECT_LIST = "collectList";
    public final static String BUY_LIST = "buyList";
    /**
     * Private, so the static go methods are the shown way to build a start intent with a matching
     * value.
     */
    private static final String FRAGMENT_TYPE = "type";
    public static final String SPREAD_PAGE = "spread_page";
    private FragmentManager manager;
    private FragmentTransaction transaction;
    private Fragment fragment = null;

    public static void goCollectList(Context context) {
        Intent intent = new Intent(context, ClueCollectOrBuyActivity.class);
        intent.putExtra(FRAGMENT_TYPE, COLLECT_LIST);
        context.startActivity(intent);
    }

    public static void goBuyList(Context context) {
        Intent intent = new Intent(context, ClueCollectOrBuyActivity.class);
        intent.putExtra(FRAGMENT_TYPE, BUY_LIST);
        context.startActivity(intent);
    }

    public static void goSpreadPage(Context context) {
        Intent intent = new Intent(context, ClueCollectOrBuyActivity.class);
        intent.putExtra(FRAGMENT_TYPE, SPREAD_PAGE);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clue_collect_buy_activity);
        setContent();
    }

    /**
     * A missing or unknown type leaves fragment null and commits nothing, so the container stays
     * empty.
     */
    public void setContent() {
        // fragmentManager
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        String type = getIntent().getStringExtra(FRAGMENT_TYPE);
        if (COLLECT_LIST.equals(type)) {
            fragment = new CSTCarCollectionCaiGouFragment();
        } else if (BUY_LIST.equals(type)) {
            fragment = new CarSellClueVipFragment();
        } else if (SPREAD_PAGE.equals(type)) {
            fragment = new CarCollectXSTGFragment();
        }
        if (fragment != null) {
            transaction.replace(R.id.content_layout, fragment);
            transaction.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result goes on to the hosted fragment, so it sees the results of requests started
        // through this activity.
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
