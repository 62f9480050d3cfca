/*
 * Binds the spaces_list_fragment layout, a CoordinatorLayout root with a nested empty-data
 * binding, a com.getbase FloatingActionButton, a RecyclerView, a SwipeRefreshLayout and a
 * ProgressBar. inflate builds the tree and passes its root to bind. bind casts the root first,
 * then finds each child in turn, wrapping the empty-data child in ItemEmptyDatasetBinding. It
 * constructs the binding only when every lookup succeeded, and the first missing child ends
 * binding with a NullPointerException that names its id.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.brivivel.android.R;

public final class SpacesListFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Refers to the same object as rootView, because bind fills it from the root rather than from a
   * lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ItemEmptyDatasetBinding emptyDataParent;

  @NonNull
  public final FloatingActionButton fabCreateSpace;

  @NonNull
  public final RecyclerView recyclerSpacesList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshSpacesList;

  @NonNull
  public final ProgressBar syncProgressBar;

  private SpacesListFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ItemEmptyDatasetBinding emptyDataParent,
      @NonNull FloatingActionButton fabCreateSpace, @NonNull RecyclerView recyclerSpacesList,
      @NonNull SwipeRefreshLayout swipeRefreshSpacesList, @NonNull ProgressBar syncProgressBar) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyDataParent = emptyDataParent;
    this.fabCreateSpace = fabCreateSpace;
    this.recyclerSpacesList = recyclerSpacesList;
    this.swipeRefreshSpacesList = swipeRefreshSpacesList;
    this.syncProgressBar = syncProgressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpacesListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpacesListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, and attachment, when requested, happens through addView, so
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.spaces_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpacesListFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a CoordinatorLayout throws a
      // ClassCastException before any missing child could be reported.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.empty_data_parent;
      View emptyDataParent = ViewBindings.findChildViewById(rootView, id);
      if (emptyDataParent == null) {
        break missingId;
      }
      // Wrapped as a nested binding so that emptyDataParent exposes the placeholder's own views.
      ItemEmptyDatasetBinding binding_emptyDataParent = ItemEmptyDatasetBinding.bind(emptyDataParent);

      // The expected class is the com.getbase FloatingActionButton. A view of another class under
      // this id fails the cast when the result of findChildViewById is assigned.
      id = R.id.fab_create_space;
      FloatingActionButton fabCreateSpace = ViewBindings.findChildViewById(rootView, id);
      if (fabCreateSpace == null) {
        break missingId;
      }

      id = R.id.recycler_spaces_list;
      RecyclerView recyclerSpacesList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSpacesList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_spaces_list;
      SwipeRefreshLayout swipeRefreshSpacesList = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshSpacesList == null) {
        break missingId;
      }

      id = R.id.sync_progress_bar;
      ProgressBar syncProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (syncProgressBar == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null, so every field of the result is
      // set.
      return new SpacesListFragmentBinding((CoordinatorLayout) rootView, coordinatorLayout,
          binding_emptyDataParent, fabCreateSpace, recyclerSpacesList, swipeRefreshSpacesList,
          syncProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
