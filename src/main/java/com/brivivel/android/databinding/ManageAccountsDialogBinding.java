/*
 * Binds the manage_accounts_dialog layout to typed fields. inflate builds the view tree from that
 * layout resource, then bind looks up the four required children by id under the root. It stores
 * them, with the root, in final fields, so callers read the views through those fields and getRoot
 * without repeating any lookup.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivel.android.R;

public final class ManageAccountsDialogBinding implements ViewBinding {
  @NonNull
  public final RecyclerView accountListRecyclerView;

  @NonNull
  public final ImageView cross;

  @NonNull
  public final ProgressBar indeterminateProgressBar;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout manageAccountsLayout;

  private ManageAccountsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView accountListRecyclerView, @NonNull ImageView cross,
      @NonNull ProgressBar indeterminateProgressBar, @NonNull LinearLayout manageAccountsLayout) {
    this.rootView = rootView;
    this.accountListRecyclerView = accountListRecyclerView;
    this.cross = cross;
    this.indeterminateProgressBar = indeterminateProgressBar;
    this.manageAccountsLayout = manageAccountsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageAccountsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent returns a detached root, and its layout parameters are not computed
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageAccountsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches afterwards, so bind receives the inflated view
    // rather than the parent. A true attachToParent needs a non-null parent, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.manage_accounts_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageAccountsDialogBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a lookup fails and breaks out of the block it still
    // names the view that was not found.
    int id;
    missingId: {
      id = R.id.account_list_recycler_view;
      RecyclerView accountListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (accountListRecyclerView == null) {
        break missingId;
      }

      id = R.id.cross;
      ImageView cross = ViewBindings.findChildViewById(rootView, id);
      if (cross == null) {
        break missingId;
      }

      id = R.id.indeterminate_progress_bar;
      ProgressBar indeterminateProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (indeterminateProgressBar == null) {
        break missingId;
      }

      id = R.id.manage_accounts_layout;
      LinearLayout manageAccountsLayout = ViewBindings.findChildViewById(rootView, id);
      if (manageAccountsLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new ManageAccountsDialogBinding((ConstraintLayout) rootView, accountListRecyclerView,
          cross, indeterminateProgressBar, manageAccountsLayout);
    }
    // This is reached only through a break. For example, if cross is absent, id is R.id.cross and
    // the message ends with its full resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
