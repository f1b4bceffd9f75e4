package car.wuba.saas.stock.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import car.wuba.saas.stock.R;

/**
 * Shows why a stock car was changed, held for review or deleted: a title naming the kind of
 * reason, the reason itself, and a button that closes it.
 */
public class CarReasonDialog extends Dialog {

    private CharSequence title;
    private String reason;

    public CarReasonDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_reason_dialog);
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public void show() {
        super.show();
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_reason)).setText(reason);
    }
}
