/*
 * Binds an inflated layout with a FrameLayout root to six typed descendants: a text view and a
 * plain TextView, an ImageView, a LinearLayout, a RecyclerView and a SmartRefreshLayout. inflate
 * creates the tree and calls bind. bind finds each id in turn and constructs the binding only when
 * all six are present. The first absent id ends bind with a NullPointerException naming it.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Created only by bind through the private constructor. All fields are final.
 */
public final class FragmentSquareListBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, unlike the ConstraintLayout roots of the sibling bindings, so getRoot
   * returns a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView btNot;

  @NonNull
  public final ImageView ivNotImage;

  @NonNull
  public final LinearLayout llNotEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvNotText;

  private FragmentSquareListBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView btNot, @NonNull ImageView ivNotImage,
      @NonNull LinearLayout llNotEmpty, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvNotText) {
    this.rootView = rootView;
    this.btNot = btNot;
    this.ivNotImage = ivNotImage;
    this.llNotEmpty = llNotEmpty;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvNotText = tvNotText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false.
   */
  @NonNull
  public static FragmentSquareListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSquareListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself, which bind casts to FrameLayout. The
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_square_list, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSquareListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    // id always holds the lookup in progress. A break leaves it set to the one that returned null,
    // for the message below.
    missingId: {
      id = R.id.bt_not;
      AppCompatTextView btNot = ViewBindings.findChildViewById(rootView, id);
      if (btNot == null) {
        break missingId;
      }

      id = R.id.iv_not_image;
      ImageView ivNotImage = ViewBindings.findChildViewById(rootView, id);
      if (ivNotImage == null) {
        break missingId;
      }

      // This id and the recyclerView id come from the module_base package. The layout must use
      // those ids for the lookups to succeed.
      id = com.daltavio.chat.module_base.R.id.ll_not_empty;
      LinearLayout llNotEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llNotEmpty == null) {
        break missingId;
      }

      id = com.daltavio.chat.module_base.R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // Assigned to a SmartRefreshLayout local, so a view with this id of another class throws
      // ClassCastException.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_not_text;
      TextView tvNotText = ViewBindings.findChildViewById(rootView, id);
      if (tvNotText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new FragmentSquareListBinding((FrameLayout) rootView, btNot, ivNotImage, llNotEmpty,
          recyclerView, refreshLayout, tvNotText);
    }
    // Example: if tv_not_text is absent, getResourceName yields a name of the form
    // package:id/tv_not_text, appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
