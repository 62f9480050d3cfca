/*
 * Collects the views of the set-password dialog: the title, the password field and its input
 * layout, and the set, cancel, copy and generate buttons. It also holds the policy intro text and
 * six policy requirement rows. Each row is an included layout with its own binding, so bind first
 * finds the row's root view by id and then builds the nested binding from it before moving on.
 * inflate always ends in bind. bind checks its fifteen lookups in a fixed order and throws at the
 * first missing view, so a returned instance has every field set.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brivivel.android.R;

public final class SetPasswordDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton cancelPasswordButton;

  @NonNull
  public final AppCompatButton copyPasswordButton;

  @NonNull
  public final AppCompatButton generatePasswordButton;

  @NonNull
  public final LinearLayout passwordGeneratorButtonsLayout;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final TextView passwordPolicyIntro;

  /**
   * The six requirement fields hold nested bindings rather than views. Their widgets are reached
   * through each binding, and each binding's root was found in this dialog by one of the
   * password_policy_* ids.
   */
  @NonNull
  public final PasswordPolicyRequirementBinding passwordPolicyLowerCaseCharacters;

  @NonNull
  public final PasswordPolicyRequirementBinding passwordPolicyMaxCharacters;

  @NonNull
  public final PasswordPolicyRequirementBinding passwordPolicyMinCharacters;

  @NonNull
  public final PasswordPolicyRequirementBinding passwordPolicyMinDigits;

  @NonNull
  public final PasswordPolicyRequirementBinding passwordPolicyMinSpecialCharacters;

  @NonNull
  public final PasswordPolicyRequirementBinding passwordPolicyUpperCharacters;

  /**
   * passwordValue and passwordInputLayout are looked up separately from the root, each by its own
   * id, so neither lookup depends on the other.
   */
  @NonNull
  public final TextInputEditText passwordValue;

  @NonNull
  public final AppCompatButton setPasswordButton;

  @NonNull
  public final TextView setPasswordTitle;

  /**
   * Private, so only bind constructs it, passing in the six nested bindings already built from
   * their row views.
   */
  private SetPasswordDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton cancelPasswordButton, @NonNull AppCompatButton copyPasswordButton,
      @NonNull AppCompatButton generatePasswordButton,
      @NonNull LinearLayout passwordGeneratorButtonsLayout,
      @NonNull TextInputLayout passwordInputLayout, @NonNull TextView passwordPolicyIntro,
      @NonNull PasswordPolicyRequirementBinding passwordPolicyLowerCaseCharacters,
      @NonNull PasswordPolicyRequirementBinding passwordPolicyMaxCharacters,
      @NonNull PasswordPolicyRequirementBinding passwordPolicyMinCharacters,
      @NonNull PasswordPolicyRequirementBinding passwordPolicyMinDigits,
      @NonNull PasswordPolicyRequirementBinding passwordPolicyMinSpecialCharacters,
      @NonNull PasswordPolicyRequirementBinding passwordPolicyUpperCharacters,
      @NonNull TextInputEditText passwordValue, @NonNull AppCompatButton setPasswordButton,
      @NonNull TextView setPasswordTitle) {
    this.rootView = rootView;
    this.cancelPasswordButton = cancelPasswordButton;
    this.copyPasswordButton = copyPasswordButton;
    this.generatePasswordButton = generatePasswordButton;
    this.passwordGeneratorButtonsLayout = passwordGeneratorButtonsLayout;
    this.passwordInputLayout = passwordInputLayout;
    this.passwordPolicyIntro = passwordPolicyIntro;
    this.passwordPolicyLowerCaseCharacters = passwordPolicyLowerCaseCharacters;
    this.passwordPolicyMaxCharacters = passwordPolicyMaxCharacters;
    this.passwordPolicyMinCharacters = passwordPolicyMinCharacters;
    this.passwordPolicyMinDigits = passwordPolicyMinDigits;
    this.passwordPolicyMinSpecialCharacters = passwordPolicyMinSpecialCharacters;
    this.passwordPolicyUpperCharacters = passwordPolicyUpperCharacters;
    this.passwordValue = passwordValue;
    this.setPasswordButton = setPasswordButton;
    this.setPasswordTitle = setPasswordTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetPasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetPasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends its layout params to the root here. The addView below attaches the
    // root only when attachToParent is true.
    View root = inflater.inflate(R.layout.set_password_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetPasswordDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // This is the first of fifteen lookups. Order decides only which id the error names: if both
      // copy_password_button and set_password_title are missing, copy_password_button is reported.
      id = R.id.cancel_password_button;
      AppCompatButton cancelPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelPasswordButton == null) {
        break missingId;
      }

      id = R.id.copy_password_button;
      AppCompatButton copyPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (copyPasswordButton == null) {
        break missingId;
      }

      id = R.id.generate_password_button;
      AppCompatButton generatePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (generatePasswordButton == null) {
        break missingId;
      }

      id = R.id.password_generator_buttons_layout;
      LinearLayout passwordGeneratorButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordGeneratorButtonsLayout == null) {
        break missingId;
      }

      id = R.id.password_input_layout;
      // The view with this id must be a TextInputLayout or a subclass; any other class fails at
      // this assignment with ClassCastException.
      TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.password_policy_intro;
      TextView passwordPolicyIntro = ViewBindings.findChildViewById(rootView, id);
      if (passwordPolicyIntro == null) {
        break missingId;
      }

      id = R.id.password_policy_lower_case_characters;
      // Found as a plain View because the id belongs to an included row. The typed widgets inside
      // it are resolved by the nested bind on the next step.
      View passwordPolicyLowerCaseCharacters = ViewBindings.findChildViewById(rootView, id);
      if (passwordPolicyLowerCaseCharacters == null) {
        break missingId;
      }
      // The nested bind runs before any later lookup. An exception from it leaves this method
      // directly, since only a break reaches the error handling below, and the remaining ids are
      // then not checked.
      PasswordPolicyRequirementBinding passwordPolicyLowerCaseCharactersBinding = PasswordPolicyRequirementBinding.bind(passwordPolicyLowerCaseCharacters);

      id = R.id.password_policy_max_characters;
      View passwordPolicyMaxCharacters = ViewBindings.findChildViewById(rootView, id);
      if (passwordPolicyMaxCharacters == null) {
        break missingId;
      }
      // Repeats the find-then-bind pair used for the lower-case row. Each of the six rows gets its
      // own call, so the six nested bindings are separate objects even though they share a type.
      PasswordPolicyRequirementBinding passwordPolicyMaxCharactersBinding = PasswordPolicyRequirementBinding.bind(passwordPolicyMaxCharacters);

      id = R.id.password_policy_min_characters;
      View passwordPolicyMinCharacters = ViewBindings.findChildViewById(rootView, id);
      if (passwordPolicyMinCharacters == null) {
        break missingId;
      }
      PasswordPolicyRequirementBinding passwordPolicyMinCharactersBinding = PasswordPolicyRequirementBinding.bind(passwordPolicyMinCharacters);

      id = R.id.password_policy_min_digits;
      View passwordPolicyMinDigits = ViewBindings.findChildViewById(rootView, id);
      if (passwordPolicyMinDigits == null) {
        break missingId;
      }
      PasswordPolicyRequirementBinding passwordPolicyMinDigitsBinding = PasswordPolicyRequirementBinding.bind(passwordPolicyMinDigits);

      id = R.id.password_policy_min_special_characters;
      View passwordPolicyMinSpecialCharacters = ViewBindings.findChildViewById(rootView, id);
      if (passwordPolicyMinSpecialCharacters == null) {
        break missingId;
      }
      PasswordPolicyRequirementBinding passwordPolicyMinSpecialCharactersBinding = PasswordPolicyRequirementBinding.bind(passwordPolicyMinSpecialCharacters);

      id = R.id.password_policy_upper_characters;
      View passwordPolicyUpperCharacters = ViewBindings.findChildViewById(rootView, id);
      if (passwordPolicyUpperCharacters == null) {
        break missingId;
      }
      PasswordPolicyRequirementBinding passwordPolicyUpperCharactersBinding = PasswordPolicyRequirementBinding.bind(passwordPolicyUpperCharacters);

      id = R.id.password_value;
      // Declared as TextInputEditText, so a view with this id of another class fails here with
      // ClassCastException.
      TextInputEditText passwordValue = ViewBindings.findChildViewById(rootView, id);
      if (passwordValue == null) {
        break missingId;
      }

      id = R.id.set_password_button;
      AppCompatButton setPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (setPasswordButton == null) {
        break missingId;
      }

      id = R.id.set_password_title;
      TextView setPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (setPasswordTitle == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayout throws ClassCastException
      // only after all fifteen children and six nested bindings were resolved.
      return new SetPasswordDialogBinding((LinearLayout) rootView, cancelPasswordButton,
          copyPasswordButton, generatePasswordButton, passwordGeneratorButtonsLayout,
          passwordInputLayout, passwordPolicyIntro, passwordPolicyLowerCaseCharactersBinding,
          passwordPolicyMaxCharactersBinding, passwordPolicyMinCharactersBinding,
          passwordPolicyMinDigitsBinding, passwordPolicyMinSpecialCharactersBinding,
          passwordPolicyUpperCharactersBinding, passwordValue, setPasswordButton, setPasswordTitle);
    }
    // id holds the resource id of the first missing child of this dialog. getResourceName expands
    // it to the full name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
