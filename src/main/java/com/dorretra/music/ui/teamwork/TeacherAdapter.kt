/*
 * Fills a teacher card from a TeacherItemBean: name, subtitle and content go into text views, and
 * the image is loaded by Glide into a rounded, square cover. The card width is set on each bind,
 * and the cover takes its side length from that width.
 */
package com.dorretra.music.ui.teamwork

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorretra.music.R
import com.dorretra.music.model.bean.TeacherItemBean
import com.dorretra.music.utils.ResourceUtils
import com.dorretra.music.widget.CornerImageView

class TeacherAdapter(layoutResId: Int) : BaseQuickAdapter<TeacherItemBean, BaseViewHolder>(layoutResId, null) {
    override fun convert(holder: BaseViewHolder, item: TeacherItemBean) {
        // Three items per row, leaving 80dp for margins and spacing
        holder.itemView.run {
            // If the screen width is 1080px and dip2px(80) returns 240, each card is (1080 - 240)
            // / 3 = 280px wide.
            layoutParams.width = (ResourceUtils.getScreenWidth() - ResourceUtils.dip2px(80)) / 3
        }
        holder.setText(R.id.tv_title, item.name)
        holder.setText(R.id.tv_subtitle, item.sub_title)
        holder.setText(R.id.tv_desc, item.content)
        val ivCover = holder.getView<CornerImageView>(R.id.iv_cover)
        ivCover.apply {
            // This reads the card width set above, so these lines must run after it; the cover
            // ends up square, for example 280 by 280px.
            layoutParams.width = holder.itemView.layoutParams.width
            layoutParams.height = holder.itemView.layoutParams.width
            setRoundCorner(holder.itemView.context.resources.getDimensionPixelOffset(R.dimen.dp_8))
        }
        Glide.with(holder.itemView.context).load(item.image).into(ivCover)
    }
}
