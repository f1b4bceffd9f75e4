/*
 * Lists saved drafts for one category and lets the user either pick a draft or mark drafts for
 * deletion, depending on a mode flag. In normal mode a row tap returns the chosen draft to the
 * hosting Activity and closes it. In modify mode a tap toggles that draft's id in a selection list
 * and redraws, so the row switches between an icon and a delete button. The delete button carries
 * its row position as a tag and forwards clicks to the listener set through
 * setDeleteDraftListener, while deleteItem removes both the row and its selection, and toggleMode
 * clears all selections whenever the mode changes.
 */
package car.wuba.saas.publish.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.saas.publish.R;
import car.wuba.saas.publish.bean.PublishParamBean;
import car.wuba.saas.tools.DateUtil;

import com.dortefen.android.library.biztools.CateTypeSelectedUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CSTDraftAdapter extends BaseAdapter {

    public final static int MODEL_NORMAL = 1;//正常模式
    public final static int MODEL_MODIFY = 2;//编辑模式
    private Context context;
    private LayoutInflater inflater;
    /**
     * Click listener for every row's delete button; it is attached on each bind, so one set after
     * rows are shown reaches them only once they are rebound.
     */
    private View.OnClickListener mDelListener;
    private List<PublishParamBean.PramsBean> list ;//草稿箱列表
    /**
     * Holds draft ids, not positions, so a selection follows its draft even when rows above it are
     * deleted; adding is guarded by contains, so an id appears at most once.
     */
    private List<String> delStates;//已选中待删除的草稿id
    private int cateId;
    /**
     * Starts in normal mode; only MODEL_NORMAL is tested, so any other value behaves like the
     * modify mode.
     */
    private int draftMode = MODEL_NORMAL;



    public CSTDraftAdapter(Context context,int cateId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        delStates = new ArrayList<>();
        list = new ArrayList<>();
        this.cateId = cateId;
    }

    public void setDeleteDraftListener(View.OnClickListener listener) {
        mDelListener = listener;
    }

    /**
     * Appends rather than replaces: calling it with 3 drafts and then with the same 3 leaves 6
     * rows. The argument must be non-null, since addAll is called on it.
     */
    public void setData(List<PublishParamBean.PramsBean> list) {
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * The draft id is dropped from the selection before the row is removed; doing it after would
     * read the id of the row that shifted into this position. Later rows move up by one, and
     * notifyDataSetChanged rebinds them so their button tags and listeners get the new positions.
     */
    public void deleteItem(int position) {
        delStates.remove(this.list.get(position).getDraftId());
        this.list.remove(position);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.list == null ? 0 : this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across deletions.
        return position;
    }

    /**
     * 切换模式
     * @param mode  模式
     */
    public void toggleMode(int mode) {
        // Selections are cleared on every switch, so re-entering modify mode starts with nothing
        // marked.
        delStates.clear();
        this.draftMode = mode;
        this.notifyDataSetChanged();
    }

    public int getModel() {
        return this.draftMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated against the parent without attaching it, and its holder is stored
        // as the tag that the else branch reads back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.publish_draft_item_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.updateView(position);

        // A new listener per bind keeps its position current after rows are recycled or deleted.
        convertView.setOnClickListener(new ItemClickListener(position));
        return convertView;
    }
    public class ViewHolder {

        private ImageView mDelIcon;
        private TextView mDelBtn;
        private TextView mTitleView;
        private TextView mCateTypeView;
        private TextView mUpdateTimeView;

        public ViewHolder(View convertView) {
            mDelIcon = (ImageView) convertView.findViewById(R.id.delIcon);
            mDelBtn = (TextView) convertView.findViewById(R.id.delButton);
            mTitleView = (TextView) convertView.findViewById(R.id.title);
            mCateTypeView = (TextView) convertView.findViewById(R.id.cateType);
            mUpdateTimeView = (TextView) convertView.findViewById(R.id.updateTime);
        }

        /**
         * Fills one row from the draft at this position; the delete button's tag is set to the
         * position so the shared delete listener can tell which row was clicked.
         */
        public void updateView(int position) {
            PublishParamBean.PramsBean item = list.get(position);

            updateStateView(item.getDraftId());
            mTitleView.setText(item.getTitle());
            mUpdateTimeView.setText(DateUtil.formatDateYesterday(item.getDate()));
            mCateTypeView.setText(getCateString(item));
            mDelBtn.setTag(position);
            mDelBtn.setOnClickListener(mDelListener);
        }

        /**
         * Chooses between three row states: normal mode hides both the icon and the button; in
         * modify mode a selected draft shows only the delete button and an unselected one only the
         * icon.
         */
        private void updateStateView(String draftId) {
            //只有编辑模式和正常模式
            if (draftMode == MODEL_NORMAL) {
                mDelIcon.setVisibility(View.GONE);
                mDelBtn.setVisibility(View.GONE);
            } else if (delStates.contains(draftId)) {
                mDelIcon.setVisibility(View.GONE);
                mDelBtn.setVisibility(View.VISIBLE);
            }else {
                mDelIcon.setVisibility(View.VISIBLE);
                mDelBtn.setVisibility(View.GONE);
            }

        }

        /**
         * Returns the category label for the row; categories outside the switch get an empty
         * string.
         */
        private String getCateString(PublishParamBean.PramsBean item) {
            String cateStr = "";
            switch (cateId) {
                case 29:
                case 13350:
                case 13557:
                case 13558:
                    cateStr = CateTypeSelectedUtils.getTypeName(cateId);
                    break;
                // For 4291 the label depends on the draft's leibie text: the two named texts map
                // to fixed labels, any other text uses the category's type name, and a draft with
                // no leibie gets a fixed default label.
                case 4291:
                    if (item.getLeibie() != null) {
                        String name = item.getLeibie().getText();
                        if (name.equals("配件")) {
                            cateStr = "工程车配件";
                        } else if (name.equals("维修保养")) {
                            cateStr = "工程车维修保养";
                        } else {
                            cateStr = CateTypeSelectedUtils.getTypeName(cateId);
                        }
                    } else {
                        cateStr = "工程车出售设备";
                    }
                    break;
                case 4292:
                case 4293:
                    cateStr = CateTypeSelectedUtils.getTypeName(cateId);
                    break;
            }
            return cateStr;
        }
    }

 /**
  * Row tap handler holding the row position captured at bind time.
  */
 private class ItemClickListener implements View.OnClickListener{
     private int position;
     public ItemClickListener(int position){
         this.position = position;

     }
     @Override
     public void onClick(View view) {
         // Normal mode picks the draft; otherwise the tap toggles selection. Example: tapping a
         // draft twice in modify mode adds its id and then removes it, leaving the row showing the
         // icon again.
         if (getModel() == MODEL_NORMAL) {
             selectItem(view);
         } else {
             PublishParamBean.PramsBean item = list.get(position);
             if (delStates.contains(item.getDraftId())) {
                 delStates.remove(item.getDraftId());
             } else {
                 delStates.add(item.getDraftId());
             }
             notifyDataSetChanged();
         }
     }

     private void selectItem(View view) {
         // The adapter's views must live in an Activity context, because the context is cast to
         // Activity to return the result.
         Activity activity = (Activity) view.getContext();
         Intent i = new Intent();
         // The draft travels under the draftData extra and must be Serializable for this cast; the
         // caller receives it with result code 2098, after which the Activity finishes.
         i.putExtra("draftData", (Serializable) list.get(position));
         activity.setResult(2098, i);
         activity.finish();
     }
 }
}
