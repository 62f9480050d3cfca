/*
 * Ties the views of the create_space_dialog layout to typed final fields so callers reach them
 * without their own findViewById calls. A caller gets an instance through inflate, which inflates
 * the layout and passes its root to bind, or calls bind directly on a view already inflated from
 * that layout. bind looks up eighteen children by id and either builds the binding from all of
 * them or throws, naming the first id it could not find. The instance holds no state beyond these
 * references, which never change after construction.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brivivel.android.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; every field is final
 * and set once in the private constructor, so instances come only from bind or inflate.
 */
public final class CreateSpaceDialogBinding implements ViewBinding {
  /**
   * The top view of the inflated layout, cast to LinearLayout in bind; it is reached through
   * getRoot, not as a public field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton cancelCreateSpaceButton;

  @NonNull
  public final AppCompatButton createSpaceButton;

  /**
   * Name, quota and subtitle each come as a TextView, a TextInputLayout, a ConstraintLayout
   * section and a TextInputEditText; quota adds a SwitchMaterial and two more TextViews.
   */
  @NonNull
  public final TextView createSpaceDialogName;

  @NonNull
  public final TextInputLayout createSpaceDialogNameLayout;

  @NonNull
  public final ConstraintLayout createSpaceDialogNameSection;

  @NonNull
  public final TextInputEditText createSpaceDialogNameValue;

  @NonNull
  public final TextView createSpaceDialogQuota;

  @NonNull
  public final TextInputLayout createSpaceDialogQuotaLayout;

  @NonNull
  public final TextView createSpaceDialogQuotaNoRestrictionLabel;

  @NonNull
  public final ConstraintLayout createSpaceDialogQuotaSection;

  @NonNull
  public final SwitchMaterial createSpaceDialogQuotaSwitch;

  @NonNull
  public final TextView createSpaceDialogQuotaUnitLabel;

  @NonNull
  public final TextInputEditText createSpaceDialogQuotaValue;

  @NonNull
  public final TextView createSpaceDialogSubtitle;

  @NonNull
  public final TextInputLayout createSpaceDialogSubtitleLayout;

  @NonNull
  public final ConstraintLayout createSpaceDialogSubtitleSection;

  @NonNull
  public final TextInputEditText createSpaceDialogSubtitleValue;

  @NonNull
  public final TextView createSpaceDialogTitle;

