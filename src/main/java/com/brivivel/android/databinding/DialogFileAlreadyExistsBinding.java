/*
 * Maps the views of the dialog_file_already_exists layout onto typed final fields: a CheckBox, two
 * TextViews, three AppCompatButtons, a CardView and a LinearLayout. inflate builds the layout and
 * passes its root to bind; bind looks up the eight children by id and either constructs the
 * binding or throws, naming the first id it could not find.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivel.android.R;

/**
 * Holds only view references set once in the private constructor and keeps no other state.
 */
public final class DialogFileAlreadyExistsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found by id beneath the root, distinct from rootView even though both have the
   * same type.
   */
  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CheckBox dialogFileAlreadyExistsCheckbox;

  @NonNull
  public final TextView dialogFileAlreadyExistsInformation;

  @NonNull
  public final AppCompatButton dialogFileAlreadyExistsKeepBoth;

  @NonNull
  public final AppCompatButton dialogFileAlreadyExistsReplace;

  @NonNull
  public final AppCompatButton dialogFileAlreadyExistsSkip;

  @NonNull
  public final TextView dialogFileAlreadyExistsTitle;

  /**
   * Called only from bind, which has already null-checked each argument.
   */
  private DialogFileAlreadyExistsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttons, @NonNull CardView cardView,
      @NonNull CheckBox dialogFileAlreadyExistsCheckbox,
      @NonNull TextView dialogFileAlreadyExistsInformation,
      @NonNull AppCompatButton dialogFileAlreadyExistsKeepBoth,
      @NonNull AppCompatButton dialogFileAlreadyExistsReplace,
      @NonNull AppCompatButton dialogFileAlreadyExistsSkip,
      @NonNull TextView dialogFileAlreadyExistsTitle) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.cardView = cardView;
    this.dialogFileAlreadyExistsCheckbox = dialogFileAlreadyExistsCheckbox;
    this.dialogFileAlreadyExistsInformation = dialogFileAlreadyExistsInformation;
    this.dialogFileAlreadyExistsKeepBoth = dialogFileAlreadyExistsKeepBoth;
    this.dialogFileAlreadyExistsReplace = dialogFileAlreadyExistsReplace;
    this.dialogFileAlreadyExistsSkip = dialogFileAlreadyExistsSkip;
    this.dialogFileAlreadyExistsTitle = dialogFileAlreadyExistsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching; the caller adds getRoot to a
   * container itself.
   */
  @NonNull
  public static DialogFileAlreadyExistsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since parent.addView is called.
   */
  @NonNull
  public static DialogFileAlreadyExistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here so the inflater uses parent only for layout params; any attaching is
    // done by the addView call below.
    View root = inflater.inflate(R.layout.dialog_file_already_exists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a LinearLayout with all eight ids beneath it.
   */
  @NonNull
  public static DialogFileAlreadyExistsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups run as buttons, cardView, checkbox, information, keep-both, replace, skip, title,
      // and this order decides which id is reported when several are missing.
      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.dialog_file_already_exists_checkbox;
      CheckBox dialogFileAlreadyExistsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (dialogFileAlreadyExistsCheckbox == null) {
        break missingId;
      }

      id = R.id.dialog_file_already_exists_information;
      TextView dialogFileAlreadyExistsInformation = ViewBindings.findChildViewById(rootView, id);
      if (dialogFileAlreadyExistsInformation == null) {
        break missingId;
      }

      id = R.id.dialog_file_already_exists_keep_both;
      AppCompatButton dialogFileAlreadyExistsKeepBoth = ViewBindings.findChildViewById(rootView, id);
      if (dialogFileAlreadyExistsKeepBoth == null) {
        break missingId;
      }

      id = R.id.dialog_file_already_exists_replace;
      AppCompatButton dialogFileAlreadyExistsReplace = ViewBindings.findChildViewById(rootView, id);
      if (dialogFileAlreadyExistsReplace == null) {
        break missingId;
      }

      id = R.id.dialog_file_already_exists_skip;
      AppCompatButton dialogFileAlreadyExistsSkip = ViewBindings.findChildViewById(rootView, id);
      if (dialogFileAlreadyExistsSkip == null) {
        break missingId;
      }

      id = R.id.dialog_file_already_exists_title;
      TextView dialogFileAlreadyExistsTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogFileAlreadyExistsTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every lookup has passed, so a root of another type
      // fails with ClassCastException, not the missing-view message.
      return new DialogFileAlreadyExistsBinding((LinearLayout) rootView, buttons, cardView,
          dialogFileAlreadyExistsCheckbox, dialogFileAlreadyExistsInformation,
          dialogFileAlreadyExistsKeepBoth, dialogFileAlreadyExistsReplace, dialogFileAlreadyExistsSkip,
          dialogFileAlreadyExistsTitle);
    }
    // id still holds the value that failed; getResourceName expands it to the full resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
