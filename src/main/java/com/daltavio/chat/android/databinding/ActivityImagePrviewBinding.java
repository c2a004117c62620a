/*
 * Wraps the view tree of the activity_image_prview layout and holds typed references to ten of its
 * child views, so callers reach them through fields instead of repeated lookups. Either inflate
 * overload builds the tree with the inflater and passes its root to bind. bind looks up every
 * child by id and calls the private constructor only once all ten are found; it can also be called
 * directly on a view that is already inflated. All fields are final and set once, so an instance
 * stays tied to the one tree it was bound to. If any of the ten views is absent, no binding is
 * made and bind throws with the missing view's resource name.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;
import com.selsatec.android.widget.TouchableImageView;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

/**
 * Binding whose root must be a QMUIConstraintLayout; callers attach getRoot() where it is shown
 * and use the public fields to reach the child views.
 */
public final class ActivityImagePrviewBinding implements ViewBinding {
  @NonNull
  private final QMUIConstraintLayout rootView;

  @NonNull
  public final Button commonImageViewLayoutBtnFunction1;

  @NonNull
  public final LinearLayout commonImageViewLayoutFunctionBarLl;

  @NonNull
  public final LinearLayout commonImageViewLayoutNoImageLL;

  @NonNull
  public final ProgressBar commonImageViewLayoutNoImageProgressBar;

  @NonNull
  public final ImageView commonImageViewLayoutNoImageViewHintIco;

  @NonNull
  public final TextView commonImageViewLayoutNoImageViewHintText;

  @NonNull
  public final ConstraintLayout commonImageViewLayoutViewImageFL;

  @NonNull
  public final Button commonImageViewRotateBtnNi;

  @NonNull
  public final Button commonImageViewSaveToGalleryBtn;

