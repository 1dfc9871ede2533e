/*
 * Keeps final typed references into one inflated activity_user_service tree, with the
 * include_title view wrapped in its own LayoutCommonTitleBinding. inflate delegates to bind, which
 * checks four child IDs in a fixed order and builds the binding through the private constructor
 * only when all are present. The first missing ID ends bind with a NullPointerException carrying
 * its resource name.
 */
package com.dorretra.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorretra.music.R;

/**
 * Binds R.layout.activity_user_service: the title include, the protocol row and the page text.
 */
public final class ActivityUserServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed ConstraintLayout, so the cl_protocol view must be of that class or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout clProtocol;

  /**
   * A nested binding; the title's inner views are reached through its fields, not through this
   * class.
   */
  @NonNull
  public final LayoutCommonTitleBinding includeTitle;

  @NonNull
  public final LinearLayout llSubMenu;

  @NonNull
  public final TextView tvContent;

  private ActivityUserServiceBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clProtocol, @NonNull LayoutCommonTitleBinding includeTitle,
      @NonNull LinearLayout llSubMenu, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.clProtocol = clProtocol;
    this.includeTitle = includeTitle;
    this.llSubMenu = llSubMenu;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is unattached and its layout_ attributes get no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only; the manual addView below needs it non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserServiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_protocol;
      ConstraintLayout clProtocol = ViewBindings.findChildViewById(rootView, id);
      if (clProtocol == null) {
        break missingId;
      }

      id = R.id.include_title;
      // Only the include's presence is checked here; its contents go to
      // LayoutCommonTitleBinding.bind on the next line.
      View includeTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle == null) {
        break missingId;
      }
      LayoutCommonTitleBinding binding_includeTitle = LayoutCommonTitleBinding.bind(includeTitle);

      id = R.id.ll_sub_menu;
      LinearLayout llSubMenu = ViewBindings.findChildViewById(rootView, id);
      if (llSubMenu == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // All four parts are non-null now; a root that is not a LinearLayout makes this cast throw.
      return new ActivityUserServiceBinding((LinearLayout) rootView, clProtocol,
          binding_includeTitle, llSubMenu, tvContent);
    }
    // With tv_content absent, id is R.id.tv_content and the message ends in ":id/tv_content".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
