/*
 * Binds password_layout, whose LinearLayout root also serves as passwordItemLayout. The root
 * contains an icon, title and value texts, set and remove buttons, a switch and an inner
 * LinearLayout with the id password_layout. Both inflate overloads end in bind, which looks up the
 * seven required children in field order and throws a NullPointerException naming the first one
 * missing.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivel.android.R;

public final class PasswordLayoutBinding implements ViewBinding {
  /**
   * The same object as passwordItemLayout; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView passwordIcon;

  @NonNull
  public final LinearLayout passwordItemLayout;

  /**
   * A child found by R.id.password_layout, separate from the root even though the layout resource
   * has the same name.
   */
  @NonNull
  public final LinearLayout passwordLayout;

  @NonNull
  public final TextView passwordTitle;

  @NonNull
  public final TextView passwordValue;

  @NonNull
  public final AppCompatButton removePasswordButton;

  @NonNull
  public final AppCompatButton setPasswordButton;

  /**
   * Typed SwitchCompat, so a view of another class under that id fails with ClassCastException at
   * the assignment in bind.
   */
  @NonNull
  public final SwitchCompat setPasswordSwitch;

  private PasswordLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView passwordIcon,
      @NonNull LinearLayout passwordItemLayout, @NonNull LinearLayout passwordLayout,
      @NonNull TextView passwordTitle, @NonNull TextView passwordValue,
      @NonNull AppCompatButton removePasswordButton, @NonNull AppCompatButton setPasswordButton,
      @NonNull SwitchCompat setPasswordSwitch) {
    this.rootView = rootView;
    this.passwordIcon = passwordIcon;
    this.passwordItemLayout = passwordItemLayout;
    this.passwordLayout = passwordLayout;
    this.passwordTitle = passwordTitle;
    this.passwordValue = passwordValue;
    this.removePasswordButton = removePasswordButton;
    this.setPasswordButton = setPasswordButton;
    this.setPasswordSwitch = setPasswordSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached and without parent layout params.
   */
  @NonNull
  public static PasswordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left to the lines below, so bind receives the inflated LinearLayout itself and not
    // the parent.
    View root = inflater.inflate(R.layout.password_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one shared exit to the throw at the end.
    missingId: {
      id = R.id.password_icon;
      ImageView passwordIcon = ViewBindings.findChildViewById(rootView, id);
      if (passwordIcon == null) {
        break missingId;
      }

      // No lookup and no id update here. A root that is not a LinearLayout throws
      // ClassCastException at this cast, before password_layout is checked.
      LinearLayout passwordItemLayout = (LinearLayout) rootView;

      id = R.id.password_layout;
      LinearLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.password_title;
      TextView passwordTitle = ViewBindings.findChildViewById(rootView, id);
      if (passwordTitle == null) {
        break missingId;
      }

      id = R.id.password_value;
      TextView passwordValue = ViewBindings.findChildViewById(rootView, id);
      if (passwordValue == null) {
        break missingId;
      }

      // Both buttons are required; a layout that lacks either one cannot be bound.
      id = R.id.remove_password_button;
      AppCompatButton removePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (removePasswordButton == null) {
        break missingId;
      }

      id = R.id.set_password_button;
      AppCompatButton setPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (setPasswordButton == null) {
        break missingId;
      }

      id = R.id.set_password_switch;
      SwitchCompat setPasswordSwitch = ViewBindings.findChildViewById(rootView, id);
      if (setPasswordSwitch == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as passwordItemLayout.
      return new PasswordLayoutBinding((LinearLayout) rootView, passwordIcon, passwordItemLayout,
          passwordLayout, passwordTitle, passwordValue, removePasswordButton, setPasswordButton,
          setPasswordSwitch);
    }
    // Resolves the id of the failed lookup to its resource name for the message; the previous
    // lookups that passed are simply dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
