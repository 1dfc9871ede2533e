/*
 * Binds one inflated activity_recommend_more tree to typed, final references, among them a
 * SlidingTabLayout and a ViewPager. Either inflate overload ends in bind, which looks up six child
 * IDs in a fixed order and passes them with the LinearLayout root to the private constructor. The
 * first ID that is not found aborts with a NullPointerException carrying that ID's resource name,
 * so a half-filled binding is never returned.
 */
package com.dorretra.music.databinding;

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
import androidx.viewpager.widget.ViewPager;

import com.dorretra.music.R;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Binds R.layout.activity_recommend_more: the title bar, one tab per class and the pager under them.
 */
public final class ActivityRecommendMoreBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind's cast fixes its type as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMine;

  @NonNull
  public final SlidingTabLayout tabLayout;

  /**
   * Declared as a plain View, so a view of any class carrying the top_view ID satisfies the
   * lookup.
   */
  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Private: instances come only from bind, after each argument has been checked for null.
   */
  private ActivityRecommendMoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivMine, @NonNull SlidingTabLayout tabLayout, @NonNull View topView,
      @NonNull TextView tvSearch, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivMine = ivMine;
    this.tabLayout = tabLayout;
    this.topView = topView;
    this.tvSearch = tvSearch;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecommendMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecommendMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for LayoutParams but never attaches; the manual addView below
    // throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_recommend_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecommendMoreBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup jumps past the return to the throw; id then names the first missing view in
    // this order, so tab_layout is reported before viewpager when both are absent.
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

      id = R.id.tab_layout;
      // The lookup is generic, so the declared type drives the cast; a view with this ID that is
      // not a SlidingTabLayout fails with a ClassCastException, not the missing-ID error.
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // All six references are non-null by now; the root cast throws if the layout's top element
      // is not a LinearLayout.
      return new ActivityRecommendMoreBinding((LinearLayout) rootView, ivBack, ivMine, tabLayout,
          topView, tvSearch, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
