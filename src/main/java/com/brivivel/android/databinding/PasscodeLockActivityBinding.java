/*
 * Binds the passcode_lock_activity layout. Its ConstraintLayout root holds the passcode texts, a
 * NumberKeyboard, a LinearLayout for the entered value, guidelines and an included toolbar. Most
 * children are required and make bind throw when absent, but right_guideline and title are looked
 * up without a check and may stay null. The toolbar is held not as a view but as a nested binding
 * built from the toolbar view that was found. Both inflate overloads go through bind.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivel.android.R;
import com.brivivel.android.presentation.security.passcode.NumberKeyboard;

public final class PasscodeLockActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final TextView lockTime;

  @NonNull
  public final NumberKeyboard numberKeyboard;

  @NonNull
  public final TextView passcodeError;

  @NonNull
  public final TextView passcodeExplanation;

  @NonNull
  public final TextView passcodeHeader;

  /**
   * The same object as the root; bind casts rootView for it instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout passcodeLockLayout;

  @NonNull
  public final LinearLayout passcodeValue;

  /**
   * Null when the inflated layout has no right_guideline; callers must check it before use.
   */
  @Nullable
  public final Guideline rightGuideline;

  /**
   * Null when the layout has no title view, with the same rule as rightGuideline.
   */
  @Nullable
  public final ConstraintLayout title;

  /**
   * A nested binding rather than a view, so the toolbar's inner views are reached through this
   * object.
   */
  @NonNull
  public final OwncloudToolbarBinding toolbar;

  private PasscodeLockActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline leftGuideline, @NonNull TextView lockTime,
      @NonNull NumberKeyboard numberKeyboard, @NonNull TextView passcodeError,
      @NonNull TextView passcodeExplanation, @NonNull TextView passcodeHeader,
      @NonNull ConstraintLayout passcodeLockLayout, @NonNull LinearLayout passcodeValue,
      @Nullable Guideline rightGuideline, @Nullable ConstraintLayout title,
      @NonNull OwncloudToolbarBinding toolbar) {
    this.rootView = rootView;
    this.leftGuideline = leftGuideline;
    this.lockTime = lockTime;
    this.numberKeyboard = numberKeyboard;
    this.passcodeError = passcodeError;
    this.passcodeExplanation = passcodeExplanation;
    this.passcodeHeader = passcodeHeader;
    this.passcodeLockLayout = passcodeLockLayout;
    this.passcodeValue = passcodeValue;
    this.rightGuideline = rightGuideline;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasscodeLockActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasscodeLockActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done manually below, so bind works on
    // the inflated root rather than on the parent.
    View root = inflater.inflate(R.layout.passcode_lock_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasscodeLockActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.lock_time;
      TextView lockTime = ViewBindings.findChildViewById(rootView, id);
      if (lockTime == null) {
        break missingId;
      }

      id = R.id.number_keyboard;
      NumberKeyboard numberKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (numberKeyboard == null) {
        break missingId;
      }

      id = R.id.passcode_error;
      TextView passcodeError = ViewBindings.findChildViewById(rootView, id);
      if (passcodeError == null) {
        break missingId;
      }

      id = R.id.passcode_explanation;
      TextView passcodeExplanation = ViewBindings.findChildViewById(rootView, id);
      if (passcodeExplanation == null) {
        break missingId;
      }

      id = R.id.passcode_header;
      TextView passcodeHeader = ViewBindings.findChildViewById(rootView, id);
      if (passcodeHeader == null) {
        break missingId;
      }

      // Taken by casting, with no null check or id update. A root that is not a ConstraintLayout
      // fails here with ClassCastException.
      ConstraintLayout passcodeLockLayout = (ConstraintLayout) rootView;

      id = R.id.passcode_value;
      LinearLayout passcodeValue = ViewBindings.findChildViewById(rootView, id);
      if (passcodeValue == null) {
        break missingId;
      }

      // Optional views, not present in every layout variant
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, R.id.right_guideline);

      // Like rightGuideline, title bypasses the labeled-block check and does not update id, so a
      // later failure still reports a required view.
      ConstraintLayout title = ViewBindings.findChildViewById(rootView, R.id.title);

      id = R.id.toolbar;
      // Looked up as a plain View, because it only feeds the nested binding below; only its
      // presence is checked here.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is created before the constructor call, so the toolbar field holds a
      // binding object and not the raw view found above.
      OwncloudToolbarBinding binding_toolbar = OwncloudToolbarBinding.bind(toolbar);

      return new PasscodeLockActivityBinding((ConstraintLayout) rootView, leftGuideline, lockTime,
          numberKeyboard, passcodeError, passcodeExplanation, passcodeHeader, passcodeLockLayout,
          passcodeValue, rightGuideline, title, binding_toolbar);
    }
    // Only required lookups assign id, so the name reported always belongs to a required view,
    // never to right_guideline or title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
