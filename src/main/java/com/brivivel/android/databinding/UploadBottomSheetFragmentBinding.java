/*
 * Binds the upload_bottom_sheet_fragment layout, a ConstraintLayout root with a header TextView, a
 * divider and three BottomSheetFragmentItemView rows. inflate inflates the layout and delegates to
 * bind, which looks up each child by id in a fixed order and constructs the binding only when none
 * is null. The first absent child makes bind throw a NullPointerException with that id's resource
 * name, so callers never get a binding with null fields.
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

public final class UploadBottomSheetFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final BottomSheetFragmentItemView dorsanScanItemView;

  @NonNull
  public final BottomSheetFragmentItemView uploadFromCameraItemView;

  @NonNull
  public final BottomSheetFragmentItemView uploadFromFilesItemView;

  @NonNull
  public final TextView uploadToTextView;

  private UploadBottomSheetFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull BottomSheetFragmentItemView dorsanScanItemView,
      @NonNull BottomSheetFragmentItemView uploadFromCameraItemView,
      @NonNull BottomSheetFragmentItemView uploadFromFilesItemView,
      @NonNull TextView uploadToTextView) {
    this.rootView = rootView;
    this.divider = divider;
    this.dorsanScanItemView = dorsanScanItemView;
    this.uploadFromCameraItemView = uploadFromCameraItemView;
    this.uploadFromFilesItemView = uploadFromFilesItemView;
    this.uploadToTextView = uploadToTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root carries no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root. addView below attaches it
    // only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.upload_bottom_sheet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadBottomSheetFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // If upload_from_camera_item_view is absent, the divider and dorsanScanItemView are found
    // first, id is left as R.id.upload_from_camera_item_view, and the files and text lookups are
    // skipped.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dorsan_scan_item_view;
      BottomSheetFragmentItemView dorsanScanItemView = ViewBindings.findChildViewById(rootView, id);
      if (dorsanScanItemView == null) {
        break missingId;
      }

      id = R.id.upload_from_camera_item_view;
      BottomSheetFragmentItemView uploadFromCameraItemView = ViewBindings.findChildViewById(rootView, id);
      if (uploadFromCameraItemView == null) {
        break missingId;
      }

      id = R.id.upload_from_files_item_view;
      BottomSheetFragmentItemView uploadFromFilesItemView = ViewBindings.findChildViewById(rootView, id);
      if (uploadFromFilesItemView == null) {
        break missingId;
      }

      id = R.id.upload_to_text_view;
      TextView uploadToTextView = ViewBindings.findChildViewById(rootView, id);
      if (uploadToTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws a ClassCastException even
      // though every child was found.
      return new UploadBottomSheetFragmentBinding((ConstraintLayout) rootView, divider,
          dorsanScanItemView, uploadFromCameraItemView, uploadFromFilesItemView, uploadToTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
