/*
 * Gives typed access to the views of the activity_preview layout. The inflate overloads build the
 * tree and hand its root to bind, which looks up each required view by id in field order. The
 * first lookup that returns null ends the search, and bind throws a NullPointerException naming
 * that id's resource. Otherwise bind calls the private constructor with a FrameLayout root and
 * every view, so no field of a built instance is null.
 */
package com.calritra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calritra.app.R;

public final class ActivityPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnSetLiveWallpaper;

  @NonNull
  public final Button btnSetScreensaver;

  @NonNull
  public final ImageView ivPreviewImage;

  /**
   * The view with this id must be a PlayerView or bind fails with a ClassCastException. bind only
   * finds the view; it does not give it a player.
   */
  @NonNull
  public final PlayerView previewPlayerView;

  @NonNull
  public final TextView tvPreviewCategory;

  @NonNull
  public final TextView tvPreviewDesc;

  @NonNull
  public final TextView tvPreviewTitle;

  /**
   * Private, so only bind creates instances, and it does so after every lookup has succeeded.
   */
  private ActivityPreviewBinding(@NonNull FrameLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnSetLiveWallpaper, @NonNull Button btnSetScreensaver,
      @NonNull ImageView ivPreviewImage, @NonNull PlayerView previewPlayerView,
      @NonNull TextView tvPreviewCategory, @NonNull TextView tvPreviewDesc,
      @NonNull TextView tvPreviewTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSetLiveWallpaper = btnSetLiveWallpaper;
    this.btnSetScreensaver = btnSetScreensaver;
    this.ivPreviewImage = ivPreviewImage;
    this.previewPlayerView = previewPlayerView;
    this.tvPreviewCategory = tvPreviewCategory;
    this.tvPreviewDesc = tvPreviewDesc;
    this.tvPreviewTitle = tvPreviewTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root rather than parent. parent
    // only supplies LayoutParams here, and it must be non-null when attachToParent is true because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup sets id first. For example, if btnBack and btnSetLiveWallpaper are found but
      // btnSetScreensaver is absent, the break leaves id as R.id.btnSetScreensaver, and the
      // message ends with that id's name.
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSetLiveWallpaper;
      Button btnSetLiveWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (btnSetLiveWallpaper == null) {
        break missingId;
      }

      id = R.id.btnSetScreensaver;
      Button btnSetScreensaver = ViewBindings.findChildViewById(rootView, id);
      if (btnSetScreensaver == null) {
        break missingId;
      }

      id = R.id.ivPreviewImage;
      ImageView ivPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewImage == null) {
        break missingId;
      }

      id = R.id.previewPlayerView;
      PlayerView previewPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (previewPlayerView == null) {
        break missingId;
      }

      id = R.id.tvPreviewCategory;
      TextView tvPreviewCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewCategory == null) {
        break missingId;
      }

      id = R.id.tvPreviewDesc;
      TextView tvPreviewDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewDesc == null) {
        break missingId;
      }

      id = R.id.tvPreviewTitle;
      TextView tvPreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all eight lookups. A root of another type
      // therefore fails with a ClassCastException only once every view is present.
      return new ActivityPreviewBinding((FrameLayout) rootView, btnBack, btnSetLiveWallpaper,
          btnSetScreensaver, ivPreviewImage, previewPlayerView, tvPreviewCategory, tvPreviewDesc,
          tvPreviewTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:id/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
