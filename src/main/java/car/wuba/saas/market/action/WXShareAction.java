/*
 * Shares a text and a list of picture URLs to the messaging app named by WECHAT_PGK. shareWX
 * checks that the app is installed and then shows a confirm dialog. Confirming records an
 * analytics event, copies the text to the clipboard and runs doShareOpt, which closes the dialog,
 * resolves each picture URL to a cached local file off the main thread and opens the share panel
 * with the result. Every such pipeline is kept in one CompositeSubscription that onDestroy
 * unsubscribes, so pending work stops with the owner. The Context passed in must be an Activity,
 * since the toasts and the share panel cast it.
 */
package car.wuba.saas.market.action;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseAction;
import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.market.R;
import car.wuba.saas.market.common.AnalyticsEvent;
import car.wuba.saas.share.ShareHelper;
import car.wuba.saas.share.model.ShareEntity;
import car.wuba.saas.share.platform.PlatformType;
import car.wuba.saas.share.ways.ShareType;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WXShareAction extends BaseAction {

    public static final String WECHAT_PGK = "com.tencent.mm";
    /**
     * Collects every share pipeline started by doShareOpt, so onDestroy can stop them together.
     */
    private CompositeSubscription subscription;

    public WXShareAction() {
        subscription = new CompositeSubscription();
    }

    public void shareWX(final Context context, final String shareName, final List<String> shareImg) {

        // When the app is not installed, only an alert toast appears and no dialog is shown.
        if (isInstallApp(context, WECHAT_PGK)) {

            //回调Dialog
            showDialog(context, shareName, new MyDialogClick() {
                @Override
                public void onClick(final Dialog dialog, View view) {

                    AnalyticsAgent.getInstance().onEvent(
                            view.getContext(),
                            "WXYX_9GG",
                            AnalyticsEvent.WXMARKET.COPY_CLICK.toHashMap());

                    // The text is copied before sharing so it is already on the clipboard when the
                    // share panel opens, since only an image goes into the share entity.
                    doCopy(context, shareName);

                    doShareOpt(dialog, context, shareName, shareImg);

                }
            });

        } else {
            WBToast.make((Activity) context, "未安装微信", Style.ALERT).show();
        }
    }

    private void doCopy(Context context, String shareName) {

        copy(context, shareName);
    }

    @SuppressLint("NewApi")
    private static void copy(Context context, String copyText) {
        try {
            ClipboardManager cmb = (ClipboardManager) context
                    .getSystemService(context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("text", copyText);
            cmb.setPrimaryClip(clipData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doShareOpt(final Dialog dialog, final Context context, String shareName, List<String> shareImg) {
        dialog.dismiss();
        // Each URL becomes a file URI from the image cache on the io scheduler. toList waits for
        // all of them and emits one list, and the subscriber runs on the main thread. An error in
        // any mapping skips sharing and shows the failure toast. For example, two URLs give one
        // list of two URIs.
        Subscription subscribe = Observable
                .from(shareImg)
                .observeOn(Schedulers.io())
                .map(new Func1<String, Uri>() {
                    @Override
                    public Uri call(String s) {
                        return Uri.fromFile(GlideLoader.getInstance().getCacheFromUrl(context, s));
                    }
                })
                .toList()
                .filter(new Func1<List<Uri>, Boolean>() {
                    @Override
                    public Boolean call(List<Uri> uris) {
                        return uris instanceof ArrayList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Uri>>() {
                    @Override
                    public void call(List<Uri> uris) {
                        share2WX((Activity) context, shareName, uris);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        WBToast.make((Activity) context, "分享失败", Style.FAIL).show();
                    }
                });

        subscription.add(subscribe);
    }

    private void share2WX(Activity context, String shareName, List<Uri> uris) {
            // Both platform entries use the image share type and differ only in platform and
            // title, with WX_FRIENDS first and WX_MOMENTS second.
            String wPic = ShareType.IMAGE.value;
        ShareEntity.PlatformItem item1 = new ShareEntity.PlatformItem();
        item1.setpName(PlatformType.WX_FRIENDS.value);
        item1.setsName(wPic);
            item1.setpTitle("微信好友");

        ShareEntity.PlatformItem item2 = new ShareEntity.PlatformItem();
        item2.setpName(PlatformType.WX_MOMENTS.value);
        item2.setsName(wPic);
        item2.setpTitle("朋友圈");
        ShareEntity entity = new ShareEntity();
            // Only the first URI's path is set on the entity, so further pictures are not passed
            // to the panel.
            entity.setImagePath(uris.get(0).getPath());
        List<ShareEntity.PlatformItem> platFormItems = new ArrayList<>();
        platFormItems.add(item1);
        platFormItems.add(item2);
        entity.setPlatforms(platFormItems);

        // 打开分享面板
            ShareHelper.newInstance().open(context, entity);

    }

    private void showDialog(final Context context, String shareName, final MyDialogClick click) {

        final Dialog mDialog = new Dialog(context, R.style.Theme_Dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.market_wx_ninebox_share_dialog_layout, null);
        //获取dialog的window 窗口对象 方便配置
        Window dialogWindow = mDialog.getWindow();
        mDialog.getWindow().setContentView(view);

        //配置dialog自定义宽高
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is the screen width less 200 pixels, e.g. 1080 px gives an 880 px dialog, and
        // the height follows the content.
        lp.width = context.getResources().getDisplayMetrics().widthPixels - 200;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        //设置UI
        ((TextView) view.findViewById(R.id.content)).setText(shareName);
        TextView cancle = view.findViewById(R.id.cancel);
        TextView commit = view.findViewById(R.id.positive);
        // Confirm hands the dialog to the MyDialogClick callback, which must dismiss it; cancel
        // dismisses the dialog directly.
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onClick(mDialog, v);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.show();
    }

    /**
     * 验证程序安装
     *
     * @param context
     * @param packageName 包
     * @return true 已安装 false 未安装
     */
    public static boolean isInstallApp(Context context, String packageName) {
        PackageInfo packageInfo;

        try {
            // getPackageInfo throws when the package is absent, so the catch maps a missing app to
            // false.
            packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
            packageInfo = null;
        }

        return packageInfo != null;
    }

    /**
     * Callback for the dialog's confirm button; it receives the dialog so the handler can close
     * it.
     */
    public interface MyDialogClick {

        void onClick(Dialog dialog, View view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any image resolving or pending share still in flight.
        subscription.unsubscribe();
    }
}
