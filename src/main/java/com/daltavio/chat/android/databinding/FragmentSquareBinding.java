/*
 * Exposes six typed descendants of an inflated layout with a ConstraintLayout root: an image view,
 * two text views, two plain Views and a ViewPager2. inflate produces the tree and passes it to
 * bind. bind resolves each id in order and builds the instance through the private constructor
 * only when all six exist. A missing id ends in a NullPointerException that names it.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.daltavio.chat.android.R;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class FragmentSquareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final AppCompatTextView tvHot;

  @NonNull
  public final AppCompatTextView tvRecommend;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores the six views found by bind in final fields and performs no checks itself.
   */
  private FragmentSquareBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivSearch, @NonNull AppCompatTextView tvHot,
      @NonNull AppCompatTextView tvRecommend, @NonNull View view1, @NonNull View view2,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivSearch = ivSearch;
    this.tvHot = tvHot;
    this.tvRecommend = tvRecommend;
    this.view1 = view1;
    this.view2 = view2;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, so the returned root has no container layout params.
   */
  @NonNull
  public static FragmentSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout root itself. The optional parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_square, parent, false);
    // When this is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSquareBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    // A break from this block jumps past the return to the error code, with id naming the failed
    // lookup.
    missingId: {
      id = R.id.ivSearch;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      AppCompatTextView tvHot = ViewBindings.findChildViewById(rootView, id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      AppCompatTextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      // view1 and view2 are plain Views, so only their presence is checked, not their class.
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Assigned to a ViewPager2 local, so a view with this id of another class throws
      // ClassCastException.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type fails this cast.
      return new FragmentSquareBinding((ConstraintLayout) rootView, ivSearch, tvHot, tvRecommend,
          view1, view2, viewPager);
    }
    // Example: a missing tv_hot leaves id at that id, and the message ends with a name of the form
    // package:id/tv_hot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