  /**
   * Typed as the library's TouchableImageView rather than a plain ImageView, so callers can use
   * that class's own methods on it directly.
   */
  @NonNull
  public final TouchableImageView commonImageViewViewImage;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityImagePrviewBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull Button commonImageViewLayoutBtnFunction1,
      @NonNull LinearLayout commonImageViewLayoutFunctionBarLl,
      @NonNull LinearLayout commonImageViewLayoutNoImageLL,
      @NonNull ProgressBar commonImageViewLayoutNoImageProgressBar,
      @NonNull ImageView commonImageViewLayoutNoImageViewHintIco,
      @NonNull TextView commonImageViewLayoutNoImageViewHintText,
      @NonNull ConstraintLayout commonImageViewLayoutViewImageFL,
      @NonNull Button commonImageViewRotateBtnNi,
      @NonNull Button commonImageViewSaveToGalleryBtn,
      @NonNull TouchableImageView commonImageViewViewImage) {
    this.rootView = rootView;
    this.commonImageViewLayoutBtnFunction1 = commonImageViewLayoutBtnFunction1;
    this.commonImageViewLayoutFunctionBarLl = commonImageViewLayoutFunctionBarLl;
    this.commonImageViewLayoutNoImageLL = commonImageViewLayoutNoImageLL;
    this.commonImageViewLayoutNoImageProgressBar = commonImageViewLayoutNoImageProgressBar;
    this.commonImageViewLayoutNoImageViewHintIco = commonImageViewLayoutNoImageViewHintIco;
    this.commonImageViewLayoutNoImageViewHintText = commonImageViewLayoutNoImageViewHintText;
    this.commonImageViewLayoutViewImageFL = commonImageViewLayoutViewImageFL;
    this.commonImageViewRotateBtnNi = commonImageViewRotateBtnNi;
    this.commonImageViewSaveToGalleryBtn = commonImageViewSaveToGalleryBtn;
    this.commonImageViewViewImage = commonImageViewViewImage;
  }

  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, typed as QMUIConstraintLayout rather than
    // plain View.
    return rootView;
  }

  @NonNull
  public static ActivityImagePrviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the layout attributes on the root tag, and the
    // returned view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePrviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent is
    // still passed so the root gets layout params that suit it, and attaching is done separately
    // below with addView.
    View root = inflater.inflate(R.layout.activity_image_prview, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing child still throws even though the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityImagePrviewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so control falls
    // through to the error path with id still holding the id that failed. For example, if the
    // rotate button is absent, id is R.id.common_image_view_rotate_btnNi at the break, and that
    // name goes into the message.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so only the first absent view
      // is reported even when several are missing.
      id = R.id.common_image_view_layout_btnFunction1;
      // findChildViewById searches the descendants of rootView. Its result is assigned to the
      // declared widget type, so a view that has this id but is of another class fails with a
      // ClassCastException instead of a null.
      Button commonImageViewLayoutBtnFunction1 = ViewBindings.findChildViewById(rootView, id);
      if (commonImageViewLayoutBtnFunction1 == null) {
        break missingId;
      }

      id = R.id.common_image_view_layout_function_bar_ll;
      LinearLayout commonImageViewLayoutFunctionBarLl = ViewBindings.findChildViewById(rootView, id);
      if (commonImageViewLayoutFunctionBarLl == null) {
        break missingId;
      }

      id = R.id.common_image_view_layout_noImageLL;
      LinearLayout commonImageViewLayoutNoImageLL = ViewBindings.findChildViewById(rootView, id);
      if (commonImageViewLayoutNoImageLL == null) {
        break missingId;
      }

      id = R.id.common_image_view_layout_noImage_progressBar;
      ProgressBar commonImageViewLayoutNoImageProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (commonImageViewLayoutNoImageProgressBar == null) {
        break missingId;
      }

      id = R.id.common_image_view_layout_noImage_viewHintIco;
      ImageView commonImageViewLayoutNoImageViewHintIco = ViewBindings.findChildViewById(rootView, id);
      if (commonImageViewLayoutNoImageViewHintIco == null) {
        break missingId;
      }

      id = R.id.common_image_view_layout_noImage_viewHintText;
      TextView commonImageViewLayoutNoImageViewHintText = ViewBindings.findChildViewById(rootView, id);
      if (commonImageViewLayoutNoImageViewHintText == null) {
        break missingId;
      }

      id = R.id.common_image_view_layout_viewImageFL;
      ConstraintLayout commonImageViewLayoutViewImageFL = ViewBindings.findChildViewById(rootView, id);
      if (commonImageViewLayoutViewImageFL == null) {
        break missingId;
      }

      id = R.id.common_image_view_rotate_btnNi;
      Button commonImageViewRotateBtnNi = ViewBindings.findChildViewById(rootView, id);
      if (commonImageViewRotateBtnNi == null) {
        break missingId;
      }

      id = R.id.common_image_view_saveToGalleryBtn;
      Button commonImageViewSaveToGalleryBtn = ViewBindings.findChildViewById(rootView, id);
      if (commonImageViewSaveToGalleryBtn == null) {
        break missingId;
      }

      id = R.id.common_image_view_viewImage;
      TouchableImageView commonImageViewViewImage = ViewBindings.findChildViewById(rootView, id);
      if (commonImageViewViewImage == null) {
        break missingId;
      }

      // The root itself is cast to QMUIConstraintLayout, so bind must be given the layout's top
      // view; a root of any other type throws a ClassCastException here.
      return new ActivityImagePrviewBinding((QMUIConstraintLayout) rootView,
          commonImageViewLayoutBtnFunction1, commonImageViewLayoutFunctionBarLl,
          commonImageViewLayoutNoImageLL, commonImageViewLayoutNoImageProgressBar,
          commonImageViewLayoutNoImageViewHintIco, commonImageViewLayoutNoImageViewHintText,
          commonImageViewLayoutViewImageFL, commonImageViewRotateBtnNi,
          commonImageViewSaveToGalleryBtn, commonImageViewViewImage);
    }
    // This is reached only through a break, and it turns the failing numeric id into its resource
    // name so the thrown message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
