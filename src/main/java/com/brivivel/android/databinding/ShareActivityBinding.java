/*
 * Binds the share screen's views: the root layout, a frame that hosts a fragment, and an included
 * toolbar with its own binding. bind treats the root itself as the share activity layout. It then
 * finds the container and toolbar by id and builds the toolbar's nested binding from the view it
 * found.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivel.android.R;

public final class ShareActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns it by casting the root rather than
   * by an id lookup.
   */
  @NonNull
  public final LinearLayout shareActivityLayout;

  @NonNull
  public final FrameLayout shareFragmentContainer;

  @NonNull
  public final OwncloudToolbarBinding toolbar;

  private ShareActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout shareActivityLayout, @NonNull FrameLayout shareFragmentContainer,
      @NonNull OwncloudToolbarBinding toolbar) {
    this.rootView = rootView;
    this.shareActivityLayout = shareActivityLayout;
    this.shareFragmentContainer = shareFragmentContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The root is attached by the addView below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.share_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing-child check.
      LinearLayout shareActivityLayout = (LinearLayout) rootView;

      id = R.id.share_fragment_container;
      FrameLayout shareFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareFragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because the toolbar is an included layout. Its typed children
      // come from the nested bind on the next step, and any exception from that call leaves this
      // method directly.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      OwncloudToolbarBinding toolbarBinding = OwncloudToolbarBinding.bind(toolbar);

      // rootView is cast again here, so the same view is passed as both the root and
      // shareActivityLayout.
      return new ShareActivityBinding((LinearLayout) rootView, shareActivityLayout,
          shareFragmentContainer, toolbarBinding);
    }
    // id is share_fragment_container or toolbar, whichever was checked last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
