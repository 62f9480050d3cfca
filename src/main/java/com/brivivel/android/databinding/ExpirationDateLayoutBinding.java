/*
 * Binds the expiration date row, exposing final typed references to its icon, switch, title and
 * value views and to an inner layout. inflate builds the tree from the layout resource and passes
 * it to bind. bind looks up five children by id in order and throws, naming the first one that is
 * missing. When all five are found, bind constructs the binding once, with the root view cast to
 * LinearLayout.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivel.android.R;

public final class ExpirationDateLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView expirationDateIcon;

  @NonNull
  public final LinearLayout expirationDateLayout;

  @NonNull
  public final SwitchCompat expirationDateSwitch;

  @NonNull
  public final TextView expirationDateTitle;

  @NonNull
  public final TextView expirationDateValue;

  private ExpirationDateLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView expirationDateIcon, @NonNull LinearLayout expirationDateLayout,
      @NonNull SwitchCompat expirationDateSwitch, @NonNull TextView expirationDateTitle,
      @NonNull TextView expirationDateValue) {
    this.rootView = rootView;
    this.expirationDateIcon = expirationDateIcon;
    this.expirationDateLayout = expirationDateLayout;
    this.expirationDateSwitch = expirationDateSwitch;
    this.expirationDateTitle = expirationDateTitle;
    this.expirationDateValue = expirationDateValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpirationDateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpirationDateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the row, and the explicit addView below does it
    // instead. That step requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.expiration_date_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpirationDateLayoutBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error thrown below.
    int id;
    // id keeps the lookup last tried. For example, if the switch is absent, the icon and inner
    // layout are found and the message names the switch's id.
    missingId: {
      id = R.id.expiration_date_icon;
      ImageView expirationDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateIcon == null) {
        break missingId;
      }

      id = R.id.expiration_date_layout;
      LinearLayout expirationDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateLayout == null) {
        break missingId;
      }

      id = R.id.expiration_date_switch;
      SwitchCompat expirationDateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateSwitch == null) {
        break missingId;
      }

      id = R.id.expiration_date_title;
      TextView expirationDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateTitle == null) {
        break missingId;
      }

      id = R.id.expiration_date_value;
      TextView expirationDateValue = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateValue == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup succeeds, so a non-LinearLayout root throws
      // ClassCastException only once all children exist.
      return new ExpirationDateLayoutBinding((LinearLayout) rootView, expirationDateIcon,
          expirationDateLayout, expirationDateSwitch, expirationDateTitle, expirationDateValue);
    }
    // Reached only after a break, this turns the missing id into its resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
