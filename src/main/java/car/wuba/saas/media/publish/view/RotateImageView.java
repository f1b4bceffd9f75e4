package car.wuba.saas.media.publish.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The camera page's template layer: the outline of the position being shot, over the preview.
 */
public class RotateImageView extends AppCompatImageView {

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
