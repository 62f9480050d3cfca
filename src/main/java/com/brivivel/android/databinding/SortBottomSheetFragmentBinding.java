/*
 * Binds the sort_bottom_sheet_fragment layout, a ConstraintLayout root holding a title, a divider
 * and three BottomSheetFragmentItemView rows for date, name and size. inflate creates the view
 * tree and passes it to bind, which resolves each child by id in a fixed order and only then calls
 * the private constructor. A child that cannot be found ends binding with a NullPointerException
 * carrying the resource name of that id, so no partly filled binding is returned.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivel.android.R;
import com.brivivel.android.presentation.common.BottomSheetFragmentItemView;

public final class SortBottomSheetFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final BottomSheetFragmentItemView sortByDate;

  @NonNull
  public final BottomSheetFragmentItemView sortByName;

  @NonNull
  public final BottomSheetFragmentItemView sortBySize;

  @NonNull
  public final TextView title;

  private SortBottomSheetFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull BottomSheetFragmentItemView sortByDate,
      @NonNull BottomSheetFragmentItemView sortByName,
      @NonNull BottomSheetFragmentItemView sortBySize, @NonNull TextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.sortByDate = sortByDate;
    this.sortByName = sortByName;
    this.sortBySize = sortBySize;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take layout params from it while attachToRoot stays false;
    // attachment happens only through addView below.
    View root = inflater.inflate(R.layout.sort_bottom_sheet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortBottomSheetFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups run in the order divider, date, name, size, title. If sort_by_name is absent, the
    // divider and date rows are found first and id holds R.id.sort_by_name when the block is left.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.sort_by_date;
      BottomSheetFragmentItemView sortByDate = ViewBindings.findChildViewById(rootView, id);
      if (sortByDate == null) {
        break missingId;
      }

      id = R.id.sort_by_name;
      BottomSheetFragmentItemView sortByName = ViewBindings.findChildViewById(rootView, id);
      if (sortByName == null) {
        break missingId;
      }

      id = R.id.sort_by_size;
      BottomSheetFragmentItemView sortBySize = ViewBindings.findChildViewById(rootView, id);
      if (sortBySize == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The root must be a ConstraintLayout or this
      // cast throws.
      return new SortBottomSheetFragmentBinding((ConstraintLayout) rootView, divider, sortByDate,
          sortByName, sortBySize, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
