package car.wuba.saas.wechat.utils;

import android.view.View;
import android.widget.TextView;

/**
 * Shows a quick reply on a row: its first line as the title, the lines after it below as the
 * subtitle, which is hidden for a one-line reply.
 */
public class FastReplyParseHelper {

    public static void setContent(TextView title, TextView subTitle, String content) {
        String text = content == null ? "" : content;
        int lineEnd = text.indexOf('\n');
        if (title != null) {
            title.setText(lineEnd < 0 ? text : text.substring(0, lineEnd));
        }
        if (subTitle != null) {
            String rest = lineEnd < 0 ? "" : text.substring(lineEnd + 1).trim();
            subTitle.setText(rest);
            subTitle.setVisibility(rest.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
