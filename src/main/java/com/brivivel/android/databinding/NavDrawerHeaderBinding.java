/*
 * Gives typed access to the views of the nav_drawer_header layout, so callers need no lookups of
 * their own. Callers either inflate the layout through one of the two inflate overloads or pass an
 * already inflated root to bind. Both paths end in bind, which resolves every required child and
 * builds the instance through the private constructor. All fields are final and set once, so a
 * binding reflects the view tree as it stood when bind ran.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivel.android.R;

public final class NavDrawerHeaderBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; it is the same object as drawerActiveUser, because bind
   * passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout drawerActiveUser;

  @NonNull
  public final AppCompatImageView drawerCurrentAccount;

  @NonNull
  public final AppCompatImageView drawerHeaderBackground;

  @NonNull
  public final AppCompatTextView drawerUsername;

  @NonNull
  public final AppCompatTextView drawerUsernameFull;

  @NonNull
  public final ConstraintLayout header;

  private NavDrawerHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout drawerActiveUser, @NonNull AppCompatImageView drawerCurrentAccount,
      @NonNull AppCompatImageView drawerHeaderBackground, @NonNull AppCompatTextView drawerUsername,
      @NonNull AppCompatTextView drawerUsernameFull, @NonNull ConstraintLayout header) {
    this.rootView = rootView;
    this.drawerActiveUser = drawerActiveUser;
    this.drawerCurrentAccount = drawerCurrentAccount;
    this.drawerHeaderBackground = drawerHeaderBackground;
    this.drawerUsername = drawerUsername;
    this.drawerUsernameFull = drawerUsernameFull;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is detached and the caller must add it to a
   * hierarchy itself.
   */
  @NonNull
  public static NavDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for it, while false stops it from
    // attaching. Attaching is done on the next lines so that bind always gets the inflated root
    // and not the parent, which inflate returns when it attaches.
    View root = inflater.inflate(R.layout.nav_drawer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child in a fixed order. The first null lookup leaves the labeled block
   * with id still holding that child's resource id.
   */
  @NonNull
  public static NavDrawerHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the active user container
      ConstraintLayout drawerActiveUser = (ConstraintLayout) rootView;

      id = R.id.drawer_current_account;
      AppCompatImageView drawerCurrentAccount = ViewBindings.findChildViewById(rootView, id);
      if (drawerCurrentAccount == null) {
        break missingId;
      }

      id = R.id.drawer_header_background;
      AppCompatImageView drawerHeaderBackground = ViewBindings.findChildViewById(rootView, id);
      if (drawerHeaderBackground == null) {
        break missingId;
      }

      id = R.id.drawer_username;
      AppCompatTextView drawerUsername = ViewBindings.findChildViewById(rootView, id);
      if (drawerUsername == null) {
        break missingId;
      }

      id = R.id.drawer_username_full;
      AppCompatTextView drawerUsernameFull = ViewBindings.findChildViewById(rootView, id);
      if (drawerUsernameFull == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root is passed twice, as rootView and as
      // drawerActiveUser.
      return new NavDrawerHeaderBinding((ConstraintLayout) rootView, drawerActiveUser,
          drawerCurrentAccount, drawerHeaderBackground, drawerUsername, drawerUsernameFull, header);
    }
    // Turns the failing numeric id into its resource name for the message. For example, a missing
    // drawer_username child makes the message end in that id's full resource name rather than a
    // number.
    throw new NullPointerException("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)
    ));
  }
}
