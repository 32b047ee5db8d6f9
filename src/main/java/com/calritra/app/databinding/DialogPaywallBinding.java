/*
 * Gives typed access to the views of the dialog_paywall layout, whose root must be a ScrollView.
 * The inflate overloads build the tree and pass its root to bind, which looks up six views by id
 * in field order. The first missing view stops the search, and bind throws a NullPointerException
 * naming that id. Otherwise bind builds an instance whose fields are all non-null.
 */
package com.calritra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calritra.app.R;

public final class DialogPaywallBinding implements ViewBinding {
  /**
   * A ScrollView rather than a FrameLayout, so getRoot returns ScrollView, and bind casts the root
   * to that type only after all lookups succeed.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView btnClosePaywall;

  /**
   * Typed as TextView, so the view with this id must be a TextView or a subclass for bind to
   * accept it.
   */
  @NonNull
  public final TextView btnEnterLicense;

  @NonNull
  public final Button btnUnlockPro;

  @NonNull
  public final ImageView ivPaywallQr;

  @NonNull
  public final LinearLayout layoutTvQrCode;

  @NonNull
  public final TextView tvPaywallTitle;

  private DialogPaywallBinding(@NonNull ScrollView rootView, @NonNull ImageView btnClosePaywall,
      @NonNull TextView btnEnterLicense, @NonNull Button btnUnlockPro,
      @NonNull ImageView ivPaywallQr, @NonNull LinearLayout layoutTvQrCode,
      @NonNull TextView tvPaywallTitle) {
    this.rootView = rootView;
    this.btnClosePaywall = btnClosePaywall;
    this.btnEnterLicense = btnEnterLicense;
    this.btnUnlockPro = btnUnlockPro;
    this.ivPaywallQr = ivPaywallQr;
    this.layoutTvQrCode = layoutTvQrCode;
    this.tvPaywallTitle = tvPaywallTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_paywall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaywallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each search, so a break leaves it on the missing view. For example, if
      // ivPaywallQr is absent, bind reports R.id.ivPaywallQr and never checks layoutTvQrCode or
      // tvPaywallTitle.
      id = R.id.btnClosePaywall;
      ImageView btnClosePaywall = ViewBindings.findChildViewById(rootView, id);
      if (btnClosePaywall == null) {
        break missingId;
      }

      id = R.id.btnEnterLicense;
      TextView btnEnterLicense = ViewBindings.findChildViewById(rootView, id);
      if (btnEnterLicense == null) {
        break missingId;
      }

      id = R.id.btnUnlockPro;
      Button btnUnlockPro = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockPro == null) {
        break missingId;
      }

      id = R.id.ivPaywallQr;
      ImageView ivPaywallQr = ViewBindings.findChildViewById(rootView, id);
      if (ivPaywallQr == null) {
        break missingId;
      }

      id = R.id.layoutTvQrCode;
      LinearLayout layoutTvQrCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutTvQrCode == null) {
        break missingId;
      }

      id = R.id.tvPaywallTitle;
      TextView tvPaywallTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaywallTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. A root that is not a ScrollView fails
      // at this cast with a ClassCastException.
      return new DialogPaywallBinding((ScrollView) rootView, btnClosePaywall, btnEnterLicense,
          btnUnlockPro, ivPaywallQr, layoutTvQrCode, tvPaywallTitle);
    }
    // Converts the id of the missing view into its resource name. getResourceName throws
    // Resources.NotFoundException if the id has no name in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
