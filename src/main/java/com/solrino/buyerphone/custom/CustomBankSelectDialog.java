/*
 * Shows a bottom-anchored dialog with a wheel listing either bank names or branch names, depending
 * on which list the constructor received. The constructor fixes the type, and onCreate then finds
 * the views, wires the wheel and buttons, and fills the wheel with the preselected name scrolled
 * into place. On OK, the entry at the wheel's current position is copied into a new bean and
 * passed to the listener. Both buttons dismiss the dialog.
 */
package com.solrino.buyerphone.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.bean.RespBank;
import com.solrino.buyerphone.ui.bean.RespBranch;
import com.solrino.base.widget.wheel.OnWheelChangedListener;
import com.solrino.base.widget.wheel.OnWheelClickedListener;
import com.solrino.base.widget.wheel.WheelView;
import com.solrino.base.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.List;

/**
 * 选择银行和分行的组件
 */

public class CustomBankSelectDialog extends Dialog implements OnWheelChangedListener,
        OnWheelClickedListener {

    /**
     * For each OK press, at most one of these two methods is called, chosen by the dialog's type.
     */
    public interface OnBankSelectListener{
        void onBankSelected(RespBank respBank);

        void onBranchSelected(RespBranch respBranch);
    }
    /**
     * 显示类型-银行
     */
    private static final int TYPE_BANK = 1;
    /**
     * 显示类型-分行
     */
    private static final int TYPE_BRANCH = 2;

    private TextView cancelView;
    private TextView okView;
    private TextView titleView;
    private WheelView wheelView;

    /**
     * Wheel position to preselect. It is set only while the names are built, so it stays 0 when no
     * name matches or the list is empty.
     */
    private int mIndex;

    /**
     * 0 means no list was given, TYPE_BANK means banks are shown, and TYPE_BRANCH means branches
     * are shown.
     */
    private int mType = 0;
    /**
     * Names shown on the wheel, kept in the same order as banks or branches. This lets one wheel
     * index address both the name here and the matching list entry.
     */
    private String[] items;

    private String selectedName;
    private List<RespBank> banks;
    private List<RespBranch> branches;
    private OnBankSelectListener selectListener;

    /**
     * If both lists are given, banks take precedence. If both are null, the type stays 0 and the
     * wheel is left empty.
     */
    public CustomBankSelectDialog(Context context, String selectedName, List<RespBank> respBanks,
                                  List<RespBranch> respBranches, OnBankSelectListener listener) {
        // The dialog theme and window styling both come from app resources.
        super(context, R.style.ui_grid_numberplate_theme);
        mContext = context;
        this.selectedName = selectedName;
        banks = respBanks;
        branches = respBranches;
        selectListener = listener;
        if (banks == null && branches == null) {
            mType = 0;
        } else if (banks != null) {
            mType = TYPE_BANK;
        } else {
            mType = TYPE_BRANCH;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_bank_select);

        // initView must run first, because setListener and setupWheelView both use the views it
        // finds.
        initView();
        setListener();
        setupWheelView();
    }

    /**
     * Copies each bank's account bank name into items in list order. For example, names ["A", "B",
     * "A"] with selectedName "A" give mIndex 2.
     */
    private void initBankItems() {
        items = new String[banks.size()];
        for (int i = 0; i < banks.size(); i++) {
            items[i] = banks.get(i).getAccountBankName();
            // selectedName must not be null here. The last matching name wins, and no match leaves
            // mIndex at 0.
            if (selectedName.equals(items[i])) {
                mIndex = i;
            }
        }
    }

    /**
     * Works like initBankItems but uses branch names. selectedName must likewise be non-null.
     */
    private void initBranchItems() {
        items = new String[branches.size()];
        for (int i = 0; i < branches.size(); i++) {
            items[i] = branches.get(i).getBranchBankName();
            if (selectedName.equals(items[i])) {
                mIndex = i;
            }
        }
    }

    /**
     * Runs in onCreate after the views are found. For type 0 it returns before an adapter is set.
     */
    private void setupWheelView() {
        // The window is styled before the type check, so it is sized and anchored to the bottom
        // even when no list is shown.
        setupWindow();
        if (mType == TYPE_BANK) {
            titleView.setText("选择银行");
            initBankItems();
        } else if (mType == TYPE_BRANCH) {
            titleView.setText("选择分行");
            initBranchItems();
        } else {
            return;
        }

        ArrayWheelAdapter<String> mArrayWheelAdapter = new ArrayWheelAdapter<>(mContext,
                items);
        wheelView.setViewAdapter(mArrayWheelAdapter);
        // Seven rows are visible at once, with the selected row among them.
        wheelView.setVisibleItems(7);
        // mIndex is always a valid position, or 0 for an empty list, because it is only taken from
        // the loop index.
        wheelView.setCurrentItem(mIndex);
    }

    private void setListener() {
        wheelView.addChangingListener(this);
        wheelView.addClickingListener(this);

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectListener != null){
                    // The isEmpty checks keep get from being called on an empty list. In that case
                    // OK only dismisses the dialog.
                    if(mType == TYPE_BANK && !banks.isEmpty()){
                        // The listener receives a new object with only id, number and name copied,
                        // not the list entry.
                        RespBank respBank = new RespBank();
                        // The current wheel item indexes both the list and items. This is valid
                        // because items was built from the same list in the same order.
                        respBank.setAccountBankId(banks.get(wheelView.getCurrentItem()).getAccountBankId());
                        respBank.setBankNo(banks.get(wheelView.getCurrentItem()).getBankNo());
                        respBank.setAccountBankName(items[wheelView.getCurrentItem()]);
                        selectListener.onBankSelected(respBank);
                    }else if(mType == TYPE_BRANCH && !branches.isEmpty()){
                        RespBranch respBranch = new RespBranch();
                        respBranch.setBranchBankCode(branches.get(wheelView.getCurrentItem()).getBranchBankCode());
                        respBranch.setBranchBankId(branches.get(wheelView.getCurrentItem()).getBranchBankId());
                        respBranch.setBranchBankName(items[wheelView.getCurrentItem()]);
                        selectListener.onBranchSelected(respBranch);
                    }
                }
                // The dialog is dismissed whether or not a listener is set.
                dismiss();
            }
        });
        // Cancel closes the dialog without notifying the listener.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initView() {
        wheelView = (WheelView) findViewById(R.id.uiwv_select1);
        titleView = (TextView) findViewById(R.id.uitv_bank_select_title);
        cancelView = (TextView) findViewById(R.id.uitv_cancel);
        okView = (TextView) findViewById(R.id.uitv_ok);
    }

    /**
     * Gives the dialog full width and content height at the bottom of the screen, with a black
     * background and the dialog window animation.
     */
    public void setupWindow() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.ui_dialogWindowAnim);
        window.setBackgroundDrawableResource(R.color.black);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * Assigned in the constructor, before setupWheelView reads it for the adapter.
     */
    private Context mContext;

    @Override
    public void onItemClicked(WheelView wheel, int itemIndex) {
        // Reacts only to clicks that come from this dialog's own wheel.
        if (wheel == wheelView) {
            // Tapping an item scrolls it into the selected position with animation.
            wheelView.setCurrentItem(itemIndex, true);
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        WheelView currentWheel = wheelView;
    }
}
