/*
 * Shares the extras it was started with to QQ or Qzone through the Tencent SDK, then closes itself
 * once an outcome arrives. onCreate creates the Tencent instance before share() reads the intent
 * extras and picks the target from qq_share_type. The SDK bundle is built from title, content,
 * icon_url and url. One listener receives the outcome, both from the share call and from
 * onActivityResult, and each of its callbacks shows a toast and finishes the activity.
 */
package com.solrino.buyerphone.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * 用于分享图片/文字到qq/qzone
 *
 */
public class QQShareActivity extends Activity
{

    private static final String APP_ID = "YOUR_QQ_APP_ID";

    private Tencent tencent;

    private Bundle mParams;

    /**
     * Shared by both share calls and by onActivityResult, so every share outcome ends up in these
     * three callbacks.
     */
    IUiListener listener = new IUiListener()
    {

        @Override
        public void onCancel() {
            showToast("分享取消");
        }

        @Override
        public void onComplete(Object response) {
            showToast("分享成功");
        }

        @Override
        public void onError(UiError e) {
            showToast("分享失败");
        }

    };

    @Override
    protected void onCreate(Bundle s)
    {
        super.onCreate(s);

        tencent = Tencent.createInstance(APP_ID, this);
        share();
    }

    /**
     * 进行分享
     */
    private void share()
    {
        mParams = this.getIntent().getExtras();
        // Without extras there is nothing to share, so the activity reports failure and finishes
        // at once.
        if (mParams == null) {
            showToast("分享失败");
            return;
        }

        // A missing qq_share_type reads as 0 from Bundle.getInt, so it defaults to a QQ share; any
        // value other than 0 or 1 starts no share.
        switch (mParams.getInt("qq_share_type"))
        {
            case 0:

                tencent.shareToQQ(this, qqShareBundle(), listener);
                break;
            case 1:
                tencent.shareToQzone(this, qzoneShareBundle(), listener);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Forwards the SDK's result to the listener, which is how the outcome of the share screen
        // reaches the callbacks above.
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
    }

    /**
     * 生成qq分享需要的bundle
     */
    private Bundle qqShareBundle()
    {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", mParams.getString("title"));
        params.putString("summary", mParams.getString("content"));
        params.putString("imageUrl", mParams.getString("icon_url"));
        params.putString("targetUrl", mParams.getString("url"));

        return params;
    }

    /**
     * 生成qzone分享需要的bundle
     */
    private Bundle qzoneShareBundle()
    {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", mParams.getString("title"));
        params.putString("summary", mParams.getString("content"));
        params.putString("targetUrl", mParams.getString("url"));
        // Qzone takes the image URLs as a string list under imageUrl, while the QQ bundle puts a
        // single string under the same key.
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(mParams.getString("icon_url"));
        params.putStringArrayList("imageUrl", imageUrls);

        return params;
    }

    private void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
        // Finishing after every toast means each outcome, including failure with no extras, closes
        // the activity.
        finish();
    }

}
