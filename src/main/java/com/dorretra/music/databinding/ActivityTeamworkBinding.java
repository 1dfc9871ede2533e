/*
 * Holds final typed references into one inflated activity_teamwork tree: the LinearLayout root and
 * four children. Both inflate overloads hand the tree to bind, which resolves iv_back, iv_mine, rv
 * and top_view in that order. It constructs the binding only when none is missing, and otherwise
 * throws a NullPointerException naming the first absent ID.
 */
package com.dorretra.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorretra.music.R;

/**
 * Binds R.layout.activity_teamwork: the title bar and the teacher grid.
 */
public final class ActivityTeamworkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMine;

  @NonNull
  public final RecyclerView rv;

  /**
   * Typed as plain View, so any view class with the top_view ID is accepted.
   */
  @NonNull
  public final View topView;

  /**
   * Private; only bind calls it, after all four lookups succeed.
   */
  private ActivityTeamworkBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivMine, @NonNull RecyclerView rv, @NonNull View topView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivMine = ivMine;
    this.rv = rv;
    this.topView = topView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless inflate: unattached, with no parent-derived LayoutParams.
   */
  @NonNull
  public static ActivityTeamworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, and throws if attachToParent is true with a
    // null parent.
    View root = inflater.inflate(R.layout.activity_teamwork, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamworkBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup control breaks out to the throw; with both rv and top_view absent, rv is
    // the one reported since it is checked first.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_mine;
      ImageView ivMine = ViewBindings.findChildViewById(rootView, id);
      if (ivMine == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      return new ActivityTeamworkBinding((LinearLayout) rootView, ivBack, ivMine, rv, topView);
    }
    // id here is the last ID tried, e.g. R.id.top_view gives a message ending in ":id/top_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
