/*
 * Confirms a completed auto-refresh purchase, showing how many refreshes remain and offering a way
 * back to the listing screen or on to the post's page. Its input comes from the intent sent by
 * BalanceNotEnoughActivity: the post URL and a count, which onCreate turns into the remaining
 * number shown.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.activity.CarPostActivity;
import air.com.wuba.cardealertong.common.model.bean.user.User;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

public class BuyAutoRefreshSuccessActivity extends BaseActivity {

    private static final String TAG = "BuyAutoRfSuccessAV";

    private String mInfoId;
    private int mCount;
    private Context mContext;
    private String mPostUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Holds the activity itself rather than the application context, so the return-list intent
        // is started from an activity context.
        mContext = this;
        super.onCreate(savedInstanceState);
        mInfoId = getIntent().getStringExtra("infoid");
        mPostUrl =  getIntent().getStringExtra("posturl");
        Log.d(TAG,"onCreate url ="+mPostUrl);
        // A non-zero count has one subtracted, so 5 is shown as 4 remaining; a count of 0 or a
        // missing extra is shown as 0.
        mCount = getIntent().getIntExtra("mCount",0) != 0 ?getIntent().getIntExtra("mCount",0)-1:0;
        setContentView(R.layout.activity_buyaoturefreshsuccess);
        String info = getResources().getString(R.string.rest_autorefresh_count) + mCount+getResources().getString(R.string.time_str_listitem);
        TextView txtview = (TextView)findViewById(R.id.restautorefreshcount);
        txtview.setText(info);

        Button returnlistbt = (Button) findViewById(R.id.return_list_bt);
        returnlistbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent avintent = new Intent();
                User uer = User.getInstance();
                int industryid = uer.getIndustryID();
                switch(industryid){
                    //车行
                    case 1:{
                        avintent.setClass(mContext, CarPostActivity.class);
                    }
                    break;
                    //二手房
                    case 3:{
                        avintent.setClass(mContext, InfomationManagementActivity.class);
                    }
                    break;
                }

                // Only industry ids 1 and 3 set a target class; for any other id nothing is
                // started and the screen just closes.
                if (avintent.getComponent() != null) {
                    startActivity(avintent);
                }
                finish();
            }
        });

        Button continuebt = (Button) findViewById(R.id.return_post_bt);
        continuebt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The post URL is opened with ACTION_VIEW in whichever app handles it, and
                    // this screen closes only after that start succeeds.
                    Intent browserIntent = new Intent();
                    browserIntent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(mPostUrl);
                    Log.d(TAG,"click continuebt urlstr="+ content_url);
                    browserIntent.setData(content_url);
                    startActivity(browserIntent);
                    finish();
                }catch(Exception e){
                    Crouton.makeText(BuyAutoRefreshSuccessActivity.this, BuyAutoRefreshSuccessActivity.this.getResources().getString(R.string.load_fail), Style.ALERT).show();
                }

            }
        });

        IMHeadBar headBar = (IMHeadBar) findViewById(R.id.my_infomation_head_bar);
        headBar.setOnBackClickListener(new IMHeadBar.IOnBackClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }
        });
    }
}
