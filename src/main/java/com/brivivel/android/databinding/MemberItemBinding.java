/*
 * Wraps one inflated member_item row. inflate builds the layout, bind resolves eight named
 * children below the LinearLayout root, and the private constructor stores them in public final
 * fields. The row has text views for name, role and expiration date, two icons, and edit and
 * remove image buttons, each of which must exist or bind throws.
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

public final class MemberItemBinding implements ViewBinding {
  @NonNull
  public final ImageButton editMemberButton;

  @NonNull
  public final ImageView expirationCalendarIcon;

  @NonNull
  public final TextView expirationDate;

  @NonNull
  public final ImageView memberIcon;

  @NonNull
  public final LinearLayout memberItemLayout;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final TextView memberRole;

  @NonNull
  public final ImageButton removeMemberButton;

  @NonNull
  private final LinearLayout rootView;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private MemberItemBinding(@NonNull LinearLayout rootView, @NonNull ImageButton editMemberButton,
      @NonNull ImageView expirationCalendarIcon, @NonNull TextView expirationDate,
      @NonNull ImageView memberIcon, @NonNull LinearLayout memberItemLayout,
      @NonNull TextView memberName, @NonNull TextView memberRole,
      @NonNull ImageButton removeMemberButton) {
    this.rootView = rootView;
    this.editMemberButton = editMemberButton;
    this.expirationCalendarIcon = expirationCalendarIcon;
    this.expirationDate = expirationDate;
    this.memberIcon = memberIcon;
    this.memberItemLayout = memberItemLayout;
    this.memberName = memberName;
    this.memberRole = memberRole;
    this.removeMemberButton = removeMemberButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does that, so bind receives the inflated row and
    // not the parent. A true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves id equal to the first required view not found.
    // Views are checked in a fixed order, edit button first and remove button last.
    int id;
    missingId: {
      id = R.id.edit_member_button;
      ImageButton editMemberButton = ViewBindings.findChildViewById(rootView, id);
      if (editMemberButton == null) {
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

      id = R.id.member_icon;
      ImageView memberIcon = ViewBindings.findChildViewById(rootView, id);
      if (memberIcon == null) {
        break missingId;
      }

      // member_item_layout is searched below the root, so it must be a nested LinearLayout and not
      // the root itself.
      id = R.id.member_item_layout;
      LinearLayout memberItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (memberItemLayout == null) {
        break missingId;
      }

      id = R.id.member_name;
      TextView memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.member_role;
      TextView memberRole = ViewBindings.findChildViewById(rootView, id);
      if (memberRole == null) {
        break missingId;
      }

      id = R.id.remove_member_button;
      ImageButton removeMemberButton = ViewBindings.findChildViewById(rootView, id);
      if (removeMemberButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which must match the layout's root element or a
      // ClassCastException is thrown.
      return new MemberItemBinding((LinearLayout) rootView, editMemberButton,
          expirationCalendarIcon, expirationDate, memberIcon, memberItemLayout, memberName,
          memberRole, removeMemberButton);
    }
    // This is reached only by a break. If, say, member_role is absent while the six views checked
    // before it are present, the message names member_role.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
