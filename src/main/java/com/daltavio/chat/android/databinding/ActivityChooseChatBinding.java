/*
 * Binds the activity_choose_chat layout to six typed child views under a QMUIConstraintLayout
 * root. The inflate methods inflate the layout, optionally add it to a parent, and pass the root
 * to bind. bind looks up each child in a fixed order and builds the binding only if every lookup
 * succeeds; otherwise it throws a NullPointerException that names the first missing id.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public final class ActivityChooseChatBinding implements ViewBinding {
  @NonNull
  private final QMUIConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btSend;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tvInput;

  @NonNull
  public final AppCompatTextView tvSelectNum;

  /**
   * Reachable only from bind, so every stored field is non-null once a binding exists.
   */
  private ActivityChooseChatBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull AppCompatButton btSend, @NonNull ConstraintLayout clBottom,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tv1,
      @NonNull AppCompatTextView tvInput, @NonNull AppCompatTextView tvSelectNum) {
    this.rootView = rootView;
    this.btSend = btSend;
    this.clBottom = clBottom;
    this.recyclerView = recyclerView;
    this.tv1 = tv1;
    this.tvInput = tvInput;
    this.tvSelectNum = tvSelectNum;
  }

  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root, which bind
    // needs. When attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.activity_choose_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseChatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bt_send;
      AppCompatButton btSend = ViewBindings.findChildViewById(rootView, id);
      if (btSend == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      // This list's id is resolved from the base module's R class, while the other five ids come
      // from this app's R.
      id = com.daltavio.chat.module_base.R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // If tv_1 and tv_select_num were both absent, the message would name tv_1, since it is tried
      // first.
      id = R.id.tv_1;
      AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_input;
      AppCompatTextView tvInput = ViewBindings.findChildViewById(rootView, id);
      if (tvInput == null) {
        break missingId;
      }

      id = R.id.tv_select_num;
      AppCompatTextView tvSelectNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectNum == null) {
        break missingId;
      }

      // The cast to QMUIConstraintLayout runs only after all six lookups pass, so a missing child
      // is reported before a wrong root type would be.
      return new ActivityChooseChatBinding((QMUIConstraintLayout) rootView, btSend, clBottom,
          recyclerView, tv1, tvInput, tvSelectNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
