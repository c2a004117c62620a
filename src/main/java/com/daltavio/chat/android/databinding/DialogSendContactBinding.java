/*
 * Binds the dialog_send_contact layout and keeps final, typed references to its nine child views
 * under a ConstraintLayout root. Inflation and binding are separate steps: inflate only creates
 * the tree, and bind resolves each child by id, one after another. A binding is returned only when
 * every lookup succeeds. The first lookup that returns null ends the process with a
 * NullPointerException that carries that view's resource name.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;

/**
 * Callers work with the public view fields directly, and place getRoot() wherever the content is
 * shown.
 */
public final class DialogSendContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLayout;

  @NonNull
  public final AppCompatEditText etMessage;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvNickname;

  @NonNull
  public final AppCompatTextView tvSend;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Kept private so that no binding can exist with a null view; bind checks each one before
   * calling this.
   */
  private DialogSendContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLayout, @NonNull AppCompatEditText etMessage,
      @NonNull AppCompatImageView ivHead, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvNickname, @NonNull AppCompatTextView tvSend,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clLayout = clLayout;
    this.etMessage = etMessage;
    this.ivHead = ivHead;
    this.recyclerView = recyclerView;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvNickname = tvNickname;
    this.tvSend = tvSend;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, which leaves the root's layout attributes
    // unresolved until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build suitable layout params; the false argument defers attaching
    // to the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_send_contact, parent, false);
    // A true flag requires a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendContactBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A null result at any step jumps past the return to the error lines below, while id still
    // names the lookup that failed.
    missingId: {
      id = R.id.cl_layout;
      ConstraintLayout clLayout = ViewBindings.findChildViewById(rootView, id);
      if (clLayout == null) {
        break missingId;
      }

      id = R.id.et_message;
      AppCompatEditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.iv_head;
      AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      // Unlike the other ids, this one is read from the module_base R class, so the list view in
      // this layout has to carry that module's id.
      id = com.daltavio.chat.module_base.R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_send;
      AppCompatTextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast of the root expects a ConstraintLayout; a root view of another type throws a
      // ClassCastException here.
      return new DialogSendContactBinding((ConstraintLayout) rootView, clLayout, etMessage,
          ivHead, recyclerView, tvCancel, tvContent, tvNickname, tvSend, tvTitle);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
