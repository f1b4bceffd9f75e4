/*
 * Holds a row view and its text view with id content, looked up once at creation so binding code
 * can set the text directly.
 */
package car.wuba.saas.media.publish.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.media.R;

public class SelectPositionVH  extends RecyclerView.ViewHolder{
    public TextView content;

    public SelectPositionVH(View itemView) {
        super(itemView);
        content = itemView.findViewById(R.id.content);
    }
}
