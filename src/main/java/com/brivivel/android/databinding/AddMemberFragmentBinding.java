/*
 * Maps the views of the add_member_fragment layout to typed, final fields so callers can reach
 * them without doing their own lookups. Either inflate overload inflates the layout and passes its
 * root to bind. Bind looks up each required child by id in a fixed order and wraps three included
 * sub-layouts in their own binding types. It throws as soon as one id is not found. The
 * constructor is private, so bind is the only way an instance is made, and no field is null once
 * it returns.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivel.android.R;

public final class AddMemberFragmentBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. Bind casts the root to ConstraintLayout, so a layout
   * whose root has a different type fails with ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final LinearLayout addMemberLayout;

  /**
   * A nested binding that wraps an included sub-layout; that layout's inner views are reached
   * through this object rather than as fields of this class.
   */
  public final ItemEmptyDatasetBinding emptyDataParent;

  public final ExpirationDateLayoutBinding expirationDateLayout;

  public final ProgressBar indeterminateProgressBar;

  public final AppCompatButton inviteMemberButton;

  public final RecyclerView membersRecyclerView;

  public final TextView optionsTitle;

  public final TextView permissionsTitle;

  public final RecyclerView rolesRecyclerView;

  public final SearchView searchBar;

  public final LinearLayout searchMemberLayout;

  public final MemberItemBinding selectedMemberLayout;

  public final TextView shareWithTitle;

  /**
   * Only called from bind after every lookup has succeeded, which is why no argument is checked
   * for null here.
   */
  private AddMemberFragmentBinding(ConstraintLayout rootView, LinearLayout addMemberLayout,
      ItemEmptyDatasetBinding emptyDataParent, ExpirationDateLayoutBinding expirationDateLayout,
      ProgressBar indeterminateProgressBar, AppCompatButton inviteMemberButton,
      RecyclerView membersRecyclerView, TextView optionsTitle, TextView permissionsTitle,
      RecyclerView rolesRecyclerView, SearchView searchBar, LinearLayout searchMemberLayout,
      MemberItemBinding selectedMemberLayout, TextView shareWithTitle) {
    this.rootView = rootView;
    this.addMemberLayout = addMemberLayout;
    this.emptyDataParent = emptyDataParent;
    this.expirationDateLayout = expirationDateLayout;
    this.indeterminateProgressBar = indeterminateProgressBar;
    this.inviteMemberButton = inviteMemberButton;
    this.membersRecyclerView = membersRecyclerView;
    this.optionsTitle = optionsTitle;
    this.permissionsTitle = permissionsTitle;
    this.rolesRecyclerView = rolesRecyclerView;
    this.searchBar = searchBar;
    this.searchMemberLayout = searchMemberLayout;
    this.selectedMemberLayout = selectedMemberLayout;
    this.shareWithTitle = shareWithTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddMemberFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root takes no layout params from a parent and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddMemberFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent set to false, so the root can take layout params
    // from it without being added. The add happens below only when asked, and bind always receives
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.add_member_fragment, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView is called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddMemberFragmentBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a lookup fails it still holds the id that was not found,
    // and the code after the block can name it.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so control falls
    // to the throw below. For example, a missing search bar leaves id at R.id.search_bar, and the
    // message names that resource.
    missingId: {
      id = R.id.add_member_layout;
      LinearLayout addMemberLayout = ViewBindings.findChildViewById(rootView, id);
      if (addMemberLayout == null) {
        break missingId;
      }

      id = R.id.empty_data_parent;
      // Looked up as a plain View because the next step wraps the included layout in its own
      // binding rather than storing the view directly.
      View emptyDataParent = ViewBindings.findChildViewById(rootView, id);
      if (emptyDataParent == null) {
        break missingId;
      }
      ItemEmptyDatasetBinding binding_emptyDataParent = ItemEmptyDatasetBinding.bind(emptyDataParent);

      id = R.id.expiration_date_layout;
      View expirationDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateLayout == null) {
        break missingId;
      }
      ExpirationDateLayoutBinding binding_expirationDateLayout = ExpirationDateLayoutBinding.bind(expirationDateLayout);

      id = R.id.indeterminate_progress_bar;
      ProgressBar indeterminateProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (indeterminateProgressBar == null) {
        break missingId;
      }

      id = R.id.invite_member_button;
      AppCompatButton inviteMemberButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteMemberButton == null) {
        break missingId;
      }

      id = R.id.members_recycler_view;
      RecyclerView membersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (membersRecyclerView == null) {
        break missingId;
      }

      id = R.id.options_title;
      TextView optionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionsTitle == null) {
        break missingId;
      }

      id = R.id.permissions_title;
      TextView permissionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionsTitle == null) {
        break missingId;
      }

      id = R.id.roles_recycler_view;
      RecyclerView rolesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rolesRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_bar;
      SearchView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_member_layout;
      LinearLayout searchMemberLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchMemberLayout == null) {
        break missingId;
      }

      id = R.id.selected_member_layout;
      View selectedMemberLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedMemberLayout == null) {
        break missingId;
      }
      MemberItemBinding binding_selectedMemberLayout = MemberItemBinding.bind(selectedMemberLayout);

      id = R.id.share_with_title;
      TextView shareWithTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareWithTitle == null) {
        break missingId;
      }

      // Reached only if all thirteen lookups returned non-null views.
      return new AddMemberFragmentBinding((ConstraintLayout) rootView, addMemberLayout,
          binding_emptyDataParent, binding_expirationDateLayout, indeterminateProgressBar,
          inviteMemberButton, membersRecyclerView, optionsTitle, permissionsTitle,
          rolesRecyclerView, searchBar, searchMemberLayout, binding_selectedMemberLayout,
          shareWithTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, in keeping with the @NonNull return type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
