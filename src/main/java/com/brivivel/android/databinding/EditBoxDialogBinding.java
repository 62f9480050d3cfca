/*
 * Binds a dialog layout whose root is a TextInputLayout that wraps a single required text field.
 * inflate builds the view and passes it to bind. bind casts the root and then looks up the text
 * field, throwing with its resource name if the field is absent.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.brivivel.android.R;

public final class EditBoxDialogBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputLayout editBoxInputTextLayout;

  @NonNull
  public final EditText userInput;

  private EditBoxDialogBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputLayout editBoxInputTextLayout, @NonNull EditText userInput) {
    this.rootView = rootView;
    this.editBoxInputTextLayout = editBoxInputTextLayout;
    this.userInput = userInput;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditBoxDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditBoxDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params, and attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_box_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditBoxDialogBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
    // even if the text field is present.
    TextInputLayout editBoxInputTextLayout = (TextInputLayout) rootView;

    // A missing child view breaks out to the error thrown below.
    int id;
    // Only one lookup runs, so a break always reports the user_input id.
    missingId: {
      id = R.id.user_input;
      EditText userInput = ViewBindings.findChildViewById(rootView, id);
      if (userInput == null) {
        break missingId;
      }

      return new EditBoxDialogBinding((TextInputLayout) rootView, editBoxInputTextLayout, userInput
      );
    }
    // Reached only when the text field is missing, this gives its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
