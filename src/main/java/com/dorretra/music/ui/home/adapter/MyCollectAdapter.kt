/*
 * Lists collected items, each with a rounded logo and a title, and exposes a cancel-collect
 * control whose taps are reported separately from row taps.
 */
package com.dorretra.music.ui.home.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorretra.music.R
import com.dorretra.music.model.bean.CollectData
import com.dorretra.music.widget.CornerImageView

/**
 * 我的收藏
 */
class MyCollectAdapter(layoutResId: Int) :
    BaseQuickAdapter<CollectData, BaseViewHolder>(layoutResId, null) {

    init {
        // Registering this id makes the base adapter send taps on the cancel view to its
        // child-click listener instead of the row's click listener.
        addChildClickViewIds(R.id.ll_cancel_collect)
    }

    override fun convert(holder: BaseViewHolder, item: CollectData) {
        val ivLogo: CornerImageView = holder.getView(R.id.iv_logo)
        ivLogo.setRoundCorner(holder.itemView.context.resources.getDimensionPixelOffset(R.dimen.dp_8))
        Glide.with(holder.itemView.context).load(item.image).into(ivLogo)
        holder.setText(R.id.tv_title, item.name)
    }

}
