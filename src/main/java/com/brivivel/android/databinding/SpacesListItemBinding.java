/*
 * Binds the spaces_list_item layout, a LinearLayout root with a CardView, an image, TextViews for
 * the name, subtitle and disabled label, and a three-dot menu ImageView. inflate creates the view
 * tree and hands it to bind, which resolves the children one by one and builds the binding only
 * when all six were found. spacesListItemLayout is not looked up: it is the root itself, so it and
 * getRoot refer to the same LinearLayout. A missing child stops binding with a
 * NullPointerException naming its id.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivel.android.R;

public final class SpacesListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView spacesListItemCard;

  @NonNull
  public final TextView spacesListItemDisabledLabel;

  @NonNull
  public final ImageView spacesListItemImage;

  /**
   * Holds the root view, not a separate child.
   */
  @NonNull
  public final LinearLayout spacesListItemLayout;

  @NonNull
  public final TextView spacesListItemName;

  @NonNull
  public final TextView spacesListItemSubtitle;

  @NonNull
  public final ImageView spacesThreeDotMenu;

  private SpacesListItemBinding(@NonNull LinearLayout rootView,
      @NonNull CardView spacesListItemCard, @NonNull TextView spacesListItemDisabledLabel,
      @NonNull ImageView spacesListItemImage, @NonNull LinearLayout spacesListItemLayout,
      @NonNull TextView spacesListItemName, @NonNull TextView spacesListItemSubtitle,
      @NonNull ImageView spacesThreeDotMenu) {
    this.rootView = rootView;
    this.spacesListItemCard = spacesListItemCard;
    this.spacesListItemDisabledLabel = spacesListItemDisabledLabel;
    this.spacesListItemImage = spacesListItemImage;
    this.spacesListItemLayout = spacesListItemLayout;
    this.spacesListItemName = spacesListItemName;
    this.spacesListItemSubtitle = spacesListItemSubtitle;
    this.spacesThreeDotMenu = spacesThreeDotMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpacesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpacesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching. addView below attaches it when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.spaces_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpacesListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Checks run in the order card, disabled label, image, name, subtitle, menu. For a missing
    // subtitle, id ends as R.id.spaces_list_item_subtitle and the menu lookup is skipped.
    missingId: {
      id = R.id.spaces_list_item_card;
      CardView spacesListItemCard = ViewBindings.findChildViewById(rootView, id);
      if (spacesListItemCard == null) {
        break missingId;
      }

      id = R.id.spaces_list_item_disabled_label;
      TextView spacesListItemDisabledLabel = ViewBindings.findChildViewById(rootView, id);
      if (spacesListItemDisabledLabel == null) {
        break missingId;
      }

      id = R.id.spaces_list_item_image;
      ImageView spacesListItemImage = ViewBindings.findChildViewById(rootView, id);
      if (spacesListItemImage == null) {
        break missingId;
      }

      // This root cast sits between lookups, so a root that is not a LinearLayout passes the first
      // three checks and then throws a ClassCastException here, before the name, subtitle and menu
      // are looked up.
      LinearLayout spacesListItemLayout = (LinearLayout) rootView;

      id = R.id.spaces_list_item_name;
      TextView spacesListItemName = ViewBindings.findChildViewById(rootView, id);
      if (spacesListItemName == null) {
        break missingId;
      }

      id = R.id.spaces_list_item_subtitle;
      TextView spacesListItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (spacesListItemSubtitle == null) {
        break missingId;
      }

      id = R.id.spaces_three_dot_menu;
      ImageView spacesThreeDotMenu = ViewBindings.findChildViewById(rootView, id);
      if (spacesThreeDotMenu == null) {
        break missingId;
      }

      // rootView and spacesListItemLayout receive the same object.
      return new SpacesListItemBinding((LinearLayout) rootView, spacesListItemCard,
          spacesListItemDisabledLabel, spacesListItemImage, spacesListItemLayout, spacesListItemName,
          spacesListItemSubtitle, spacesThreeDotMenu);
    }
    // Only reached by a break, when id names the first child that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
