/*
 * Gives the app dialogs whose look depends on one of seven type codes. Every dialog constructor is
 * private, so dialogs are built only through the nested Builder. The Builder keeps texts,
 * listeners, title, gravity and cancelability in its fields; the type-specific setters store
 * values only when they match the type chosen when the Builder was made. create() inflates one
 * shared layout, sizes it, then hides or fills its parts in a switch on the type, so text and
 * layout setters must run before it. The click wrappers it installs read the Builder's listener
 * fields at tap time, and the Builder's show, dismiss and cancel act on the dialog the latest
 * create() built.
 */
package com.android.gmacs.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import com.android.gmacs.R;
import com.android.gmacs.utils.DisplayUtils;
import com.android.gmacs.utils.ScreenUtils;

/**
 * 提供通用的样式统一的Dialog
 */
public class GmacsDialog extends Dialog {

    /**
     * Private, like the other two constructors, so only code in this class, in practice
     * Builder.create(), can make a GmacsDialog.
     */
    private GmacsDialog(Context context) {
        super(context);
    }

    private GmacsDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * This is the constructor Builder.create() calls, passing the theme the Builder picked.
     */
    private GmacsDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Has no effect when the dialog has no window.
     */
    public GmacsDialog setSize(int width, int height) {
        // The sizes go straight to Window.setLayout, so they are pixels or the
        // ViewGroup.LayoutParams constants such as MATCH_PARENT. This is separate from the layout
        // params create() gives the content view.
        Window window = getWindow();
        if (window != null) {
            window.setLayout(width, height);
        }
        // Returns the dialog itself so calls can be chained after create().
        return this;
    }

