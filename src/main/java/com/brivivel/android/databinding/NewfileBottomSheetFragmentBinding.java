/*
 * Binds the newfile_bottom_sheet_fragment layout: a ConstraintLayout root holding a divider, a
 * LinearLayout and a TextView, each exposed as a final field. Both inflate overloads lead into
 * bind, which looks up the three children and throws a NullPointerException naming the first one
 * not found.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivel.android.R;

public final class NewfileBottomSheetFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout docTypesBottomSheetLayout;

  @NonNull
  public final TextView pickDocTypeTextView;

  private NewfileBottomSheetFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull LinearLayout docTypesBottomSheetLayout,
      @NonNull TextView pickDocTypeTextView) {
    this.rootView = rootView;
    this.divider = divider;
    this.docTypesBottomSheetLayout = docTypesBottomSheetLayout;
    this.pickDocTypeTextView = pickDocTypeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewfileBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewfileBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params. Attaching happens on the next lines, so bind
    // receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.newfile_bottom_sheet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewfileBottomSheetFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Checks run divider, then doc_types_bottom_sheet_layout, then pick_doc_type_text_view. If the
    // second and third are both absent, only the second is reported.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.doc_types_bottom_sheet_layout;
      LinearLayout docTypesBottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (docTypesBottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.pick_doc_type_text_view;
      TextView pickDocTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (pickDocTypeTextView == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException here, after all three children were found.
      return new NewfileBottomSheetFragmentBinding((ConstraintLayout) rootView, divider,
          docTypesBottomSheetLayout, pickDocTypeTextView);
    }
    // id still holds the lookup that came back null, because it is assigned just before each
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
