/*
 * Sets a layout and, when onClick is called, builds a two-level list of 30 entries, each holding
 * 12 sub-entries, and shows a two-wheel picker dialog for it. The listener handed to the dialog
 * has empty callbacks, so a selection changes nothing in this activity.
 */
package air.com.wuba.cardealertong.template.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.utils.DialogFactory;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.utils.vo.ShowData;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

public class TemplatePublishContentActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.template_activity_publish_content);
    }

    @Override
    public void onClick(View v) {
        Logger.d(getTag(), "startshow shuanggunlun");
        ArrayList<ShowData> arr = new ArrayList<ShowData>();
        // Outer labels run "0" to "29"; each outer entry gets its own fresh inner list labelled
        // "0" to "11", so the second wheel offers the same 12 choices whatever is picked first.
        for (int i = 0; i < 30; ++i) {
            ShowData data = new ShowData();
            data.mLabel = String.valueOf(i);
            ArrayList<ShowData> arr1 = new ArrayList<ShowData>();
            for (int j = 0; j < 12; ++j) {
                ShowData data1 = new ShowData();
                data1.mLabel = String.valueOf(j);
                arr1.add(data1);
            }
            data.mList = arr1;
            arr.add(data);
        }
        // Both refresh callbacks are left empty, so the picked values and positions are not stored
        // or shown anywhere.
        DialogFactory.createTwoWheelViewDialog(this, arr, new DialogFactory.IRefreshUIListener() {

            @Override
            public void refreshUI(String firstData, int firstPosition, String secondData, int secondPosition) {

            }

            @Override
            public void refreshThreeUI(String firstData, int firstPosition, String secondData, int secondPosition,
                    String thirdData, int thirdPosition) {

            }
        }).show();
    }
}
