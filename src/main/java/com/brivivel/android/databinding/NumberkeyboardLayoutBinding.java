/*
 * Binds the numberkeyboard_layout layout, a ConstraintLayout with ten digit keys, a backspace
 * control and a biometric control. Each of these is made of a view plus a SquareFrameLayout
 * container. Callers get one final field per view, 24 in all, plus the root through getRoot. Both
 * inflate overloads end in bind, which looks up all 24 children in one fixed sequence and stops at
 * the first absent one, reporting its resource name in a NullPointerException. A binding is
 * therefore either complete, with every field non-null, or never created at all.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivel.android.R;
import com.brivivel.android.presentation.security.passcode.SquareFrameLayout;

public final class NumberkeyboardLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot, typed as ConstraintLayout, which is the class bind casts the root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound separately from backspaceBtnContainer, so a caller can act on the image or on its
   * container independently.
   */
  @NonNull
  public final ImageView backspaceBtn;

  @NonNull
  public final SquareFrameLayout backspaceBtnContainer;

  /**
   * Required like every other child: a layout without biometricBtn makes bind throw, so this field
   * is never null on a built binding.
   */
  @NonNull
  public final ImageView biometricBtn;

  @NonNull
  public final SquareFrameLayout biometricBtnContainer;

  /**
   * The digit keys key0 to key9 are TextViews, each paired with a field of the same name plus
   * Container.
   */
  @NonNull
  public final TextView key0;

  @NonNull
  public final SquareFrameLayout key0Container;

  @NonNull
  public final TextView key1;

  @NonNull
  public final SquareFrameLayout key1Container;

  @NonNull
  public final TextView key2;

  @NonNull
  public final SquareFrameLayout key2Container;

  @NonNull
  public final TextView key3;

  @NonNull
  public final SquareFrameLayout key3Container;

  @NonNull
  public final TextView key4;

  @NonNull
  public final SquareFrameLayout key4Container;

  @NonNull
  public final TextView key5;

  @NonNull
  public final SquareFrameLayout key5Container;

  @NonNull
  public final TextView key6;

  @NonNull
  public final SquareFrameLayout key6Container;

  @NonNull
  public final TextView key7;

  @NonNull
  public final SquareFrameLayout key7Container;

  @NonNull
  public final TextView key8;

  @NonNull
  public final SquareFrameLayout key8Container;

  @NonNull
  public final TextView key9;

  @NonNull
  public final SquareFrameLayout key9Container;

  /**
   * Takes 25 views in a fixed parameter order that the call at the end of bind must follow
   * exactly. Swapping two arguments of the same type, such as key3 and key4, still compiles but
   * binds the wrong views.
   */
  private NumberkeyboardLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backspaceBtn, @NonNull SquareFrameLayout backspaceBtnContainer,
      @NonNull ImageView biometricBtn, @NonNull SquareFrameLayout biometricBtnContainer,
      @NonNull TextView key0, @NonNull SquareFrameLayout key0Container, @NonNull TextView key1,
      @NonNull SquareFrameLayout key1Container, @NonNull TextView key2,
      @NonNull SquareFrameLayout key2Container, @NonNull TextView key3,
      @NonNull SquareFrameLayout key3Container, @NonNull TextView key4,
      @NonNull SquareFrameLayout key4Container, @NonNull TextView key5,
      @NonNull SquareFrameLayout key5Container, @NonNull TextView key6,
      @NonNull SquareFrameLayout key6Container, @NonNull TextView key7,
      @NonNull SquareFrameLayout key7Container, @NonNull TextView key8,
      @NonNull SquareFrameLayout key8Container, @NonNull TextView key9,
      @NonNull SquareFrameLayout key9Container) {
    this.rootView = rootView;
    this.backspaceBtn = backspaceBtn;
    this.backspaceBtnContainer = backspaceBtnContainer;
    this.biometricBtn = biometricBtn;
    this.biometricBtnContainer = biometricBtnContainer;
    this.key0 = key0;
    this.key0Container = key0Container;
    this.key1 = key1;
    this.key1Container = key1Container;
    this.key2 = key2;
    this.key2Container = key2Container;
    this.key3 = key3;
    this.key3Container = key3Container;
    this.key4 = key4;
    this.key4Container = key4Container;
    this.key5 = key5;
    this.key5Container = key5Container;
    this.key6 = key6;
    this.key6Container = key6Container;
    this.key7 = key7;
    this.key7Container = key7Container;
    this.key8 = key8;
    this.key8Container = key8Container;
    this.key9 = key9;
    this.key9Container = key9Container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static NumberkeyboardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberkeyboardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false even when attachToParent is true. The manual addView below
    // keeps root as the keyboard's own view, which bind needs as its starting point.
    View root = inflater.inflate(R.layout.numberkeyboard_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup searches below the same root, so a child may sit inside another child as long as
   * its id is present in the tree.
   */
  @NonNull
  public static NumberkeyboardLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Runs 24 steps of assign id, look up, check. On the first null, the break skips the return
    // and falls through to the throw, with id left at that step's value.
    missingId: {
      // The two control pairs come first: backspace image, backspace container, biometric image,
      // biometric container.
      id = R.id.backspaceBtn;
      ImageView backspaceBtn = ViewBindings.findChildViewById(rootView, id);
      if (backspaceBtn == null) {
        break missingId;
      }

      id = R.id.backspaceBtnContainer;
      SquareFrameLayout backspaceBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (backspaceBtnContainer == null) {
        break missingId;
      }

      id = R.id.biometricBtn;
      ImageView biometricBtn = ViewBindings.findChildViewById(rootView, id);
      if (biometricBtn == null) {
        break missingId;
      }

      id = R.id.biometricBtnContainer;
      SquareFrameLayout biometricBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (biometricBtnContainer == null) {
        break missingId;
      }

      // The digit keys start here, each key checked before its container, from key0 up to key9.
      id = R.id.key0;
      TextView key0 = ViewBindings.findChildViewById(rootView, id);
      if (key0 == null) {
        break missingId;
      }

      id = R.id.key0Container;
      SquareFrameLayout key0Container = ViewBindings.findChildViewById(rootView, id);
      if (key0Container == null) {
        break missingId;
      }

      id = R.id.key1;
      TextView key1 = ViewBindings.findChildViewById(rootView, id);
      if (key1 == null) {
        break missingId;
      }

      id = R.id.key1Container;
      SquareFrameLayout key1Container = ViewBindings.findChildViewById(rootView, id);
      if (key1Container == null) {
        break missingId;
      }

      id = R.id.key2;
      TextView key2 = ViewBindings.findChildViewById(rootView, id);
      if (key2 == null) {
        break missingId;
      }

      id = R.id.key2Container;
      SquareFrameLayout key2Container = ViewBindings.findChildViewById(rootView, id);
      if (key2Container == null) {
        break missingId;
      }

      id = R.id.key3;
      TextView key3 = ViewBindings.findChildViewById(rootView, id);
      if (key3 == null) {
        break missingId;
      }

      id = R.id.key3Container;
      SquareFrameLayout key3Container = ViewBindings.findChildViewById(rootView, id);
      if (key3Container == null) {
        break missingId;
      }

      id = R.id.key4;
      TextView key4 = ViewBindings.findChildViewById(rootView, id);
      if (key4 == null) {
        break missingId;
      }

      id = R.id.key4Container;
      SquareFrameLayout key4Container = ViewBindings.findChildViewById(rootView, id);
      if (key4Container == null) {
        break missingId;
      }

      id = R.id.key5;
      TextView key5 = ViewBindings.findChildViewById(rootView, id);
      if (key5 == null) {
        break missingId;
      }

      id = R.id.key5Container;
      SquareFrameLayout key5Container = ViewBindings.findChildViewById(rootView, id);
      if (key5Container == null) {
        break missingId;
      }

      id = R.id.key6;
      TextView key6 = ViewBindings.findChildViewById(rootView, id);
      if (key6 == null) {
        break missingId;
      }

      id = R.id.key6Container;
      SquareFrameLayout key6Container = ViewBindings.findChildViewById(rootView, id);
      if (key6Container == null) {
        break missingId;
      }

      id = R.id.key7;
      TextView key7 = ViewBindings.findChildViewById(rootView, id);
      if (key7 == null) {
        break missingId;
      }

      id = R.id.key7Container;
      SquareFrameLayout key7Container = ViewBindings.findChildViewById(rootView, id);
      if (key7Container == null) {
        break missingId;
      }

      id = R.id.key8;
      TextView key8 = ViewBindings.findChildViewById(rootView, id);
      if (key8 == null) {
        break missingId;
      }

      id = R.id.key8Container;
      SquareFrameLayout key8Container = ViewBindings.findChildViewById(rootView, id);
      if (key8Container == null) {
        break missingId;
      }

      id = R.id.key9;
      TextView key9 = ViewBindings.findChildViewById(rootView, id);
      if (key9 == null) {
        break missingId;
      }

      // Last lookup. If key9Container is the only missing view, the message names it after 23
      // successful lookups.
      id = R.id.key9Container;
      SquareFrameLayout key9Container = ViewBindings.findChildViewById(rootView, id);
      if (key9Container == null) {
        break missingId;
      }

      // Arguments follow the constructor order: root first, then the four control views, then each
      // key with its container.
      return new NumberkeyboardLayoutBinding((ConstraintLayout) rootView, backspaceBtn,
          backspaceBtnContainer, biometricBtn, biometricBtnContainer, key0, key0Container, key1,
          key1Container, key2, key2Container, key3, key3Container, key4, key4Container, key5,
          key5Container, key6, key6Container, key7, key7Container, key8, key8Container, key9,
          key9Container);
    }
    // getResourceName turns the numeric id into package:type/entry form, so the message names the
    // id instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partly bound keyboard.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