  /**
   * Private, so its arguments come only from bind, which has already null-checked each one; the
   * constructor just stores them and checks nothing itself.
   */
  private CreateSpaceDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton cancelCreateSpaceButton, @NonNull AppCompatButton createSpaceButton,
      @NonNull TextView createSpaceDialogName, @NonNull TextInputLayout createSpaceDialogNameLayout,
      @NonNull ConstraintLayout createSpaceDialogNameSection,
      @NonNull TextInputEditText createSpaceDialogNameValue, @NonNull TextView createSpaceDialogQuota,
      @NonNull TextInputLayout createSpaceDialogQuotaLayout,
      @NonNull TextView createSpaceDialogQuotaNoRestrictionLabel,
      @NonNull ConstraintLayout createSpaceDialogQuotaSection,
      @NonNull SwitchMaterial createSpaceDialogQuotaSwitch,
      @NonNull TextView createSpaceDialogQuotaUnitLabel,
      @NonNull TextInputEditText createSpaceDialogQuotaValue,
      @NonNull TextView createSpaceDialogSubtitle,
      @NonNull TextInputLayout createSpaceDialogSubtitleLayout,
      @NonNull ConstraintLayout createSpaceDialogSubtitleSection,
      @NonNull TextInputEditText createSpaceDialogSubtitleValue,
      @NonNull TextView createSpaceDialogTitle) {
    this.rootView = rootView;
    this.cancelCreateSpaceButton = cancelCreateSpaceButton;
    this.createSpaceButton = createSpaceButton;
    this.createSpaceDialogName = createSpaceDialogName;
    this.createSpaceDialogNameLayout = createSpaceDialogNameLayout;
    this.createSpaceDialogNameSection = createSpaceDialogNameSection;
    this.createSpaceDialogNameValue = createSpaceDialogNameValue;
    this.createSpaceDialogQuota = createSpaceDialogQuota;
    this.createSpaceDialogQuotaLayout = createSpaceDialogQuotaLayout;
    this.createSpaceDialogQuotaNoRestrictionLabel = createSpaceDialogQuotaNoRestrictionLabel;
    this.createSpaceDialogQuotaSection = createSpaceDialogQuotaSection;
    this.createSpaceDialogQuotaSwitch = createSpaceDialogQuotaSwitch;
    this.createSpaceDialogQuotaUnitLabel = createSpaceDialogQuotaUnitLabel;
    this.createSpaceDialogQuotaValue = createSpaceDialogQuotaValue;
    this.createSpaceDialogSubtitle = createSpaceDialogSubtitle;
    this.createSpaceDialogSubtitleLayout = createSpaceDialogSubtitleLayout;
    this.createSpaceDialogSubtitleSection = createSpaceDialogSubtitleSection;
    this.createSpaceDialogSubtitleValue = createSpaceDialogSubtitleValue;
    this.createSpaceDialogTitle = createSpaceDialogTitle;
  }

  /**
   * Returns the same LinearLayout on each call; every other field is a view found beneath it, so
   * this is the view a caller places on screen.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout attributes get no parent
   * to be turned into layout params against; the caller adds getRoot to a container itself.
   */
  @NonNull
  public static CreateSpaceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static CreateSpaceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent but is told not to attach, so parent only shapes the root's layout
    // params; any attaching is done by the explicit addView below, and bind receives the same root
    // either way.
    View root = inflater.inflate(R.layout.create_space_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If attachToParent was true, the root is already inside parent when bind runs, and stays
    // there even if bind throws.
    return bind(root);
  }

  /**
   * Accepts any view inflated from create_space_dialog; the view must be a LinearLayout with all
   * eighteen ids beneath it, or this throws.
   */
  @NonNull
  public static CreateSpaceDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // A labeled block instead of nested ifs: any failed lookup jumps straight past the constructor
    // call to the error path after the block, with id left on the value that failed.
    missingId: {
      // id is set before each lookup, not after, so it holds the failed value when break runs;
      // lookups run in field order, so if both cancel_create_space_button and create_space_button
      // are missing, only cancel_create_space_button is reported.
      id = R.id.cancel_create_space_button;
      AppCompatButton cancelCreateSpaceButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelCreateSpaceButton == null) {
        break missingId;
      }

      id = R.id.create_space_button;
      AppCompatButton createSpaceButton = ViewBindings.findChildViewById(rootView, id);
      if (createSpaceButton == null) {
        break missingId;
      }

      id = R.id.create_space_dialog_name;
      TextView createSpaceDialogName = ViewBindings.findChildViewById(rootView, id);
      if (createSpaceDialogName == null) {
        break missingId;
      }

      id = R.id.create_space_dialog_name_layout;
      TextInputLayout createSpaceDialogNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (createSpaceDialogNameLayout == null) {
        break missingId;
      }

      id = R.id.create_space_dialog_name_section;
      ConstraintLayout createSpaceDialogNameSection = ViewBindings.findChildViewById(rootView, id);
      if (createSpaceDialogNameSection == null) {
        break missingId;
      }

      id = R.id.create_space_dialog_name_value;
      TextInputEditText createSpaceDialogNameValue = ViewBindings.findChildViewById(rootView, id);
      if (createSpaceDialogNameValue == null) {
        break missingId;
      }

      id = R.id.create_space_dialog_quota;
      TextView createSpaceDialogQuota = ViewBindings.findChildViewById(rootView, id);
      if (createSpaceDialogQuota == null) {
        break missingId;
      }

      id = R.id.create_space_dialog_quota_layout;
      TextInputLayout createSpaceDialogQuotaLayout = ViewBindings.findChildViewById(rootView, id);
      if (createSpaceDialogQuotaLayout == null) {
        break missingId;
      }

      id = R.id.create_space_dialog_quota_no_restriction_label;
      TextView createSpaceDialogQuotaNoRestrictionLabel = ViewBindings.findChildViewById(rootView, id);
      if (createSpaceDialogQuotaNoRestrictionLabel == null) {
        break missingId;
      }

      id = R.id.create_space_dialog_quota_section;
      ConstraintLayout createSpaceDialogQuotaSection = ViewBindings.findChildViewById(rootView, id);
      if (createSpaceDialogQuotaSection == null) {
        break missingId;
      }

      id = R.id.create_space_dialog_quota_switch;
      SwitchMaterial createSpaceDialogQuotaSwitch = ViewBindings.findChildViewById(rootView, id);
      if (createSpaceDialogQuotaSwitch == null) {
        break missingId;
      }

      id = R.id.create_space_dialog_quota_unit_label;
      TextView createSpaceDialogQuotaUnitLabel = ViewBindings.findChildViewById(rootView, id);
      if (createSpaceDialogQuotaUnitLabel == null) {
        break missingId;
      }

      id = R.id.create_space_dialog_quota_value;
      TextInputEditText createSpaceDialogQuotaValue = ViewBindings.findChildViewById(rootView, id);
      if (createSpaceDialogQuotaValue == null) {
        break missingId;
      }

      id = R.id.create_space_dialog_subtitle;
      TextView createSpaceDialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (createSpaceDialogSubtitle == null) {
        break missingId;
      }

      id = R.id.create_space_dialog_subtitle_layout;
      TextInputLayout createSpaceDialogSubtitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (createSpaceDialogSubtitleLayout == null) {
        break missingId;
      }

      id = R.id.create_space_dialog_subtitle_section;
      ConstraintLayout createSpaceDialogSubtitleSection = ViewBindings.findChildViewById(rootView, id);
      if (createSpaceDialogSubtitleSection == null) {
        break missingId;
      }

      id = R.id.create_space_dialog_subtitle_value;
      TextInputEditText createSpaceDialogSubtitleValue = ViewBindings.findChildViewById(rootView, id);
      if (createSpaceDialogSubtitleValue == null) {
        break missingId;
      }

      // Last of the eighteen checks; reaching the return below means every local view is non-null.
      id = R.id.create_space_dialog_title;
      TextView createSpaceDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (createSpaceDialogTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all lookups succeed, so a root of another type
      // raises ClassCastException rather than the missing-view error.
      return new CreateSpaceDialogBinding((LinearLayout) rootView, cancelCreateSpaceButton,
          createSpaceButton, createSpaceDialogName, createSpaceDialogNameLayout,
          createSpaceDialogNameSection, createSpaceDialogNameValue, createSpaceDialogQuota,
          createSpaceDialogQuotaLayout, createSpaceDialogQuotaNoRestrictionLabel,
          createSpaceDialogQuotaSection, createSpaceDialogQuotaSwitch, createSpaceDialogQuotaUnitLabel,
          createSpaceDialogQuotaValue, createSpaceDialogSubtitle, createSpaceDialogSubtitleLayout,
          createSpaceDialogSubtitleSection, createSpaceDialogSubtitleValue, createSpaceDialogTitle);
    }
    // Reached only through a break; getResourceName turns the integer id into its full resource
    // name, with package, type and entry, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a caller never holds a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
