/*
 * Wraps the more-panel layout, which holds seven LinearLayoutCompat entries, and gives typed
 * access to each of them. Both inflate overloads end in bind, which looks up every entry before it
 * builds the object. The fields are final and set once, so an instance either holds all seven
 * views or is never created.
 */
package com.daltavio.chat.module_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.module_base.R;

public final class LayoutMorePanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat llFile;

  @NonNull
  public final LinearLayoutCompat llLocation;

  @NonNull
  public final LinearLayoutCompat llPhotoAlbum;

  @NonNull
  public final LinearLayoutCompat llPhotoVideo;

  @NonNull
  public final LinearLayoutCompat llPhotograph;

  @NonNull
  public final LinearLayoutCompat llVideo;

  @NonNull
  public final LinearLayoutCompat llVoice;

  /**
   * Private so that only bind can create an instance, and only after each lookup has succeeded.
   */
  private LayoutMorePanelBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llFile, @NonNull LinearLayoutCompat llLocation,
      @NonNull LinearLayoutCompat llPhotoAlbum, @NonNull LinearLayoutCompat llPhotoVideo,
      @NonNull LinearLayoutCompat llPhotograph, @NonNull LinearLayoutCompat llVideo,
      @NonNull LinearLayoutCompat llVoice) {
    this.rootView = rootView;
    this.llFile = llFile;
    this.llLocation = llLocation;
    this.llPhotoAlbum = llPhotoAlbum;
    this.llPhotoVideo = llPhotoVideo;
    this.llPhotograph = llPhotograph;
    this.llVideo = llVideo;
    this.llVoice = llVoice;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMorePanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMorePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false and the attach is done by hand: with true it would return the
    // parent instead of the new root, and bind would search the wrong tree. Passing parent still
    // lets the root take its layout params. When attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.layout_more_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMorePanelBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path; id always holds
    // the last id tried, so the exception names the view that was missing.
    missingId: {
      id = R.id.ll_file;
      LinearLayoutCompat llFile = ViewBindings.findChildViewById(rootView, id);
      if (llFile == null) {
        break missingId;
      }

      id = R.id.ll_location;
      LinearLayoutCompat llLocation = ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }

      id = R.id.ll_photo_album;
      LinearLayoutCompat llPhotoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (llPhotoAlbum == null) {
        break missingId;
      }

      id = R.id.ll_photo_video;
      LinearLayoutCompat llPhotoVideo = ViewBindings.findChildViewById(rootView, id);
      if (llPhotoVideo == null) {
        break missingId;
      }

      id = R.id.ll_photograph;
      LinearLayoutCompat llPhotograph = ViewBindings.findChildViewById(rootView, id);
      if (llPhotograph == null) {
        break missingId;
      }

      id = R.id.ll_video;
      LinearLayoutCompat llVideo = ViewBindings.findChildViewById(rootView, id);
      if (llVideo == null) {
        break missingId;
      }

      id = R.id.ll_voice;
      LinearLayoutCompat llVoice = ViewBindings.findChildViewById(rootView, id);
      if (llVoice == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat; any other root type throws
      // ClassCastException here.
      return new LayoutMorePanelBinding((LinearLayoutCompat) rootView, llFile, llLocation,
          llPhotoAlbum, llPhotoVideo, llPhotograph, llVideo, llVoice);
    }
    // getResourceName turns the int id into its full name; for example, if ll_file is found but
    // ll_location is not, the message ends in ":id/ll_location".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
