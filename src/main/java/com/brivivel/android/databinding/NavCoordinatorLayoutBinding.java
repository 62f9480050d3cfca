/*
 * Binds nav_coordinator_layout: a ConstraintLayout root with an app bar, a bottom navigation view
 * and an included main container that gets its own nested binding. bind checks the two widgets,
 * then hands the container view to NavMainContainerBinding.bind and builds one object with final
 * fields from the three results.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.brivivel.android.R;

public final class NavCoordinatorLayoutBinding implements ViewBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final BottomNavigationView bottomNavView;

  /**
   * This is a nested binding for the included container; its views are reached through that
   * binding's own fields.
   */
  @NonNull
  public final NavMainContainerBinding navMainContainer;

  @NonNull
  private final ConstraintLayout rootView;

  private NavCoordinatorLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull BottomNavigationView bottomNavView,
      @NonNull NavMainContainerBinding navMainContainer) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomNavView = bottomNavView;
    this.navMainContainer = navMainContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavCoordinatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavCoordinatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView, so bind gets the inflated root; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.nav_coordinator_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavCoordinatorLayoutBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so the error after the block names the first one not found:
    // the app bar first, then bottom navigation, then the container.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_nav_view;
      BottomNavigationView bottomNavView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavView == null) {
        break missingId;
      }

      id = R.id.nav_main_container;
      // Only presence is checked here; resolving the container's children is left to
      // NavMainContainerBinding.bind.
      View navMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (navMainContainer == null) {
        break missingId;
      }
      NavMainContainerBinding binding_navMainContainer = NavMainContainerBinding.bind(navMainContainer);

      // The cast requires a ConstraintLayout root; otherwise a ClassCastException is thrown.
      return new NavCoordinatorLayoutBinding((ConstraintLayout) rootView, appBarLayout,
          bottomNavView, binding_navMainContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
