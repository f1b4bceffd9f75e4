/*
 * Displays image-assistant entries in reverse of the order given. Each row shows the picture
 * decoded from its file path, a status icon and two connector lines. The constructor copies the
 * list in reverse once, so later changes to the caller's list are not seen. getView colours the
 * lines so the outer ends of the first and last rows stand out from the grey middle ones.
 */
package air.com.wuba.cardealertong.common.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.orm.ImageAssistant;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片助手列表的adapter
 * 
 */
public class FigureAssistantAdapter extends BaseAdapter {

    private List<ImageAssistant> mArray;//列表数据
    private Context mContext;//上下文
    private int mRes;//布局资源文件
    private Resources mResources;//resources句柄

    /**
     * 构造方法
     * @param context 上下文
     * @param resId 布局的文件的资源ID
     * @param array 传递进来的数据集合
     */
    public FigureAssistantAdapter(Context context, int resId, List<ImageAssistant> array) {
        mContext = context;
        mRes = resId;
        // A new list is built, so the adapter owns its order; for example, [a,b,c] is shown as c,
        // b, a.
        mArray = new ArrayList<ImageAssistant>();

        //将集合进行倒序操作
        for (int index = array.size() - 1; index >= 0; index--) {
            mArray.add(array.get(index));
        }
        mResources = mContext.getResources();
    }

    @Override
    public int getCount() {
        return mArray.size();
    }

    @Override
    public Object getItem(int position) {
        return mArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;

        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(mRes,null);

            holder = new Holder();
            holder.mImage = (ImageView) convertView.findViewById(R.id.normal_figure_assistant_image_iv);
            holder.mStatus = (ImageView) convertView.findViewById(R.id.normal_figure_assistant_status_iv);
            holder.mTopLine = convertView.findViewById(R.id.normal_figure_assistant_line_1);
            holder.mBottomLine = convertView.findViewById(R.id.normal_figure_assistant_line_2);

        } else {

            holder = (Holder) convertView.getTag();

        }

        ImageAssistant ia = mArray.get(position);

        // Decodes the file at the path from getImg on every bind. BitmapFactory returns null when
        // it cannot decode the file, which clears the image.
        Bitmap bm = BitmapFactory.decodeFile(ia.getImg());
        holder.mImage.setImageBitmap(bm);

        // Status 1 shows the checked icon and 2 the failure icon; other values show no icon.
        if ("1".equals(ia.getStatus())) {
            holder.mStatus.setImageResource(R.drawable.icon_checked);
        }else if("2".equals(ia.getStatus())){
            holder.mStatus.setImageResource(R.drawable.figure_assistant_send_failure);
        }else{
            // Cleared explicitly so a recycled row does not keep an earlier row's icon.
            holder.mStatus.setImageDrawable(null);
        }

        // With several rows, the first row's top line and the last row's bottom line are pink and
        // every other line is grey; a single row gets both lines pink.
        if(mArray.size() > 1){

            if(position == 0){
                holder.mTopLine.setBackgroundColor(mResources.getColor(R.color.pink_background));
                holder.mBottomLine.setBackgroundColor(mResources.getColor(R.color.gray_line));
            }else if(position == mArray.size()-1){
                holder.mBottomLine.setBackgroundColor(mResources.getColor(R.color.pink_background));
                holder.mTopLine.setBackgroundColor(mResources.getColor(R.color.gray_line));
            }else{
                holder.mTopLine.setBackgroundColor(mResources.getColor(R.color.gray_line));
                holder.mBottomLine.setBackgroundColor(mResources.getColor(R.color.gray_line));
            }

        }else{

            holder.mTopLine.setBackgroundColor(mResources.getColor(R.color.pink_background));
            holder.mBottomLine.setBackgroundColor(mResources.getColor(R.color.pink_background));

        }
        // The tag is stored after binding; for recycled views it is the holder already read.
        convertView.setTag(holder);
        return convertView;
    }

    private class Holder {
        private ImageView mStatus;
        private ImageView mImage;
        //顶部和底部的线(用于状态的显示)
        private View mTopLine;
        private View mBottomLine;
    }
}
