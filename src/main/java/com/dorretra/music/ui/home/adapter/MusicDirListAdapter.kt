/*
 * Shows class directory entries as a cover image plus a name line: convert rounds the cover's
 * corners, loads the item's image with Glide, then sets the description text.
 */
package com.dorretra.music.ui.home.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorretra.music.R
import com.dorretra.music.model.bean.MusicClassDirItemData
import com.dorretra.music.widget.CornerImageView

class MusicDirListAdapter(layoutResId: Int) :
    BaseQuickAdapter<MusicClassDirItemData, BaseViewHolder>(layoutResId, null) {
    override fun convert(holder: BaseViewHolder, item: MusicClassDirItemData) {
        val ivCover = holder.getView<CornerImageView>(R.id.iv_cover)
        // The radius is the dp_8 dimension in pixels, and it is applied again on every bind
        // because holders are reused for other rows.
        ivCover.setRoundCorner(
            holder.itemView.context.resources.getDimensionPixelOffset(
                R.dimen.dp_8
            )
        )
        Glide.with(holder.itemView.context).load(item.image).into(ivCover)
        holder.setText(R.id.tv_desc, item.name)
    }
}
