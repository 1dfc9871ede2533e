/*
 * Gives typed access to the three LinearLayout entries of the menu layout, which sit beneath a
 * LinearLayout root. inflate always inflates unattached, adds the root to parent only when
 * attachToParent is true, then passes it to bind. bind searches the root for ll_collect, ll_home
 * and ll_mine in that order. It returns a binding only when all three exist, and the first absent
 * one ends the search.
 */
package com.dorretra.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorretra.music.R;

/**
 * Binds R.layout.layout_bottom_menu: the home, favourites and mine entries.
 */
public final class LayoutBottomMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCollect;

  @NonNull
  public final LinearLayout llHome;

  @NonNull
  public final LinearLayout llMine;

  private LayoutBottomMenuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCollect,
      @NonNull LinearLayout llHome, @NonNull LinearLayout llMine) {
    this.rootView = rootView;
    this.llCollect = llCollect;
    this.llHome = llHome;
    this.llMine = llMine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_bottom_menu, parent, false);
    // parent may be null only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_collect;
      LinearLayout llCollect = ViewBindings.findChildViewById(rootView, id);
      if (llCollect == null) {
        break missingId;
      }

      id = R.id.ll_home;
      LinearLayout llHome = ViewBindings.findChildViewById(rootView, id);
      if (llHome == null) {
        break missingId;
      }

      id = R.id.ll_mine;
      LinearLayout llMine = ViewBindings.findChildViewById(rootView, id);
      if (llMine == null) {
        break missingId;
      }

      return new LayoutBottomMenuBinding((LinearLayout) rootView, llCollect, llHome, llMine);
    }
    // id still holds the id whose lookup failed, and getResourceName turns it into a readable name
    // for the message. For example, when only the home entry is absent, the message ends in
    // ll_home.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
