/*
 * Gives typed access to the root and the two child views of the dialog_add_friend layout: an
 * AppCompatButton and an AppCompatEditText. A caller either calls inflate, which inflates the
 * layout and passes the new root to bind, or calls bind directly on a view that is already
 * inflated. bind looks up each child by id in a fixed order and builds the instance only when
 * every lookup succeeds; otherwise it throws an exception that names the first id it could not
 * find.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;

public final class DialogAddFriendBinding implements ViewBinding {
  /**
   * Returned by getRoot. Its type is ConstraintLayout because bind casts the root to that class,
   * so bind throws ClassCastException if the root is any other kind of view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btAdd;

  @NonNull
  public final AppCompatEditText etContent;

  private DialogAddFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btAdd, @NonNull AppCompatEditText etContent) {
    this.rootView = rootView;
    this.btAdd = btAdd;
    this.etContent = etContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to that parent
    // without attaching the view. When attachToParent is true, parent must be non-null, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_add_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddFriendBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block while id still holds that view's id, so the
    // exception below reports the first missing view. For example, if bt_add is found but
    // et_content is not, the message names et_content.
    missingId: {
      id = R.id.bt_add;
      AppCompatButton btAdd = ViewBindings.findChildViewById(rootView, id);
      if (btAdd == null) {
        break missingId;
      }

      id = R.id.et_content;
      AppCompatEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      return new DialogAddFriendBinding((ConstraintLayout) rootView, btAdd, etContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
