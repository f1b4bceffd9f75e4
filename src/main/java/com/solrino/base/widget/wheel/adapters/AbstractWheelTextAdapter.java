package com.solrino.base.widget.wheel.adapters;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrino.base.widget.bank.AutoScaleTextView;

/**
 * Abstract Wheel adapter provides common functionality for adapters.
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {

    /**
     * Text view resource. Used as a default view for adapter.
     */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
    /* Text settings */
    public static final int DEFAULT_TEXT_COLOR = 0xFF1B1B1B;
    public static final int LABEL_COLOR = 0xFF700070;
    public static final int DEFAULT_TEXT_SIZE = 13;
    /**
     * No resource set.
     */
    protected static final int NO_RESOURCE = 0;
    // Current context
    protected Context context;
    // Layout inflater
    protected LayoutInflater inflater;
    // Items resources
    protected int itemResourceId;
    /**
     * NO_RESOURCE here means the item view itself is used as the TextView.
     */
    protected int itemTextResourceId;
    // Empty items resources
    protected int emptyItemResourceId;
    /* Text color */
    private int textColor = DEFAULT_TEXT_COLOR;
    /* Text size */
    private int textSize = DEFAULT_TEXT_SIZE;

    /**
     * Constructor
     *
     * @param context the current context
     * @param itemResource the resource ID for a layout file containing a
     *            TextView to use when instantiating items views
     * @param itemTextResource the resource ID for a text view in the
     *            itemResource
     */
    protected AbstractWheelTextAdapter(Context context, int itemResource,
                                       int itemTextResource) {
        this.context = context;
        itemResourceId = itemResource;
        itemTextResourceId = itemTextResource;

        // The inflater is fetched once from the context, so the context must not be null.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Constructor
     *
     * @param context the current context
     */
    protected AbstractWheelTextAdapter(Context context) {
        // With no layout given, items are built in code as an AutoScaleTextView; see getView.
        this(context, TEXT_VIEW_ITEM_RESOURCE);
    }

    /**
     * Constructor
     *
     * @param context the current context
     * @param itemResource the resource ID for a layout file containing a
     *            TextView to use when instantiating items views
     */
    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        // Passing NO_RESOURCE makes the whole inflated item act as the TextView.
        this(context, itemResource, NO_RESOURCE);
    }

    /**
     * Gets text color
     *
     * @return the text color
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * Sets text color
     *
     * @param textColor the text color to set
     */
    public void setTextColor(int textColor) {
        // Only views created after this call pick up the new color; existing views keep theirs.
        this.textColor = textColor;
    }

    /**
     * Gets text size
     *
     * @return the text size
     */
    public int getTextSize() {
        return textSize;
    }

    /**
     * Sets text size
     *
     * @param textSize the text size to set
     */
    public void setTextSize(int textSize) {
        // Read only when getView builds the default text view; views already created keep their
        // size.
        this.textSize = textSize;
    }

    /**
     * Gets resource Id for items views
     *
     * @return the item resource Id
     */
    public int getItemResource() {
        return itemResourceId;
    }

    /**
     * Sets resource Id for items views
     *
     * @param itemResourceId the resource Id to set
     */
    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    /**
     * Gets resource Id for text view in items view
     *
     * @return the item text resource Id
     */
    public int getItemTextResource() {
        return itemTextResourceId;
    }

    /**
     * Sets resource Id for text view in items view
     *
     * @param itemTextResourceId the item text resource Id to set
     */
    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /**
     * Gets resource Id for empty items views
     *
     * @return the empty item resource Id
     */
    public int getEmptyItemResource() {
        return emptyItemResourceId;
    }

    /**
     * Sets resource Id for empty items views
     *
     * @param emptyItemResourceId the empty item resource Id to set
     */
    public void setEmptyItemResource(int emptyItemResourceId) {
        this.emptyItemResourceId = emptyItemResourceId;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An index outside the items returns null instead of throwing.
        if (index >= 0 && index < getItemsCount()) {
            if (convertView == null) {
                // Only new views are built here; a reused view keeps its layout and gets only new
                // text.
                convertView = getView(itemResourceId, parent);
            }
            TextView textView = getTextView(convertView, itemTextResourceId);
            // A null text view leaves the item as it is.
            if (textView != null) {
                CharSequence text = getItemText(index);
                // Null text becomes empty, so a reused view never keeps the previous item's text.
                textView.setText(text == null ? "" : text);
            }
            return convertView;
        }
        return null;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The empty item id starts at NO_RESOURCE, so until set this returns null when no view
            // is passed in.
            convertView = getView(emptyItemResourceId, parent);
        }

        return convertView;
    }

    /**
     * Gets text item by index
     *
     * @param index the item index
     * @return the item or null
     */
    protected abstract CharSequence getItemText(int index);

    /**
     * Loads a text view from view
     *
     * @param view the text view or layout containing it
     * @param textResource the text resource Id in layout
     * @return the loaded text view
     */
    private TextView getTextView(View view, int textResource) {
        TextView text = null;
        try {
            // With no text id, a view that is not a TextView yields null rather than an error.
            if (textResource == NO_RESOURCE && view instanceof TextView) {
                text = (TextView) view;
            } else if (textResource != NO_RESOURCE) {
                text = (TextView) view.findViewById(textResource);
            }
        } catch (ClassCastException e) {
            Log.e("AbstractWheelAdapter",
                    "You must supply a resource ID for a TextView");
            throw new IllegalStateException(
                    "AbstractWheelAdapter requires the resource ID to be a TextView",
                    e);
        }

        return text;
    }

    /**
     * Loads view from resources
     *
     * @param resource the resource Id
     * @return the loaded view or null if resource is not set
     */
    private View getView(int resource, ViewGroup parent) {
        switch (resource) {
            case NO_RESOURCE:
                return null;
            case TEXT_VIEW_ITEM_RESOURCE:
                AutoScaleTextView textView = new AutoScaleTextView(context);
                textView.setTextColor(textColor);
                textView.setGravity(Gravity.CENTER);
                // Size is in dip, so the default 13 scales with screen density.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                textView.setMaxLines(1);
                // The 12 here is in raw pixels, unlike the text size.
                textView.setPadding(0, 12, 0, 12);
                return textView;
            default:
                // Not attached to the parent; the parent only supplies layout params.
                return inflater.inflate(resource, parent, false);
        }
    }
}
