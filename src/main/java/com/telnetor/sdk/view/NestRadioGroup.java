package com.telnetor.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * RadioGroup-like LinearLayout that keeps one checked id across CompoundButtons nested at any
 * depth inside its children, not only direct children. checkedId is NO_ID when nothing is
 * selected.
 */
public class NestRadioGroup extends LinearLayout {

	private OnCheckedChangeListener onCheckedChangeListener;
	private PassThroughHierarchyListener passThroughHierarchyListener;

	// holds the checked id; the selection is empty by default
	int checkedId = View.NO_ID;
	// tracks children radio buttons checked state
	CompoundButton.OnCheckedChangeListener checkedChangeListener;
	// when true, checkedChangeListener discards events
	boolean protectFromCheckedChange = false;

	public NestRadioGroup(Context context) {
		super(context);
		init();
	}

	public NestRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Returns the first CompoundButton found depth-first, whether checked or not. Returns null
	 * when v is null or holds none.
	 */
	private static CompoundButton findCheckedButton(View v) {
		CompoundButton button = null;
		if (v instanceof CompoundButton) {
			button = (CompoundButton) v;
		} else if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) v;
			int childCount = vg.getChildCount();
			for (int j = 0; j < childCount; ++j) {
				button = findCheckedButton(vg.getChildAt(j));
				if (null != button) {
					break;
				}
			}
		}
		return button;
	}

	private void init() {
		checkedId = View.NO_ID;
		checkedChangeListener = new CheckedChangeListener();
		childChangeListener = new ChildChangeListener();
		passThroughHierarchyListener = new PassThroughHierarchyListener();
		// Installed through super because setOnHierarchyChangeListener is overridden to store the
		// user's listener instead.
		super.setOnHierarchyChangeListener(passThroughHierarchyListener);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// checks the appropriate radio button as requested in the XML file
		if (checkedId != View.NO_ID) {
			// The guard makes the button listener ignore this programmatic check. setCheckedId
			// then notifies the group listener once.
			protectFromCheckedChange = true;
			setCheckedStateForView(checkedId, true);
			protectFromCheckedChange = false;
			setCheckedId(checkedId);
		}
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		
		// A child that arrives holding a checked button takes over the selection. The old button
		// is unchecked under the guard before the new id is reported. Only the first
		// CompoundButton in the child is examined.
		CompoundButton button = findCheckedButton(child);
		
		if (null != button && button.isChecked()) {
			protectFromCheckedChange = true;
			if (checkedId != View.NO_ID) {
				setCheckedStateForView(checkedId, false);
			}
			protectFromCheckedChange = false;
			setCheckedId(button.getId());
		}
		
		super.addView(child, index, params);
	}

	/**
	 * <p>
	 * Sets the selection to the radio button whose identifier is passed in
	 * parameter. Using -1 as the selection identifier clears the selection;
	 * such an operation is equivalent to invoking {@link #clearCheck()}.
	 * </p>
	 * 
	 * @param id
	 *            the unique id of the radio button to select in this group
	 * 
	 * @see #getCheckedRadioButtonId()
	 * @see #clearCheck()
	 */
	public void check(int id) {
		// don't even bother
		if (id != View.NO_ID && (id == checkedId)) {
			return;
		}

		protectFromCheckedChange = true;
		if (checkedId != View.NO_ID) {
			setCheckedStateForView(checkedId, false);
		}

		if (id != View.NO_ID) {
			setCheckedStateForView(id, true);
		}
		protectFromCheckedChange = false;

		setCheckedId(id);
	}

	/**
	 * The only place the group listener fires. It receives the new id, or NO_ID when the selection
	 * is cleared.
	 */
	private void setCheckedId(int id) {
		checkedId = id;
		if (onCheckedChangeListener != null) {
			onCheckedChangeListener.onCheckedChanged(this, checkedId);
		}
	}

	final void setCheckedStateForView(int viewId, boolean checked) {
		// Searches the whole subtree for viewId. If that id names a container, its first button is
		// set. Nothing happens when the id is not found.
		CompoundButton button = findCheckedButton(findViewById(viewId));
		if (button != null && button instanceof CompoundButton) {
			button.setChecked(checked);
		}
	}

	/**
	 * <p>
	 * Returns the identifier of the selected radio button in this group. Upon
	 * empty selection, the returned value is -1.
	 * </p>
	 * 
	 * @return the unique id of the selected radio button in this group
	 * 
	 * @see #check(int)
	 * @see #clearCheck()
	 */
	public int getCheckedRadioButtonId() {
		return checkedId;
	}

	/**
	 * <p>
	 * Clears the selection. When the selection is cleared, no radio button in
	 * this group is selected and {@link #getCheckedRadioButtonId()} returns
	 * -1.
	 * </p>
	 * 
	 * @see #check(int)
	 * @see #getCheckedRadioButtonId()
	 */
	public void clearCheck() {
		check(View.NO_ID);
	}

	/**
	 * <p>
	 * Register a callback to be invoked when the checked radio button changes
	 * in this group.
	 * </p>
	 * 
	 * @param listener
	 *            the callback to call on checked state change
	 */
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		onCheckedChangeListener = listener;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public NestRadioGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new NestRadioGroup.LayoutParams(getContext(), attrs);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Returning false for other types makes the framework convert them through
		// generateLayoutParams.
		return p instanceof NestRadioGroup.LayoutParams;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
		return new NestRadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * This set of layout parameters defaults the width and the height of the
	 * children to {@link #WRAP_CONTENT} when they are not specified in the XML
	 * file. Otherwise, this class uses the value read from the XML file.
	 * 
	 */
	public static class LayoutParams extends LinearLayout.LayoutParams {

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(int w, int h) {
			super(w, h);
		}

		public LayoutParams(int w, int h, float initWeight) {
			super(w, h, initWeight);
		}

		public LayoutParams(ViewGroup.LayoutParams p) {
			super(p);
		}

		public LayoutParams(MarginLayoutParams source) {
			super(source);
		}

		/**
		 * <p>
		 * Fixes the child's width to
		 * {@link android.view.ViewGroup.LayoutParams#WRAP_CONTENT} and the
		 * child's height to {@link android.view.ViewGroup.LayoutParams#WRAP_CONTENT}
		 * when not specified in the XML file.
		 * </p>
		 * 
		 * @param a
		 *            the styled attributes set
		 * @param widthAttr
		 *            the width attribute to fetch
		 * @param heightAttr
		 *            the height attribute to fetch
		 */
		@Override
		protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {

			// Children may omit layout_width or layout_height in XML; a missing one becomes
			// WRAP_CONTENT.
			if (a.hasValue(widthAttr)) {
				width = a.getLayoutDimension(widthAttr, "layout_width");
			} else {
				width = WRAP_CONTENT;
			}
			if (a.hasValue(heightAttr)) {
				height = a.getLayoutDimension(heightAttr, "layout_height");
			} else {
				height = WRAP_CONTENT;
			}
		}
	}

	/**
	 * <p>
	 * Interface definition for a callback to be invoked when the checked
	 * radio button changed in this group.
	 * </p>
	 * 
	 */
	public static interface OnCheckedChangeListener {
		/**
		 * <p>
		 * Called when the checked radio button has changed. When the selection
		 * is cleared, checkedId is {@link android.view.View#NO_ID}.
		 * </p>
		 * 
		 * @param group
		 *            the group in which the checked radio button has changed
		 * @param checkedId
		 *            the unique identifier of the newly checked radio button
		 */
		public void onCheckedChanged(NestRadioGroup group, int checkedId);
	}

	/**
	 * When a child button changes, the old selection is unchecked with the guard set, so the
	 * callback that causes is ignored. The group then records this button's id. isChecked is not
	 * examined.
	 */
	private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (protectFromCheckedChange) {
				return;
			}

			protectFromCheckedChange = true;
			if (checkedId != View.NO_ID) {
				setCheckedStateForView(checkedId, false);
			}
			protectFromCheckedChange = false;

			int id = buttonView.getId();
			setCheckedId(id);
		}
	}

	/**
	 * A pass-through listener acts upon the events and dispatches them to
	 * another listener. This allows this group to set its own internal
	 * hierarchy change listener without preventing the user to setup his.
	 */
	private class PassThroughHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
		private ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener;

		/**
		 * {@inheritDoc}
		 */
		public void onChildViewAdded(View parent, View child) {
			// Only events for direct children of this group are forwarded to the user's listener.
			if (parent == NestRadioGroup.this) {
				// The group hears the button each child holds.
				CompoundButton button = findCheckedButton(child);
				if (button != null) {
					button.setOnCheckedChangeListener(checkedChangeListener);
				}
				if (onHierarchyChangeListener != null) {
					onHierarchyChangeListener.onChildViewAdded(parent, child);
				}
			}
		}

		/**
		 * {@inheritDoc}
		 */
		public void onChildViewRemoved(View parent, View child) {
			if (parent == NestRadioGroup.this) {
				if (onHierarchyChangeListener != null) {
					onHierarchyChangeListener.onChildViewRemoved(parent, child);
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
		// the user listener is delegated to our pass-through listener
		passThroughHierarchyListener.onHierarchyChangeListener = listener;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		// Only the first CompoundButton found in each direct child is enabled or disabled.
		if (this instanceof ViewGroup) {
			final ViewGroup group = this;
			final int count = group.getChildCount();
			for (int i = 0; i < count; i++) {
				CompoundButton button = findCheckedButton(group.getChildAt(i));
				if (null != button) {
					button.setEnabled(enabled);
				}
			}
		}
	}

	ChildChangeListener childChangeListener = null;

	private class ChildChangeListener implements OnHierarchyChangeListener {

		@Override
		public void onChildViewAdded(View parent, View child) {
			if (parent instanceof CompoundButton) {
				CompoundButton button = (CompoundButton) parent;
				button.setOnCheckedChangeListener(checkedChangeListener);
			}

		}

		@Override
		public void onChildViewRemoved(View parent, View child) {

		}

	}
}
