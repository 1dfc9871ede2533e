/*
 * Lays out recommended items so four fit across the screen: each bind sets the row width from the
 * screen width, sizes the cover to match, then fills name and subtitle and loads the Glide image.
 */
package com.dorretra.music.ui.home.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorretra.music.R
import com.dorretra.music.model.bean.RecommendItem
import com.dorretra.music.utils.ResourceUtils
import com.dorretra.music.widget.CornerImageView

/**
 * 推荐乐谱列表的适配器
 */
class RecommendListAdapter(layoutResId: Int) :
    BaseQuickAdapter<RecommendItem, BaseViewHolder>(layoutResId, null) {
    override fun convert(holder: BaseViewHolder, item: RecommendItem) {
        val itemView = holder.itemView
        // 90 dp is subtracted and the rest is split four ways, so a 1080 px screen at density 3
        // gives (1080 - 270) / 4 = 202 px.
        val itemViewWidth = (ResourceUtils.getScreenWidth() - ResourceUtils.dip2px(90)) / 4
        itemView.layoutParams.width = itemViewWidth

        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.tv_subtitle, item.sub_title)
        val ivCover: CornerImageView = holder.getView(R.id.iv_cover)
        ivCover.setRoundCorner(holder.itemView.context.resources.getDimensionPixelOffset(R.dimen.dp_8))
        val coverLayoutWidth = itemView.layoutParams.width
        // The cover keeps a 1.44:1 ratio, so 202 / 1.44 = 140.3 is truncated to 140.
        val coverLayoutHeight = (itemView.layoutParams.width / 1.44).toInt()
        ivCover.layoutParams.width = coverLayoutWidth
        ivCover.layoutParams.height = coverLayoutHeight

        Glide.with(holder.itemView.context).load(item.image).into(ivCover)
    }
}
