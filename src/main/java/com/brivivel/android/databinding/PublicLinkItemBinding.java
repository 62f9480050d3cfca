/*
 * Binds the public_link_item layout to typed fields: three image buttons, a calendar icon, three
 * text views and an inner LinearLayout, all under a LinearLayout root. The inflate overloads build
 * the tree and pass it to bind. bind looks up all eight children in a fixed order and refuses to
 * build the object if any is absent. Since the constructor is private, every instance comes from
 * bind and holds only non-null views.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivel.android.R;

public final class PublicLinkItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton copyPublicLinkButton;

  @NonNull
  public final ImageButton editPublicLinkButton;

  @NonNull
  public final ImageView expirationCalendarIcon;

  @NonNull
  public final TextView expirationDate;

  @NonNull
  public final TextView publicLinkDisplayName;

  /**
   * Found by ID among the root's descendants rather than cast from the root, so it is a view
   * separate from the one getRoot returns.
   */
  @NonNull
  public final LinearLayout publicLinkItemLayout;

  @NonNull
  public final TextView publicLinkType;

  @NonNull
  public final ImageButton removePublicLinkButton;

  private PublicLinkItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton copyPublicLinkButton, @NonNull ImageButton editPublicLinkButton,
      @NonNull ImageView expirationCalendarIcon, @NonNull TextView expirationDate,
      @NonNull TextView publicLinkDisplayName, @NonNull LinearLayout publicLinkItemLayout,
      @NonNull TextView publicLinkType, @NonNull ImageButton removePublicLinkButton) {
    this.rootView = rootView;
    this.copyPublicLinkButton = copyPublicLinkButton;
    this.editPublicLinkButton = editPublicLinkButton;
    this.expirationCalendarIcon = expirationCalendarIcon;
    this.expirationDate = expirationDate;
    this.publicLinkDisplayName = publicLinkDisplayName;
    this.publicLinkItemLayout = publicLinkItemLayout;
    this.publicLinkType = publicLinkType;
    this.removePublicLinkButton = removePublicLinkButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicLinkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at addView; with false,
    // the parent only supplies layout parameters for the new root.
    View root = inflater.inflate(R.layout.public_link_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicLinkItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; a break leaves it on the first absent view, and
    // later views are never checked. For example, if only expiration_date is absent, the three
    // lookups before it succeed, id stays R.id.expiration_date, and the message ends with that
    // ID's full resource name.
    int id;
    missingId: {
      id = R.id.copy_public_link_button;
      ImageButton copyPublicLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (copyPublicLinkButton == null) {
        break missingId;
      }

      id = R.id.edit_public_link_button;
      ImageButton editPublicLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (editPublicLinkButton == null) {
        break missingId;
      }

      id = R.id.expiration_calendar_icon;
      ImageView expirationCalendarIcon = ViewBindings.findChildViewById(rootView, id);
      if (expirationCalendarIcon == null) {
        break missingId;
      }

      id = R.id.expiration_date;
      TextView expirationDate = ViewBindings.findChildViewById(rootView, id);
      if (expirationDate == null) {
        break missingId;
      }

      id = R.id.public_link_display_name;
      TextView publicLinkDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (publicLinkDisplayName == null) {
        break missingId;
      }

      id = R.id.public_link_item_layout;
      LinearLayout publicLinkItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (publicLinkItemLayout == null) {
        break missingId;
      }

      id = R.id.public_link_type;
      TextView publicLinkType = ViewBindings.findChildViewById(rootView, id);
      if (publicLinkType == null) {
        break missingId;
      }

      id = R.id.remove_public_link_button;
      ImageButton removePublicLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (removePublicLinkButton == null) {
        break missingId;
      }

      // The root is cast only after all eight checks pass, so a root that is not a LinearLayout
      // throws ClassCastException here rather than a missing-view error.
      return new PublicLinkItemBinding((LinearLayout) rootView, copyPublicLinkButton,
          editPublicLinkButton, expirationCalendarIcon, expirationDate, publicLinkDisplayName,
          publicLinkItemLayout, publicLinkType, removePublicLinkButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name appended, so the caller sees which ID
    // the inflated layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
