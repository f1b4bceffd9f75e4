package air.com.wuba.cardealertong.common.utils;

import android.content.Context;

/**
 * Glide transformation with rounded corners of the given radius in dp (the name the list adapters
 * use for RoundCornerTransform).
 */
public class GlideRoundTransform extends RoundCornerTransform {

    public GlideRoundTransform(Context context, int dp) {
        super(context, dp);
    }
}
