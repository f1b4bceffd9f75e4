package car.wuba.saas.clue.view;

import android.content.Context;

import car.wuba.saas.clue.R;
import car.wuba.saas.ui.keyboard.NumberKeyboard;

/**
 * The bid keyboard of ClueBidDialog: digits, the decimal point, delete, and done (出价).
 */
public class BidNumberKeyboard extends NumberKeyboard {

    public BidNumberKeyboard(Context context) {
        super(context, R.xml.clue_bid_keyboard);
    }
}
