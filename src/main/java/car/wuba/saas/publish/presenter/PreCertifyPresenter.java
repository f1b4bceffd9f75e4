/*
 * Runs a pre-publish certify check against a remote endpoint and turns the reply into UI actions
 * on the given Activity. Both check methods send fixed query values plus the post id and local id,
 * and receive the reply on the main thread. Each acts only when respCode is "0". A non-empty
 * authInfo routes to the certify list; failing that, a showTipData block is shown through
 * showAdvanceErrorDialog with text joined by getDialogContent. Guarantee flags are pushed into a
 * PreCheckAuthViewModel scoped to the Activity. The presenter has no fields, so calls share no
 * state.
 */
package car.wuba.saas.publish.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.publish.bean.ShowTipData;
import car.wuba.saas.publish.common.ConfigUrl;
import car.wuba.saas.publish.router.PublishRouterJumpHelper;
import car.wuba.saas.publish.viewmodel.PreCheckAuthViewModel;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PreCertifyPresenter {
    /**
     * Starts the check with this flow's cateid and dispcateid values and returns at once; every
     * effect happens later in the subscriber. postId is sent under the isadd key. mAc must be a
     * FragmentActivity, since the flag branch casts it to reach the ViewModel.
     */
    public void checkEngineeringCertify(final Activity mAc, String postId, String displocalid) {
        Map<String, String> map = new HashMap<>();
        map.put("cateid", String.valueOf(4291));//发布基础透传参数',
        map.put("dispcateid", "70185");
        map.put("PostSourceID", "31");
        map.put("isadd", postId);
        map.put("displocalid", displocalid);
        // The GET runs on the io scheduler and the callbacks on the main thread, which is why the
        // subscriber can open dialogs, start routes and set ViewModel data directly.
        RxHttpClient.getInstance().rxGet(ConfigUrl.COMMON_CERTIFY_URL, map, String.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String string) {
                        try {
                            JSONObject json = new JSONObject(string);

                            // Any respCode other than "0" is dropped without notice, and so is a
                            // failed request, which is only logged.
                            if ("0".equals(json.getString("respCode"))) {
                                // respData is read as a string and parsed again into its own
                                // JSONObject before any key is checked.
                                JSONObject respData = new JSONObject(json.getString("respData"));
                                // authInfo and showTipData are exclusive: when authInfo is present
                                // the tip dialog is skipped even if showTipData also exists, and
                                // an empty authInfo does nothing at all.
                                if (respData.has("authInfo")) {
                                    String authInfo = respData.getString("authInfo");
                                    if (!TextUtils.isEmpty(authInfo)) {
                                        PublishRouterJumpHelper.jumpToCertifyListActivity(11011, authInfo);
                                    }

                                } else if (respData.has("showTipData")) {
                                    // showTipData is parsed with fastjson into ShowTipData; the
                                    // dialog needs a non-null errMsg, and its unablePost flag
                                    // decides whether the dialog blocks and closes the Activity.
                                    ShowTipData showTipDateBean = JSON.parseObject(respData.getString("showTipData"), ShowTipData.class);
                                    if (showTipDateBean != null && showTipDateBean.getErrMsg() != null) {
                                        ArrayList<ShowTipData.Msg> msg = showTipDateBean.getErrMsg().getMsg();
                                        showAdvanceErrorDialog(mAc, showTipDateBean.getErrMsg().isUnablePost(),
                                showTipDateBean.getErrMsg().getTitle(), getDialogContent(msg));
                                    }

                                }
                                // Runs whether or not either branch above fired. A missing flag
                                // counts as 0, so a reply carrying only showSaleGuarantee = 1
                                // yields a model of (0, 1).
                                if (respData.has("showBuyCarDesc") || respData.has("showSaleGuarantee")) {
                                    int showBuyCarDesc = 0;//购车担保描述
                                    if (respData.has("showBuyCarDesc")) {
                                        showBuyCarDesc = respData.getInt("showBuyCarDesc");
                                    }
                                    int showSaleGuarantee = 0;//畅销担保描述
                                    if (respData.has("showSaleGuarantee")) {
                                        showSaleGuarantee = respData.getInt("showSaleGuarantee");
                                    }
                                    Log.e("PreCertifyPresenter", "showBuy:" + respData.has("showBuyCarDesc") + "showSaleGuarantee:" + respData.has("showSaleGuarantee"));
                                    // ViewModelProviders.of(activity) scopes the ViewModel to the
                                    // Activity, so observers elsewhere in that same Activity
                                    // receive the model.
                                    ViewModelProviders.of((FragmentActivity)mAc).get(PreCheckAuthViewModel.class).setData(
                                            new PreCheckAuthViewModel.PreCheckAuthModel(showBuyCarDesc, showSaleGuarantee));
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed reply, or one missing respCode or respData, ends here:
                            // the exception is printed and the UI does not change.
                            e.printStackTrace();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Same request and reply handling as checkEngineeringCertify, but with this flow's cateid and
     * dispcateid values and without the debug log before the ViewModel update.
     */
    public void checkCoachTruckCertify(final Activity mAc, String postId, String displocalid) {
        Map<String, String> map = new HashMap<>();
        map.put("cateid", String.valueOf(4293));//发布基础透传参数',
        map.put("dispcateid", "71952");
        map.put("PostSourceID", "31");
        map.put("isadd", postId);
        map.put("displocalid", displocalid);
        RxHttpClient.getInstance().rxGet(ConfigUrl.COMMON_CERTIFY_URL, map, String.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String string) {
                        try {
                            JSONObject json = new JSONObject(string);

                            if ("0".equals(json.getString("respCode"))) {
                                JSONObject respData = new JSONObject(json.getString("respData"));
                                if (respData.has("authInfo")) {
                                    String authInfo = respData.getString("authInfo");
                                    if (!TextUtils.isEmpty(authInfo)) {
                                        PublishRouterJumpHelper.jumpToCertifyListActivity(11011, authInfo);
                                    }

                                } else if (respData.has("showTipData")) {
                                    ShowTipData showTipDateBean = JSON.parseObject(respData.getString("showTipData"), ShowTipData.class);
                                    if (showTipDateBean != null && showTipDateBean.getErrMsg() != null) {
                                        ArrayList<ShowTipData.Msg> msg = showTipDateBean.getErrMsg().getMsg();
                                        showAdvanceErrorDialog(mAc, showTipDateBean.getErrMsg().isUnablePost(),
                                                showTipDateBean.getErrMsg().getTitle(), getDialogContent(msg));
                                    }

                                }
                                if (respData.has("showBuyCarDesc") || respData.has("showSaleGuarantee")) {
                                    int showBuyCarDesc = 0;//购车担保描述
                                    if (respData.has("showBuyCarDesc")) {
                                        showBuyCarDesc = respData.getInt("showBuyCarDesc");
                                    }
                                    int showSaleGuarantee = 0;//畅销担保描述
                                    if (respData.has("showSaleGuarantee")) {
                                        showSaleGuarantee = respData.getInt("showSaleGuarantee");
                                    }
                                    ViewModelProviders.of((FragmentActivity)mAc).get(PreCheckAuthViewModel.class).setData(
                                            new PreCheckAuthViewModel.PreCheckAuthModel(showBuyCarDesc, showSaleGuarantee));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }


    /**
     * Appends each message's txt followed by a newline, so texts "A" and "B" give "A\nB\n" with a
     * trailing break; a null or empty list gives an empty string.
     */
    public String getDialogContent(ArrayList<ShowTipData.Msg> msgArray) {
        StringBuilder sb = new StringBuilder();
        if(msgArray!=null) {
            for(int i =0;i<msgArray.size();i++) {
                sb.append(msgArray.get(i).getTxt());
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Shows a one-button dialog with title as its heading and subTitle as its content.
     * isUnablePost controls both whether a touch outside may cancel it and whether confirming also
     * finishes mAc.
     */
    public void showAdvanceErrorDialog(final Activity mAc, final boolean isUnablePost, String title, String subTitle) {
        final GeneralDialog generalDialog = new GeneralDialog(mAc);
        generalDialog.setTitle(title);
        SpannableString spannableString = new SpannableString(subTitle);
        generalDialog.setContent(spannableString);
        // Outside-cancel is turned off exactly when posting is blocked, so a blocking dialog
        // cannot be dismissed by touching outside it.
        if (isUnablePost ) {
            generalDialog.setCancelByOut(false);
        } else {
            generalDialog.setCancelByOut(true);
        }
        generalDialog.setNegativeButtonTextColor(Color.parseColor("#FF552E"));
        generalDialog.setViewType(1);
        generalDialog.setNegativeButton("确定", new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog alertDialog, View view) {
                // When posting is blocked, confirming closes the Activity as well as the dialog.
                if (isUnablePost) {
                    mAc.finish();
                }
                alertDialog.dismiss();
            }
        });
        generalDialog.show();
    }
}
