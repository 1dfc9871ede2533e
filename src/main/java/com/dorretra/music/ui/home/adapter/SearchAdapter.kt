/*
 * Renders search result items as a named cover tile: convert writes the item name to the
 * description text, rounds the cover by the dp_8 dimension and loads the item's image with Glide.
 */
package com.dorretra.music.ui.home.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorretra.music.R
import com.dorretra.music.model.bean.SearchResultResponseItem
import com.dorretra.music.widget.CornerImageView

class SearchAdapter(layoutResId: Int): BaseQuickAdapter<SearchResultResponseItem, BaseViewHolder>(layoutResId, null) {
    override fun convert(holder: BaseViewHolder, item: SearchResultResponseItem) {
        holder.setText(R.id.tv_desc, item.name)
        val ivCover = holder.getView<CornerImageView>(R.id.iv_cover)
        // The radius is set again on every bind because views come from recycled holders.
        ivCover.setRoundCorner(
            holder.itemView.context.resources.getDimensionPixelOffset(
                R.dimen.dp_8
            )
        )
        Glide.with(holder.itemView.context).load(item.image).into(ivCover)
    }
}
