package car.wuba.saas.wechat.view.Viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The visitor list's last row while more visitors load (CSTVisitorAdapter's TYPE_FOOTER); it binds
 * nothing.
 */
public class VisitorFooterViewHolder extends RecyclerView.ViewHolder {

    public VisitorFooterViewHolder(View itemView) {
        super(itemView);
    }
}
