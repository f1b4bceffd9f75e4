/*
 * Generic fallback page that shows a title, an image and a line of text. start packs the three
 * values into the Intent under the EXTRA_ keys, and onCreate reads them back into the header, the
 * image view and the text view. No presenter is created.
 */
package air.com.wuba.cardealertong.car.android.view.common.activity;

import air.com.wuba.cardealertong.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.ui.headerview.HeaderView;

/**
 * 统一兜底空页面
 */

public class EmptyActivity extends BaseActivity<BasePresenter<Void>, Void> {

    public static final String EXTRA_EMPTY_TITLE = "emptyTitle";
    public static final String EXTRA_EMPTY_DRAWABLE = "emptyDrawable";
    public static final String EXTRA_EMPTY_TEXT = "emptyText";

    public static void start(Context context, String title, int drawableId, String contentText) {
        Intent intent = new Intent(context, EmptyActivity.class);
        intent.putExtra(EXTRA_EMPTY_TITLE, title);
        intent.putExtra(EXTRA_EMPTY_DRAWABLE, drawableId);
        intent.putExtra(EXTRA_EMPTY_TEXT, contentText);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        setContentView(R.layout.activity_empty);
        HeaderView hv = findViewById(R.id.hv);
        // getStringExtra yields null when the title extra is absent.
        hv.setTitleText(getIntent().getStringExtra(EXTRA_EMPTY_TITLE));

        ImageView imageView = findViewById(R.id.iv);
        // Defaults to 0 when the extra is missing, and that 0 is passed to setImageResource
        // unchanged.
        int drawableId = getIntent().getIntExtra(EXTRA_EMPTY_DRAWABLE, 0);
        imageView.setImageResource(drawableId);

        TextView textView = findViewById(R.id.tv);
        textView.setText(getIntent().getStringExtra(EXTRA_EMPTY_TEXT));
    }

    @Override
    public BasePresenter createPresenter() {
        // Returning null means this screen runs with no presenter.
        return null;
    }
}
