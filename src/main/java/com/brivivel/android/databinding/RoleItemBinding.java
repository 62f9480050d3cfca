/*
 * Gives typed access to the views of one role entry: its name, description, icon, radio button and
 * an inner layout. inflate builds the tree from the role_item layout and passes it to bind. bind
 * requires all five children and otherwise throws, naming the first one it could not find. The
 * root and the inner role_item_layout are held as separate fields: the root is passed in, while
 * the inner layout is found by id.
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

public final class RoleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView roleDescription;

  @NonNull
  public final ImageView roleIcon;

  @NonNull
  public final LinearLayout roleItemLayout;

  @NonNull
  public final TextView roleName;

  @NonNull
  public final RadioButton roleRadioButton;

  /**
   * Called only from bind once every lookup has succeeded, so all five view fields are non-null.
   */
  private RoleItemBinding(@NonNull LinearLayout rootView, @NonNull TextView roleDescription,
      @NonNull ImageView roleIcon, @NonNull LinearLayout roleItemLayout,
      @NonNull TextView roleName, @NonNull RadioButton roleRadioButton) {
    this.rootView = rootView;
    this.roleDescription = roleDescription;
    this.roleIcon = roleIcon;
    this.roleItemLayout = roleItemLayout;
    this.roleName = roleName;
    this.roleRadioButton = roleRadioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by the addView below, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.role_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoleItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.role_description;
      TextView roleDescription = ViewBindings.findChildViewById(rootView, id);
      if (roleDescription == null) {
        break missingId;
      }

      id = R.id.role_icon;
      ImageView roleIcon = ViewBindings.findChildViewById(rootView, id);
      if (roleIcon == null) {
        break missingId;
      }

      // role_item_layout gets its own lookup by id under rootView; bind does not take it from the
      // root argument, so the layout must carry this id.
      id = R.id.role_item_layout;
      LinearLayout roleItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (roleItemLayout == null) {
        break missingId;
      }

      id = R.id.role_name;
      TextView roleName = ViewBindings.findChildViewById(rootView, id);
      if (roleName == null) {
        break missingId;
      }

      id = R.id.role_radio_button;
      RadioButton roleRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (roleRadioButton == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout. It runs after the five checks,
      // so a missing child is reported before a wrong root type.
      return new RoleItemBinding((LinearLayout) rootView, roleDescription, roleIcon, roleItemLayout,
          roleName, roleRadioButton);
    }
    // id keeps the last value assigned before the break, which is the missing view. With role_icon
    // absent, the message names role_icon even though role_description was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
