/*
 * Provides two city-picking actions under the router's "clueForPublish" service.
 * jumpToSelectCityActivity starts SelectCityActivity for a result with request code 11. It
 * forwards the service city from the input JSON only when the user's getIsGccVip() is positive.
 * jumpToCitySelectDialog returns an Observable that does nothing until subscribed. On subscription
 * it shows CarFilterCityDialog and emits the chosen city after the user picks an item.
 */
package car.wuba.saas.clue.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.clue.activity.SelectCityActivity;
import car.wuba.saas.clue.shouche.widgets.dropmenu.CarFilterCityDialog;
import car.wuba.saas.clue.shouche.widgets.dropmenu.DropDownMenu;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

@Service(key = "clueForPublish")
public class ClueForPublishService implements IService {

    /**
     * 跳转到城市选择页面
     */
    @Action(
            key = "jumpToSelectCityActivity"
    )
    public Observable<RouterResult> jumpToSelectCityActivity(String data) {
        // Both values stay null if data is not valid JSON or lacks either key, because org.json's
        // get throws JSONException there. The exception is only printed and navigation continues.
        String serviceCityId = null;
        String serviceCityName = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            serviceCityId = (String) jsonObject.get("serviceCityId");
            serviceCityName = (String) jsonObject.get("serviceCityName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RouterResult routerResult = new RouterResult(1, "");
        Intent intent = new Intent(ActivityLifecycler.getInstance().getCurrentActivity(), SelectCityActivity.class);
        User user = User.getInstance();
        // Without a positive getIsGccVip() value no city extras are attached, so
        // SelectCityActivity opens with no preset city.
        if (user.getIsGccVip() > 0) {
            intent.putExtra("serviceCityId", serviceCityId);
            intent.putExtra("serviceCityName", serviceCityName);
        }
        // The result comes back to the current activity's onActivityResult with request code 11,
        // not to this service.
        ActivityLifecycler.getInstance().getCurrentActivity().startActivityForResult(intent, 11);
        return Observable.just(routerResult);
    }

    /**
     * 在模态框跳转到城市选择页面
     */
    @Action(
            key = "jumpToCitySelectDialog"
    )
    public Observable<RouterResult> jumpToCitySelectDialog(String data) {

        // Observable.create defers the work, so a new dialog is built on each subscription.
        // Nothing is emitted until the user picks an item, and a subscriber that never sees a pick
        // never completes.
        return Observable.create(new Observable.OnSubscribe<RouterResult>() {
            @Override
            public void call(Subscriber<? super RouterResult> subscriber) {
                Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();

                CarFilterCityDialog carFilterCityDialog = new CarFilterCityDialog(activity);
                Bundle bundle = new Bundle();
                // The untouched router input travels to the dialog as its "data" argument.
                bundle.putString("data", data);
                carFilterCityDialog.setArguments(bundle);
                carFilterCityDialog.setOnMenuItemClick(new DropDownMenu.OnMenuItemClick() {
                    @Override
                    public void onItemClick(Bundle data) {
                        // The "selected_city" string from the click bundle becomes the result
                        // payload. onCompleted follows right after, so each subscription delivers
                        // at most one city.
                        RouterResult result = new RouterResult(1, "");
                        result.setCode(1);
                        result.setResult(data.getString("selected_city"));
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }
                });

                // The dialog is only shown when the current activity is a FragmentActivity;
                // otherwise the subscriber receives no events.
                if (activity instanceof FragmentActivity) {
                    FragmentActivity frActivity = (FragmentActivity) activity;
                    FragmentTransaction transaction = frActivity.getSupportFragmentManager()
                            .beginTransaction();
                    // Any fragment tagged with this service's simple class name has its removal
                    // queued on the transaction.
                    Fragment browseFragment = frActivity.getSupportFragmentManager()
                            .findFragmentByTag(ClueForPublishService.class.getSimpleName());
                    if (browseFragment != null) {
                        transaction.remove(browseFragment);
                    }
                    transaction.addToBackStack(null);
                    carFilterCityDialog.show();
                }
            }
        });


    }
}
