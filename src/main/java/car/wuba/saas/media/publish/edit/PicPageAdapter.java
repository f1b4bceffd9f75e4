/*
 * Pages through a list of pictures in a ViewPager, with one Glide-loaded image view per page.
 * Views removed by destroyItem go into a recycle list, and instantiateItem reuses those views
 * before it inflates new ones. Each view therefore keeps its holder in one tag and gets its
 * position tag rewritten on reuse. setCurrentSelectedPage marks one index that getItemPosition
 * reports as changed, so the next notifyDataSetChanged rebuilds only that page.
 */
package car.wuba.saas.media.publish.edit;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.media.R;
import car.wuba.saas.media.publish.edit.util.PicSizeUtil;
import car.wuba.saas.media.publish.model.PicItem;

import com.bumptech.glide.Glide;

import java.util.LinkedList;
import java.util.List;

public class PicPageAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<PicItem> mList;

    private LinkedList<View> mRecycledViews = new LinkedList<View>();

    private int mCurrentIndex;

    public PicPageAdapter(Context context, List<PicItem> list) {

        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View retView = null;
        ViewHolder holder = null;

        // A reused view already has its holder tag from its first inflation, so the holder is read
        // back instead of looking up the image view again.
        if (mRecycledViews.size() == 0) {
            retView = mInflater.inflate(R.layout.hybrid_publish_pic_edit_item, container, false);
            holder = new ViewHolder(retView);
            retView.setTag(R.integer.publish_edit_adapter_holder_tag, holder);
        } else {
            retView = mRecycledViews.remove(0);
            holder = (ViewHolder) retView.getTag(R.integer.publish_edit_adapter_holder_tag);
        }

        // getItemPosition reads this tag, so it must match the position the view now shows.
        retView.setTag(R.integer.publish_edit_adapter_position_tag, position);
        holder.bindView(mList.get(position));

        container.addView(retView);
        return retView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The detached view is kept for the next instantiateItem call instead of being dropped.
        mRecycledViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setCurrentSelectedPage(int index) {
        mCurrentIndex = index;
    }

    @Override
    public int getItemPosition(Object object) {
        int objectPos = ((Integer) (((View) object).getTag(R.integer.publish_edit_adapter_position_tag))).intValue();
        // With setCurrentSelectedPage(2) and then notifyDataSetChanged, the page tagged 2 gets
        // POSITION_NONE. ViewPager destroys that page and calls instantiateItem again, which
        // rebinds it from the list. Pages tagged 1 or 3 get POSITION_UNCHANGED and are left as
        // they are.
        return objectPos == mCurrentIndex ? POSITION_NONE : POSITION_UNCHANGED;
    }

    public static class ViewHolder {
        ImageView draweeView;
        boolean loadFailed;

        public ViewHolder(View view) {
            draweeView = (ImageView) view.findViewById(R.id.pic);
        }

        public void bindView(PicItem data) {

            String url = data.path;
            // When fromType is 3, the choice is editPath if it is set, else serverPath if path is
            // empty, else path. A serverPath without a network scheme is first passed with a fixed
            // host to PicSizeUtil.newUrl. For a fromType other than 3 or 4 the url stays path.
            if (data.fromType == 3) {
                if (!TextUtils.isEmpty(data.editPath)) {
                    url = data.editPath;
                } else if (TextUtils.isEmpty(data.path)) {
                    url = data.serverPath;
                    if (url != null && URLUtil.isNetworkUrl(url) == false) {
                        url = PicSizeUtil.newUrl("https://img.cdn.example", url);
                    }
                } else {
                    url = data.path;
                }
            } else if (data.fromType == 4) {
                // For fromType 4 only editPath is used, even when it is empty.
                url = data.editPath;
            }

            // Loading with the application instance ties the request to the app rather than to the
            // pager's screen; the same drawable shows while loading and on failure.
            Glide.with(BaseApp.getInstance())
                    .load(url)
                    .placeholder(R.drawable.publish_pic_edit_browse_error_image)
                    .error(R.drawable.publish_pic_edit_browse_error_image)
                    .into(draweeView);
        }
    }
}
