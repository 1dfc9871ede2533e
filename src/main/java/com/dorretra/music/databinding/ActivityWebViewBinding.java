/*
 * Holds the inflated root as a WebView and exposes it through getRoot; the layout has no child
 * views to look up. inflate creates the view without attaching it, adds it to parent only when
 * attachToParent is true, and hands it to bind.
 */
package com.dorretra.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorretra.music.R;

/**
 * Holds only the root WebView of R.layout.activity_web_view.
 */
public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  private ActivityWebViewBinding(@NonNull WebView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is rootView. A root of any
    // other type fails at the cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityWebViewBinding((WebView) rootView);
  }
}
