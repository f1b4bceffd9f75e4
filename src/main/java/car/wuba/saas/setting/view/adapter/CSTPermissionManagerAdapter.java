/*
 * Shows one RecyclerView row per PermissionInfo, with the permission's name, current state and a
 * description line. Tapping the description opens the permission's link with an ACTION_VIEW
 * intent. Tapping the row container opens the system's details settings page for this app. The
 * RecyclerView callbacks only delegate to the typed helpers createPermissionViewHolder and
 * bindPermission. setPermissions stores the caller's list itself rather than a copy and then
 * refreshes the view.
 */
package car.wuba.saas.setting.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.setting.R;
import car.wuba.saas.setting.model.PermissionInfo;

import java.util.ArrayList;
import java.util.List;

public class CSTPermissionManagerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Starts as an empty list so getItemCount returns 0 before any data arrives. After
     * setPermissions it is the caller's own list, so later edits by the caller show up only on the
     * next refresh. Passing null makes getItemCount throw.
     */
    private List<PermissionInfo> permissions;

    public CSTPermissionManagerAdapter(Context context) {
        this.mContext = context;
        this.permissions = new ArrayList<>();
    }

    public void setPermissions(List<PermissionInfo> permissions) {
        this.permissions = permissions;
        notifyDataSetChanged();
    }

    /**
     * The type argument is not used, because every row uses the same layout. Inflating with the
     * parent and false applies the parent's layout params without attaching the view, which
     * RecyclerView does itself.
     */
    public PermissionViewHolder createPermissionViewHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.setting_item_permission, parent, false);
        return new PermissionViewHolder(view);
    }

    /**
     * Both click listeners are created again on each bind because holders are recycled across
     * positions. Each listener captures the PermissionInfo for this position, not the index, so a
     * tap acts on the item as it was when the row was bound.
     */
    public void bindPermission(PermissionViewHolder holder, final int position) {
        final PermissionInfo permission = permissions.get(position);
        holder.nameView.setText(permission.getPermissionContent());
        holder.stateView.setText(permission.getPermissionState());
        holder.linkView.setText(permission.getPermissionDesc());
        holder.linkView.setOnClickListener(new

                                                   View.OnClickListener() {
                                                       @Override
                                                       public void onClick(View view) {
                                                           // The link string is parsed as given. If no
                                                           // installed activity can handle the resulting URI,
                                                           // startActivity throws ActivityNotFoundException.
                                                           Uri uri = Uri.parse(permission
                                                                   .getPermissionLink());
                                                           Intent intent = new Intent(Intent
                                                                   .ACTION_VIEW, uri);
                                                           mContext.startActivity(intent);
                                                       }
                                                   });
        holder.containerView.setOnClickListener(new

                                                        View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                // ACTION_APPLICATION_DETAILS_SETTINGS needs a
                                                                // "package:" URI that names the app. Built from this
                                                                // app's own package name, it opens the settings page
                                                                // where the user can change its permissions.
                                                                Intent localIntent = new Intent
                                                                        ();
                                                                localIntent
                                                                        .setAction(Settings
                                                                                .ACTION_APPLICATION_DETAILS_SETTINGS);
                                                                localIntent
                                                                        .setData(Uri
                                                                                .parse("package:" +
                                                                                        mContext
                                                                                                .getPackageName()));
                                                                mContext.startActivity
                                                                        (localIntent);

                                                            }
                                                        });
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the stored list, so it changes when that list changes.
        return permissions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createPermissionViewHolder(parent, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates PermissionViewHolder
        // instances.
        bindPermission((PermissionViewHolder) holder, position);
    }

    /**
     * An inner, non-static class with package-private fields, so bindPermission reads the views
     * directly instead of calling findViewById again.
     */
    class PermissionViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView stateView;
        TextView linkView;
        LinearLayout containerView;

        public PermissionViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tvPermissionName);
            stateView = (TextView) view.findViewById(R.id.tvPermissionState);
            linkView = (TextView) view.findViewById(R.id.tvPermissionLink);
            containerView = (LinearLayout) view.findViewById(R.id.llContainer);
        }

    }

}
