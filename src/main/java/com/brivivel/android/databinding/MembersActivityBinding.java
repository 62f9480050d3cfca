/*
 * Binds the members_activity screen: a header with an icon and name and size texts, a permanent
 * link button, a frame container, and an included toolbar that has its own binding. bind checks
 * each required child under the LinearLayout root and reuses the root itself as
 * membersActivityLayout. It hands the toolbar view to OwncloudToolbarBinding.bind before building
 * the result with final fields.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivel.android.R;

public final class MembersActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout itemHeaderContainer;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemSize;

  @NonNull
  public final LinearLayout membersActivityLayout;

  @NonNull
  public final FrameLayout membersFragmentContainer;

  @NonNull
  public final ImageButton permanentLinkButton;

  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a nested binding rather than a view, so the toolbar's children are reached through its
   * own fields and its root through toolbar.getRoot().
   */
  @NonNull
  public final OwncloudToolbarBinding toolbar;

  private MembersActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout itemHeaderContainer, @NonNull ImageView itemIcon,
      @NonNull TextView itemName, @NonNull TextView itemSize,
      @NonNull LinearLayout membersActivityLayout, @NonNull FrameLayout membersFragmentContainer,
      @NonNull ImageButton permanentLinkButton, @NonNull OwncloudToolbarBinding toolbar) {
    this.rootView = rootView;
    this.itemHeaderContainer = itemHeaderContainer;
    this.itemIcon = itemIcon;
    this.itemName = itemName;
    this.itemSize = itemSize;
    this.membersActivityLayout = membersActivityLayout;
    this.membersFragmentContainer = membersFragmentContainer;
    this.permanentLinkButton = permanentLinkButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MembersActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MembersActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching separately keeps the inflated view as the root passed to bind; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.members_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MembersActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the shared error path after the block can name
    // it.
    int id;
    missingId: {
      id = R.id.item_header_container;
      ConstraintLayout itemHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemHeaderContainer == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_size;
      TextView itemSize = ViewBindings.findChildViewById(rootView, id);
      if (itemSize == null) {
        break missingId;
      }

      // There is no lookup here: the root itself carries this id, and findChildViewById searches
      // only the root's descendants, so the cast root is used directly. Because id is not updated,
      // a later failure still names the view that was really absent.
      LinearLayout membersActivityLayout = (LinearLayout) rootView;

      id = R.id.members_fragment_container;
      FrameLayout membersFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (membersFragmentContainer == null) {
        break missingId;
      }

      id = R.id.permanent_link_button;
      ImageButton permanentLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (permanentLinkButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View and handed to OwncloudToolbarBinding.bind, which resolves the
      // toolbar's own children.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      OwncloudToolbarBinding binding_toolbar = OwncloudToolbarBinding.bind(toolbar);

      // rootView is cast a second time here; both casts refer to the same object, so
      // membersActivityLayout and getRoot() return the same LinearLayout.
      return new MembersActivityBinding((LinearLayout) rootView, itemHeaderContainer, itemIcon,
          itemName, itemSize, membersActivityLayout, membersFragmentContainer, permanentLinkButton,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
