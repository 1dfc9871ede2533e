/*
 * Fills one row per Music from the given layout: five text fields take the name, authoring,
 * editor, difficulty and sub_title values, and the cover gets rounded corners before Glide loads
 * the image into it.
 */
package com.dorretra.music.ui.home.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorretra.music.R
import com.dorretra.music.model.bean.Music
import com.dorretra.music.widget.CornerImageView

class MusicDetailListAdapter(layoutResId: Int) :
    BaseQuickAdapter<Music, BaseViewHolder>(layoutResId, null) {
    override fun convert(holder: BaseViewHolder, item: Music) {
        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.tv_author, item.authoring)
        holder.setText(R.id.tv_editor, item.editor)
        holder.setText(R.id.tv_difficulty, item.difficulty)
        holder.setText(R.id.tv_sub_name, item.sub_title)
        val ivCover = holder.getView<CornerImageView>(R.id.iv_cover)
        // The corner radius comes from the dp_8 dimension converted to whole pixels, so it scales
        // with screen density.
        ivCover.setRoundCorner(
            holder.itemView.context.resources.getDimensionPixelOffset(
                R.dimen.dp_8
            )
        )
        Glide.with(holder.itemView.context).load(item.image).into(ivCover)
    }
}
