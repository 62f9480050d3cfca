/*
 * Binds the create_shortcut_dialog layout to final fields for its twelve required views: two
 * buttons, two Material text input layouts, two text input edit texts, two section containers and
 * four text views. The inflate overloads inflate the layout and pass its root to bind. Bind looks
 * up each id in turn and throws a NullPointerException naming the first one that is missing.
 * Because the constructor is private and only called once all lookups succeed, an instance never
 * carries a null view, and getRoot returns the LinearLayout root.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brivivel.android.R;

public final class CreateShortcutDialogBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; typed as LinearLayout because bind casts the root to
   * that type.
   */
  private final LinearLayout rootView;

  public final AppCompatButton cancelButton;

  public final AppCompatButton createButton;

  public final TextInputLayout createShortcutDialogNameFileLayout;

  public final RelativeLayout createShortcutDialogNameFileSection;

  public final TextInputEditText createShortcutDialogNameFileValue;

  public final TextView createShortcutDialogText;

  public final TextView createShortcutDialogTitle;

  public final TextInputLayout createShortcutDialogUrlLayout;

  public final RelativeLayout createShortcutDialogUrlSection;

  public final TextView createShortcutDialogUrlText;

  public final TextInputEditText createShortcutDialogUrlValue;

  public final TextView urlSuffix;

  /**
   * Called only from bind, with views already checked for null, so it only assigns.
   */
  private CreateShortcutDialogBinding(LinearLayout rootView, AppCompatButton cancelButton,
      AppCompatButton createButton, TextInputLayout createShortcutDialogNameFileLayout,
      RelativeLayout createShortcutDialogNameFileSection,
      TextInputEditText createShortcutDialogNameFileValue, TextView createShortcutDialogText,
      TextView createShortcutDialogTitle, TextInputLayout createShortcutDialogUrlLayout,
      RelativeLayout createShortcutDialogUrlSection, TextView createShortcutDialogUrlText,
      TextInputEditText createShortcutDialogUrlValue, TextView urlSuffix) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.createButton = createButton;
    this.createShortcutDialogNameFileLayout = createShortcutDialogNameFileLayout;
    this.createShortcutDialogNameFileSection = createShortcutDialogNameFileSection;
    this.createShortcutDialogNameFileValue = createShortcutDialogNameFileValue;
    this.createShortcutDialogText = createShortcutDialogText;
    this.createShortcutDialogTitle = createShortcutDialogTitle;
    this.createShortcutDialogUrlLayout = createShortcutDialogUrlLayout;
    this.createShortcutDialogUrlSection = createShortcutDialogUrlSection;
    this.createShortcutDialogUrlText = createShortcutDialogUrlText;
    this.createShortcutDialogUrlValue = createShortcutDialogUrlValue;
    this.urlSuffix = urlSuffix;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateShortcutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateShortcutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to inflate only for layout params. Adding to it is done separately, so
    // bind always works on the layout's own root.
    View root = inflater.inflate(R.layout.create_shortcut_dialog, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateShortcutDialogBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so the id left after a failed lookup is the missing one.
    int id;
    // A null lookup breaks out of this block past the return. For example, if url_suffix were
    // absent, all eleven earlier views are found, id stays at R.id.url_suffix, and the message
    // names that resource.
    missingId: {
      id = R.id.cancelButton;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.createButton;
      AppCompatButton createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.create_shortcut_dialog_name_file_layout;
      // The typed lookup relies on generic inference. If the view with this id is not a
      // TextInputLayout, the assignment fails with ClassCastException instead of yielding null.
      TextInputLayout createShortcutDialogNameFileLayout = ViewBindings.findChildViewById(rootView, id);
      if (createShortcutDialogNameFileLayout == null) {
        break missingId;
      }

      id = R.id.create_shortcut_dialog_name_file_section;
      RelativeLayout createShortcutDialogNameFileSection = ViewBindings.findChildViewById(rootView, id);
      if (createShortcutDialogNameFileSection == null) {
        break missingId;
      }

      id = R.id.create_shortcut_dialog_name_file_value;
      TextInputEditText createShortcutDialogNameFileValue = ViewBindings.findChildViewById(rootView, id);
      if (createShortcutDialogNameFileValue == null) {
        break missingId;
      }

      id = R.id.create_shortcut_dialog_text;
      TextView createShortcutDialogText = ViewBindings.findChildViewById(rootView, id);
      if (createShortcutDialogText == null) {
        break missingId;
      }

      id = R.id.create_shortcut_dialog_title;
      TextView createShortcutDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (createShortcutDialogTitle == null) {
        break missingId;
      }

      id = R.id.create_shortcut_dialog_url_layout;
      TextInputLayout createShortcutDialogUrlLayout = ViewBindings.findChildViewById(rootView, id);
      if (createShortcutDialogUrlLayout == null) {
        break missingId;
      }

      id = R.id.create_shortcut_dialog_url_section;
      RelativeLayout createShortcutDialogUrlSection = ViewBindings.findChildViewById(rootView, id);
      if (createShortcutDialogUrlSection == null) {
        break missingId;
      }

      id = R.id.create_shortcut_dialog_url_text;
      TextView createShortcutDialogUrlText = ViewBindings.findChildViewById(rootView, id);
      if (createShortcutDialogUrlText == null) {
        break missingId;
      }

      id = R.id.create_shortcut_dialog_url_value;
      TextInputEditText createShortcutDialogUrlValue = ViewBindings.findChildViewById(rootView, id);
      if (createShortcutDialogUrlValue == null) {
        break missingId;
      }

      id = R.id.url_suffix;
      TextView urlSuffix = ViewBindings.findChildViewById(rootView, id);
      if (urlSuffix == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast to LinearLayout fails with
      // ClassCastException if the layout root has another type.
      return new CreateShortcutDialogBinding((LinearLayout) rootView, cancelButton, createButton,
          createShortcutDialogNameFileLayout, createShortcutDialogNameFileSection,
          createShortcutDialogNameFileValue, createShortcutDialogText, createShortcutDialogTitle,
          createShortcutDialogUrlLayout, createShortcutDialogUrlSection, createShortcutDialogUrlText,
          createShortcutDialogUrlValue, urlSuffix);
    }
    // getResourceName turns the id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a binding is never left half-built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
