/*
 * City picker for the publish flow. It reads the PostUser from the "postuser" extra. When a city
 * is picked it closes itself, stores the city's ID and name in that PostUser, and starts the
 * publish screen with it.
 */
package air.com.wuba.cardealertong.post.activity;

import air.com.wuba.cardealertong.car.android.view.publish.activity.CSTCarPublishActivity;
import air.com.wuba.cardealertong.common.model.vo.City;
import air.com.wuba.cardealertong.common.view.activity.SelectCityActivity;
import air.com.wuba.cardealertong.post.model.PostUser;

import android.content.Intent;
import android.os.Bundle;

/**
 * Functio 信息发布-- 城市选择Activity
 */
public class PostCityActivity extends SelectCityActivity {

    private PostUser mPostUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPostUser = (PostUser) getIntent().getSerializableExtra("postuser");
    }

    @Override
    protected void setSelectedResult(City city) {
        // A null city leaves the picker open and starts nothing.
        if (city != null) {
            // finish only marks the activity as finishing, so the lines below still run and the
            // publish screen still starts.
            finish();
            mPostUser.setCityID(city.getId());
            mPostUser.setCityName(city.getName());
            Intent nextIntent = new Intent(this, CSTCarPublishActivity.class);
            nextIntent.putExtra("postuser", mPostUser);
            startActivity(nextIntent);
        }
    }
}
