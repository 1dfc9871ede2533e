/*
 * Holds typed references into one inflated activity_personal_info tree, built only through inflate
 * or bind and never changed afterwards. bind checks four child IDs in turn; three are stored as
 * views, while the include_title view is handed to LayoutCommonTitleBinding.bind and kept as that
 * nested binding. The first missing ID stops bind with a NullPointerException that names it.
 */
package com.dorretra.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorretra.music.R;

/**
 * Binds R.layout.activity_personal_info: the title include, the avatar row and the nickname field.
 */
public final class ActivityPersonalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etNick;

  /**
   * A nested binding, not a view: the included title's own views are reached through its fields.
   */
  @NonNull
  public final LayoutCommonTitleBinding includeTitle;

  @NonNull
  public final ImageView ivAva;

  @NonNull
  public final LinearLayout llAva;

  private ActivityPersonalInfoBinding(@NonNull LinearLayout rootView, @NonNull EditText etNick,
      @NonNull LayoutCommonTitleBinding includeTitle, @NonNull ImageView ivAva,
      @NonNull LinearLayout llAva) {
    this.rootView = rootView;
    this.etNick = etNick;
    this.includeTitle = includeTitle;
    this.ivAva = ivAva;
    this.llAva = llAva;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless inflate: nothing is attached and no parent-derived LayoutParams are applied to the
   * root.
   */
  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attaching is done by hand below and needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_nick;
      EditText etNick = ViewBindings.findChildViewById(rootView, id);
      if (etNick == null) {
        break missingId;
      }

      id = R.id.include_title;
      // Fetched as a plain View because only its presence is checked here; its contents are passed
      // on to LayoutCommonTitleBinding.bind on the next line.
      View includeTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle == null) {
        break missingId;
      }
      LayoutCommonTitleBinding binding_includeTitle = LayoutCommonTitleBinding.bind(includeTitle);

      id = R.id.iv_ava;
      ImageView ivAva = ViewBindings.findChildViewById(rootView, id);
      if (ivAva == null) {
        break missingId;
      }

      id = R.id.ll_ava;
      LinearLayout llAva = ViewBindings.findChildViewById(rootView, id);
      if (llAva == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; a root that is not a LinearLayout makes this
      // cast throw.
      return new ActivityPersonalInfoBinding((LinearLayout) rootView, etNick,
          binding_includeTitle, ivAva, llAva);
    }
    // id still holds the lookup that failed, e.g. R.id.ll_ava when only that row is absent, giving
    // a message that ends in ":id/ll_ava".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
