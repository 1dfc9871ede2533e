// Stand-in for BannerViewPager's BaseBannerAdapter (com.zhpan.bannerview, not served by the
// registry): a ViewPager2 adapter that makes each page from getLayoutId and bindData.
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
  private final List<T> mData = new ArrayList<>();
  BannerViewPager.OnPageClickListener mOnPageClickListener;

  protected abstract void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize);

  public abstract int getLayoutId(int viewType);

  void setData(List<? extends T> data) {
    mData.clear();
    if (data != null) {
      mData.addAll(data);
    }
    notifyDataSetChanged();
  }

  @Override
  public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
    View page = LayoutInflater.from(parent.getContext())
        .inflate(getLayoutId(viewType), parent, false);
    page.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    return new BaseViewHolder<>(page);
  }

  @Override
  public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
    bindData(holder, mData.get(position), position, mData.size());
    holder.itemView.setOnClickListener(v -> {
      if (mOnPageClickListener != null) {
        mOnPageClickListener.onPageClick(v, holder.getBindingAdapterPosition());
      }
    });
  }

  /**
   * Here the count is always the list size, so pages never loop, unlike BannerViewPager, which
   * reports a much larger count when looping is on and there are two or more pages.
   */
  @Override
  public int getItemCount() {
    return mData.size();
  }
}
