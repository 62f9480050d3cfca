/*
 * Binds nav_drawer_content by inflating it directly into a given parent. inflate adds the layout's
 * views to the parent and then binds the parent itself, so the binding's root is that caller-owned
 * ViewGroup. bind finds the footer container and hands it to NavDrawerFooterBinding.bind, then
 * finds two NavigationViews by separate ids.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.brivivel.android.R;

public final class NavDrawerContentBinding implements ViewBinding {
  @NonNull
  public final NavigationView navView;

  @NonNull
  public final NavDrawerFooterBinding navDrawerFooter;

  @NonNull
  public final NavigationView navigationViewContainer;

  @NonNull
  private final View rootView;

  private NavDrawerContentBinding(@NonNull View rootView,
      @NonNull NavDrawerFooterBinding navDrawerFooter, @NonNull NavigationView navView,
      @NonNull NavigationView navigationViewContainer) {
    this.rootView = rootView;
    this.navDrawerFooter = navDrawerFooter;
    this.navView = navView;
    this.navigationViewContainer = navigationViewContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NavDrawerContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into a NullPointerException labeled parent before
    // inflation starts, since this inflate has no detached variant.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.nav_drawer_content, parent);
    return bind(parent);
  }

  @NonNull
  public static NavDrawerContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nav_drawer_footer;
      View navDrawerFooter = ViewBindings.findChildViewById(rootView, id);
      if (navDrawerFooter == null) {
        break missingId;
      }
      // The footer's children are resolved at once, so an absent footer child throws from
      // NavDrawerFooterBinding.bind with that child's id, before nav_view and
      // navigation_view_container are checked. The footer root must be a ConstraintLayout.
      NavDrawerFooterBinding binding_navDrawerFooter = NavDrawerFooterBinding.bind(navDrawerFooter);

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.navigation_view_container;
      NavigationView navigationViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigationViewContainer == null) {
        break missingId;
      }

      // rootView is stored uncast, since it is whatever View was passed in, such as the parent
      // from inflate.
      return new NavDrawerContentBinding(rootView, binding_navDrawerFooter, navView,
          navigationViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
