package air.com.wuba.cardealertong.common.share.activity;

import air.com.wuba.cardealertong.common.share.model.ShareInfo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import car.wuba.saas.share.ShareHelper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The screens' share entry: open() adds it to the screen, and once attached it hands the ShareInfo
 * to car.wuba.saas.share's ShareHelper (which shows the platforms) and removes itself.
 */
public class ShareFragment extends Fragment {

	private static final String TAG = "share_info";

	private ShareInfo mShareInfo;

	public void open(FragmentManager fragmentManager, ShareInfo shareInfo) {
		if (fragmentManager == null || shareInfo == null) {
			return;
		}
		mShareInfo = shareInfo;
		fragmentManager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mShareInfo != null && getActivity() != null) {
			saveBitmap(mShareInfo);
			ShareHelper.newInstance().open(getActivity(), mShareInfo);
		}
		getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
	}

	/** A picture given as a bitmap is shared as a local image file. */
	private void saveBitmap(ShareInfo info) {
		Bitmap bitmap = info.getBitmap();
		if (bitmap == null || !TextUtils.isEmpty(info.getLocalImageUrl())) {
			return;
		}
		File file = new File(getActivity().getCacheDir(), "share_" + System.currentTimeMillis() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			info.setLocalImageUrl(file.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
