/*
 * Gives typed access to a layout whose root view is itself a TextView. The `inflate` overloads
 * build R.layout.item_collection_chip and pass its root to `bind`, which casts that root.
 */
package com.calritra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calritra.app.R;

public final class ItemCollectionChipBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView chipText;

  /**
   * `rootView` and `chipText` end up as the same object, because `bind` passes one view for both.
   */
  private ItemCollectionChipBinding(@NonNull TextView rootView, @NonNull TextView chipText) {
    this.rootView = rootView;
    this.chipText = chipText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root gets layout params from it. Attaching is left to
    // the lines below, because an inflate that attaches returns the parent rather than the root.
    View root = inflater.inflate(R.layout.item_collection_chip, parent, false);
    if (attachToParent) {
      // If `attachToParent` is true while `parent` is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionChipBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at runtime, so this check turns a null argument into a named
    // exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This throws a ClassCastException if the root is not a TextView.
    TextView chipText = (TextView) rootView;

    return new ItemCollectionChipBinding((TextView) rootView, chipText);
  }
}
