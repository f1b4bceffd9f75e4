/*
 * Exposes CRM screens and data to the router, with each annotated action looked up by its key.
 * Most actions take the foreground activity from ActivityLifecycler and start a CRM page from it.
 * The page starts while the method runs, before anyone subscribes, and the returned Observable
 * only emits a RouterResult that is already filled in. Code 1 marks success, and only
 * addCustomerFromWL can report failure, with code 4.
 */
package car.wuba.saas.crm.router;

import android.app.Activity;
import android.content.Context;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.crm.view.activity.CRMAddCustomerActivity;
import car.wuba.saas.crm.view.activity.CRMMainActivity;
import car.wuba.saas.crm.view.activity.MatCustomerActivity;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;

import com.dortefen.android.library.common.json.JsonParser;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

@Service(key = "crmService")
public class CRMService implements IService {

	@Action(key = "startMatCustomerPage")
	public Observable<RouterResult> startMatCustomerActivity(String param) {
		RouterResult result = new RouterResult();
		result.setCode(1);

		MatCustomerActivity.start(ActivityLifecycler.getInstance().getCurrentActivity(), param);
		Observable<RouterResult> resultObservable = Observable.just(result);
		return resultObservable;
	}

	@Action(key = "startCRMMainPage")
	public Observable<RouterResult> startCRMMainPage(final String type) {
		RouterResult result = new RouterResult();
		result.setCode(1);
		Activity currentActivity = ActivityLifecycler.getInstance()
				.getCurrentActivity();
		Map<String, String> params = new HashMap<>();
		params.put("showType", type);
		CRMMainActivity.start((Context) currentActivity, params);
		return Observable.just(result);
	}
	@Action(key = "/content_nativepage_crmPage")
	public Observable<RouterResult> startCRMMainPageForResult(String param) {
		// Takes the page options as a JSON object whose keys become the map handed to
		// CRMMainActivity.start.
		final HashMap<String,String> map = JsonParser.parseToObj(param,HashMap.class);
		RouterResult result = new RouterResult();
		result.setCode(1);
		Activity currentActivity = ActivityLifecycler.getInstance().getCurrentActivity();
		CRMMainActivity.start(currentActivity, map);
		return Observable.just(result);
	}

	@Action(key = "getCRMFragment")
	public Observable<RouterResult> getCRMFragment() {
		RouterResult result = new RouterResult();
		result.setCode(1);
		result.setResult("car.wuba.saas.crm.view.fragment.CRMFragment");
		Observable<RouterResult> resultObservable = Observable.just(result);
		return resultObservable;
	}

	@Action(key = "addCustomerFromWL")
	public Observable<RouterResult> addCustomerFromWL(String json ) {
		RouterResult result = new RouterResult();
		// Any exception from parsing or from the launch becomes code 4 instead of propagating,
		// including a null pointer when the parse gives no map. Missing keys just pass null into
		// startFromChat.
		try {
			Activity currentActivity = ActivityLifecycler.getInstance().getCurrentActivity();
			Map<String, String> map = JsonParser.parseToObj(json, Map.class);

			String otherName      = map.get("otherName");
			String telephone     = map.get("telephone");
			String talkUserId    = map.get("talkUserId");
			CRMAddCustomerActivity.startFromChat(currentActivity, otherName, telephone, talkUserId);
			result.setCode(1);
		} catch (Exception e) {
			result.setCode(4);
		}

		return Observable.just(result);
	}
}
