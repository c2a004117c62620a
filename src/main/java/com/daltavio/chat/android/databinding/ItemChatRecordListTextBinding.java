/*
 * Binds the text chat-record item layout's root and five child views to typed fields. Both inflate
 * overloads create the layout and pass its root to bind. bind resolves the children in declaration
 * order and either builds the binding from them or throws naming the first missing id. Instances
 * hold final references only and come solely from bind.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;

public final class ItemChatRecordListTextBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView mvChatContent;

  /**
   * Declared as a FrameLayout, so the view with this id must be a FrameLayout or a subclass of it.
   */
  @NonNull
  public final FrameLayout mvChatContentMainLayout;

  @NonNull
  public final AppCompatTextView mvSendTime;

  @NonNull
  public final AppCompatImageView mvUserHead;

  @NonNull
  public final AppCompatTextView mvUserName;

  /**
   * Private, so each reference passed in has already been checked by bind.
   */
  private ItemChatRecordListTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView mvChatContent, @NonNull FrameLayout mvChatContentMainLayout,
      @NonNull AppCompatTextView mvSendTime, @NonNull AppCompatImageView mvUserHead,
      @NonNull AppCompatTextView mvUserName) {
    this.rootView = rootView;
    this.mvChatContent = mvChatContent;
    this.mvChatContentMainLayout = mvChatContentMainLayout;
    this.mvSendTime = mvSendTime;
    this.mvUserHead = mvUserHead;
    this.mvUserName = mvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRecordListTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root receives no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRecordListTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only so the inflater can derive layout params. The explicit
    // addView below does the attaching, and only when requested.
    View root = inflater.inflate(R.layout.item_chat_record_list_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRecordListTextBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with its id in "id".
    int id;
    // Each failed lookup jumps past the return with the current id still set, so the code after
    // the block knows which view was absent.
    missingId: {
      id = R.id.mv_chat_content;
      AppCompatTextView mvChatContent = ViewBindings.findChildViewById(rootView, id);
      if (mvChatContent == null) {
        break missingId;
      }

      id = R.id.mv_chat_content_main_layout;
      // A view found under this id but of another type fails this assignment with a
      // ClassCastException.
      FrameLayout mvChatContentMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mvChatContentMainLayout == null) {
        break missingId;
      }

      id = R.id.mv_send_time;
      AppCompatTextView mvSendTime = ViewBindings.findChildViewById(rootView, id);
      if (mvSendTime == null) {
        break missingId;
      }

      id = R.id.mv_user_head;
      AppCompatImageView mvUserHead = ViewBindings.findChildViewById(rootView, id);
      if (mvUserHead == null) {
        break missingId;
      }

      id = R.id.mv_user_name;
      AppCompatTextView mvUserName = ViewBindings.findChildViewById(rootView, id);
      if (mvUserName == null) {
        break missingId;
      }

      // Only reached once all five views are non-null.
      return new ItemChatRecordListTextBinding((ConstraintLayout) rootView, mvChatContent,
          mvChatContentMainLayout, mvSendTime, mvUserHead, mvUserName);
    }
    // Resolves the id to its full resource name, which makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a partly filled binding. Any missing view ends here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
