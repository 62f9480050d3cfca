/*
 * Binds nav_drawer_footer, a ConstraintLayout with a quota progress bar, two quota texts, a link
 * icon and link text, plus two views that some layout variants leave out. bind requires five
 * children and stores null for dorsanQuotaUpgrade and drawerLogo when they are absent.
 * NavDrawerContentBinding reaches this class by calling bind on the footer view it finds.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivel.android.R;

public final class NavDrawerFooterBinding implements ViewBinding {
  @NonNull
  public final ProgressBar accountQuotaBar;

  @NonNull
  public final AppCompatTextView accountQuotaStatusText;

  @NonNull
  public final AppCompatTextView accountQuotaText;

  /**
   * This is null when the active layout lacks dorsan_quota_upgrade, so read it with a null check.
   */
  @Nullable
  public final TextView dorsanQuotaUpgrade;

  @NonNull
  public final ImageView drawerLinkIcon;

  @NonNull
  public final TextView drawerLinkText;

  /**
   * This is null when the active layout lacks drawer_logo, so callers must check it before use.
   */
  @Nullable
  public final AppCompatImageView drawerLogo;

  @NonNull
  private final ConstraintLayout rootView;

  private NavDrawerFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar accountQuotaBar, @NonNull AppCompatTextView accountQuotaStatusText,
      @NonNull AppCompatTextView accountQuotaText, @Nullable TextView dorsanQuotaUpgrade,
      @NonNull ImageView drawerLinkIcon, @NonNull TextView drawerLinkText,
      @Nullable AppCompatImageView drawerLogo) {
    this.rootView = rootView;
    this.accountQuotaBar = accountQuotaBar;
    this.accountQuotaStatusText = accountQuotaStatusText;
    this.accountQuotaText = accountQuotaText;
    this.dorsanQuotaUpgrade = dorsanQuotaUpgrade;
    this.drawerLinkIcon = drawerLinkIcon;
    this.drawerLinkText = drawerLinkText;
    this.drawerLogo = drawerLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a detached root; nothing is attached to a container.
   */
  @NonNull
  public static NavDrawerFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavDrawerFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so bind receives the footer root; a true attachToParent
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.nav_drawer_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavDrawerFooterBinding bind(@NonNull View rootView) {
    // Only the required lookups update id, so the error path never names an optional view.
    int id;
    missingId: {
      id = R.id.account_quota_bar;
      ProgressBar accountQuotaBar = ViewBindings.findChildViewById(rootView, id);
      if (accountQuotaBar == null) {
        break missingId;
      }

      id = R.id.account_quota_status_text;
      AppCompatTextView accountQuotaStatusText = ViewBindings.findChildViewById(rootView, id);
      if (accountQuotaStatusText == null) {
        break missingId;
      }

      id = R.id.account_quota_text;
      AppCompatTextView accountQuotaText = ViewBindings.findChildViewById(rootView, id);
      if (accountQuotaText == null) {
        break missingId;
      }

      // Optional: not present in every layout variant
      TextView dorsanQuotaUpgrade = ViewBindings.findChildViewById(rootView, R.id.dorsan_quota_upgrade);

      // The optional lookup just above passes its id directly and never breaks. If
      // drawer_link_icon is absent, id points at it and the message names drawer_link_icon, not
      // dorsan_quota_upgrade.
      id = R.id.drawer_link_icon;
      ImageView drawerLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (drawerLinkIcon == null) {
        break missingId;
      }

      id = R.id.drawer_link_text;
      TextView drawerLinkText = ViewBindings.findChildViewById(rootView, id);
      if (drawerLinkText == null) {
        break missingId;
      }

      // Optional: not present in every layout variant
      AppCompatImageView drawerLogo = ViewBindings.findChildViewById(rootView, R.id.drawer_logo);

      // Optional views are passed in as found, possibly null, while the required ones are non-null
      // by this point. The root cast requires a ConstraintLayout.
      return new NavDrawerFooterBinding((ConstraintLayout) rootView, accountQuotaBar,
          accountQuotaStatusText, accountQuotaText, dorsanQuotaUpgrade, drawerLinkIcon,
          drawerLinkText, drawerLogo);
    }
    // For example, a variant without drawer_logo but with all five required views returns
    // normally. One without account_quota_text breaks with id set to it and throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
