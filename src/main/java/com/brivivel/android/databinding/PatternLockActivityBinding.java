/*
 * Binds the pattern_lock_activity layout to typed fields: a ConstraintLayout root holding the
 * pattern lock view, its square container, three text views, an included toolbar and up to three
 * guidelines. inflate builds the tree and hands it to bind, which checks the required views in a
 * fixed order and stops at the first absent one, reporting its ID. The guidelines are looked up
 * but never checked, so their fields may be null. The toolbar is wrapped in its own binding object
 * rather than stored as a raw view.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andrognito.patternlockview.PatternLockView;
import com.brivivel.android.R;
import com.brivivel.android.presentation.security.passcode.SquareFrameLayout;

public final class PatternLockActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout activityPatternLockLayout;

  /**
   * Null when the bound layout has no left_guideline; rightGuideline and verticalGuide follow the
   * same rule, so callers must check all three before use.
   */
  @Nullable
  public final Guideline leftGuideline;

  @NonNull
  public final SquareFrameLayout patternContainer;

  @NonNull
  public final TextView patternError;

  @NonNull
  public final TextView patternExplanation;

  @NonNull
  public final TextView patternHeader;

  @NonNull
  public final PatternLockView patternLockView;

  @Nullable
  public final Guideline rightGuideline;

  /**
   * A nested binding built in bind from the toolbar view, not the view itself; the toolbar's views
   * are reached through this object.
   */
  @NonNull
  public final OwncloudToolbarBinding toolbar;

  @Nullable
  public final Guideline verticalGuide;

  private PatternLockActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityPatternLockLayout, @Nullable Guideline leftGuideline,
      @NonNull SquareFrameLayout patternContainer, @NonNull TextView patternError,
      @NonNull TextView patternExplanation, @NonNull TextView patternHeader,
      @NonNull PatternLockView patternLockView, @Nullable Guideline rightGuideline,
      @NonNull OwncloudToolbarBinding toolbar, @Nullable Guideline verticalGuide) {
    this.rootView = rootView;
    this.activityPatternLockLayout = activityPatternLockLayout;
    this.leftGuideline = leftGuideline;
    this.patternContainer = patternContainer;
    this.patternError = patternError;
    this.patternExplanation = patternExplanation;
    this.patternHeader = patternHeader;
    this.patternLockView = patternLockView;
    this.rightGuideline = rightGuideline;
    this.toolbar = toolbar;
    this.verticalGuide = verticalGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatternLockActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatternLockActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at addView; with false,
    // the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.pattern_lock_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatternLockActivityBinding bind(@NonNull View rootView) {
    // Only required lookups assign this, so the error message can never name a guideline; it
    // always names the first required view found absent.
    int id;
    missingId: {
      // The root itself, cast rather than searched for, so activityPatternLockLayout and rootView
      // end up as the same object; a root of another type throws ClassCastException before any
      // lookup.
      ConstraintLayout activityPatternLockLayout = (ConstraintLayout) rootView;

      // Optional in some layout variants
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, R.id.left_guideline);

      id = R.id.pattern_container;
      SquareFrameLayout patternContainer = ViewBindings.findChildViewById(rootView, id);
      if (patternContainer == null) {
        break missingId;
      }

      id = R.id.pattern_error;
      TextView patternError = ViewBindings.findChildViewById(rootView, id);
      if (patternError == null) {
        break missingId;
      }

      id = R.id.pattern_explanation;
      TextView patternExplanation = ViewBindings.findChildViewById(rootView, id);
      if (patternExplanation == null) {
        break missingId;
      }

      id = R.id.pattern_header;
      TextView patternHeader = ViewBindings.findChildViewById(rootView, id);
      if (patternHeader == null) {
        break missingId;
      }

      id = R.id.pattern_lock_view;
      PatternLockView patternLockView = ViewBindings.findChildViewById(rootView, id);
      if (patternLockView == null) {
        break missingId;
      }

      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, R.id.right_guideline);

      id = R.id.toolbar;
      // Fetched as a plain View because the next step builds a separate binding object over it.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a view; any
      // exception it throws propagates unchanged instead of going through the missingId path.
      OwncloudToolbarBinding binding_toolbar = OwncloudToolbarBinding.bind(toolbar);

      Guideline verticalGuide = ViewBindings.findChildViewById(rootView, R.id.vertical_guide);

      return new PatternLockActivityBinding((ConstraintLayout) rootView, activityPatternLockLayout,
          leftGuideline, patternContainer, patternError, patternExplanation, patternHeader,
          patternLockView, rightGuideline, binding_toolbar, verticalGuide);
    }
    // getResourceName yields the full package:type/entry form of the ID. For example, if
    // pattern_header is the first required view absent, the message ends with the full resource
    // name of pattern_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
