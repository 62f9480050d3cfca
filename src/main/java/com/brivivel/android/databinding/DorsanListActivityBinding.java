/*
 * Binds the dorsan_list_activity layout to typed fields: two TextViews, a ProgressBar, a
 * RecyclerView, a SwipeRefreshLayout, the root LinearLayout and a nested OwncloudToolbarBinding.
 * inflate builds the layout and passes its root to bind, which checks six ids in order and either
 * builds the instance or throws with the name of the first one missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivel.android.R;

public final class DorsanListActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dorsanListEmpty;

  @NonNull
  public final TextView dorsanListHeader;

  @NonNull
  public final ProgressBar dorsanListProgress;

  @NonNull
  public final RecyclerView dorsanListRecycler;

  @NonNull
  public final SwipeRefreshLayout dorsanListRefresh;

  /**
   * Refers to the same LinearLayout as rootView; bind casts the root rather than looking it up.
   */
  @NonNull
  public final LinearLayout dorsanListRoot;

  /**
   * A nested binding made by OwncloudToolbarBinding.bind on the child with id toolbar.
   */
  @NonNull
  public final OwncloudToolbarBinding toolbar;

  private DorsanListActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dorsanListEmpty, @NonNull TextView dorsanListHeader,
      @NonNull ProgressBar dorsanListProgress, @NonNull RecyclerView dorsanListRecycler,
      @NonNull SwipeRefreshLayout dorsanListRefresh, @NonNull LinearLayout dorsanListRoot,
      @NonNull OwncloudToolbarBinding toolbar) {
    this.rootView = rootView;
    this.dorsanListEmpty = dorsanListEmpty;
    this.dorsanListHeader = dorsanListHeader;
    this.dorsanListProgress = dorsanListProgress;
    this.dorsanListRecycler = dorsanListRecycler;
    this.dorsanListRefresh = dorsanListRefresh;
    this.dorsanListRoot = dorsanListRoot;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DorsanListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DorsanListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params; attaching is done by the addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dorsan_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout with all six ids beneath it.
   */
  @NonNull
  public static DorsanListActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // First check; since id is set before each lookup, it holds the id that failed whenever the
      // block is left by break.
      id = R.id.dorsan_list_empty;
      TextView dorsanListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (dorsanListEmpty == null) {
        break missingId;
      }

      id = R.id.dorsan_list_header;
      TextView dorsanListHeader = ViewBindings.findChildViewById(rootView, id);
      if (dorsanListHeader == null) {
        break missingId;
      }

      id = R.id.dorsan_list_progress;
      ProgressBar dorsanListProgress = ViewBindings.findChildViewById(rootView, id);
      if (dorsanListProgress == null) {
        break missingId;
      }

      id = R.id.dorsan_list_recycler;
      RecyclerView dorsanListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (dorsanListRecycler == null) {
        break missingId;
      }

      id = R.id.dorsan_list_refresh;
      SwipeRefreshLayout dorsanListRefresh = ViewBindings.findChildViewById(rootView, id);
      if (dorsanListRefresh == null) {
        break missingId;
      }

      // No lookup and no change to id here; a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view error.
      LinearLayout dorsanListRoot = (LinearLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view is known to be non-null, so the nested bind never gets
      // null.
      OwncloudToolbarBinding binding_toolbar = OwncloudToolbarBinding.bind(toolbar);

      return new DorsanListActivityBinding((LinearLayout) rootView, dorsanListEmpty,
          dorsanListHeader, dorsanListProgress, dorsanListRecycler, dorsanListRefresh,
          dorsanListRoot, binding_toolbar);
    }
    // getResourceName expands the failed integer id into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
