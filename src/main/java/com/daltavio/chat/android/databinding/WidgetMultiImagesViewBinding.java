/*
 * Binds the views of the multi-image widget layout to typed fields for code that shows several
 * images with previous and next buttons. inflate loads the layout and passes the root to bind.
 * bind looks up every required child by ID and, once all are found, wraps them around the root
 * LinearLayout. If any child is absent, bind throws a NullPointerException that names the resource
 * of the first missing ID. Callers then use the public fields to reach the two buttons, the
 * page-count text and the ViewFlipperEx.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;
import com.selsatec.android.widget.ViewFlipperEx;

@SuppressWarnings("all")
public final class WidgetMultiImagesViewBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind casts whatever view it receives to
   * LinearLayout, so the layout root has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final Button widgetMultiImagesViewNextBtn;

  @NonNull
  public final TextView widgetMultiImagesViewPageCountView;

  @NonNull
  public final Button widgetMultiImagesViewPreBtn;

  @NonNull
  public final ViewFlipperEx widgetMultiImagesViewVf;

  private WidgetMultiImagesViewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout relativeLayout1, @NonNull Button widgetMultiImagesViewNextBtn,
      @NonNull TextView widgetMultiImagesViewPageCountView,
      @NonNull Button widgetMultiImagesViewPreBtn, @NonNull ViewFlipperEx widgetMultiImagesViewVf) {
    this.rootView = rootView;
    this.relativeLayout1 = relativeLayout1;
    this.widgetMultiImagesViewNextBtn = widgetMultiImagesViewNextBtn;
    this.widgetMultiImagesViewPageCountView = widgetMultiImagesViewPageCountView;
    this.widgetMultiImagesViewPreBtn = widgetMultiImagesViewPreBtn;
    this.widgetMultiImagesViewVf = widgetMultiImagesViewVf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMultiImagesViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not resolved against any
    // container and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMultiImagesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches manually afterwards; calling with attachToParent
    // true and a null parent fails at parent.addView with a NullPointerException.
    View root = inflater.inflate(R.layout.widget_multi_images_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMultiImagesViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id holding the first
    // missing view's ID for the error below; the order of the lookups decides which ID is reported
    // when several are absent.
    missingId: {
      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.widget_multi_images_view_nextBtn;
      Button widgetMultiImagesViewNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (widgetMultiImagesViewNextBtn == null) {
        break missingId;
      }

      id = R.id.widget_multi_images_view_pageCountView;
      TextView widgetMultiImagesViewPageCountView = ViewBindings.findChildViewById(rootView, id);
      if (widgetMultiImagesViewPageCountView == null) {
        break missingId;
      }

      id = R.id.widget_multi_images_view_preBtn;
      Button widgetMultiImagesViewPreBtn = ViewBindings.findChildViewById(rootView, id);
      if (widgetMultiImagesViewPreBtn == null) {
        break missingId;
      }

      id = R.id.widget_multi_images_view_vf;
      ViewFlipperEx widgetMultiImagesViewVf = ViewBindings.findChildViewById(rootView, id);
      if (widgetMultiImagesViewVf == null) {
        break missingId;
      }

      // Reached only when all five children were found; the cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new WidgetMultiImagesViewBinding((LinearLayout) rootView, relativeLayout1,
          widgetMultiImagesViewNextBtn, widgetMultiImagesViewPageCountView,
          widgetMultiImagesViewPreBtn, widgetMultiImagesViewVf);
    }
    // Converts the numeric ID into its resource name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
