/*
 * Gives typed handles to sixteen views inside a FrameLayout-rooted layout,
 * R.layout.item_stream_wallpaper. The views are LinearLayout, FrameLayout, RelativeLayout,
 * ImageView, TextView and a media3 PlayerView. Either `inflate` overload builds the tree and hands
 * its root to `bind`, and `bind` can also be called on a root that is already inflated. `bind`
 * looks up the ids in a fixed order and stops at the first one it cannot find, throwing with that
 * id's resource name. Only when all sixteen are found does it call the private constructor. The
 * binding holds references and no other state.
 */
package com.calritra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calritra.app.R;

public final class ItemStreamWallpaperBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnApplyLive;

  @NonNull
  public final LinearLayout btnApplyTv;

  @NonNull
  public final LinearLayout btnInfo;

  @NonNull
  public final RelativeLayout containerOverlays;

  /**
   * This field is typed only as View, so callers need a cast to use any subclass method.
   */
  @NonNull
  public final View dotPulseIndicator;

  @NonNull
  public final FrameLayout flApplyLiveIcon;

  @NonNull
  public final FrameLayout flApplyTvIcon;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final LinearLayout layoutActionRail;

  /**
   * Nothing in this class attaches a player to this view.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView tvApplyLabel;

  @NonNull
  public final TextView tvStreamBadge;

  @NonNull
  public final TextView tvStreamDesc;

  @NonNull
  public final TextView tvStreamSubtitle;

  @NonNull
  public final TextView tvStreamTitle;

  @NonNull
  public final TextView tvTvLabel;

  /**
   * The constructor is private, so instances come only from `bind`, which null-checks every child
   * before calling it.
   */
  private ItemStreamWallpaperBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnApplyLive, @NonNull LinearLayout btnApplyTv,
      @NonNull LinearLayout btnInfo, @NonNull RelativeLayout containerOverlays,
      @NonNull View dotPulseIndicator, @NonNull FrameLayout flApplyLiveIcon,
      @NonNull FrameLayout flApplyTvIcon, @NonNull ImageView ivBackground,
      @NonNull LinearLayout layoutActionRail, @NonNull PlayerView playerView,
      @NonNull TextView tvApplyLabel, @NonNull TextView tvStreamBadge,
      @NonNull TextView tvStreamDesc, @NonNull TextView tvStreamSubtitle,
      @NonNull TextView tvStreamTitle, @NonNull TextView tvTvLabel) {
    this.rootView = rootView;
    this.btnApplyLive = btnApplyLive;
    this.btnApplyTv = btnApplyTv;
    this.btnInfo = btnInfo;
    this.containerOverlays = containerOverlays;
    this.dotPulseIndicator = dotPulseIndicator;
    this.flApplyLiveIcon = flApplyLiveIcon;
    this.flApplyTvIcon = flApplyTvIcon;
    this.ivBackground = ivBackground;
    this.layoutActionRail = layoutActionRail;
    this.playerView = playerView;
    this.tvApplyLabel = tvApplyLabel;
    this.tvStreamBadge = tvStreamBadge;
    this.tvStreamDesc = tvStreamDesc;
    this.tvStreamSubtitle = tvStreamSubtitle;
    this.tvStreamTitle = tvStreamTitle;
    this.tvTvLabel = tvTvLabel;
  }

  /**
   * This returns the same view that was passed to `bind`, narrowed to FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStreamWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStreamWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params. Attaching happens manually below,
    // because an inflate that attaches would return the parent, and `bind` needs the layout's own
    // root.
    View root = inflater.inflate(R.layout.item_stream_wallpaper, parent, false);
    if (attachToParent) {
      // If `parent` is null while `attachToParent` is true, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStreamWallpaperBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // This is a labelled block. Each failed lookup breaks out to the throw below and skips the
    // constructor call. `id` is assigned before each lookup, so after a break it holds the id that
    // was being searched for.
    missingId: {
      id = R.id.btnApplyLive;
      // `findChildViewById` searches the views beneath `rootView` and returns null when the id is
      // absent. The result is cast to the declared type on assignment, so a view of the wrong type
      // under this id fails with a ClassCastException here, not with the missing-view message.
      LinearLayout btnApplyLive = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyLive == null) {
        break missingId;
      }

      id = R.id.btnApplyTv;
      LinearLayout btnApplyTv = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyTv == null) {
        break missingId;
      }

      id = R.id.btnInfo;
      LinearLayout btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.containerOverlays;
      RelativeLayout containerOverlays = ViewBindings.findChildViewById(rootView, id);
      if (containerOverlays == null) {
        break missingId;
      }

      id = R.id.dotPulseIndicator;
      View dotPulseIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotPulseIndicator == null) {
        break missingId;
      }

      id = R.id.flApplyLiveIcon;
      FrameLayout flApplyLiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (flApplyLiveIcon == null) {
        break missingId;
      }

      id = R.id.flApplyTvIcon;
      FrameLayout flApplyTvIcon = ViewBindings.findChildViewById(rootView, id);
      if (flApplyTvIcon == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.layoutActionRail;
      LinearLayout layoutActionRail = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionRail == null) {
        break missingId;
      }

      id = R.id.playerView;
      // The same rule applies here: a view under this id that is not a PlayerView throws a
      // ClassCastException rather than breaking to the message below.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.tvApplyLabel;
      TextView tvApplyLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyLabel == null) {
        break missingId;
      }

      id = R.id.tvStreamBadge;
      TextView tvStreamBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamBadge == null) {
        break missingId;
      }

      id = R.id.tvStreamDesc;
      TextView tvStreamDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamDesc == null) {
        break missingId;
      }

      id = R.id.tvStreamSubtitle;
      TextView tvStreamSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamSubtitle == null) {
        break missingId;
      }

      id = R.id.tvStreamTitle;
      TextView tvStreamTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamTitle == null) {
        break missingId;
      }

      id = R.id.tvTvLabel;
      TextView tvTvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTvLabel == null) {
        break missingId;
      }

      // Even when every child was found, this cast throws a ClassCastException if the root is not
      // a FrameLayout.
      return new ItemStreamWallpaperBinding((FrameLayout) rootView, btnApplyLive, btnApplyTv,
          btnInfo, containerOverlays, dotPulseIndicator, flApplyLiveIcon, flApplyTvIcon,
          ivBackground, layoutActionRail, playerView, tvApplyLabel, tvStreamBadge, tvStreamDesc,
          tvStreamSubtitle, tvStreamTitle, tvTvLabel);
    }
    // Reached only through a break, with id holding the first view not found. The message carries
    // its resource name, e.g. "Missing required view with ID: com.calritra.app:id/btnInfo".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so a caller that catches only other
    // exception types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
