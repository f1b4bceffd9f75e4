package car.wuba.saas.wechat.imcore.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.gmacs.utils.ToastUtils;
import com.android.gmacs.widget.NetworkImageView;

import java.util.ArrayList;

import car.wuba.saas.wechat.R;

/**
 * The album's picture browser: the pictures one at a time, swiped through, each picked or not
 * (at most "photoMaxCount"), and the "original picture" choice. With "isPreview" it shows the
 * picked pictures, otherwise the folder's ("dirPath", all pictures when empty), from
 * "img_position". It answers the album page: "func" "ok" (send, with the picked pictures, or the
 * shown one when none is picked) or "update" (back: the picks and the position), with
 * "selected_img_data" and "raw".
 */
public class GmacsPhotoBrowseActivity extends FragmentActivity {

    private final ArrayList<String> mImages = new ArrayList<>();
    private ArrayList<String> mSelectedImages = new ArrayList<>();
    private int mMaxCount;
    private ViewPager mPager;
    private CheckBox mSelectCheck;
    private CheckBox mRawCheck;
    private TextView mSendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wechat_activity_photo_browse);
        Intent intent = getIntent();
        ImageUrlArrayListWrapper wrapper = intent.getParcelableExtra("selected_img_data");
        if (wrapper != null && wrapper.mList != null) {
            mSelectedImages = new ArrayList<>(wrapper.mList);
        }
        mMaxCount = intent.getIntExtra("photoMaxCount", 8);
        if (intent.getBooleanExtra("isPreview", false)) {
            mImages.addAll(mSelectedImages);
        } else {
            String dirPath = intent.getStringExtra("dirPath");
            ImageScanner scanner = ImageScanner.getInstance(this);
            ImageScanner.ScanResult result = TextUtils.isEmpty(dirPath) ? scanner.listAll() : scanner.listDir(dirPath);
            if (result != null) {
                mImages.addAll(result.images);
            }
        }

        mPager = (ViewPager) findViewById(R.id.photo_pager);
        mSelectCheck = (CheckBox) findViewById(R.id.photo_select);
        mRawCheck = (CheckBox) findViewById(R.id.photo_raw);
        mSendButton = (TextView) findViewById(R.id.photo_send);
        mRawCheck.setChecked(intent.getBooleanExtra("raw", false));

        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                NetworkImageView imageView = new NetworkImageView(GmacsPhotoBrowseActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setImageUrl(mImages.get(position));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPickState();
            }
        });
        int position = intent.getIntExtra("img_position", 0);
        if (position >= 0 && position < mImages.size()) {
            mPager.setCurrentItem(position, false);
        }

        mSelectCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String image = currentImage();
                if (image == null) {
                    return;
                }
                if (mSelectedImages.contains(image)) {
                    mSelectedImages.remove(image);
                } else if (mSelectedImages.size() >= mMaxCount) {
                    ToastUtils.showToast(String.format(getString(R.string.album_max_count), mMaxCount));
                } else {
                    mSelectedImages.add(image);
                }
                showPickState();
            }
        });
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedImages.isEmpty() && currentImage() != null) {
                    mSelectedImages.add(currentImage());
                }
                answer("ok");
            }
        });
        showPickState();
    }

    private String currentImage() {
        int position = mPager.getCurrentItem();
        return position >= 0 && position < mImages.size() ? mImages.get(position) : null;
    }

    private void showPickState() {
        String image = currentImage();
        mSelectCheck.setChecked(image != null && mSelectedImages.contains(image));
        mSendButton.setText(mSelectedImages.isEmpty() ? getString(R.string.send)
                : String.format(getString(R.string.send_count), mSelectedImages.size(), mMaxCount));
    }

    private void answer(String func) {
        Intent data = new Intent();
        data.putExtra("func", func);
        data.putExtra("selected_img_data", new ImageUrlArrayListWrapper(mSelectedImages));
        data.putExtra("raw", mRawCheck.isChecked());
        data.putExtra("img_position", mPager.getCurrentItem());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        answer("update");
    }
}
