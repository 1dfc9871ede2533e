/*
 * Holds typed references to the home screen layout R.layout.activity_main. That layout has a
 * banner pager, a swipe-refresh layout and a nested scroll view, four RecyclerViews, and three
 * section titles, each with a "more" container. inflate creates the layout and passes its root to
 * bind, which looks up eighteen entries by id in a fixed order. Two of those entries are included
 * sub-layouts, which bind wraps with LayoutBottomMenuBinding.bind and
 * LayoutMainSearchTitleBinding.bind. The holder is built only when every lookup succeeds;
 * otherwise bind throws with the first missing id.
 */
package com.dorretra.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhpan.bannerview.BannerViewPager;
import com.dorretra.music.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BannerViewPager bannerView;

  /**
   * This field holds the result of LayoutBottomMenuBinding.bind on the view found under
   * R.id.include_bottom, not that view itself. The sub-layout's own views are reached through it.
   */
  @NonNull
  public final LayoutBottomMenuBinding includeBottom;

  /**
   * This field holds the result of LayoutMainSearchTitleBinding.bind on the view found under
   * R.id.include_title, rather than that view.
   */
  @NonNull
  public final LayoutMainSearchTitleBinding includeTitle;

  @NonNull
  public final LinearLayoutCompat llRecommendMusic;

  @NonNull
  public final LinearLayoutCompat llSelectedTextbook;

  @NonNull
  public final RecyclerView recyclerViewModule;

  @NonNull
  public final RecyclerView recyclerViewMusicRecommend;

  @NonNull
  public final RecyclerView recyclerViewSelectedTextbook;

  @NonNull
  public final SwipeRefreshLayout refreshView;

  @NonNull
  public final RecyclerView rvSelectedVideo;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * This field is typed as a plain View, so any view class carrying R.id.top_view satisfies the
   * lookup and no cast can fail here.
   */
  @NonNull
  public final View topView;

  @NonNull
  public final LinearLayout tvRecommendMusicMore;

  @NonNull
  public final TextView tvRecommendMusicTitle;

  @NonNull
  public final TextView tvSelectedTextbookTitle;

  @NonNull
  public final TextView tvSelectedVideoTitle;

  @NonNull
  public final LinearLayout tvTextbookMore;

  @NonNull
  public final LinearLayout tvVideoMore;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull BannerViewPager bannerView,
      @NonNull LayoutBottomMenuBinding includeBottom,
      @NonNull LayoutMainSearchTitleBinding includeTitle,
      @NonNull LinearLayoutCompat llRecommendMusic, @NonNull LinearLayoutCompat llSelectedTextbook,
      @NonNull RecyclerView recyclerViewModule, @NonNull RecyclerView recyclerViewMusicRecommend,
      @NonNull RecyclerView recyclerViewSelectedTextbook,
      @NonNull SwipeRefreshLayout refreshView, @NonNull RecyclerView rvSelectedVideo,
      @NonNull NestedScrollView scrollView, @NonNull View topView,
      @NonNull LinearLayout tvRecommendMusicMore, @NonNull TextView tvRecommendMusicTitle,
      @NonNull TextView tvSelectedTextbookTitle, @NonNull TextView tvSelectedVideoTitle,
      @NonNull LinearLayout tvTextbookMore, @NonNull LinearLayout tvVideoMore) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.includeBottom = includeBottom;
    this.includeTitle = includeTitle;
    this.llRecommendMusic = llRecommendMusic;
    this.llSelectedTextbook = llSelectedTextbook;
    this.recyclerViewModule = recyclerViewModule;
    this.recyclerViewMusicRecommend = recyclerViewMusicRecommend;
    this.recyclerViewSelectedTextbook = recyclerViewSelectedTextbook;
    this.refreshView = refreshView;
    this.rvSelectedVideo = rvSelectedVideo;
    this.scrollView = scrollView;
    this.topView = topView;
    this.tvRecommendMusicMore = tvRecommendMusicMore;
    this.tvRecommendMusicTitle = tvRecommendMusicTitle;
    this.tvSelectedTextbookTitle = tvSelectedTextbookTitle;
    this.tvSelectedVideoTitle = tvSelectedVideoTitle;
    this.tvTextbookMore = tvTextbookMore;
    this.tvVideoMore = tvVideoMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind received, which is the root of the inflated layout.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach=false so it picks up layout params from the parent. It is
    // added by hand only when attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // Each step sets id before its lookup, so the break always leaves the first absent id in
    // place. For example, if everything up to R.id.refresh_view is found but
    // R.id.rv_selected_video is missing, id equals R.id.rv_selected_video when control reaches the
    // error below.
    missingId: {
      id = R.id.banner_view;
      BannerViewPager bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.include_bottom;
      // The included layout is fetched as a plain View because only its binding is stored. The
      // null check has to come before LayoutBottomMenuBinding.bind, which takes a @NonNull
      // argument.
      View includeBottom = ViewBindings.findChildViewById(rootView, id);
      if (includeBottom == null) {
        break missingId;
      }
      // The sub-binding is built at once, before any later id is checked. An exception thrown from
      // LayoutBottomMenuBinding.bind propagates from here and pre-empts the missing-view message.
      LayoutBottomMenuBinding binding_includeBottom = LayoutBottomMenuBinding.bind(includeBottom);

      id = R.id.include_title;
      View includeTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle == null) {
        break missingId;
      }
      // This works the same way as the bottom include: the view found under R.id.include_title is
      // wrapped before the remaining lookups continue.
      LayoutMainSearchTitleBinding binding_includeTitle = LayoutMainSearchTitleBinding.bind(includeTitle);

      id = R.id.ll_recommend_music;
      LinearLayoutCompat llRecommendMusic = ViewBindings.findChildViewById(rootView, id);
      if (llRecommendMusic == null) {
        break missingId;
      }

      id = R.id.ll_selected_textbook;
      LinearLayoutCompat llSelectedTextbook = ViewBindings.findChildViewById(rootView, id);
      if (llSelectedTextbook == null) {
        break missingId;
      }

      id = R.id.recycler_view_module;
      RecyclerView recyclerViewModule = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewModule == null) {
        break missingId;
      }

      id = R.id.recycler_view_music_recommend;
      RecyclerView recyclerViewMusicRecommend = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMusicRecommend == null) {
        break missingId;
      }

      id = R.id.recycler_view_selected_textbook;
      RecyclerView recyclerViewSelectedTextbook = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSelectedTextbook == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      SwipeRefreshLayout refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.rv_selected_video;
      RecyclerView rvSelectedVideo = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedVideo == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_recommend_music_more;
      LinearLayout tvRecommendMusicMore = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendMusicMore == null) {
        break missingId;
      }

      id = R.id.tv_recommend_music_title;
      TextView tvRecommendMusicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendMusicTitle == null) {
        break missingId;
      }

      id = R.id.tv_selected_textbook_title;
      TextView tvSelectedTextbookTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedTextbookTitle == null) {
        break missingId;
      }

      id = R.id.tv_selected_video_title;
      TextView tvSelectedVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedVideoTitle == null) {
        break missingId;
      }

      id = R.id.tv_textbook_more;
      LinearLayout tvTextbookMore = ViewBindings.findChildViewById(rootView, id);
      if (tvTextbookMore == null) {
        break missingId;
      }

      id = R.id.tv_video_more;
      LinearLayout tvVideoMore = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoMore == null) {
        break missingId;
      }

      // This line runs only when all eighteen lookups succeeded. The cast of rootView to
      // RelativeLayout throws ClassCastException if the layout root is another type.
      return new ActivityMainBinding((RelativeLayout) rootView, bannerView, binding_includeBottom,
          binding_includeTitle, llRecommendMusic, llSelectedTextbook, recyclerViewModule,
          recyclerViewMusicRecommend, recyclerViewSelectedTextbook, refreshView, rvSelectedVideo,
          scrollView, topView, tvRecommendMusicMore, tvRecommendMusicTitle, tvSelectedTextbookTitle,
          tvSelectedVideoTitle, tvTextbookMore, tvVideoMore);
    }
    // getResourceName converts the first missing numeric id into its readable name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
