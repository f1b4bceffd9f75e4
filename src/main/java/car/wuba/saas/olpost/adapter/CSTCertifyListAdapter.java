/*
 * Lists certification options in a RecyclerView. Each row shows a name and, when the item has a
 * header, an image loaded through GlideLoader. A tap hands the row's certify item and bundle to
 * CertifyManager, which starts that certification. The adapter keeps a reference to the caller's
 * list, so binding and getItemCount reflect whatever the list holds at that moment.
 */
package car.wuba.saas.olpost.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.bean.CertifyItemBean;
import car.wuba.saas.olpost.common.CertifyManager;

import java.util.List;

/**
 * 认证列表页Adapter
 */
public class CSTCertifyListAdapter extends RecyclerView.Adapter<CSTCertifyListAdapter.CSTCertifyItemHolder> {

    private LayoutInflater mLayoutInflater;
    private List<CertifyItemBean> mData;
    /**
     * The Activity is used both to inflate rows and as the context passed to CertifyManager.
     */
    private Activity mActivity;

    public CSTCertifyListAdapter(Activity context, List<CertifyItemBean> data) {
        mActivity = context;
        mLayoutInflater = LayoutInflater.from(context);
        mData = data;
    }


    @Override
    public CSTCertifyItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself, while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.post_activity_certify_list_item, parent, false);
        return  new CSTCertifyItemHolder(view);
    }

    @Override
    public void onBindViewHolder(CSTCertifyItemHolder holder, final int position) {
        // A null header hides the image, so a recycled row does not keep showing the previous
        // row's picture.
        if (mData.get(position).getHeader() != null) {
            holder.mImage.setVisibility(View.VISIBLE);
            GlideLoader.getInstance().displayImage(holder.mImage, mData.get(position).getHeader());
        } else {
            holder.mImage.setVisibility(View.GONE);
        }
        holder.mName.setText(mData.get(position).getName());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row with no certify item and exactly this name starts code "-101" with no
                // bundle; every other row passes its own item and bundle. The listener reads mData
                // at the captured position when clicked, not at bind time.
                if (mData.get(position).getCertifyItem() == null
                        && mData.get(position).getName().equals("取消企业认证")) {
                    CertifyManager.getInstance().startCertify(mActivity, "-101", null);
                } else {
                    CertifyManager.getInstance().startCertify(mActivity, mData.get(position).getCertifyItem(), mData.get(position).getBundle());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return  mData.size();
    }

    /**
     * The ids looked up here must exist in post_activity_certify_list_item.
     */
    class CSTCertifyItemHolder extends RecyclerView.ViewHolder{
        public RelativeLayout rootView;
        public ImageView mImage;
        public TextView mName;

        public CSTCertifyItemHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.certify_item_root);
            mImage = itemView.findViewById(R.id.certify_item_header);
            mName = itemView.findViewById(R.id.certify_item_name);
        }
    }

}
