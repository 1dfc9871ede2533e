/*
 * Caches typed references into one inflated activity_search tree so callers reach its nine child
 * views without their own lookups. The inflate overloads create the tree and pass it to bind,
 * which fetches the children in a fixed order. Only then does it call the private constructor with
 * the root cast to LinearLayout. Any absent ID ends bind with a NullPointerException naming the
 * first one missing, so every public field of a returned instance is non-null. The fields are
 * final and nothing is re-bound later.
 */
package com.dorretra.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorretra.music.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds R.layout.activity_search: the search field, the history tags and the result grid.
 */
public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  /**
   * Typed as the TagFlowLayout library widget; a view with this ID of another class fails the
   * assignment in bind with a ClassCastException.
   */
  @NonNull
  public final TagFlowLayout flowLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvClearHistory;

  /**
   * Only bind reaches this, and only once all nine lookups are non-null.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull TagFlowLayout flowLayout, @NonNull ImageView ivBack, @NonNull ImageView ivDelete,
      @NonNull ImageView ivEmpty, @NonNull LinearLayout llHistory, @NonNull RecyclerView rvSearch,
      @NonNull TextView tvCancel, @NonNull TextView tvClearHistory) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.flowLayout = flowLayout;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.ivEmpty = ivEmpty;
    this.llHistory = llHistory;
    this.rvSearch = rvSearch;
    this.tvCancel = tvCancel;
    this.tvClearHistory = tvClearHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the view stays unattached and its root layout_ attributes are not turned into
   * LayoutParams.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the view is added by the check below, which
    // needs parent to be non-null when the flag is true.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the error path knows which ID was last tried.
    int id;
    // A null result breaks out of this block and skips the return; the order of the checks below
    // decides which ID is reported when several are missing, et_search first and tv_clear_history
    // last.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.flow_layout;
      TagFlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // ivEmpty, ivBack and ivDelete share one type, so only their IDs in the layout decide which
      // field receives which view.
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.ll_history;
      LinearLayout llHistory = ViewBindings.findChildViewById(rootView, id);
      if (llHistory == null) {
        break missingId;
      }

      id = R.id.rv_search;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_clear_history;
      TextView tvClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvClearHistory == null) {
        break missingId;
      }

      // The LinearLayout cast happens after the nine lookups, so a wrong root type surfaces as a
      // ClassCastException only when every ID is present.
      return new ActivitySearchBinding((LinearLayout) rootView, etSearch, flowLayout, ivBack,
          ivDelete, ivEmpty, llHistory, rvSearch, tvCancel, tvClearHistory);
    }
    // For a layout without tv_cancel, id is R.id.tv_cancel here and the message ends in
    // ":id/tv_cancel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
