/*
 * Gives code that uses R.layout.activity_invite_group typed access to its root and seven child
 * views: a button, an input field, a clear image, a RecyclerView, two text views and a plain View.
 * Each inflate overload builds the tree without attaching and then calls bind. bind resolves the
 * children in field order, breaking out with the id of the first absent one to build an error.
 * When all are present, it passes them with the cast root to the private constructor.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public final class ActivityInviteGroupBinding implements ViewBinding {
  @NonNull
  private final QMUIConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btCreate;

  @NonNull
  public final AppCompatEditText etInput;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvSelectNum;

  @NonNull
  public final View viewBottom;

  /**
   * The constructor is private and called only after each lookup in bind returned non-null, so all
   * fields are set once and never null.
   */
  private ActivityInviteGroupBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull AppCompatButton btCreate, @NonNull AppCompatEditText etInput,
      @NonNull AppCompatImageView ivClear, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvSelectNum,
      @NonNull View viewBottom) {
    this.rootView = rootView;
    this.btCreate = btCreate;
    this.etInput = etInput;
    this.ivClear = ivClear;
    this.recyclerView = recyclerView;
    this.tvContent = tvContent;
    this.tvSelectNum = tvSelectNum;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Called with a null parent, the root is returned unattached and without parent layout params,
    // and the caller adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only to size the root's layout params, and false keeps it
    // detached. The manual addView follows, so bind always gets the root itself rather than the
    // parent. That addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_invite_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteGroupBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, breaks out
    // with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.bt_create;
      AppCompatButton btCreate = ViewBindings.findChildViewById(rootView, id);
      if (btCreate == null) {
        break missingId;
      }

      id = R.id.et_input;
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      // This id is read from the module_base R class, so the layout's RecyclerView must use the id
      // that class declares.
      id = com.daltavio.chat.module_base.R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_select_num;
      AppCompatTextView tvSelectNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectNum == null) {
        break missingId;
      }

      // This is the final lookup. If more than one id is missing, only the first in this order
      // reaches the message.
      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      return new ActivityInviteGroupBinding((QMUIConstraintLayout) rootView, btCreate, etInput,
          ivClear, recyclerView, tvContent, tvSelectNum, viewBottom);
    }
    // Reached only through a break, so id names the first missing view. Its resource name makes
    // the thrown message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
