/*
 * Binds the views of the password_policy_requirement layout, a LinearLayout root holding an icon
 * and a text, to typed fields. Both inflate overloads build the view tree and pass it to bind.
 * bind finds each required child and throws if one is absent. Only then does it call the private
 * constructor, so no field of a built instance is null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivel.android.R;

public final class PasswordPolicyRequirementBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores this same root object in passwordPolicyLayout too, so both
   * fields refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView passwordPolicyIcon;

  @NonNull
  public final LinearLayout passwordPolicyLayout;

  @NonNull
  public final TextView passwordPolicyText;

  private PasswordPolicyRequirementBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView passwordPolicyIcon, @NonNull LinearLayout passwordPolicyLayout,
      @NonNull TextView passwordPolicyText) {
    this.rootView = rootView;
    this.passwordPolicyIcon = passwordPolicyIcon;
    this.passwordPolicyLayout = passwordPolicyLayout;
    this.passwordPolicyText = passwordPolicyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordPolicyRequirementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordPolicyRequirementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while attaching waits for the next step, so passing
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.password_policy_requirement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordPolicyRequirementBinding bind(@NonNull View rootView) {
    // Set before each required lookup, so after a break it holds the first absent view's ID for
    // the error message.
    int id;
    missingId: {
      id = R.id.password_policy_icon;
      ImageView passwordPolicyIcon = ViewBindings.findChildViewById(rootView, id);
      if (passwordPolicyIcon == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a LinearLayout throws
      // ClassCastException.
      LinearLayout passwordPolicyLayout = (LinearLayout) rootView;

      id = R.id.password_policy_text;
      TextView passwordPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (passwordPolicyText == null) {
        break missingId;
      }

      return new PasswordPolicyRequirementBinding((LinearLayout) rootView, passwordPolicyIcon,
          passwordPolicyLayout, passwordPolicyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
