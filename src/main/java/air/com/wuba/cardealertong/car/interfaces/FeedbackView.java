/*
 * Exposes the feedback content and phone fields and a focus request for each, so input checks can
 * move the cursor to the field at fault.
 */
package air.com.wuba.cardealertong.car.interfaces;

import android.widget.EditText;

public interface FeedbackView extends BaseView {

    EditText getFeedbackContentEditText();

    void setFeedbackContentEditTextFocus();

    EditText getPhoneNumberEditText();

    void setPhoneNumberEditTextFocus();

}
