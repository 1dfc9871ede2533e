/*
 * Binds the my-collect layout: a ConstraintLayout root holding an included common title, a
 * SwipeRefreshLayout and a RecyclerView. bind first looks up the included title's view and wraps
 * it in its own LayoutCommonTitleBinding, then finds refresh_collect and rv_collect. Any absent id
 * stops binding with a NullPointerException that names it.
 */
package com.dorretra.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorretra.music.R;

public final class ActivityMyCollectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding for the included title, so the title's views are reached through this object
   * rather than through fields of this class.
   */
  @NonNull
  public final LayoutCommonTitleBinding includeTitle;

  @NonNull
  public final SwipeRefreshLayout refreshCollect;

  @NonNull
  public final RecyclerView rvCollect;

  private ActivityMyCollectBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutCommonTitleBinding includeTitle,
      @NonNull SwipeRefreshLayout refreshCollect, @NonNull RecyclerView rvCollect) {
    this.rootView = rootView;
    this.includeTitle = includeTitle;
    this.refreshCollect = refreshCollect;
    this.rvCollect = rvCollect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_my_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCollectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.include_title;
      View includeTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle == null) {
        break missingId;
      }
      // The nested binding is built as soon as include_title is found and before the remaining
      // lookups, so any exception thrown by LayoutCommonTitleBinding.bind surfaces before
      // refresh_collect is checked.
      LayoutCommonTitleBinding binding_includeTitle = LayoutCommonTitleBinding.bind(includeTitle);

      id = R.id.refresh_collect;
      SwipeRefreshLayout refreshCollect = ViewBindings.findChildViewById(rootView, id);
      if (refreshCollect == null) {
        break missingId;
      }

      id = R.id.rv_collect;
      RecyclerView rvCollect = ViewBindings.findChildViewById(rootView, id);
      if (rvCollect == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ActivityMyCollectBinding((ConstraintLayout) rootView, binding_includeTitle,
          refreshCollect, rvCollect);
    }
    // Reached only after a break; id holds include_title, refresh_collect or rv_collect, whichever
    // lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
