// Stand-in for BannerViewPager (com.zhpan.bannerview, not served by the registry): pages through a
// ViewPager2 and turns them every interval while created and its lifecycle is resumed.
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T> extends FrameLayout {

  public interface OnPageClickListener {
    void onPageClick(View clickedView, int position);
  }

  private final ViewPager2 mViewPager;
  private final Handler mHandler = new Handler(Looper.getMainLooper());
  private Lifecycle mLifecycle;
  private BaseBannerAdapter<T> mAdapter;
  private OnPageClickListener mOnPageClickListener;
  private int mInterval = 3000;
  private boolean mCreated;

  private final Runnable mTurnPage = new Runnable() {
    @Override
    public void run() {
      int count = mAdapter == null ? 0 : mAdapter.getItemCount();
      if (count > 1) {
        // From the last page this scrolls back across every page to the first, and a swipe stops
        // at either end; BannerViewPager by default loops, so the first page follows the last as
        // the next page.
        mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
      }
      mHandler.postDelayed(this, mInterval);
    }
  };

  public BannerViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    mViewPager = new ViewPager2(context);
    addView(mViewPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
  }

  public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
    mLifecycle = lifecycle;
    lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
      if (event == Lifecycle.Event.ON_RESUME) {
        startLoop();
      } else if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) {
        mHandler.removeCallbacks(mTurnPage);
      }
    });
    return this;
  }

  public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
    mAdapter = adapter;
    return this;
  }

  public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
    mOnPageClickListener = listener;
    return this;
  }

  public BannerViewPager<T> setInterval(int interval) {
    mInterval = interval;
    return this;
  }

  public void create() {
    mAdapter.mOnPageClickListener = mOnPageClickListener;
    mViewPager.setAdapter(mAdapter);
    mCreated = true;
    startLoop();
  }

  public void refreshData(List<? extends T> data) {
    mAdapter.setData(data);
    startLoop();
  }

  private void startLoop() {
    mHandler.removeCallbacks(mTurnPage);
    if (mCreated
        && (mLifecycle == null || mLifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED))) {
      mHandler.postDelayed(mTurnPage, mInterval);
    }
  }

  public int getCurrentItem() {
    return mViewPager.getCurrentItem();
  }

  public void setCurrentItem(int item, boolean smoothScroll) {
    mViewPager.setCurrentItem(item, smoothScroll);
  }
}
