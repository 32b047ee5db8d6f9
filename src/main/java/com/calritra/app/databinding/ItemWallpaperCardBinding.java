/*
 * Gives typed handles to eight views inside a LinearLayout-rooted layout,
 * R.layout.item_wallpaper_card: one plain View, one ImageView and six TextViews. Both `inflate`
 * overloads build the tree and pass its root to `bind`, which can also wrap a root that is already
 * inflated. `bind` checks the ids in field order and stops at the first one it cannot find. The
 * private constructor runs only when all eight are present.
 */
package com.calritra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calritra.app.R;

public final class ItemWallpaperCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is typed only as View, so any subclass behaviour needs a cast.
   */
  @NonNull
  public final View dotCategoryIndicator;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final TextView tvBatteryBadge;

  @NonNull
  public final TextView tvCollectionBadge;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvLockBadge;

  @NonNull
  public final TextView tvQualityBadge;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so instances exist only through `bind`, after every child has been
   * found.
   */
  private ItemWallpaperCardBinding(@NonNull LinearLayout rootView,
      @NonNull View dotCategoryIndicator, @NonNull ImageView ivThumbnail,
      @NonNull TextView tvBatteryBadge, @NonNull TextView tvCollectionBadge,
      @NonNull TextView tvDescription, @NonNull TextView tvLockBadge,
      @NonNull TextView tvQualityBadge, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dotCategoryIndicator = dotCategoryIndicator;
    this.ivThumbnail = ivThumbnail;
    this.tvBatteryBadge = tvBatteryBadge;
    this.tvCollectionBadge = tvCollectionBadge;
    this.tvDescription = tvDescription;
    this.tvLockBadge = tvLockBadge;
    this.tvQualityBadge = tvQualityBadge;
    this.tvTitle = tvTitle;
  }

  /**
   * This returns the view given to `bind`, narrowed to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWallpaperCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWallpaperCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached separately below, because
    // attaching during inflate would return the parent, not the card's root.
    View root = inflater.inflate(R.layout.item_wallpaper_card, parent, false);
    if (attachToParent) {
      // If `parent` is null while `attachToParent` is true, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWallpaperCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks to the throw below. `id` is set before each lookup, so it names the
    // first missing view.
    missingId: {
      id = R.id.dotCategoryIndicator;
      // `findChildViewById` looks beneath `rootView` and returns null when the id is absent. A
      // view of the wrong type under this id throws a ClassCastException on assignment instead.
      View dotCategoryIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotCategoryIndicator == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tvBatteryBadge;
      TextView tvBatteryBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryBadge == null) {
        break missingId;
      }

      id = R.id.tvCollectionBadge;
      TextView tvCollectionBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionBadge == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvLockBadge;
      TextView tvLockBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvLockBadge == null) {
        break missingId;
      }

      id = R.id.tvQualityBadge;
      TextView tvQualityBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvQualityBadge == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This throws a ClassCastException if the root is not a LinearLayout, even after all eight
      // lookups succeed.
      return new ItemWallpaperCardBinding((LinearLayout) rootView, dotCategoryIndicator,
          ivThumbnail, tvBatteryBadge, tvCollectionBadge, tvDescription, tvLockBadge,
          tvQualityBadge, tvTitle);
    }
    // Only reached by a break. Example message: "Missing required view with ID:
    // com.calritra.app:id/tvTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
