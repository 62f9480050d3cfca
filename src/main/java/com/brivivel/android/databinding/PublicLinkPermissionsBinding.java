/*
 * Binds the public_link_permissions layout to typed fields. Its LinearLayout root holds three
 * parallel rows, named can_edit, can_view and secret_file_drop, each with a description, icon,
 * layout, name and radio button: fifteen required views in all. inflate builds the tree and passes
 * it to bind, which checks the rows in that order and, within each row, the five views in that
 * order. The first absent view aborts the bind with a NullPointerException naming its ID.
 * Otherwise the private constructor stores every view, so no field of a built instance is null.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivel.android.R;

public final class PublicLinkPermissionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The can_edit row's five fields are grouped as description, icon, layout, name and radio
   * button; the can_view and secret_file_drop groups below repeat that pattern with their own
   * prefixes.
   */
  @NonNull
  public final TextView canEditPublicLinkDescription;

  @NonNull
  public final ImageView canEditPublicLinkIcon;

  /**
   * A row container found by ID, not the root. The row's icon, texts and radio button are also
   * searched from the root rather than from this layout, so bind does not require them to be
   * nested inside it.
   */
  @NonNull
  public final LinearLayout canEditPublicLinkLayout;

  @NonNull
  public final TextView canEditPublicLinkName;

  @NonNull
  public final RadioButton canEditPublicLinkRadioButton;

  @NonNull
  public final TextView canViewPublicLinkDescription;

  @NonNull
  public final ImageView canViewPublicLinkIcon;

  @NonNull
  public final LinearLayout canViewPublicLinkLayout;

  @NonNull
  public final TextView canViewPublicLinkName;

  @NonNull
  public final RadioButton canViewPublicLinkRadioButton;

  @NonNull
  public final TextView secretFileDropPublicLinkDescription;

  @NonNull
  public final ImageView secretFileDropPublicLinkIcon;

  @NonNull
  public final LinearLayout secretFileDropPublicLinkLayout;

  @NonNull
  public final TextView secretFileDropPublicLinkName;

  @NonNull
  public final RadioButton secretFileDropPublicLinkRadioButton;

  /**
   * Only bind reaches this private constructor. The fifteen views follow the root in field order,
   * and swapping two arguments of the same type would still compile but would bind the wrong
   * views.
   */
  private PublicLinkPermissionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView canEditPublicLinkDescription, @NonNull ImageView canEditPublicLinkIcon,
      @NonNull LinearLayout canEditPublicLinkLayout, @NonNull TextView canEditPublicLinkName,
      @NonNull RadioButton canEditPublicLinkRadioButton,
      @NonNull TextView canViewPublicLinkDescription, @NonNull ImageView canViewPublicLinkIcon,
      @NonNull LinearLayout canViewPublicLinkLayout, @NonNull TextView canViewPublicLinkName,
      @NonNull RadioButton canViewPublicLinkRadioButton,
      @NonNull TextView secretFileDropPublicLinkDescription,
      @NonNull ImageView secretFileDropPublicLinkIcon,
      @NonNull LinearLayout secretFileDropPublicLinkLayout,
      @NonNull TextView secretFileDropPublicLinkName,
      @NonNull RadioButton secretFileDropPublicLinkRadioButton) {
    this.rootView = rootView;
    this.canEditPublicLinkDescription = canEditPublicLinkDescription;
    this.canEditPublicLinkIcon = canEditPublicLinkIcon;
    this.canEditPublicLinkLayout = canEditPublicLinkLayout;
    this.canEditPublicLinkName = canEditPublicLinkName;
    this.canEditPublicLinkRadioButton = canEditPublicLinkRadioButton;
    this.canViewPublicLinkDescription = canViewPublicLinkDescription;
    this.canViewPublicLinkIcon = canViewPublicLinkIcon;
    this.canViewPublicLinkLayout = canViewPublicLinkLayout;
    this.canViewPublicLinkName = canViewPublicLinkName;
    this.canViewPublicLinkRadioButton = canViewPublicLinkRadioButton;
    this.secretFileDropPublicLinkDescription = secretFileDropPublicLinkDescription;
    this.secretFileDropPublicLinkIcon = secretFileDropPublicLinkIcon;
    this.secretFileDropPublicLinkLayout = secretFileDropPublicLinkLayout;
    this.secretFileDropPublicLinkName = secretFileDropPublicLinkName;
    this.secretFileDropPublicLinkRadioButton = secretFileDropPublicLinkRadioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicLinkPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicLinkPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at addView; with false,
    // the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.public_link_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicLinkPermissionsBinding bind(@NonNull View rootView) {
    // Tracks the ID of the lookup in progress. For example, if only
    // can_view_public_link_radio_button is absent, all five can_edit views and four can_view views
    // are found, id stays on that radio button's ID, and no secret_file_drop view is examined.
    int id;
    missingId: {
      id = R.id.can_edit_public_link_description;
      TextView canEditPublicLinkDescription = ViewBindings.findChildViewById(rootView, id);
      if (canEditPublicLinkDescription == null) {
        break missingId;
      }

      id = R.id.can_edit_public_link_icon;
      ImageView canEditPublicLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (canEditPublicLinkIcon == null) {
        break missingId;
      }

      id = R.id.can_edit_public_link_layout;
      LinearLayout canEditPublicLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (canEditPublicLinkLayout == null) {
        break missingId;
      }

      id = R.id.can_edit_public_link_name;
      TextView canEditPublicLinkName = ViewBindings.findChildViewById(rootView, id);
      if (canEditPublicLinkName == null) {
        break missingId;
      }

      id = R.id.can_edit_public_link_radio_button;
      RadioButton canEditPublicLinkRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (canEditPublicLinkRadioButton == null) {
        break missingId;
      }

      // The can_view row starts here; its checks run only after all five can_edit views were
      // found.
      id = R.id.can_view_public_link_description;
      TextView canViewPublicLinkDescription = ViewBindings.findChildViewById(rootView, id);
      if (canViewPublicLinkDescription == null) {
        break missingId;
      }

      id = R.id.can_view_public_link_icon;
      ImageView canViewPublicLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (canViewPublicLinkIcon == null) {
        break missingId;
      }

      id = R.id.can_view_public_link_layout;
      LinearLayout canViewPublicLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (canViewPublicLinkLayout == null) {
        break missingId;
      }

      id = R.id.can_view_public_link_name;
      TextView canViewPublicLinkName = ViewBindings.findChildViewById(rootView, id);
      if (canViewPublicLinkName == null) {
        break missingId;
      }

      id = R.id.can_view_public_link_radio_button;
      RadioButton canViewPublicLinkRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (canViewPublicLinkRadioButton == null) {
        break missingId;
      }

      // The secret_file_drop row is checked last, so a layout with absent views in several rows
      // reports only the earliest one.
      id = R.id.secret_file_drop_public_link_description;
      TextView secretFileDropPublicLinkDescription = ViewBindings.findChildViewById(rootView, id);
      if (secretFileDropPublicLinkDescription == null) {
        break missingId;
      }

      id = R.id.secret_file_drop_public_link_icon;
      ImageView secretFileDropPublicLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (secretFileDropPublicLinkIcon == null) {
        break missingId;
      }

      id = R.id.secret_file_drop_public_link_layout;
      LinearLayout secretFileDropPublicLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (secretFileDropPublicLinkLayout == null) {
        break missingId;
      }

      id = R.id.secret_file_drop_public_link_name;
      TextView secretFileDropPublicLinkName = ViewBindings.findChildViewById(rootView, id);
      if (secretFileDropPublicLinkName == null) {
        break missingId;
      }

      id = R.id.secret_file_drop_public_link_radio_button;
      RadioButton secretFileDropPublicLinkRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (secretFileDropPublicLinkRadioButton == null) {
        break missingId;
      }

      // The root is cast only after all fifteen lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here rather than a missing-view error.
      return new PublicLinkPermissionsBinding((LinearLayout) rootView,
          canEditPublicLinkDescription, canEditPublicLinkIcon, canEditPublicLinkLayout,
          canEditPublicLinkName, canEditPublicLinkRadioButton, canViewPublicLinkDescription,
          canViewPublicLinkIcon, canViewPublicLinkLayout, canViewPublicLinkName,
          canViewPublicLinkRadioButton, secretFileDropPublicLinkDescription,
          secretFileDropPublicLinkIcon, secretFileDropPublicLinkLayout,
          secretFileDropPublicLinkName, secretFileDropPublicLinkRadioButton);
    }
    // Resolves the recorded ID to its full package:type/entry name, so the message names the view
    // by its layout ID rather than by a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
