/*
 * Connects a ShareDialog to a hosting fragment through the ShareContact methods and turns a tapped
 * platform into a share. getDialog builds the dialog, wires the cancel and item listeners and
 * loads the entity's platforms. A tap must pass a click throttle, then an installed-app check for
 * names containing "Q". After that, the platform factory creates the platform, which shares and
 * reports to the host's callback.
 */
package car.wuba.saas.share.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.share.model.ShareEntity;
import car.wuba.saas.share.platform.BasePlatform;
import car.wuba.saas.share.platform.PlatformDispatcher;
import car.wuba.saas.share.view.ShareDialog;
import car.wuba.saas.share.view.SharePlatformAdapter;

public class SharePresenter {

    private ShareEntity entity;
    private ShareDialog dialog;

    private ShareContact contact;

    /**
     * Static, so every presenter in the process shares one throttle.
     */
    private static long lastClickTime;

    // 节流间隔的时间
    private static int spaceTime = 800;

    public SharePresenter(ShareContact contact) {
        this.contact = contact;
        this.entity = contact.getShareEntry();
    }

    public Dialog getDialog(Activity activity) {
        this.dialog = new ShareDialog(activity);
        this.dialog.setOnCloseClickListener(new CancelBtnClickListener());
        this.dialog.setItemClickListener(new ShareItemClickListener());
        this.dialog.updatePlatforms(this.entity.getPlatforms());

        return dialog.getDialog();
    }
    public static boolean isFastClick() {
        long curTime = System.currentTimeMillis();
        boolean isClick2Fast = false;
        // With spaceTime at 800, taps at 1000 ms and 1500 ms are 500 apart, so the second is too
        // fast. The first tap ever compares against 0 and passes.
        if (curTime - lastClickTime <= spaceTime) {
            isClick2Fast = true;
        }
        // Updated even for a rejected tap, so a steady stream of taps less than 800 ms apart keeps
        // being ignored.
        lastClickTime = curTime;
        return isClick2Fast;
    }

    private class ShareItemClickListener implements SharePlatformAdapter.OnPlatformItemClickListener {

        @Override
        public void onItemClick(View view, ShareEntity.PlatformItem item) {
            if(!isFastClick()) {
                doShare(entity, item);
            }
        }
    }
    private class CancelBtnClickListener implements ShareDialog.OnCloseClickListener {

        @Override
        public void onClose(Dialog dialog, View view) {
            if (contact != null) {
                contact.dismissShareFragment();
            }
        }
    }

    private void doShare(ShareEntity entity, ShareEntity.PlatformItem item) {
        // The check only matches an uppercase Q. When the app is missing, a toast is shown and the
        // callback gets nothing.
        if(!TextUtils.isEmpty(item.getpName()) && item.getpName().contains("Q")) {
            // 判断是否安装qq
            if(!BasePlatform.isAppAvilible(ActivityLifecycler.getInstance().getCurrentActivity(), "com.tencent.mobileqq")){
                Toast.makeText(ActivityLifecycler.getInstance().getCurrentActivity(), "您尚未安装手机QQ", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        BasePlatform platform = new PlatformDispatcher.PlatformFactory().create(contact.getShareActivity(),
                item.getpName(), item.getsName());
        if (platform != null) {
            platform.setOnShareCallback(contact.getShareCallback());
            platform.share(entity);
        } else {
            contact.getShareCallback().onFail(null, "未找到对应的分享平台:" + item.getpName());
        }
    }

}
