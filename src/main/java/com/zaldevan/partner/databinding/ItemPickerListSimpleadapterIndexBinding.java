/*
 * Binds the item_picker_list_simpleadapter_index layout. Both inflate overloads create the view
 * tree and end in bind, which looks up the single text view and wraps it with the root in an
 * immutable holder. bind can also be called on a view that is already inflated, and it throws if
 * the text view is absent.
 */
package com.zaldevan.partner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zaldevan.partner.R;

/**
 * A view binding implementation for the {@code item_picker_list_simpleadapter_index.xml} layout file.
 */
public final class ItemPickerListSimpleadapterIndexBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final TextView tvPickerListSimpleadapterIndex;

	private ItemPickerListSimpleadapterIndexBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvPickerListSimpleadapterIndex) {
		this.rootView = rootView;
		this.tvPickerListSimpleadapterIndex = tvPickerListSimpleadapterIndex;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemPickerListSimpleadapterIndexBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemPickerListSimpleadapterIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with attachToParent false makes parent supply only layout params, so the
		// returned view is the item root itself rather than the parent; attaching is done by hand
		// below.
		View root = inflater.inflate(R.layout.item_picker_list_simpleadapter_index, parent, false);
		if (attachToParent) {
			// When attachToParent is true, parent must be non-null.
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemPickerListSimpleadapterIndexBinding bind(@NonNull View rootView) {
		int id;
		// The labeled block lets a failed lookup break straight to the error path, with id still
		// holding the ID that was not found.
		missingId: {
			id = R.id.tv_picker_list_simpleadapter_index;
			TextView tvPickerListSimpleadapterIndex = rootView.findViewById(id);
			if (tvPickerListSimpleadapterIndex == null) {
				break missingId;
			}

			// The cast expects the layout root to be a ConstraintLayout; any other root type
			// throws ClassCastException.
			return new ItemPickerListSimpleadapterIndexBinding((ConstraintLayout) rootView, tvPickerListSimpleadapterIndex);
		}
		// getResourceName turns the numeric ID into its resource name so the exception message is
		// readable.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
