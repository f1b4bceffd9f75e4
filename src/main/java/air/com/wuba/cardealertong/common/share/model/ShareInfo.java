package air.com.wuba.cardealertong.common.share.model;

import android.graphics.Bitmap;

/**
 * The old share content: the fields of car.wuba.saas.share's ShareInfo (which ShareHelper turns into
 * a ShareEntity), plus the platform, type, site and in-memory picture the old share workers read.
 */
public class ShareInfo extends car.wuba.saas.share.model.ShareInfo {

	private SharePlatform sharePlatform;
	private String type;
	private String site;
	private String siteUrl;
	/** Not serialised: ShareFragment writes it to a file (localImageUrl) before it hands the info on. */
	private transient Bitmap bitmap;

	public SharePlatform getSharePlatform() {
		return sharePlatform;
	}

	public void setSharePlatform(SharePlatform sharePlatform) {
		this.sharePlatform = sharePlatform;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getSiteUrl() {
		return siteUrl;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public boolean isNotNeedTittlePrex() {
		return Boolean.TRUE.equals(getNotNeedTittlePrex());
	}
}
