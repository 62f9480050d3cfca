/*
 * Binds the members_fragment layout, whose root is a SwipeRefreshLayout. It holds views for a
 * member list and a public link list, each with a title and an add button, plus a section layout
 * for each, a no-links message and a warning text. inflate builds the tree, and bind resolves the
 * eleven required children in a fixed order under the root, then reuses the root as
 * swipeRefreshMembers. The private constructor stores all of them as public final fields.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivel.android.R;

public final class MembersFragmentBinding implements ViewBinding {
  @NonNull
  public final ImageButton addMemberButton;

  @NonNull
  public final ImageButton addPublicLinkButton;

  @NonNull
  public final LinearLayout membersListSection;

  @NonNull
  public final RecyclerView membersRecyclerView;

  @NonNull
  public final LinearLayout membersSection;

  @NonNull
  public final TextView membersTitle;

  @NonNull
  public final TextView noPublicLinksMessage;

  @NonNull
  public final RecyclerView publicLinksRecyclerView;

  @NonNull
  public final LinearLayout publicLinksSection;

  @NonNull
  public final TextView publicLinksTitle;

  @NonNull
  public final TextView publicLinksWarning;

  /**
   * This is the same object as swipeRefreshMembers; getRoot exposes it typed as
   * SwipeRefreshLayout, so callers need no cast.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshMembers;

  /**
   * Private; the only caller is bind, after every view has been found.
   */
  private MembersFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ImageButton addMemberButton, @NonNull ImageButton addPublicLinkButton,
      @NonNull LinearLayout membersListSection, @NonNull RecyclerView membersRecyclerView,
      @NonNull LinearLayout membersSection, @NonNull TextView membersTitle,
      @NonNull TextView noPublicLinksMessage, @NonNull RecyclerView publicLinksRecyclerView,
      @NonNull LinearLayout publicLinksSection, @NonNull TextView publicLinksTitle,
      @NonNull TextView publicLinksWarning, @NonNull SwipeRefreshLayout swipeRefreshMembers) {
    this.rootView = rootView;
    this.addMemberButton = addMemberButton;
    this.addPublicLinkButton = addPublicLinkButton;
    this.membersListSection = membersListSection;
    this.membersRecyclerView = membersRecyclerView;
    this.membersSection = membersSection;
    this.membersTitle = membersTitle;
    this.noPublicLinksMessage = noPublicLinksMessage;
    this.publicLinksRecyclerView = publicLinksRecyclerView;
    this.publicLinksSection = publicLinksSection;
    this.publicLinksTitle = publicLinksTitle;
    this.publicLinksWarning = publicLinksWarning;
    this.swipeRefreshMembers = swipeRefreshMembers;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MembersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MembersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards only when asked, so bind receives the
    // inflated SwipeRefreshLayout. A true attachToParent with a null parent throws in addView.
    View root = inflater.inflate(R.layout.members_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MembersFragmentBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. After any break it still holds the id of the first absent
    // child, in the order add_member_button through public_links_warning.
    int id;
    missingId: {
      id = R.id.add_member_button;
      ImageButton addMemberButton = ViewBindings.findChildViewById(rootView, id);
      if (addMemberButton == null) {
        break missingId;
      }

      id = R.id.add_public_link_button;
      ImageButton addPublicLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (addPublicLinkButton == null) {
        break missingId;
      }

      id = R.id.members_list_section;
      LinearLayout membersListSection = ViewBindings.findChildViewById(rootView, id);
      if (membersListSection == null) {
        break missingId;
      }

      id = R.id.members_recycler_view;
      RecyclerView membersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (membersRecyclerView == null) {
        break missingId;
      }

      id = R.id.members_section;
      LinearLayout membersSection = ViewBindings.findChildViewById(rootView, id);
      if (membersSection == null) {
        break missingId;
      }

      id = R.id.members_title;
      TextView membersTitle = ViewBindings.findChildViewById(rootView, id);
      if (membersTitle == null) {
        break missingId;
      }

      // The no-links message is required like every other child here; bind only stores it, and
      // showing or hiding it is left to the caller.
      id = R.id.no_public_links_message;
      TextView noPublicLinksMessage = ViewBindings.findChildViewById(rootView, id);
      if (noPublicLinksMessage == null) {
        break missingId;
      }

      id = R.id.public_links_recycler_view;
      RecyclerView publicLinksRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (publicLinksRecyclerView == null) {
        break missingId;
      }

      id = R.id.public_links_section;
      LinearLayout publicLinksSection = ViewBindings.findChildViewById(rootView, id);
      if (publicLinksSection == null) {
        break missingId;
      }

      id = R.id.public_links_title;
      TextView publicLinksTitle = ViewBindings.findChildViewById(rootView, id);
      if (publicLinksTitle == null) {
        break missingId;
      }

      id = R.id.public_links_warning;
      TextView publicLinksWarning = ViewBindings.findChildViewById(rootView, id);
      if (publicLinksWarning == null) {
        break missingId;
      }

      // The root carries this id itself and findChildViewById looks only among descendants, so the
      // root is cast instead of searched. A root that is not a SwipeRefreshLayout fails here with
      // a ClassCastException.
      SwipeRefreshLayout swipeRefreshMembers = (SwipeRefreshLayout) rootView;

      // rootView and swipeRefreshMembers receive the same object, cast twice.
      return new MembersFragmentBinding((SwipeRefreshLayout) rootView, addMemberButton,
          addPublicLinkButton, membersListSection, membersRecyclerView, membersSection,
          membersTitle, noPublicLinksMessage, publicLinksRecyclerView, publicLinksSection,
          publicLinksTitle, publicLinksWarning, swipeRefreshMembers);
    }
    // For example, if members_title is absent, the five lookups before it succeed and the sixth
    // breaks with id set to R.id.members_title. The NullPointerException then names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
