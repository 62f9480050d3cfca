/*
 * Binds the add_public_link_fragment layout's views to final fields, following the same
 * inflate-then-bind path. Inflate builds the view tree, and bind resolves ten required children by
 * id in the order the fields are declared. Three included layouts (expiration date, password and
 * link permissions) are wrapped in their own binding types. Any id that is not found stops binding
 * with a NullPointerException naming the resource, so a returned instance never has a null field.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivel.android.R;

public final class AddPublicLinkFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view that was passed to bind, cast to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final AppCompatButton createPublicLinkButton;

  public final LinearLayout createPublicLinkLayout;

  public final ExpirationDateLayoutBinding expirationDateLayout;

  public final LinearLayout optionsLayout;

  public final TextView optionsTitle;

  /**
   * Holds a nested binding for the included password layout, so that layout's inner views are
   * reached through this field.
   */
  public final PasswordLayoutBinding passwordLayout;

  public final TextView permissionsTitle;

  public final EditText publicLinkNameEditText;

  public final TextView publicLinkNameTitle;

  public final PublicLinkPermissionsBinding publicLinkPermissions;

  private AddPublicLinkFragmentBinding(ConstraintLayout rootView,
      AppCompatButton createPublicLinkButton, LinearLayout createPublicLinkLayout,
      ExpirationDateLayoutBinding expirationDateLayout, LinearLayout optionsLayout,
      TextView optionsTitle, PasswordLayoutBinding passwordLayout, TextView permissionsTitle,
      EditText publicLinkNameEditText, TextView publicLinkNameTitle,
      PublicLinkPermissionsBinding publicLinkPermissions) {
    this.rootView = rootView;
    this.createPublicLinkButton = createPublicLinkButton;
    this.createPublicLinkLayout = createPublicLinkLayout;
    this.expirationDateLayout = expirationDateLayout;
    this.optionsLayout = optionsLayout;
    this.optionsTitle = optionsTitle;
    this.passwordLayout = passwordLayout;
    this.permissionsTitle = permissionsTitle;
    this.publicLinkNameEditText = publicLinkNameEditText;
    this.publicLinkNameTitle = publicLinkNameTitle;
    this.publicLinkPermissions = publicLinkPermissions;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPublicLinkFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPublicLinkFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root can be handed to bind whether or not it ends up in
    // the parent. With attachToParent set to true, a null parent would fail at addView.
    View root = inflater.inflate(R.layout.add_public_link_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPublicLinkFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the code after the labeled block can report which
    // view was missing.
    int id;
    // Every null lookup breaks out of this block and skips the constructor call. For example, if
    // public_link_name_edit_text is absent, the first seven lookups succeed, id is left at that
    // resource, and the exception names it.
    missingId: {
      id = R.id.create_public_link_button;
      AppCompatButton createPublicLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (createPublicLinkButton == null) {
        break missingId;
      }

      id = R.id.create_public_link_layout;
      LinearLayout createPublicLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (createPublicLinkLayout == null) {
        break missingId;
      }

      id = R.id.expiration_date_layout;
      View expirationDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateLayout == null) {
        break missingId;
      }
      // Built only after the null check, so the nested binding is never created from a missing
      // view.
      ExpirationDateLayoutBinding binding_expirationDateLayout = ExpirationDateLayoutBinding.bind(expirationDateLayout);

      id = R.id.options_layout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.options_title;
      TextView optionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionsTitle == null) {
        break missingId;
      }

      id = R.id.password_layout;
      View passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }
      PasswordLayoutBinding binding_passwordLayout = PasswordLayoutBinding.bind(passwordLayout);

      id = R.id.permissions_title;
      TextView permissionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionsTitle == null) {
        break missingId;
      }

      id = R.id.public_link_name_edit_text;
      EditText publicLinkNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (publicLinkNameEditText == null) {
        break missingId;
      }

      id = R.id.public_link_name_title;
      TextView publicLinkNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (publicLinkNameTitle == null) {
        break missingId;
      }

      id = R.id.public_link_permissions;
      View publicLinkPermissions = ViewBindings.findChildViewById(rootView, id);
      if (publicLinkPermissions == null) {
        break missingId;
      }
      PublicLinkPermissionsBinding binding_publicLinkPermissions = PublicLinkPermissionsBinding.bind(publicLinkPermissions);

      // The cast assumes the layout root is a ConstraintLayout; a root of another type fails here
      // with ClassCastException.
      return new AddPublicLinkFragmentBinding((ConstraintLayout) rootView, createPublicLinkButton,
          createPublicLinkLayout, binding_expirationDateLayout, optionsLayout, optionsTitle,
          binding_passwordLayout, permissionsTitle, publicLinkNameEditText, publicLinkNameTitle,
          binding_publicLinkPermissions);
    }
    // Converts the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
