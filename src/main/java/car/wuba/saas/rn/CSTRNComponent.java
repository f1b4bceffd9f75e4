/*
 * React Native native module that JavaScript finds under the name "CSTRNComponent". Its one
 * JS-callable method passes each non-empty request string, together with the current activity and
 * the JS callback, to the RNRequestManager singleton. On construction it also registers an
 * activity-result listener. For every result, that listener shows a toast with the request code,
 * result code and data URI, then emits a device event to JavaScript with an empty event name and
 * no parameters.
 */
package car.wuba.saas.rn;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import car.wuba.saas.rn.action.RNRequestManager;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class CSTRNComponent extends ReactContextBaseJavaModule {
  private ReactApplicationContext reactContext;


  private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
      super.onActivityResult(activity, requestCode, resultCode, data);
      // The data URI is printed only when both the intent and its data are present. Otherwise a
      // placeholder text is shown.
      Toast.makeText(activity,"requestCode ="+requestCode+"  resultCode="+resultCode+"   +data"+((data!=null && data.getData()!=null)?data.getData().toString():" data is null"),Toast.LENGTH_SHORT).show();
      sendEvent(reactContext,"",null);


    }
  };
  public CSTRNComponent(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
    reactContext.addActivityEventListener(mActivityEventListener);

  }


  @ReactMethod
  public void CSTRNHandler(String request, Callback callback) {
    // A null or empty request is dropped, and the callback is then never invoked.
    if (!TextUtils.isEmpty(request)) {
      // This may be null when no activity is in the foreground. It is passed on unchanged.
      Activity activity = reactContext.getCurrentActivity();

      RNRequestManager.getInstance().dispatchRequest(activity,request,callback);
    }
  }


  private void sendEvent(ReactContext reactContext,
                         String eventName,
                         @Nullable WritableMap params) {
    reactContext
      .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
      .emit(eventName, params);
  }

  @Override
  public String getName() {
    return "CSTRNComponent";
  }
}
