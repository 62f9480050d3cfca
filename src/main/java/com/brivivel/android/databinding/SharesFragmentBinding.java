/*
 * Binds the shares_fragment layout, whose CoordinatorLayout root contains one required child, the
 * empty-data placeholder, wrapped in its own ItemEmptyDatasetBinding. inflate builds the layout
 * and hands it to bind. bind finds the placeholder, nests its binding and then constructs this
 * binding, or throws a NullPointerException naming the id when the placeholder is absent.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivel.android.R;

public final class SharesFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ItemEmptyDatasetBinding emptyDataParent;

  @NonNull
  public final CoordinatorLayout sharesCoordinatorLayout;

  private SharesFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ItemEmptyDatasetBinding emptyDataParent,
      @NonNull CoordinatorLayout sharesCoordinatorLayout) {
    this.rootView = rootView;
    this.emptyDataParent = emptyDataParent;
    this.sharesCoordinatorLayout = sharesCoordinatorLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToRoot false and added by hand below; attachToParent true
    // with a null parent fails on addView.
    View root = inflater.inflate(R.layout.shares_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharesFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.empty_data_parent;
      View emptyDataParent = ViewBindings.findChildViewById(rootView, id);
      if (emptyDataParent == null) {
        break missingId;
      }
      // The child view is bound as a nested binding, so callers reach its inner views through
      // emptyDataParent rather than through a plain View.
      ItemEmptyDatasetBinding binding_emptyDataParent = ItemEmptyDatasetBinding.bind(emptyDataParent);

      // No lookup is needed: sharesCoordinatorLayout is the root itself, so this field and getRoot
      // return the same object. A root that is not a CoordinatorLayout fails at this cast.
      CoordinatorLayout sharesCoordinatorLayout = (CoordinatorLayout) rootView;

      return new SharesFragmentBinding((CoordinatorLayout) rootView, binding_emptyDataParent,
          sharesCoordinatorLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
