/*
 * Holds typed references to the views of the remove-files dialog: the information text, a
 * thumbnail, a button row and three buttons. Callers do not have to search the view tree
 * themselves. Both inflate overloads build the view tree from the remove_files_dialog layout and
 * pass its root to bind. bind looks up each required view by id in a fixed order and either
 * returns an instance with every field set or throws, naming the first id it could not find. Apart
 * from these final references and the root, an instance holds no state.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivel.android.R;

public final class RemoveFilesDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final TextView dialogRemoveInformation;

  @NonNull
  public final AppCompatButton dialogRemoveLocalOnly;

  @NonNull
  public final AppCompatButton dialogRemoveNo;

  @NonNull
  public final ImageView dialogRemoveThumbnail;

  @NonNull
  public final AppCompatButton dialogRemoveYes;

  /**
   * Private, so instances come only from bind after all six lookups have succeeded.
   */
  private RemoveFilesDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout buttons,
      @NonNull TextView dialogRemoveInformation, @NonNull AppCompatButton dialogRemoveLocalOnly,
      @NonNull AppCompatButton dialogRemoveNo, @NonNull ImageView dialogRemoveThumbnail,
      @NonNull AppCompatButton dialogRemoveYes) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.dialogRemoveInformation = dialogRemoveInformation;
    this.dialogRemoveLocalOnly = dialogRemoveLocalOnly;
    this.dialogRemoveNo = dialogRemoveNo;
    this.dialogRemoveThumbnail = dialogRemoveThumbnail;
    this.dialogRemoveYes = dialogRemoveYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoveFilesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container. Use the
    // three-argument form when the view must size itself against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoveFilesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the inflater apply the parent's layout
    // params to the root while leaving it detached. The addView below attaches it only when asked,
    // and bind runs in both cases.
    View root = inflater.inflate(R.layout.remove_files_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoveFilesDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.buttons;
      // Lookups run top to bottom and stop at the first miss. If both dialog_remove_no and
      // dialog_remove_yes are absent, the error names dialog_remove_no. A found view whose class
      // does not fit the declared type fails with ClassCastException at the assignment, not with
      // the NullPointerException below.
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.dialog_remove_information;
      TextView dialogRemoveInformation = ViewBindings.findChildViewById(rootView, id);
      if (dialogRemoveInformation == null) {
        break missingId;
      }

      id = R.id.dialog_remove_local_only;
      AppCompatButton dialogRemoveLocalOnly = ViewBindings.findChildViewById(rootView, id);
      if (dialogRemoveLocalOnly == null) {
        break missingId;
      }

      id = R.id.dialog_remove_no;
      AppCompatButton dialogRemoveNo = ViewBindings.findChildViewById(rootView, id);
      if (dialogRemoveNo == null) {
        break missingId;
      }

      id = R.id.dialog_remove_thumbnail;
      ImageView dialogRemoveThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (dialogRemoveThumbnail == null) {
        break missingId;
      }

      id = R.id.dialog_remove_yes;
      AppCompatButton dialogRemoveYes = ViewBindings.findChildViewById(rootView, id);
      if (dialogRemoveYes == null) {
        break missingId;
      }

      // The root must be a LinearLayout. This cast runs only after all six children were found, so
      // a missing child is reported before a wrong root type.
      return new RemoveFilesDialogBinding((LinearLayout) rootView, buttons, dialogRemoveInformation,
          dialogRemoveLocalOnly, dialogRemoveNo, dialogRemoveThumbnail, dialogRemoveYes);
    }
    // This line is reached only through a break, so id still holds the first resource id that had
    // no view. getResourceName expands it to the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
