package car.wuba.saas.share;

import android.app.Activity;
import android.text.TextUtils;

import car.wuba.saas.share.callback.DefaultShareCallback;
import car.wuba.saas.share.model.ShareEntity;
import car.wuba.saas.share.model.ShareInfo;
import car.wuba.saas.share.platform.PlatformType;
import car.wuba.saas.share.proxy.MultiShareProxy;
import car.wuba.saas.share.proxy.ShareProxy;
import car.wuba.saas.share.proxy.SingleShareProxy;
import car.wuba.saas.share.ways.ShareType;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享入口：只有一个平台时直接分享，多个平台时弹出分享面板
 */
public class ShareHelper implements Share {

    public static ShareHelper newInstance() {
        return new ShareHelper();
    }

    @Override
    public void open(Activity activity, ShareEntity shareInfo) {
        open(activity, shareInfo, DefaultShareCallback.get(activity));
    }

    @Override
    public void open(Activity activity, ShareEntity shareInfo, OnShareCallback callback) {
        if (activity == null || shareInfo == null || shareInfo.getPlatforms() == null
                || shareInfo.getPlatforms().isEmpty()) {
            return;
        }
        new ProxyFactory().create(shareInfo).share(activity, shareInfo, callback);
    }

    @Override
    public void open(Activity activity, ShareInfo shareInfo) {
        open(activity, shareInfo, DefaultShareCallback.get(activity));
    }

    @Override
    public void open(Activity activity, ShareInfo shareInfo, OnShareCallback callback) {
        if (shareInfo == null) {
            return;
        }
        open(activity, toEntity(shareInfo), callback);
    }

    @Override
    public void openNew(Activity activity, ShareInfo shareInfo, OnShareCallback callback) {
        open(activity, shareInfo, callback);
    }

    /**
     * 旧版分享内容转 ShareEntity：有本地图片时分享图片，微信好友有小程序时分享小程序，其余分享网页
     */
    public static ShareEntity toEntity(ShareInfo info) {
        ShareEntity entity = new ShareEntity();
        entity.setTitle(info.getTitle());
        entity.setText(info.getText());
        entity.setUrl(info.getUrl());
        entity.setTitleUrl(info.getUrl());
        entity.setImageUrl(info.getImageUrl());
        entity.setImagePath(info.getLocalImageUrl());
        entity.setMiniUserName(info.getWxminiproid());
        entity.setMiniPath(info.getWxminipropath());

        boolean image = !TextUtils.isEmpty(info.getLocalImageUrl());
        String type = image ? ShareType.IMAGE.value : ShareType.WEB.value;
        String wxType = !image && !TextUtils.isEmpty(info.getWxminiproid()) ? ShareType.MINI_PROGRAM.value : type;
        List<ShareEntity.PlatformItem> platforms = new ArrayList<>();
        platforms.add(new ShareEntity.PlatformItem(PlatformType.WX_FRIENDS.value, wxType, "微信好友"));
        platforms.add(new ShareEntity.PlatformItem(PlatformType.WX_MOMENTS.value, type, "朋友圈"));
        platforms.add(new ShareEntity.PlatformItem(PlatformType.QQ.value, type, "QQ好友"));
        platforms.add(new ShareEntity.PlatformItem(PlatformType.QZONE.value, type, "QQ空间"));
        entity.setPlatforms(platforms);
        return entity;
    }

    public static class ProxyFactory implements ShareProxy.Factory {
        @Override
        public ShareProxy create(ShareEntity entry) {
            return entry.getPlatforms().size() == 1 ? new SingleShareProxy() : new MultiShareProxy();
        }
    }
}
