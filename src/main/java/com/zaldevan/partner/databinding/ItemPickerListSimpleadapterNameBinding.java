/*
 * Binds the item_picker_list_simpleadapter_name layout and exposes its root twice, through getRoot
 * and through llItem, plus one name text view. Both inflate overloads funnel into bind. bind
 * throws a NullPointerException naming the missing ID when the text view cannot be found.
 */
package com.zaldevan.partner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaldevan.partner.R;

/**
 * A view binding implementation for the {@code item_picker_list_simpleadapter_name.xml} layout file.
 */
public final class ItemPickerListSimpleadapterNameBinding implements ViewBinding {
	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final RelativeLayout llItem;

	@NonNull
	public final TextView tvPickerListSimpleadapterName;

	private ItemPickerListSimpleadapterNameBinding(@NonNull RelativeLayout rootView,
			@NonNull RelativeLayout llItem, @NonNull TextView tvPickerListSimpleadapterName) {
		this.rootView = rootView;
		this.llItem = llItem;
		this.tvPickerListSimpleadapterName = tvPickerListSimpleadapterName;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemPickerListSimpleadapterNameBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemPickerListSimpleadapterNameBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with attachToParent false keeps the item root as the returned view; the manual
		// addView below does the attaching, and it needs a non-null parent.
		View root = inflater.inflate(R.layout.item_picker_list_simpleadapter_name, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemPickerListSimpleadapterNameBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			// llItem is the root itself, so llItem and getRoot return the same object. A root that
			// is not a RelativeLayout throws ClassCastException here, before any lookup runs.
			RelativeLayout llItem = (RelativeLayout) rootView;

			// id is assigned before the lookup so the error path below can report exactly this ID.
			id = R.id.tv_picker_list_simpleadapter_name;
			TextView tvPickerListSimpleadapterName = rootView.findViewById(id);
			if (tvPickerListSimpleadapterName == null) {
				break missingId;
			}

			return new ItemPickerListSimpleadapterNameBinding((RelativeLayout) rootView, llItem,
					tvPickerListSimpleadapterName);
		}
		// Builds the message from the resource name of the missing ID rather than from its raw
		// integer value.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