    /**
     * Takes a style resource holding the window's enter and exit animations; without a window the
     * call does nothing and still returns this.
     */
    public GmacsDialog setWindowAnimations(@StyleRes int resId) {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(resId);
        }
        return this;
    }

    /**
     * The type fixed at construction decides which setters take effect. Setters meant for other
     * types are silently ignored.
     */
    public static class Builder {

        /**
         * create() switches on these codes. Any other value falls to its default branch, so the
         * inflated layout is left as is apart from the title handling.
         */
        public static final int TYPE_LIST = 1;
        public static final int TYPE_ONE_BUTTON = 2;
        public static final int TYPE_TWO_BUTTON = 3;
        public static final int TYPE_LOADING = 4;
        public static final int TYPE_CUSTOM_VIEW = 5;
        public static final int TYPE_SCROLL_ONE_BUTTON = 6;
        public static final int TYPE_SCROLL_TWO_BUTTON = 7;

        /**
         * Cleared by dismiss() and cancel() once the dialog has closed through them.
         */
        private Context mContext;
        /**
         * Cached so the resource-id setters and create() can call getText and getColor without
         * looking the resources up each time.
         */
        private Resources mResources;
        private LinearLayout contentLayout;
        private LinearLayout messageLayout;
        private LinearLayout buttonsLayout;
        /**
         * Found in the inflated layout during create(), and only resized for the two scroll types.
         */
        private FastScrollView scrollView;
        private TextView mTitle;
        private ListView mListView;
        private View mContentView;
        private TextView messageText;
        /**
         * neutralButton serves the one-button types. negativeButton and positiveButton are looked
         * up only in the two-button branch of create(), so they stay null for every other type.
         */
        private TextView neutralButton, negativeButton, positiveButton;
        private AdapterView.OnItemClickListener mOnItemClickListener;
        private View.OnClickListener negativeClickListener;
        private View.OnClickListener positiveClickListener;
        /**
         * Two-button types store their positive listener and label in the Alt fields, apart from
         * the one-button positiveClickListener and positiveText.
         */
        private View.OnClickListener positiveClickListenerAlt;
        private View.OnLongClickListener negativeLongClickListener;
        private View.OnLongClickListener positiveLongClickListener;
        private OnCancelListener mOnCancelListener;
        private OnDismissListener mOnDismissListener;
        private OnShowListener mOnShowListener;
        private final int DISMISS = 0x43;
        private final int CANCEL = 0x44;
        private final int SHOW = 0x45;
        /**
         * Defaults to true. create() copies it onto the dialog, so a later change does not reach a
         * dialog that already exists.
         */
        private boolean mCancelable = true;
        /**
         * Applied to the dialog's window in create(), so it only affects dialogs built after it is
         * set.
         */
        private int gravity = Gravity.CENTER;
        private int type;
        private int theme;

        private String[] items;
        private CharSequence mTitleText;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence positiveTextAlt;
        private CharSequence negativeText;
        /**
         * Null until create() runs; each later create() overwrites it.
         */
        private GmacsDialog dialog;

        /**
         * Loading dialogs get their own theme, and every other type uses R.style.dialog. The
         * three-argument constructor uses the given theme as is.
         */
        public Builder(Context context, int type) {
            this.mContext = context;
            this.type = type;
            if (type != TYPE_LOADING) {
                this.theme = R.style.dialog;
            } else {
                this.theme = R.style.publish_btn_dialog;
            }
            // mContext must be non-null here, since the Builder calls getResources on it straight
            // away.
            mResources = mContext.getResources();
        }

        public Builder(Context context, int type, int theme) {
            this.mContext = context;
            this.type = type;
            // The theme is used as given, even for TYPE_LOADING, which still gets its dark
            // background and white text in create().
            this.theme = theme;
            mResources = mContext.getResources();
        }

        public Builder setOnItemClickListener(@NonNull AdapterView.OnItemClickListener listener) {
            if (type == TYPE_LIST) {
                // The item-tap wrapper reads this field when an item is tapped, so a listener set
                // after create() still reaches that dialog.
                mOnItemClickListener = listener;
            }
            return this;
        }

        public Builder setMessageAndPositive(@StringRes int messageId, @StringRes int ok, @NonNull View.OnClickListener positiveClickListener) {
            if (type == TYPE_ONE_BUTTON || type == TYPE_SCROLL_ONE_BUTTON) {
                // Resources.getText throws if the id does not exist; the returned text may keep
                // styling spans from the resource.
                this.message = mResources.getText(messageId);
                this.positiveText = mResources.getText(ok);
                this.positiveClickListener = positiveClickListener;
            }
            return this;
        }

        /**
         * The text overloads turn a null message into an empty string and an empty button label
         * into the default string. The resource-id overloads do no such substitution.
         */
        public Builder setMessageAndPositive(CharSequence message, CharSequence ok, @NonNull View.OnClickListener positiveClickListener) {
            if (type == TYPE_ONE_BUTTON || type == TYPE_SCROLL_ONE_BUTTON) {
                this.message = nonNullText(message);
                if (nonNullText(ok).length() == 0) {
                    ok = mContext.getText(R.string.ok);
                }
                this.positiveText = ok;
                this.positiveClickListener = positiveClickListener;
            }
            return this;
        }

        /**
         * Fills the two-button fields: cancel becomes the negative label and ok the positive
         * label.
         */
        public Builder setMessageAndButtons(@StringRes int messageId, @StringRes int cancel, @StringRes int ok, @NonNull View.OnClickListener negativeClickListener, @NonNull View.OnClickListener positiveClickListenerAlt) {
            if (type == TYPE_TWO_BUTTON || type == TYPE_SCROLL_TWO_BUTTON) {
                this.message = mResources.getText(messageId);
                this.negativeText = mResources.getText(cancel);
                this.positiveTextAlt = mResources.getText(ok);
                this.negativeClickListener = negativeClickListener;
                this.positiveClickListenerAlt = positiveClickListenerAlt;
            }
            return this;
        }

        public Builder setMessageAndButtons(CharSequence message, CharSequence cancel, CharSequence ok, @NonNull View.OnClickListener negativeClickListener, @NonNull View.OnClickListener positiveClickListenerAlt) {
            if (type == TYPE_TWO_BUTTON || type == TYPE_SCROLL_TWO_BUTTON) {
                this.message = nonNullText(message);
                if (nonNullText(cancel).length() == 0) {
                    cancel = mContext.getText(R.string.cancel);
                }
                this.negativeText = cancel;
                if (nonNullText(ok).length() == 0) {
                    ok = mContext.getText(R.string.ok);
                }
                this.positiveTextAlt = ok;
                this.negativeClickListener = negativeClickListener;
                this.positiveClickListenerAlt = positiveClickListenerAlt;
            }
            return this;
        }

        /**
         * Unlike the click listeners, which are wrapped and read at tap time, the two long-click
         * listeners are put on the buttons as they are when create() runs.
         */
        public Builder setMessageAndButtons(CharSequence message, CharSequence cancel, CharSequence ok, @NonNull View.OnClickListener negativeClickListener, @NonNull View.OnClickListener positiveClickListenerAlt,
                                            @NonNull View.OnLongClickListener negativeLongClickListener, @NonNull View.OnLongClickListener positiveLongClickListener) {
            if (type == TYPE_TWO_BUTTON || type == TYPE_SCROLL_TWO_BUTTON) {
                this.message = nonNullText(message);
                if (nonNullText(cancel).length() == 0) {
                    cancel = mContext.getText(R.string.cancel);
                }
                this.negativeText = cancel;
                if (nonNullText(ok).length() == 0) {
                    ok = mContext.getText(R.string.ok);
                }
                this.positiveTextAlt = ok;
                this.negativeClickListener = negativeClickListener;
                this.positiveClickListenerAlt = positiveClickListenerAlt;
                this.negativeLongClickListener = negativeLongClickListener;
                this.positiveLongClickListener = positiveLongClickListener;
            }
            return this;
        }

        public Builder setLoadingMessageRes(@StringRes int messageResId) {
            if (type == TYPE_LOADING) {
                // No fallback here: if no message is ever set, message stays null and the loading
                // text shows blank.
                this.message = mResources.getText(messageResId);
            }
            return this;
        }

        public Builder setLoadingMessage(CharSequence message) {
            if (type == TYPE_LOADING) {
                if (nonNullText(message).length() == 0) {
                    // A null or empty loading message becomes the wait string.
                    message = mContext.getText(R.string.wait);
                }
                this.message = message;
            }
            return this;
        }

        public Builder setContentView(View view) {
            if (type == TYPE_CUSTOM_VIEW) {
                // The view is only stored here. create() adds it to the dialog layout, so it must
                // not already have a parent at that time.
                this.mContentView = view;
            }
            return this;
        }

        /**
         * Returns null for every type except TYPE_CUSTOM_VIEW.
         */
        public View getContentView() {
            return type == TYPE_CUSTOM_VIEW ? mContentView : null;
        }

        public Builder setTitleRes(@StringRes int title) {
            // Unlike setTitle, this setter works for every type, including TYPE_LOADING.
            this.mTitleText = mResources.getText(title);
            return this;
        }

        /**
         * A null title becomes an empty string, so the title row stays visible but blank. Never
         * setting a title hides the row.
         */
        public Builder setTitle(CharSequence title) {
            mTitleText = nonNullText(title);
            return this;
        }

        /**
         * TYPE_LIST needs a non-null array set before create(), because the adapter reads
         * items.length. A null argument is ignored.
         */
        public Builder setItems(String[] items) {
            if (type == TYPE_LIST && items != null) {
                this.items = items;
            }
            return this;
        }

        public Builder setGravity2(int gravity) {
            // Stored here and only passed to the window in create(); the default is
            // Gravity.CENTER.
            this.gravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener listener) {
            // The dialog is never given this listener; only Builder.cancel() calls it.
            mOnCancelListener = listener;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            mOnDismissListener = listener;
            return this;
        }

        public Builder setOnShowListener(OnShowListener listener) {
            // Read when create() runs; create() wraps it only if it is non-null then.
            mOnShowListener = listener;
            return this;
        }

        /**
         * Every call builds a new dialog and replaces the one held here. show, isShowing, dismiss
         * and cancel act on the latest one. show does nothing before create, while dismiss and
         * cancel need create to have run.
         */
        public GmacsDialog create() {
            // the listeners below act on the dialog built by this call
            final GmacsDialog dialog = new GmacsDialog(mContext, theme);
            // Kept so show, isShowing, dismiss and cancel can act on this dialog later.
            this.dialog = dialog;
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(gravity);
            }
            // Inflated with no parent, so the root's own layout params are dropped; that is why
            // both setContentView calls below pass explicit params.
            contentLayout = (LinearLayout) LayoutInflater.from(mContext)
                    .inflate(R.layout.gmacs_dialog, null);
            // Non-custom dialogs are three quarters of the screen width, e.g. 1080 gives 810.
            // Loading dialogs reset this to half the width below.
            if (type != TYPE_CUSTOM_VIEW) {
                dialog.setContentView(contentLayout, new ViewGroup.LayoutParams(ScreenUtils.screenWidth * 3 / 4,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                dialog.setContentView(contentLayout, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // Dialog.setCancelable decides whether the back key can cancel the dialog.
            dialog.setCancelable(mCancelable);
            if (mOnShowListener != null) {
                // The wrapper calls the Builder's field at show time, but it is only registered if
                // a listener was already set when create() ran.
                dialog.setOnShowListener(new OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        mOnShowListener.onShow(dialog);
                    }
                });
            }

            // The cast needs the layout's dialog_scrollview element to be a FastScrollView, which
            // gives the scroll types their boosted fling speed.
            scrollView = (FastScrollView) contentLayout.findViewById(R.id.dialog_scrollview);
            mListView = (ListView) contentLayout.findViewById(R.id.dialog_list);
            mTitle = (TextView) contentLayout.findViewById(R.id.dialog_title);
            messageLayout = (LinearLayout) contentLayout.findViewById(R.id.dialog_message_layout);
            messageText = (TextView) contentLayout.findViewById(R.id.dialog_text);
            buttonsLayout = (LinearLayout) contentLayout.findViewById(R.id.dialog_btns_layout);
            neutralButton = (TextView) contentLayout.findViewById(R.id.dialog_neu_btn);

            // Set before the type switch so every type shares the same title handling.
            if (mTitleText != null) {
                mTitle.setText(mTitleText);
            } else {
                mTitle.setVisibility(View.GONE);
            }

            switch (type) {
                case TYPE_ONE_BUTTON:
                case TYPE_SCROLL_ONE_BUTTON:
                    // Scroll variants fix the scroll area at 60% of the screen height, e.g. 1920
                    // gives 1152.
                    if (type == TYPE_SCROLL_ONE_BUTTON) {
                        ViewGroup.LayoutParams params = scrollView.getLayoutParams();
                        params.height = (int) (ScreenUtils.screenHeight * 0.6f);
                        scrollView.setLayoutParams(params);
                    }
                    mListView.setVisibility(View.GONE);
                    // The one-button layout uses neutralButton, so the two-button row is hidden.
                    buttonsLayout.setVisibility(View.GONE);
                    // The cast holds only while messageLayout sits inside a LinearLayout. The
                    // margins are changed on the params object in place and take effect at the
                    // first layout after show().
                    LinearLayout.LayoutParams msl = (LinearLayout.LayoutParams)messageLayout.getLayoutParams();
                    // 18 dp on the left, top and right and 50 dp at the bottom, turned into pixels
                    // for the current density.
                    int marginSize = DisplayUtils.dipToPixel(18.0F);
                    msl.setMargins(marginSize, marginSize, marginSize, DisplayUtils.dipToPixel(50.0F));
                    messageText.setText(message);
                    // Scrolls to the bottom on every layout pass. The listener is never removed.
                    messageText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                    // If setMessageAndPositive was never called, positiveText is null and the
                    // button shows no label.
                    neutralButton.setText(positiveText);
                    neutralButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A supplied listener replaces the default dismiss and must close the
                            // dialog itself. The same applies to both buttons below.
                            if (positiveClickListener != null) {
                                positiveClickListener.onClick(v);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });

                    break;
                case TYPE_TWO_BUTTON:
                case TYPE_SCROLL_TWO_BUTTON:
                    if (type == TYPE_SCROLL_TWO_BUTTON) {
                        ViewGroup.LayoutParams params = scrollView.getLayoutParams();
                        params.height = (int) (ScreenUtils.screenHeight * 0.6f);
                        scrollView.setLayoutParams(params);
                    }
                    mListView.setVisibility(View.GONE);
                    neutralButton.setVisibility(View.GONE);
                    // Looked up only for the two-button types, which is why these fields stay null
                    // for the other types.
                    negativeButton = (TextView) contentLayout.findViewById(R.id.dialog_neg_btn);
                    positiveButton = (TextView) contentLayout.findViewById(R.id.dialog_pos_btn);

                    // Same 18 dp and 50 dp margins as the one-button branch.
                    LinearLayout.LayoutParams msl2 = (LinearLayout.LayoutParams)messageLayout.getLayoutParams();
                    int marginSize2 = DisplayUtils.dipToPixel(18.0F);
                    msl2.setMargins(marginSize2, marginSize2, marginSize2, DisplayUtils.dipToPixel(50.0F));

                    messageText.setText(message);
                    messageText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });

                    negativeButton.setText(negativeText);
                    positiveButton.setText(positiveTextAlt);

                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (negativeClickListener != null) {
                                negativeClickListener.onClick(v);
                            } else {
                                // Without a listener the negative button cancels rather than
                                // dismisses.
                                dialog.cancel();
                            }
                        }
                    });

                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (positiveClickListenerAlt != null) {
                                positiveClickListenerAlt.onClick(v);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                    // A null long-click listener is passed on as is, and the buttons keep no
                    // long-click handler of their own.
                    negativeButton.setOnLongClickListener(negativeLongClickListener);
                    positiveButton.setOnLongClickListener(positiveLongClickListener);
                    break;
                case TYPE_LIST:
                    messageLayout.setVisibility(View.GONE);
                    messageText.setVisibility(View.GONE);
                    neutralButton.setVisibility(View.GONE);
                    buttonsLayout.setVisibility(View.GONE);
                    // The adapter reads the Builder's items array each time it is asked, so
                    // getCount fails if setItems never stored an array.
                    mListView.setAdapter(new ItemAdapter(mContext));
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // A tap always dismisses the dialog after the listener runs, whether
                            // or not a listener was set.
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(parent, view, position, id);
                            }
                            dialog.dismiss();
                        }
                    });
                    break;
                case TYPE_LOADING:
                    // The progress bar appears only in this branch; for every other type it keeps
                    // the layout's own visibility.
                    ProgressBar pb = (ProgressBar) contentLayout.findViewById(R.id.dialog_progressbar);
                    LinearLayout.LayoutParams msl4 = (LinearLayout.LayoutParams) messageLayout.getLayoutParams();
                    // Only the left margin is cleared, so with the centered gravity the message
                    // lines up under the progress bar.
                    msl4.leftMargin = 0;
                    messageLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    pb.setVisibility(View.VISIBLE);
                    // Loading dialogs replace the earlier content-view call with half the screen
                    // width.
                    dialog.setContentView(contentLayout, new ViewGroup.LayoutParams(ScreenUtils.screenWidth / 2,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    // Resources.getColor(int) is the older call without a theme argument; it
                    // returns the color as a packed int.
                    contentLayout.setBackgroundColor(mResources.getColor(R.color.dark_grey));
                    mTitle.setTextColor(mResources.getColor(R.color.white));
                    messageText.setText(message);
                    messageText.setTextColor(mResources.getColor(R.color.white));
                    // Changes the params in place; the wrapped width lets the centered
                    // messageLayout center the text.
                    messageText.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    buttonsLayout.setVisibility(View.GONE);
                    neutralButton.setVisibility(View.GONE);
                    break;
                case TYPE_CUSTOM_VIEW:
                    mListView.setVisibility(View.GONE);
                    neutralButton.setVisibility(View.GONE);
                    buttonsLayout.setVisibility(View.GONE);

                    // TYPE_CUSTOM_VIEW needs setContentView with a view before create(), because
                    // the message area's children are replaced by it.
                    messageLayout.removeAllViews();
                    // addView throws if the view already has a parent, so calling create() a
                    // second time with the same content view fails.
                    messageLayout.addView(mContentView);
                    // The transparent background leaves the custom view to draw its own
                    // background.
                    contentLayout.setBackgroundColor(Color.TRANSPARENT);

                    LinearLayout.LayoutParams msl3 = (LinearLayout.LayoutParams)messageLayout.getLayoutParams();
                    // Only the top and bottom margins are cleared; the side margins stay as in the
                    // layout.
                    msl3.topMargin = 0;
                    msl3.bottomMargin = 0;
                    break;
                default:
                    break;
            }

            return dialog;
        }

        public void show() {
            if (dialog != null) {
                // Shows the dialog from the latest create(); with no dialog yet the call does
                // nothing.
                dialog.show();
            }
        }

        /**
         * False before create() and whenever the latest dialog is hidden.
         */
        public boolean isShowing() {
            return dialog != null && dialog.isShowing();
        }

        /**
         * The builder's dismiss listener is called from here, not registered on the dialog. It
         * fires only through this method, not through back press or the dialog's own dismiss.
         * Clearing mContext means create() can't be called again on this builder. Nothing happens
         * if the dialog isn't showing.
         */
        public void dismiss() {
            // Throws a NullPointerException if create() never ran, since dialog is then null.
            if (dialog.isShowing()) {
                dialog.dismiss();
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss(dialog);
                }
                mContext = null;
            }
        }

        /**
         * Same rules as dismiss, with the cancel listener.
         */
        public void cancel() {
            // Dialog.cancel() also dismisses the dialog, and the Builder's cancel listener is
            // called right after it.
            if (dialog.isShowing()) {
                dialog.cancel();
                if (mOnCancelListener != null) {
                    mOnCancelListener.onCancel(dialog);
                }
                mContext = null;
            }
        }

        /**
         * Returns the given object itself when non-null, and an empty string otherwise.
         */
        private CharSequence nonNullText(CharSequence text) {
            if (text != null) {
                return text;
            }
            return "";
        }

        /**
         * An inner class, so it reads the Builder's items field directly rather than holding its
         * own copy.
         */
        private class ItemAdapter extends BaseAdapter {

            private LayoutInflater inflater;
            /**
             * Kept as a field but reset and set again on every getView call, so no state carries
             * over between rows.
             */
            private ViewHolder2 holder;

            private final class ViewHolder2 {
                TextView tv;
            }

            ItemAdapter(Context context) {
                inflater = LayoutInflater.from(context);
            }

            @Override
            public int getCount() {
                return items.length;
            }

            @Override
            public Object getItem(int position) {
                return items[position];
            }

            @Override
            public long getItemId(int position) {
                // The id is just the position, since the items carry no ids of their own.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                holder = null;
                if (convertView == null) {
                    holder = new ViewHolder2();
                    // Inflated with no parent; the row's background is picked from its position in
                    // the list when it is first made.
                    convertView = inflater.inflate(R.layout.gmacs_dialog_list_item, null);
                    // A single item gets all corners rounded. The first of several gets the top
                    // corners, the last gets the bottom corners, and middle items get none.
                    if (position == 0) {
                        if (getCount() == 1) {
                            convertView.setBackgroundResource(R.drawable.gmacs_bg_dialog_list_item_all_corner);
                        } else {
                            convertView.setBackgroundResource(R.drawable.gmacs_bg_dialog_list_item_top_corner);
                        }
                    } else if (position == (getCount() - 1) && getCount() > 1) {
                        convertView.setBackgroundResource(R.drawable.gmacs_bg_dialog_list_item_bottom_corner);
                    } else {
                        convertView.setBackgroundResource(R.drawable.gmacs_bg_dialog_list_item);
                    }
                    holder.tv = (TextView) convertView.findViewById(R.id.dialog_list_item_text);
                    // The holder is kept on the row as a tag so a reused row skips findViewById.
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder2) convertView.getTag();
                }
                // Each call sets the text from the current position, whether the row is new or
                // reused.
                holder.tv.setText(items[position]);
                return convertView;
            }
        }
    }
}
