/*
 * Binds the dialog_message_attach layout, whose root is a LinearLayoutCompat rather than a
 * ConstraintLayout, to five AppCompatTextViews. inflate inflates the layout and passes the root to
 * bind. bind finds tv_copy, tv_delete, tv_forwarding, tv_multi_select and tv_withdraw in that
 * order, and builds the binding only after all five are found. Otherwise it throws an exception
 * naming the first id that had no matching view.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;

public final class DialogMessageAttachBinding implements ViewBinding {
  /**
   * Declared as LinearLayoutCompat because bind casts the root to that class. Passing a root of
   * another layout type makes bind throw ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView tvCopy;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final AppCompatTextView tvForwarding;

  @NonNull
  public final AppCompatTextView tvMultiSelect;

  @NonNull
  public final AppCompatTextView tvWithdraw;

  private DialogMessageAttachBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView tvCopy, @NonNull AppCompatTextView tvDelete,
      @NonNull AppCompatTextView tvForwarding, @NonNull AppCompatTextView tvMultiSelect,
      @NonNull AppCompatTextView tvWithdraw) {
    this.rootView = rootView;
    this.tvCopy = tvCopy;
    this.tvDelete = tvDelete;
    this.tvForwarding = tvForwarding;
    this.tvMultiSelect = tvMultiSelect;
    this.tvWithdraw = tvWithdraw;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageAttachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root parent-specific layout params.
    // addView then attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_message_attach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageAttachBinding bind(@NonNull View rootView) {
    int id;
    // Each null result jumps past the constructor call to the throw with id still set. If
    // tv_forwarding is missing, tv_copy and tv_delete have been found, and tv_multi_select and
    // tv_withdraw are never looked up.
    missingId: {
      id = R.id.tv_copy;
      AppCompatTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_forwarding;
      AppCompatTextView tvForwarding = ViewBindings.findChildViewById(rootView, id);
      if (tvForwarding == null) {
        break missingId;
      }

      id = R.id.tv_multi_select;
      AppCompatTextView tvMultiSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiSelect == null) {
        break missingId;
      }

      id = R.id.tv_withdraw;
      AppCompatTextView tvWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdraw == null) {
        break missingId;
      }

      // Every child has been confirmed non-null at this point. The root cast is the last step that
      // can fail.
      return new DialogMessageAttachBinding((LinearLayoutCompat) rootView, tvCopy, tvDelete,
          tvForwarding, tvMultiSelect, tvWithdraw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
