/*
 * Holds typed references to the views of the widget_asynloadable_imageview layout: an image, a
 * message text, and a progress bar inside a linear layout, all under a FrameLayout root. Callers
 * either inflate the layout through one of the two inflate methods, which both end in bind, or
 * pass an already inflated root straight to bind. bind looks up every required child before it
 * calls the private constructor, so a built binding never holds a null view. The fields are final
 * and set once.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;

public final class WidgetAsynloadableImageviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayout1;

  @NonNull
  public final ImageView widgetAsynloadableImageviewContent;

  @NonNull
  public final TextView widgetAsynloadableImageviewMsg;

  @NonNull
  public final ProgressBar widgetAsynloadableImageviewPb;

  @NonNull
  public final LinearLayout widgetAsynloadableImageviewPblayout;

  private WidgetAsynloadableImageviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayout1, @NonNull ImageView widgetAsynloadableImageviewContent,
      @NonNull TextView widgetAsynloadableImageviewMsg, @NonNull ProgressBar widgetAsynloadableImageviewPb,
      @NonNull LinearLayout widgetAsynloadableImageviewPblayout) {
    this.rootView = rootView;
    this.frameLayout1 = frameLayout1;
    this.widgetAsynloadableImageviewContent = widgetAsynloadableImageviewContent;
    this.widgetAsynloadableImageviewMsg = widgetAsynloadableImageviewMsg;
    this.widgetAsynloadableImageviewPb = widgetAsynloadableImageviewPb;
    this.widgetAsynloadableImageviewPblayout = widgetAsynloadableImageviewPblayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAsynloadableImageviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, so the root's layout_* attributes get no
    // parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAsynloadableImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // stays false here and is done by addView below, so parent must not be null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.widget_asynloadable_imageview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAsynloadableImageviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // The root itself serves as frameLayout1 and is not searched for by id. bind therefore
      // throws ClassCastException if the given root is not a FrameLayout.
      FrameLayout frameLayout1 = (FrameLayout) rootView;

      id = R.id.widget_asynloadable_imageview_content;
      ImageView widgetAsynloadableImageviewContent = ViewBindings.findChildViewById(rootView, id);
      if (widgetAsynloadableImageviewContent == null) {
        break missingId;
      }

      id = R.id.widget_asynloadable_imageview_msg;
      TextView widgetAsynloadableImageviewMsg = ViewBindings.findChildViewById(rootView, id);
      if (widgetAsynloadableImageviewMsg == null) {
        break missingId;
      }

      id = R.id.widget_asynloadable_imageview_pb;
      ProgressBar widgetAsynloadableImageviewPb = ViewBindings.findChildViewById(rootView, id);
      if (widgetAsynloadableImageviewPb == null) {
        break missingId;
      }

      id = R.id.widget_asynloadable_imageview_pblayout;
      LinearLayout widgetAsynloadableImageviewPblayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetAsynloadableImageviewPblayout == null) {
        break missingId;
      }

      return new WidgetAsynloadableImageviewBinding((FrameLayout) rootView, frameLayout1,
          widgetAsynloadableImageviewContent, widgetAsynloadableImageviewMsg,
          widgetAsynloadableImageviewPb, widgetAsynloadableImageviewPblayout);
    }
    // Reached only by a break, with id holding the first id whose lookup returned null, in the
    // order content, msg, pb, pblayout. For example, if content is found but msg is not, the
    // exception names the msg resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
