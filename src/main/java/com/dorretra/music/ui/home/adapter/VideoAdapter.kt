/*
 * Shows recommend items as tiles with a title and cover; unlike the recommend list, it loads
 * recommend_image rather than image and leaves the row width to the layout.
 */
package com.dorretra.music.ui.home.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorretra.music.R
import com.dorretra.music.model.bean.RecommendItem
import com.dorretra.music.widget.CornerImageView

/**
 * 视频列表的适配器
 */
class VideoAdapter(layoutResId: Int) :
    BaseQuickAdapter<RecommendItem, BaseViewHolder>(layoutResId, null) {
    override fun convert(holder: BaseViewHolder, item: RecommendItem) {
        holder.setText(R.id.tv_title, item.name)
        val ivCover: CornerImageView = holder.getView(R.id.iv_cover)
        // The corner radius is the dp_8 dimension in whole pixels.
        ivCover.setRoundCorner(holder.itemView.context.resources.getDimensionPixelOffset(R.dimen.dp_8))
        Glide.with(holder.itemView.context).load(item.recommend_image).into(ivCover)
    }
}
