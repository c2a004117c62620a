/*
 * Wraps the select_dialog_singlechoice layout, whose whole content is a single CheckedTextView. It
 * mirrors the multichoice holder: bind casts the root and uses it as both the root and text1. The
 * only failures are a null root or a root of the wrong class.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltavio.chat.android.R;

public final class SelectDialogSinglechoiceBinding implements ViewBinding {
  /**
   * Identical to text1 at runtime, because the checked text view is the layout's only view.
   */
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView text1;

  private SelectDialogSinglechoiceBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectDialogSinglechoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectDialogSinglechoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the CheckedTextView rather than the parent. Attaching is the
    // addView step, which throws NullPointerException for a null parent.
    View root = inflater.inflate(R.layout.select_dialog_singlechoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectDialogSinglechoiceBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, since @NonNull is not checked at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CheckedTextView fails here with ClassCastException. A wrong layout is
    // never reported as a missing ID.
    CheckedTextView text1 = (CheckedTextView) rootView;

    // getRoot() and text1 hold the same instance, so changes made through either one affect the
    // same view.
    return new SelectDialogSinglechoiceBinding((CheckedTextView) rootView, text1);
  }
}
