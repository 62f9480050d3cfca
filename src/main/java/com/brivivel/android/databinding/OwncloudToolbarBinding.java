/*
 * Gives typed access to the toolbar layout's two views and its LinearLayout root. inflate builds
 * the view tree and passes it to bind. bind looks up both views below the root in a fixed order
 * and fails with the resource name of the first one it cannot find. Screens then choose which of
 * the two toolbars to show.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivel.android.R;

/**
 * Binds R.layout.owncloud_toolbar, the toolbar layout included as @id/toolbar. Both toolbar views
 * sit below the root, because the include's id replaces the root's own id.
 */
public final class OwncloudToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View rather than a specific widget, so callers can only change generic
   * properties such as visibility.
   */
  @NonNull
  public final View rootToolbar;

  /**
   * The Toolbar a screen can hand to setSupportActionBar.
   */
  @NonNull
  public final Toolbar standardToolbar;

  private OwncloudToolbarBinding(@NonNull LinearLayout rootView, @NonNull View rootToolbar,
      @NonNull Toolbar standardToolbar) {
    this.rootView = rootView;
    this.rootToolbar = rootToolbar;
    this.standardToolbar = standardToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OwncloudToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OwncloudToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.owncloud_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OwncloudToolbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // root_toolbar is looked up first, so when both views are missing the error names
    // root_toolbar.
    missingId: {
      // Typed as a plain View, so any widget carrying this id satisfies the check.
      id = R.id.root_toolbar;
      View rootToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rootToolbar == null) {
        break missingId;
      }

      id = R.id.standard_toolbar;
      Toolbar standardToolbar = ViewBindings.findChildViewById(rootView, id);
      if (standardToolbar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups.
      return new OwncloudToolbarBinding((LinearLayout) rootView, rootToolbar, standardToolbar);
    }
    // Turns the int id back into its full resource name, so the message names the view instead of
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
