/*
 * Shows a full-screen bottom-sheet style dialog that lists the options of a HbSelectDataBean under
 * a header titled from the same bean. The constructor builds the views, fills the adapter and
 * wires the listeners, so the dialog is ready as soon as it exists. show() plays a slide-up
 * animation. dismiss() only starts a slide-down animation, and the real close happens when that
 * animation ends. Item taps and cancels are reported through the MenuListener set by the caller.
 */
package car.wuba.saas.component.view.sheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;

import car.wuba.saas.component.R;
import car.wuba.saas.component.model.HbSelectDataBean;
import car.wuba.saas.ui.headerview.HeaderView;

import java.util.List;

/**
 * The type Action sheet dialog.
 */
public class ActionSheetDialog extends Dialog {
    private HeaderView headerView;
    private View contentView;
    private ListView lv;
    private ActionSheetDialogAdapter mAdapter;
    private Animation mShowAnim;
    private Animation mDismissAnim;
    /**
     * True from the moment dismiss() starts the exit animation until dismissMe() really closes the
     * dialog, so repeated dismiss() calls during the animation are ignored.
     */
    private boolean isDismissing;
    private MenuListener mMenuListener;

    /**
     * Instantiates a new Action sheet dialog.
     *
     * @param context the context
     * @param bean    the bean
     */
    public ActionSheetDialog(final Context context, final HbSelectDataBean bean) {
        super(context, R.style.CCActionSheetFullDialog);
        initView(context, bean);
    }

    /**
     * The title and the list items both come from bean.getData(), and the bean is kept by the
     * click listener so that each picked item can be tagged with the request's fields.
     */
    private void initView(final Context context, final HbSelectDataBean bean) {
        this.contentView = View.inflate(context, R.layout.cc_dialog_action_sheet, null);
        headerView = (HeaderView) contentView.findViewById(R.id.headerView);
        headerView.setTitleText(bean.getData().getTitle());
        lv = (ListView) contentView.findViewById(R.id.lv);
        mAdapter = new ActionSheetDialogAdapter(context);
        // Items go into the adapter before it is attached, and show() calls notifyDataSetChanged
        // so items added later through addMenuItemAll also appear.
        addMenuItemAll(bean.getData().getOption());
        lv.setAdapter(mAdapter);

        setContentView(this.contentView);
        initAnim(context);
        headerView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismiss();
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // With no listener set, a tap does nothing at all: the item is not tagged and the
                // dialog stays open.
                if (mMenuListener != null) {
                    HbSelectDataBean.SelectDataBean selectDataBean = (HbSelectDataBean.SelectDataBean) mAdapter.getItem(position);
                    // The chosen option gets paramname, isparent and callback copied from the
                    // enclosing request, so the listener receives one self-contained bean.
                    selectDataBean.setParamname(bean.getData().getParamname());
                    selectDataBean.setIsparent(bean.getData().isIsparent());
                    selectDataBean.setCallback(bean.getCallback());
                    mMenuListener.onItemSelected(position, selectDataBean);
                    dismiss();
                }
            }
        });
        // Cancelling reports onCancel, while an item pick reports only onItemSelected, so a
        // listener sees one outcome per selection.
        setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(final DialogInterface dialog) {
                if (mMenuListener != null) {
                    mMenuListener.onCancel();
                }
            }
        });
    }

    /**
     * Sets menu listener.
     *
     * @param menuListener the menu listener
     */
    public void setMenuListener(MenuListener menuListener) {
        this.mMenuListener = menuListener;

    }

    private void initAnim(final Context context) {
        Animation showAnim = AnimationUtils.loadAnimation(context, R.anim.cc_translate_up);
        setShowAnimation(showAnim);
        Animation dismissAnim = AnimationUtils.loadAnimation(context, R.anim.cc_translate_down);
        setDismissAnimation(dismissAnim);
    }

    /**
     * Sets show animation.
     *
     * @param anim the anim
     */
    public void setShowAnimation(final Animation anim) {
        mShowAnim = anim;
    }

    /**
     * Sets dismiss animation.
     *
     * @param anim the anim
     */
    public void setDismissAnimation(final Animation anim) {
        // The end listener attached here is what finishes dismissal, so any replacement animation
        // must run to its end or the dialog never closes.
        mDismissAnim = anim;
        mDismissAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(final Animation animation) {}

            @Override
            public void onAnimationRepeat(final Animation animation) {}

            @Override
            public void onAnimationEnd(final Animation animation) {
                dismissMe();
            }
        });
    }

    /**
     * Adds all given items to the menu.
     *
     * @param datas the datas
     * @return the action sheet dialog
     */
    public ActionSheetDialog addMenuItemAll(final List<HbSelectDataBean.SelectDataBean> datas) {
        // Returns this so calls can be chained.
        mAdapter.addAll(datas);
        return this;
    }

    @Override
    public void show() {
        mAdapter.notifyDataSetChanged();
        super.show();
        contentView.startAnimation(mShowAnim);
    }

    @Override
    public void dismiss() {
        if (isDismissing) {
            return;
        }
        isDismissing = true;
        contentView.startAnimation(mDismissAnim);
    }

    /**
     * Called only from the dismiss animation's end callback; clearing the flag afterwards lets a
     * shown-again dialog be dismissed again.
     */
    private void dismissMe() {
        super.dismiss();
        isDismissing = false;
    }
}
