/*
 * Connects the views of the share_public_dialog layout to typed, final fields so callers can use
 * them without their own findViewById calls. The static inflate methods create the view tree
 * through LayoutInflater and then hand its root to bind. bind looks up each required child by
 * resource ID, stops at the first one that is absent, and on success passes all of them to the
 * private constructor. The resulting object holds only these view references and the root. Its
 * fields can only be read after inflate or bind has returned an instance.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivel.android.R;

/**
 * An instance exists only once every required view has been found, so no field ever needs a null
 * check. The class holds forty-two child views plus the root, and none of the references can be
 * reassigned after construction.
 */
public final class SharePublicDialogBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It is the same object that bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four AppCompatButton fields (cancel, copy password, generate password, save) are plain
   * references. Any click handling has to be attached by the caller that owns this binding.
   */
  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatButton copyPasswordButton;

  /**
   * Bound from the ID dorsan_link_drop_hint. The field name is the camelCase form of that
   * snake_case resource name, so a search for the field name will not find the ID in the layout.
   */
  @NonNull
  public final TextView dorsanLinkDropHint;

  @NonNull
  public final AppCompatButton generatePasswordButton;

  /**
   * Held as a LinearLayout of its own, next to the generate and copy password buttons. A caller
   * can therefore work on this container as a whole without going through either button.
   */
  @NonNull
  public final LinearLayout layoutPasswordGeneratorButtons;

  /**
   * Bound from the snake_case ID public_link_error_message. It is one of only two fields, together
   * with dorsanLinkDropHint, whose resource ID is not spelled like the field.
   */
  @NonNull
  public final TextView publicLinkErrorMessage;

  @NonNull
  public final TextView publicShareDialogTitle;

  @NonNull
  public final AppCompatButton saveButton;

  /**
   * bind finds the RadioGroup and the three RadioButtons below it each by its own ID, not through
   * the group. Each button is therefore a separate required view, and removing any one from the
   * layout makes bind fail.
   */
  @NonNull
  public final RadioGroup shareViaLinkEditPermissionGroup;

  @NonNull
  public final RadioButton shareViaLinkEditPermissionReadAndWrite;

  @NonNull
  public final RadioButton shareViaLinkEditPermissionReadOnly;

  @NonNull
  public final RadioButton shareViaLinkEditPermissionUploadFiles;

  /**
   * The five expiration fields (explanation label, label, section, switch and value) form one set.
   * All of them are required, even though the section is a RelativeLayout that might contain the
   * others.
   */
  @NonNull
  public final TextView shareViaLinkExpirationExplanationLabel;

  @NonNull
  public final TextView shareViaLinkExpirationLabel;

  @NonNull
  public final RelativeLayout shareViaLinkExpirationSection;

  @NonNull
  public final SwitchCompat shareViaLinkExpirationSwitch;

  @NonNull
  public final TextView shareViaLinkExpirationValue;

  /**
   * The name section is a LinearLayout and its value is an EditText. Both are looked up
   * independently of each other.
   */
  @NonNull
  public final LinearLayout shareViaLinkNameSection;

  @NonNull
  public final EditText shareViaLinkNameValue;

  /**
   * The password label and policy intro are the plain TextViews that come before the six policy
   * rows.
   */
  @NonNull
  public final TextView shareViaLinkPasswordLabel;

  @NonNull
  public final TextView shareViaLinkPasswordPolicyIntro;

  /**
   * The password policy uses six rows, for lower case, max characters, min characters, min digits,
   * min special characters and upper case. Each row is a LinearLayout with an Icon TextView and a
   * Text TextView, eighteen fields in all.
   */
  @NonNull
  public final LinearLayout shareViaLinkPasswordPolicyLowerCaseCharacters;

  @NonNull
  public final TextView shareViaLinkPasswordPolicyLowerCaseCharactersIcon;

  @NonNull
  public final TextView shareViaLinkPasswordPolicyLowerCaseCharactersText;

  @NonNull
  public final LinearLayout shareViaLinkPasswordPolicyMaxCharacters;

  @NonNull
  public final TextView shareViaLinkPasswordPolicyMaxCharactersIcon;

  @NonNull
  public final TextView shareViaLinkPasswordPolicyMaxCharactersText;

  @NonNull
  public final LinearLayout shareViaLinkPasswordPolicyMinCharacters;

  @NonNull
  public final TextView shareViaLinkPasswordPolicyMinCharactersIcon;

  @NonNull
  public final TextView shareViaLinkPasswordPolicyMinCharactersText;

  @NonNull
  public final LinearLayout shareViaLinkPasswordPolicyMinDigits;

  @NonNull
  public final TextView shareViaLinkPasswordPolicyMinDigitsIcon;

  @NonNull
  public final TextView shareViaLinkPasswordPolicyMinDigitsText;

  @NonNull
  public final LinearLayout shareViaLinkPasswordPolicyMinSpecialCharacters;

  @NonNull
  public final TextView shareViaLinkPasswordPolicyMinSpecialCharactersIcon;

  @NonNull
  public final TextView shareViaLinkPasswordPolicyMinSpecialCharactersText;

  @NonNull
  public final LinearLayout shareViaLinkPasswordPolicyUpperCaseCharacters;

  @NonNull
  public final TextView shareViaLinkPasswordPolicyUpperCaseCharactersIcon;

  @NonNull
  public final TextView shareViaLinkPasswordPolicyUpperCaseCharactersText;

  /**
   * The password section, switch and value are the last three fields and the last three lookups in
   * bind. A layout missing only one of these passes every earlier check before it fails.
   */
  @NonNull
  public final RelativeLayout shareViaLinkPasswordSection;

  @NonNull
  public final SwitchCompat shareViaLinkPasswordSwitch;

  @NonNull
  public final EditText shareViaLinkPasswordValue;

  /**
   * Private, and called only from bind after all forty-two lookups have returned non-null views.
   * Many parameters share a type (there are over twenty TextViews), so swapping two arguments in
   * the call from bind would still compile but attach the wrong views to the fields. The argument
   * order must stay matched to this parameter list.
   */
  private SharePublicDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton cancelButton, @NonNull AppCompatButton copyPasswordButton,
      @NonNull TextView dorsanLinkDropHint, @NonNull AppCompatButton generatePasswordButton,
      @NonNull LinearLayout layoutPasswordGeneratorButtons,
      @NonNull TextView publicLinkErrorMessage, @NonNull TextView publicShareDialogTitle,
      @NonNull AppCompatButton saveButton, @NonNull RadioGroup shareViaLinkEditPermissionGroup,
      @NonNull RadioButton shareViaLinkEditPermissionReadAndWrite,
      @NonNull RadioButton shareViaLinkEditPermissionReadOnly,
      @NonNull RadioButton shareViaLinkEditPermissionUploadFiles,
      @NonNull TextView shareViaLinkExpirationExplanationLabel,
      @NonNull TextView shareViaLinkExpirationLabel,
      @NonNull RelativeLayout shareViaLinkExpirationSection,
      @NonNull SwitchCompat shareViaLinkExpirationSwitch, @NonNull TextView shareViaLinkExpirationValue,
      @NonNull LinearLayout shareViaLinkNameSection, @NonNull EditText shareViaLinkNameValue,
      @NonNull TextView shareViaLinkPasswordLabel, @NonNull TextView shareViaLinkPasswordPolicyIntro,
      @NonNull LinearLayout shareViaLinkPasswordPolicyLowerCaseCharacters,
      @NonNull TextView shareViaLinkPasswordPolicyLowerCaseCharactersIcon,
      @NonNull TextView shareViaLinkPasswordPolicyLowerCaseCharactersText,
      @NonNull LinearLayout shareViaLinkPasswordPolicyMaxCharacters,
      @NonNull TextView shareViaLinkPasswordPolicyMaxCharactersIcon,
      @NonNull TextView shareViaLinkPasswordPolicyMaxCharactersText,
      @NonNull LinearLayout shareViaLinkPasswordPolicyMinCharacters,
      @NonNull TextView shareViaLinkPasswordPolicyMinCharactersIcon,
      @NonNull TextView shareViaLinkPasswordPolicyMinCharactersText,
      @NonNull LinearLayout shareViaLinkPasswordPolicyMinDigits,
      @NonNull TextView shareViaLinkPasswordPolicyMinDigitsIcon,
      @NonNull TextView shareViaLinkPasswordPolicyMinDigitsText,
      @NonNull LinearLayout shareViaLinkPasswordPolicyMinSpecialCharacters,
      @NonNull TextView shareViaLinkPasswordPolicyMinSpecialCharactersIcon,
      @NonNull TextView shareViaLinkPasswordPolicyMinSpecialCharactersText,
      @NonNull LinearLayout shareViaLinkPasswordPolicyUpperCaseCharacters,
      @NonNull TextView shareViaLinkPasswordPolicyUpperCaseCharactersIcon,
      @NonNull TextView shareViaLinkPasswordPolicyUpperCaseCharactersText,
      @NonNull RelativeLayout shareViaLinkPasswordSection,
      @NonNull SwitchCompat shareViaLinkPasswordSwitch, @NonNull EditText shareViaLinkPasswordValue) {
    // Assignments only, with no checks here. The non-null guarantee for every field comes entirely
    // from the tests in bind.
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.copyPasswordButton = copyPasswordButton;
    this.dorsanLinkDropHint = dorsanLinkDropHint;
    this.generatePasswordButton = generatePasswordButton;
    this.layoutPasswordGeneratorButtons = layoutPasswordGeneratorButtons;
    this.publicLinkErrorMessage = publicLinkErrorMessage;
    this.publicShareDialogTitle = publicShareDialogTitle;
    this.saveButton = saveButton;
    this.shareViaLinkEditPermissionGroup = shareViaLinkEditPermissionGroup;
    this.shareViaLinkEditPermissionReadAndWrite = shareViaLinkEditPermissionReadAndWrite;
    this.shareViaLinkEditPermissionReadOnly = shareViaLinkEditPermissionReadOnly;
    this.shareViaLinkEditPermissionUploadFiles = shareViaLinkEditPermissionUploadFiles;
    this.shareViaLinkExpirationExplanationLabel = shareViaLinkExpirationExplanationLabel;
    this.shareViaLinkExpirationLabel = shareViaLinkExpirationLabel;
    this.shareViaLinkExpirationSection = shareViaLinkExpirationSection;
    this.shareViaLinkExpirationSwitch = shareViaLinkExpirationSwitch;
    this.shareViaLinkExpirationValue = shareViaLinkExpirationValue;
    this.shareViaLinkNameSection = shareViaLinkNameSection;
    this.shareViaLinkNameValue = shareViaLinkNameValue;
    this.shareViaLinkPasswordLabel = shareViaLinkPasswordLabel;
    this.shareViaLinkPasswordPolicyIntro = shareViaLinkPasswordPolicyIntro;
    this.shareViaLinkPasswordPolicyLowerCaseCharacters = shareViaLinkPasswordPolicyLowerCaseCharacters;
    this.shareViaLinkPasswordPolicyLowerCaseCharactersIcon = shareViaLinkPasswordPolicyLowerCaseCharactersIcon;
    this.shareViaLinkPasswordPolicyLowerCaseCharactersText = shareViaLinkPasswordPolicyLowerCaseCharactersText;
    this.shareViaLinkPasswordPolicyMaxCharacters = shareViaLinkPasswordPolicyMaxCharacters;
    this.shareViaLinkPasswordPolicyMaxCharactersIcon = shareViaLinkPasswordPolicyMaxCharactersIcon;
    this.shareViaLinkPasswordPolicyMaxCharactersText = shareViaLinkPasswordPolicyMaxCharactersText;
    this.shareViaLinkPasswordPolicyMinCharacters = shareViaLinkPasswordPolicyMinCharacters;
    this.shareViaLinkPasswordPolicyMinCharactersIcon = shareViaLinkPasswordPolicyMinCharactersIcon;
    this.shareViaLinkPasswordPolicyMinCharactersText = shareViaLinkPasswordPolicyMinCharactersText;
    this.shareViaLinkPasswordPolicyMinDigits = shareViaLinkPasswordPolicyMinDigits;
    this.shareViaLinkPasswordPolicyMinDigitsIcon = shareViaLinkPasswordPolicyMinDigitsIcon;
    this.shareViaLinkPasswordPolicyMinDigitsText = shareViaLinkPasswordPolicyMinDigitsText;
    this.shareViaLinkPasswordPolicyMinSpecialCharacters = shareViaLinkPasswordPolicyMinSpecialCharacters;
    this.shareViaLinkPasswordPolicyMinSpecialCharactersIcon = shareViaLinkPasswordPolicyMinSpecialCharactersIcon;
    this.shareViaLinkPasswordPolicyMinSpecialCharactersText = shareViaLinkPasswordPolicyMinSpecialCharactersText;
    this.shareViaLinkPasswordPolicyUpperCaseCharacters = shareViaLinkPasswordPolicyUpperCaseCharacters;
    this.shareViaLinkPasswordPolicyUpperCaseCharactersIcon = shareViaLinkPasswordPolicyUpperCaseCharactersIcon;
    this.shareViaLinkPasswordPolicyUpperCaseCharactersText = shareViaLinkPasswordPolicyUpperCaseCharactersText;
    this.shareViaLinkPasswordSection = shareViaLinkPasswordSection;
    this.shareViaLinkPasswordSwitch = shareViaLinkPasswordSwitch;
    this.shareViaLinkPasswordValue = shareViaLinkPasswordValue;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers get the root's layout type
   * without a cast.
   */
  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and false. Without a parent the inflated root gets no parent-generated layout
   * params, which suits a root that is later given to a dialog or another container.
   */
  @NonNull
  public static SharePublicDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false. When it is true, parent.addView is
   * called on it directly.
   */
  @NonNull
  public static SharePublicDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, whatever the caller asked for. When attaching,
    // LayoutInflater returns the parent instead of the layout's own root, and bind needs the
    // LinearLayout root itself. Giving the parent here still lets it supply the root's layout
    // params.
    View root = inflater.inflate(R.layout.share_public_dialog, parent, false);
    // Attaching is done by hand after inflation, which gives the same end result as the inflater
    // attaching it. This keeps root pointing at the layout's top view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflated layout goes through the same checks as a view passed to bind directly, so a
    // missing ID fails here too.
    return bind(root);
  }

  /**
   * Also usable on a view tree inflated elsewhere. It throws a NullPointerException that names the
   * first missing required ID, or a ClassCastException if rootView is not a LinearLayout or a
   * found view has an unexpected type.
   */
  @NonNull
  public static SharePublicDialogBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // A break out of this labeled block skips the constructor call and reaches the error path
    // below. One exit point serves all forty-two checks, with no separate throw at each one.
    missingId: {
      // The ID is stored before each lookup, not after, so that when the lookup returns null the
      // error path reports exactly this ID.
      id = R.id.cancelButton;
      // findChildViewById is generic and infers the view type from the assignment. A view with
      // this ID but of another class causes a ClassCastException rather than the missing-view
      // error.
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      // Worked case: if cancelButton is found but copyPasswordButton is not, id holds
      // R.id.copyPasswordButton when the break runs. The exception message then ends with
      // id/copyPasswordButton, and no later lookups run.
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.copyPasswordButton;
      AppCompatButton copyPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (copyPasswordButton == null) {
        break missingId;
      }

      id = R.id.dorsan_link_drop_hint;
      TextView dorsanLinkDropHint = ViewBindings.findChildViewById(rootView, id);
      if (dorsanLinkDropHint == null) {
        break missingId;
      }

      id = R.id.generatePasswordButton;
      AppCompatButton generatePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (generatePasswordButton == null) {
        break missingId;
      }

      id = R.id.layoutPasswordGeneratorButtons;
      LinearLayout layoutPasswordGeneratorButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutPasswordGeneratorButtons == null) {
        break missingId;
      }

      id = R.id.public_link_error_message;
      TextView publicLinkErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (publicLinkErrorMessage == null) {
        break missingId;
      }

      id = R.id.publicShareDialogTitle;
      TextView publicShareDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (publicShareDialogTitle == null) {
        break missingId;
      }

      id = R.id.saveButton;
      AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The permission group and its three buttons are checked in the same order as the fields are
      // declared. A layout missing both the group and a button reports only the group.
      id = R.id.shareViaLinkEditPermissionGroup;
      RadioGroup shareViaLinkEditPermissionGroup = ViewBindings.findChildViewById(rootView, id);
      if (shareViaLinkEditPermissionGroup == null) {
        break missingId;
      }

      id = R.id.shareViaLinkEditPermissionReadAndWrite;
      RadioButton shareViaLinkEditPermissionReadAndWrite = ViewBindings.findChildViewById(rootView, id);
      if (shareViaLinkEditPermissionReadAndWrite == null) {
        break missingId;
      }

      id = R.id.shareViaLinkEditPermissionReadOnly;
      RadioButton shareViaLinkEditPermissionReadOnly = ViewBindings.findChildViewById(rootView, id);
      if (shareViaLinkEditPermissionReadOnly == null) {
        break missingId;
      }

      id = R.id.shareViaLinkEditPermissionUploadFiles;
      RadioButton shareViaLinkEditPermissionUploadFiles = ViewBindings.findChildViewById(rootView, id);
      if (shareViaLinkEditPermissionUploadFiles == null) {
        break missingId;
      }

      id = R.id.shareViaLinkExpirationExplanationLabel;
      TextView shareViaLinkExpirationExplanationLabel = ViewBindings.findChildViewById(rootView, id);
      if (shareViaLinkExpirationExplanationLabel == null) {
        break missingId;
      }

      id = R.id.shareViaLinkExpirationLabel;
      TextView shareViaLinkExpirationLabel = ViewBindings.findChildViewById(rootView, id);
      if (shareViaLinkExpirationLabel == null) {
        break missingId;
      }

      id = R.id.shareViaLinkExpirationSection;
      RelativeLayout shareViaLinkExpirationSection = ViewBindings.findChildViewById(rootView, id);
      if (shareViaLinkExpirationSection == null) {
        break missingId;
      }

      id = R.id.shareViaLinkExpirationSwitch;
      SwitchCompat shareViaLinkExpirationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (shareViaLinkExpirationSwitch == null) {
        break missingId;
      }

      id = R.id.shareViaLinkExpirationValue;
      TextView shareViaLinkExpirationValue = ViewBindings.findChildViewById(rootView, id);
      if (shareViaLinkExpirationValue == null) {
        break missingId;
      }

      id = R.id.shareViaLinkNameSection;
      LinearLayout shareViaLinkNameSection = ViewBindings.findChildViewById(rootView, id);
      if (shareViaLinkNameSection == null) {
        break missingId;
      }

      id = R.id.shareViaLinkNameValue;
      EditText shareViaLinkNameValue = ViewBindings.findChildViewById(rootView, id);
      if (shareViaLinkNameValue == null) {
        break missingId;
      }

      id = R.id.shareViaLinkPasswordLabel;
      TextView shareViaLinkPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (shareViaLinkPasswordLabel == null) {
        break missingId;
      }

      id = R.id.shareViaLinkPasswordPolicyIntro;
      TextView shareViaLinkPasswordPolicyIntro = ViewBindings.findChildViewById(rootView, id);
      if (shareViaLinkPasswordPolicyIntro == null) {
        break missingId;
      }

      // The policy rows are checked one by one, each row followed by its Icon and then its Text.
      // For example, a missing MaxCharactersIcon is reported only after the whole lower case row
      // has passed.
      id = R.id.shareViaLinkPasswordPolicyLowerCaseCharacters;
      LinearLayout shareViaLinkPasswordPolicyLowerCaseCharacters = ViewBindings.findChildViewById(rootView, id);
      if (shareViaLinkPasswordPolicyLowerCaseCharacters == null) {
        break missingId;
      }

      id = R.id.shareViaLinkPasswordPolicyLowerCaseCharactersIcon;
      TextView shareViaLinkPasswordPolicyLowerCaseCharactersIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareViaLinkPasswordPolicyLowerCaseCharactersIcon == null) {
        break missingId;
      }

      id = R.id.shareViaLinkPasswordPolicyLowerCaseCharactersText;
      TextView shareViaLinkPasswordPolicyLowerCaseCharactersText = ViewBindings.findChildViewById(rootView, id);
      if (shareViaLinkPasswordPolicyLowerCaseCharactersText == null) {
        break missingId;
      }

      id = R.id.shareViaLinkPasswordPolicyMaxCharacters;
      LinearLayout shareViaLinkPasswordPolicyMaxCharacters = ViewBindings.findChildViewById(rootView, id);
      if (shareViaLinkPasswordPolicyMaxCharacters == null) {
        break missingId;
      }

      id = R.id.shareViaLinkPasswordPolicyMaxCharactersIcon;
      TextView shareViaLinkPasswordPolicyMaxCharactersIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareViaLinkPasswordPolicyMaxCharactersIcon == null) {
        break missingId;
      }

      id = R.id.shareViaLinkPasswordPolicyMaxCharactersText;
      TextView shareViaLinkPasswordPolicyMaxCharactersText = ViewBindings.findChildViewById(rootView, id);
      if (shareViaLinkPasswordPolicyMaxCharactersText == null) {
        break missingId;
      }

      id = R.id.shareViaLinkPasswordPolicyMinCharacters;
      LinearLayout shareViaLinkPasswordPolicyMinCharacters = ViewBindings.findChildViewById(rootView, id);
      if (shareViaLinkPasswordPolicyMinCharacters == null) {
        break missingId;
      }

      id = R.id.shareViaLinkPasswordPolicyMinCharactersIcon;
      TextView shareViaLinkPasswordPolicyMinCharactersIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareViaLinkPasswordPolicyMinCharactersIcon == null) {
        break missingId;
      }

      id = R.id.shareViaLinkPasswordPolicyMinCharactersText;
      TextView shareViaLinkPasswordPolicyMinCharactersText = ViewBindings.findChildViewById(rootView, id);
      if (shareViaLinkPasswordPolicyMinCharactersText == null) {
        break missingId;
      }

      id = R.id.shareViaLinkPasswordPolicyMinDigits;
      LinearLayout shareViaLinkPasswordPolicyMinDigits = ViewBindings.findChildViewById(rootView, id);
      if (shareViaLinkPasswordPolicyMinDigits == null) {
        break missingId;
      }

      id = R.id.shareViaLinkPasswordPolicyMinDigitsIcon;
      TextView shareViaLinkPasswordPolicyMinDigitsIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareViaLinkPasswordPolicyMinDigitsIcon == null) {
        break missingId;
      }

      id = R.id.shareViaLinkPasswordPolicyMinDigitsText;
      TextView shareViaLinkPasswordPolicyMinDigitsText = ViewBindings.findChildViewById(rootView, id);
      if (shareViaLinkPasswordPolicyMinDigitsText == null) {
        break missingId;
      }

      id = R.id.shareViaLinkPasswordPolicyMinSpecialCharacters;
      LinearLayout shareViaLinkPasswordPolicyMinSpecialCharacters = ViewBindings.findChildViewById(rootView, id);
      if (shareViaLinkPasswordPolicyMinSpecialCharacters == null) {
        break missingId;
      }

      id = R.id.shareViaLinkPasswordPolicyMinSpecialCharactersIcon;
      TextView shareViaLinkPasswordPolicyMinSpecialCharactersIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareViaLinkPasswordPolicyMinSpecialCharactersIcon == null) {
        break missingId;
      }

      id = R.id.shareViaLinkPasswordPolicyMinSpecialCharactersText;
      TextView shareViaLinkPasswordPolicyMinSpecialCharactersText = ViewBindings.findChildViewById(rootView, id);
      if (shareViaLinkPasswordPolicyMinSpecialCharactersText == null) {
        break missingId;
      }

      id = R.id.shareViaLinkPasswordPolicyUpperCaseCharacters;
      LinearLayout shareViaLinkPasswordPolicyUpperCaseCharacters = ViewBindings.findChildViewById(rootView, id);
      if (shareViaLinkPasswordPolicyUpperCaseCharacters == null) {
        break missingId;
      }

      id = R.id.shareViaLinkPasswordPolicyUpperCaseCharactersIcon;
      TextView shareViaLinkPasswordPolicyUpperCaseCharactersIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareViaLinkPasswordPolicyUpperCaseCharactersIcon == null) {
        break missingId;
      }

      id = R.id.shareViaLinkPasswordPolicyUpperCaseCharactersText;
      TextView shareViaLinkPasswordPolicyUpperCaseCharactersText = ViewBindings.findChildViewById(rootView, id);
      if (shareViaLinkPasswordPolicyUpperCaseCharactersText == null) {
        break missingId;
      }

      id = R.id.shareViaLinkPasswordSection;
      RelativeLayout shareViaLinkPasswordSection = ViewBindings.findChildViewById(rootView, id);
      if (shareViaLinkPasswordSection == null) {
        break missingId;
      }

      id = R.id.shareViaLinkPasswordSwitch;
      SwitchCompat shareViaLinkPasswordSwitch = ViewBindings.findChildViewById(rootView, id);
      if (shareViaLinkPasswordSwitch == null) {
        break missingId;
      }

      // This is the last required lookup. Passing it means that all forty-two views exist, which
      // is the condition the constructor relies on.
      id = R.id.shareViaLinkPasswordValue;
      EditText shareViaLinkPasswordValue = ViewBindings.findChildViewById(rootView, id);
      if (shareViaLinkPasswordValue == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only here, after all child lookups. A root of the wrong
      // type therefore fails only once every child has been found.
      return new SharePublicDialogBinding((LinearLayout) rootView, cancelButton, copyPasswordButton,
          dorsanLinkDropHint, generatePasswordButton, layoutPasswordGeneratorButtons,
          publicLinkErrorMessage, publicShareDialogTitle, saveButton,
          shareViaLinkEditPermissionGroup, shareViaLinkEditPermissionReadAndWrite,
          shareViaLinkEditPermissionReadOnly, shareViaLinkEditPermissionUploadFiles,
          shareViaLinkExpirationExplanationLabel, shareViaLinkExpirationLabel,
          shareViaLinkExpirationSection, shareViaLinkExpirationSwitch, shareViaLinkExpirationValue,
          shareViaLinkNameSection, shareViaLinkNameValue, shareViaLinkPasswordLabel,
          shareViaLinkPasswordPolicyIntro, shareViaLinkPasswordPolicyLowerCaseCharacters,
          shareViaLinkPasswordPolicyLowerCaseCharactersIcon,
          shareViaLinkPasswordPolicyLowerCaseCharactersText,
          shareViaLinkPasswordPolicyMaxCharacters, shareViaLinkPasswordPolicyMaxCharactersIcon,
          shareViaLinkPasswordPolicyMaxCharactersText, shareViaLinkPasswordPolicyMinCharacters,
          shareViaLinkPasswordPolicyMinCharactersIcon, shareViaLinkPasswordPolicyMinCharactersText,
          shareViaLinkPasswordPolicyMinDigits, shareViaLinkPasswordPolicyMinDigitsIcon,
          shareViaLinkPasswordPolicyMinDigitsText, shareViaLinkPasswordPolicyMinSpecialCharacters,
          shareViaLinkPasswordPolicyMinSpecialCharactersIcon,
          shareViaLinkPasswordPolicyMinSpecialCharactersText,
          shareViaLinkPasswordPolicyUpperCaseCharacters,
          shareViaLinkPasswordPolicyUpperCaseCharactersIcon,
          shareViaLinkPasswordPolicyUpperCaseCharactersText, shareViaLinkPasswordSection,
          shareViaLinkPasswordSwitch, shareViaLinkPasswordValue);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message names
    // the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break. The exception type matches the non-null promise the fields
    // make, and the message always contains the name of the single first missing ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
