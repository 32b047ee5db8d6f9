/*
 * Gives typed handles to four views inside a FrameLayout-rooted layout, R.layout.screensaver_view:
 * a LinearLayout overlay, an ImageView, a media3 PlayerView and a TextView. `inflate` builds the
 * tree and passes its root to `bind`. `bind` looks the ids up in field order and throws at the
 * first missing one. The private constructor runs only when all four are found.
 */
package com.calritra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calritra.app.R;

public final class ScreensaverViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout ambientOverlay;

  @NonNull
  public final ImageView screensaverImageView;

  /**
   * Nothing in this class attaches a player to this view.
   */
  @NonNull
  public final PlayerView screensaverPlayerView;

  @NonNull
  public final TextView tvSceneTitle;

  /**
   * The constructor is private, so it is reached only from `bind` after all four lookups succeed.
   */
  private ScreensaverViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout ambientOverlay, @NonNull ImageView screensaverImageView,
      @NonNull PlayerView screensaverPlayerView, @NonNull TextView tvSceneTitle) {
    this.rootView = rootView;
    this.ambientOverlay = ambientOverlay;
    this.screensaverImageView = screensaverImageView;
    this.screensaverPlayerView = screensaverPlayerView;
    this.tvSceneTitle = tvSceneTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreensaverViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreensaverViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done below so that `bind` receives
    // the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.screensaver_view, parent, false);
    if (attachToParent) {
      // If `parent` is null while `attachToParent` is true, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreensaverViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks to the throw below. `id` always holds the id that was last searched
    // for.
    missingId: {
      id = R.id.ambientOverlay;
      // The lookup searches beneath `rootView` and returns null when the id is absent. A view of
      // the wrong type under this id throws a ClassCastException here.
      LinearLayout ambientOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ambientOverlay == null) {
        break missingId;
      }

      id = R.id.screensaverImageView;
      ImageView screensaverImageView = ViewBindings.findChildViewById(rootView, id);
      if (screensaverImageView == null) {
        break missingId;
      }

      id = R.id.screensaverPlayerView;
      PlayerView screensaverPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (screensaverPlayerView == null) {
        break missingId;
      }

      id = R.id.tvSceneTitle;
      TextView tvSceneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneTitle == null) {
        break missingId;
      }

      // This cast throws a ClassCastException when the root is not a FrameLayout, even if every
      // child was found.
      return new ScreensaverViewBinding((FrameLayout) rootView, ambientOverlay, screensaverImageView,
          screensaverPlayerView, tvSceneTitle);
    }
    // Reached only through a break. The message carries the resource name, e.g.
    // com.calritra.app:id/tvSceneTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
