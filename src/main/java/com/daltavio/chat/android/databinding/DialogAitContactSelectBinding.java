/*
 * Gives typed access to the root and the twelve child views of the dialog_ait_contact_select
 * layout. These include a nested ConstraintLayout, an edit text, two image views, two recycler
 * views, a LetterIndexBar with a TextView beside it, a button and three AppCompatTextViews.
 * inflate creates the view tree and hands its root to bind. bind resolves every child in
 * declaration order before the private constructor runs, so a binding it returns holds no null
 * field. A single missing id stops the lookups and ends in an exception instead.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;
import com.selsatec.android.widget.LetterIndexBar;

public final class DialogAitContactSelectBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind fills it by casting the view it receives, so that view must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btConfirm;

  @NonNull
  public final ConstraintLayout clLayout;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final TextView indexLetterTextView;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * The only field whose class comes from com.selsatec.android.widget. The lookup in bind assigns
   * the found view to this type, so a view of any other class under the quickIndexBar id fails
   * with ClassCastException rather than returning null.
   */
  @NonNull
  public final LetterIndexBar quickIndexBar;

  /**
   * Filled from the recyclerView id that is declared under com.daltavio.chat.module_base, not from
   * this package's own ids. The lookup therefore depends on the layout using that module's id.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewHead;

  @NonNull
  public final AppCompatTextView tvMultiSelect;

  @NonNull
  public final AppCompatTextView tvSelectNum;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogAitContactSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btConfirm, @NonNull ConstraintLayout clLayout,
      @NonNull AppCompatEditText etSearch, @NonNull TextView indexLetterTextView,
      @NonNull AppCompatImageView ivClear, @NonNull AppCompatImageView ivClose,
      @NonNull LetterIndexBar quickIndexBar, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerViewHead, @NonNull AppCompatTextView tvMultiSelect,
      @NonNull AppCompatTextView tvSelectNum, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.clLayout = clLayout;
    this.etSearch = etSearch;
    this.indexLetterTextView = indexLetterTextView;
    this.ivClear = ivClear;
    this.ivClose = ivClose;
    this.quickIndexBar = quickIndexBar;
    this.recyclerView = recyclerView;
    this.recyclerViewHead = recyclerViewHead;
    this.tvMultiSelect = tvMultiSelect;
    this.tvSelectNum = tvSelectNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAitContactSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container from which to build layout params for the
    // root. The root's layout_ attributes take effect only once the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAitContactSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets matching layout params, but attachment is left to
    // addView below. That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_ait_contact_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAitContactSelectBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, and a null result breaks straight to the throw. The
    // exception therefore names the first absent view in this order. For example, if et_search is
    // missing, the check for indexLetterTextView and all later checks never run.
    missingId: {
      id = R.id.bt_confirm;
      AppCompatButton btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.cl_layout;
      ConstraintLayout clLayout = ViewBindings.findChildViewById(rootView, id);
      if (clLayout == null) {
        break missingId;
      }

      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.indexLetterTextView;
      TextView indexLetterTextView = ViewBindings.findChildViewById(rootView, id);
      if (indexLetterTextView == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.quickIndexBar;
      LetterIndexBar quickIndexBar = ViewBindings.findChildViewById(rootView, id);
      if (quickIndexBar == null) {
        break missingId;
      }

      // This id is read from the module_base package, unlike the others. A layout that declares
      // its own recyclerView id instead would fail this lookup.
      id = com.daltavio.chat.module_base.R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewHead;
      RecyclerView recyclerViewHead = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewHead == null) {
        break missingId;
      }

      id = R.id.tv_multi_select;
      AppCompatTextView tvMultiSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiSelect == null) {
        break missingId;
      }

      id = R.id.tv_select_num;
      AppCompatTextView tvSelectNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all twelve lookups return non-null. The cast throws ClassCastException
      // if bind was given a root that is not a ConstraintLayout.
      return new DialogAitContactSelectBinding((ConstraintLayout) rootView, btConfirm, clLayout,
          etSearch, indexLetterTextView, ivClear, ivClose, quickIndexBar, recyclerView,
          recyclerViewHead, tvMultiSelect, tvSelectNum, tvTitle);
    }
    // getResourceName returns the id in package:type/entry form, so a missing tv_title appears as
    // something like com.daltavio.chat.android:id/tv_title in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
