/*
 * Gives typed access to the views of the activity_main layout, so callers reach each view through
 * a field instead of searching by id themselves. The inflate overloads build the view tree from
 * R.layout.activity_main and pass its root to bind. bind looks up each required view by id in a
 * fixed order and stops at the first one it cannot find, throwing a NullPointerException that
 * names that id. Only when every lookup succeeds does bind call the private constructor, so no
 * field of a built instance is null. The root must be a FrameLayout, and it is exposed both
 * through getRoot and as rootContainer.
 */
package com.calritra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calritra.app.R;

/**
 * Instances do not change once built: every field is final and is set once in the private
 * constructor, and bind is the only code that calls that constructor.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. It is the same object that is also published as
   * rootContainer.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is filled only by bind, after a non-null check. Its declared type is also
   * the type bind assigns the lookup result to, so the view with the matching id must be that type
   * or a subclass. A view of another type makes bind fail with a ClassCastException instead of the
   * missing-view exception.
   */
  @NonNull
  public final LinearLayout bannerLivingStream;

  @NonNull
  public final CardView bottomDock;

  @NonNull
  public final LinearLayout btnBackToHome;

  @NonNull
  public final Button btnCloseDrawer;

  @NonNull
  public final LinearLayout btnFilterSheet;

  @NonNull
  public final Button btnHeroAction;

  @NonNull
  public final LinearLayout btnProBadge;

  @NonNull
  public final LinearLayout btnTabHome;

  @NonNull
  public final LinearLayout btnTabScreensaver;

  @NonNull
  public final LinearLayout btnTabStream;

  @NonNull
  public final FrameLayout btnToggleTheme;

  @NonNull
  public final CardView cardHeroSpotlight;

  @NonNull
  public final FrameLayout drawerCollectionsOverlay;

  @NonNull
  public final ImageView ivHeroImage;

  @NonNull
  public final ImageView ivTabHomeIcon;

  @NonNull
  public final ImageView ivTabScreensaverIcon;

  @NonNull
  public final ImageView ivTabStreamIcon;

  @NonNull
  public final ImageView ivThemeIcon;

  @NonNull
  public final NestedScrollView layoutHomeScreen;

  @NonNull
  public final FrameLayout layoutStreamScreen;

  @NonNull
  public final LinearLayout pillActiveStatus;

  /**
   * Not found by id: bind fills it by casting the root view itself, so this field and getRoot()
   * return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final RecyclerView rvCollections;

  @NonNull
  public final RecyclerView rvDrawerCollections;

  @NonNull
  public final RecyclerView rvStream;

  @NonNull
  public final RecyclerView rvWallpapers;

  @NonNull
  public final LinearLayout topBarContainer;

  @NonNull
  public final TextView tvActivePillText;

  @NonNull
  public final TextView tvCurrentFilterLabel;

  @NonNull
  public final TextView tvDrawerSceneCount;

  @NonNull
  public final TextView tvHeroSubtitle;

  @NonNull
  public final TextView tvHeroTitle;

  @NonNull
  public final TextView tvProBadgeText;

  @NonNull
  public final TextView tvSceneCount;

  @NonNull
  public final TextView tvSectionTitle;

  @NonNull
  public final TextView tvTabHomeLabel;

  @NonNull
  public final TextView tvTabScreensaverLabel;

  @NonNull
  public final TextView tvTabStreamLabel;

  /**
   * Declared as plain View, so a view of any type with this id is accepted; bind checks only that
   * it is present.
   */
  @NonNull
  public final View viewHeroFocusBorder;

  /**
   * Private, so instances come only from bind. It copies each argument into the field of the same
   * name and makes no checks of its own, relying on bind having rejected nulls.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bannerLivingStream, @NonNull CardView bottomDock,
      @NonNull LinearLayout btnBackToHome, @NonNull Button btnCloseDrawer,
      @NonNull LinearLayout btnFilterSheet, @NonNull Button btnHeroAction,
      @NonNull LinearLayout btnProBadge, @NonNull LinearLayout btnTabHome,
      @NonNull LinearLayout btnTabScreensaver, @NonNull LinearLayout btnTabStream,
      @NonNull FrameLayout btnToggleTheme, @NonNull CardView cardHeroSpotlight,
      @NonNull FrameLayout drawerCollectionsOverlay, @NonNull ImageView ivHeroImage,
      @NonNull ImageView ivTabHomeIcon, @NonNull ImageView ivTabScreensaverIcon,
      @NonNull ImageView ivTabStreamIcon, @NonNull ImageView ivThemeIcon,
      @NonNull NestedScrollView layoutHomeScreen, @NonNull FrameLayout layoutStreamScreen,
      @NonNull LinearLayout pillActiveStatus, @NonNull FrameLayout rootContainer,
      @NonNull RecyclerView rvCollections, @NonNull RecyclerView rvDrawerCollections,
      @NonNull RecyclerView rvStream, @NonNull RecyclerView rvWallpapers,
      @NonNull LinearLayout topBarContainer, @NonNull TextView tvActivePillText,
      @NonNull TextView tvCurrentFilterLabel, @NonNull TextView tvDrawerSceneCount,
      @NonNull TextView tvHeroSubtitle, @NonNull TextView tvHeroTitle,
      @NonNull TextView tvProBadgeText, @NonNull TextView tvSceneCount,
      @NonNull TextView tvSectionTitle, @NonNull TextView tvTabHomeLabel,
      @NonNull TextView tvTabScreensaverLabel, @NonNull TextView tvTabStreamLabel,
      @NonNull View viewHeroFocusBorder) {
    this.rootView = rootView;
    this.bannerLivingStream = bannerLivingStream;
    this.bottomDock = bottomDock;
    this.btnBackToHome = btnBackToHome;
    this.btnCloseDrawer = btnCloseDrawer;
    this.btnFilterSheet = btnFilterSheet;
    this.btnHeroAction = btnHeroAction;
    this.btnProBadge = btnProBadge;
    this.btnTabHome = btnTabHome;
    this.btnTabScreensaver = btnTabScreensaver;
    this.btnTabStream = btnTabStream;
    this.btnToggleTheme = btnToggleTheme;
    this.cardHeroSpotlight = cardHeroSpotlight;
    this.drawerCollectionsOverlay = drawerCollectionsOverlay;
    this.ivHeroImage = ivHeroImage;
    this.ivTabHomeIcon = ivTabHomeIcon;
    this.ivTabScreensaverIcon = ivTabScreensaverIcon;
    this.ivTabStreamIcon = ivTabStreamIcon;
    this.ivThemeIcon = ivThemeIcon;
    this.layoutHomeScreen = layoutHomeScreen;
    this.layoutStreamScreen = layoutStreamScreen;
    this.pillActiveStatus = pillActiveStatus;
    this.rootContainer = rootContainer;
    this.rvCollections = rvCollections;
    this.rvDrawerCollections = rvDrawerCollections;
    this.rvStream = rvStream;
    this.rvWallpapers = rvWallpapers;
    this.topBarContainer = topBarContainer;
    this.tvActivePillText = tvActivePillText;
    this.tvCurrentFilterLabel = tvCurrentFilterLabel;
    this.tvDrawerSceneCount = tvDrawerSceneCount;
    this.tvHeroSubtitle = tvHeroSubtitle;
    this.tvHeroTitle = tvHeroTitle;
    this.tvProBadgeText = tvProBadgeText;
    this.tvSceneCount = tvSceneCount;
    this.tvSectionTitle = tvSectionTitle;
    this.tvTabHomeLabel = tvTabHomeLabel;
    this.tvTabScreensaverLabel = tvTabScreensaverLabel;
    this.tvTabStreamLabel = tvTabStreamLabel;
    this.viewHeroFocusBorder = viewHeroFocusBorder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent, which is the view bind needs. parent is still passed so the root's layout_
    // attributes become LayoutParams suited to that parent type.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Attaching happens here instead of through inflate, which keeps the returned view the layout
    // root. When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after addView, so if a required view is missing, the exception is thrown while the root
    // is already attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A labeled block lets every failed check jump to the one error path after the block. The
    // success path returns from inside the block, so code after the block runs only on failure.
    missingId: {
      // id is set before each search, so when a check breaks out of the block, id still holds the
      // id of the view that was not found.
      id = R.id.bannerLivingStream;
      LinearLayout bannerLivingStream = ViewBindings.findChildViewById(rootView, id);
      if (bannerLivingStream == null) {
        break missingId;
      }

      // For example, if bannerLivingStream is found but bottomDock is not, id holds
      // R.id.bottomDock at the break. The exception message then ends with that id's resource name
      // in package:id/bottomDock form.
      id = R.id.bottomDock;
      CardView bottomDock = ViewBindings.findChildViewById(rootView, id);
      if (bottomDock == null) {
        break missingId;
      }

      id = R.id.btnBackToHome;
      LinearLayout btnBackToHome = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToHome == null) {
        break missingId;
      }

      id = R.id.btnCloseDrawer;
      Button btnCloseDrawer = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDrawer == null) {
        break missingId;
      }

      id = R.id.btnFilterSheet;
      LinearLayout btnFilterSheet = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterSheet == null) {
        break missingId;
      }

      id = R.id.btnHeroAction;
      Button btnHeroAction = ViewBindings.findChildViewById(rootView, id);
      if (btnHeroAction == null) {
        break missingId;
      }

      id = R.id.btnProBadge;
      LinearLayout btnProBadge = ViewBindings.findChildViewById(rootView, id);
      if (btnProBadge == null) {
        break missingId;
      }

      id = R.id.btnTabHome;
      LinearLayout btnTabHome = ViewBindings.findChildViewById(rootView, id);
      if (btnTabHome == null) {
        break missingId;
      }

      id = R.id.btnTabScreensaver;
      LinearLayout btnTabScreensaver = ViewBindings.findChildViewById(rootView, id);
      if (btnTabScreensaver == null) {
        break missingId;
      }

      id = R.id.btnTabStream;
      LinearLayout btnTabStream = ViewBindings.findChildViewById(rootView, id);
      if (btnTabStream == null) {
        break missingId;
      }

      id = R.id.btnToggleTheme;
      FrameLayout btnToggleTheme = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleTheme == null) {
        break missingId;
      }

      id = R.id.cardHeroSpotlight;
      CardView cardHeroSpotlight = ViewBindings.findChildViewById(rootView, id);
      if (cardHeroSpotlight == null) {
        break missingId;
      }

      id = R.id.drawerCollectionsOverlay;
      FrameLayout drawerCollectionsOverlay = ViewBindings.findChildViewById(rootView, id);
      if (drawerCollectionsOverlay == null) {
        break missingId;
      }

      id = R.id.ivHeroImage;
      ImageView ivHeroImage = ViewBindings.findChildViewById(rootView, id);
      if (ivHeroImage == null) {
        break missingId;
      }

      id = R.id.ivTabHomeIcon;
      ImageView ivTabHomeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTabHomeIcon == null) {
        break missingId;
      }

      id = R.id.ivTabScreensaverIcon;
      ImageView ivTabScreensaverIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTabScreensaverIcon == null) {
        break missingId;
      }

      id = R.id.ivTabStreamIcon;
      ImageView ivTabStreamIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTabStreamIcon == null) {
        break missingId;
      }

      id = R.id.ivThemeIcon;
      ImageView ivThemeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivThemeIcon == null) {
        break missingId;
      }

      id = R.id.layoutHomeScreen;
      NestedScrollView layoutHomeScreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeScreen == null) {
        break missingId;
      }

      id = R.id.layoutStreamScreen;
      FrameLayout layoutStreamScreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutStreamScreen == null) {
        break missingId;
      }

      id = R.id.pillActiveStatus;
      LinearLayout pillActiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (pillActiveStatus == null) {
        break missingId;
      }

      // The root is cast, not looked up, so rootContainer and rootView are the same object. This
      // cast runs only after the twenty-one lookups above succeed, so a root that is not a
      // FrameLayout fails here with a ClassCastException only when all of those views were found.
      // Otherwise the missing-view exception comes first.
      FrameLayout rootContainer = (FrameLayout) rootView;

      // The cast above did not change id, which still holds the last id found. Each lookup from
      // here on resets it before searching.
      id = R.id.rvCollections;
      RecyclerView rvCollections = ViewBindings.findChildViewById(rootView, id);
      if (rvCollections == null) {
        break missingId;
      }

      id = R.id.rvDrawerCollections;
      RecyclerView rvDrawerCollections = ViewBindings.findChildViewById(rootView, id);
      if (rvDrawerCollections == null) {
        break missingId;
      }

      id = R.id.rvStream;
      RecyclerView rvStream = ViewBindings.findChildViewById(rootView, id);
      if (rvStream == null) {
        break missingId;
      }

      id = R.id.rvWallpapers;
      RecyclerView rvWallpapers = ViewBindings.findChildViewById(rootView, id);
      if (rvWallpapers == null) {
        break missingId;
      }

      id = R.id.topBarContainer;
      LinearLayout topBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (topBarContainer == null) {
        break missingId;
      }

      id = R.id.tvActivePillText;
      TextView tvActivePillText = ViewBindings.findChildViewById(rootView, id);
      if (tvActivePillText == null) {
        break missingId;
      }

      id = R.id.tvCurrentFilterLabel;
      TextView tvCurrentFilterLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentFilterLabel == null) {
        break missingId;
      }

      id = R.id.tvDrawerSceneCount;
      TextView tvDrawerSceneCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerSceneCount == null) {
        break missingId;
      }

      id = R.id.tvHeroSubtitle;
      TextView tvHeroSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeroSubtitle == null) {
        break missingId;
      }

      id = R.id.tvHeroTitle;
      TextView tvHeroTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeroTitle == null) {
        break missingId;
      }

      id = R.id.tvProBadgeText;
      TextView tvProBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (tvProBadgeText == null) {
        break missingId;
      }

      id = R.id.tvSceneCount;
      TextView tvSceneCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneCount == null) {
        break missingId;
      }

      id = R.id.tvSectionTitle;
      TextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      id = R.id.tvTabHomeLabel;
      TextView tvTabHomeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTabHomeLabel == null) {
        break missingId;
      }

      id = R.id.tvTabScreensaverLabel;
      TextView tvTabScreensaverLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTabScreensaverLabel == null) {
        break missingId;
      }

      id = R.id.tvTabStreamLabel;
      TextView tvTabStreamLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTabStreamLabel == null) {
        break missingId;
      }

      // As with every lookup here, a view that is absent from the tree under rootView gives null
      // and ends bind with the missing-view exception.
      id = R.id.viewHeroFocusBorder;
      View viewHeroFocusBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewHeroFocusBorder == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The same root is passed twice, once as
      // rootView and once as rootContainer.
      return new ActivityMainBinding((FrameLayout) rootView, bannerLivingStream, bottomDock,
          btnBackToHome, btnCloseDrawer, btnFilterSheet, btnHeroAction, btnProBadge, btnTabHome,
          btnTabScreensaver, btnTabStream, btnToggleTheme, cardHeroSpotlight,
          drawerCollectionsOverlay, ivHeroImage, ivTabHomeIcon, ivTabScreensaverIcon,
          ivTabStreamIcon, ivThemeIcon, layoutHomeScreen, layoutStreamScreen, pillActiveStatus,
          rootContainer, rvCollections, rvDrawerCollections, rvStream, rvWallpapers,
          topBarContainer, tvActivePillText, tvCurrentFilterLabel, tvDrawerSceneCount,
          tvHeroSubtitle, tvHeroTitle, tvProBadgeText, tvSceneCount, tvSectionTitle,
          tvTabHomeLabel, tvTabScreensaverLabel, tvTabStreamLabel, viewHeroFocusBorder);
    }
    // Turns the numeric id of the first missing view into its package:type/entry resource name for
    // the message. getResourceName throws Resources.NotFoundException if the id has no name in
    // rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException, so code that wants to handle a missing view has to
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
