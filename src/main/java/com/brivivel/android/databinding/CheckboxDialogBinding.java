/*
 * Binds the checkbox_dialog layout, a LinearLayout root with one required CheckBox, to a typed
 * object. Inflate builds the view and bind looks up the checkbox, throwing if it is absent.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivel.android.R;

public final class CheckboxDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CheckBox checkboxDialog;

  private CheckboxDialogBinding(LinearLayout rootView, CheckBox checkboxDialog) {
    this.rootView = rootView;
    this.checkboxDialog = checkboxDialog;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckboxDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckboxDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the root is added to the parent only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.checkbox_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckboxDialogBinding bind(@NonNull View rootView) {
    // With a single view there is no labeled block, so the failure branch throws directly and
    // names the missing resource.
    int id = R.id.checkbox_dialog;
    CheckBox checkboxDialog = ViewBindings.findChildViewById(rootView, id);
    if (checkboxDialog == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casts the root to LinearLayout, so a root of another type fails with ClassCastException.
    return new CheckboxDialogBinding((LinearLayout) rootView, checkboxDialog);
  }
}
