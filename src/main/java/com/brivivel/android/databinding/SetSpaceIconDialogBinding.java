/*
 * Binds the title, emoji picker and cancel button of the space-icon dialog to typed fields.
 * inflate builds the set_space_icon_dialog layout and passes its root to bind. bind finds the
 * three views by id in order and throws, naming the first missing id, when any is absent.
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
import androidx.emoji2.emojipicker.EmojiPickerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivel.android.R;

public final class SetSpaceIconDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton cancelSetSpaceIconButton;

  @NonNull
  public final EmojiPickerView emojiPicker;

  @NonNull
  public final TextView setSpaceIconTitle;

  /**
   * Private, so instances come only from bind once all three views were found.
   */
  private SetSpaceIconDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton cancelSetSpaceIconButton, @NonNull EmojiPickerView emojiPicker,
      @NonNull TextView setSpaceIconTitle) {
    this.rootView = rootView;
    this.cancelSetSpaceIconButton = cancelSetSpaceIconButton;
    this.emojiPicker = emojiPicker;
    this.setSpaceIconTitle = setSpaceIconTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetSpaceIconDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetSpaceIconDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends its layout params to the root. Attaching happens in the addView below,
    // and only when requested.
    View root = inflater.inflate(R.layout.set_space_icon_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetSpaceIconDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.cancel_set_space_icon_button;
      AppCompatButton cancelSetSpaceIconButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelSetSpaceIconButton == null) {
        break missingId;
      }

      id = R.id.emoji_picker;
      // Typed as the emoji2 EmojiPickerView, so the view with this id must be that class or a
      // subclass; otherwise this assignment throws ClassCastException.
      EmojiPickerView emojiPicker = ViewBindings.findChildViewById(rootView, id);
      if (emojiPicker == null) {
        break missingId;
      }

      id = R.id.set_space_icon_title;
      TextView setSpaceIconTitle = ViewBindings.findChildViewById(rootView, id);
      if (setSpaceIconTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout. This cast is reached only when all three views were
      // found.
      return new SetSpaceIconDialogBinding((LinearLayout) rootView, cancelSetSpaceIconButton,
          emojiPicker, setSpaceIconTitle);
    }
    // id holds whichever of the three ids was assigned last before the break, which is the one
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
